/*
 * Composable lambda with no receiver that draws the ready-to-generate state for CardProvider.hid,
 * registered by WalletCardViewComposables under the same key as its trace section.
 */
package access.cardview;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.cards.CardProvider;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

final class HiddenIconLambda extends Lambda implements Function2 {
    public static final HiddenIconLambda INSTANCE = new HiddenIconLambda();

    HiddenIconLambda() {
        super(2);
    }

    public final void drawHiddenIcon(Composer composer, int i) {
        // Mask 11 covers the force bit and the low two bits of the first slot, and a value of 2
        // means not forced and unchanged, so the body is skipped when the composer permits.
        if ((i & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-26687818, i, -1, "com.mitanix.component_access.ui.view.cardview.compose.ComposableSingletons$WalletCardViewComposeKt.lambda-3.<anonymous> (WalletCardViewCompose.kt:280)");
        }
        // The flags value 6 is a fixed constant and is not derived from i.
        WalletCardViewComposeKt.ReadyToGenerate(CardProvider.hid, composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object p1, Object p2) {
        drawHiddenIcon((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
