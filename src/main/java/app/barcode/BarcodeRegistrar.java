package app.barcode;

import com.google.mlkit.vision.barcode.internal.f_2;

import components.ComponentContainer;
import components.ComponentFactory;

import sdk.SdkContext;

/**
 * Stateless singleton factory. It builds the barcode component from the container's SdkContext.
 */
public final class BarcodeRegistrar implements ComponentFactory {
    public static final BarcodeRegistrar INSTANCE = new BarcodeRegistrar();

    private BarcodeRegistrar() {
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Creation requires an SdkContext to be available from the container.
        final SdkContext sdkContext = (SdkContext) componentContainer.get(SdkContext.class);
        return new f_2(sdkContext);
    }
}
