/*
 * Renders a vertical list of bookable assets as Compose cards, plus a separate timezone notice
 * row, by calling the Compose runtime's Composer directly. showAssetItemList walks the asset list
 * and hands each entry to showAssetListItem. That builds a clickable Card holding a 16:9 image, an
 * optional free-count badge, the asset name and its location, and a tap passes the asset id to the
 * callback given to the list. Every start group or node call is matched by an end call in reverse
 * order, which keeps the composer's slot table aligned between compositions. Each composable
 * registers a restart lambda with its scope so it can be recomposed alone, and reaches the private
 * functions through the public access methods.
 */
package app.booking.assetdetail;

import booking.ui.components.JavaCompose;
import app.theme.SwpColorsRes;

import android.content.Context;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.AspectRatioKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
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

import app.config.BuildingConfig;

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

import app.theme.ThemeKt;

/**
 * Declared abstract with only static members, so its functions are used without creating an
 * instance.
 */
public abstract class BookingAssetListFragmentKt {
    /**
     * Emits one full-size Column node with a 16-unit spacer and an item card inside it for each
     * asset. It has no skip check, so every composition or restart walks the whole list. The raw
     * list is cast to List<BookingAsset>, so an element of another type fails with
     * ClassCastException when the loop reaches it, and a null list throws NullPointerException at
     * the loop.
     */
    private static final void showAssetItemList(List assets, Function1 onAssetClick, Composer $composer, final int $changed) {
        // Opens the restart group closed by endRestartGroup at the bottom; everything emitted in
        // between belongs to this function's recomposition scope.
        Composer $composer3 = $composer.startRestartGroup(-1649796287);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1649796287, $changed, -1, "com.mitanix.feature_booking.ui.view.fragment.BookingAssetItemList (BookingAssetListFragment.kt:112)");
        }
        // The list column fills all the space its parent offers.
        Modifier modifier = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
        $composer3.startReplaceableGroup(-483455358);
        // Column policy stacks children from the top and aligns them to the start edge; it is
        // written onto the node below.
        MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), $composer3, 0);
        $composer3.startReplaceableGroup(-1323940314);
        // The composite key hash and current composition locals are captured before the node is
        // emitted so they can be written onto it.
        int compositeKeyHash$iv = ComposablesKt.getCurrentCompositeKeyHash($composer3, 0);
        CompositionLocalMap currentCompositionLocalMap$iv = $composer3.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
        Function0 factory$iv = nodeCompanion.getConstructor();
        Function3 materializerOf$iv = LayoutKt.modifierMaterializerOf(modifier);
        // The layout node can only be emitted when the composer's applier is present; otherwise
        // ComposablesKt.invalidApplier() is called before any node is inserted.
        if (!($composer3.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
        }
        $composer3.startReusableNode();
        // On first composition a new layout node is built from the factory; on recomposition the
        // node already at this position is reused.
        if ($composer3.getInserting()) {
            $composer3.createNode(factory$iv);
        } else {
            $composer3.useNode();
        }
        Composer $this$Updater$iv = $composer3;
        // Pushes the measure policy and the captured composition locals into the node through the
        // updater helper.
        JavaCompose.updaterSet($this$Updater$iv, columnMeasurePolicy, (Function2) nodeCompanion.getSetMeasurePolicy());
        JavaCompose.updaterSet($this$Updater$iv, currentCompositionLocalMap$iv, (Function2) nodeCompanion.getSetResolvedCompositionLocals());
        Function2 setCompositeKeyHash$iv = nodeCompanion.getSetCompositeKeyHash();
        // The key hash is written only on insertion or when it differs from the remembered value,
        // so an unchanged node is not rewritten on recomposition.
        if ($this$Updater$iv.getInserting() || !Intrinsics.areEqual($this$Updater$iv.rememberedValue(), compositeKeyHash$iv)) {
            $this$Updater$iv.updateRememberedValue(compositeKeyHash$iv);
            $this$Updater$iv.apply(compositeKeyHash$iv, setCompositeKeyHash$iv);
        }
        // Applies the modifier chain to the node just emitted; this has to follow node creation
        // and come before any children.
        materializerOf$iv.invoke(JavaCompose.skippableUpdater($composer3), $composer3, 0);
        $composer3.startReplaceableGroup(2058660585);
        ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
        // One replaceable group wraps the whole loop, and items carry no key, so on recomposition
        // each card is matched to the earlier one by its position in the list.
        $composer3.startReplaceableGroup(-1811053292);
        for (BookingAsset asset : (List<BookingAsset>) assets) {
            // The spacer comes before each card, so the first card is pushed down too: three
            // assets give three 16-unit gaps, and an empty list leaves an empty column.
            SpacerKt.Spacer(JavaCompose.height(Modifier.Companion, 16), $composer3, 6);
            // The bits under mask 112 carry the caller's change state for onAssetClick into the
            // item's second-parameter slot, while the first slot takes BookingAsset.$stable; when
            // that slot's bits under 14 are zero, the item compares the asset itself.
            showAssetListItem(asset, onAssetClick, $composer3, BookingAsset.$stable | ($changed & 112));
        }
        // These ends close, in reverse order, the loop group, the column content group, the node,
        // and then the two layout groups opened before the node; changing the order breaks
        // slot-table alignment.
        $composer3.endReplaceableGroup();
        $composer3.endReplaceableGroup();
        $composer3.endNode();
        $composer3.endReplaceableGroup();
        $composer3.endReplaceableGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // A non-null scope means this function can be restarted, and the lambda given to it
        // re-runs the list with the same assets and callback.
        ScopeUpdateScope endRestartGroup = $composer3.endRestartGroup();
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
                    // OR-ing 1 into the flags marks the restart as forced before
                    // updateChangedFlags adjusts them.
                    BookingAssetListFragmentKt.accessShowAssetItemList(assets, onAssetClick, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
                }
            }

            endRestartGroup.updateScope(new BookingAssetItemList$1());
        }
    }

    /**
     * Builds one asset card. It first derives dirty flags for its two parameters and skips
     * entirely when neither changed and the composer allows skipping. Otherwise it emits a Card
     * whose click reports the asset id and whose content is the lambda class below.
     */
    private static final void showAssetListItem(final BookingAsset asset, final Function1 onAssetClick, Composer $composer, final int $changed) {
        int dirty = $changed;
        Composer $composer2 = $composer.startRestartGroup(-1538605702);
        // When the caller gave no information on asset (its bits under 14 are zero), the composer
        // compares it with the previous value: 4 means changed, 2 means unchanged.
        if (($changed & 14) == 0) {
            dirty = ($composer2.changed(asset) ? 4 : 2) | $changed;
        }
        if (($changed & 112) == 0) {
            // The same for onAssetClick, compared by instance: 32 means a different lambda object,
            // 16 the same one.
            dirty |= $composer2.changedInstance(onAssetClick) ? 32 : 16;
        }
        // Worked case: the caller passes 0, the asset is equal (2) and the lambda is the same
        // (16), so dirty = 18 and 18 & 91 = 18, and the body is skipped if the composer is
        // skipping. A changed asset gives 20 and 20 & 91 = 16, so the card is rebuilt. A forced
        // restart sets the lowest bit, which also prevents the skip.
        if ((dirty & 91) != 18 || !$composer2.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1538605702, dirty, -1, "com.mitanix.feature_booking.ui.view.fragment.BookingAssetListItem (BookingAssetListFragment.kt:125)");
            }
            // The card spans the full width and wraps its content height, centred vertically in
            // the space it is given.
            Modifier modifier = JavaCompose.padding(SizeKt.wrapContentHeight(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), Alignment.Companion.getCenterVertically(), false), 0.0f, 0, 0.0f, 0.0f);
            RoundedCornerShape cardShape = JavaCompose.roundedCornerShape(8);
            // The card background is the theme's card background colour, read through the current
            // composer.
            CardColors cardColors = JavaCompose.cardColors(ThemeKt.getSwpColors($composer2, 0).getColorCardBackground($composer2, SwpColorsRes.stable), $composer2, 0);
            final class BookingAssetListItem$1 extends Lambda implements Function0 {
                BookingAssetListItem$1() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    onCardClick();
                    return Unit.INSTANCE;
                }

                /**
                 * Forwards only the asset id to the list's callback; the captured asset is the one
                 * this card was composed with.
                 */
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
                 * Card content: an inner column, inset by imgPadding, holding the image box, then
                 * the name and location texts.
                 */
                public final void invoke(ColumnScope $this$Card, Composer $composer, int $changed) {
                    // Skips when the masked flags equal 16 and the composer is skipping; otherwise
                    // it rebuilds the content from the captured asset.
                    if (($changed & 81) != 16 || !$composer.getSkipping()) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(472722479, $changed, -1, "com.mitanix.feature_booking.ui.view.fragment.BookingAssetListItem.<anonymous> (BookingAssetListFragment.kt:135)");
                        }
                        Modifier.Companion modifierCompanion = Modifier.Companion;
                        Modifier modifier = SizeKt.fillMaxSize(modifierCompanion, 1.0F);
                        // imgPadding (8) is reused for the column inset, the image corner radius,
                        // the badge top offset, the pill corners and vertical padding, and the
                        // location text padding, so changing it moves all of these.
                        float imgPadding = 8;
                        Modifier imgModifier = JavaCompose.padding(modifier, imgPadding);
                        BookingAsset item = asset;
                        $composer.startReplaceableGroup(-483455358);
                        Arrangement.Vertical verticalArrangement = Arrangement.INSTANCE.getTop();
                        Alignment.Companion alignment = Alignment.Companion;
                        MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, alignment.getStart(), $composer, 0);
                        $composer.startReplaceableGroup(-1323940314);
                        int compositeKeyHash$iv = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
                        CompositionLocalMap currentCompositionLocalMap$iv = $composer.getCurrentCompositionLocalMap();
                        ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
                        Function0 factory$iv = nodeCompanion.getConstructor();
                        // The padded modifier goes on this inner column, so every child sits
                        // imgPadding inside the card.
                        Function3 materializerOf$iv = LayoutKt.modifierMaterializerOf(imgModifier);
                        if (!($composer.getApplier() instanceof Applier)) {
                            ComposablesKt.invalidApplier();
                        }
                        $composer.startReusableNode();
                        if ($composer.getInserting()) {
                            $composer.createNode(factory$iv);
                        } else {
                            $composer.useNode();
                        }
                        Composer $this$Updater$iv = $composer;
                        JavaCompose.updaterSet($this$Updater$iv, columnMeasurePolicy, (Function2) nodeCompanion.getSetMeasurePolicy());
                        JavaCompose.updaterSet($this$Updater$iv, currentCompositionLocalMap$iv, (Function2) nodeCompanion.getSetResolvedCompositionLocals());
                        Function2 setCompositeKeyHash$iv = nodeCompanion.getSetCompositeKeyHash();
                        if ($this$Updater$iv.getInserting() || !Intrinsics.areEqual($this$Updater$iv.rememberedValue(), compositeKeyHash$iv)) {
                            $this$Updater$iv.updateRememberedValue(compositeKeyHash$iv);
                            $this$Updater$iv.apply(compositeKeyHash$iv, setCompositeKeyHash$iv);
                        }
                        materializerOf$iv.invoke(JavaCompose.skippableUpdater($composer), $composer, 0);
                        $composer.startReplaceableGroup(2058660585);
                        ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
                        // The image area is sized at a 16:9 width-to-height ratio, so at 320 wide
                        // it is 180 high, and it is clipped to corners of radius imgPadding.
                        Modifier clippedModifier = ClipKt.clip(AspectRatioKt.aspectRatio(modifierCompanion, 1.7777778f, false), JavaCompose.roundedCornerShape(imgPadding));
                        SwpColorsRes colors = ThemeKt.getSwpColors($composer, 0);
                        int colorsStable = SwpColorsRes.stable;
                        // The disabled colour is painted behind the image inside the clipped
                        // shape, so it shows wherever the image draws nothing.
                        Modifier bgModifier = JavaCompose.background(clippedModifier, colors.getColorDisabled($composer, colorsStable));
                        $composer.startReplaceableGroup(733328855);
                        // The box stacks the image and the optional badge, with children placed
                        // top-start unless they align themselves.
                        MeasurePolicy boxMeasurePolicy = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, $composer, 0);
                        $composer.startReplaceableGroup(-1323940314);
                        int compositeKeyHash$iv2 = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
                        CompositionLocalMap currentCompositionLocalMap$iv2 = $composer.getCurrentCompositionLocalMap();
                        Function0 factory$iv2 = nodeCompanion.getConstructor();
                        Function3 materializerOf$iv2 = LayoutKt.modifierMaterializerOf(bgModifier);
                        if (!($composer.getApplier() instanceof Applier)) {
                            ComposablesKt.invalidApplier();
                        }
                        $composer.startReusableNode();
                        if ($composer.getInserting()) {
                            $composer.createNode(factory$iv2);
                        } else {
                            $composer.useNode();
                        }
                        Composer $this$Updater$iv2 = $composer;
                        JavaCompose.updaterSet($this$Updater$iv2, boxMeasurePolicy, (Function2) nodeCompanion.getSetMeasurePolicy());
                        JavaCompose.updaterSet($this$Updater$iv2, currentCompositionLocalMap$iv2, (Function2) nodeCompanion.getSetResolvedCompositionLocals());
                        Function2 setCompositeKeyHash$iv2 = nodeCompanion.getSetCompositeKeyHash();
                        if ($this$Updater$iv2.getInserting() || !Intrinsics.areEqual($this$Updater$iv2.rememberedValue(), compositeKeyHash$iv2)) {
                            $this$Updater$iv2.updateRememberedValue(compositeKeyHash$iv2);
                            $this$Updater$iv2.apply(compositeKeyHash$iv2, setCompositeKeyHash$iv2);
                        }
                        materializerOf$iv2.invoke(JavaCompose.skippableUpdater($composer), $composer, 0);
                        $composer.startReplaceableGroup(2058660585);
                        BoxScope boxScope = BoxScopeInstance.INSTANCE;
                        // Coil's request builder needs a Context, taken from LocalContext of the
                        // current composition.
                        ImageRequest.Builder requestBuilder = new ImageRequest.Builder((Context) $composer.consume(AndroidCompositionLocals_androidKt.getLocalContext()));
                        List<GalleryJson> images = item.getImages();
                        GalleryJson galleryJson;
                        ImageJson file;
                        String imgUrl;
                        // Without an image of its own the asset shows the dashboard placeholder
                        if (images == null || (galleryJson = (GalleryJson) CollectionsKt.firstOrNull(images)) == null
                                || (file = galleryJson.getFile()) == null || (imgUrl = file.getUrl()) == null) {
                            // Reached when images is null, the list is empty (firstOrNull gives
                            // null), the first entry has no file, or that file has no URL; only
                            // the first gallery entry is looked at.
                            imgUrl = BuildingConfig.INSTANCE.buildImageUrl(BuildingConfig.BuildingImageType.DASHBOARD);
                        }
                        // Loads imgUrl with a crossfade and hardware bitmaps disabled, filling the
                        // box and cropped to its 16:9 shape; no content description is given.
                        JavaCompose.asyncImage(requestBuilder.data(imgUrl).crossfade(true).allowHardware(false).build(), null, SizeKt.fillMaxSize(modifierCompanion, 1.0F), ContentScale.Companion.getCrop(), $composer, 0);
                        InstanceCounts instanceCounts = item.getInstanceCounts();
                        Number freeCount;
                        // The free-count badge is only shown when more than one instance is free
                        if (instanceCounts == null || (freeCount = instanceCounts.getFree()) == null || freeCount.intValue() <= 1) {
                            // Example: a free count of 1 or a missing count sets freeCount to
                            // null, so no badge is drawn; a free count of 3 keeps 3 for the label.
                            freeCount = null;
                        }
                        // This group around the conditional badge keeps the slot table aligned
                        // whether or not the badge is present.
                        $composer.startReplaceableGroup(-1633601456);
                        if (freeCount != null) {
                            int freeCountValue = freeCount.intValue();
                            // The badge box sits at the top-end corner of the image box, offset by
                            // imgPadding and 16.
                            Modifier modifier2 = boxScope.align(modifierCompanion, alignment.getTopEnd());
                            float badgeTopPadding = imgPadding;
                            float badgePadding = 16;
                            Modifier modifier3 = JavaCompose.padding(modifier2, 0.0f, badgeTopPadding, badgePadding, 0.0f);
                            $composer.startReplaceableGroup(733328855);
                            MeasurePolicy boxMeasurePolicy2 = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, $composer, 0);
                            $composer.startReplaceableGroup(-1323940314);
                            int compositeKeyHash$iv3 = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
                            CompositionLocalMap currentCompositionLocalMap$iv3 = $composer.getCurrentCompositionLocalMap();
                            Function0 factory$iv3 = nodeCompanion.getConstructor();
                            Function3 materializerOf$iv3 = LayoutKt.modifierMaterializerOf(modifier3);
                            if (!($composer.getApplier() instanceof Applier)) {
                                ComposablesKt.invalidApplier();
                            }
                            $composer.startReusableNode();
                            if ($composer.getInserting()) {
                                $composer.createNode(factory$iv3);
                            } else {
                                $composer.useNode();
                            }
                            Composer $this$Updater$iv3 = $composer;
                            JavaCompose.updaterSet($this$Updater$iv3, boxMeasurePolicy2, (Function2) nodeCompanion.getSetMeasurePolicy());
                            JavaCompose.updaterSet($this$Updater$iv3, currentCompositionLocalMap$iv3, (Function2) nodeCompanion.getSetResolvedCompositionLocals());
                            Function2 setCompositeKeyHash$iv3 = nodeCompanion.getSetCompositeKeyHash();
                            if ($this$Updater$iv3.getInserting() || !Intrinsics.areEqual($this$Updater$iv3.rememberedValue(), compositeKeyHash$iv3)) {
                                $this$Updater$iv3.updateRememberedValue(compositeKeyHash$iv3);
                                $this$Updater$iv3.apply(compositeKeyHash$iv3, setCompositeKeyHash$iv3);
                            }
                            materializerOf$iv3.invoke(JavaCompose.skippableUpdater($composer), $composer, 0);
                            $composer.startReplaceableGroup(2058660585);
                            // Formats the free_count string resource with the count as its only
                            // argument.
                            String pillText = StringResources_androidKt.stringResource(Strings.free_count, new Object[]{freeCountValue}, $composer, 64);
                            long pillTextColor = ThemeKt.getSwpColors($composer, 0).getColorWhite($composer, colorsStable);
                            float pillFontSize = 14;
                            // The pill uses the signature colour with corners of radius
                            // imgPadding, and is aligned top-end within its own box.
                            Modifier pillModifier = boxScope.align(JavaCompose.background(modifierCompanion, ThemeKt.getSwpColors($composer, 0).getColorSignature($composer, colorsStable), JavaCompose.roundedCornerShape(imgPadding)), alignment.getTopEnd());
                            float pillVerticalPadding = imgPadding;
                            // White pill text at size 14, padded by 16 and imgPadding, in the
                            // bodyMedium style.
                            JavaCompose.text(pillText, JavaCompose.padding(pillModifier, badgePadding, pillVerticalPadding), pillTextColor, pillFontSize, null, 0, 0, MaterialTheme.INSTANCE.getTypography($composer, MaterialTheme.$stable).getBodyMedium(), $composer, 0);
                            $composer.endReplaceableGroup();
                            $composer.endNode();
                            $composer.endReplaceableGroup();
                            $composer.endReplaceableGroup();
                            Unit unit = Unit.INSTANCE;
                        }
                        // Closes, in order, the badge condition group, the box content group, the
                        // box node and the box's two layout groups.
                        $composer.endReplaceableGroup();
                        $composer.endReplaceableGroup();
                        $composer.endNode();
                        $composer.endReplaceableGroup();
                        $composer.endReplaceableGroup();
                        String entryName = item.getName();
                        float nameTopPadding = 16;
                        Modifier modifier5 = JavaCompose.padding(modifierCompanion, imgPadding, nameTopPadding, 0.0f, 0.0f);
                        long nameColor = ThemeKt.getSwpColors($composer, 0).getColorText($composer, colorsStable);
                        float nameFontSize = 18;
                        MaterialTheme materialTheme = MaterialTheme.INSTANCE;
                        int materialThemeStable = MaterialTheme.$stable;
                        // The asset name is shown under the image at size 18 in the theme's text
                        // colour and bodyMedium style.
                        JavaCompose.text(entryName, modifier5, nameColor, nameFontSize, null, 0, 0, materialTheme.getTypography($composer, materialThemeStable).getBodyMedium(), $composer, 0);
                        Location location = item.getLocation();
                        String locationName;
                        // A missing location or location name falls back to an empty label, so the
                        // line still takes its padding.
                        if (location == null || (locationName = location.getName()) == null) {
                            locationName = "";
                        }
                        float locationTopPadding = imgPadding;
                        float locationBottomPadding = imgPadding;
                        // The location line uses size 14 and the same text colour, with imgPadding
                        // above and below to separate it from the card edge.
                        JavaCompose.text(locationName, JavaCompose.padding(modifierCompanion, imgPadding, locationTopPadding, 0.0f, locationBottomPadding), ThemeKt.getSwpColors($composer, 0).getColorText($composer, colorsStable), 14, null, 0, 0, materialTheme.getTypography($composer, materialThemeStable).getBodyMedium(), $composer, 0);
                        // Closes the inner column: its content group, its node, then its two
                        // layout groups.
                        $composer.endReplaceableGroup();
                        $composer.endNode();
                        $composer.endReplaceableGroup();
                        $composer.endReplaceableGroup();
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        // Skipped content keeps its previous nodes, and the composer jumps past
                        // this group.
                        $composer.skipToGroupEnd();
                    }
                }
            }

            // The Card receives the click lambda, the full-width modifier, shape, colours and the
            // content lambda; composableLambda wraps the content so the composer can track and
            // restart it on its own.
            CardKt.Card(new BookingAssetListItem$1(), modifier, false, cardShape, cardColors, null, null, null,
                    (Function3) ComposableLambdaKt.composableLambda($composer2, 472722479, true, new BookingAssetListItem$2()), $composer2, 100663344, 228);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Nothing changed, so the whole card group is skipped and its earlier output stays.
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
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
                    // The restart reuses the captured asset and callback and forces the run by
                    // OR-ing 1 into the flags.
                    BookingAssetListFragmentKt.accessShowAssetListItem(asset, onAssetClick, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
                }
            }

            endRestartGroup.updateScope(new BookingAssetListItem$3());
        }
    }

    /**
     * Shows a full-width row with the card background and rounded corners, holding an info icon
     * and the localised timezone label. Its only inputs are the composer and its flags.
     */
    public static final void TimezoneLabel(Composer $composer, int $changed) {
        Composer $composer2 = $composer.startRestartGroup(1542104959);
        // With no parameters, any non-zero $changed (for example from a forced restart) or a
        // non-skipping composer makes it run; otherwise it skips.
        if ($changed != 0 || !$composer2.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1542104959, $changed, -1, "com.mitanix.feature_booking.ui.view.fragment.TimezoneLabel (BookingAssetListFragment.kt:197)");
            }
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier modifier = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
            float padding = 16;
            // The padding is applied before the background in the chain, so it lies outside the
            // painted area.
            Modifier paddedModifier = JavaCompose.padding(modifier, 0.0f, padding);
            SwpColorsRes colors = ThemeKt.getSwpColors($composer2, 0);
            int colorsStable = SwpColorsRes.stable;
            // Gives the row the card background colour with corners of radius 8.
            Modifier modifier2 = JavaCompose.background(paddedModifier, colors.getColorCardBackground($composer2, colorsStable), JavaCompose.roundedCornerShape(8));
            Alignment.Companion alignment = Alignment.Companion;
            Alignment.Vertical center = alignment.getCenterVertically();
            $composer2.startReplaceableGroup(693286680);
            // The row lays children out from the start edge and centres them vertically.
            MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), center, $composer2, 48);
            $composer2.startReplaceableGroup(-1323940314);
            int compositeKeyHash$iv = ComposablesKt.getCurrentCompositeKeyHash($composer2, 0);
            CompositionLocalMap currentCompositionLocalMap$iv = $composer2.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0 factory$iv$iv = nodeCompanion.getConstructor();
            Function3 materializerOf$iv$iv = LayoutKt.modifierMaterializerOf(modifier2);
            if (!($composer2.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory$iv$iv);
            } else {
                $composer2.useNode();
            }
            Composer $this$Updater$iv$iv = $composer2;
            JavaCompose.updaterSet($this$Updater$iv$iv, rowMeasurePolicy, (Function2) nodeCompanion.getSetMeasurePolicy());
            JavaCompose.updaterSet($this$Updater$iv$iv, currentCompositionLocalMap$iv, (Function2) nodeCompanion.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash$iv$iv = nodeCompanion.getSetCompositeKeyHash();
            if ($this$Updater$iv$iv.getInserting() || !Intrinsics.areEqual($this$Updater$iv$iv.rememberedValue(), compositeKeyHash$iv)) {
                $this$Updater$iv$iv.updateRememberedValue(compositeKeyHash$iv);
                $this$Updater$iv$iv.apply(compositeKeyHash$iv, setCompositeKeyHash$iv$iv);
            }
            materializerOf$iv$iv.invoke(JavaCompose.skippableUpdater($composer2), $composer2, 0);
            $composer2.startReplaceableGroup(2058660585);
            RowScope rowScope = RowScopeInstance.INSTANCE;
            // The info icon is tinted with the signature colour, padded by 16 and centred
            // vertically; its content description is the fixed text info.
            JavaCompose.icon(VectorResources_androidKt.vectorResource(ImageVector.Companion, Drawables.ic_info, $composer2, 8), "info",
                    rowScope.align(JavaCompose.padding(modifierCompanion, padding, 0.0f), alignment.getCenterVertically()),
                    ThemeKt.getSwpColors($composer2, 0).getColorSignature($composer2, colorsStable), $composer2, 0);
            Modifier modifier3 = rowScope.align(JavaCompose.padding(modifierCompanion, 0.0f, padding), alignment.getCenterVertically());
            // stringResource is wrapped in its own replaceable group.
            $composer2.startReplaceableGroup(-1504059065);
            String label = StringResources_androidKt.stringResource(Strings.timezone_label, $composer2, 0);
            $composer2.endReplaceableGroup();
            TextStyle style = MaterialTheme.INSTANCE.getTypography($composer2, MaterialTheme.$stable).getBodyMedium();
            JavaCompose.text(label, modifier3, ThemeKt.getSwpColors($composer2, 0).getColorText($composer2, colorsStable), 0.0F, null, 0, 0, style, $composer2, 0);
            // Closes the row content group, the row node and the row's two layout groups.
            $composer2.endReplaceableGroup();
            $composer2.endNode();
            $composer2.endReplaceableGroup();
            $composer2.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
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
                    // The restart forces a run by OR-ing 1 into the flags, which makes $changed
                    // non-zero so the check above passes.
                    BookingAssetListFragmentKt.TimezoneLabel($composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
                }
            }

            endRestartGroup.updateScope(new TimezoneLabel$1());
        }
    }

    // Entry points through which the restart lambdas reach the private composables
    public static final void accessShowAssetItemList(List list, Function1 function, Composer composer, int changed) {
        showAssetItemList(list, function, composer, changed);
    }

    /**
     * Same role as accessShowAssetItemList, for a single card.
     */
    public static final void accessShowAssetListItem(BookingAsset asset, Function1 function, Composer composer, int changed) {
        showAssetListItem(asset, function, composer, changed);
    }
}
