package app.booking.assetdetail;

import C0.b1_2;
import C0.s0_2;

import Df.s_2;

import E0.E0_2;
import E0.G0_2;
import E0.d1_2;
import E0.u0_2;

import E1.w_2;

import android.content.Context;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.AspectRatioKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.mitanix.baseapp.data.json.entity.ImageJson;
import com.mitanix.component_about.data.json.entity.GalleryJson;
import com.mitanix.component_booking.data.json.entity.BookingAsset;
import com.mitanix.component_booking.data.json.entity.InstanceCounts;
import com.mitanix.component_booking.data.json.entity.Location;
import com.mitanix.component_booking.data.json.response.Booking;

import java.util.List;

import k1.D_2;
import k1.v_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import n0.K_2;

import pf.L_2;

import theme.AppColors;
import app.theme.ThemeKt;

import app.config.BuildingConfig;

import bookingres.StringRes;

/**
 * Static holders for the booking list composables. The private render methods carry the bodies,
 * and the public wrappers are what restart lambdas call back into.
 */
public abstract class BookingListFragmentKt {
    /**
     * Draws one full-width column with a 16-unit spacer above every booking. An empty list leaves
     * only the column node with no children.
     */
    private static final void renderBookingItemList(final List<Booking> bookings, final Function1 onClick, Composer composer, final int changed) {
        Composer $composer = composer.o(-1875667225);
        if (ComposerKt.G()) {
            ComposerKt.traceEventStart(-1875667225, changed, -1, "com.mitanix.feature_booking.ui.view.fragment.BookingItemList (BookingListFragment.kt:89)");
        }
        // The column fills the available width. The trailing 0.0F, 1, null means the default
        // fraction is used.
        Modifier modifier = SizeKt.d(Modifier.Companion, 0.0F, 1, null);
        $composer.e(-483455358);
        D_2 measurePolicy = n0.g_2.a(n0.b_2.a.g(), R0.b_2.a.k(), $composer, 0);
        $composer.e(-1323940314);
        int compositeKeyHash = E0.i_2.a($composer, 0);
        E0.r_2 localMap = $composer.C();
        m1.g_2.a_2 nodeCompanion = m1.g_2.R;
        Function0 constructor = nodeCompanion.a();
        Function3 materializer = v_2.b(modifier);
        // A layout node may only be emitted into an applier of the expected type. Anything else
        // fails here before any node is created.
        if (!($composer.t() instanceof E0.e_2)) {
            E0.i_2.c();
        }
        $composer.q();
        // When inserting, a new node is built from the constructor. Otherwise the existing node is
        // reused, so the setters below only push changed values.
        if ($composer.l()) {
            $composer.w(constructor);
        } else {
            $composer.E();
        }
        Composer updater = d1_2.a($composer);
        d1_2.c(updater, measurePolicy, nodeCompanion.c());
        d1_2.c(updater, localMap, nodeCompanion.e());
        Function2 setCompositeKeyHash = nodeCompanion.b();
        // The composite key hash is written when inserting or when it differs from the stored
        // value. This avoids a redundant set on every recomposition.
        if (updater.l() || !s_2.c(updater.f(), compositeKeyHash)) {
            updater.F(compositeKeyHash);
            updater.y(compositeKeyHash, setCompositeKeyHash);
        }
        materializer.invoke(G0_2.a(G0_2.b($composer)), $composer, 0);
        $composer.e(2058660585);
        n0.i_2 columnScopeInstance = n0.i_2.a;
        $composer.e(1053986975);
        // Bookings are emitted in list order with no key. Reordering the list therefore recomposes
        // items by position, not by identity.
        for (Booking booking : bookings) {
            K_2.a(SizeKt.g(Modifier.Companion, E1.h_2.w(16)), $composer, 6);
            // Only the onClick bit of the caller's changed mask (0x70) is forwarded. The booking
            // slot is left for the child to compare itself.
            renderBookingListItem(booking, onClick, $composer, Booking.$stable | changed & 0x70);
        }
        // These end calls must mirror the start calls above in reverse order. A missing or extra
        // one corrupts the slot table.
        $composer.L();
        $composer.L();
        $composer.M();
        $composer.L();
        $composer.L();
        if (ComposerKt.G()) {
            ComposerKt.R();
        }
        // When the group can restart, it re-invokes the public wrapper with the same arguments.
        // The changed mask is forced to include the "force" bit 1.
        E0_2 endRestartGroup = $composer.v();
        if (endRestartGroup != null) {
            endRestartGroup.a(new Function2() {
                @Override
                public Object invoke(Object obj, Object obj2) {
                    bookingItemList(bookings, onClick, (Composer) obj, u0_2.a(changed | 1));
                    return L_2.a;
                }
            });
        }
    }

    /**
     * Draws one booking as a clickable card: an image with an optional free-count badge, then the
     * asset name, then the location name.
     */
    private static final void renderBookingListItem(final Booking booking, final Function1 onClick, Composer composer, final int changed) {
        int $dirty = changed;
        Composer $composer = composer.o(1582540132);
        // A parameter's bits are computed here only when the caller left them unknown. 4 means
        // changed and 2 means unchanged for booking. For onClick, 32 and 16 mean the same.
        if ((changed & 0xe) == 0) {
            $dirty = ($composer.P(booking) ? 4 : 2) | changed;
        }
        if ((changed & 0x70) == 0) {
            $dirty |= $composer.k(onClick) ? 32 : 16;
        }
        // 0x5b masks the change bits of both parameters plus the force bit. A value of 18 means
        // both are known unchanged, so the whole item is skipped if the composer allows it.
        if (($dirty & 0x5b) == 18 && $composer.r()) {
            $composer.z();
        } else {
            if (ComposerKt.G()) {
                ComposerKt.traceEventStart(1582540132, $dirty, -1, "com.mitanix.feature_booking.ui.view.fragment.BookingListItem (BookingListFragment.kt:102)");
            }
            Modifier modifierPadding = PaddingKt.m(SizeKt.t(SizeKt.f(Modifier.Companion, 0.0F, 1, null), null, false, 3, null), 0.0F,
                    E1.h_2.w(0), 0.0F, 0.0F, 13, null);
            t0.f_2 shape = t0.g_2.c(E1.h_2.w(8));
            C0.r_2 cardColors = C0.s_2.a.b(ThemeKt.getAppColors($composer, 0).getColorCardBackground($composer, AppColors.$stable), 0L, 0L, 0L,
                    $composer, C0.s_2.b << 12, 14);
            // A click reports only the booking id, not the whole booking.
            Function0 onCardClick = new Function0() {
                @Override
                public Object invoke() {
                    onClick.invoke(booking.getId());
                    return L_2.a;
                }
            };
            Function3 cardContent = new Function3() {
                public void renderCard(n0.h_2 cardScope, Composer composer2, int changed2) {
                    // The card content is skipped when its scope is unchanged and the composer
                    // allows skipping.
                    if ((changed2 & 0x51) == 16 && composer2.r()) {
                        composer2.z();
                    } else {
                        if (ComposerKt.G()) {
                            ComposerKt.traceEventStart(363479887, changed2, -1, "com.mitanix.feature_booking.ui.view.fragment.BookingListItem.<anonymous> (BookingListFragment.kt:112)");
                        }
                        Modifier.Companion companion = Modifier.Companion;
                        Modifier modifierFillMaxWidth = SizeKt.d(companion, 0.0F, 1, null);
                        float size = 8;
                        Modifier modifierPadding2 = PaddingKt.i(modifierFillMaxWidth, E1.h_2.w(size));
                        Booking booking2 = booking;
                        composer2.e(-483455358);
                        n0.b_2.l_2 top = n0.b_2.a.g();
                        R0.b_2.a_2 alignment = R0.b_2.a;
                        D_2 columnMeasurePolicy = n0.g_2.a(top, alignment.k(), composer2, 0);
                        composer2.e(-1323940314);
                        int compositeKeyHash = E0.i_2.a(composer2, 0);
                        E0.r_2 localMap = composer2.C();
                        m1.g_2.a_2 nodeCompanion = m1.g_2.R;
                        Function0 constructor = nodeCompanion.a();
                        Function3 materializer = v_2.b(modifierPadding2);
                        if (!(composer2.t() instanceof E0.e_2)) {
                            E0.i_2.c();
                        }
                        composer2.q();
                        if (composer2.l()) {
                            composer2.w(constructor);
                        } else {
                            composer2.E();
                        }
                        Composer updater = d1_2.a(composer2);
                        d1_2.c(updater, columnMeasurePolicy, nodeCompanion.c());
                        d1_2.c(updater, localMap, nodeCompanion.e());
                        Function2 setCompositeKeyHash = nodeCompanion.b();
                        if (updater.l() || !s_2.c(updater.f(), compositeKeyHash)) {
                            updater.F(compositeKeyHash);
                            updater.y(compositeKeyHash, setCompositeKeyHash);
                        }
                        materializer.invoke(G0_2.a(G0_2.b(composer2)), composer2, 0);
                        composer2.e(2058660585);
                        n0.i_2 columnScopeInstance = n0.i_2.a;
                        // The image area keeps a 16:9 ratio (1.7777778), clipped to the same
                        // 8-unit rounded shape as the padding. The disabled colour shows behind it
                        // while the image loads.
                        Modifier modifierImage = U0.e_2.a(AspectRatioKt.b(companion, 1.7777778F, false,
                                2, null), t0.g_2.c(E1.h_2.w(size)));
                        AppColors colors = ThemeKt.getAppColors(composer2, 0);
                        int colorsStable = AppColors.$stable;
                        Modifier modifierBackground = BackgroundKt.d(modifierImage, colors.getColorDisabled(composer2, colorsStable), null, 2,
                                null);
                        composer2.e(733328855);
                        D_2 boxMeasurePolicy = BoxKt.g(alignment.o(), false, composer2, 0);
                        composer2.e(-1323940314);
                        int compositeKeyHash2 = E0.i_2.a(composer2, 0);
                        E0.r_2 localMap2 = composer2.C();
                        Function0 constructor2 = nodeCompanion.a();
                        Function3 materializer2 = v_2.b(modifierBackground);
                        if (!(composer2.t() instanceof E0.e_2)) {
                            E0.i_2.c();
                        }
                        composer2.q();
                        if (composer2.l()) {
                            composer2.w(constructor2);
                        } else {
                            composer2.E();
                        }
                        Composer updater2 = d1_2.a(composer2);
                        d1_2.c(updater2, boxMeasurePolicy, nodeCompanion.c());
                        d1_2.c(updater2, localMap2, nodeCompanion.e());
                        Function2 setCompositeKeyHash2 = nodeCompanion.b();
                        if (updater2.l() || !s_2.c(updater2.f(), compositeKeyHash2)) {
                            updater2.F(compositeKeyHash2);
                            updater2.y(compositeKeyHash2, setCompositeKeyHash2);
                        }
                        materializer2.invoke(G0_2.a(G0_2.b(composer2)), composer2, 0);
                        composer2.e(2058660585);
                        n0.c_2 boxScopeInstance = BoxScopeInstance.INSTANCE;
                        v3.g_2.a_2 imageRequestBuilder = new v3.g_2.a_2((Context) composer2.R(AndroidCompositionLocals_androidKt.g()));
                        BookingAsset bookingAsset = booking2.getBookingAsset();
                        List<GalleryJson> images;
                        GalleryJson gallery;
                        ImageJson file;
                        String url;
                        // Falls back to the dashboard placeholder when the asset has no usable first image
                        if (bookingAsset == null || (images = bookingAsset.getImages()) == null
                                || (gallery = (GalleryJson) qf.r_2.n0(images)) == null || (file = gallery.getFile()) == null
                                || (url = file.getUrl()) == null) {
                            url = BuildingConfig.INSTANCE.getImageUrl(BuildingConfig.BuildingImageType.DASHBOARD);
                        }
                        // The same request settings apply whether the URL came from the asset or
                        // from the fallback.
                        l3.i_2.a(imageRequestBuilder.e(url).d(true).a(false).b(), null, SizeKt.d(companion, 0.0F, 1, null), null, null, null,
                                k1.f_2.a.a(), 0.0F, null, 0, composer2, 1573304, 952);
                        BookingAsset bookingAsset1 = booking2.getBookingAsset();
                        InstanceCounts instanceCounts;
                        Number instanceCountNumber;
                        // The free-instances badge is only shown for more than one free instance
                        if (bookingAsset1 == null || (instanceCounts = bookingAsset1.getInstanceCounts()) == null
                                || (instanceCountNumber = instanceCounts.getFree()) == null || instanceCountNumber.intValue() <= 1) {
                            instanceCountNumber = null;
                        }
                        // This group wraps the conditional badge so that toggling it keeps the
                        // slot table structure stable.
                        composer2.e(480587761);
                        if (instanceCountNumber != null) {
                            int instanceCount = instanceCountNumber.intValue();
                            Modifier modifierAlign = boxScopeInstance.c(companion, alignment.n());
                            float badgeTop = E1.h_2.w(size);
                            float badgeSize = 16;
                            // The badge sits at the top end, 8 units from the top and 16 from the
                            // end.
                            Modifier modifierPaddingLtrb = PaddingKt.m(modifierAlign, 0.0F, badgeTop, E1.h_2.w(badgeSize), 0.0F, 9, null);
                            composer2.e(733328855);
                            D_2 boxMeasurePolicy2 = BoxKt.g(alignment.o(), false, composer2, 0);
                            composer2.e(-1323940314);
                            int compositeKeyHash3 = E0.i_2.a(composer2, 0);
                            E0.r_2 localMap3 = composer2.C();
                            Function0 constructor3 = nodeCompanion.a();
                            Function3 materializer3 = v_2.b(modifierPaddingLtrb);
                            if (!(composer2.t() instanceof E0.e_2)) {
                                E0.i_2.c();
                            }
                            composer2.q();
                            if (composer2.l()) {
                                composer2.w(constructor3);
                            } else {
                                composer2.E();
                            }
                            Composer updater3 = d1_2.a(composer2);
                            d1_2.c(updater3, boxMeasurePolicy2, nodeCompanion.c());
                            d1_2.c(updater3, localMap3, nodeCompanion.e());
                            Function2 setCompositeKeyHash3 = nodeCompanion.b();
                            if (updater3.l() || !s_2.c(updater3.f(), compositeKeyHash3)) {
                                updater3.F(compositeKeyHash3);
                                updater3.y(compositeKeyHash3, setCompositeKeyHash3);
                            }
                            materializer3.invoke(G0_2.a(G0_2.b(composer2)), composer2, 0);
                            composer2.e(2058660585);
                            String badgeText = p1.i_2.b(StringRes.freeInstancesCount, new Object[]{instanceCount}, composer2, 64);
                            long badgeTextColor = ThemeKt.getAppColors(composer2, 0).getColorWhite(composer2, colorsStable);
                            long badgeTextSize = w_2.f(14);
                            Modifier modifierBadge = boxScopeInstance.c(BackgroundKt.c(companion,
                                    ThemeKt.getAppColors(composer2, 0).getColorSignature(composer2, colorsStable), t0.g_2.c(E1.h_2.w(size))), alignment.n());
                            float badgeVertical = E1.h_2.w(size);
                            b1_2.b(badgeText, PaddingKt.j(modifierBadge, E1.h_2.w(badgeSize), badgeVertical), badgeTextColor, badgeTextSize, null, null, null, 0L, null, null, 0L,
                                    0, false, 0, 0, null, s0_2.a.c(composer2, s0_2.b).b(), composer2, 3072, 0, 65520);
                            composer2.L();
                            composer2.M();
                            composer2.L();
                            composer2.L();
                            L_2 unit = L_2.a;
                        }
                        // These calls close the image box and must match its starts above.
                        composer2.L();
                        composer2.L();
                        composer2.M();
                        composer2.L();
                        composer2.L();
                        BookingAsset bookingAsset2 = booking2.getBookingAsset();
                        String name;
                        // A missing asset or name renders as empty text rather than being omitted.
                        // The layout height therefore stays the same.
                        if (bookingAsset2 == null || (name = bookingAsset2.getName()) == null) {
                            name = "";
                        }
                        float nameTop = E1.h_2.w(16);
                        Modifier modifierName = PaddingKt.m(companion, E1.h_2.w(size), nameTop, 0.0F, 0.0F, 12, null);
                        long nameColor = ThemeKt.getAppColors(composer2, 0).getColorText(composer2, colorsStable);
                        long nameTextSize = w_2.f(18);
                        s0_2 materialTheme = s0_2.a;
                        int materialThemeStable = s0_2.b;
                        b1_2.b(name, modifierName, nameColor, nameTextSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                materialTheme.c(composer2, materialThemeStable).b(), composer2, 3072, 0, 65520);
                        BookingAsset bookingAsset3 = booking2.getBookingAsset();
                        Location location;
                        String locationName;
                        // A missing location or name also renders as empty text, with the same
                        // 8-unit padding kept above and below.
                        if (bookingAsset3 == null || (location = bookingAsset3.getLocation()) == null
                                || (locationName = location.getName()) == null) {
                            locationName = "";
                        }
                        float locationTop = E1.h_2.w(size);
                        float locationBottom = E1.h_2.w(size);
                        b1_2.b(locationName, PaddingKt.m(companion, E1.h_2.w(size), locationTop, 0.0F, locationBottom, 4, null),
                                ThemeKt.getAppColors(composer2, 0).getColorText(composer2, colorsStable), w_2.f(14), null, null, null, 0L, null, null,
                                0L, 0, false, 0, 0, null, materialTheme.c(composer2, materialThemeStable).b(), composer2, 3072, 0, 65520);
                        composer2.L();
                        composer2.M();
                        composer2.L();
                        composer2.L();
                        if (ComposerKt.G()) {
                            ComposerKt.R();
                        }
                    }
                }

                @Override
                public Object invoke(Object o, Object o1, Object o2) {
                    renderCard((n0.h_2) o, (Composer) o1, ((Number) o2).intValue());
                    return L_2.a;
                }
            };
            // The card fills the width and uses the theme card-background colour. Its content
            // lambda is memoised under key 363479887 so it is reused across recompositions.
            C0.u_2.b(onCardClick, modifierPadding, false, shape, cardColors, null, null, null,
                    M0.b_2.b($composer, 363479887, true, cardContent), $composer, 100663344, 228);
            if (ComposerKt.G()) {
                ComposerKt.R();
            }
        }
        // Restarts go through the public wrapper with the force bit set.
        E0_2 endRestartGroup = $composer.v();
        if (endRestartGroup != null) {
            endRestartGroup.a(new Function2() {
                @Override
                public Object invoke(Object obj, Object obj2) {
                    bookingListItem(booking, onClick, (Composer) obj, u0_2.a(changed | 1));
                    return L_2.a;
                }
            });
        }
    }

    /**
     * Public entry point. It forwards unchanged so callers and restarts share one body.
     */
    public static final void bookingItemList(List bookings, Function1 onClick, Composer $composer, int $changed) {
        renderBookingItemList(bookings, onClick, $composer, $changed);
    }

    /**
     * Public entry point for a single item, also used by restart lambdas.
     */
    public static final void bookingListItem(Booking booking, Function1 onClick, Composer $composer, int $changed) {
        renderBookingListItem(booking, onClick, $composer, $changed);
    }
}
