/*
 * Fills a shared holder with the available-cards value mapped from the server response. The
 * response's data field goes through the loader's mapItem, and the result replaces the holder's
 * element, which AvailableCardsLoader presets to a default AvailableCards.
 */
package access2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import com.mitanix.component_access.data.json.response.GetAvailableCardsResponseJson;

import kotlin.jvm.functions.Function1;

final class AvailableCardsCallback extends Lambda implements Function1 {
    AvailableCardsCallback(Ref.ObjectRef resultRef, AvailableCardsLoader loader) {
        super(1);
        this.resultRef = resultRef;
        this.loader = loader;
    }

    public final void invoke(GetAvailableCardsResponseJson availableCardsResponse) {
        Intrinsics.checkNotNullParameter(availableCardsResponse, "it");
        this.resultRef.element = this.loader.mapItem(availableCardsResponse.getData());
    }

    @Override
    public Object invoke(Object p1) {
        // This is the untyped Function1 bridge, and it always returns Unit.
        invoke((GetAvailableCardsResponseJson) p1);
        return kotlin.Unit.INSTANCE;
    }

    final Ref.ObjectRef resultRef;
    final AvailableCardsLoader loader;
}
