/*
 * Draws the icon variant of the card scope: the header text on the first constraint reference,
 * then a full-size top-start box holding the card overlay, with no label. It follows the same
 * manual Compose group and node protocol as the background variant, so groups open and close in
 * strict nesting order. WalletCardViewComposables registers the one stateless instance as a
 * composable lambda, and Compose invokes it with the scope, the composer and the changed flags.
 */
package access.cardview;

import androidx.compose.ui.Alignment;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.CompositionLocalMap;

import booking.ui.components.JavaCompose;

import androidx.constraintlayout.compose.ConstraintLayoutScope;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;

import androidx.compose.ui.node.ComposeUiNode;

import overlay.CardOverlayKt;

import resources.ColorIds;

import kotlin.Unit;

/**
 * A shared stateless singleton whose arity of three matches the scope, composer and flags.
 */
final class CardIconLambda extends Lambda implements Function3 {
    public static final CardIconLambda INSTANCE = new CardIconLambda();

    CardIconLambda() {
        super(3);
    }

    public final void drawCardIcon(ConstraintLayoutScope AccessCardBackground, Composer composer, int i) {
        Intrinsics.checkNotNullParameter(AccessCardBackground, "$this$AccessCardBackground");
        // An unknown receiver state is resolved by asking the composer: 4 for changed, 2 for same.
        if ((i & 14) == 0) {
            i |= composer.changed(AccessCardBackground) ? 4 : 2;
        }
        // Skips only when no force bit is set, both tracked slots read same (pattern 18 under mask
        // 91), and the composer allows skipping.
        if ((i & 91) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            // Trace key 1062315741 matches the key this lambda is registered with.
            ComposerKt.traceEventStart(1062315741, i, -1, "com.mitanix.component_access.ui.view.cardview.compose.ComposableSingletons$WalletCardViewComposeKt.lambda-2.<anonymous> (WalletCardViewCompose.kt:270)");
        }
        // References are created only to pass the first one to HeaderText, and nothing else here
        // is constrained.
        WalletCardViewComposeKt.HeaderText(AccessCardBackground, AccessCardBackground.createRefs().component1(), composer, (i & 14) | ConstraintLayoutScope.$stable);
        // A fill-max-size box, so the overlay covers the whole card area.
        Modifier modifier = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
        // The groups opened here close after endNode in reverse order, and keeping each pair
        // balanced keeps the slot table consistent.
        composer.startReplaceableGroup(733328855);
        MeasurePolicy measurePolicy = BoxKt.rememberBoxMeasurePolicy(Alignment.Companion.getTopStart(), false, composer, 0);
        composer.startReplaceableGroup(-1323940314);
        int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion uiNode = ComposeUiNode.Companion;
        Function0 constructor = uiNode.getConstructor();
        Function3 materializer = LayoutKt.modifierMaterializerOf(modifier);
        if (!(composer.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
        }
        composer.startReusableNode();
        // First composition builds the node, and later passes reuse the existing one.
        if (composer.getInserting()) {
            composer.createNode(constructor);
        } else {
            composer.useNode();
        }
        Composer updater = composer;
        JavaCompose.updaterSet(updater, measurePolicy, (Function2) uiNode.getSetMeasurePolicy());
        JavaCompose.updaterSet(updater, localMap, (Function2) uiNode.getSetResolvedCompositionLocals());
        Function2 setKeyHash = uiNode.getSetCompositeKeyHash();
        // The key hash is reapplied only on insert or when its value changed.
        if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), Integer.valueOf(compositeKeyHash))) {
            updater.updateRememberedValue(Integer.valueOf(compositeKeyHash));
            updater.apply(Integer.valueOf(compositeKeyHash), setKeyHash);
        }
        materializer.invoke(JavaCompose.skippableUpdater(composer), composer, 0);
        composer.startReplaceableGroup(2058660585);
        BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
        // The overlay is tinted with the cardContent colour, the same call the background variant
        // makes.
        CardOverlayKt.CardOverlay(boxScope, 0, ColorIds.cardContent, composer, 6, 1);
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        // Closes the trace section only if one was opened.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Casts the generic arguments to the typed drawing method and returns Unit.
     */
    @Override // kotlin.jvm.functions.Function3
    public Object invoke(Object p1, Object p2, Object p3) {
        drawCardIcon((ConstraintLayoutScope) p1, (Composer) p2, ((Number) p3).intValue());
        return Unit.INSTANCE;
    }
}
