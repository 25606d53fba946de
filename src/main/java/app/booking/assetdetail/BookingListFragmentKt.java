/*
 * Renders a vertical list of booking cards with Jetpack Compose by calling the Composer directly.
 * renderBookingItemList lays out one full-size Column and, for each Booking, adds a 16 spacer and
 * then a card from renderBookingListItem, passing the same click callback down. Each card holds a
 * 16:9 image box, the asset name and the location name. The image is the asset's first image or a
 * dashboard fallback URL, and a free-count badge sits over it when more than one instance is free.
 * Both renderers register restart lambdas that re-enter through the public wrappers with their
 * original arguments. Every start call on the Composer must stay paired with its end call, in
 * reverse order.
 */
package app.booking.assetdetail;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import booking.ui.components.JavaCompose;
import coil.request.ImageRequest;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.theme.SwpColorsRes;





import android.content.Context;

import androidx.compose.foundation.layout.AspectRatioKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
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
import com.mitanix.feature_booking.R;

import java.util.List;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;



import app.theme.ThemeKt;

import app.config.BuildingConfig;


/**
 * Holds only static composable functions; being abstract, it cannot be instantiated.
 */
public abstract class BookingListFragmentKt {
    /**
     * Has no skip check of its own, so every call walks the whole list and emits a spacer and a
     * card for each booking. Only each card's own change check can avoid work.
     */
    private static final void renderBookingItemList(final List<Booking> bookings, final Function1 onClick, Composer composer, final int changed) {
        // Opens the restart group for this call; both the normal path and the traced path must
        // reach endRestartGroup so the group stays balanced.
        Composer $composer = composer.startRestartGroup(-1875667225);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1875667225, changed, -1, "com.mitanix.feature_booking.ui.view.fragment.BookingItemList (BookingListFragment.kt:89)");
        }
        Modifier modifier = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
        $composer.startReplaceableGroup(-483455358);
        // Children stack from the top and align to the start edge; no extra spacing comes from the
        // arrangement, only from the explicit spacers.
        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), $composer, 0);
        $composer.startReplaceableGroup(-1323940314);
        int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
        CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
        Function0 constructor = nodeCompanion.getConstructor();
        Function3 materializer = LayoutKt.modifierMaterializerOf(modifier);
        // The layout node can only be emitted into a UI-node applier; with any other applier,
        // invalidApplier aborts before a node is created.
        if (!($composer.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
        }
        $composer.startReusableNode();
        // On first composition a new layout node is built from the constructor; on recomposition
        // the node already in this slot is reused.
        if ($composer.getInserting()) {
            $composer.createNode(constructor);
        } else {
            $composer.useNode();
        }
        Composer updater = $composer;
        // Measure policy and current composition locals are written into the node through the
        // JavaCompose.updaterSet helper on each pass.
        JavaCompose.updaterSet(updater, measurePolicy, (Function2) nodeCompanion.getSetMeasurePolicy());
        JavaCompose.updaterSet(updater, localMap, (Function2) nodeCompanion.getSetResolvedCompositionLocals());
        Function2 setCompositeKeyHash = nodeCompanion.getSetCompositeKeyHash();
        // The composite key hash is written to the node only when it is first inserted or when the
        // hash differs from the remembered one. This avoids a redundant node update on each
        // recomposition.
        if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compositeKeyHash)) {
            updater.updateRememberedValue(compositeKeyHash);
            updater.apply(compositeKeyHash, setCompositeKeyHash);
        }
        // Applies the fill-max-size modifier to the node.
        materializer.invoke(JavaCompose.skippableUpdater($composer), $composer, 0);
        $composer.startReplaceableGroup(2058660585);
        ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
        $composer.startReplaceableGroup(1053986975);
        // The spacer comes before each card, so the first card also sits 16 below the top. An
        // empty list leaves an empty Column. Cards carry no keys, so they are matched to earlier
        // compositions by position only.
        for (Booking booking : bookings) {
            SpacerKt.Spacer(JavaCompose.height(Modifier.Companion, 16), $composer, 6);
            // The caller's onClick bits (changed & 0x70) are forwarded as they are, because
            // onClick sits in the same bit position in both signatures. Booking.$stable is
            // combined with them for the booking argument.
            renderBookingListItem(booking, onClick, $composer, Booking.$stable | changed & 0x70);
        }
        // Groups close in reverse of their opening: the loop group, the content group, the node,
        // then the two layout groups.
        $composer.endReplaceableGroup();
        $composer.endReplaceableGroup();
        $composer.endNode();
        $composer.endReplaceableGroup();
        $composer.endReplaceableGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // endRestartGroup returns null when this scope cannot be invalidated; in that case no
        // restart lambda is registered.
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new Function2() {
                @Override
                public Object invoke(Object obj, Object obj2) {
                    // A restart re-enters through bookingItemList with the captured list and
                    // callback. It passes the original flags with the low bit set, through
                    // updateChangedFlags.
                    bookingItemList(bookings, onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * Draws one booking as a clickable Card; a click reports only booking.getId() through onClick.
     */
    private static final void renderBookingListItem(final Booking booking, final Function1 onClick, Composer composer, final int changed) {
        int $dirty = changed;
        Composer $composer = composer.startRestartGroup(1582540132);
        // The composer is consulted only when the caller left a parameter's bits at zero. Booking
        // is compared with changed(), giving 4 if different or 2 if the same. onClick is compared
        // by identity with changedInstance(), giving 32 if different or 16 if the same.
        if ((changed & 0xe) == 0) {
            $dirty = ($composer.changed(booking) ? 4 : 2) | changed;
        }
        if ((changed & 0x70) == 0) {
            $dirty |= $composer.changedInstance(onClick) ? 32 : 16;
        }
        // Worked case: booking unchanged (2) and onClick unchanged (16) give 18 under the mask, so
        // a skipping composer reuses the whole card. Either value changing puts 4 or 32 in the
        // result, and the card is redrawn.
        if (($dirty & 0x5b) == 18 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1582540132, $dirty, -1, "com.mitanix.feature_booking.ui.view.fragment.BookingListItem (BookingListFragment.kt:102)");
            }
            // The card spans the full width, and its height wraps the content, centered
            // vertically. All four padding values are zero.
            Modifier modifierPadding = JavaCompose.padding(SizeKt.wrapContentHeight(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), Alignment.Companion.getCenterVertically(), false), 0.0F, 0, 0.0F, 0.0F);
            RoundedCornerShape shape = JavaCompose.roundedCornerShape(8);
            // The card's container color comes from the theme's card background color.
            CardColors cardColors = JavaCompose.cardColors(ThemeKt.getSwpColors($composer, 0).getColorCardBackground($composer, SwpColorsRes.stable), $composer, 0);
            // Created on each composition and captures the booking and callback that were current
            // then. A click passes only the id, so the receiver must look anything else up by id.
            Function0 onCardClick = new Function0() {
                @Override
                public Object invoke() {
                    onClick.invoke(booking.getId());
                    return Unit.INSTANCE;
                }
            };
            // Card content is a three-argument function of (ColumnScope, Composer, flags); invoke
            // unboxes the flags and delegates to renderCard.
            Function3 cardContent = new Function3() {
                public void renderCard(ColumnScope cardScope, Composer composer2, int changed2) {
                    // Skips the body when the flags from Card match the unchanged pattern and the
                    // composer is skipping. The body reads booking and the theme from the
                    // enclosing method, not from its parameters.
                    if ((changed2 & 0x51) == 16 && composer2.getSkipping()) {
                        composer2.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(363479887, changed2, -1, "com.mitanix.feature_booking.ui.view.fragment.BookingListItem.<anonymous> (BookingListFragment.kt:112)");
                        }
                        Modifier.Companion companion = Modifier.Companion;
                        // Fills the card in both directions, then insets all content by 8.
                        Modifier modifierFillMaxWidth = SizeKt.fillMaxSize(companion, 1.0F);
                        // This 8 is reused as the card inset, image corner radius, badge offset
                        // and pill radius, and name and location padding, so changing it moves all
                        // of these together.
                        float size = 8;
                        Modifier modifierPadding2 = JavaCompose.padding(modifierFillMaxWidth, size);
                        Booking booking2 = booking;
                        composer2.startReplaceableGroup(-483455358);
                        Arrangement.Vertical top = Arrangement.INSTANCE.getTop();
                        Alignment.Companion alignment = Alignment.Companion;
                        MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(top, alignment.getStart(), composer2, 0);
                        composer2.startReplaceableGroup(-1323940314);
                        int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
                        CompositionLocalMap localMap = composer2.getCurrentCompositionLocalMap();
                        ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
                        Function0 constructor = nodeCompanion.getConstructor();
                        Function3 materializer = LayoutKt.modifierMaterializerOf(modifierPadding2);
                        if (!(composer2.getApplier() instanceof Applier)) {
                            ComposablesKt.invalidApplier();
                        }
                        composer2.startReusableNode();
                        if (composer2.getInserting()) {
                            composer2.createNode(constructor);
                        } else {
                            composer2.useNode();
                        }
                        Composer updater = composer2;
                        JavaCompose.updaterSet(updater, columnMeasurePolicy, (Function2) nodeCompanion.getSetMeasurePolicy());
                        JavaCompose.updaterSet(updater, localMap, (Function2) nodeCompanion.getSetResolvedCompositionLocals());
                        Function2 setCompositeKeyHash = nodeCompanion.getSetCompositeKeyHash();
                        if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compositeKeyHash)) {
                            updater.updateRememberedValue(compositeKeyHash);
                            updater.apply(compositeKeyHash, setCompositeKeyHash);
                        }
                        materializer.invoke(JavaCompose.skippableUpdater(composer2), composer2, 0);
                        composer2.startReplaceableGroup(2058660585);
                        ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
                        // Worked case: a 320-wide image box gets height 320 / 1.7777778 = 180. The
                        // box is then clipped to corners rounded by 8.
                        Modifier modifierImage = ClipKt.clip(AspectRatioKt.aspectRatio(companion, 1.7777778F, false), JavaCompose.roundedCornerShape(size));
                        SwpColorsRes colors = ThemeKt.getSwpColors(composer2, 0);
                        int colorsStable = SwpColorsRes.stable;
                        // The disabled color fills the clipped box and shows wherever the image
                        // has not drawn, such as before it loads.
                        Modifier modifierBackground = JavaCompose.background(modifierImage, colors.getColorDisabled(composer2, colorsStable));
                        composer2.startReplaceableGroup(733328855);
                        // This Box stacks the image and the optional badge, with a default
                        // top-start alignment; the badge positions itself with align(TopEnd).
                        MeasurePolicy boxMeasurePolicy = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, composer2, 0);
                        composer2.startReplaceableGroup(-1323940314);
                        int compositeKeyHash2 = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
                        CompositionLocalMap localMap2 = composer2.getCurrentCompositionLocalMap();
                        Function0 constructor2 = nodeCompanion.getConstructor();
                        Function3 materializer2 = LayoutKt.modifierMaterializerOf(modifierBackground);
                        if (!(composer2.getApplier() instanceof Applier)) {
                            ComposablesKt.invalidApplier();
                        }
                        composer2.startReusableNode();
                        if (composer2.getInserting()) {
                            composer2.createNode(constructor2);
                        } else {
                            composer2.useNode();
                        }
                        Composer updater2 = composer2;
                        JavaCompose.updaterSet(updater2, boxMeasurePolicy, (Function2) nodeCompanion.getSetMeasurePolicy());
                        JavaCompose.updaterSet(updater2, localMap2, (Function2) nodeCompanion.getSetResolvedCompositionLocals());
                        Function2 setCompositeKeyHash2 = nodeCompanion.getSetCompositeKeyHash();
                        if (updater2.getInserting() || !Intrinsics.areEqual(updater2.rememberedValue(), compositeKeyHash2)) {
                            updater2.updateRememberedValue(compositeKeyHash2);
                            updater2.apply(compositeKeyHash2, setCompositeKeyHash2);
                        }
                        materializer2.invoke(JavaCompose.skippableUpdater(composer2), composer2, 0);
                        composer2.startReplaceableGroup(2058660585);
                        BoxScope boxScopeInstance = BoxScopeInstance.INSTANCE;
                        // The Coil request builder needs an Android Context, taken here from
                        // LocalContext.
                        ImageRequest.Builder imageRequestBuilder = new ImageRequest.Builder((Context) composer2.consume(AndroidCompositionLocals_androidKt.getLocalContext()));
                        // The URL comes from the chain asset, images, first gallery entry, file,
                        // url. An empty image list ends the chain through firstOrNull, just as a
                        // null does, and any gallery entries after the first are never read.
                        BookingAsset bookingAsset = booking2.getBookingAsset();
                        List<GalleryJson> images;
                        GalleryJson gallery;
                        ImageJson file;
                        String url;
                        // Falls back to the dashboard placeholder when the asset has no usable first image
                        if (bookingAsset == null || (images = bookingAsset.getImages()) == null
                                || (gallery = (GalleryJson) CollectionsKt.firstOrNull(images)) == null || (file = gallery.getFile()) == null
                                || (url = file.getUrl()) == null) {
                            url = BuildingConfig.INSTANCE.buildImageUrl(BuildingConfig.BuildingImageType.DASHBOARD);
                        }
                        // Crossfade animates the swap from placeholder to loaded image.
                        // allowHardware(false) asks Coil for software bitmaps. Crop fills the
                        // whole 16:9 box and cuts off overflow. The null content description gives
                        // the image no accessibility label.
                        JavaCompose.asyncImage(imageRequestBuilder.data(url).crossfade(true).allowHardware(false).build(), null, SizeKt.fillMaxSize(companion, 1.0F), ContentScale.Companion.getCrop(), composer2, 0);
                        BookingAsset bookingAsset1 = booking2.getBookingAsset();
                        InstanceCounts instanceCounts;
                        Number instanceCountNumber;
                        // The free-instances badge is only shown for more than one free instance
                        if (bookingAsset1 == null || (instanceCounts = bookingAsset1.getInstanceCounts()) == null
                                || (instanceCountNumber = instanceCounts.getFree()) == null || instanceCountNumber.intValue() <= 1) {
                            // Worked cases: free = 0 or 1 yields null and no badge; free = 3 keeps
                            // 3 and shows the badge. A missing asset, missing counts or missing
                            // free value also hide it.
                            instanceCountNumber = null;
                        }
                        // The badge sits in its own replaceable group, so it can appear or
                        // disappear between compositions without disturbing the slots around it.
                        composer2.startReplaceableGroup(480587761);
                        if (instanceCountNumber != null) {
                            // Number.intValue() is used here, so a fractional count would be
                            // truncated.
                            int instanceCount = instanceCountNumber.intValue();
                            Modifier modifierAlign = boxScopeInstance.align(companion, alignment.getTopEnd());
                            float badgeTop = size;
                            float badgeSize = 16;
                            // Holds the badge away from the image's top-end corner with padding
                            // values 0, 8, 16, 0.
                            Modifier modifierPaddingLtrb = JavaCompose.padding(modifierAlign, 0.0F, badgeTop, badgeSize, 0.0F);
                            composer2.startReplaceableGroup(733328855);
                            MeasurePolicy boxMeasurePolicy2 = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, composer2, 0);
                            composer2.startReplaceableGroup(-1323940314);
                            int compositeKeyHash3 = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
                            CompositionLocalMap localMap3 = composer2.getCurrentCompositionLocalMap();
                            Function0 constructor3 = nodeCompanion.getConstructor();
                            Function3 materializer3 = LayoutKt.modifierMaterializerOf(modifierPaddingLtrb);
                            if (!(composer2.getApplier() instanceof Applier)) {
                                ComposablesKt.invalidApplier();
                            }
                            composer2.startReusableNode();
                            if (composer2.getInserting()) {
                                composer2.createNode(constructor3);
                            } else {
                                composer2.useNode();
                            }
                            Composer updater3 = composer2;
                            JavaCompose.updaterSet(updater3, boxMeasurePolicy2, (Function2) nodeCompanion.getSetMeasurePolicy());
                            JavaCompose.updaterSet(updater3, localMap3, (Function2) nodeCompanion.getSetResolvedCompositionLocals());
                            Function2 setCompositeKeyHash3 = nodeCompanion.getSetCompositeKeyHash();
                            if (updater3.getInserting() || !Intrinsics.areEqual(updater3.rememberedValue(), compositeKeyHash3)) {
                                updater3.updateRememberedValue(compositeKeyHash3);
                                updater3.apply(compositeKeyHash3, setCompositeKeyHash3);
                            }
                            materializer3.invoke(JavaCompose.skippableUpdater(composer2), composer2, 0);
                            composer2.startReplaceableGroup(2058660585);
                            // Formats the free_count resource with the count as its only format
                            // argument.
                            String badgeText = StringResources_androidKt.stringResource(res.Strings.free_count, new Object[]{instanceCount}, composer2, 64);
                            long badgeTextColor = ThemeKt.getSwpColors(composer2, 0).getColorWhite(composer2, colorsStable);
                            float badgeTextSize = 14;
                            // The badge background is a pill in the signature color with corners
                            // rounded by 8, aligned to the top end of its box.
                            Modifier modifierBadge = boxScopeInstance.align(JavaCompose.background(companion, ThemeKt.getSwpColors(composer2, 0).getColorSignature(composer2, colorsStable), JavaCompose.roundedCornerShape(size)), alignment.getTopEnd());
                            float badgeVertical = size;
                            // White body-medium text at size 14, padded by 16 and 8 inside the
                            // colored pill.
                            JavaCompose.text(badgeText, JavaCompose.padding(modifierBadge, badgeSize, badgeVertical), badgeTextColor, badgeTextSize, null, 0, 0, MaterialTheme.INSTANCE.getTypography(composer2, MaterialTheme.$stable).getBodyMedium(), composer2, 0);
                            // Closes the badge's inner box: content group, node, then the two
                            // layout groups.
                            composer2.endReplaceableGroup();
                            composer2.endNode();
                            composer2.endReplaceableGroup();
                            composer2.endReplaceableGroup();
                            Unit unit = Unit.INSTANCE;
                        }
                        // Closes the badge's conditional group first, then the image Box node and
                        // its surrounding groups, so the name and location below land in the
                        // card's Column.
                        composer2.endReplaceableGroup();
                        composer2.endReplaceableGroup();
                        composer2.endNode();
                        composer2.endReplaceableGroup();
                        composer2.endReplaceableGroup();
                        BookingAsset bookingAsset2 = booking2.getBookingAsset();
                        String name;
                        // A missing asset or name falls back to an empty string, so the text slot
                        // is always emitted and the card layout keeps the same structure.
                        if (bookingAsset2 == null || (name = bookingAsset2.getName()) == null) {
                            name = "";
                        }
                        float nameTop = 16;
                        // Spaces the name from the image with padding values 8, 16, 0, 0.
                        Modifier modifierName = JavaCompose.padding(companion, size, nameTop, 0.0F, 0.0F);
                        long nameColor = ThemeKt.getSwpColors(composer2, 0).getColorText(composer2, colorsStable);
                        float nameTextSize = 18;
                        MaterialTheme materialTheme = MaterialTheme.INSTANCE;
                        int materialThemeStable = MaterialTheme.$stable;
                        // The asset name is drawn at size 18 in the theme's text color, above the
                        // smaller location line.
                        JavaCompose.text(name, modifierName, nameColor, nameTextSize, null, 0, 0, materialTheme.getTypography(composer2, materialThemeStable).getBodyMedium(), composer2, 0);
                        BookingAsset bookingAsset3 = booking2.getBookingAsset();
                        Location location;
                        String locationName;
                        // The location name falls back to an empty string the same way, through a
                        // missing asset, location or name.
                        if (bookingAsset3 == null || (location = bookingAsset3.getLocation()) == null
                                || (locationName = location.getName()) == null) {
                            locationName = "";
                        }
                        float locationTop = size;
                        float locationBottom = size;
                        // The location line uses size 14 and padding values 8, 8, 0, 8; its bottom
                        // padding is the last gap before the card edge.
                        JavaCompose.text(locationName, JavaCompose.padding(companion, size, locationTop, 0.0F, locationBottom), ThemeKt.getSwpColors(composer2, 0).getColorText(composer2, colorsStable), 14, null, 0, 0, materialTheme.getTypography(composer2, materialThemeStable).getBodyMedium(), composer2, 0);
                        // Closes the card's inner Column: content group, node, then the two layout
                        // groups.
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
                    renderCard((ColumnScope) o, (Composer) o1, ((Number) o2).intValue());
                    return Unit.INSTANCE;
                }
            };
            // Card gets the click handler, modifier, shape and colors. Its content is wrapped in
            // composableLambda under a fixed key, so Compose can track it and restart it apart
            // from this method.
            CardKt.Card(onCardClick, modifierPadding, false, shape, cardColors, null, null, null,
                    (Function3) ComposableLambdaKt.composableLambda($composer, 363479887, true, cardContent), $composer, 100663344, 228);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // As in the list, a null result means no restart lambda is needed for this card.
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new Function2() {
                @Override
                public Object invoke(Object obj, Object obj2) {
                    // A restart re-enters through bookingListItem with the same booking and
                    // callback, and with the low bit of the original flags set.
                    bookingListItem(booking, onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * Public entry point; callers pass the Composer and change flags that the renderer reads.
     * Restart lambdas also route back through here.
     */
    public static final void bookingItemList(List bookings, Function1 onClick, Composer $composer, int $changed) {
        renderBookingItemList(bookings, onClick, $composer, $changed);
    }

    /**
     * Public entry point for a single card; it forwards the flags unchanged, so the bit layout
     * checked in renderBookingListItem applies to callers too.
     */
    public static final void bookingListItem(Booking booking, Function1 onClick, Composer $composer, int $changed) {
        renderBookingListItem(booking, onClick, $composer, $changed);
    }
}
