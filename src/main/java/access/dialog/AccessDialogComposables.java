package access.dialog;

import C0.T0_2;
import C0.U0_2;
import C0.X0_2;
import C0.b1_2;
import C0.k0_2;
import C0.s0_2;

import Df.s_2;
import Df.u_2;

import E0.E0_2;
import E0.G0_2;
import E0.Q0_2;
import E0.Y0_2;
import E0.d1_2;
import E0.e_2;
import E0.i_2;
import E0.u0_2;

import E1.h_2;
import E1.w_2;

import R0.b_2;

import Wg.l_2;

import app.ui.builders.BaseListCompose;

import androidx.compose.foundation.layout.d_2;
import androidx.compose.foundation.layout.f_2;
import androidx.compose.foundation.layout.o_2;
import androidx.compose.foundation.layout.r_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.c_2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextAlign;

import com.mitanix.component_access.ui.viewmodel.SubmitAccessAssetsDialogViewModel;
import com.mitanix.library_access.data.json.response.CardFormatJson;
import com.mitanix.library_access.data.json.response.Pin;

import k1.D_2;
import k1.v_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import m1.g_2;

import n0.G_2;
import n0.H_2;
import n0.I_2;

import p1.j_2;

import pf.y_2;

import res.Drawables;

import app.theme.SwpColorsRes;
import app.theme.ThemeKt;

import y1.E_2;

/**
 * Compose screens for the access-asset dialog. Every layout node is opened with a group on the
 * composer and must be closed in reverse order, so the L/M calls after each block have to stay
 * paired with their matching e calls.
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

        // Both callbacks are required; a null one fails here before any group is opened on the
        // composer.
        s_2.h(onBackPressedCallback, "onBackPressedCallback");
        s_2.h(onContinueClicked, "onContinueClicked");

        Composer $composer = composer.o(-2101767865);

        // $dirty packs three bits per parameter: titleRes in bits 0-2, bodyContentRes in 3-5, the
        // back callback in 6-8 and the continue callback in 9-11. Within each slot, 4 means
        // changed and 2 means unchanged. A parameter whose bits the caller left at zero gets
        // compared against the value remembered from the last composition.
        int $dirty = $changed;
        if (($changed & 14) == 0) {
            $dirty |= $composer.h(titleRes) ? 4 : 2;
        }
        if (($changed & 112) == 0) {
            $dirty |= $composer.h(bodyContentRes) ? 32 : 16;
        }
        if (($changed & 896) == 0) {
            $dirty |= $composer.k(onBackPressedCallback) ? 256 : 128;
        }
        if (($changed & 7168) == 0) {
            $dirty |= $composer.k(onContinueClicked) ? 2048 : 1024;
        }
        // 1170 is 2 + 16 + 128 + 1024, so all four parameters are known unchanged. If the composer
        // can also skip, the whole body is skipped and the previous UI is kept.
        if (($dirty & 5851) == 1170 && $composer.r()) {
            $composer.z();
        } else {
            if (c_2.G()) {
                c_2.S(-2101767865, $dirty, -1, "com.mitanix.component_access.ui.view.fragment.AccessAssetRequired (SubmitAccessAssetsDialogFragment.kt:111)");
            }

            Modifier.a_2 modifierCompanion = Modifier.a_5;
            Modifier rootModifier = r_2.d(modifierCompanion, 0.0F, 1, null);
            $composer.e(733328855);
            b_2.a_2 alignment = b_2.a;
            D_2 rootPolicy = d_2.g(alignment.o(), false, $composer, 0);
            $composer.e(-1323940314);
            int rootKeyHash = i_2.a($composer, 0);
            E0.r_2 rootLocals = $composer.C();
            g_2.a_2 node = g_2.R;
            Function0 rootFactory = node.a();
            Function3 rootMaterializer = v_2.b(rootModifier);
            // The node may only be emitted under the expected applier type. Otherwise the
            // runtime's error path is taken.
            if (!($composer.t() instanceof e_2)) {
                i_2.c();
            }
            $composer.q();
            // While inserting, a new layout node is created through the factory. On recomposition,
            // the existing node is reused instead.
            if ($composer.l()) {
                $composer.w(rootFactory);
            } else {
                $composer.E();
            }
            Composer rootUpdater = d1_2.a($composer);
            d1_2.c(rootUpdater, rootPolicy, node.c());
            d1_2.c(rootUpdater, rootLocals, node.e());
            Function2 rootSetKeyHash = node.b();
            // The compound key hash is written only when the node is new or the stored hash
            // differs, which avoids redundant updates on every recomposition.
            if (rootUpdater.l() || !s_2.c(rootUpdater.f(), rootKeyHash)) {
                rootUpdater.F(rootKeyHash);
                rootUpdater.y(rootKeyHash, rootSetKeyHash);
            }
            rootMaterializer.m(G0_2.a(G0_2.b($composer)), $composer, 0);
            $composer.e(2058660585);
            n0.c_2 boxScope = f_2.a;

            Modifier columnModifier = boxScope.c(modifierCompanion, alignment.m());
            b_2.b_3 centerHorizontally = alignment.g();
            $composer.e(-483455358);
            n0.b_2 arrangement = n0.b_2.a;
            D_2 columnPolicy = n0.g_2.a(arrangement.g(), centerHorizontally, $composer, 48);
            $composer.e(-1323940314);
            int columnKeyHash = i_2.a($composer, 0);
            E0.r_2 columnLocals = $composer.C();
            Function0 columnFactory = node.a();
            Function3 columnMaterializer = v_2.b(columnModifier);
            if (!($composer.t() instanceof e_2)) {
                i_2.c();
            }
            $composer.q();
            if ($composer.l()) {
                $composer.w(columnFactory);
            } else {
                $composer.E();
            }
            Composer columnUpdater = d1_2.a($composer);
            d1_2.c(columnUpdater, columnPolicy, node.c());
            d1_2.c(columnUpdater, columnLocals, node.e());
            Function2 columnSetKeyHash = node.b();
            if (columnUpdater.l() || !s_2.c(columnUpdater.f(), columnKeyHash)) {
                columnUpdater.F(columnKeyHash);
                columnUpdater.y(columnKeyHash, columnSetKeyHash);
            }
            columnMaterializer.m(G0_2.a(G0_2.b($composer)), $composer, 0);
            $composer.e(2058660585);
            n0.i_2 columnScope = n0.i_2.a;

            Modifier dividerWidth = r_2.m(modifierCompanion, h_2.w(1));
            // One value, 32 dp, sets both the divider height and the padding around the title and
            // body text, so changing it moves all three together.
            float spacing = 32;
            Modifier dividerModifier = r_2.j(dividerWidth, h_2.w(spacing));
            SwpColorsRes colors = ThemeKt.colors($composer, 0);
            int colorsStable = SwpColorsRes.$stable;
            // The divider is 1 dp wide and 32 dp tall, drawn in the neutral colour above the icon
            // circle.
            x0.c_2.a(dividerModifier, colors.neutralColor($composer, colorsStable), 0.0F, 0.0F, $composer, 6, 12);
            // An 80 dp square clipped with a 100 percent corner shape becomes a full circle behind
            // the icon.
            Modifier circleModifier = androidx.compose.foundation.c_2.c(r_2.n(modifierCompanion, h_2.w(80)),
                    ThemeKt.colors($composer, 0).accentColor($composer, colorsStable), t0.g_2.a(100));
            $composer.e(733328855);
            D_2 circlePolicy = d_2.g(alignment.o(), false, $composer, 0);
            $composer.e(-1323940314);
            int circleKeyHash = i_2.a($composer, 0);
            E0.r_2 circleLocals = $composer.C();
            Function0 circleFactory = node.a();
            Function3 circleMaterializer = v_2.b(circleModifier);
            if (!($composer.t() instanceof e_2)) {
                i_2.c();
            }
            $composer.q();
            if ($composer.l()) {
                $composer.w(circleFactory);
            } else {
                $composer.E();
            }
            Composer circleUpdater = d1_2.a($composer);
            d1_2.c(circleUpdater, circlePolicy, node.c());
            d1_2.c(circleUpdater, circleLocals, node.e());
            Function2 circleSetKeyHash = node.b();
            if (circleUpdater.l() || !s_2.c(circleUpdater.f(), circleKeyHash)) {
                circleUpdater.F(circleKeyHash);
                circleUpdater.y(circleKeyHash, circleSetKeyHash);
            }
            circleMaterializer.m(G0_2.a(G0_2.b($composer)), $composer, 0);
            $composer.e(2058660585);

            b1.d_2 imageVector$iv = j_2.b(b1.d_2.k, Drawables.icn_calendar, $composer, 8);
            Modifier iconFill = r_2.d(modifierCompanion, 0.0F, 1, null);
            float padding = 16;
            // The icon fills the circle minus 16 dp on every side, leaving a 48 dp drawing area
            // inside the 80 dp circle.
            Modifier iconModifier = o_2.i(iconFill, h_2.w(padding));
            long icon_color = ThemeKt.colors($composer, 0).iconColor($composer, colorsStable);
            k0_2.b(imageVector$iv, "Previous date", iconModifier, icon_color, $composer, 432, 0);
            // These calls close the icon, the circle box and their node groups. They must run
            // before the title is emitted so that the text lands in the column, not inside the
            // circle.
            $composer.L();
            $composer.M();
            $composer.L();
            $composer.L();
            // Only titleRes's own three bits are forwarded, so the string lookup can skip when the
            // resource id is unchanged.
            String titleText = p1.i_2.a(titleRes, $composer, $dirty & 14);

            s0_2 materialTheme = s0_2.a;
            int themeStable = s0_2.b;
            TextStyle titleStyle = materialTheme.c($composer, themeStable).m();
            long titleColor = ThemeKt.colors($composer, 0).textColor($composer, colorsStable);
            TextAlign.a_2 textAlignCompanion = TextAlign.b;
            int titleAlign = textAlignCompanion.a();
            b1_2.b(titleText, o_2.m(modifierCompanion, 0.0F, h_2.w(spacing), 0.0F, 0.0F, 13, null), titleColor, 0L, null, null, null, 0L, null,
                    TextAlign.h(titleAlign), 0L, 0, false, 0, 0, null, titleStyle, $composer, 48, 0, 65016);

            // Shifting right by 3 moves bodyContentRes's slot into bits 0-2, which is the position
            // the lookup expects.
            String bodyText = p1.i_2.a(bodyContentRes, $composer, ($dirty >> 3) & 14);
            TextStyle bodyMediumTextStyle = materialTheme.c($composer, themeStable).b();
            long bodyTextColor = ThemeKt.colors($composer, 0).textColor($composer, colorsStable);
            int bodyAlign = textAlignCompanion.a();
            b1_2.b(bodyText, o_2.i(modifierCompanion, h_2.w(spacing)), bodyTextColor, 0L, null, null, null, 0L, null, TextAlign.h(bodyAlign), 0L, 0, false, 0, 0,
                    null, bodyMediumTextStyle, $composer, 48, 0, 65016);
            $composer.L();
            $composer.M();
            $composer.L();
            $composer.L();

            // The button row is aligned to the box's bottom, so it overlays the column rather than
            // following it.
            Modifier rowModifier = boxScope.c(modifierCompanion, alignment.b());
            $composer.e(693286680);
            D_2 rowPolicy = G_2.a(arrangement.f(), alignment.l(), $composer, 0);
            $composer.e(-1323940314);
            int rowKeyHash = i_2.a($composer, 0);
            E0.r_2 rowLocals = $composer.C();
            Function0 rowFactory = node.a();
            Function3 rowMaterializer = v_2.b(rowModifier);
            if (!($composer.t() instanceof e_2)) {
                i_2.c();
            }
            $composer.q();
            if ($composer.l()) {
                $composer.w(rowFactory);
            } else {
                $composer.E();
            }
            Composer rowUpdater = d1_2.a($composer);
            d1_2.c(rowUpdater, rowPolicy, node.c());
            d1_2.c(rowUpdater, rowLocals, node.e());
            Function2 rowSetKeyHash = node.b();
            if (rowUpdater.l() || !s_2.c(rowUpdater.f(), rowKeyHash)) {
                rowUpdater.F(rowKeyHash);
                rowUpdater.y(rowKeyHash, rowSetKeyHash);
            }
            rowMaterializer.m(G0_2.a(G0_2.b($composer)), $composer, 0);
            $composer.e(2058660585);
            I_2 rowScope = I_2.a;

            Modifier backModifier = o_2.i(H_2.b(rowScope, modifierCompanion, 1.0F, false, 2, null), h_2.w(padding));
            t0.a_2 backShape = ThemeKt.shapes($composer, 0).defaultShape();
            C0.i_2 buttonDefaults = C0.i_2.a;
            long backContainerColor = ThemeKt.colors($composer, 0).neutralColor($composer, colorsStable);
            int buttonDefaultsStable = C0.i_2.o;
            C0.h_2 backColors = buttonDefaults.b(backContainerColor, 0L, 0L, 0L, $composer, buttonDefaultsStable << 12, 14);
            $composer.e(-295090743);
            // The click wrapper is remembered and rebuilt only when the back callback has changed
            // or nothing is stored yet. This keeps the button's lambda stable across
            // recompositions.
            boolean backChanged = ($dirty & 896) == 256;
            Object it$iv$iv = $composer.f();
            if (backChanged || it$iv$iv == Composer.a.a()) {
                final class BackClick extends u_2 implements Function0 {
                    BackClick() {
                        super(0);
                    }

                    public final void call() {
                        onBackPressedCallback.invoke();
                    }

                    @Override
                    public Object invoke() {
                        call();
                        return pf.L_2.a;
                    }
                }
                it$iv$iv = new BackClick();
                $composer.F(it$iv$iv);
            }
            Function0 onBackClick = (Function0) it$iv$iv;
            $composer.L();

            AccessDialogSingletons singletons = AccessDialogSingletons.INSTANCE;
            C0.k_2.a(onBackClick, backModifier, false, backShape, backColors, null, null, null, null, singletons.backButtonContent(), $composer, 805306368, 484);

            // Each button takes weight 1 in the row, so the back and continue buttons always split
            // the width equally.
            Modifier continueModifier = o_2.i(H_2.b(rowScope, modifierCompanion, 1.0F, false, 2, null), h_2.w(padding));
            C0.h_2 continueColors = buttonDefaults.b(0L, ThemeKt.colors($composer, 0).accentColor($composer, colorsStable), 0L, 0L, $composer, buttonDefaultsStable << 12, 13);
            t0.a_2 continueShape = ThemeKt.shapes($composer, 0).defaultShape();
            $composer.e(-295089904);
            // Same remembering rule as for the back button, driven by the continue callback's bits
            // 9-11.
            boolean continueChanged = ($dirty & 7168) == 2048;
            Object it$iv$iv2 = $composer.f();
            if (continueChanged || it$iv$iv2 == Composer.a.a()) {
                final class ContinueClick extends u_2 implements Function0 {
                    ContinueClick() {
                        super(0);
                    }

                    public final void call() {
                        onContinueClicked.invoke();
                    }

                    @Override
                    public Object invoke() {
                        call();
                        return pf.L_2.a;
                    }
                }
                it$iv$iv2 = new ContinueClick();
                $composer.F(it$iv$iv2);
            }
            Function0 onContinueClick = (Function0) it$iv$iv2;
            $composer.L();
            C0.k_2.a(onContinueClick, continueModifier, false, continueShape, continueColors, null, null, null, null, singletons.continueButtonContent(), $composer, 805306368, 484);
            $composer.L();
            $composer.M();
            $composer.L();
            $composer.L();
            $composer.L();
            $composer.M();
            $composer.L();
            $composer.L();
            if (c_2.G()) {
                c_2.R();
            }
        }
        // The restart scope is null when nothing read during this composition can trigger a
        // recomposition. In that case no restart lambda is registered.
        E0_2 endRestartGroup = $composer.v();
        if (endRestartGroup != null) {
            final class RestartAccessAssetRequired extends u_2 implements Function2 {
                RestartAccessAssetRequired() {
                    super(2);
                }

                public final void restart(Composer composer2, int flags) {
                    // The restart lambda re-invokes the function with the captured arguments.
                    // OR-ing 1 into $changed forces the body to run rather than skip.
                    AccessDialogComposables.AccessAssetRequired(titleRes, bodyContentRes, onBackPressedCallback, onContinueClicked, composer2, u0_2.a($changed | 1));
                }

                @Override
                public Object w(Object o, Object o1) {
                    restart((Composer) o, ((Number) o1).intValue());
                    return pf.L_2.a;
                }
            }
            endRestartGroup.a(new RestartAccessAssetRequired());
        }
    }

    /**
     * Pin setup layout: one box per expected pin digit with a numeric input field on top.
     */
    private static final void SetUpYourPinLayout(
        SubmitAccessAssetsDialogViewModel viewModel,
        int titleRes,
        int bodyRes,
        s1.d_2 annotatedString,
        Function0 onFinished,
        Composer composer,
        int $changed) {

        Composer $composer = composer.o(-1833650811);
        if (c_2.G()) {
            c_2.S(-1833650811, $changed, -1, "com.mitanix.component_access.ui.view.fragment.SetUpYourPinLayout (SubmitAccessAssetsDialogFragment.kt:210)");
        }

        // The current pin text is read on every composition, so the boxes and the field always
        // show the view model's value.
        String pinValue = viewModel.F();

        // The card format flow is fetched from the view model only once, on first composition, and
        // cached in the composer slot. Later recompositions reuse the same flow instance.
        $composer.e(1269847057);
        Object it$iv = $composer.f();
        if (it$iv == Composer.a.a()) {
            it$iv = viewModel.G();
            $composer.F(it$iv);
        }
        bh.L_2 cardFormatFlow = (bh.L_2) it$iv;
        $composer.L();

        // The flow is collected as Compose state; reading it through the delegate makes this scope
        // recompose whenever the format changes.
        Y0_2 cardFormat$delegate = Q0_2.b(cardFormatFlow, null, $composer, 8, 1);

        // The caller's flags are shifted so that each parameter's slot lines up where the called
        // function expects it.
        int changedShifted = $changed >> 3;
        String titleText = p1.i_2.a(titleRes, $composer, changedShifted & 14);

        String inputLabel = p1.i_2.a(bodyRes, $composer, ($changed >> 6) & 14);

        int pinLength = pinValue.length();
        CardFormatJson cardFormat = getCardFormat(cardFormat$delegate);
        Pin pin;
        Integer expectedLengthValue;
        int expectedLength;
        // When the format, its pin or its length is missing, the expected length falls back to 0.
        if (cardFormat != null && (pin = cardFormat.getPin()) != null && (expectedLengthValue = pin.getLength()) != null) {
            expectedLength = expectedLengthValue;
        } else {
            expectedLength = 0;
        }
        // The form counts as complete only on an exact length match. With a length of 4, "12"
        // gives false and "1234" gives true. With no format, the expected length is 0, so an empty
        // pin already counts as complete.
        Boolean isFormComplete = pinLength == expectedLength;

        final class ContinueAction extends u_2 implements Function0 {
            ContinueAction() {
                super(0);
            }

            public final void call() {
                // The view model is notified first and onFinished runs afterwards; any change to
                // this order changes which side sees the pin first.
                viewModel.I();
                onFinished.invoke();
            }

            @Override
            public Object invoke() {
                call();
                return pf.L_2.a;
            }
        }
        ContinueAction feedbackAction1 = new ContinueAction();

        final class PinContent extends u_2 implements Function3 {
            PinContent() {
                super(3);
            }

            public final void content(n0.h_2 $this$BaseComposeLayout, Composer composer2, int flags) {
                s_2.h($this$BaseComposeLayout, "$this$BaseComposeLayout");

                // The low flag bits describe the scope parameter. When the scope is unchanged and
                // skipping is allowed, the pin content keeps its previous output.
                if ((flags & 81) == 16 && composer2.r()) {
                    composer2.z();
                } else {
                    if (c_2.G()) {
                        c_2.S(-291838127, flags, -1, "com.mitanix.component_access.ui.view.fragment.SetUpYourPinLayout.<anonymous> (SubmitAccessAssetsDialogFragment.kt:229)");
                    }

                    // Body text
                    TextStyle body = s0_2.a.c(composer2, s0_2.b).b();
                    int bodyAlign = TextAlign.b.a();
                    b1_2.c(annotatedString, null, 0L, 0L, null, null, null, 0L, null, TextAlign.h(bodyAlign), 0L, 0, false, 0, 0, null, null,
                            body, composer2, 0, 0, 130558);

                    Modifier.a_2 modifierCompanion = Modifier.a_5;
                    float pinBoxSize = 40;
                    // Each digit box is 40 dp wide. The input row has a minimum height of 56 dp,
                    // so the text field layered on top fits inside it.
                    Modifier modifier3 = o_2.k(r_2.j(modifierCompanion, h_2.w(pinBoxSize)), 0.0F, h_2.w(56), 1, null);

                    // Pin input row
                    composer2.e(733328855);
                    b_2.a_2 alignment = b_2.a;
                    D_2 boxPolicy = d_2.g(alignment.o(), false, composer2, 0);
                    composer2.e(-1323940314);
                    int boxKeyHash = i_2.a(composer2, 0);
                    E0.r_2 boxLocals = composer2.C();
                    g_2.a_2 node = g_2.R;
                    Function0 boxFactory = node.a();
                    Function3 boxMaterializer = v_2.b(modifier3);
                    if (!(composer2.t() instanceof e_2)) {
                        i_2.c();
                    }
                    composer2.q();
                    if (composer2.l()) {
                        composer2.w(boxFactory);
                    } else {
                        composer2.E();
                    }
                    Composer boxUpdater = d1_2.a(composer2);
                    d1_2.c(boxUpdater, boxPolicy, node.c());
                    d1_2.c(boxUpdater, boxLocals, node.e());
                    Function2 boxSetKeyHash = node.b();
                    if (boxUpdater.l() || !s_2.c(boxUpdater.f(), boxKeyHash)) {
                        boxUpdater.F(boxKeyHash);
                        boxUpdater.y(boxKeyHash, boxSetKeyHash);
                    }
                    boxMaterializer.m(G0_2.a(G0_2.b(composer2)), composer2, 0);
                    composer2.e(2058660585);

                    Modifier rowModifier = f_2.a.c(modifierCompanion, alignment.e());
                    composer2.e(693286680);
                    D_2 rowPolicy = G_2.a(n0.b_2.a.f(), alignment.l(), composer2, 0);
                    composer2.e(-1323940314);
                    int rowKeyHash = i_2.a(composer2, 0);
                    E0.r_2 rowLocals = composer2.C();
                    Function0 rowFactory = node.a();
                    Function3 rowMaterializer = v_2.b(rowModifier);
                    if (!(composer2.t() instanceof e_2)) {
                        i_2.c();
                    }
                    composer2.q();
                    if (composer2.l()) {
                        composer2.w(rowFactory);
                    } else {
                        composer2.E();
                    }
                    Composer rowUpdater = d1_2.a(composer2);
                    d1_2.c(rowUpdater, rowPolicy, node.c());
                    d1_2.c(rowUpdater, rowLocals, node.e());
                    Function2 rowSetKeyHash = node.b();
                    if (rowUpdater.l() || !s_2.c(rowUpdater.f(), rowKeyHash)) {
                        rowUpdater.F(rowKeyHash);
                        rowUpdater.y(rowKeyHash, rowSetKeyHash);
                    }
                    rowMaterializer.m(G0_2.a(G0_2.b(composer2)), composer2, 0);
                    composer2.e(2058660585);
                    I_2 rowScope = I_2.a;
                    composer2.e(1106708997);
                    // The format is read again inside the content lambda, so the boxes follow
                    // state changes without rebuilding the surrounding layout.
                    CardFormatJson currentFormat = AccessDialogComposables.accessCardFormat(cardFormat$delegate);
                    Pin currentPin;
                    Integer digitCountValue;
                    int digitCount;
                    if (currentFormat != null && (currentPin = currentFormat.getPin()) != null && (digitCountValue = currentPin.getLength()) != null) {
                        digitCount = digitCountValue;
                    } else {
                        digitCount = 0;
                    }
                    // One bordered 40 dp cell is drawn per expected digit, with 4 dp horizontal
                    // padding. A length of 0 draws no cells.
                    for (int i3 = 0; i3 < digitCount; i3++) {
                        Modifier.a_2 cellCompanion = Modifier.a_5;
                        Modifier cellModifier = o_2.k(r_2.j(cellCompanion, h_2.w(pinBoxSize)), h_2.w(4), 0.0F, 2, null);
                        float boxBorderWidth = h_2.w(1);
                        SwpColorsRes cellColors = ThemeKt.colors(composer2, 0);
                        int colorsStable = SwpColorsRes.$stable;
                        Modifier borderedCell = j0.e_2.f(cellModifier, boxBorderWidth, cellColors.accentColor(composer2, colorsStable), ThemeKt.shapes(composer2, 0).defaultShape());
                        composer2.e(733328855);
                        b_2.a_2 cellAlignment = b_2.a;
                        D_2 cellPolicy = d_2.g(cellAlignment.o(), false, composer2, 0);
                        composer2.e(-1323940314);
                        int cellKeyHash = i_2.a(composer2, 0);
                        E0.r_2 cellLocals = composer2.C();
                        g_2.a_2 cellNode = g_2.R;
                        Function0 cellFactory = cellNode.a();
                        Function3 cellMaterializer = v_2.b(borderedCell);
                        if (!(composer2.t() instanceof e_2)) {
                            i_2.c();
                        }
                        composer2.q();
                        if (composer2.l()) {
                            composer2.w(cellFactory);
                        } else {
                            composer2.E();
                        }
                        Composer cellUpdater = d1_2.a(composer2);
                        d1_2.c(cellUpdater, cellPolicy, cellNode.c());
                        d1_2.c(cellUpdater, cellLocals, cellNode.e());
                        Function2 cellSetKeyHash = cellNode.b();
                        if (cellUpdater.l() || !s_2.c(cellUpdater.f(), cellKeyHash)) {
                            cellUpdater.F(cellKeyHash);
                            cellUpdater.y(cellKeyHash, cellSetKeyHash);
                        }
                        cellMaterializer.m(G0_2.a(G0_2.b(composer2)), composer2, 0);
                        composer2.e(2058660585);
                        n0.c_2 cellScope = f_2.a;

                        // Each cell shows the pin character at its index. Cells beyond the entered
                        // text show an empty string, so a 4-digit format with "12" shows two
                        // filled cells and two blank ones.
                        Character digit = l_2.b1(pinValue, i3);
                        String digitStr;
                        if (digit == null || (digitStr = digit.toString()) == null) {
                            digitStr = "";
                        }

                        Modifier digitModifier = cellScope.c(r_2.m(cellCompanion, h_2.w(pinBoxSize)), cellAlignment.e());
                        int digitAlign = TextAlign.b.a();
                        TextStyle digitStyle = s0_2.a.c(composer2, s0_2.b).b();
                        long fontSize = w_2.f(24);
                        b1_2.b(digitStr, digitModifier, ThemeKt.colors(composer2, 0).textColor(composer2, colorsStable), fontSize, null, null, null, 0L, null,
                                TextAlign.h(digitAlign), 0L, 0, false, 0, 0, null, digitStyle, composer2, 3072, 0, 65008);
                        composer2.L();
                        composer2.M();
                        composer2.L();
                        composer2.L();
                    }
                    composer2.L();
                    composer2.L();
                    composer2.M();
                    composer2.L();
                    composer2.L();

                    // The text field spans the full width at the same 40 dp height as the cells.
                    // All of its colours are the neutral colour, so the visible digits come from
                    // the cells underneath.
                    Modifier modifier2 = r_2.j(r_2.f(Modifier.a_5, 0.0F, 1, null), h_2.w(pinBoxSize));
                    U0_2 textFieldDefaults = U0_2.a;
                    SwpColorsRes fieldColorsRes = ThemeKt.colors(composer2, 0);
                    int fieldColorsStable = SwpColorsRes.$stable;
                    T0_2 fieldColors = textFieldDefaults.d(fieldColorsRes.neutralColor(composer2, fieldColorsStable), ThemeKt.colors(composer2, 0).neutralColor(composer2, fieldColorsStable), 0L, 0L,
                            ThemeKt.colors(composer2, 0).neutralColor(composer2, fieldColorsStable), ThemeKt.colors(composer2, 0).neutralColor(composer2, fieldColorsStable), 0L, 0L,
                            ThemeKt.colors(composer2, 0).neutralColor(composer2, fieldColorsStable), 0L, null, ThemeKt.colors(composer2, 0).neutralColor(composer2, fieldColorsStable),
                            ThemeKt.colors(composer2, 0).neutralColor(composer2, fieldColorsStable), 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, composer2, 0, 0, 0, 0,
                            3072, 2147477196, 4095);
                    // This sets the keyboard type for pin entry; the other constructor arguments
                    // keep their defaults.
                    u0.v_2 keyboardOptions = new u0.v_2(0, false, E_2.a.e(), 0, null, 27, null);
                    // Length limiting is not done here. PinInputHandler drops any value longer
                    // than the card format's pin length before it reaches the view model.
                    X0_2.a(pinValue, new PinInputHandler(viewModel, cardFormat$delegate), modifier2, false, false, null, null, null, null, null, null,
                            null, null, false, null, keyboardOptions, null, true, 0, 0, null, null, fieldColors, composer2, 384, 12779520, 0,
                            4030456);
                    composer2.L();
                    composer2.M();
                    composer2.L();
                    composer2.L();
                    if (c_2.G()) {
                        c_2.R();
                    }
                }
            }

            @Override
            public Object m(Object o, Object o1, Object o2) {
                content((n0.h_2) o, (Composer) o1, ((Number) o2).intValue());
                return pf.L_2.a;
            }
        }

        // The base layout receives a single action, labelled with the body string and enabled by
        // isFormComplete, that runs the view model call and then onFinished. The same onFinished
        // is also passed as the layout's separate callback.
        BaseListCompose.BaseComposeLayout(titleText, null, qf.r_2.e(new y_2(inputLabel, isFormComplete, feedbackAction1)), onFinished,
                M0.b_2.b($composer, -291838127, true, new PinContent()), $composer, changedShifted & 7168 | 0x6030);
        if (c_2.G()) {
            c_2.R();
        }
        E0_2 endRestartGroup = $composer.v();
        if (endRestartGroup != null) {
            final class RestartSetUpYourPinLayout extends u_2 implements Function2 {
                RestartSetUpYourPinLayout() {
                    super(2);
                }

                public final void restart(Composer composer2, int flags) {
                    // The restart goes through the public accessor because this function is
                    // private.
                    AccessDialogComposables.accessSetUpYourPinLayout(viewModel, titleRes, bodyRes, annotatedString, onFinished, composer2, u0_2.a($changed | 1));
                }

                @Override
                public Object w(Object o, Object o1) {
                    restart((Composer) o, ((Number) o1).intValue());
                    return pf.L_2.a;
                }
            }
            endRestartGroup.a(new RestartSetUpYourPinLayout());
        }
    }

    /**
     * Reading the value here subscribes the calling scope to changes in the collected card format;
     * the value is null until a format is available.
     */
    private static final CardFormatJson getCardFormat(Y0_2 composeState) {
        return (CardFormatJson) composeState.getValue();
    }

    // Entry point used by the restart scope of SetUpYourPinLayout.
    public static final void accessSetUpYourPinLayout(SubmitAccessAssetsDialogViewModel viewModel, int titleRes, int bodyRes, s1.d_2 annotatedString,
            Function0 onFinished, Composer composer, int $changed) {
        SetUpYourPinLayout(viewModel, titleRes, bodyRes, annotatedString, onFinished, composer, $changed);
    }

    // Entry point for reading the card format state from the lambda classes.
    public static final CardFormatJson accessCardFormat(Y0_2 composeState) {
        return getCardFormat(composeState);
    }

}
