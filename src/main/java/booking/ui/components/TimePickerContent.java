/*
 * Draws the body of the time picker dialog: a column padded by 24 and centred horizontally,
 * holding a title, the time picker bound to the given TimePickerState and a 40-high button row. A
 * weighted spacer pushes the two text buttons to the row's end. The first button runs
 * PickerAction, which only calls onDismiss; the second runs PickerChangeAction, which reads the
 * hour and minute from the state at click time and passes them to onTimeSelected. Neither button
 * closes the dialog itself; that is left to those callbacks.
 */
package booking.ui.components;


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
import androidx.compose.material3.CardKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.ComposerKt;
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
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import booking.ui.components.JavaCompose;
import coil.request.ImageRequest;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;





import androidx.compose.runtime.Composer;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.TimePickerState;
import kotlin.jvm.internal.Lambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import com.mitanix.feature_booking.R;
import app.theme.SwpColorsRes;
import app.theme.ThemeKt;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;



/**
 * Two-argument composable lambda used as the dialog surface's content. It keeps the state and both
 * callbacks it was built with.
 */
final class TimePickerContent extends Lambda implements Function2 {
    /**
     * Shared with the picker drawn below and read again by PickerChangeAction, so the confirmed
     * time is whatever the picker shows when tapped.
     */
    final TimePickerState val$timeState;
    /**
     * Called only through PickerAction from the first button.
     */
    final Function0 val$onDismiss;
    /**
     * Receives hour then minute from PickerChangeAction.
     */
    final Function2 val$onTimeSelected;

    /**
     * super(2) declares an arity of two, matching the composer and flags the lambda receives.
     */
    TimePickerContent(TimePickerState timeState, Function0 onDismiss, Function2 onTimeSelected) {
        super(2);
        val$timeState = timeState;
        val$onDismiss = onDismiss;
        val$onTimeSelected = onTimeSelected;
    }

    /**
     * When the composer is skipping and the flags report no change, the whole group is skipped;
     * otherwise the column is built by hand as a layout node.
     */
    public final void renderTimePickerContent(Composer composer, int changed) {
        if ((changed & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-391065168, changed, -1,
                        "com.mitanix.feature_booking.ui.view.components.TimePickerModal.<anonymous>.<anonymous> (SwpTimeSelectorCompose.kt:372)");
            }
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // Padding of 24 around the whole column.
            Modifier modifier = JavaCompose.padding(modifierCompanion, 24);
            Alignment.Companion alignment = Alignment.Companion;
            Alignment.Horizontal columnAlignment = alignment.getCenterHorizontally();
            TimePickerState timeState = val$timeState;
            Function0 onDismiss = val$onDismiss;
            Function2 onTimeSelected = val$onTimeSelected;
            // Column layout: a group, a measure policy arranging children from the top and
            // centring them horizontally, and a reusable layout node whose measure policy, locals
            // and key hash are set. Every group opened here is closed in reverse order at the end.
            composer.startReplaceableGroup(-483455358);
            Arrangement temp = Arrangement.INSTANCE;
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(temp.getTop(), columnAlignment, composer, 48);
            composer.startReplaceableGroup(-1323940314);
            int columnHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 columnFactory = node.getConstructor();
            Function3 columnContent = LayoutKt.modifierMaterializerOf(modifier);
            // invalidApplier throws if the composer has no applier.
            if (!(composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            // The node is created on first composition and reused on recomposition.
            if (composer.getInserting()) {
                composer.createNode(columnFactory);
            } else {
                composer.useNode();
            }
            Composer columnUpdater = composer;
            JavaCompose.updaterSet(columnUpdater, columnPolicy, (Function2) node.getSetMeasurePolicy());
            JavaCompose.updaterSet(columnUpdater, columnLocals, (Function2) node.getSetResolvedCompositionLocals());
            Function2 columnSetHash = node.getSetCompositeKeyHash();
            // The key hash reaches the node only when inserting or when it changed.
            if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), columnHash)) {
                columnUpdater.updateRememberedValue(columnHash);
                columnUpdater.apply(columnHash, columnSetHash);
            }
            columnContent.invoke(JavaCompose.skippableUpdater(composer), composer, 0);
            composer.startReplaceableGroup(2058660585);
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            // Full width, with a padding of 20 in the last position separating the title from the
            // picker.
            Modifier titleModifier = JavaCompose.padding(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), 0.0f, 0.0f, 0.0f, 20);
            // Reuses the same change-time string as the clickable label in the selector.
            String title = StringResources_androidKt.stringResource(R.string.booking_change_time, composer, 0);
            TextStyle style = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getBodyMedium();
            JavaCompose.text(title, titleModifier, ThemeKt.getSwpColors(composer, 0)
                    .getColorText(composer, SwpColorsRes.stable), 0.0F, null, 0, 0, style, composer, 0);
            // The picker reads and writes timeState, so dial changes are held there until
            // confirmed.
            JavaCompose.timePicker(timeState, composer, 0);
            // Button row: full width and 40 high, with children aligned to the top.
            Modifier buttonRowModifier = SizeKt.fillMaxWidth(JavaCompose.height(modifierCompanion, 40),
                    1.0F);
            composer.startReplaceableGroup(693286680);
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(temp.getStart(), alignment.getTop(), composer, 0);
            composer.startReplaceableGroup(-1323940314);
            int rowHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Function0 rowFactory = node.getConstructor();
            Function3 rowContent = LayoutKt.modifierMaterializerOf(buttonRowModifier);
            if (!(composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(rowFactory);
            } else {
                composer.useNode();
            }
            Composer rowUpdater = composer;
            JavaCompose.updaterSet(rowUpdater, rowPolicy, (Function2) node.getSetMeasurePolicy());
            JavaCompose.updaterSet(rowUpdater, rowLocals, (Function2) node.getSetResolvedCompositionLocals());
            Function2 rowSetHash = node.getSetCompositeKeyHash();
            if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), rowHash)) {
                rowUpdater.updateRememberedValue(rowHash);
                rowUpdater.apply(rowHash, rowSetHash);
            }
            rowContent.invoke(JavaCompose.skippableUpdater(composer), composer, 0);
            composer.startReplaceableGroup(2058660585);
            RowScope rowScope = RowScopeInstance.INSTANCE;
            // Weight 1 with fill true takes all space left over by the buttons, pushing both to
            // the row's end.
            SpacerKt.Spacer(rowScope.weight(modifierCompanion, 1.0f, true), composer, 0);
            composer.startReplaceableGroup(1191837706);
            // A new PickerAction is made only on first composition or when onDismiss changes
            // identity; otherwise the stored one is reused.
            boolean changedDismiss = composer.changedInstance(onDismiss);
            Object dismissSlot = composer.rememberedValue();
            if (changedDismiss || dismissSlot == Composer.Companion.getEmpty()) {
                dismissSlot = new PickerAction(onDismiss);
                composer.updateRememberedValue(dismissSlot);
            }
            Function0 onDismissClick = (Function0) dismissSlot;
            composer.endReplaceableGroup();
            TimeSelectorSingletons singletons = TimeSelectorSingletons.instance;
            // Label content for both buttons comes from TimeSelectorSingletons.instance.
            ButtonKt.TextButton(onDismissClick, null, false, null, null, null, null, null, null, singletons.getTextButtonStyledOne(), composer, 805306368, 510);
            composer.startReplaceableGroup(1191837913);
            // The non-short-circuit | makes both changed calls run and record their values each
            // time. A new PickerChangeAction is made when either the callback or the state object
            // changes.
            boolean changedConfirm = composer.changedInstance(onTimeSelected) |
                    composer.changed(timeState);
            Object confirmSlot = composer.rememberedValue();
            if (changedConfirm || confirmSlot == Composer.Companion.getEmpty()) {
                // The action holds the state rather than a copied hour and minute, so it reports
                // the time shown at the moment of the tap.
                confirmSlot = new PickerChangeAction(onTimeSelected, timeState);
                composer.updateRememberedValue(confirmSlot);
            }
            Function0 onConfirmClick = (Function0) confirmSlot;
            composer.endReplaceableGroup();
            ButtonKt.TextButton(onConfirmClick, null, false, null, null, null, null, null, null, singletons.getTextButtonStyledTwo(), composer, 805306368, 510);
            // Closes the row and then the column, each in reverse of how it was opened.
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    /**
     * Bridge for the Function2 interface: unboxes the flags, renders, and always returns Unit.
     */
    @Override
    public Object invoke(Object composer, Object changed) {
        renderTimePickerContent((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
