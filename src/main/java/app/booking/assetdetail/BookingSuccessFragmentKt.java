package app.booking.assetdetail;

import C0.b1_2;
import C0.k0_2;
import C0.s0_2;

import Df.s_2;

import E0.E0_2;
import E0.G0_2;
import E0.d1_2;
import E0.u0_2;

import E1.w_2;

import android.content.Context;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.text.TextStyle;

import com.mitanix.component_booking.data.json.entity.BookingAsset;
import com.mitanix.component_booking.data.json.response.Booking;

import k1.D_2;
import k1.v_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import n0.K_2;

import org.joda.time.DateTime;

import pf.L_2;

import app.work.DateTimeUtils;

import commonres.StringRes;
import bookingres.DrawableRes;

import theme.AppColors;
import app.theme.ThemeKt;

/**
 * Holder for the booking confirmation composable.
 */
public abstract class BookingSuccessFragmentKt {
    /**
     * Shows a checkmark in a ringed circle, the asset name, and the booked date range, stacked and
     * centred horizontally.
     */
    private static final void renderBookingSuccessScreen(final Booking booking, final BookingAsset bookingAsset, Composer composer, final int changed) {
        int $dirty = changed;
        Composer $composer = composer.o(1276118493);
        // Both parameters are compared by value (P). The skip check at 0x5b == 18 requires both to
        // be known unchanged.
        if ((changed & 0xe) == 0) {
            $dirty = ($composer.P(booking) ? 4 : 2) | changed;
        }
        if ((changed & 0x70) == 0) {
            $dirty |= $composer.P(bookingAsset) ? 32 : 16;
        }
        if (($dirty & 0x5b) == 18 && $composer.r()) {
            $composer.z();
        } else {
            if (ComposerKt.G()) {
                ComposerKt.traceEventStart(1276118493, $dirty, -1, "com.mitanix.feature_booking.ui.view.fragment.BookingSuccessScreen (BookingSuccessFragment.kt:84)");
            }
            // The context is read once and used below only to resolve the date label strings.
            Context context = (Context) $composer.R(AndroidCompositionLocals_androidKt.g());
            Modifier.Companion companion = Modifier.Companion;
            Modifier modifierPadding = PaddingKt.i(SizeKt.d(companion, 0.0F, 1, null), E1.h_2.w(16));
            R0.b_2.a_2 alignment = R0.b_2.a;
            R0.b_2.b_3 horizontal = alignment.g();
            $composer.e(-483455358);
            D_2 columnMeasurePolicy = n0.g_2.a(n0.b_2.a.g(), horizontal, $composer, 48);
            $composer.e(-1323940314);
            int compositeKeyHash = E0.i_2.a($composer, 0);
            E0.r_2 localMap = $composer.C();
            m1.g_2.a_2 nodeCompanion = m1.g_2.R;
            Function0 constructor = nodeCompanion.a();
            Function3 materializer = v_2.b(modifierPadding);
            if (!($composer.t() instanceof E0.e_2)) {
                E0.i_2.c();
            }
            $composer.q();
            if ($composer.l()) {
                $composer.w(constructor);
            } else {
                $composer.E();
            }
            Composer updater = d1_2.a($composer);
            d1_2.c(updater, columnMeasurePolicy, nodeCompanion.c());
            d1_2.c(updater, localMap, nodeCompanion.e());
            Function2 setCompositeKeyHash = nodeCompanion.b();
            if (updater.l() || !s_2.c(updater.f(), compositeKeyHash)) {
                updater.F(compositeKeyHash);
                updater.y(compositeKeyHash, setCompositeKeyHash);
            }
            materializer.invoke(G0_2.a(G0_2.b($composer)), $composer, 0);
            $composer.e(2058660585);
            n0.i_2 columnScopeInstance = n0.i_2.a;
            Modifier modifierSize = SizeKt.n(companion, E1.h_2.w(100));
            float spacing = 8;
            float borderWidth = E1.h_2.w(spacing);
            AppColors colors = ThemeKt.getAppColors($composer, 0);
            int colorsStable = AppColors.$stable;
            // The 100-unit box gets an 8-unit border in the signature colour with a fully rounded
            // shape. This forms the ring around the 50-unit checkmark.
            Modifier modifierBorder = j0.e_2.f(modifierSize, borderWidth, colors.getColorSignature($composer, colorsStable), t0.g_2.e());
            R0.b_2 center = alignment.e();
            $composer.e(733328855);
            D_2 boxMeasurePolicy = BoxKt.g(center, false, $composer, 6);
            $composer.e(-1323940314);
            int compositeKeyHash2 = E0.i_2.a($composer, 0);
            E0.r_2 localMap2 = $composer.C();
            Function0 constructor2 = nodeCompanion.a();
            Function3 materializer2 = v_2.b(modifierBorder);
            if (!($composer.t() instanceof E0.e_2)) {
                E0.i_2.c();
            }
            $composer.q();
            if ($composer.l()) {
                $composer.w(constructor2);
            } else {
                $composer.E();
            }
            Composer updater2 = d1_2.a($composer);
            d1_2.c(updater2, boxMeasurePolicy, nodeCompanion.c());
            d1_2.c(updater2, localMap2, nodeCompanion.e());
            Function2 setCompositeKeyHash2 = nodeCompanion.b();
            if (updater2.l() || !s_2.c(updater2.f(), compositeKeyHash2)) {
                updater2.F(compositeKeyHash2);
                updater2.y(compositeKeyHash2, setCompositeKeyHash2);
            }
            materializer2.invoke(G0_2.a(G0_2.b($composer)), $composer, 0);
            $composer.e(2058660585);
            BoxScopeInstance boxScopeInstance = BoxScopeInstance.INSTANCE;
            b1.d_2 checkmark = p1.j_2.b(b1.d_2.k, DrawableRes.check, $composer, 8);
            long iconColor = ThemeKt.getAppColors($composer, 0).getColorSignature($composer, colorsStable);
            k0_2.b(checkmark, "Checkmark", SizeKt.n(companion, E1.h_2.w(50)), iconColor, $composer, 432, 0);
            // These calls close the checkmark box in the reverse order of its starts.
            $composer.L();
            $composer.M();
            $composer.L();
            $composer.L();
            K_2.a(SizeKt.g(companion, E1.h_2.w(24)), $composer, 6);
            String name;
            // A null asset or name gives empty text. The 8-unit bottom gap before the dates is
            // still kept.
            if (bookingAsset == null || (name = bookingAsset.getName()) == null) {
                name = "";
            }
            long nameColor = ThemeKt.getAppColors($composer, 0).getColorText($composer, colorsStable);
            long nameTextSize = w_2.f(18);
            Modifier modifierName = PaddingKt.m(companion, 0.0F, 0.0F, 0.0F, E1.h_2.w(spacing), 7, null);
            s0_2 materialTheme = s0_2.a;
            int materialThemeStable = s0_2.b;
            TextStyle style = materialTheme.c($composer, materialThemeStable).b();
            b1_2.b(name, modifierName, nameColor, nameTextSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, $composer,
                    3120, 0, 65520);
            // The range text is built from the booking's own dates, with localised from, to and at
            // labels.
            DateTime fromDate = booking.getFromDate();
            DateTime toDate = booking.getToDate();
            String dateFrom = context.getString(StringRes.dateFrom);
            String dateTo = context.getString(StringRes.dateTo);
            String dateAt = context.getString(StringRes.dateAt);
            String dateRange = DateTimeUtils.formatDateRange(fromDate, toDate, dateFrom, dateTo, dateAt);
            long dateColor = ThemeKt.getAppColors($composer, 0).getColorText($composer, colorsStable);
            long dateTextSize = w_2.f(16);
            // The 48-unit bottom padding separates the date range from whatever follows the
            // column.
            b1_2.b(dateRange, PaddingKt.m(companion, 0.0F, 0.0F, 0.0F, E1.h_2.w(48), 7, null), dateColor, dateTextSize, null, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, materialTheme.c($composer, materialThemeStable).b(), $composer, 3120, 0, 65520);
            $composer.L();
            $composer.M();
            $composer.L();
            $composer.L();
            if (ComposerKt.G()) {
                ComposerKt.R();
            }
        }
        // Restarts re-enter through the public wrapper with the force bit set.
        E0_2 endRestartGroup = $composer.v();
        if (endRestartGroup != null) {
            endRestartGroup.a(new Function2() {
                @Override
                public Object invoke(Object obj, Object obj2) {
                    bookingSuccessScreen(booking, bookingAsset, (Composer) obj, u0_2.a(changed | 1));
                    return L_2.a;
                }
            });
        }
    }

    /**
     * Public entry point. It forwards unchanged to the private body.
     */
    public static final void bookingSuccessScreen(Booking booking, BookingAsset bookingAsset, Composer $composer, int $changed) {
        renderBookingSuccessScreen(booking, bookingAsset, $composer, $changed);
    }
}
