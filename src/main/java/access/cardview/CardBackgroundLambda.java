/*
 * Renders the content of a constraint-layout card scope: it creates two constraint references,
 * draws the header text on the first, fills the whole area with a top-start box holding a card
 * overlay, and places a localized label on the second reference. The body follows the Compose
 * runtime protocol by hand, so each group and node it opens is closed in reverse order before the
 * trace section ends. WalletCardViewComposables wraps the single stateless instance as a
 * composable lambda, and Compose calls it through invoke with the scope, the composer and the
 * changed flags.
 */
package access.cardview;

import androidx.compose.ui.Alignment;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.CompositionLocalMap;

import booking.ui.components.JavaCompose;

import androidx.constraintlayout.compose.ConstrainedLayoutReference;
import androidx.constraintlayout.compose.ConstraintLayoutScope;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;

import androidx.compose.material3.MaterialTheme;

import androidx.compose.ui.node.ComposeUiNode;

import overlay.CardOverlayKt;

import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import resources.ColorIds;
import resources.DimenIds;
import app.resources.StringIds;

import kotlin.Unit;


/**
 * Holds no state, so one shared instance serves every call.
 */
final class CardBackgroundLambda extends Lambda implements Function3 {
    public static final CardBackgroundLambda INSTANCE = new CardBackgroundLambda();

    /**
     * The value 3 given to Lambda is the arity and must match the Function3 contract that invoke
     * fulfils.
     */
    CardBackgroundLambda() {
        super(3);
    }

    /**
     * The flags in i use a low force bit and then three bits per parameter, so bits 1 to 3 (mask
     * 14) describe the receiver scope.
     */
    public final void drawCardContent(ConstraintLayoutScope AccessCardBackground, Composer composer, int i) {
        Intrinsics.checkNotNullParameter(AccessCardBackground, "$this$AccessCardBackground");
        // When the caller left the receiver's bits unknown, the composer is asked: 4 marks it
        // changed and 2 marks it the same, so the skip check below sees a definite state.
        if ((i & 14) == 0) {
            i |= composer.changed(AccessCardBackground) ? 4 : 2;
        }
        // Mask 91 keeps the force bit and the low two bits of the first two parameter slots, and
        // 18 means not forced with both slots reporting same. For example, a caller passing 16
        // with an unchanged receiver gives i = 18, and the whole body is skipped if the composer
        // allows it.
        if ((i & 91) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // The trace key 272451283 equals the key this lambda is registered with, so traces and
        // composition groups line up.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(272451283, i, -1, "com.mitanix.component_access.ui.view.cardview.compose.ComposableSingletons$WalletCardViewComposeKt.lambda-1.<anonymous> (WalletCardViewCompose.kt:245)");
        }
        // Only two references are used: the first for the header, the second for the label.
        final ConstraintLayoutScope.ConstrainedLayoutReferences refs = AccessCardBackground.createRefs();
        final ConstrainedLayoutReference firstRef = refs.component1();
        final ConstrainedLayoutReference secondRef = refs.component2();
        // The receiver's own changed bits (i & 14) are forwarded so HeaderText can skip when the
        // scope has not changed.
        WalletCardViewComposeKt.HeaderText(AccessCardBackground, firstRef, composer, (i & 14) | ConstraintLayoutScope.$stable);
        Modifier.Companion companion = Modifier.Companion;
        // The box spans the whole scope, so the overlay covers the full card behind the label.
        Modifier modifier = SizeKt.fillMaxSize(companion, 1.0F);
        composer.startReplaceableGroup(733328855);
        // Top-start alignment with propagateMinConstraints false, and the policy is remembered
        // rather than rebuilt on each recomposition.
        MeasurePolicy measurePolicy = BoxKt.rememberBoxMeasurePolicy(Alignment.Companion.getTopStart(), false, composer, 0);
        // This group, the outer one above and the content group below are closed by the three
        // endReplaceableGroup calls after endNode, and dropping any start or end leaves the slot
        // table unbalanced.
        composer.startReplaceableGroup(-1323940314);
        int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion uiNode = ComposeUiNode.Companion;
        Function0 constructor = uiNode.getConstructor();
        Function3 materializer = LayoutKt.modifierMaterializerOf(modifier);
        // The node can only be built by a matching applier, and invalidApplier reports the
        // mismatch before any node is touched.
        if (!(composer.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
        }
        // Opens a reusable node that endNode closes once the box content is emitted.
        composer.startReusableNode();
        // On first composition a new layout node is built from the constructor, and on
        // recomposition the node already in the tree is reused.
        if (composer.getInserting()) {
            composer.createNode(constructor);
        } else {
            composer.useNode();
        }
        Composer updater = composer;
        // The measure policy and the resolved composition locals reach the node's setters through
        // the JavaCompose helper.
        JavaCompose.updaterSet(updater, measurePolicy, (Function2) uiNode.getSetMeasurePolicy());
        JavaCompose.updaterSet(updater, localMap, (Function2) uiNode.getSetResolvedCompositionLocals());
        Function2 setKeyHash = uiNode.getSetCompositeKeyHash();
        // The key hash is written only on insert or when it differs from the remembered value, so
        // an unchanged hash is not reapplied on every pass.
        if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), Integer.valueOf(compositeKeyHash))) {
            updater.updateRememberedValue(Integer.valueOf(compositeKeyHash));
            updater.apply(Integer.valueOf(compositeKeyHash), setKeyHash);
        }
        // Applies the fill-max-size modifier to the node through a skippable updater.
        materializer.invoke(JavaCompose.skippableUpdater(composer), composer, 0);
        composer.startReplaceableGroup(2058660585);
        BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
        // The overlay draws inside the box scope with the same cardContent colour resource that
        // tints the label.
        CardOverlayKt.CardOverlay(boxScope, 0, ColorIds.cardContent, composer, 6, 1);
        composer.endReplaceableGroup();
        // The node closes before its surrounding groups, the reverse of the order in which they
        // were opened.
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        // The label text is read from string resources, so it follows the device locale.
        String label = StringResources_androidKt.stringResource(StringIds.walletCardLabel, composer, 0);
        TextStyle style = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getBodyMedium();
        // A fixed font size of 14 is passed to the text call alongside the bodyMedium style.
        float fontSize = 14;
        long color = ColorResources_androidKt.colorResource(ColorIds.cardContent, composer, 0);
        // Start and end stay 0, only the top and bottom dimension resources apply.
        JavaCompose.text(label, JavaCompose.padding(AccessCardBackground.constrainAs(companion, secondRef, LabelConstraintLambda.INSTANCE), 0.0f, PrimitiveResources_androidKt.dimensionResource(DimenIds.labelPaddingTop, composer, 0), 0.0f, PrimitiveResources_androidKt.dimensionResource(DimenIds.labelPaddingBottom, composer, 0)), color, fontSize, null, 0, 0, style, composer, 0);
        // Ends the trace section only when one was started above.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Casts the generic arguments to their real types, unboxes the flags from a Number and returns
     * Unit, since the body emits UI rather than computing a value.
     */
    @Override // kotlin.jvm.functions.Function3
    public Object invoke(Object p1, Object p2, Object p3) {
        drawCardContent((ConstraintLayoutScope) p1, (Composer) p2, ((Number) p3).intValue());
        return Unit.INSTANCE;
    }
}
