/*
 * Singleton component factory: its create method fetches the MlKitContext from the supplied
 * container and returns a new zzi built around it.
 */
package app.barcode;

import com.google.mlkit.vision.barcode.internal.zzi;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import com.google.mlkit.common.sdkinternal.MlKitContext;

public final class BarcodeRegistrar implements ComponentFactory {
    public static final BarcodeRegistrar INSTANCE = new BarcodeRegistrar();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private BarcodeRegistrar() {
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        final MlKitContext sdkContext = (MlKitContext) componentContainer.get(MlKitContext.class);
        return new zzi(sdkContext);
    }
}
