/*
 * Renders the booking confirmation screen: a ringed circle with a checkmark, then the booked
 * asset's name and the booking's date range. One composable lays out a padded Column with centered
 * children and a nested Box, opened and closed through paired Composer calls. It skips all work
 * when neither argument changed. It registers a restart lambda that re-enters through the public
 * bookingSuccessScreen with the same booking and asset.
 */
package app.booking.assetdetail;

import android.content.Context;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.VectorResources_androidKt;
import androidx.compose.ui.text.TextStyle;

import booking.ui.components.JavaCompose;

import com.mitanix.component_booking.data.json.entity.BookingAsset;
import com.mitanix.component_booking.data.json.response.Booking;
import com.mitanix.feature_booking.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import org.joda.time.DateTime;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.work.DateTimeUtils;

import app.theme.SwpColorsRes;
import app.theme.ThemeKt;

public abstract class BookingSuccessFragmentKt {
    /**
     * booking must not be null, because its dates are read directly. bookingAsset may be null,
     * which only leaves the name empty.
     */
    private static final void renderBookingSuccessScreen(final Booking booking, final BookingAsset bookingAsset, Composer composer, final int changed) {
        int $dirty = changed;
        Composer $composer = composer.startRestartGroup(1276118493);
        // Both arguments are compared with changed(): booking sets 4 if different or 2 if the
        // same, and bookingAsset sets 32 or 16. When both are unchanged, 2 | 16 = 18 under the
        // mask, and a skipping composer reuses the whole screen.
        if ((changed & 0xe) == 0) {
            $dirty = ($composer.changed(booking) ? 4 : 2) | changed;
        }
        if ((changed & 0x70) == 0) {
            $dirty |= $composer.changed(bookingAsset) ? 32 : 16;
        }
        if (($dirty & 0x5b) == 18 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1276118493, $dirty, -1, "com.mitanix.feature_booking.ui.view.fragment.BookingSuccessScreen (BookingSuccessFragment.kt:84)");
            }
            // The Android Context is taken from LocalContext and is used below to load the date
            // connector strings.
            Context context = (Context) $composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Modifier.Companion companion = Modifier.Companion;
            // The column fills the screen inside 16 padding and centers each child horizontally,
            // starting from the top.
            Modifier modifierPadding = JavaCompose.padding(SizeKt.fillMaxSize(companion, 1.0F), 16);
            Alignment.Companion alignment = Alignment.Companion;
            Alignment.Horizontal horizontal = alignment.getCenterHorizontally();
            $composer.startReplaceableGroup(-483455358);
            MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), horizontal, $composer, 48);
            $composer.startReplaceableGroup(-1323940314);
            int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0 constructor = nodeCompanion.getConstructor();
            Function3 materializer = LayoutKt.modifierMaterializerOf(modifierPadding);
            if (!($composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            Composer updater = $composer;
            JavaCompose.updaterSet(updater, columnMeasurePolicy, (Function2) nodeCompanion.getSetMeasurePolicy());
            JavaCompose.updaterSet(updater, localMap, (Function2) nodeCompanion.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = nodeCompanion.getSetCompositeKeyHash();
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compositeKeyHash)) {
                updater.updateRememberedValue(compositeKeyHash);
                updater.apply(compositeKeyHash, setCompositeKeyHash);
            }
            materializer.invoke(JavaCompose.skippableUpdater($composer), $composer, 0);
            $composer.startReplaceableGroup(2058660585);
            ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
            // A 100-size box with an 8-wide circular border in the signature color. The spacing
            // value 8 is reused later as the name's padding.
            Modifier modifierSize = JavaCompose.size(companion, 100);
            float spacing = 8;
            float borderWidth = spacing;
            SwpColorsRes colors = ThemeKt.getSwpColors($composer, 0);
            int colorsStable = SwpColorsRes.stable;
            Modifier modifierBorder = JavaCompose.border(modifierSize, borderWidth, colors.getColorSignature($composer, colorsStable), RoundedCornerShapeKt.getCircleShape());
            Alignment center = alignment.getCenter();
            $composer.startReplaceableGroup(733328855);
            // Center alignment places the 50-size icon in the middle of the 100-size ring.
            MeasurePolicy boxMeasurePolicy = BoxKt.rememberBoxMeasurePolicy(center, false, $composer, 6);
            $composer.startReplaceableGroup(-1323940314);
            int compositeKeyHash2 = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
            CompositionLocalMap localMap2 = $composer.getCurrentCompositionLocalMap();
            Function0 constructor2 = nodeCompanion.getConstructor();
            Function3 materializer2 = LayoutKt.modifierMaterializerOf(modifierBorder);
            if (!($composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(constructor2);
            } else {
                $composer.useNode();
            }
            Composer updater2 = $composer;
            JavaCompose.updaterSet(updater2, boxMeasurePolicy, (Function2) nodeCompanion.getSetMeasurePolicy());
            JavaCompose.updaterSet(updater2, localMap2, (Function2) nodeCompanion.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash2 = nodeCompanion.getSetCompositeKeyHash();
            if (updater2.getInserting() || !Intrinsics.areEqual(updater2.rememberedValue(), compositeKeyHash2)) {
                updater2.updateRememberedValue(compositeKeyHash2);
                updater2.apply(compositeKeyHash2, setCompositeKeyHash2);
            }
            materializer2.invoke(JavaCompose.skippableUpdater($composer), $composer, 0);
            $composer.startReplaceableGroup(2058660585);
            BoxScopeInstance boxScopeInstance = BoxScopeInstance.INSTANCE;
            // Loads the booking_check vector drawable, which is then tinted with the signature
            // color.
            ImageVector checkmark = VectorResources_androidKt.vectorResource(ImageVector.Companion, R.drawable.booking_check, $composer, 8);
            long iconColor = ThemeKt.getSwpColors($composer, 0).getColorSignature($composer, colorsStable);
            // Accessibility services read the fixed string "Checkmark" as the icon's description;
            // it is not taken from resources.
            JavaCompose.icon(checkmark, "Checkmark", JavaCompose.size(companion, 50), iconColor, $composer, 0);
            $composer.endReplaceableGroup();
            $composer.endNode();
            $composer.endReplaceableGroup();
            $composer.endReplaceableGroup();
            // Leaves a 24 gap between the ring and the asset name.
            SpacerKt.Spacer(JavaCompose.height(companion, 24), $composer, 0);
            String name;
            // A missing asset or name gives an empty string, so the text slot is still emitted.
            if (bookingAsset == null || (name = bookingAsset.getName()) == null) {
                name = "";
            }
            long nameColor = ThemeKt.getSwpColors($composer, 0).getColorText($composer, colorsStable);
            float nameTextSize = 18;
            // The name's only padding is the value spacing (8), in the last of its four padding
            // arguments.
            Modifier modifierName = JavaCompose.padding(companion, 0.0F, 0.0F, 0.0F, spacing);
            MaterialTheme materialTheme = MaterialTheme.INSTANCE;
            int materialThemeStable = MaterialTheme.$stable;
            TextStyle style = materialTheme.getTypography($composer, materialThemeStable).getBodyMedium();
            JavaCompose.text(name, modifierName, nameColor, nameTextSize, null, 0, 0, style, $composer,
                    0);
            // Both dates are passed on as they are, so any null handling is left to
            // DateTimeUtils.formatDateRange.
            DateTime fromDate = booking.getFromDate();
            DateTime toDate = booking.getToDate();
            // The three connector words are loaded through context.getString on each composition
            // and, together with both dates, passed to formatDateRange, which returns the single
            // line shown.
            String dateFrom = context.getString(R.string.booking_from);
            String dateTo = context.getString(R.string.booking_to);
            String dateAt = context.getString(R.string.booking_at);
            String dateRange = DateTimeUtils.formatDateRange(fromDate, toDate, dateFrom, dateTo, dateAt);
            long dateColor = ThemeKt.getSwpColors($composer, 0).getColorText($composer, colorsStable);
            float dateTextSize = 16;
            // The date line uses size 16, and its last padding argument is 48, the largest gap on
            // the screen.
            JavaCompose.text(dateRange, JavaCompose.padding(companion, 0.0F, 0.0F, 0.0F, 48), dateColor, dateTextSize, null, 0,
                    0, materialTheme.getTypography($composer, materialThemeStable).getBodyMedium(), $composer, 0);
            // Closes the outer Column: content group, node, then the two layout groups, in reverse
            // of their opening.
            $composer.endReplaceableGroup();
            $composer.endNode();
            $composer.endReplaceableGroup();
            $composer.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // endRestartGroup returns null when the scope cannot be invalidated, and then no restart
        // lambda is registered.
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new Function2() {
                @Override
                public Object invoke(Object obj, Object obj2) {
                    // A restart re-enters through bookingSuccessScreen with the captured booking
                    // and asset and the original flags with the low bit set.
                    bookingSuccessScreen(booking, bookingAsset, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * Public entry point; callers pass the Composer and change flags that
     * renderBookingSuccessScreen reads for its skip check.
     */
    public static final void bookingSuccessScreen(Booking booking, BookingAsset bookingAsset, Composer $composer, int $changed) {
        renderBookingSuccessScreen(booking, bookingAsset, $composer, $changed);
    }
}
