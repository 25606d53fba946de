/*
 * Composes two dialog screens by driving the Compose runtime directly. Each Box, Column or Row
 * opens replaceable groups, creates a node on first composition or reuses it later, sets its
 * measure policy, composition locals and key hash, runs its content group, then closes everything
 * in reverse order. AccessAssetRequired shows a round icon, a title and a body above a bottom row
 * of back and continue buttons. SetUpYourPinLayout draws one bordered cell per expected pin digit
 * under a transparent pin field. It shares one card-format State with PinInputHandler, so the cell
 * count and the accepted input length follow the same rule.
 */
package access.dialog;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.CornerBasedShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.res.VectorResources_androidKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;

import app.ui.builders.BaseListCompose;
import booking.ui.components.JavaCompose;

import com.mitanix.component_access.ui.viewmodel.SubmitAccessAssetsDialogViewModel;
import com.mitanix.library_access.data.json.response.CardFormatJson;
import com.mitanix.library_access.data.json.response.Pin;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import kotlinx.coroutines.flow.StateFlow;

import res.Drawables;

import app.theme.SwpColorsRes;
import app.theme.ThemeKt;

/**
 * Holds only static composables and the helpers they share; nothing shown creates an instance.
 */
public abstract class AccessDialogComposables {

    /**
     * Icon, title and body text with a back and a continue button at the bottom.
     */
    public static final void AccessAssetRequired(
        int titleRes,
        int bodyContentRes,
        Function0 onBackPressedCallback,
        Function0 onContinueClicked,
        Composer composer,
        int $changed) {

        // Both callbacks are checked before the restart group opens, so a null throws before any
        // composition state is touched; the two resource ids are ints and need no check.
        Intrinsics.checkNotNullParameter(onBackPressedCallback, "onBackPressedCallback");
        Intrinsics.checkNotNullParameter(onContinueClicked, "onContinueClicked");

        // The restart group opened here is closed by endRestartGroup after both the skip path and
        // the full-composition path, so each branch below must leave the group stack balanced.
        Composer $composer = composer.startRestartGroup(-2101767865);

        // $dirty starts as the caller's flags and gains bits for each parameter whose state the
        // caller did not supply. Each parameter owns a slot: titleRes under mask 14,
        // bodyContentRes under 112, onBackPressedCallback under 896, onContinueClicked under 7168.
        // For a zero slot the composer compares the argument with the one from the last
        // composition and writes that slot's changed value (4, 32, 256, 2048) or same value (2,
        // 16, 128, 1024).
        int $dirty = $changed;
        if (($changed & 14) == 0) {
            $dirty |= $composer.changed(titleRes) ? 4 : 2;
        }
        if (($changed & 112) == 0) {
            $dirty |= $composer.changed(bodyContentRes) ? 32 : 16;
        }
        if (($changed & 896) == 0) {
            $dirty |= $composer.changed(onBackPressedCallback) ? 256 : 128;
        }
        if (($changed & 7168) == 0) {
            $dirty |= $composer.changed(onContinueClicked) ? 2048 : 1024;
        }
        // The body is skipped only when the masked flags equal 1170, which is 2 + 16 + 128 + 1024,
        // the same value of all four slots, and the composer allows skipping. If titleRes's slot
        // holds 4 instead, masking drops it to 0, the sum becomes 1168 and the whole layout is
        // composed again.
        if (($dirty & 5851) == 1170 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            // Trace start and end are emitted only while a composition trace is running, and they
            // stay paired around the composed body.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2101767865, $dirty, -1, "com.mitanix.component_access.ui.view.fragment.AccessAssetRequired (SubmitAccessAssetsDialogFragment.kt:111)");
            }

            Modifier.Companion modifierCompanion = Modifier.Companion;
            // The root Box fills all available size and places children from the top start without
            // propagating min constraints; its two children, the column and the button row, are
            // stacked and each picks its own edge through BoxScope.align.
            Modifier rootModifier = SizeKt.fillMaxSize(modifierCompanion, 1.0F);
            $composer.startReplaceableGroup(733328855);
            Alignment.Companion alignment = Alignment.Companion;
            MeasurePolicy rootPolicy = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, $composer, 0);
            $composer.startReplaceableGroup(-1323940314);
            // Every layout node below follows the same sequence: read the composite key hash and
            // the current composition locals, check the applier, start a reusable node, create or
            // reuse it, set policy, locals and key hash, run the modifier materializer, then open
            // the content group. Each step configures the node before its children are emitted
            // into it.
            int rootKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
            CompositionLocalMap rootLocals = $composer.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 rootFactory = node.getConstructor();
            Function3 rootMaterializer = LayoutKt.modifierMaterializerOf(rootModifier);
            // invalidApplier is called when the composer's applier is not an Applier, before any
            // node is created or reused.
            if (!($composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            // On first composition the composer is inserting and builds a fresh node from the
            // factory; on later passes useNode moves to the node already recorded, so the node
            // keeps its identity across recompositions.
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(rootFactory);
            } else {
                $composer.useNode();
            }
            Composer rootUpdater = $composer;
            JavaCompose.updaterSet(rootUpdater, rootPolicy, (Function2) node.getSetMeasurePolicy());
            JavaCompose.updaterSet(rootUpdater, rootLocals, (Function2) node.getSetResolvedCompositionLocals());
            Function2 rootSetKeyHash = node.getSetCompositeKeyHash();
            // The key hash is pushed into the node only when the node is new or the hash
            // remembered from the last pass differs; otherwise the remembered value already
            // matches and nothing is applied.
            if (rootUpdater.getInserting() || !Intrinsics.areEqual(rootUpdater.rememberedValue(), rootKeyHash)) {
                rootUpdater.updateRememberedValue(rootKeyHash);
                rootUpdater.apply(rootKeyHash, rootSetKeyHash);
            }
            // The materializer turns the root modifier, fillMaxSize here, into the node's modifier
            // chain through a skippable updater before the content group starts.
            rootMaterializer.invoke(JavaCompose.skippableUpdater($composer), $composer, 0);
            $composer.startReplaceableGroup(2058660585);
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;

            // The column is aligned to the top centre of the root box, centres each child
            // horizontally and stacks them downward from the top.
            Modifier columnModifier = boxScope.align(modifierCompanion, alignment.getTopCenter());
            Alignment.Horizontal centerHorizontally = alignment.getCenterHorizontally();
            $composer.startReplaceableGroup(-483455358);
            Arrangement arrangement = Arrangement.INSTANCE;
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), centerHorizontally, $composer, 48);
            $composer.startReplaceableGroup(-1323940314);
            int columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
            CompositionLocalMap columnLocals = $composer.getCurrentCompositionLocalMap();
            Function0 columnFactory = node.getConstructor();
            Function3 columnMaterializer = LayoutKt.modifierMaterializerOf(columnModifier);
            if (!($composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(columnFactory);
            } else {
                $composer.useNode();
            }
            Composer columnUpdater = $composer;
            JavaCompose.updaterSet(columnUpdater, columnPolicy, (Function2) node.getSetMeasurePolicy());
            JavaCompose.updaterSet(columnUpdater, columnLocals, (Function2) node.getSetResolvedCompositionLocals());
            Function2 columnSetKeyHash = node.getSetCompositeKeyHash();
            if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), columnKeyHash)) {
                columnUpdater.updateRememberedValue(columnKeyHash);
                columnUpdater.apply(columnKeyHash, columnSetKeyHash);
            }
            columnMaterializer.invoke(JavaCompose.skippableUpdater($composer), $composer, 0);
            $composer.startReplaceableGroup(2058660585);
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;

            // A transparent divider one unit wide and 32 tall serves as the column's top gap;
            // spacing is also the title's top padding and the body's padding, so changing it moves
            // all three.
            Modifier dividerWidth = JavaCompose.width(modifierCompanion, 1);
            float spacing = 32;
            Modifier dividerModifier = JavaCompose.height(dividerWidth, spacing);
            SwpColorsRes colors = ThemeKt.getSwpColors($composer, 0);
            int colorsStable = SwpColorsRes.stable;
            AccessDialogCompose.divider(dividerModifier, colors.getColorTransparent($composer, colorsStable), $composer, 6);
            // The icon sits in an 80-unit box painted with the primary4 colour; RoundedCornerShape
            // with the int 100 rounds each corner by 100 percent, which turns the square into a
            // circle.
            Modifier circleModifier = JavaCompose.background(JavaCompose.size(modifierCompanion, 80),
                    ThemeKt.getSwpColors($composer, 0).getColorPrimary4($composer, colorsStable), RoundedCornerShapeKt.RoundedCornerShape(100));
            $composer.startReplaceableGroup(733328855);
            MeasurePolicy circlePolicy = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, $composer, 0);
            $composer.startReplaceableGroup(-1323940314);
            int circleKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
            CompositionLocalMap circleLocals = $composer.getCurrentCompositionLocalMap();
            Function0 circleFactory = node.getConstructor();
            Function3 circleMaterializer = LayoutKt.modifierMaterializerOf(circleModifier);
            if (!($composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(circleFactory);
            } else {
                $composer.useNode();
            }
            Composer circleUpdater = $composer;
            JavaCompose.updaterSet(circleUpdater, circlePolicy, (Function2) node.getSetMeasurePolicy());
            JavaCompose.updaterSet(circleUpdater, circleLocals, (Function2) node.getSetResolvedCompositionLocals());
            Function2 circleSetKeyHash = node.getSetCompositeKeyHash();
            if (circleUpdater.getInserting() || !Intrinsics.areEqual(circleUpdater.rememberedValue(), circleKeyHash)) {
                circleUpdater.updateRememberedValue(circleKeyHash);
                circleUpdater.apply(circleKeyHash, circleSetKeyHash);
            }
            circleMaterializer.invoke(JavaCompose.skippableUpdater($composer), $composer, 0);
            $composer.startReplaceableGroup(2058660585);

            // The calendar vector fills the circle inside 16 units of padding, leaving 80 - 2 × 16
            // = 48 units for the glyph, tinted with the theme's white and given no content
            // description.
            ImageVector imageVector$iv = VectorResources_androidKt.vectorResource(ImageVector.Companion, Drawables.icn_calendar, $composer, 8);
            Modifier iconFill = SizeKt.fillMaxSize(modifierCompanion, 1.0F);
            float padding = 16;
            Modifier iconModifier = JavaCompose.padding(iconFill, padding);
            long icon_color = ThemeKt.getSwpColors($composer, 0).getColorWhite($composer, colorsStable);
            JavaCompose.icon(imageVector$iv, null, iconModifier, icon_color, $composer, 432);
            // These four calls close, in reverse order, the circle's content group, its node, its
            // node-setup group and its Box group, returning the composer to the column's content.
            $composer.endReplaceableGroup();
            $composer.endNode();
            $composer.endReplaceableGroup();
            $composer.endReplaceableGroup();
            // The lowest slot of $dirty, titleRes's bits under mask 14, is forwarded so
            // stringResource can reuse the change state already known for the id.
            String titleText = StringResources_androidKt.stringResource(titleRes, $composer, $dirty & 14);

            MaterialTheme materialTheme = MaterialTheme.INSTANCE;
            int themeStable = MaterialTheme.$stable;
            TextStyle titleStyle = materialTheme.getTypography($composer, themeStable).getTitleLarge();
            long titleColor = ThemeKt.getSwpColors($composer, 0).getColorText($composer, colorsStable);
            // JavaCompose.text's alignment 3 is TextAlign.Center.
            int titleAlign = 3;
            // The title takes spacing as top padding only, so it sits 32 below the icon circle,
            // drawn in titleLarge with the theme text colour.
            JavaCompose.text(titleText, JavaCompose.padding(modifierCompanion, 0.0F, spacing, 0.0F, 0.0F), titleColor, 0.0F, null,
                    titleAlign, 0, titleStyle, $composer, 48);

            // Shifting $dirty right by 3 moves bodyContentRes's slot into the lowest position: a
            // changed value of 32 becomes 4, the same position titleRes's flags had above.
            String bodyText = StringResources_androidKt.stringResource(bodyContentRes, $composer, ($dirty >> 3) & 14);
            TextStyle bodyMediumTextStyle = materialTheme.getTypography($composer, themeStable).getBodyMedium();
            long bodyTextColor = ThemeKt.getSwpColors($composer, 0).getColorText($composer, colorsStable);
            int bodyAlign = titleAlign;
            // The body gets spacing on all four sides rather than only on top, and reuses the
            // title's centre alignment with the bodyMedium style.
            JavaCompose.text(bodyText, JavaCompose.padding(modifierCompanion, spacing), bodyTextColor, 0.0F, null, bodyAlign, 0,
                    bodyMediumTextStyle, $composer, 48);
            // Closes the column's content group, node and setup groups; the composer is then back
            // in the root Box's content, where the button row is emitted as the box's second
            // child.
            $composer.endReplaceableGroup();
            $composer.endNode();
            $composer.endReplaceableGroup();
            $composer.endReplaceableGroup();

            // The button row is aligned to the bottom centre of the root box; since Box stacks its
            // children, the row would overlap the column only if the column grew tall enough to
            // reach the bottom.
            Modifier rowModifier = boxScope.align(modifierCompanion, alignment.getBottomCenter());
            $composer.startReplaceableGroup(693286680);
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), alignment.getTop(), $composer, 0);
            $composer.startReplaceableGroup(-1323940314);
            int rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
            CompositionLocalMap rowLocals = $composer.getCurrentCompositionLocalMap();
            Function0 rowFactory = node.getConstructor();
            Function3 rowMaterializer = LayoutKt.modifierMaterializerOf(rowModifier);
            if (!($composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(rowFactory);
            } else {
                $composer.useNode();
            }
            Composer rowUpdater = $composer;
            JavaCompose.updaterSet(rowUpdater, rowPolicy, (Function2) node.getSetMeasurePolicy());
            JavaCompose.updaterSet(rowUpdater, rowLocals, (Function2) node.getSetResolvedCompositionLocals());
            Function2 rowSetKeyHash = node.getSetCompositeKeyHash();
            if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), rowKeyHash)) {
                rowUpdater.updateRememberedValue(rowKeyHash);
                rowUpdater.apply(rowKeyHash, rowSetKeyHash);
            }
            rowMaterializer.invoke(JavaCompose.skippableUpdater($composer), $composer, 0);
            $composer.startReplaceableGroup(2058660585);
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;

            // Both buttons use weight 1 with fill set, so the row splits its width into two equal
            // parts; a 360-unit-wide row, for example, gives each button 180 units, of which 16 on
            // each side is padding.
            Modifier backModifier = JavaCompose.padding(rowScope.weight(modifierCompanion, 1.0F, true), padding);
            CornerBasedShape backShape = ThemeKt.getSwpShapes($composer, 0).getSmall();
            long backContainerColor = ThemeKt.getSwpColors($composer, 0).getColorTransparent($composer, colorsStable);
            // The back button passes the transparent colour as the first argument and 0 as the
            // second, while the continue button below passes 0 first and primary4 second;
            // AccessDialogCompose.buttonColors decides what each argument controls.
            ButtonColors backColors = AccessDialogCompose.buttonColors(backContainerColor, 0L, $composer, 0);
            // The click wrapper is remembered inside its own group so the Button receives the same
            // object across recompositions; a new wrapper is made only when the callback changed
            // or nothing is stored yet.
            $composer.startReplaceableGroup(-295090743);
            // backChanged is true only when the back callback's slot holds exactly 256, its
            // changed value; a slot of 128, same, keeps the stored wrapper.
            boolean backChanged = ($dirty & 896) == 256;
            Object it$iv$iv = $composer.rememberedValue();
            // On the first composition rememberedValue returns the Empty sentinel, which forces
            // the wrapper to be created and stored.
            if (backChanged || it$iv$iv == Composer.Companion.getEmpty()) {
                // Wraps the callback as a Function0 that returns Unit, the shape the Button's
                // onClick parameter takes.
                final class BackClick extends Lambda implements Function0 {
                    BackClick() {
                        super(0);
                    }

                    public final void call() {
                        onBackPressedCallback.invoke();
                    }

                    @Override
                    public Object invoke() {
                        call();
                        return Unit.INSTANCE;
                    }
                }
                it$iv$iv = new BackClick();
                $composer.updateRememberedValue(it$iv$iv);
            }
            Function0 onBackClick = (Function0) it$iv$iv;
            $composer.endReplaceableGroup();

            AccessDialogSingletons singletons = AccessDialogSingletons.INSTANCE;
            // The button's content comes from AccessDialogSingletons.backButtonContent, so what
            // the back button shows is defined there, not in this method.
            ButtonKt.Button(onBackClick, backModifier, false, backShape, backColors, null, null, null, null, singletons.backButtonContent(), $composer, 805306368, 484);

            Modifier continueModifier = JavaCompose.padding(rowScope.weight(modifierCompanion, 1.0F, true), padding);
            ButtonColors continueColors = AccessDialogCompose.buttonColors(0L, ThemeKt.getSwpColors($composer, 0).getColorPrimary4($composer, colorsStable), $composer, 0);
            CornerBasedShape continueShape = ThemeKt.getSwpShapes($composer, 0).getSmall();
            $composer.startReplaceableGroup(-295089904);
            // Same remember pattern as the back button, keyed on the continue callback's slot
            // holding its changed value 2048.
            boolean continueChanged = ($dirty & 7168) == 2048;
            Object it$iv$iv2 = $composer.rememberedValue();
            if (continueChanged || it$iv$iv2 == Composer.Companion.getEmpty()) {
                final class ContinueClick extends Lambda implements Function0 {
                    ContinueClick() {
                        super(0);
                    }

                    public final void call() {
                        onContinueClicked.invoke();
                    }

                    @Override
                    public Object invoke() {
                        call();
                        return Unit.INSTANCE;
                    }
                }
                it$iv$iv2 = new ContinueClick();
                $composer.updateRememberedValue(it$iv$iv2);
            }
            Function0 onContinueClick = (Function0) it$iv$iv2;
            $composer.endReplaceableGroup();
            ButtonKt.Button(onContinueClick, continueModifier, false, continueShape, continueColors, null, null, null, null, singletons.continueButtonContent(), $composer, 805306368, 484);
            // These eight calls unwind, innermost first, the row's content group, node and setup
            // groups, then the root Box's content group, node and setup groups; their order
            // mirrors the openings above exactly.
            $composer.endReplaceableGroup();
            $composer.endNode();
            $composer.endReplaceableGroup();
            $composer.endReplaceableGroup();
            $composer.endReplaceableGroup();
            $composer.endNode();
            $composer.endReplaceableGroup();
            $composer.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // endRestartGroup returns null when there is no scope to restart; otherwise the scope gets
        // a lambda that re-runs AccessAssetRequired with the same captured arguments and the
        // caller's flags with value 1 added through updateChangedFlags, so recomposition can
        // restart just this function.
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            final class RestartAccessAssetRequired extends Lambda implements Function2 {
                RestartAccessAssetRequired() {
                    super(2);
                }

                public final void restart(Composer composer2, int flags) {
                    AccessDialogComposables.AccessAssetRequired(titleRes, bodyContentRes, onBackPressedCallback, onContinueClicked, composer2, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    restart((Composer) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }
            }
            endRestartGroup.updateScope(new RestartAccessAssetRequired());
        }
    }

    /**
     * Pin setup layout: one box per expected pin digit with a numeric input field on top.
     */
    private static final void SetUpYourPinLayout(
        SubmitAccessAssetsDialogViewModel viewModel,
        int titleRes,
        int bodyRes,
        AnnotatedString annotatedString,
        Function0 onFinished,
        Composer composer,
        int $changed) {

        // Unlike AccessAssetRequired there is no skip check on $changed, so every recomposition of
        // this scope runs the whole body, rereads the pin and builds new ContinueAction and
        // PinInputHandler objects.
        Composer $composer = composer.startRestartGroup(-1833650811);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1833650811, $changed, -1, "com.mitanix.component_access.ui.view.fragment.SetUpYourPinLayout (SubmitAccessAssetsDialogFragment.kt:210)");
        }

        // The pin string is read once per composition and used three ways: in the completeness
        // check, for the digit shown in each cell, and as the text field's value.
        String pinValue = viewModel.getPin();

        // The card-format flow is fetched from the view model only on the first composition and
        // remembered; later passes reuse that same StateFlow instance.
        $composer.startReplaceableGroup(1269847057);
        Object it$iv = $composer.rememberedValue();
        if (it$iv == Composer.Companion.getEmpty()) {
            it$iv = viewModel.getCardFormat();
            $composer.updateRememberedValue(it$iv);
        }
        StateFlow cardFormatFlow = (StateFlow) it$iv;
        $composer.endReplaceableGroup();

        // collectAsState turns the flow into a Compose State; this one State object is read here,
        // in the cell loop and by PinInputHandler, so all three work from the same card format.
        State cardFormat$delegate = SnapshotStateKt.collectAsState(cardFormatFlow, null, $composer, 8, 1);

        // viewModel occupies the first slot, so shifting $changed right by 3 brings titleRes's
        // slot to the lowest position and shifting by 6 brings bodyRes's.
        int changedShifted = $changed >> 3;
        String titleText = StringResources_androidKt.stringResource(titleRes, $composer, changedShifted & 14);

        String inputLabel = StringResources_androidKt.stringResource(bodyRes, $composer, ($changed >> 6) & 14);

        // expectedLength falls back to 0 when the format, its pin or the pin length is missing,
        // and the form counts as complete exactly when the typed length matches. With a pin length
        // of 4, 12 gives false and 1234 gives true; with no format yet, only an empty pin gives
        // true.
        int pinLength = pinValue.length();
        CardFormatJson cardFormat = getCardFormat(cardFormat$delegate);
        Pin pin;
        Integer expectedLengthValue;
        int expectedLength;
        if (cardFormat != null && (pin = cardFormat.getPin()) != null && (expectedLengthValue = pin.getLength()) != null) {
            expectedLength = expectedLengthValue;
        } else {
            expectedLength = 0;
        }
        Boolean isFormComplete = pinLength == expectedLength;

        // The continue action calls setUserCardPin on the view model first and onFinished second,
        // so the view model call has run before the caller's callback.
        final class ContinueAction extends Lambda implements Function0 {
            ContinueAction() {
                super(0);
            }

            public final void call() {
                viewModel.setUserCardPin();
                onFinished.invoke();
            }

            @Override
            public Object invoke() {
                call();
                return Unit.INSTANCE;
            }
        }
        ContinueAction feedbackAction1 = new ContinueAction();

        // Column content handed to BaseComposeLayout: the centred annotated text, then a Box
        // holding the row of digit cells with the pin text field layered over it.
        final class PinContent extends Lambda implements Function3 {
            PinContent() {
                super(3);
            }

            public final void content(ColumnScope $this$BaseComposeLayout, Composer composer2, int flags) {
                Intrinsics.checkNotNullParameter($this$BaseComposeLayout, "$this$BaseComposeLayout");

                // The content is skipped only when the masked flags equal 16 and the composer
                // allows skipping; the flags come from BaseComposeLayout when it invokes this
                // lambda.
                if ((flags & 81) == 16 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-291838127, flags, -1, "com.mitanix.component_access.ui.view.fragment.SetUpYourPinLayout.<anonymous> (SubmitAccessAssetsDialogFragment.kt:229)");
                    }

                    // Body text
                    TextStyle body = MaterialTheme.INSTANCE.getTypography(composer2, MaterialTheme.$stable).getBodyMedium();
                    // annotatedString is shown with the bodyMedium style through
                    // AccessDialogCompose.centeredText, ahead of the input row.
                    AccessDialogCompose.centeredText(annotatedString, body, composer2, 0);

                    Modifier.Companion modifierCompanion = Modifier.Companion;
                    // pinBoxSize sets the height of each cell, the width of each digit's text and
                    // the height of the text field, so the cells and the field line up at 40.
                    float pinBoxSize = 40;
                    // Each digit box is 40 dp wide. The input row has a minimum height of 56 dp,
                    // so the text field layered on top fits inside it. (The compiled form, a 40 dp height
                    // inside 56 dp of vertical padding, left the cells and the field no height.)
                    Modifier modifier3 = AccessDialogCompose.minHeight(modifierCompanion, 56);

                    // Pin input row
                    composer2.startReplaceableGroup(733328855);
                    // The Box places children from the top start; the row of cells is moved to the
                    // centre through align, and the text field, emitted second, is drawn over the
                    // row.
                    Alignment.Companion alignment = Alignment.Companion;
                    MeasurePolicy boxPolicy = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, composer2, 0);
                    composer2.startReplaceableGroup(-1323940314);
                    int boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
                    CompositionLocalMap boxLocals = composer2.getCurrentCompositionLocalMap();
                    ComposeUiNode.Companion node = ComposeUiNode.Companion;
                    Function0 boxFactory = node.getConstructor();
                    Function3 boxMaterializer = LayoutKt.modifierMaterializerOf(modifier3);
                    if (!(composer2.getApplier() instanceof Applier)) {
                        ComposablesKt.invalidApplier();
                    }
                    composer2.startReusableNode();
                    if (composer2.getInserting()) {
                        composer2.createNode(boxFactory);
                    } else {
                        composer2.useNode();
                    }
                    Composer boxUpdater = composer2;
                    JavaCompose.updaterSet(boxUpdater, boxPolicy, (Function2) node.getSetMeasurePolicy());
                    JavaCompose.updaterSet(boxUpdater, boxLocals, (Function2) node.getSetResolvedCompositionLocals());
                    Function2 boxSetKeyHash = node.getSetCompositeKeyHash();
                    if (boxUpdater.getInserting() || !Intrinsics.areEqual(boxUpdater.rememberedValue(), boxKeyHash)) {
                        boxUpdater.updateRememberedValue(boxKeyHash);
                        boxUpdater.apply(boxKeyHash, boxSetKeyHash);
                    }
                    boxMaterializer.invoke(JavaCompose.skippableUpdater(composer2), composer2, 0);
                    composer2.startReplaceableGroup(2058660585);

                    Modifier rowModifier = BoxScopeInstance.INSTANCE.align(modifierCompanion, alignment.getCenter());
                    composer2.startReplaceableGroup(693286680);
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), alignment.getTop(), composer2, 0);
                    composer2.startReplaceableGroup(-1323940314);
                    int rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
                    CompositionLocalMap rowLocals = composer2.getCurrentCompositionLocalMap();
                    Function0 rowFactory = node.getConstructor();
                    Function3 rowMaterializer = LayoutKt.modifierMaterializerOf(rowModifier);
                    if (!(composer2.getApplier() instanceof Applier)) {
                        ComposablesKt.invalidApplier();
                    }
                    composer2.startReusableNode();
                    if (composer2.getInserting()) {
                        composer2.createNode(rowFactory);
                    } else {
                        composer2.useNode();
                    }
                    Composer rowUpdater = composer2;
                    JavaCompose.updaterSet(rowUpdater, rowPolicy, (Function2) node.getSetMeasurePolicy());
                    JavaCompose.updaterSet(rowUpdater, rowLocals, (Function2) node.getSetResolvedCompositionLocals());
                    Function2 rowSetKeyHash = node.getSetCompositeKeyHash();
                    if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), rowKeyHash)) {
                        rowUpdater.updateRememberedValue(rowKeyHash);
                        rowUpdater.apply(rowKeyHash, rowSetKeyHash);
                    }
                    rowMaterializer.invoke(JavaCompose.skippableUpdater(composer2), composer2, 0);
                    composer2.startReplaceableGroup(2058660585);
                    RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
                    // The cell loop runs inside its own replaceable group so the composer can cope
                    // with the number of cells changing between passes.
                    composer2.startReplaceableGroup(1106708997);
                    // The digit count is read from the State again with the same fallback to 0, so
                    // with no format or pin length the row holds no cells.
                    CardFormatJson currentFormat = AccessDialogComposables.accessCardFormat(cardFormat$delegate);
                    Pin currentPin;
                    Integer digitCountValue;
                    int digitCount;
                    if (currentFormat != null && (currentPin = currentFormat.getPin()) != null && (digitCountValue = currentPin.getLength()) != null) {
                        digitCount = digitCountValue;
                    } else {
                        digitCount = 0;
                    }
                    for (int i3 = 0; i3 < digitCount; i3++) {
                        Modifier.Companion cellCompanion = Modifier.Companion;
                        // Each cell is 40 tall with padding values 4 and 0 passed to
                        // JavaCompose.padding, outlined with a 1-unit border in primary4 using the
                        // small shape.
                        Modifier cellModifier = JavaCompose.padding(JavaCompose.height(cellCompanion, pinBoxSize), 4, 0.0F);
                        float boxBorderWidth = 1;
                        SwpColorsRes cellColors = ThemeKt.getSwpColors(composer2, 0);
                        int colorsStable = SwpColorsRes.stable;
                        Modifier borderedCell = JavaCompose.border(cellModifier, boxBorderWidth, cellColors.getColorPrimary4(composer2, colorsStable), ThemeKt.getSwpShapes(composer2, 0).getSmall());
                        composer2.startReplaceableGroup(733328855);
                        Alignment.Companion cellAlignment = Alignment.Companion;
                        MeasurePolicy cellPolicy = BoxKt.rememberBoxMeasurePolicy(cellAlignment.getTopStart(), false, composer2, 0);
                        composer2.startReplaceableGroup(-1323940314);
                        int cellKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
                        CompositionLocalMap cellLocals = composer2.getCurrentCompositionLocalMap();
                        ComposeUiNode.Companion cellNode = ComposeUiNode.Companion;
                        Function0 cellFactory = cellNode.getConstructor();
                        Function3 cellMaterializer = LayoutKt.modifierMaterializerOf(borderedCell);
                        if (!(composer2.getApplier() instanceof Applier)) {
                            ComposablesKt.invalidApplier();
                        }
                        composer2.startReusableNode();
                        if (composer2.getInserting()) {
                            composer2.createNode(cellFactory);
                        } else {
                            composer2.useNode();
                        }
                        Composer cellUpdater = composer2;
                        JavaCompose.updaterSet(cellUpdater, cellPolicy, (Function2) cellNode.getSetMeasurePolicy());
                        JavaCompose.updaterSet(cellUpdater, cellLocals, (Function2) cellNode.getSetResolvedCompositionLocals());
                        Function2 cellSetKeyHash = cellNode.getSetCompositeKeyHash();
                        if (cellUpdater.getInserting() || !Intrinsics.areEqual(cellUpdater.rememberedValue(), cellKeyHash)) {
                            cellUpdater.updateRememberedValue(cellKeyHash);
                            cellUpdater.apply(cellKeyHash, cellSetKeyHash);
                        }
                        cellMaterializer.invoke(JavaCompose.skippableUpdater(composer2), composer2, 0);
                        composer2.startReplaceableGroup(2058660585);
                        BoxScopeInstance cellScope = BoxScopeInstance.INSTANCE;

                        // Cell i shows the i-th pin character, or an empty string once i passes
                        // the end of the pin; for pin 12 and four cells the cells read 1, 2,
                        // empty, empty.
                        Character digit = StringsKt.getOrNull(pinValue, i3);
                        String digitStr;
                        if (digit == null || (digitStr = digit.toString()) == null) {
                            digitStr = "";
                        }

                        // The digit text is 40 wide and centred in its cell, drawn at size 24 with
                        // bodyMedium and centred alignment.
                        Modifier digitModifier = cellScope.align(JavaCompose.width(cellCompanion, pinBoxSize), cellAlignment.getCenter());
                        int digitAlign = 3; // TextAlign.Center
                        TextStyle digitStyle = MaterialTheme.INSTANCE.getTypography(composer2, MaterialTheme.$stable).getBodyMedium();
                        float fontSize = 24; // sp
                        JavaCompose.text(digitStr, digitModifier, ThemeKt.getSwpColors(composer2, 0).getColorText(composer2, colorsStable), fontSize, null,
                                digitAlign, 0, digitStyle, composer2, 3072);
                        // Closes the cell's content group, node, setup group and Box group; each
                        // pass of the loop opens and closes all four before the next index.
                        composer2.endReplaceableGroup();
                        composer2.endNode();
                        composer2.endReplaceableGroup();
                        composer2.endReplaceableGroup();
                    }
                    // Closes the loop group, then the row's content group, node and setup groups.
                    composer2.endReplaceableGroup();
                    composer2.endReplaceableGroup();
                    composer2.endNode();
                    composer2.endReplaceableGroup();
                    composer2.endReplaceableGroup();

                    // The text field spans the full width of the Box at the same 40 height as the
                    // cells.
                    Modifier modifier2 = JavaCompose.height(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), pinBoxSize);
                    SwpColorsRes fieldColorsRes = ThemeKt.getSwpColors(composer2, 0);
                    int fieldColorsStable = SwpColorsRes.stable;
                    // Text, container, cursor and indicators: all one colour.
                    TextFieldColors fieldColors = AccessDialogCompose.textFieldColors(fieldColorsRes.getColorTransparent(composer2, fieldColorsStable), composer2, 0);
                    // The keyboard comes from numberPasswordKeyboard; PinInputHandler checks only
                    // length, so the characters typed are not filtered here.
                    KeyboardOptions keyboardOptions = AccessDialogCompose.numberPasswordKeyboard();
                    // A new PinInputHandler is built on every pass with the view model and the
                    // shared State; the field's value is pinValue, so an edit the handler rejects
                    // never reaches the view model's pin.
                    AccessDialogCompose.pinTextField(pinValue, new PinInputHandler(viewModel, cardFormat$delegate), modifier2, keyboardOptions, fieldColors, composer2, 384);
                    composer2.endReplaceableGroup();
                    composer2.endNode();
                    composer2.endReplaceableGroup();
                    composer2.endReplaceableGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }

            @Override
            public Object invoke(Object o, Object o1, Object o2) {
                content((ColumnScope) o, (Composer) o1, ((Number) o2).intValue());
                return Unit.INSTANCE;
            }
        }

        // BaseComposeLayout receives the title, one Triple of the bodyRes string, the completeness
        // flag and the continue action, then onFinished and the content lambda wrapped by
        // composableLambda so it can be tracked across recompositions.
        BaseListCompose.BaseComposeLayout(titleText, null, (java.util.List) CollectionsKt.listOf(new Triple(inputLabel, isFormComplete, feedbackAction1)), onFinished,
                (Function3) ComposableLambdaKt.composableLambda($composer, -291838127, true, new PinContent()), $composer, changedShifted & 7168 | 0x6030);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // Registers a lambda that calls back through accessSetUpYourPinLayout with the same five
        // arguments whenever this scope must be recomposed.
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            final class RestartSetUpYourPinLayout extends Lambda implements Function2 {
                RestartSetUpYourPinLayout() {
                    super(2);
                }

                public final void restart(Composer composer2, int flags) {
                    AccessDialogComposables.accessSetUpYourPinLayout(viewModel, titleRes, bodyRes, annotatedString, onFinished, composer2, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    restart((Composer) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }
            }
            endRestartGroup.updateScope(new RestartSetUpYourPinLayout());
        }
    }

    /**
     * Casts the State's current value; the result is null whenever the flow's value is null, which
     * every caller turns into a pin length of 0.
     */
    private static final CardFormatJson getCardFormat(State composeState) {
        return (CardFormatJson) composeState.getValue();
    }

    // Entry point used by the restart scope of SetUpYourPinLayout.
    public static final void accessSetUpYourPinLayout(SubmitAccessAssetsDialogViewModel viewModel, int titleRes, int bodyRes, AnnotatedString annotatedString,
            Function0 onFinished, Composer composer, int $changed) {
        // Passes every argument through unchanged, including the caller's flags.
        SetUpYourPinLayout(viewModel, titleRes, bodyRes, annotatedString, onFinished, composer, $changed);
    }

    // Entry point for reading the card format state from the lambda classes.
    public static final CardFormatJson accessCardFormat(State composeState) {
        // Returns exactly what getCardFormat returns, null included.
        return getCardFormat(composeState);
    }

}
