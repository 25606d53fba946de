package app.booking.assetdetail;

import android.content.Context;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.AspectRatioKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardDefaults;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.res.VectorResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import coil.compose.SingletonAsyncImageKt;
import coil.request.ImageRequest;

import com.mitanix.baseapp.data.json.entity.ImageJson;
import com.mitanix.component_about.data.json.entity.GalleryJson;
import com.mitanix.component_booking.data.json.entity.BookingAsset;
import com.mitanix.component_booking.data.json.entity.InstanceCounts;
import com.mitanix.component_booking.data.json.entity.Location;

import config.PlaceholderImages;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import res.Drawables;
import res.Strings;

import theme.AppColors;
import app.theme.ThemeKt;

public abstract class BookingAssetListFragmentKt {
    /**
     * Lays out the given assets in one full-width column, each card preceded by a 16 dp spacer, so
     * even the first card sits 16 dp below the top. An empty list yields an empty column. Only bit
     * group 112 of $changed (the click callback's slot) is passed down to each item; the list's
     * own change bits say nothing about a single asset.
     */
    private static final void showAssetItemList(List assets, Function1 onAssetClick, Composer $composer, final int $changed) {
        Composer $composer3 = $composer.o(-1649796287);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1649796287, $changed, -1, "com.mitanix.feature_booking.ui.view.fragment.BookingAssetItemList (BookingAssetListFragment.kt:112)");
        }
        Modifier modifier = SizeKt.d(Modifier.Companion, 0.0f, 1, null);
        $composer3.e(-483455358);
        MeasurePolicy columnMeasurePolicy = ColumnKt.a(Arrangement.INSTANCE.g(), Alignment.Companion.k(), $composer3, 0);
        $composer3.e(-1323940314);
        int compositeKeyHash$iv = ComposablesKt.a($composer3, 0);
        CompositionLocalMap currentCompositionLocalMap$iv = $composer3.C();
        ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
        Function0 factory$iv = nodeCompanion.a();
        Function3 materializerOf$iv = LayoutKt.b(modifier);
        // The layout node can only be emitted when the composer's applier is present; otherwise
        // ComposablesKt.c() is called before any node is inserted.
        if (!($composer3.t() instanceof Applier)) {
            ComposablesKt.c();
        }
        $composer3.q();
        // While inserting for the first time a new node is created from the factory; on later
        // passes the existing node is reused.
        if ($composer3.l()) {
            $composer3.w(factory$iv);
        } else {
            $composer3.E();
        }
        Composer $this$Updater$iv = Updater.a($composer3);
        Updater.c($this$Updater$iv, columnMeasurePolicy, nodeCompanion.c());
        Updater.c($this$Updater$iv, currentCompositionLocalMap$iv, nodeCompanion.e());
        Function2 setCompositeKeyHash$iv = nodeCompanion.b();
        // The composite key hash is written on insertion and again only when it differs from the
        // stored value, which avoids a redundant setter call on every recomposition.
        if ($this$Updater$iv.l() || !Intrinsics.c($this$Updater$iv.f(), compositeKeyHash$iv)) {
            $this$Updater$iv.F(compositeKeyHash$iv);
            $this$Updater$iv.y(compositeKeyHash$iv, setCompositeKeyHash$iv);
        }
        materializerOf$iv.invoke(SkippableUpdater.a(SkippableUpdater.b($composer3)), $composer3, 0);
        $composer3.e(2058660585);
        ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
        $composer3.e(-1811053292);
        // Iteration follows list order, so the on-screen order of cards is exactly the order of
        // the assets list. No key is attached per item, so reordering the list reuses slots by
        // position.
        for (BookingAsset asset : (List<BookingAsset>) assets) {
            SpacerKt.a(SizeKt.g(Modifier.Companion, Dp.w(16)), $composer3, 6);
            showAssetListItem(asset, onAssetClick, $composer3, BookingAsset.$stable | ($changed & 112));
        }
        // These end calls close, in reverse order, the groups opened above: the loop group, the
        // column scope group, the node, the reusable group and the column group. Adding or
        // removing a group start without its matching end here corrupts the slot table.
        $composer3.L();
        $composer3.L();
        $composer3.M();
        $composer3.L();
        $composer3.L();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // A non-null scope means this composable can be restarted alone; the lambda re-invokes it
        // with the same arguments and the forced bit set in $changed.
        ScopeUpdateScope endRestartGroup = $composer3.v();
        if (endRestartGroup != null) {
            final class BookingAssetItemList$1 extends Lambda implements Function2 {
                BookingAssetItemList$1() {
                    super(2);
                }

                @Override
                public Object invoke(Object p0, Object p1) {
                    invoke((Composer) p0, ((Number) p1).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer $composer, int $force) {
                    BookingAssetListFragmentKt.accessShowAssetItemList(assets, onAssetClick, $composer, RecomposeScopeImplKt.a($changed | 1));
                }
            }

            endRestartGroup.updateScope(new BookingAssetItemList$1());
        }
    }

    /**
     * Draws one asset as a clickable card holding an image, an optional free-count badge, the name
     * and the location. Clicking the card passes the asset's id, not the asset itself, to
     * onAssetClick.
     */
    private static final void showAssetListItem(final BookingAsset asset, final Function1 onAssetClick, Composer $composer, final int $changed) {
        int dirty = $changed;
        Composer $composer2 = $composer.o(-1538605702);
        // When the caller did not state whether asset changed (bits 14 are zero), the composer
        // compares it: 4 means changed, 2 means unchanged.
        if (($changed & 14) == 0) {
            dirty = ($composer2.P(asset) ? 4 : 2) | $changed;
        }
        // The same check for onAssetClick in the next bit group: 32 changed, 16 unchanged.
        if (($changed & 112) == 0) {
            dirty |= $composer2.k(onAssetClick) ? 32 : 16;
        }
        // Work is skipped only when both parameters are known unchanged (masked value 18) and the
        // composer allows skipping; otherwise the card is rebuilt.
        if ((dirty & 91) != 18 || !$composer2.r()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1538605702, dirty, -1, "com.mitanix.feature_booking.ui.view.fragment.BookingAssetListItem (BookingAssetListFragment.kt:125)");
            }
            // Full width with wrapped content height; the top padding of 0 dp leaves the spacing
            // between cards entirely to the spacer in the list.
            Modifier modifier = PaddingKt.m(SizeKt.t(SizeKt.f(Modifier.Companion, 0.0f, 1, null), null, false, 3, null), 0.0f, Dp.w(0), 0.0f, 0.0f, 13, null);
            RoundedCornerShape cardShape = RoundedCornerShapeKt.c(Dp.w(8));
            CardColors cardColors = CardDefaults.INSTANCE.b(ThemeKt.getAppColors($composer2, 0).getSurface($composer2, AppColors.$stable), 0L, 0L, 0L, $composer2, CardDefaults.$stable << 12, 14);
            final class BookingAssetListItem$1 extends Lambda implements Function0 {
                BookingAssetListItem$1() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    onCardClick();
                    return Unit.INSTANCE;
                }

                public final void onCardClick() {
                    onAssetClick.invoke(asset.getId());
                }
            }

            final class BookingAssetListItem$2 extends Lambda implements Function3 {
                BookingAssetListItem$2() {
                    super(3);
                }

                @Override
                public Object invoke(Object p0, Object p1, Object p2) {
                    invoke((ColumnScope) p0, (Composer) p1, ((Number) p2).intValue());
                    return Unit.INSTANCE;
                }

                /**
                 * Card content. The masked value 16 means the scope parameter is unchanged, so the
                 * body can be skipped when the composer permits.
                 */
                public final void invoke(ColumnScope $this$Card, Composer $composer, int $changed) {
                    if (($changed & 81) != 16 || !$composer.r()) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(472722479, $changed, -1, "com.mitanix.feature_booking.ui.view.fragment.BookingAssetListItem.<anonymous> (BookingAssetListFragment.kt:135)");
                        }
                        Modifier.Companion modifierCompanion = Modifier.Companion;
                        Modifier modifier = SizeKt.d(modifierCompanion, 0.0f, 1, null);
                        float imgPadding = 8;
                        Modifier imgModifier = PaddingKt.i(modifier, Dp.w(imgPadding));
                        BookingAsset item = asset;
                        $composer.e(-483455358);
                        Arrangement.Vertical verticalArrangement = Arrangement.INSTANCE.g();
                        Alignment.Companion alignment = Alignment.Companion;
                        MeasurePolicy columnMeasurePolicy = ColumnKt.a(verticalArrangement, alignment.k(), $composer, 0);
                        $composer.e(-1323940314);
                        int compositeKeyHash$iv = ComposablesKt.a($composer, 0);
                        CompositionLocalMap currentCompositionLocalMap$iv = $composer.C();
                        ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
                        Function0 factory$iv = nodeCompanion.a();
                        Function3 materializerOf$iv = LayoutKt.b(imgModifier);
                        if (!($composer.t() instanceof Applier)) {
                            ComposablesKt.c();
                        }
                        $composer.q();
                        if ($composer.l()) {
                            $composer.w(factory$iv);
                        } else {
                            $composer.E();
                        }
                        Composer $this$Updater$iv = Updater.a($composer);
                        Updater.c($this$Updater$iv, columnMeasurePolicy, nodeCompanion.c());
                        Updater.c($this$Updater$iv, currentCompositionLocalMap$iv, nodeCompanion.e());
                        Function2 setCompositeKeyHash$iv = nodeCompanion.b();
                        if ($this$Updater$iv.l() || !Intrinsics.c($this$Updater$iv.f(), compositeKeyHash$iv)) {
                            $this$Updater$iv.F(compositeKeyHash$iv);
                            $this$Updater$iv.y(compositeKeyHash$iv, setCompositeKeyHash$iv);
                        }
                        materializerOf$iv.invoke(SkippableUpdater.a(SkippableUpdater.b($composer)), $composer, 0);
                        $composer.e(2058660585);
                        ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
                        // The image area keeps a 16:9 ratio (1.7777778 = 16 / 9) and is clipped to
                        // corners of the same 8 dp as the inner padding. The background colour
                        // shows while the image is loading or if it is transparent.
                        Modifier clippedModifier = ClipKt.a(AspectRatioKt.b(modifierCompanion, 1.7777778f, false, 2, null), RoundedCornerShapeKt.c(Dp.w(imgPadding)));
                        AppColors colors = ThemeKt.getAppColors($composer, 0);
                        int colorsStable = AppColors.$stable;
                        Modifier bgModifier = BackgroundKt.d(clippedModifier, colors.getImageBackground($composer, colorsStable), null, 2, null);
                        $composer.e(733328855);
                        MeasurePolicy boxMeasurePolicy = BoxKt.g(alignment.o(), false, $composer, 0);
                        $composer.e(-1323940314);
                        int compositeKeyHash$iv2 = ComposablesKt.a($composer, 0);
                        CompositionLocalMap currentCompositionLocalMap$iv2 = $composer.C();
                        Function0 factory$iv2 = nodeCompanion.a();
                        Function3 materializerOf$iv2 = LayoutKt.b(bgModifier);
                        if (!($composer.t() instanceof Applier)) {
                            ComposablesKt.c();
                        }
                        $composer.q();
                        if ($composer.l()) {
                            $composer.w(factory$iv2);
                        } else {
                            $composer.E();
                        }
                        Composer $this$Updater$iv2 = Updater.a($composer);
                        Updater.c($this$Updater$iv2, boxMeasurePolicy, nodeCompanion.c());
                        Updater.c($this$Updater$iv2, currentCompositionLocalMap$iv2, nodeCompanion.e());
                        Function2 setCompositeKeyHash$iv2 = nodeCompanion.b();
                        if ($this$Updater$iv2.l() || !Intrinsics.c($this$Updater$iv2.f(), compositeKeyHash$iv2)) {
                            $this$Updater$iv2.F(compositeKeyHash$iv2);
                            $this$Updater$iv2.y(compositeKeyHash$iv2, setCompositeKeyHash$iv2);
                        }
                        materializerOf$iv2.invoke(SkippableUpdater.a(SkippableUpdater.b($composer)), $composer, 0);
                        $composer.e(2058660585);
                        BoxScope boxScope = BoxScopeInstance.INSTANCE;
                        // The request is built with the Android Context taken from the current
                        // composition.
                        ImageRequest.Builder requestBuilder = new ImageRequest.Builder((Context) $composer.R(AndroidCompositionLocals_androidKt.g()));
                        List<GalleryJson> images = item.getImages();
                        GalleryJson galleryJson;
                        ImageJson file;
                        String imgUrl;
                        // Without an image of its own the asset shows the dashboard placeholder
                        if (images == null || (galleryJson = (GalleryJson) CollectionsKt.n0(images)) == null
                                || (file = galleryJson.getFile()) == null || (imgUrl = file.getUrl()) == null) {
                            imgUrl = PlaceholderImages.INSTANCE.getUrl(PlaceholderImages.Screen.DASHBOARD);
                        }
                        // The image fills the box, and its content scale is set on the async image
                        // call.
                        SingletonAsyncImageKt.a(requestBuilder.e(imgUrl).d(true).a(false).b(), null, SizeKt.d(modifierCompanion, 0.0f, 1, null), null, null, null,
                                ContentScale.Companion.a(), 0.0f, null, 0, $composer, 1573304, 952);
                        // A count of 0 or 1, or no count at all, hides the badge; a count of 2 or
                        // more shows it.
                        InstanceCounts instanceCounts = item.getInstanceCounts();
                        Number freeCount;
                        // The free-count badge is only shown when more than one instance is free
                        if (instanceCounts == null || (freeCount = instanceCounts.getFree()) == null || freeCount.intValue() <= 1) {
                            freeCount = null;
                        }
                        // Opened even when the badge is absent so that the slot structure stays
                        // the same whether or not the badge is drawn; it is closed after the
                        // conditional block.
                        $composer.e(-1633601456);
                        if (freeCount != null) {
                            int freeCountValue = freeCount.intValue();
                            // The badge is aligned within the image box, with 8 dp from the top
                            // and 16 dp from the side.
                            Modifier modifier2 = boxScope.c(modifierCompanion, alignment.n());
                            float badgeTopPadding = Dp.w(imgPadding);
                            float badgePadding = 16;
                            Modifier modifier3 = PaddingKt.m(modifier2, 0.0f, badgeTopPadding, Dp.w(badgePadding), 0.0f, 9, null);
                            $composer.e(733328855);
                            MeasurePolicy boxMeasurePolicy2 = BoxKt.g(alignment.o(), false, $composer, 0);
                            $composer.e(-1323940314);
                            int compositeKeyHash$iv3 = ComposablesKt.a($composer, 0);
                            CompositionLocalMap currentCompositionLocalMap$iv3 = $composer.C();
                            Function0 factory$iv3 = nodeCompanion.a();
                            Function3 materializerOf$iv3 = LayoutKt.b(modifier3);
                            if (!($composer.t() instanceof Applier)) {
                                ComposablesKt.c();
                            }
                            $composer.q();
                            if ($composer.l()) {
                                $composer.w(factory$iv3);
                            } else {
                                $composer.E();
                            }
                            Composer $this$Updater$iv3 = Updater.a($composer);
                            Updater.c($this$Updater$iv3, boxMeasurePolicy2, nodeCompanion.c());
                            Updater.c($this$Updater$iv3, currentCompositionLocalMap$iv3, nodeCompanion.e());
                            Function2 setCompositeKeyHash$iv3 = nodeCompanion.b();
                            if ($this$Updater$iv3.l() || !Intrinsics.c($this$Updater$iv3.f(), compositeKeyHash$iv3)) {
                                $this$Updater$iv3.F(compositeKeyHash$iv3);
                                $this$Updater$iv3.y(compositeKeyHash$iv3, setCompositeKeyHash$iv3);
                            }
                            materializerOf$iv3.invoke(SkippableUpdater.a(SkippableUpdater.b($composer)), $composer, 0);
                            $composer.e(2058660585);
                            // The free count is passed as the format argument of the localized
                            // string resource.
                            String pillText = StringResources_androidKt.b(Strings.free_count, new Object[]{freeCountValue}, $composer, 64);
                            long pillTextColor = ThemeKt.getAppColors($composer, 0).getOnAccent($composer, colorsStable);
                            long pillFontSize = TextUnitKt.f(14);
                            // The pill uses the accent colour with 8 dp corners and is aligned in
                            // the badge box; the text inside it has 16 dp of horizontal and 8 dp
                            // of vertical padding.
                            Modifier pillModifier = boxScope.c(BackgroundKt.c(modifierCompanion,
                                    ThemeKt.getAppColors($composer, 0).getAccent($composer, colorsStable), RoundedCornerShapeKt.c(Dp.w(imgPadding))), alignment.n());
                            float pillVerticalPadding = Dp.w(imgPadding);
                            TextKt.b(pillText, PaddingKt.j(pillModifier, Dp.w(badgePadding), pillVerticalPadding), pillTextColor, pillFontSize, null, null, null, 0L, null, null, 0L,
                                    0, false, 0, 0, null, MaterialTheme.INSTANCE.c($composer, MaterialTheme.$stable).b(), $composer, 3072, 0, 65520);
                            // Closes the badge box groups: scope, node, reusable group and box
                            // group.
                            $composer.L();
                            $composer.M();
                            $composer.L();
                            $composer.L();
                            Unit unit = Unit.INSTANCE;
                        }
                        // First closes the conditional badge group, then the groups of the image
                        // box in reverse order of opening.
                        $composer.L();
                        $composer.L();
                        $composer.M();
                        $composer.L();
                        $composer.L();
                        // The name sits 16 dp under the image with an 8 dp start inset, in an 18
                        // sp font.
                        String entryName = item.getName();
                        float nameTopPadding = Dp.w(16);
                        Modifier modifier5 = PaddingKt.m(modifierCompanion, Dp.w(imgPadding), nameTopPadding, 0.0f, 0.0f, 12, null);
                        long nameColor = ThemeKt.getAppColors($composer, 0).getTextPrimary($composer, colorsStable);
                        long nameFontSize = TextUnitKt.f(18);
                        MaterialTheme materialTheme = MaterialTheme.INSTANCE;
                        int materialThemeStable = MaterialTheme.$stable;
                        TextKt.b(entryName, modifier5, nameColor, nameFontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                materialTheme.c($composer, materialThemeStable).b(), $composer, 3072, 0, 65520);
                        Location location = item.getLocation();
                        String locationName;
                        // A missing location or location name shows as empty text, so the row
                        // keeps its height and padding instead of collapsing.
                        if (location == null || (locationName = location.getName()) == null) {
                            locationName = "";
                        }
                        float locationTopPadding = Dp.w(imgPadding);
                        float locationBottomPadding = Dp.w(imgPadding);
                        TextKt.b(locationName, PaddingKt.m(modifierCompanion, Dp.w(imgPadding), locationTopPadding, 0.0f, locationBottomPadding, 4, null),
                                ThemeKt.getAppColors($composer, 0).getTextPrimary($composer, colorsStable), TextUnitKt.f(14), null, null, null, 0L, null, null,
                                0L, 0, false, 0, 0, null, materialTheme.c($composer, materialThemeStable).b(), $composer, 3072, 0, 65520);
                        // Closes the groups of the content column opened at the top of this
                        // lambda.
                        $composer.L();
                        $composer.M();
                        $composer.L();
                        $composer.L();
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        // Skipping keeps the previous content of the card unchanged.
                        $composer.z();
                    }
                }
            }

            // The content lambda is remembered under key 472722479, the same key used by the trace
            // inside it; the click lambda captures asset and onAssetClick directly.
            CardKt.b(new BookingAssetListItem$1(), modifier, false, cardShape, cardColors, null, null, null,
                    ComposableLambdaKt.b($composer2, 472722479, true, new BookingAssetListItem$2()), $composer2, 100663344, 228);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // All parameters are unchanged, so the previous output is kept as is.
            $composer2.z();
        }
        ScopeUpdateScope endRestartGroup = $composer2.v();
        if (endRestartGroup != null) {
            final class BookingAssetListItem$3 extends Lambda implements Function2 {
                BookingAssetListItem$3() {
                    super(2);
                }

                @Override
                public Object invoke(Object p0, Object p1) {
                    invoke((Composer) p0, ((Number) p1).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer $composer, int $force) {
                    BookingAssetListFragmentKt.accessShowAssetListItem(asset, onAssetClick, $composer, RecomposeScopeImplKt.a($changed | 1));
                }
            }

            endRestartGroup.updateScope(new BookingAssetListItem$3());
        }
    }

    /**
     * A full-width row with 16 dp vertical padding and a rounded surface background, showing an
     * info icon in the accent colour followed by the localized timezone label, both vertically
     * centred. It takes no parameters, so any nonzero $changed forces it to be redrawn.
     */
    public static final void TimezoneLabel(Composer $composer, int $changed) {
        Composer $composer2 = $composer.o(1542104959);
        if ($changed != 0 || !$composer2.r()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1542104959, $changed, -1, "com.mitanix.feature_booking.ui.view.fragment.TimezoneLabel (BookingAssetListFragment.kt:197)");
            }
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier modifier = SizeKt.f(modifierCompanion, 0.0f, 1, null);
            float padding = 16;
            Modifier paddedModifier = PaddingKt.k(modifier, 0.0f, Dp.w(padding), 1, null);
            AppColors colors = ThemeKt.getAppColors($composer2, 0);
            int colorsStable = AppColors.$stable;
            Modifier modifier2 = BackgroundKt.c(paddedModifier, colors.getSurface($composer2, colorsStable), RoundedCornerShapeKt.c(Dp.w(8)));
            Alignment.Companion alignment = Alignment.Companion;
            Alignment.Vertical center = alignment.i();
            $composer2.e(693286680);
            MeasurePolicy rowMeasurePolicy = RowKt.a(Arrangement.INSTANCE.f(), center, $composer2, 48);
            $composer2.e(-1323940314);
            int compositeKeyHash$iv = ComposablesKt.a($composer2, 0);
            CompositionLocalMap currentCompositionLocalMap$iv = $composer2.C();
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0 factory$iv$iv = nodeCompanion.a();
            Function3 materializerOf$iv$iv = LayoutKt.b(modifier2);
            if (!($composer2.t() instanceof Applier)) {
                ComposablesKt.c();
            }
            $composer2.q();
            if ($composer2.l()) {
                $composer2.w(factory$iv$iv);
            } else {
                $composer2.E();
            }
            Composer $this$Updater$iv$iv = Updater.a($composer2);
            Updater.c($this$Updater$iv$iv, rowMeasurePolicy, nodeCompanion.c());
            Updater.c($this$Updater$iv$iv, currentCompositionLocalMap$iv, nodeCompanion.e());
            Function2 setCompositeKeyHash$iv$iv = nodeCompanion.b();
            if ($this$Updater$iv$iv.l() || !Intrinsics.c($this$Updater$iv$iv.f(), compositeKeyHash$iv)) {
                $this$Updater$iv$iv.F(compositeKeyHash$iv);
                $this$Updater$iv$iv.y(compositeKeyHash$iv, setCompositeKeyHash$iv$iv);
            }
            materializerOf$iv$iv.invoke(SkippableUpdater.a(SkippableUpdater.b($composer2)), $composer2, 0);
            $composer2.e(2058660585);
            RowScope rowScope = RowScopeInstance.INSTANCE;
            // The icon has 16 dp of horizontal padding and uses "info" as its content description.
            IconKt.b(VectorResources_androidKt.b(ImageVector.Companion, Drawables.ic_info, $composer2, 8), "info",
                    rowScope.c(PaddingKt.k(modifierCompanion, Dp.w(padding), 0.0f, 2, null), alignment.i()),
                    ThemeKt.getAppColors($composer2, 0).getAccent($composer2, colorsStable), $composer2, 48, 0);
            // The label gets its own 16 dp vertical padding on top of the row's padding.
            Modifier modifier3 = rowScope.c(PaddingKt.k(modifierCompanion, 0.0f, Dp.w(padding), 1, null), alignment.i());
            // The string lookup sits in its own group, which is closed right after it.
            $composer2.e(-1504059065);
            String label = StringResources_androidKt.a(Strings.timezone_label, $composer2, 0);
            $composer2.L();
            TextStyle style = MaterialTheme.INSTANCE.c($composer2, MaterialTheme.$stable).b();
            TextKt.b(label, modifier3, ThemeKt.getAppColors($composer2, 0).getTextPrimary($composer2, colorsStable), 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, style, $composer2, 0, 0, 65528);
            // Closes the row groups in reverse order of opening.
            $composer2.L();
            $composer2.M();
            $composer2.L();
            $composer2.L();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer2.z();
        }
        ScopeUpdateScope endRestartGroup = $composer2.v();
        if (endRestartGroup != null) {
            final class TimezoneLabel$1 extends Lambda implements Function2 {
                TimezoneLabel$1() {
                    super(2);
                }

                @Override
                public Object invoke(Object p0, Object p1) {
                    invoke((Composer) p0, ((Number) p1).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer $composer, int $force) {
                    // The restart passes only the forced bit, as this composable has no other
                    // inputs.
                    BookingAssetListFragmentKt.TimezoneLabel($composer, RecomposeScopeImplKt.a($changed | 1));
                }
            }

            endRestartGroup.updateScope(new TimezoneLabel$1());
        }
    }

    // Entry points through which the restart lambdas reach the private composables
    public static final void accessShowAssetItemList(List list, Function1 function, Composer composer, int changed) {
        showAssetItemList(list, function, composer, changed);
    }

    public static final void accessShowAssetListItem(BookingAsset asset, Function1 function, Composer composer, int changed) {
        showAssetListItem(asset, function, composer, changed);
    }
}
