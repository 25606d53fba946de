package booking.ui.components;

import C0.b1_2;
import C0.f1_2;
import C0.h1_2;
import C0.k_2;
import C0.s0_2;

import Df.Intrinsics;
import Df.u_2;

import E0.G0_2;
import E0.d1_2;
import E0.e_2;
import E0.i_2;
import E0.r_2;

import E1.h_2;

import androidx.compose.foundation.layout.o_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import app.res.Strings;
import app.theme.SwpColorsRes;
import app.theme.ThemeKt;

import k1.D_2;
import k1.v_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import n0.G_2;
import n0.H_2;
import n0.I_2;
import n0.K_2;
import n0.g_2;

import pf.L_2;

/**
 * Dialog body: a title, the time picker bound to the shared state, and a row of dismiss and
 * confirm buttons aligned right by a weighted spacer.
 */
final class TimePickerContent extends u_2 implements Function2 {
    final h1_2 val$timeState;
    final Function0 val$onDismiss;
    final Function2 val$onTimeSelected;

    TimePickerContent(h1_2 timeState, Function0 onDismiss, Function2 onTimeSelected) {
        super(2);
        val$timeState = timeState;
        val$onDismiss = onDismiss;
        val$onTimeSelected = onTimeSelected;
    }

    public final void renderTimePickerContent(Composer composer, int changed) {
        // Skips recomposition when the inputs are unchanged and skipping is allowed.
        if ((changed & 0xb) == 2 && composer.r()) {
            composer.z();
        } else {
            if (androidx.compose.runtime.c_2.G()) {
                androidx.compose.runtime.c_2.S(-391065168, changed, -1,
                        "com.mitanix.feature_booking.ui.view.components.TimePickerModal.<anonymous>.<anonymous> (SwpTimeSelectorCompose.kt:372)");
            }
            Modifier.a_2 modifierCompanion = Modifier.a_5;
            Modifier modifier = o_2.i(modifierCompanion, h_2.w(24));
            R0.b_2.a_2 alignment = R0.b_2.a;
            R0.b_2.b_3 columnAlignment = alignment.g();
            h1_2 timeState = val$timeState;
            Function0 onDismiss = val$onDismiss;
            Function2 onTimeSelected = val$onTimeSelected;
            // The column layout node follows the same emit-or-reuse pattern as in the selector:
            // check the applier, create or reuse the node, and update policy, locals and hash only
            // when needed.
            composer.e(-483455358);
            n0.b_2 temp = n0.b_2.a;
            D_2 columnPolicy = g_2.a(temp.g(), columnAlignment, composer, 48);
            composer.e(-1323940314);
            int columnHash = i_2.a(composer, 0);
            r_2 columnLocals = composer.C();
            m1.g_2.a_2 node = m1.g_2.R;
            Function0 columnFactory = node.a();
            Function3 columnContent = v_2.b(modifier);
            if (!(composer.t() instanceof e_2)) {
                i_2.c();
            }
            composer.q();
            if (composer.l()) {
                composer.w(columnFactory);
            } else {
                composer.E();
            }
            Composer columnUpdater = d1_2.a(composer);
            d1_2.c(columnUpdater, columnPolicy, node.c());
            d1_2.c(columnUpdater, columnLocals, node.e());
            Function2 columnSetHash = node.b();
            if (columnUpdater.l() || !Intrinsics.c(columnUpdater.f(), columnHash)) {
                columnUpdater.F(columnHash);
                columnUpdater.y(columnHash, columnSetHash);
            }
            columnContent.m(G0_2.a(G0_2.b(composer)), composer, 0);
            composer.e(2058660585);
            n0.i_2 columnScope = n0.i_2.a;
            Modifier titleModifier = o_2.m(androidx.compose.foundation.layout.r_2.f(modifierCompanion, 0.0f, 1, null), 0.0f, 0.0f, 0.0f, h_2.w(20), 7, null);
            String title = p1.i_2.a(Strings.changeTime, composer, 0);
            TextStyle style = s0_2.a.c(composer, s0_2.b).b();
            b1_2.b(title, titleModifier, ThemeKt.getColors(composer, 0)
                    .titleColor(composer, SwpColorsRes.STABLE_FLAGS),
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer,
                    48, 0, 65528);
            // The picker edits timeState directly, and nothing is reported until confirm is
            // pressed.
            f1_2.l(timeState, null, null, 0, composer, 0, 14);
            Modifier buttonRowModifier = androidx.compose.foundation.layout.r_2.f(androidx.compose.foundation.layout.r_2.g(modifierCompanion, h_2.w(40)),
                    0.0f, 1, null);
            composer.e(693286680);
            D_2 rowPolicy = G_2.a(temp.f(), alignment.l(), composer, 0);
            composer.e(-1323940314);
            int rowHash = i_2.a(composer, 0);
            r_2 rowLocals = composer.C();
            Function0 rowFactory = node.a();
            Function3 rowContent = v_2.b(buttonRowModifier);
            if (!(composer.t() instanceof e_2)) {
                i_2.c();
            }
            composer.q();
            if (composer.l()) {
                composer.w(rowFactory);
            } else {
                composer.E();
            }
            Composer rowUpdater = d1_2.a(composer);
            d1_2.c(rowUpdater, rowPolicy, node.c());
            d1_2.c(rowUpdater, rowLocals, node.e());
            Function2 rowSetHash = node.b();
            if (rowUpdater.l() || !Intrinsics.c(rowUpdater.f(), rowHash)) {
                rowUpdater.F(rowHash);
                rowUpdater.y(rowHash, rowSetHash);
            }
            rowContent.m(G0_2.a(G0_2.b(composer)), composer, 0);
            composer.e(2058660585);
            I_2 rowScope = I_2.a;
            // The spacer takes all free width, which pushes both buttons to the end of the 40dp
            // row.
            K_2.a(H_2.b(rowScope, modifierCompanion, 1.0f, false, 2, null), composer, 0);
            composer.e(1191837706);
            // The dismiss wrapper is rebuilt only when onDismiss changes, so a stable callback
            // keeps the same instance across recompositions.
            boolean changedDismiss = composer.k(onDismiss);
            Object dismissSlot = composer.f();
            if (changedDismiss || dismissSlot == Composer.a.a()) {
                dismissSlot = new PickerAction(onDismiss);
                composer.F(dismissSlot);
            }
            Function0 onDismissClick = (Function0) dismissSlot;
            composer.L();
            TimeSelectorSingletons singletons = TimeSelectorSingletons.instance;
            k_2.c(onDismissClick, null, false, null, null, null, null, null, null, singletons.getTextButtonLabelThree(), composer, 805306368, 510);
            composer.e(1191837913);
            // Confirm depends on both the callback and the state object. If either changes, a new
            // action is built so that it never reads a replaced state.
            boolean changedConfirm = composer.k(onTimeSelected) |
                    composer.P(timeState);
            Object confirmSlot = composer.f();
            if (changedConfirm || confirmSlot == Composer.a.a()) {
                confirmSlot = new PickerChangeAction(onTimeSelected, timeState);
                composer.F(confirmSlot);
            }
            Function0 onConfirmClick = (Function0) confirmSlot;
            composer.L();
            k_2.c(onConfirmClick, null, false, null, null, null, null, null, null, singletons.getTextButtonLabelFour(), composer, 805306368, 510);
            // These end calls close, in reverse order, every group and node opened above. Removing
            // or reordering them unbalances the slot table.
            composer.L();
            composer.M();
            composer.L();
            composer.L();
            composer.L();
            composer.M();
            composer.L();
            composer.L();
            if (androidx.compose.runtime.c_2.G()) {
                androidx.compose.runtime.c_2.R();
            }
        }
    }

    @Override
    public Object w(Object composer, Object changed) {
        renderTimePickerContent((Composer) composer, ((Number) changed).intValue());
        return L_2.a;
    }
}
