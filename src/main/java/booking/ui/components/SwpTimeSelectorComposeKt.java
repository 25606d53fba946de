package booking.ui.components;

import C0.I0_2;
import C0.K_2;
import C0.N_2;
import C0.O_2;
import C0.R0_2;
import C0.b1_2;
import C0.f1_2;
import C0.h1_2;
import C0.j0_2;
import C0.k0_2;
import C0.k_2;
import C0.s0_2;

import Df.Intrinsics;
import Df.u_2;

import E0.E0_2;
import E0.G0_2;
import E0.Q0_2;
import E0.d1_2;
import E0.u0_2;

import U0.e_2;

import Wg.l_2;

import android.content.Context;
import android.text.format.DateFormat;

import androidx.compose.foundation.layout.d_2;
import androidx.compose.foundation.layout.f_2;
import androidx.compose.foundation.layout.o_2;
import androidx.compose.foundation.layout.r_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.W_2;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;

import app.res.Drawables;
import app.res.Strings;
import app.theme.SwpColorsRes;
import app.theme.ThemeKt;
import app.work.DateTimeUtils;

import com.mitanix.component_booking.data.json.entity.Default;
import com.mitanix.component_booking.data.json.entity.Range;

import k1.D_2;
import k1.v_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import n0.G_2;
import n0.I_2;
import n0.h_2;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.MutableInterval;
import org.joda.time.base.BaseDateTime;

import p1.i_2;

import pf.L_2;
import pf.t_2;
import pf.z_2;

import t0.g_2;

public abstract class SwpTimeSelectorComposeKt {

    /**
     * Draws the date row, an optional interval row with its "change" link and, once opened, the
     * start and end time rows; every edit goes out through onSelectedTimeChanged and never changes
     * selectedInterval in place.
     */
    public static final void SwpTimeSelectorCompose(h_2 columnScope, MutableInterval selectedInterval,
            Default defaultValue, DateTimeZone timeZone, Function1 onSelectedTimeChanged, Composer composer,
            int changed, int defaults) {
        Intrinsics.h(columnScope, "<this>");
        Intrinsics.h(onSelectedTimeChanged, "onSelectedTimeChanged");
        Composer restartComposer = composer.o(-602532967);
        Default resolvedDefault;
        // Bit 2 of defaults means the caller left out the default value, so it is taken as null.
        if ((defaults & 2) != 0) {
            resolvedDefault = null;
        } else {
            resolvedDefault = defaultValue;
        }
        // Bit 4 of defaults means the caller left out the zone. A null zone is resolved later by
        // defaultInterval.
        DateTimeZone resolvedZone = (defaults & 4) != 0 ? null : timeZone;
        if (androidx.compose.runtime.c_2.G()) {
            androidx.compose.runtime.c_2.S(-602532967, changed, -1,
                    "com.mitanix.feature_booking.ui.view.components.SwpTimeSelectorCompose (SwpTimeSelectorCompose.kt:70)");
        }
        // The three state slots below are created only on the first composition and reused after
        // that. Re-creating them on recomposition would close any dialog that is open.
        restartComposer.e(287163488);
        Object datePickerSlot = restartComposer.f();
        Composer.a_2 composerCompanion = Composer.a;
        if (datePickerSlot == composerCompanion.a()) {
            datePickerSlot = Q0_2.j(Boolean.FALSE, null, 2, null);
            restartComposer.F(datePickerSlot);
        }
        MutableState datePickerShown = (MutableState) datePickerSlot;
        restartComposer.L();
        restartComposer.e(287163550);
        Object timeSectionSlot = restartComposer.f();
        if (timeSectionSlot == composerCompanion.a()) {
            timeSectionSlot = Q0_2.j(Boolean.FALSE, null, 2, null);
            restartComposer.F(timeSectionSlot);
        }
        MutableState timeSectionShown = (MutableState) timeSectionSlot;
        restartComposer.L();
        restartComposer.e(287163611);
        Object timePickerSlot = restartComposer.f();
        if (timePickerSlot == composerCompanion.a()) {
            Boolean hidden = Boolean.FALSE;
            // Both flags start false, so no time picker is shown until a time row is clicked.
            timePickerSlot = Q0_2.j(z_2.a(hidden, hidden), null, 2, null);
            restartComposer.F(timePickerSlot);
        }
        // pair of (time picker visible, editing the start time)
        MutableState timePickerRequest = (MutableState) timePickerSlot;
        restartComposer.L();
        restartComposer.e(287163674);
        // The title is shown only while an interval exists.
        if (selectedInterval != null) {
            String title = i_2.a(Strings.timeSelectorTitle, restartComposer, 0);
            long titleColor = ThemeKt.getColors(restartComposer, 0).textColor(restartComposer, SwpColorsRes.STABLE_FLAGS);
            TextStyle titleStyle = s0_2.a.c(restartComposer, s0_2.b).m();
            b1_2.b(title, o_2.m(Modifier.a_5, 0.0F, 0.0F, 0.0F, E1.h_2.w(8), 7, null), titleColor, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, restartComposer, 48, 0, 65528);
            L_2 unit = L_2.a;
        }
        restartComposer.L();
        Modifier.a_2 modifierCompanion = Modifier.a_5;
        Modifier fullWidth = r_2.f(modifierCompanion, 0.0F, 1, null);
        float rowHeight = 72;
        Modifier fixedHeight = r_2.j(fullWidth, E1.h_2.w(rowHeight));
        float smallSpacing = 8;
        Modifier clipped = e_2.a(fixedHeight, g_2.c(E1.h_2.w(smallSpacing)));
        SwpColorsRes colors = ThemeKt.getColors(restartComposer, 0);
        int colorsFlags = SwpColorsRes.STABLE_FLAGS;
        Modifier dateBoxBackground = androidx.compose.foundation.c_2.d(clipped,
                colors.backgroundColor(restartComposer, colorsFlags), null, 2, null);
        // The date box click never opens the picker without an interval. It first emits the
        // default interval, and a later click opens the picker once the caller has passed that
        // interval back in.
        final class DateBoxClick extends u_2 implements Function0 {
            DateBoxClick() {
                super(0);
            }

            public final void run() {
                // without a selected interval the click only applies the default one
                if (selectedInterval == null) {
                    onSelectedTimeChanged.p(SwpTimeSelectorComposeKt.access$defaultInterval(resolvedDefault, resolvedZone));
                } else {
                    SwpTimeSelectorComposeKt.access$setDatePickerShown(datePickerShown, true);
                }
            }

            @Override
            public Object invoke() {
                run();
                return L_2.a;
            }
        }
        // The date box gets its background before the click handler is applied, so the ripple and
        // the hit area both cover the clipped 72dp box.
        Modifier dateBoxModifier = androidx.compose.foundation.e_2.e(dateBoxBackground, false, null, null,
                new DateBoxClick(), 7, null);
        restartComposer.e(733328855);
        R0.b_2.a_2 alignment = R0.b_2.a;
        D_2 dateBoxPolicy = d_2.g(alignment.o(), false, restartComposer, 0);
        restartComposer.e(-1323940314);
        int dateBoxHash = E0.i_2.a(restartComposer, 0);
        E0.r_2 dateBoxLocals = restartComposer.C();
        m1.g_2.a_2 node = m1.g_2.R;
        Function0 dateBoxFactory = node.a();
        Function3 dateBoxContent = v_2.b(dateBoxModifier);
        // Standard layout node emission: it fails early if the applier is of the wrong type, then
        // creates or reuses the node and updates its policy, locals and composite hash. The same
        // pattern repeats for every box and row below.
        if (!(restartComposer.t() instanceof E0.e_2)) {
            E0.i_2.c();
        }
        restartComposer.q();
        if (restartComposer.l()) {
            restartComposer.w(dateBoxFactory);
        } else {
            restartComposer.E();
        }
        Composer dateBoxUpdater = d1_2.a(restartComposer);
        d1_2.c(dateBoxUpdater, dateBoxPolicy, node.c());
        d1_2.c(dateBoxUpdater, dateBoxLocals, node.e());
        Function2 dateBoxSetHash = node.b();
        // The hash is written again only when the node is new or the stored value differs, so the
        // setter does not run on every recomposition.
        if (dateBoxUpdater.l() || !Intrinsics.c(dateBoxUpdater.f(), dateBoxHash)) {
            dateBoxUpdater.F(dateBoxHash);
            dateBoxUpdater.y(dateBoxHash, dateBoxSetHash);
        }
        dateBoxContent.m(G0_2.a(G0_2.b(restartComposer)), restartComposer, 0);
        restartComposer.e(2058660585);
        n0.c_2 boxScope = f_2.a;
        Modifier dateRowModifier = boxScope.c(modifierCompanion, alignment.h());
        R0.b_2.c_2 dateRowAlignment = alignment.i();
        restartComposer.e(693286680);
        n0.b_2 arrangement = n0.b_2.a;
        D_2 dateRowPolicy = G_2.a(arrangement.f(), dateRowAlignment, restartComposer, 48);
        restartComposer.e(-1323940314);
        int dateRowHash = E0.i_2.a(restartComposer, 0);
        E0.r_2 dateRowLocals = restartComposer.C();
        Function0 dateRowFactory = node.a();
        Function3 dateRowContent = v_2.b(dateRowModifier);
        if (!(restartComposer.t() instanceof E0.e_2)) {
            E0.i_2.c();
        }
        restartComposer.q();
        if (restartComposer.l()) {
            restartComposer.w(dateRowFactory);
        } else {
            restartComposer.E();
        }
        Composer dateRowUpdater = d1_2.a(restartComposer);
        d1_2.c(dateRowUpdater, dateRowPolicy, node.c());
        d1_2.c(dateRowUpdater, dateRowLocals, node.e());
        Function2 dateRowSetHash = node.b();
        if (dateRowUpdater.l() || !Intrinsics.c(dateRowUpdater.f(), dateRowHash)) {
            dateRowUpdater.F(dateRowHash);
            dateRowUpdater.y(dateRowHash, dateRowSetHash);
        }
        dateRowContent.m(G0_2.a(G0_2.b(restartComposer)), restartComposer, 0);
        restartComposer.e(2058660585);
        I_2 rowScope = I_2.a;
        a1.c_2 calendarPainter = p1.e_2.d(Drawables.calendarIcon, restartComposer, 0);
        long calendarTint = ThemeKt.getColors(restartComposer, 0).iconColor(restartComposer, colorsFlags);
        float horizontalPadding = 16;
        k0_2.a(calendarPainter, "Calendar", o_2.k(modifierCompanion, E1.h_2.w(horizontalPadding), 0.0F, 2, null),
                calendarTint, restartComposer, 440, 0);
        DateTime start;
        String formattedDate;
        // A missing interval or start shows the placeholder string instead of a date.
        if (selectedInterval != null && (start = selectedInterval.g()) != null) {
            formattedDate = DateTimeUtils.formatDate(start);
        } else {
            formattedDate = null;
        }
        restartComposer.e(370699623);
        String dateText = formattedDate == null ? i_2.a(Strings.datePlaceholder, restartComposer, 0) : formattedDate;
        restartComposer.L();
        long dateColor = ThemeKt.getColors(restartComposer, 0).textColor(restartComposer, colorsFlags);
        s0_2 theme = s0_2.a;
        int themeFlags = s0_2.b;
        b1_2.b(dateText, null, dateColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                theme.c(restartComposer, themeFlags).b(), restartComposer, 0, 0, 65530);
        restartComposer.L();
        restartComposer.M();
        restartComposer.L();
        restartComposer.L();
        Modifier arrowRowModifier = boxScope.c(modifierCompanion, alignment.f());
        R0.b_2.c_2 arrowRowAlignment = alignment.i();
        restartComposer.e(693286680);
        D_2 arrowRowPolicy = G_2.a(arrangement.f(), arrowRowAlignment, restartComposer, 48);
        restartComposer.e(-1323940314);
        int arrowRowHash = E0.i_2.a(restartComposer, 0);
        E0.r_2 arrowRowLocals = restartComposer.C();
        Function0 arrowRowFactory = node.a();
        Function3 arrowRowContent = v_2.b(arrowRowModifier);
        if (!(restartComposer.t() instanceof E0.e_2)) {
            E0.i_2.c();
        }
        restartComposer.q();
        if (restartComposer.l()) {
            restartComposer.w(arrowRowFactory);
        } else {
            restartComposer.E();
        }
        Composer arrowRowUpdater = d1_2.a(restartComposer);
        d1_2.c(arrowRowUpdater, arrowRowPolicy, node.c());
        d1_2.c(arrowRowUpdater, arrowRowLocals, node.e());
        Function2 arrowRowSetHash = node.b();
        if (arrowRowUpdater.l() || !Intrinsics.c(arrowRowUpdater.f(), arrowRowHash)) {
            arrowRowUpdater.F(arrowRowHash);
            arrowRowUpdater.y(arrowRowHash, arrowRowSetHash);
        }
        arrowRowContent.m(G0_2.a(G0_2.b(restartComposer)), restartComposer, 0);
        restartComposer.e(2058660585);
        // Moves both bounds by the same one-step change, so the length of the interval is kept.
        // Without an interval it emits the default interval instead.
        final class PreviousDayClick extends u_2 implements Function0 {
            PreviousDayClick() {
                super(0);
            }

            public final void run() {
                Function1 callback = onSelectedTimeChanged;
                Rh.d_2 interval = selectedInterval;
                callback.p(interval != null ? new MutableInterval(interval.g().l0(1), interval.f().l0(1))
                        : SwpTimeSelectorComposeKt.access$defaultInterval(resolvedDefault, resolvedZone));
            }

            @Override
            public Object invoke() {
                run();
                return L_2.a;
            }
        }
        PreviousDayClick previousDayClick = new PreviousDayClick();
        TimeSelectorSingletons singletons = TimeSelectorSingletons.instance;
        j0_2.a(previousDayClick, null, false, null, null, singletons.getPreviousDayIcon(), restartComposer, 196608, 30);
        // Mirrors PreviousDayClick in the other direction, with the same fallback to the default
        // interval.
        final class NextDayClick extends u_2 implements Function0 {
            NextDayClick() {
                super(0);
            }

            public final void run() {
                Function1 callback = onSelectedTimeChanged;
                Rh.d_2 interval = selectedInterval;
                callback.p(interval != null ? new MutableInterval(interval.g().r0(1), interval.f().r0(1))
                        : SwpTimeSelectorComposeKt.access$defaultInterval(resolvedDefault, resolvedZone));
            }

            @Override
            public Object invoke() {
                run();
                return L_2.a;
            }
        }
        NextDayClick nextDayClick = new NextDayClick();
        Function2 nextDayIcon = singletons.getNextDayIcon();
        j0_2.a(nextDayClick, null, false, null, null, nextDayIcon, restartComposer, 196608, 30);
        restartComposer.L();
        restartComposer.M();
        restartComposer.L();
        restartComposer.L();
        restartComposer.L();
        restartComposer.M();
        restartComposer.L();
        restartComposer.L();
        restartComposer.e(287166068);
        // The date dialog is composed only while the flag is set. Clearing the flag removes it
        // from composition.
        if (isDatePickerShown(datePickerShown)) {
            // Applies the same change from the picked date to both bounds, then closes the dialog.
            // When no interval exists, the pick is ignored and the default interval is emitted.
            final class DatePicked extends u_2 implements Function1 {
                DatePicked() {
                    super(1);
                }

                public final void invoke(DateTime selectedDate) {
                    Intrinsics.h(selectedDate, "selectedDate");
                    Function1 callback = onSelectedTimeChanged;
                    Rh.d_2 interval = selectedInterval;
                    callback.p(interval != null
                            ? new MutableInterval(interval.g().C0(selectedDate.y0()), interval.f().C0(selectedDate.y0()))
                            : SwpTimeSelectorComposeKt.access$defaultInterval(resolvedDefault, resolvedZone));
                    SwpTimeSelectorComposeKt.access$setDatePickerShown(datePickerShown, false);
                }

                @Override
                public Object p(Object value) {
                    invoke((DateTime) value);
                    return L_2.a;
                }
            }
            DatePicked onDatePicked = new DatePicked();
            restartComposer.e(287166451);
            // The dismiss handler only touches remembered state, so it is built once and cached in
            // the slot.
            Object dismissSlot = restartComposer.f();
            if (dismissSlot == composerCompanion.a()) {
                final class DismissDatePicker extends u_2 implements Function0 {
                    DismissDatePicker() {
                        super(0);
                    }

                    public final void run() {
                        SwpTimeSelectorComposeKt.access$setDatePickerShown(datePickerShown, false);
                    }

                    @Override
                    public Object invoke() {
                        run();
                        return L_2.a;
                    }
                }
                dismissSlot = new DismissDatePicker();
                restartComposer.F(dismissSlot);
            }
            Function0 onDismissDatePicker = (Function0) dismissSlot;
            restartComposer.L();
            DatePickerModal(selectedInterval, onDatePicked, onDismissDatePicker, restartComposer, 392);
        }
        restartComposer.L();
        restartComposer.e(287166524);
        // The interval row, and with it the link that opens the time section, exists only when an
        // interval is set. The time section stays open even if the interval later becomes null.
        if (selectedInterval != null) {
            Modifier intervalRowModifier = o_2.i(columnScope.a(modifierCompanion, alignment.j()),
                    E1.h_2.w(smallSpacing));
            restartComposer.e(693286680);
            D_2 intervalRowPolicy = G_2.a(arrangement.f(), alignment.l(), restartComposer, 0);
            restartComposer.e(-1323940314);
            int intervalRowHash = E0.i_2.a(restartComposer, 0);
            E0.r_2 intervalRowLocals = restartComposer.C();
            Function0 intervalRowFactory = node.a();
            Function3 intervalRowContent = v_2.b(intervalRowModifier);
            if (!(restartComposer.t() instanceof E0.e_2)) {
                E0.i_2.c();
            }
            restartComposer.q();
            if (restartComposer.l()) {
                restartComposer.w(intervalRowFactory);
            } else {
                restartComposer.E();
            }
            Composer intervalRowUpdater = d1_2.a(restartComposer);
            d1_2.c(intervalRowUpdater, intervalRowPolicy, node.c());
            d1_2.c(intervalRowUpdater, intervalRowLocals, node.e());
            Function2 intervalRowSetHash = node.b();
            if (intervalRowUpdater.l() || !Intrinsics.c(intervalRowUpdater.f(), intervalRowHash)) {
                intervalRowUpdater.F(intervalRowHash);
                intervalRowUpdater.y(intervalRowHash, intervalRowSetHash);
            }
            intervalRowContent.m(G0_2.a(G0_2.b(restartComposer)), restartComposer, 0);
            restartComposer.e(2058660585);
            DateTime intervalStart = selectedInterval.g();
            Intrinsics.g(intervalStart, "getStart(...)");
            String intervalStartText = DateTimeUtils.formatTime(intervalStart);
            DateTime intervalEnd = selectedInterval.f();
            Intrinsics.g(intervalEnd, "getEnd(...)");
            // Shown as "start - end", for example "09:00 - 10:00" when formatTime gives hour and
            // minute.
            String intervalText = intervalStartText + " - " + DateTimeUtils.formatTime(intervalEnd);
            long intervalColor = ThemeKt.getColors(restartComposer, 0).textColor(restartComposer, colorsFlags);
            TextStyle intervalStyle = theme.c(restartComposer, themeFlags).b();
            b1_2.b(intervalText, o_2.m(modifierCompanion, 0.0F, 0.0F, E1.h_2.w(horizontalPadding), 0.0F, 11, null),
                    intervalColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, intervalStyle,
                    restartComposer, 48, 0, 65528);
            String changeText = i_2.a(Strings.changeTime, restartComposer, 0);
            long changeColor = ThemeKt.getColors(restartComposer, 0).textColor(restartComposer, colorsFlags);
            TextStyle changeStyle = theme.c(restartComposer, themeFlags).b();
            TextDecoration decoration = TextDecoration.b.d();
            restartComposer.e(370702063);
            Object changeClickSlot = restartComposer.f();
            // Opening the time section only touches remembered state, so one cached instance is
            // enough.
            if (changeClickSlot == composerCompanion.a()) {
                final class ShowTimeSection extends u_2 implements Function0 {
                    ShowTimeSection() {
                        super(0);
                    }

                    public final void run() {
                        SwpTimeSelectorComposeKt.access$setTimeSectionShown(timeSectionShown, true);
                    }

                    @Override
                    public Object invoke() {
                        run();
                        return L_2.a;
                    }
                }
                changeClickSlot = new ShowTimeSection();
                restartComposer.F(changeClickSlot);
            }
            Function0 onChangeClick = (Function0) changeClickSlot;
            restartComposer.L();
            b1_2.b(changeText, androidx.compose.foundation.e_2.e(modifierCompanion, false, null, null, onChangeClick, 7,
                    null), changeColor, 0L, null, null, null, 0L, decoration, null, 0L, 0, false, 0, 0, null,
                    changeStyle, restartComposer, 100663296, 0, 65272);
            restartComposer.L();
            restartComposer.M();
            restartComposer.L();
            restartComposer.L();
            L_2 unit = L_2.a;
        }
        restartComposer.L();
        // Once opened, the time section is never closed by any code in this composable.
        if (isTimeSectionShown(timeSectionShown)) {
            Modifier startBoxBackground = androidx.compose.foundation.c_2.d(e_2.a(r_2.j(r_2.f(modifierCompanion, 0.0F,
                    1, null), E1.h_2.w(rowHeight)), g_2.c(E1.h_2.w(smallSpacing))),
                    ThemeKt.getColors(restartComposer, 0).backgroundColor(restartComposer, colorsFlags), null, 2, null);
            restartComposer.e(287167612);
            Object startClickSlot = restartComposer.f();
            if (startClickSlot == composerCompanion.a()) {
                // Sets (visible, editing start) to (true, true).
                final class StartTimeClick extends u_2 implements Function0 {
                    StartTimeClick() {
                        super(0);
                    }

                    public final void run() {
                        Boolean visible = Boolean.TRUE;
                        SwpTimeSelectorComposeKt.access$setTimePickerRequest(timePickerRequest, z_2.a(visible, visible));
                    }

                    @Override
                    public Object invoke() {
                        run();
                        return L_2.a;
                    }
                }
                startClickSlot = new StartTimeClick();
                restartComposer.F(startClickSlot);
            }
            Function0 onStartTimeClick = (Function0) startClickSlot;
            restartComposer.L();
            Modifier startBoxModifier = androidx.compose.foundation.e_2.e(startBoxBackground, false, null, null,
                    onStartTimeClick, 7, null);
            restartComposer.e(733328855);
            D_2 startBoxPolicy = d_2.g(alignment.o(), false, restartComposer, 0);
            restartComposer.e(-1323940314);
            int startBoxHash = E0.i_2.a(restartComposer, 0);
            E0.r_2 startBoxLocals = restartComposer.C();
            Function0 startBoxFactory = node.a();
            Function3 startBoxContent = v_2.b(startBoxModifier);
            if (!(restartComposer.t() instanceof E0.e_2)) {
                E0.i_2.c();
            }
            restartComposer.q();
            if (restartComposer.l()) {
                restartComposer.w(startBoxFactory);
            } else {
                restartComposer.E();
            }
            Composer startBoxUpdater = d1_2.a(restartComposer);
            d1_2.c(startBoxUpdater, startBoxPolicy, node.c());
            d1_2.c(startBoxUpdater, startBoxLocals, node.e());
            Function2 startBoxSetHash = node.b();
            if (startBoxUpdater.l() || !Intrinsics.c(startBoxUpdater.f(), startBoxHash)) {
                startBoxUpdater.F(startBoxHash);
                startBoxUpdater.y(startBoxHash, startBoxSetHash);
            }
            startBoxContent.m(G0_2.a(G0_2.b(restartComposer)), restartComposer, 0);
            restartComposer.e(2058660585);
            Modifier startRowModifier = boxScope.c(modifierCompanion, alignment.h());
            R0.b_2.c_2 startRowAlignment = alignment.i();
            restartComposer.e(693286680);
            D_2 startRowPolicy = G_2.a(arrangement.f(), startRowAlignment, restartComposer, 48);
            restartComposer.e(-1323940314);
            int startRowHash = E0.i_2.a(restartComposer, 0);
            E0.r_2 startRowLocals = restartComposer.C();
            Function0 startRowFactory = node.a();
            Function3 startRowContent = v_2.b(startRowModifier);
            if (!(restartComposer.t() instanceof E0.e_2)) {
                E0.i_2.c();
            }
            restartComposer.q();
            if (restartComposer.l()) {
                restartComposer.w(startRowFactory);
            } else {
                restartComposer.E();
            }
            Composer startRowUpdater = d1_2.a(restartComposer);
            d1_2.c(startRowUpdater, startRowPolicy, node.c());
            d1_2.c(startRowUpdater, startRowLocals, node.e());
            Function2 startRowSetHash = node.b();
            if (startRowUpdater.l() || !Intrinsics.c(startRowUpdater.f(), startRowHash)) {
                startRowUpdater.F(startRowHash);
                startRowUpdater.y(startRowHash, startRowSetHash);
            }
            startRowContent.m(G0_2.a(G0_2.b(restartComposer)), restartComposer, 0);
            restartComposer.e(2058660585);
            int timeIcon = Drawables.timeIcon;
            a1.c_2 startPainter = p1.e_2.d(timeIcon, restartComposer, 0);
            long startIconTint = ThemeKt.getColors(restartComposer, 0).iconColor(restartComposer, colorsFlags);
            Modifier startIconModifier = o_2.k(modifierCompanion, E1.h_2.w(horizontalPadding), 0.0F, 2, null);
            k0_2.a(startPainter, "Time", startIconModifier, startIconTint, restartComposer, 440, 0);
            b1_2.b(i_2.a(Strings.startTime, restartComposer, 0), null,
                    ThemeKt.getColors(restartComposer, 0).textColor(restartComposer, colorsFlags), 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, theme.c(restartComposer, themeFlags).b(), restartComposer,
                    0, 0, 65530);
            Modifier startTextModifier = o_2.k(r_2.f(modifierCompanion, 0.0F, 1, null), E1.h_2.w(horizontalPadding),
                    0.0F, 2, null);
            DateTime startTime;
            String startText;
            // If there is no interval, or the formatter yields null, an empty string is shown
            // rather than a placeholder.
            if (selectedInterval == null || (startTime = selectedInterval.g()) == null
                    || (startText = DateTimeUtils.formatTime(startTime)) == null) {
                startText = "";
            }
            long startTextColor = ThemeKt.getColors(restartComposer, 0).textColor(restartComposer, colorsFlags);
            TextAlign.a_2 textAlignCompanion = TextAlign.b;
            int startTextAlign = textAlignCompanion.b();
            TextStyle startTextStyle = theme.c(restartComposer, themeFlags).b();
            b1_2.b(startText, startTextModifier, startTextColor, 0L, null, null, null, 0L, null,
                    TextAlign.h(startTextAlign), 0L, 0, false, 0, 0, null, startTextStyle, restartComposer, 48, 0,
                    65016);
            restartComposer.L();
            restartComposer.M();
            restartComposer.L();
            restartComposer.L();
            restartComposer.L();
            restartComposer.M();
            restartComposer.L();
            restartComposer.L();
            // This differs from the start box only by the 8dp top padding that separates the two
            // boxes.
            Modifier endBoxBackground = androidx.compose.foundation.c_2.d(e_2.a(r_2.j(o_2.m(r_2.f(modifierCompanion,
                    0.0F, 1, null), 0.0F, E1.h_2.w(smallSpacing), 0.0F, 0.0F, 13, null), E1.h_2.w(rowHeight)),
                    g_2.c(E1.h_2.w(smallSpacing))),
                    ThemeKt.getColors(restartComposer, 0).backgroundColor(restartComposer, colorsFlags), null, 2, null);
            restartComposer.e(287169059);
            Object endClickSlot = restartComposer.f();
            if (endClickSlot == composerCompanion.a()) {
                // Sets (visible, editing start) to (true, false), so the picker edits the end.
                final class EndTimeClick extends u_2 implements Function0 {
                    EndTimeClick() {
                        super(0);
                    }

                    public final void run() {
                        SwpTimeSelectorComposeKt.access$setTimePickerRequest(timePickerRequest,
                                z_2.a(Boolean.TRUE, Boolean.FALSE));
                    }

                    @Override
                    public Object invoke() {
                        run();
                        return L_2.a;
                    }
                }
                endClickSlot = new EndTimeClick();
                restartComposer.F(endClickSlot);
            }
            Function0 onEndTimeClick = (Function0) endClickSlot;
            restartComposer.L();
            Modifier endBoxModifier = androidx.compose.foundation.e_2.e(endBoxBackground, false, null, null,
                    onEndTimeClick, 7, null);
            restartComposer.e(733328855);
            D_2 endBoxPolicy = d_2.g(alignment.o(), false, restartComposer, 0);
            restartComposer.e(-1323940314);
            int endBoxHash = E0.i_2.a(restartComposer, 0);
            E0.r_2 endBoxLocals = restartComposer.C();
            Function0 endBoxFactory = node.a();
            Function3 endBoxContent = v_2.b(endBoxModifier);
            if (!(restartComposer.t() instanceof E0.e_2)) {
                E0.i_2.c();
            }
            restartComposer.q();
            if (restartComposer.l()) {
                restartComposer.w(endBoxFactory);
            } else {
                restartComposer.E();
            }
            Composer endBoxUpdater = d1_2.a(restartComposer);
            d1_2.c(endBoxUpdater, endBoxPolicy, node.c());
            d1_2.c(endBoxUpdater, endBoxLocals, node.e());
            Function2 endBoxSetHash = node.b();
            if (endBoxUpdater.l() || !Intrinsics.c(endBoxUpdater.f(), endBoxHash)) {
                endBoxUpdater.F(endBoxHash);
                endBoxUpdater.y(endBoxHash, endBoxSetHash);
            }
            endBoxContent.m(G0_2.a(G0_2.b(restartComposer)), restartComposer, 0);
            restartComposer.e(2058660585);
            Modifier endRowModifier = boxScope.c(r_2.f(modifierCompanion, 0.0F, 1, null), alignment.h());
            R0.b_2.c_2 endRowAlignment = alignment.i();
            restartComposer.e(693286680);
            D_2 endRowPolicy = G_2.a(arrangement.f(), endRowAlignment, restartComposer, 48);
            restartComposer.e(-1323940314);
            int endRowHash = E0.i_2.a(restartComposer, 0);
            E0.r_2 endRowLocals = restartComposer.C();
            Function0 endRowFactory = node.a();
            Function3 endRowContent = v_2.b(endRowModifier);
            if (!(restartComposer.t() instanceof E0.e_2)) {
                E0.i_2.c();
            }
            restartComposer.q();
            if (restartComposer.l()) {
                restartComposer.w(endRowFactory);
            } else {
                restartComposer.E();
            }
            Composer endRowUpdater = d1_2.a(restartComposer);
            d1_2.c(endRowUpdater, endRowPolicy, node.c());
            d1_2.c(endRowUpdater, endRowLocals, node.e());
            Function2 endRowSetHash = node.b();
            if (endRowUpdater.l() || !Intrinsics.c(endRowUpdater.f(), endRowHash)) {
                endRowUpdater.F(endRowHash);
                endRowUpdater.y(endRowHash, endRowSetHash);
            }
            endRowContent.m(G0_2.a(G0_2.b(restartComposer)), restartComposer, 0);
            restartComposer.e(2058660585);
            a1.c_2 endPainter = p1.e_2.d(timeIcon, restartComposer, 0);
            long endIconTint = ThemeKt.getColors(restartComposer, 0).iconColor(restartComposer, colorsFlags);
            k0_2.a(endPainter, "Time", o_2.k(modifierCompanion, E1.h_2.w(horizontalPadding), 0.0F, 2, null),
                    endIconTint, restartComposer, 440, 0);
            b1_2.b(i_2.a(Strings.endTime, restartComposer, 0), null,
                    ThemeKt.getColors(restartComposer, 0).textColor(restartComposer, colorsFlags), 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, theme.c(restartComposer, themeFlags).b(), restartComposer,
                    0, 0, 65530);
            // Stays null when there is no interval, and TimePickerModal then starts from the
            // current time.
            DateTime pickerTime = null;
            Modifier endTextModifier = o_2.k(r_2.f(modifierCompanion, 0.0F, 1, null), E1.h_2.w(horizontalPadding),
                    0.0F, 2, null);
            DateTime endTime;
            String endText;
            if (selectedInterval == null || (endTime = selectedInterval.f()) == null
                    || (endText = DateTimeUtils.formatTime(endTime)) == null) {
                endText = "";
            }
            long endTextColor = ThemeKt.getColors(restartComposer, 0).textColor(restartComposer, colorsFlags);
            int endTextAlign = textAlignCompanion.b();
            TextStyle endTextStyle = theme.c(restartComposer, themeFlags).b();
            b1_2.b(endText, endTextModifier, endTextColor, 0L, null, null, null, 0L, null, TextAlign.h(endTextAlign),
                    0L, 0, false, 0, 0, null, endTextStyle, restartComposer, 48, 0, 65016);
            restartComposer.L();
            restartComposer.M();
            restartComposer.L();
            restartComposer.L();
            restartComposer.L();
            restartComposer.M();
            restartComposer.L();
            restartComposer.L();
            // The first flag of the pair decides visibility. The second is read once here and
            // captured by TimePicked, so a later change of the flag does not retarget an open
            // picker.
            if ((Boolean) getTimePickerRequest(timePickerRequest).c()) {
                boolean editingStart = (Boolean) getTimePickerRequest(timePickerRequest).d();
                if (editingStart) {
                    if (selectedInterval != null) {
                        pickerTime = selectedInterval.g();
                    }
                } else if (selectedInterval != null) {
                    pickerTime = selectedInterval.f();
                }
                // Sets the picked hour and minute on the chosen bound, keeping its date. If the
                // result reaches or passes the other bound, that bound is pushed away so that
                // start stays before end.
                final class TimePicked extends u_2 implements Function2 {
                    TimePicked() {
                        super(2);
                    }

                    public final void invoke(int hour, int minute) {
                        Function1 callback = onSelectedTimeChanged;
                        Rh.d_2 interval = selectedInterval;
                        MutableInterval updated;
                        if (interval != null) {
                            DateTime newStart;
                            DateTime newEnd;
                            if (editingStart) {
                                newStart = interval.g().J0(hour).N0(minute);
                                Intrinsics.g(newStart, "withMinuteOfHour(...)");
                                // The end is kept only when the new start is neither after nor
                                // equal to it. For example, with 09:00-10:00 and a new start of
                                // 11:30, the end becomes 12:30.
                                if (!newStart.B(interval.f()) && !newStart.O(interval.f())) {
                                    newEnd = interval.f();
                                    Intrinsics.e(newEnd);
                                } else {
                                    // the end follows one hour after the new start, capped at 23:59 of that day
                                    DateTime oneHourLater = newStart.s0(1);
                                    Intrinsics.g(oneHourLater, "plusHours(...)");
                                    // If start plus one hour falls on the next day, the end is
                                    // clamped to 23:59. For example, a start of 23:30 gives an end
                                    // of 23:59, not 00:30.
                                    if (DateTimeUtils.isSameDay(oneHourLater, newStart)) {
                                        newEnd = newStart.s0(1);
                                    } else {
                                        newEnd = newStart.J0(23).N0(59);
                                    }
                                    Intrinsics.e(newEnd);
                                }
                            } else {
                                newEnd = interval.f().J0(hour).N0(minute);
                                Intrinsics.g(newEnd, "withMinuteOfHour(...)");
                                // For example, with 09:00-10:00 and a new end of 08:00, the start
                                // becomes 07:00. A new end of 00:30 would give a start on the
                                // previous day, so the start becomes 00:00 instead.
                                if (!interval.g().B(newEnd) && !interval.g().O(newEnd)) {
                                    newStart = interval.g();
                                    Intrinsics.e(newStart);
                                } else {
                                    // the start moves one hour before the new end, floored at 00:00 of that day
                                    DateTime oneHourEarlier = newEnd.m0(1);
                                    Intrinsics.g(oneHourEarlier, "minusHours(...)");
                                    if (DateTimeUtils.isSameDay(oneHourEarlier, newEnd)) {
                                        newStart = newEnd.m0(1);
                                    } else {
                                        newStart = newEnd.J0(0).N0(0);
                                    }
                                    Intrinsics.e(newStart);
                                }
                            }
                            updated = new MutableInterval(newStart, newEnd);
                        } else {
                            updated = SwpTimeSelectorComposeKt.access$defaultInterval(resolvedDefault, resolvedZone);
                        }
                        // The picker is hidden only after the callback has run, so the new
                        // interval and the closed picker land in the same state change.
                        callback.p(updated);
                        MutableState request = timePickerRequest;
                        Boolean hidden = Boolean.FALSE;
                        SwpTimeSelectorComposeKt.access$setTimePickerRequest(request, z_2.a(hidden, hidden));
                    }

                    @Override
                    public Object w(Object first, Object second) {
                        invoke(((Number) first).intValue(), ((Number) second).intValue());
                        return L_2.a;
                    }
                }
                TimePicked onTimePicked = new TimePicked();
                restartComposer.e(287172285);
                Object closeSlot = restartComposer.f();
                // The close handler depends only on remembered state and is built once.
                if (closeSlot == composerCompanion.a()) {
                    final class CloseTimePicker extends u_2 implements Function0 {
                        CloseTimePicker() {
                            super(0);
                        }

                        public final void run() {
                            MutableState request = timePickerRequest;
                            Boolean hidden = Boolean.FALSE;
                            SwpTimeSelectorComposeKt.access$setTimePickerRequest(request, z_2.a(hidden, hidden));
                        }

                        @Override
                        public Object invoke() {
                            run();
                            return L_2.a;
                        }
                    }
                    closeSlot = new CloseTimePicker();
                    restartComposer.F(closeSlot);
                }
                Function0 onCloseTimePicker = (Function0) closeSlot;
                restartComposer.L();
                TimePickerModal(pickerTime, onTimePicked, onCloseTimePicker, restartComposer, 392);
            }
        }
        // Trace bookkeeping runs only while composition tracing is enabled, and each start call is
        // paired with an end call.
        if (androidx.compose.runtime.c_2.G()) {
            androidx.compose.runtime.c_2.R();
        }
        // Registers a lambda that recomposes this function with the same resolved arguments. The
        // lowest bit of changed is set so the restart forces recomposition.
        E0_2 scope = restartComposer.v();
        if (scope != null) {
            final class Restart extends u_2 implements Function2 {
                Restart() {
                    super(2);
                }

                public final void invoke(Composer restartedComposer, int ignored) {
                    SwpTimeSelectorComposeKt.SwpTimeSelectorCompose(columnScope, selectedInterval, resolvedDefault,
                            resolvedZone, onSelectedTimeChanged, restartedComposer, u0_2.a(changed | 1), defaults);
                }

                @Override
                public Object w(Object first, Object second) {
                    invoke((Composer) first, ((Number) second).intValue());
                    return L_2.a;
                }
            }
            scope.a(new Restart());
        }
    }

    /**
     * Date dialog whose initial selection is the interval start in epoch millis, or none. Confirm
     * passes the chosen date to onDateSelected and then calls onDismiss.
     */
    private static final void DatePickerModal(MutableInterval interval, Function1 onDateSelected, Function0 onDismiss,
            Composer composer, int changed) {
        Composer restartComposer = composer.o(1733617480);
        if (androidx.compose.runtime.c_2.G()) {
            androidx.compose.runtime.c_2.S(1733617480, changed, -1,
                    "com.mitanix.feature_booking.ui.view.components.DatePickerModal (SwpTimeSelectorCompose.kt:306)");
        }
        BaseDateTime start;
        Long initialSelection;
        if (interval != null && (start = interval.g()) != null) {
            initialSelection = start.m();
        } else {
            initialSelection = null;
        }
        O_2 datePickerState = N_2.K(initialSelection, null, null, 0, new I0_2() {
            @Override
            public boolean a(long utcTimeMillis) {
                // Only dates at or after a cutoff taken from the current time in a fixed zone can
                // be selected, so past days cannot be picked.
                return DateTime.q0(DateTimeZone.a).U0().m() <= utcTimeMillis;
            }
        }, restartComposer, 0, 14);
        final class ConfirmButton extends u_2 implements Function2 {
            ConfirmButton() {
                super(2);
            }

            public final void invoke(Composer buttonComposer, int buttonChanged) {
                // Skips recomposition when Compose reports that the inputs are unchanged and
                // skipping is allowed.
                if ((buttonChanged & 0xb) == 2 && buttonComposer.r()) {
                    buttonComposer.z();
                } else {
                    if (androidx.compose.runtime.c_2.G()) {
                        androidx.compose.runtime.c_2.S(2142814554, buttonChanged, -1,
                                "com.mitanix.feature_booking.ui.view.components.DatePickerModal.<anonymous> (SwpTimeSelectorCompose.kt:315)");
                    }
                    buttonComposer.e(-133084796);
                    // The confirm action is rebuilt whenever one of the captured callbacks or the
                    // picker state changes. A stale instance would report into an old callback.
                    boolean invalid = buttonComposer.k(onDateSelected) | buttonComposer.P(datePickerState)
                            | buttonComposer.k(onDismiss);
                    Object confirmSlot = buttonComposer.f();
                    if (invalid || confirmSlot == Composer.a.a()) {
                        confirmSlot = new DatePickerConfirmAction(onDateSelected, datePickerState, onDismiss);
                        buttonComposer.F(confirmSlot);
                    }
                    Function0 onConfirmClick = (Function0) confirmSlot;
                    buttonComposer.L();
                    k_2.c(onConfirmClick, null, false, null, null, null, null, null, null,
                            TimeSelectorSingletons.instance.getTextButtonLabelOne(), buttonComposer, 805306368, 510);
                    if (androidx.compose.runtime.c_2.G()) {
                        androidx.compose.runtime.c_2.R();
                    }
                }
            }

            @Override
            public Object w(Object first, Object second) {
                invoke((Composer) first, ((Number) second).intValue());
                return L_2.a;
            }
        }
        final class DismissButton extends u_2 implements Function2 {
            DismissButton() {
                super(2);
            }

            public final void invoke(Composer buttonComposer, int buttonChanged) {
                if ((buttonChanged & 0xb) == 2 && buttonComposer.r()) {
                    buttonComposer.z();
                } else {
                    if (androidx.compose.runtime.c_2.G()) {
                        androidx.compose.runtime.c_2.S(-1503559972, buttonChanged, -1,
                                "com.mitanix.feature_booking.ui.view.components.DatePickerModal.<anonymous> (SwpTimeSelectorCompose.kt:327)");
                    }
                    k_2.c(onDismiss, null, false, null, null, null, null, null, null,
                            TimeSelectorSingletons.instance.getTextButtonLabelTwo(), buttonComposer, 805306368, 510);
                    if (androidx.compose.runtime.c_2.G()) {
                        androidx.compose.runtime.c_2.R();
                    }
                }
            }

            @Override
            public Object w(Object first, Object second) {
                invoke((Composer) first, ((Number) second).intValue());
                return L_2.a;
            }
        }
        final class PickerContent extends u_2 implements Function3 {
            PickerContent() {
                super(3);
            }

            public final void invoke(h_2 $this$DatePickerDialog, Composer contentComposer, int contentChanged) {
                Intrinsics.h($this$DatePickerDialog, "$this$DatePickerDialog");
                if ((contentChanged & 0x51) == 16 && contentComposer.r()) {
                    contentComposer.z();
                } else {
                    if (androidx.compose.runtime.c_2.G()) {
                        androidx.compose.runtime.c_2.S(-745913295, contentChanged, -1,
                                "com.mitanix.feature_booking.ui.view.components.DatePickerModal.<anonymous> (SwpTimeSelectorCompose.kt:336)");
                    }
                    N_2.b(datePickerState, null, null, null, null, false, null, contentComposer, 0, 126);
                    if (androidx.compose.runtime.c_2.G()) {
                        androidx.compose.runtime.c_2.R();
                    }
                }
            }

            @Override
            public Object m(Object first, Object second, Object third) {
                invoke((h_2) first, (Composer) second, ((Number) third).intValue());
                return L_2.a;
            }
        }
        // The dialog's own dismiss path and the dismiss button both call the same onDismiss.
        K_2.a(onDismiss, M0.b_2.b(restartComposer, 2142814554, true, new ConfirmButton()), null,
                M0.b_2.b(restartComposer, -1503559972, true, new DismissButton()), null, 0.0F, null, null,
                M0.b_2.b(restartComposer, -745913295, true, new PickerContent()), restartComposer,
                changed >> 6 & 0xe | 0x6000c30, 244);
        if (androidx.compose.runtime.c_2.G()) {
            androidx.compose.runtime.c_2.R();
        }
        E0_2 scope = restartComposer.v();
        if (scope != null) {
            final class Restart extends u_2 implements Function2 {
                Restart() {
                    super(2);
                }

                public final void invoke(Composer restartedComposer, int ignored) {
                    SwpTimeSelectorComposeKt.access$DatePickerModal(interval, onDateSelected, onDismiss,
                            restartedComposer, u0_2.a(changed | 1));
                }

                @Override
                public Object w(Object first, Object second) {
                    invoke((Composer) first, ((Number) second).intValue());
                    return L_2.a;
                }
            }
            scope.a(new Restart());
        }
    }

    private static final boolean isDatePickerShown(MutableState state) {
        return (Boolean) state.getValue();
    }

    private static final void setDatePickerShown(MutableState state, boolean shown) {
        state.setValue(shown);
    }

    private static final boolean isTimeSectionShown(MutableState state) {
        return (Boolean) state.getValue();
    }

    private static final void setTimeSectionShown(MutableState state, boolean shown) {
        state.setValue(shown);
    }

    private static final t_2 getTimePickerRequest(MutableState state) {
        return (t_2) state.getValue();
    }

    private static final void setTimePickerRequest(MutableState state, t_2 request) {
        state.setValue(request);
    }

    /**
     * Time dialog that starts at the given time's hour and minute, or the current time when null.
     * It uses 24-hour mode when the device's system setting asks for it.
     */
    private static final void TimePickerModal(DateTime time, Function2 onTimeSelected, Function0 onDismiss,
            Composer composer, int changed) {
        Composer restartComposer = composer.o(1934463778);
        if (androidx.compose.runtime.c_2.G()) {
            androidx.compose.runtime.c_2.S(1934463778, changed, -1,
                    "com.mitanix.feature_booking.ui.view.components.TimePickerModal (SwpTimeSelectorCompose.kt:346)");
        }
        // The current time is read on every composition, but it only seeds the state the first
        // time.
        Rh.a_2 now = DateTime.p0();
        Context context = (Context) restartComposer.R(W_2.g());
        h1_2 timePickerState = f1_2.U((time == null ? now : time).U(), (time != null ? time : now).X(),
                DateFormat.is24HourFormat(context), restartComposer, 0, 0);
        final class DialogContent extends u_2 implements Function2 {
            DialogContent() {
                super(2);
            }

            public final void invoke(Composer dialogComposer, int dialogChanged) {
                if ((dialogChanged & 0xb) == 2 && dialogComposer.r()) {
                    dialogComposer.z();
                } else {
                    if (androidx.compose.runtime.c_2.G()) {
                        androidx.compose.runtime.c_2.S(1921325995, dialogChanged, -1,
                                "com.mitanix.feature_booking.ui.view.components.TimePickerModal.<anonymous> (SwpTimeSelectorCompose.kt:360)");
                    }
                    s0_2 theme = s0_2.a;
                    int themeFlags = s0_2.b;
                    t0.a_2 surfaceShape = theme.b(dialogComposer, themeFlags).a();
                    float elevation = E1.h_2.w(6);
                    Modifier.a_2 modifierCompanion = Modifier.a_5;
                    n0.u_2 intrinsicSize = n0.u_2.Min;
                    Modifier modifier = androidx.compose.foundation.layout.i_2.a(
                            androidx.compose.foundation.layout.i_2.b(modifierCompanion, intrinsicSize), intrinsicSize);
                    t0.a_2 backgroundShape = theme.b(dialogComposer, themeFlags).d();
                    R0_2.a(androidx.compose.foundation.c_2.c(modifier,
                            ThemeKt.getColors(dialogComposer, 0).backgroundColor(dialogComposer, SwpColorsRes.STABLE_FLAGS),
                            backgroundShape), surfaceShape, 0L, 0L, elevation, 0.0F, null,
                            M0.b_2.b(dialogComposer, -391065168, true,
                                    new TimePickerContent(timePickerState, onDismiss, onTimeSelected)),
                            dialogComposer, 12607488, 108);
                    if (androidx.compose.runtime.c_2.G()) {
                        androidx.compose.runtime.c_2.R();
                    }
                }
            }

            @Override
            public Object w(Object first, Object second) {
                invoke((Composer) first, ((Number) second).intValue());
                return L_2.a;
            }
        }
        // The window properties are fixed here and do not depend on the arguments.
        androidx.compose.ui.window.a_2.a(onDismiss,
                new androidx.compose.ui.window.g_2(false, false, null, false, false, 23, null),
                M0.b_2.b(restartComposer, 1921325995, true, new DialogContent()), restartComposer,
                changed >> 6 & 0xe | 0x1b0, 0);
        if (androidx.compose.runtime.c_2.G()) {
            androidx.compose.runtime.c_2.R();
        }
        E0_2 scope = restartComposer.v();
        if (scope != null) {
            final class Restart extends u_2 implements Function2 {
                Restart() {
                    super(2);
                }

                public final void invoke(Composer restartedComposer, int ignored) {
                    SwpTimeSelectorComposeKt.access$TimePickerModal(time, onTimeSelected, onDismiss, restartedComposer,
                            u0_2.a(changed | 1));
                }

                @Override
                public Object w(Object first, Object second) {
                    invoke((Composer) first, ((Number) second).intValue());
                    return L_2.a;
                }
            }
            scope.a(new Restart());
        }
    }

    public static final void access$DatePickerModal(MutableInterval interval, Function1 onDateSelected,
            Function0 onDismiss, Composer composer, int changed) {
        DatePickerModal(interval, onDateSelected, onDismiss, composer, changed);
    }

    public static final void access$setDatePickerShown(MutableState state, boolean shown) {
        setDatePickerShown(state, shown);
    }

    public static final void access$setTimeSectionShown(MutableState state, boolean shown) {
        setTimeSectionShown(state, shown);
    }

    public static final void access$setTimePickerRequest(MutableState state, t_2 request) {
        setTimePickerRequest(state, request);
    }

    public static final void access$TimePickerModal(DateTime time, Function2 onTimeSelected, Function0 onDismiss,
            Composer composer, int changed) {
        TimePickerModal(time, onTimeSelected, onDismiss, composer, changed);
    }

    public static final MutableInterval access$defaultInterval(Default defaultValue, DateTimeZone zone) {
        return defaultInterval(defaultValue, zone);
    }

    // Builds today's interval from the default range; the leading characters of a bound are the hour,
    // the trailing ones the minute. Without bounds the whole day is used.
    private static final MutableInterval defaultInterval(Default defaultValue, DateTimeZone zone) {
        String to = null;
        Range range;
        String from;
        if (defaultValue != null && (range = defaultValue.getRange()) != null) {
            from = range.getFrom();
        } else {
            from = null;
        }
        if (defaultValue != null) {
            Range toRange = defaultValue.getRange();
            if (toRange != null) {
                to = toRange.getTo();
            }
        }
        // Every bound is rebuilt from the current time in the resolved zone, so both fall on
        // today's date. A null zone falls back to DateTimeUtils.defaultZone().
        return new MutableInterval(from != null
                ? DateTime.q0(zone == null ? DateTimeUtils.defaultZone() : zone).L0(0)
                .J0(Integer.parseInt(l_2.e1(from, 2))).N0(Integer.parseInt(l_2.f1(from, 2)))
                : DateTime.q0(zone == null ? DateTimeUtils.defaultZone() : zone).L0(0),
                to != null
                ? DateTime.q0(zone == null ? DateTimeUtils.defaultZone() : zone).L0(0)
                .J0(Integer.parseInt(l_2.e1(to, 2))).N0(Integer.parseInt(l_2.f1(to, 2)))
                : DateTime.q0(zone == null ? DateTimeUtils.defaultZone() : zone).L0(0).r0(1).o0(1));
    }
}
