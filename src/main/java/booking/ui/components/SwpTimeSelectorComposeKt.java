/*
 * Renders a booking date-and-time selector inside a column and reports each change as a new
 * MutableInterval through onSelectedTimeChanged, leaving the given interval untouched. Three
 * remembered states drive it: whether the date picker dialog is open, whether the start and end
 * time rows are revealed, and a pair saying whether the time picker is open and which bound it
 * edits. The date box, the previous and next arrows, the date picker and the time picker each
 * build a fresh interval from the current one, or fall back to defaultInterval when there is none.
 * The private dialogs DatePickerModal and TimePickerModal hand picks back through callbacks that
 * also close them.
 */
package booking.ui.components;


import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.SelectableDates;
import androidx.compose.material3.DatePickerState;
import androidx.compose.material3.TimePickerState;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.TuplesKt;
import kotlin.Pair;
import kotlin.text.StringsKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.foundation.shape.CornerBasedShape;
import androidx.compose.foundation.layout.IntrinsicSize;
import androidx.compose.foundation.layout.IntrinsicKt;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import androidx.compose.ui.window.DialogProperties;
import androidx.compose.ui.window.SecureFlagPolicy;
import kotlin.jvm.internal.Lambda;
import androidx.compose.ui.text.style.TextDecoration;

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






import android.content.Context;
import android.text.format.DateFormat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;

import com.mitanix.feature_booking.R;
import app.theme.SwpColorsRes;
import app.theme.ThemeKt;
import app.work.DateTimeUtils;

import com.mitanix.component_booking.data.json.entity.Default;
import com.mitanix.component_booking.data.json.entity.Range;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;


import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.MutableInterval;
import org.joda.time.base.BaseDateTime;




/**
 * Holds only static functions. The public access$ methods are pass-throughs that the local click
 * and restart classes call to reach the private helpers.
 */
public abstract class SwpTimeSelectorComposeKt {

    /**
     * Composable entry point. A null selectedInterval means nothing is chosen yet: the title and
     * the time summary row are left out, the date box shows a placeholder, and each action falls
     * back to defaultInterval. composer, changed and defaults follow Compose's calling convention;
     * in defaults, bit 2 marks defaultValue as omitted and bit 4 marks timeZone as omitted.
     */
    public static final void SwpTimeSelectorCompose(ColumnScope columnScope, MutableInterval selectedInterval,
            Default defaultValue, DateTimeZone timeZone, Function1 onSelectedTimeChanged, Composer composer,
            int changed, int defaults) {
        // Both checks throw at once if the column receiver or the callback is null; the other
        // parameters may be null.
        Intrinsics.checkNotNullParameter(columnScope, "<this>");
        Intrinsics.checkNotNullParameter(onSelectedTimeChanged, "onSelectedTimeChanged");
        // Opens this function's restart group, which endRestartGroup closes near the end. Every
        // group opened between them must be closed in reverse order, or the composer's slot table
        // falls out of step.
        Composer restartComposer = composer.startRestartGroup(-602532967);
        Default resolvedDefault;
        // An omitted defaultValue becomes null, so each fallback interval runs from midnight to
        // the last millisecond of today.
        if ((defaults & 2) != 0) {
            resolvedDefault = null;
        } else {
            resolvedDefault = defaultValue;
        }
        // Likewise an omitted zone becomes null, and defaultInterval then reads today in
        // DateTimeUtils.defaultZone().
        DateTimeZone resolvedZone = (defaults & 4) != 0 ? null : timeZone;
        // Tracing runs only while a trace is being recorded; the string is an event label and has
        // no effect on layout.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-602532967, changed, -1,
                    "com.mitanix.feature_booking.ui.view.components.SwpTimeSelectorCompose (SwpTimeSelectorCompose.kt:70)");
        }
        // Each of the next three groups remembers one state object. On first composition
        // rememberedValue returns the Empty marker, so a new state is created and stored; later
        // recompositions get the stored object back, which keeps dialog visibility across redraws.
        restartComposer.startReplaceableGroup(287163488);
        Object datePickerSlot = restartComposer.rememberedValue();
        Composer.Companion composerCompanion = Composer.Companion;
        if (datePickerSlot == composerCompanion.getEmpty()) {
            // Starts closed. DateBoxClick opens it; DatePicked and DismissDatePicker close it.
            datePickerSlot = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            restartComposer.updateRememberedValue(datePickerSlot);
        }
        MutableState datePickerShown = (MutableState) datePickerSlot;
        restartComposer.endReplaceableGroup();
        restartComposer.startReplaceableGroup(287163550);
        Object timeSectionSlot = restartComposer.rememberedValue();
        if (timeSectionSlot == composerCompanion.getEmpty()) {
            // Starts hidden. Only ShowTimeSection writes it, and always with true, so nothing here
            // hides the time rows again.
            timeSectionSlot = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            restartComposer.updateRememberedValue(timeSectionSlot);
        }
        MutableState timeSectionShown = (MutableState) timeSectionSlot;
        restartComposer.endReplaceableGroup();
        restartComposer.startReplaceableGroup(287163611);
        Object timePickerSlot = restartComposer.rememberedValue();
        if (timePickerSlot == composerCompanion.getEmpty()) {
            Boolean hidden = Boolean.FALSE;
            // Both values start false, so no time picker is open. The second value is read only
            // while the first is true.
            timePickerSlot = SnapshotStateKt.mutableStateOf(TuplesKt.to(hidden, hidden), SnapshotStateKt.structuralEqualityPolicy());
            restartComposer.updateRememberedValue(timePickerSlot);
        }
        // pair of (time picker visible, editing the start time)
        MutableState timePickerRequest = (MutableState) timePickerSlot;
        restartComposer.endReplaceableGroup();
        restartComposer.startReplaceableGroup(287163674);
        // The title shows only with an interval. The surrounding replaceable group keeps this
        // conditional call in its own slot range.
        if (selectedInterval != null) {
            String title = StringResources_androidKt.stringResource(R.string.booking_time_selector_title, restartComposer, 0);
            long titleColor = ThemeKt.getSwpColors(restartComposer, 0).getColorText(restartComposer, SwpColorsRes.stable);
            TextStyle titleStyle = MaterialTheme.INSTANCE.getTypography(restartComposer, MaterialTheme.$stable).getTitleMedium();
            JavaCompose.text(title, JavaCompose.padding(Modifier.Companion, 0.0F, 0.0F, 0.0F, 8), titleColor, 0.0F, null, 0, 0, titleStyle, restartComposer, 0);
            Unit unit = Unit.INSTANCE;
        }
        restartComposer.endReplaceableGroup();
        Modifier.Companion modifierCompanion = Modifier.Companion;
        // The date box is full width and rowHeight (72) tall; the start and end boxes reuse the
        // same height.
        Modifier fullWidth = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
        float rowHeight = 72;
        Modifier fixedHeight = JavaCompose.height(fullWidth, rowHeight);
        // Serves as the corner size, as the padding of the interval row and as the gap above the
        // end-time box.
        float smallSpacing = 8;
        // Clip comes before background, so the input colour is painted inside the rounded shape
        // rather than as a plain rectangle.
        Modifier clipped = ClipKt.clip(fixedHeight, JavaCompose.roundedCornerShape(smallSpacing));
        SwpColorsRes colors = ThemeKt.getSwpColors(restartComposer, 0);
        int colorsFlags = SwpColorsRes.stable;
        Modifier dateBoxBackground = JavaCompose.background(clipped, colors.getColorInputBackground(restartComposer, colorsFlags));
        // Built fresh on every composition so it captures that pass's selectedInterval. With an
        // interval present, a tap only opens the date picker, so choosing a date after a first tap
        // with no interval takes another tap once the caller passes an interval in.
        final class DateBoxClick extends Lambda implements Function0 {
            DateBoxClick() {
                super(0);
            }

            public final void run() {
                // without a selected interval the click only applies the default one
                if (selectedInterval == null) {
                    onSelectedTimeChanged.invoke(SwpTimeSelectorComposeKt.access$defaultInterval(resolvedDefault, resolvedZone));
                } else {
                    SwpTimeSelectorComposeKt.access$setDatePickerShown(datePickerShown, true);
                }
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }
        }
        // Clickable is added after clip and background, so the touch area and ripple follow the
        // rounded box.
        Modifier dateBoxModifier = JavaCompose.clickable(dateBoxBackground, new DateBoxClick());
        // This block lays out a Box by hand. It uses a group, a measure policy placing children at
        // top start without passing on minimum constraints, and a reusable layout node whose
        // measure policy, composition locals and key hash are set. The same pattern repeats for
        // every Box, Row and Column below.
        restartComposer.startReplaceableGroup(733328855);
        Alignment.Companion alignment = Alignment.Companion;
        MeasurePolicy dateBoxPolicy = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, restartComposer, 0);
        restartComposer.startReplaceableGroup(-1323940314);
        int dateBoxHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
        CompositionLocalMap dateBoxLocals = restartComposer.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion node = ComposeUiNode.Companion;
        Function0 dateBoxFactory = node.getConstructor();
        Function3 dateBoxContent = LayoutKt.modifierMaterializerOf(dateBoxModifier);
        // invalidApplier throws if the composer has no applier, so layout nodes are never emitted
        // without one.
        if (!(restartComposer.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
        }
        restartComposer.startReusableNode();
        // On first composition the node is created from the factory; on recomposition the existing
        // node is reused.
        if (restartComposer.getInserting()) {
            restartComposer.createNode(dateBoxFactory);
        } else {
            restartComposer.useNode();
        }
        Composer dateBoxUpdater = restartComposer;
        JavaCompose.updaterSet(dateBoxUpdater, dateBoxPolicy, (Function2) node.getSetMeasurePolicy());
        JavaCompose.updaterSet(dateBoxUpdater, dateBoxLocals, (Function2) node.getSetResolvedCompositionLocals());
        Function2 dateBoxSetHash = node.getSetCompositeKeyHash();
        // The key hash is pushed to the node only when inserting or when it differs from the
        // remembered one, avoiding redundant node updates.
        if (dateBoxUpdater.getInserting() || !Intrinsics.areEqual(dateBoxUpdater.rememberedValue(), dateBoxHash)) {
            dateBoxUpdater.updateRememberedValue(dateBoxHash);
            dateBoxUpdater.apply(dateBoxHash, dateBoxSetHash);
        }
        // Applies dateBoxModifier, including its click handler and background, to the node just
        // opened, then the box's children follow.
        dateBoxContent.invoke(JavaCompose.skippableUpdater(restartComposer), restartComposer, 0);
        restartComposer.startReplaceableGroup(2058660585);
        BoxScope boxScope = BoxScopeInstance.INSTANCE;
        // Two rows share this box: this one sits at centre start with the calendar icon and the
        // date, and the arrow row sits at centre end.
        Modifier dateRowModifier = boxScope.align(modifierCompanion, alignment.getCenterStart());
        Alignment.Vertical dateRowAlignment = alignment.getCenterVertically();
        restartComposer.startReplaceableGroup(693286680);
        Arrangement arrangement = Arrangement.INSTANCE;
        // Children are packed from the start and centred vertically within the 72-high box.
        MeasurePolicy dateRowPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), dateRowAlignment, restartComposer, 48);
        restartComposer.startReplaceableGroup(-1323940314);
        int dateRowHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
        CompositionLocalMap dateRowLocals = restartComposer.getCurrentCompositionLocalMap();
        Function0 dateRowFactory = node.getConstructor();
        Function3 dateRowContent = LayoutKt.modifierMaterializerOf(dateRowModifier);
        if (!(restartComposer.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
        }
        restartComposer.startReusableNode();
        if (restartComposer.getInserting()) {
            restartComposer.createNode(dateRowFactory);
        } else {
            restartComposer.useNode();
        }
        Composer dateRowUpdater = restartComposer;
        JavaCompose.updaterSet(dateRowUpdater, dateRowPolicy, (Function2) node.getSetMeasurePolicy());
        JavaCompose.updaterSet(dateRowUpdater, dateRowLocals, (Function2) node.getSetResolvedCompositionLocals());
        Function2 dateRowSetHash = node.getSetCompositeKeyHash();
        if (dateRowUpdater.getInserting() || !Intrinsics.areEqual(dateRowUpdater.rememberedValue(), dateRowHash)) {
            dateRowUpdater.updateRememberedValue(dateRowHash);
            dateRowUpdater.apply(dateRowHash, dateRowSetHash);
        }
        dateRowContent.invoke(JavaCompose.skippableUpdater(restartComposer), restartComposer, 0);
        restartComposer.startReplaceableGroup(2058660585);
        RowScope rowScope = RowScopeInstance.INSTANCE;
        // The icon is tinted with the signature colour, while all texts here use the text colour.
        Painter calendarPainter = PainterResources_androidKt.painterResource(R.drawable.booking_calendar, restartComposer, 0);
        long calendarTint = ThemeKt.getSwpColors(restartComposer, 0).getColorSignature(restartComposer, colorsFlags);
        float horizontalPadding = 16;
        JavaCompose.icon(calendarPainter, "Calendar", JavaCompose.padding(modifierCompanion, horizontalPadding, 0.0F), calendarTint, restartComposer, 0);
        DateTime start;
        String formattedDate;
        // With no interval, or a null start, formattedDate stays null and the placeholder string
        // resource is shown instead.
        if (selectedInterval != null && (start = selectedInterval.getStart()) != null) {
            formattedDate = DateTimeUtils.formatDate(start);
        } else {
            formattedDate = null;
        }
        // This group wraps the conditional stringResource call so the slots stay aligned whether
        // or not the placeholder is read.
        restartComposer.startReplaceableGroup(370699623);
        String dateText = formattedDate == null ? StringResources_androidKt.stringResource(R.string.booking_date_placeholder, restartComposer, 0) : formattedDate;
        restartComposer.endReplaceableGroup();
        long dateColor = ThemeKt.getSwpColors(restartComposer, 0).getColorText(restartComposer, colorsFlags);
        MaterialTheme theme = MaterialTheme.INSTANCE;
        int themeFlags = MaterialTheme.$stable;
        JavaCompose.text(dateText, Modifier.Companion, dateColor, 0.0F, null, 0, 0, theme.getTypography(restartComposer, themeFlags).getBodyMedium(), restartComposer, 0);
        // Closes the row's content group, its node and its two outer groups, mirroring how they
        // were opened. The date box itself stays open for the arrow row.
        restartComposer.endReplaceableGroup();
        restartComposer.endNode();
        restartComposer.endReplaceableGroup();
        restartComposer.endReplaceableGroup();
        // Second child of the date box, holding the previous and next arrows at its end.
        Modifier arrowRowModifier = boxScope.align(modifierCompanion, alignment.getCenterEnd());
        Alignment.Vertical arrowRowAlignment = alignment.getCenterVertically();
        restartComposer.startReplaceableGroup(693286680);
        MeasurePolicy arrowRowPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), arrowRowAlignment, restartComposer, 48);
        restartComposer.startReplaceableGroup(-1323940314);
        int arrowRowHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
        CompositionLocalMap arrowRowLocals = restartComposer.getCurrentCompositionLocalMap();
        Function0 arrowRowFactory = node.getConstructor();
        Function3 arrowRowContent = LayoutKt.modifierMaterializerOf(arrowRowModifier);
        if (!(restartComposer.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
        }
        restartComposer.startReusableNode();
        if (restartComposer.getInserting()) {
            restartComposer.createNode(arrowRowFactory);
        } else {
            restartComposer.useNode();
        }
        Composer arrowRowUpdater = restartComposer;
        JavaCompose.updaterSet(arrowRowUpdater, arrowRowPolicy, (Function2) node.getSetMeasurePolicy());
        JavaCompose.updaterSet(arrowRowUpdater, arrowRowLocals, (Function2) node.getSetResolvedCompositionLocals());
        Function2 arrowRowSetHash = node.getSetCompositeKeyHash();
        if (arrowRowUpdater.getInserting() || !Intrinsics.areEqual(arrowRowUpdater.rememberedValue(), arrowRowHash)) {
            arrowRowUpdater.updateRememberedValue(arrowRowHash);
            arrowRowUpdater.apply(arrowRowHash, arrowRowSetHash);
        }
        arrowRowContent.invoke(JavaCompose.skippableUpdater(restartComposer), restartComposer, 0);
        restartComposer.startReplaceableGroup(2058660585);
        // Moves both bounds back one calendar day and keeps their times of day, so 10:00–11:00
        // becomes 10:00–11:00 on the day before. With no interval the default one is reported
        // instead.
        final class PreviousDayClick extends Lambda implements Function0 {
            PreviousDayClick() {
                super(0);
            }

            public final void run() {
                Function1 callback = onSelectedTimeChanged;
                MutableInterval interval = selectedInterval;
                callback.invoke(interval != null ? new MutableInterval(interval.getStart().minusDays(1), interval.getEnd().minusDays(1))
                        : SwpTimeSelectorComposeKt.access$defaultInterval(resolvedDefault, resolvedZone));
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }
        }
        // A new instance is built on each composition because it captures that pass's
        // selectedInterval; a remembered one would keep shifting an old interval.
        PreviousDayClick previousDayClick = new PreviousDayClick();
        // Icon content for both arrow buttons comes from TimeSelectorSingletons.instance.
        TimeSelectorSingletons singletons = TimeSelectorSingletons.instance;
        IconButtonKt.IconButton(previousDayClick, null, false, null, null, singletons.getPreviousDateIcon(), restartComposer, 196608, 30);
        // Mirror of PreviousDayClick: both bounds move forward one day, for example 10:00–11:00 to
        // 10:00–11:00 on the next day, or the default interval is reported when none is selected.
        final class NextDayClick extends Lambda implements Function0 {
            NextDayClick() {
                super(0);
            }

            public final void run() {
                Function1 callback = onSelectedTimeChanged;
                MutableInterval interval = selectedInterval;
                callback.invoke(interval != null ? new MutableInterval(interval.getStart().plusDays(1), interval.getEnd().plusDays(1))
                        : SwpTimeSelectorComposeKt.access$defaultInterval(resolvedDefault, resolvedZone));
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }
        }
        NextDayClick nextDayClick = new NextDayClick();
        Function2 nextDayIcon = singletons.getNextDateIcon();
        IconButtonKt.IconButton(nextDayClick, null, false, null, null, nextDayIcon, restartComposer, 196608, 30);
        // Closes the arrow row and then the date box, again in reverse order of opening.
        restartComposer.endReplaceableGroup();
        restartComposer.endNode();
        restartComposer.endReplaceableGroup();
        restartComposer.endReplaceableGroup();
        restartComposer.endReplaceableGroup();
        restartComposer.endNode();
        restartComposer.endReplaceableGroup();
        restartComposer.endReplaceableGroup();
        // Group around the conditional date dialog, so its slots are kept apart whether it is
        // shown or not.
        restartComposer.startReplaceableGroup(287166068);
        if (isDatePickerShown(datePickerShown)) {
            // Replaces the calendar date of both bounds with the picked day and keeps each time of
            // day, then closes the picker. For example, 10:00–11:00 on day D picked as day E gives
            // 10:00–11:00 on day E.
            final class DatePicked extends Lambda implements Function1 {
                DatePicked() {
                    super(1);
                }

                /**
                 * selectedDate is the UTC DateTime built by DatePickerConfirmAction, so
                 * toLocalDate yields the day chosen in the picker.
                 */
                public final void invoke(DateTime selectedDate) {
                    Intrinsics.checkNotNullParameter(selectedDate, "selectedDate");
                    Function1 callback = onSelectedTimeChanged;
                    MutableInterval interval = selectedInterval;
                    callback.invoke(interval != null
                            ? new MutableInterval(interval.getStart().withDate(selectedDate.toLocalDate()), interval.getEnd().withDate(selectedDate.toLocalDate()))
                            : SwpTimeSelectorComposeKt.access$defaultInterval(resolvedDefault, resolvedZone));
                    SwpTimeSelectorComposeKt.access$setDatePickerShown(datePickerShown, false);
                }

                @Override
                public Object invoke(Object value) {
                    invoke((DateTime) value);
                    return Unit.INSTANCE;
                }
            }
            // Built on every composition because it captures the current interval.
            DatePicked onDatePicked = new DatePicked();
            restartComposer.startReplaceableGroup(287166451);
            // The dismiss action only writes remembered state, so unlike DatePicked it is created
            // once and reused across recompositions.
            Object dismissSlot = restartComposer.rememberedValue();
            if (dismissSlot == composerCompanion.getEmpty()) {
                final class DismissDatePicker extends Lambda implements Function0 {
                    DismissDatePicker() {
                        super(0);
                    }

                    public final void run() {
                        SwpTimeSelectorComposeKt.access$setDatePickerShown(datePickerShown, false);
                    }

                    @Override
                    public Object invoke() {
                        run();
                        return Unit.INSTANCE;
                    }
                }
                dismissSlot = new DismissDatePicker();
                restartComposer.updateRememberedValue(dismissSlot);
            }
            Function0 onDismissDatePicker = (Function0) dismissSlot;
            restartComposer.endReplaceableGroup();
            // The dialog stays in the composition only while datePickerShown is true; DatePicked
            // or the dismiss action clearing the flag removes it on the next pass.
            DatePickerModal(selectedInterval, onDatePicked, onDismissDatePicker, restartComposer, 392);
        }
        restartComposer.endReplaceableGroup();
        restartComposer.startReplaceableGroup(287166524);
        // The time summary row appears only with an interval. It is aligned to the end of the
        // column and padded by smallSpacing.
        if (selectedInterval != null) {
            Modifier intervalRowModifier = JavaCompose.padding(columnScope.align(modifierCompanion, alignment.getEnd()), smallSpacing);
            restartComposer.startReplaceableGroup(693286680);
            MeasurePolicy intervalRowPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), alignment.getTop(), restartComposer, 0);
            restartComposer.startReplaceableGroup(-1323940314);
            int intervalRowHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
            CompositionLocalMap intervalRowLocals = restartComposer.getCurrentCompositionLocalMap();
            Function0 intervalRowFactory = node.getConstructor();
            Function3 intervalRowContent = LayoutKt.modifierMaterializerOf(intervalRowModifier);
            if (!(restartComposer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(intervalRowFactory);
            } else {
                restartComposer.useNode();
            }
            Composer intervalRowUpdater = restartComposer;
            JavaCompose.updaterSet(intervalRowUpdater, intervalRowPolicy, (Function2) node.getSetMeasurePolicy());
            JavaCompose.updaterSet(intervalRowUpdater, intervalRowLocals, (Function2) node.getSetResolvedCompositionLocals());
            Function2 intervalRowSetHash = node.getSetCompositeKeyHash();
            if (intervalRowUpdater.getInserting() || !Intrinsics.areEqual(intervalRowUpdater.rememberedValue(), intervalRowHash)) {
                intervalRowUpdater.updateRememberedValue(intervalRowHash);
                intervalRowUpdater.apply(intervalRowHash, intervalRowSetHash);
            }
            intervalRowContent.invoke(JavaCompose.skippableUpdater(restartComposer), restartComposer, 0);
            restartComposer.startReplaceableGroup(2058660585);
            // getStart and getEnd build DateTime values from the interval's millis, so these
            // non-null checks pass for any interval.
            DateTime intervalStart = selectedInterval.getStart();
            Intrinsics.checkNotNullExpressionValue(intervalStart, "getStart(...)");
            String intervalStartText = DateTimeUtils.formatTime(intervalStart);
            DateTime intervalEnd = selectedInterval.getEnd();
            Intrinsics.checkNotNullExpressionValue(intervalEnd, "getEnd(...)");
            // Start and end times are joined with a spaced dash; the time format itself comes from
            // DateTimeUtils.formatTime.
            String intervalText = intervalStartText + " - " + DateTimeUtils.formatTime(intervalEnd);
            long intervalColor = ThemeKt.getSwpColors(restartComposer, 0).getColorText(restartComposer, colorsFlags);
            TextStyle intervalStyle = theme.getTypography(restartComposer, themeFlags).getBodyMedium();
            JavaCompose.text(intervalText, JavaCompose.padding(modifierCompanion, 0.0F, 0.0F, horizontalPadding, 0.0F), intervalColor, 0.0F, null, 0, 0, intervalStyle, restartComposer, 0);
            String changeText = StringResources_androidKt.stringResource(R.string.booking_change_time, restartComposer, 0);
            long changeColor = ThemeKt.getSwpColors(restartComposer, 0).getColorText(restartComposer, colorsFlags);
            TextStyle changeStyle = theme.getTypography(restartComposer, themeFlags).getBodyMedium();
            // The change-time label is underlined and clickable, and reveals the start and end
            // rows.
            TextDecoration decoration = TextDecoration.Companion.getUnderline();
            restartComposer.startReplaceableGroup(370702063);
            // ShowTimeSection only writes remembered state, so one instance is stored and reused.
            Object changeClickSlot = restartComposer.rememberedValue();
            if (changeClickSlot == composerCompanion.getEmpty()) {
                final class ShowTimeSection extends Lambda implements Function0 {
                    ShowTimeSection() {
                        super(0);
                    }

                    public final void run() {
                        SwpTimeSelectorComposeKt.access$setTimeSectionShown(timeSectionShown, true);
                    }

                    @Override
                    public Object invoke() {
                        run();
                        return Unit.INSTANCE;
                    }
                }
                changeClickSlot = new ShowTimeSection();
                restartComposer.updateRememberedValue(changeClickSlot);
            }
            Function0 onChangeClick = (Function0) changeClickSlot;
            restartComposer.endReplaceableGroup();
            JavaCompose.text(changeText, JavaCompose.clickable(modifierCompanion, onChangeClick), changeColor, 0.0F, decoration, 0, 0, changeStyle, restartComposer, 0);
            restartComposer.endReplaceableGroup();
            restartComposer.endNode();
            restartComposer.endReplaceableGroup();
            restartComposer.endReplaceableGroup();
            Unit unit = Unit.INSTANCE;
        }
        restartComposer.endReplaceableGroup();
        // Checked outside the interval check. Once revealed, the time rows stay even if the
        // interval later becomes null, which is why their texts fall back to empty strings below.
        if (isTimeSectionShown(timeSectionShown)) {
            // Start box: same full width, height 72, rounded clip and input background as the date
            // box.
            Modifier startBoxBackground = JavaCompose.background(ClipKt.clip(JavaCompose.height(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), rowHeight), JavaCompose.roundedCornerShape(smallSpacing)), ThemeKt.getSwpColors(restartComposer, 0).getColorInputBackground(restartComposer, colorsFlags));
            restartComposer.startReplaceableGroup(287167612);
            Object startClickSlot = restartComposer.rememberedValue();
            if (startClickSlot == composerCompanion.getEmpty()) {
                // Opens the time picker for the start bound by setting the request to (true,
                // true). It is remembered once because it touches only remembered state.
                final class StartTimeClick extends Lambda implements Function0 {
                    StartTimeClick() {
                        super(0);
                    }

                    public final void run() {
                        Boolean visible = Boolean.TRUE;
                        SwpTimeSelectorComposeKt.access$setTimePickerRequest(timePickerRequest, TuplesKt.to(visible, visible));
                    }

                    @Override
                    public Object invoke() {
                        run();
                        return Unit.INSTANCE;
                    }
                }
                startClickSlot = new StartTimeClick();
                restartComposer.updateRememberedValue(startClickSlot);
            }
            Function0 onStartTimeClick = (Function0) startClickSlot;
            restartComposer.endReplaceableGroup();
            Modifier startBoxModifier = JavaCompose.clickable(startBoxBackground, onStartTimeClick);
            restartComposer.startReplaceableGroup(733328855);
            MeasurePolicy startBoxPolicy = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, restartComposer, 0);
            restartComposer.startReplaceableGroup(-1323940314);
            int startBoxHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
            CompositionLocalMap startBoxLocals = restartComposer.getCurrentCompositionLocalMap();
            Function0 startBoxFactory = node.getConstructor();
            Function3 startBoxContent = LayoutKt.modifierMaterializerOf(startBoxModifier);
            if (!(restartComposer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(startBoxFactory);
            } else {
                restartComposer.useNode();
            }
            Composer startBoxUpdater = restartComposer;
            JavaCompose.updaterSet(startBoxUpdater, startBoxPolicy, (Function2) node.getSetMeasurePolicy());
            JavaCompose.updaterSet(startBoxUpdater, startBoxLocals, (Function2) node.getSetResolvedCompositionLocals());
            Function2 startBoxSetHash = node.getSetCompositeKeyHash();
            if (startBoxUpdater.getInserting() || !Intrinsics.areEqual(startBoxUpdater.rememberedValue(), startBoxHash)) {
                startBoxUpdater.updateRememberedValue(startBoxHash);
                startBoxUpdater.apply(startBoxHash, startBoxSetHash);
            }
            startBoxContent.invoke(JavaCompose.skippableUpdater(restartComposer), restartComposer, 0);
            restartComposer.startReplaceableGroup(2058660585);
            // Row at centre start with the clock icon, the start label and the formatted start
            // time.
            Modifier startRowModifier = boxScope.align(modifierCompanion, alignment.getCenterStart());
            Alignment.Vertical startRowAlignment = alignment.getCenterVertically();
            restartComposer.startReplaceableGroup(693286680);
            MeasurePolicy startRowPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), startRowAlignment, restartComposer, 48);
            restartComposer.startReplaceableGroup(-1323940314);
            int startRowHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
            CompositionLocalMap startRowLocals = restartComposer.getCurrentCompositionLocalMap();
            Function0 startRowFactory = node.getConstructor();
            Function3 startRowContent = LayoutKt.modifierMaterializerOf(startRowModifier);
            if (!(restartComposer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(startRowFactory);
            } else {
                restartComposer.useNode();
            }
            Composer startRowUpdater = restartComposer;
            JavaCompose.updaterSet(startRowUpdater, startRowPolicy, (Function2) node.getSetMeasurePolicy());
            JavaCompose.updaterSet(startRowUpdater, startRowLocals, (Function2) node.getSetResolvedCompositionLocals());
            Function2 startRowSetHash = node.getSetCompositeKeyHash();
            if (startRowUpdater.getInserting() || !Intrinsics.areEqual(startRowUpdater.rememberedValue(), startRowHash)) {
                startRowUpdater.updateRememberedValue(startRowHash);
                startRowUpdater.apply(startRowHash, startRowSetHash);
            }
            startRowContent.invoke(JavaCompose.skippableUpdater(restartComposer), restartComposer, 0);
            restartComposer.startReplaceableGroup(2058660585);
            // The same clock drawable is used for the start and end rows.
            int timeIcon = R.drawable.booking_time;
            Painter startPainter = PainterResources_androidKt.painterResource(timeIcon, restartComposer, 0);
            long startIconTint = ThemeKt.getSwpColors(restartComposer, 0).getColorSignature(restartComposer, colorsFlags);
            Modifier startIconModifier = JavaCompose.padding(modifierCompanion, horizontalPadding, 0.0F);
            JavaCompose.icon(startPainter, "Time", startIconModifier, startIconTint, restartComposer, 0);
            JavaCompose.text(StringResources_androidKt.stringResource(R.string.booking_start_time, restartComposer, 0), Modifier.Companion, ThemeKt.getSwpColors(restartComposer, 0).getColorText(restartComposer, colorsFlags), 0.0F, null, 0, 0, theme.getTypography(restartComposer, themeFlags).getBodyMedium(), restartComposer, 0);
            // Takes the full available width so the alignment value below decides where the time
            // sits in the row.
            Modifier startTextModifier = JavaCompose.padding(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), horizontalPadding, 0.0F);
            DateTime startTime;
            String startText;
            // The text is empty when there is no interval or the formatter returns null.
            if (selectedInterval == null || (startTime = selectedInterval.getStart()) == null
                    || (startText = DateTimeUtils.formatTime(startTime)) == null) {
                startText = "";
            }
            long startTextColor = ThemeKt.getSwpColors(restartComposer, 0).getColorText(restartComposer, colorsFlags);
            // TextAlign.End, the sixth of TextAlign.values()
            int startTextAlign = 6;
            TextStyle startTextStyle = theme.getTypography(restartComposer, themeFlags).getBodyMedium();
            JavaCompose.text(startText, startTextModifier, startTextColor, 0.0F, null, startTextAlign, 0, startTextStyle, restartComposer, 0);
            restartComposer.endReplaceableGroup();
            restartComposer.endNode();
            restartComposer.endReplaceableGroup();
            restartComposer.endReplaceableGroup();
            restartComposer.endReplaceableGroup();
            restartComposer.endNode();
            restartComposer.endReplaceableGroup();
            restartComposer.endReplaceableGroup();
            // End box: like the start box, but with an extra padding of smallSpacing placed ahead
            // of its height, clip and background, which spaces it from the start box.
            Modifier endBoxBackground = JavaCompose.background(ClipKt.clip(JavaCompose.height(JavaCompose.padding(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), 0.0F, smallSpacing, 0.0F, 0.0F), rowHeight),
                    JavaCompose.roundedCornerShape(smallSpacing)), ThemeKt.getSwpColors(restartComposer, 0).getColorInputBackground(restartComposer, colorsFlags));
            restartComposer.startReplaceableGroup(287169059);
            Object endClickSlot = restartComposer.rememberedValue();
            if (endClickSlot == composerCompanion.getEmpty()) {
                // (true, false) opens the time picker for the end bound. Like StartTimeClick, it
                // is remembered once.
                final class EndTimeClick extends Lambda implements Function0 {
                    EndTimeClick() {
                        super(0);
                    }

                    public final void run() {
                        SwpTimeSelectorComposeKt.access$setTimePickerRequest(timePickerRequest,
                                TuplesKt.to(Boolean.TRUE, Boolean.FALSE));
                    }

                    @Override
                    public Object invoke() {
                        run();
                        return Unit.INSTANCE;
                    }
                }
                endClickSlot = new EndTimeClick();
                restartComposer.updateRememberedValue(endClickSlot);
            }
            Function0 onEndTimeClick = (Function0) endClickSlot;
            restartComposer.endReplaceableGroup();
            Modifier endBoxModifier = JavaCompose.clickable(endBoxBackground, onEndTimeClick);
            restartComposer.startReplaceableGroup(733328855);
            MeasurePolicy endBoxPolicy = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, restartComposer, 0);
            restartComposer.startReplaceableGroup(-1323940314);
            int endBoxHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
            CompositionLocalMap endBoxLocals = restartComposer.getCurrentCompositionLocalMap();
            Function0 endBoxFactory = node.getConstructor();
            Function3 endBoxContent = LayoutKt.modifierMaterializerOf(endBoxModifier);
            if (!(restartComposer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(endBoxFactory);
            } else {
                restartComposer.useNode();
            }
            Composer endBoxUpdater = restartComposer;
            JavaCompose.updaterSet(endBoxUpdater, endBoxPolicy, (Function2) node.getSetMeasurePolicy());
            JavaCompose.updaterSet(endBoxUpdater, endBoxLocals, (Function2) node.getSetResolvedCompositionLocals());
            Function2 endBoxSetHash = node.getSetCompositeKeyHash();
            if (endBoxUpdater.getInserting() || !Intrinsics.areEqual(endBoxUpdater.rememberedValue(), endBoxHash)) {
                endBoxUpdater.updateRememberedValue(endBoxHash);
                endBoxUpdater.apply(endBoxHash, endBoxSetHash);
            }
            endBoxContent.invoke(JavaCompose.skippableUpdater(restartComposer), restartComposer, 0);
            restartComposer.startReplaceableGroup(2058660585);
            // Row holding the clock icon, the end label and the formatted end time, built like the
            // start row.
            Modifier endRowModifier = boxScope.align(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), alignment.getCenterStart());
            Alignment.Vertical endRowAlignment = alignment.getCenterVertically();
            restartComposer.startReplaceableGroup(693286680);
            MeasurePolicy endRowPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), endRowAlignment, restartComposer, 48);
            restartComposer.startReplaceableGroup(-1323940314);
            int endRowHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
            CompositionLocalMap endRowLocals = restartComposer.getCurrentCompositionLocalMap();
            Function0 endRowFactory = node.getConstructor();
            Function3 endRowContent = LayoutKt.modifierMaterializerOf(endRowModifier);
            if (!(restartComposer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(endRowFactory);
            } else {
                restartComposer.useNode();
            }
            Composer endRowUpdater = restartComposer;
            JavaCompose.updaterSet(endRowUpdater, endRowPolicy, (Function2) node.getSetMeasurePolicy());
            JavaCompose.updaterSet(endRowUpdater, endRowLocals, (Function2) node.getSetResolvedCompositionLocals());
            Function2 endRowSetHash = node.getSetCompositeKeyHash();
            if (endRowUpdater.getInserting() || !Intrinsics.areEqual(endRowUpdater.rememberedValue(), endRowHash)) {
                endRowUpdater.updateRememberedValue(endRowHash);
                endRowUpdater.apply(endRowHash, endRowSetHash);
            }
            endRowContent.invoke(JavaCompose.skippableUpdater(restartComposer), restartComposer, 0);
            restartComposer.startReplaceableGroup(2058660585);
            Painter endPainter = PainterResources_androidKt.painterResource(timeIcon, restartComposer, 0);
            long endIconTint = ThemeKt.getSwpColors(restartComposer, 0).getColorSignature(restartComposer, colorsFlags);
            JavaCompose.icon(endPainter, "Time", JavaCompose.padding(modifierCompanion, horizontalPadding, 0.0F), endIconTint, restartComposer, 0);
            JavaCompose.text(StringResources_androidKt.stringResource(R.string.booking_end_time, restartComposer, 0), Modifier.Companion, ThemeKt.getSwpColors(restartComposer, 0).getColorText(restartComposer, colorsFlags), 0.0F, null, 0, 0, theme.getTypography(restartComposer, themeFlags).getBodyMedium(), restartComposer, 0);
            // Stays null unless the time picker is requested while an interval exists.
            // TimePickerModal then starts from the current time.
            DateTime pickerTime = null;
            Modifier endTextModifier = JavaCompose.padding(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), horizontalPadding, 0.0F);
            DateTime endTime;
            String endText;
            if (selectedInterval == null || (endTime = selectedInterval.getEnd()) == null
                    || (endText = DateTimeUtils.formatTime(endTime)) == null) {
                endText = "";
            }
            long endTextColor = ThemeKt.getSwpColors(restartComposer, 0).getColorText(restartComposer, colorsFlags);
            // Same alignment value as the start time, so both times line up.
            int endTextAlign = 6;
            TextStyle endTextStyle = theme.getTypography(restartComposer, themeFlags).getBodyMedium();
            JavaCompose.text(endText, endTextModifier, endTextColor, 0.0F, null, endTextAlign, 0, endTextStyle, restartComposer, 0);
            restartComposer.endReplaceableGroup();
            restartComposer.endNode();
            restartComposer.endReplaceableGroup();
            restartComposer.endReplaceableGroup();
            restartComposer.endReplaceableGroup();
            restartComposer.endNode();
            restartComposer.endReplaceableGroup();
            restartComposer.endReplaceableGroup();
            // The picker is shown only while the first element of the request is true. The second
            // element decides which bound is edited and is fixed into TimePicked for this
            // composition.
            if ((Boolean) getTimePickerRequest(timePickerRequest).getFirst()) {
                boolean editingStart = (Boolean) getTimePickerRequest(timePickerRequest).getSecond();
                if (editingStart) {
                    if (selectedInterval != null) {
                        pickerTime = selectedInterval.getStart();
                    }
                } else if (selectedInterval != null) {
                    pickerTime = selectedInterval.getEnd();
                }
                // Applies a picked hour and minute to one bound, moves the other bound only when
                // the order would break, reports the result and closes the picker. Each branch
                // keeps the start no later than the end, which the MutableInterval constructor
                // requires.
                final class TimePicked extends Lambda implements Function2 {
                    TimePicked() {
                        super(2);
                    }

                    public final void invoke(int hour, int minute) {
                        Function1 callback = onSelectedTimeChanged;
                        MutableInterval interval = selectedInterval;
                        MutableInterval updated;
                        if (interval != null) {
                            DateTime newStart;
                            DateTime newEnd;
                            if (editingStart) {
                                // Only hour and minute change; the seconds and milliseconds of the
                                // old start are kept.
                                newStart = interval.getStart().withHourOfDay(hour).withMinuteOfHour(minute);
                                Intrinsics.checkNotNullExpressionValue(newStart, "withMinuteOfHour(...)");
                                // Start edit on 10:00–11:00: picking 10:30 keeps the end, and
                                // picking 11:30 reaches the end, so the end becomes 12:30. Picking
                                // 23:30 would push the end past midnight, so it is capped at
                                // 23:59. Picking 23:59 gives a zero-length 23:59–23:59 interval.
                                if (!newStart.isAfter(interval.getEnd()) && !newStart.isEqual(interval.getEnd())) {
                                    newEnd = interval.getEnd();
                                    Intrinsics.checkNotNull(newEnd);
                                } else {
                                    // the end follows one hour after the new start, capped at 23:59 of that day
                                    DateTime oneHourLater = newStart.plusHours(1);
                                    Intrinsics.checkNotNullExpressionValue(oneHourLater, "plusHours(...)");
                                    if (DateTimeUtils.isSameDay(oneHourLater, newStart)) {
                                        newEnd = newStart.plusHours(1);
                                    } else {
                                        newEnd = newStart.withHourOfDay(23).withMinuteOfHour(59);
                                    }
                                    Intrinsics.checkNotNull(newEnd);
                                }
                            } else {
                                // Only hour and minute change; the seconds and milliseconds of the
                                // old end are kept.
                                newEnd = interval.getEnd().withHourOfDay(hour).withMinuteOfHour(minute);
                                Intrinsics.checkNotNullExpressionValue(newEnd, "withMinuteOfHour(...)");
                                // End edit on 10:00–11:00: picking 12:00 keeps the start, and
                                // picking 09:30 falls before the start, so the start becomes
                                // 08:30. Picking 00:30 would move the start to the previous day,
                                // so it is floored at 00:00 of the end's day.
                                if (!interval.getStart().isAfter(newEnd) && !interval.getStart().isEqual(newEnd)) {
                                    newStart = interval.getStart();
                                    Intrinsics.checkNotNull(newStart);
                                } else {
                                    // the start moves one hour before the new end, floored at 00:00 of that day
                                    DateTime oneHourEarlier = newEnd.minusHours(1);
                                    Intrinsics.checkNotNullExpressionValue(oneHourEarlier, "minusHours(...)");
                                    if (DateTimeUtils.isSameDay(oneHourEarlier, newEnd)) {
                                        newStart = newEnd.minusHours(1);
                                    } else {
                                        newStart = newEnd.withHourOfDay(0).withMinuteOfHour(0);
                                    }
                                    Intrinsics.checkNotNull(newStart);
                                }
                            }
                            updated = new MutableInterval(newStart, newEnd);
                        } else {
                            // With no interval, the picked hour and minute are ignored and the
                            // default interval is reported.
                            updated = SwpTimeSelectorComposeKt.access$defaultInterval(resolvedDefault, resolvedZone);
                        }
                        // Reports the new interval, then resets the request to (false, false),
                        // which drops the time dialog on the next composition.
                        callback.invoke(updated);
                        MutableState request = timePickerRequest;
                        Boolean hidden = Boolean.FALSE;
                        SwpTimeSelectorComposeKt.access$setTimePickerRequest(request, TuplesKt.to(hidden, hidden));
                    }

                    @Override
                    public Object invoke(Object first, Object second) {
                        invoke(((Number) first).intValue(), ((Number) second).intValue());
                        return Unit.INSTANCE;
                    }
                }
                // Recreated on every composition since it captures selectedInterval and
                // editingStart.
                TimePicked onTimePicked = new TimePicked();
                restartComposer.startReplaceableGroup(287172285);
                Object closeSlot = restartComposer.rememberedValue();
                // CloseTimePicker only resets the request, so it is remembered once.
                if (closeSlot == composerCompanion.getEmpty()) {
                    final class CloseTimePicker extends Lambda implements Function0 {
                        CloseTimePicker() {
                            super(0);
                        }

                        public final void run() {
                            MutableState request = timePickerRequest;
                            Boolean hidden = Boolean.FALSE;
                            SwpTimeSelectorComposeKt.access$setTimePickerRequest(request, TuplesKt.to(hidden, hidden));
                        }

                        @Override
                        public Object invoke() {
                            run();
                            return Unit.INSTANCE;
                        }
                    }
                    closeSlot = new CloseTimePicker();
                    restartComposer.updateRememberedValue(closeSlot);
                }
                Function0 onCloseTimePicker = (Function0) closeSlot;
                restartComposer.endReplaceableGroup();
                TimePickerModal(pickerTime, onTimePicked, onCloseTimePicker, restartComposer, 392);
            }
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // endRestartGroup returns null when there is nothing to restart. Otherwise Restart is
        // registered so Compose can rerun just this function with the same arguments.
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            final class Restart extends Lambda implements Function2 {
                Restart() {
                    super(2);
                }

                public final void invoke(Composer restartedComposer, int ignored) {
                    // The defaults bits are passed unchanged, so omitted parameters resolve to
                    // null again on each rerun.
                    SwpTimeSelectorComposeKt.SwpTimeSelectorCompose(columnScope, selectedInterval, resolvedDefault,
                            resolvedZone, onSelectedTimeChanged, restartedComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                }

                @Override
                public Object invoke(Object first, Object second) {
                    invoke((Composer) first, ((Number) second).intValue());
                    return Unit.INSTANCE;
                }
            }
            scope.updateScope(new Restart());
        }
    }

    /**
     * Date picker dialog: preselects the interval's start, limits choices to today and later, and
     * hands the confirmed day to onDateSelected through DatePickerConfirmAction. Both the confirm
     * and dismiss buttons end with onDismiss.
     */
    private static final void DatePickerModal(MutableInterval interval, Function1 onDateSelected, Function0 onDismiss,
            Composer composer, int changed) {
        Composer restartComposer = composer.startRestartGroup(1733617480);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1733617480, changed, -1,
                    "com.mitanix.feature_booking.ui.view.components.DatePickerModal (SwpTimeSelectorCompose.kt:306)");
        }
        BaseDateTime start;
        Long initialSelection;
        // With no interval, nothing is preselected.
        if (interval != null && (start = interval.getStart()) != null) {
            initialSelection = start.getMillis();
        } else {
            initialSelection = null;
        }
        // The SelectableDates object is rebuilt on each composition. Its day rule reads
        // DateTime.now on every check, so the earliest allowed day moves forward if the dialog
        // stays open past midnight.
        DatePickerState datePickerState = JavaCompose.rememberDatePickerState(initialSelection, new SelectableDates() {
            @Override
            public boolean isSelectableDate(long utcTimeMillis) {
                // Only dates at or after the device's local today, expressed as UTC midnight like
                // the picker's values, can be selected, so past days cannot be picked.
                return DateTime.now().toLocalDate().toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis() <= utcTimeMillis;
            }

            // Every year is selectable; only the day rule restricts choices.
            @Override
            public boolean isSelectableYear(int year) {
                return true;
            }
        }, restartComposer, 0);
        // Confirm button content: a TextButton that runs DatePickerConfirmAction, which passes the
        // selection on and then calls onDismiss to close the dialog.
        final class ConfirmButton extends Lambda implements Function2 {
            ConfirmButton() {
                super(2);
            }

            public final void invoke(Composer buttonComposer, int buttonChanged) {
                // When the composer is skipping and the flags report no change, the whole group is
                // skipped.
                if ((buttonChanged & 0xb) == 2 && buttonComposer.getSkipping()) {
                    buttonComposer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2142814554, buttonChanged, -1,
                                "com.mitanix.feature_booking.ui.view.components.DatePickerModal.<anonymous> (SwpTimeSelectorCompose.kt:315)");
                    }
                    buttonComposer.startReplaceableGroup(-133084796);
                    // The non-short-circuit | makes every changed call run, and each call records
                    // its value in the slot table; with || an early true would skip the rest and
                    // misalign later slots. A change in any of the three rebuilds the confirm
                    // action.
                    boolean invalid = buttonComposer.changedInstance(onDateSelected) | buttonComposer.changed(datePickerState)
                            | buttonComposer.changedInstance(onDismiss);
                    Object confirmSlot = buttonComposer.rememberedValue();
                    if (invalid || confirmSlot == Composer.Companion.getEmpty()) {
                        confirmSlot = new DatePickerConfirmAction(onDateSelected, datePickerState, onDismiss);
                        buttonComposer.updateRememberedValue(confirmSlot);
                    }
                    Function0 onConfirmClick = (Function0) confirmSlot;
                    buttonComposer.endReplaceableGroup();
                    // Label content comes from TimeSelectorSingletons.instance.
                    ButtonKt.TextButton(onConfirmClick, null, false, null, null, null, null, null, null,
                            TimeSelectorSingletons.instance.getTextButtonLabelOne(), buttonComposer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }

            @Override
            public Object invoke(Object first, Object second) {
                invoke((Composer) first, ((Number) second).intValue());
                return Unit.INSTANCE;
            }
        }
        // Dismiss button content: a TextButton that calls onDismiss directly.
        final class DismissButton extends Lambda implements Function2 {
            DismissButton() {
                super(2);
            }

            public final void invoke(Composer buttonComposer, int buttonChanged) {
                if ((buttonChanged & 0xb) == 2 && buttonComposer.getSkipping()) {
                    buttonComposer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1503559972, buttonChanged, -1,
                                "com.mitanix.feature_booking.ui.view.components.DatePickerModal.<anonymous> (SwpTimeSelectorCompose.kt:327)");
                    }
                    ButtonKt.TextButton(onDismiss, null, false, null, null, null, null, null, null,
                            TimeSelectorSingletons.instance.getTextButtonLabelTwo(), buttonComposer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }

            @Override
            public Object invoke(Object first, Object second) {
                invoke((Composer) first, ((Number) second).intValue());
                return Unit.INSTANCE;
            }
        }
        // Dialog body showing the Material DatePicker bound to datePickerState, so the picker's
        // selection is what the confirm action reads.
        final class PickerContent extends Lambda implements Function3 {
            PickerContent() {
                super(3);
            }

            public final void invoke(ColumnScope $this$DatePickerDialog, Composer contentComposer, int contentChanged) {
                Intrinsics.checkNotNullParameter($this$DatePickerDialog, "$this$DatePickerDialog");
                // Same skip check as the buttons, using this lambda's own flag layout.
                if ((contentChanged & 0x51) == 16 && contentComposer.getSkipping()) {
                    contentComposer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-745913295, contentChanged, -1,
                                "com.mitanix.feature_booking.ui.view.components.DatePickerModal.<anonymous> (SwpTimeSelectorCompose.kt:336)");
                    }
                    DatePickerKt.DatePicker(datePickerState, null, null, null, null, false, null, contentComposer, 0, 126);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }

            @Override
            public Object invoke(Object first, Object second, Object third) {
                invoke((ColumnScope) first, (Composer) second, ((Number) third).intValue());
                return Unit.INSTANCE;
            }
        }
        // Each lambda is wrapped with composableLambda under the same key its trace uses, so
        // Compose can track and skip it across recompositions.
        JavaCompose.datePickerDialog(onDismiss, (Function2) ComposableLambdaKt.composableLambda(restartComposer, 2142814554, true, new ConfirmButton()),
                (Function2) ComposableLambdaKt.composableLambda(restartComposer, -1503559972, true, new DismissButton()),
                (Function3) ComposableLambdaKt.composableLambda(restartComposer, -745913295, true, new PickerContent()), restartComposer,
                0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // Same restart registration as in SwpTimeSelectorCompose: it reruns the dialog with its
        // original arguments.
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            final class Restart extends Lambda implements Function2 {
                Restart() {
                    super(2);
                }

                public final void invoke(Composer restartedComposer, int ignored) {
                    SwpTimeSelectorComposeKt.access$DatePickerModal(interval, onDateSelected, onDismiss,
                            restartedComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }

                @Override
                public Object invoke(Object first, Object second) {
                    invoke((Composer) first, ((Number) second).intValue());
                    return Unit.INSTANCE;
                }
            }
            scope.updateScope(new Restart());
        }
    }

    /**
     * Reads the date picker flag. Only Booleans are stored in this state, at creation and by
     * setDatePickerShown.
     */
    private static final boolean isDatePickerShown(MutableState state) {
        return (Boolean) state.getValue();
    }

    /**
     * Writing the MutableState schedules recomposition of whatever read it, which shows or drops
     * the dialog.
     */
    private static final void setDatePickerShown(MutableState state, boolean shown) {
        state.setValue(shown);
    }

    /**
     * Reads the time-rows flag, which starts false and is only set to true.
     */
    private static final boolean isTimeSectionShown(MutableState state) {
        return (Boolean) state.getValue();
    }

    private static final void setTimeSectionShown(MutableState state, boolean shown) {
        state.setValue(shown);
    }

    /**
     * Returns the (visible, editing start) pair. Every write in this file stores a Pair of
     * Booleans.
     */
    private static final Pair getTimePickerRequest(MutableState state) {
        return (Pair) state.getValue();
    }

    /**
     * Each write replaces the whole pair, so visibility and the edited bound always change
     * together.
     */
    private static final void setTimePickerRequest(MutableState state, Pair request) {
        state.setValue(request);
    }

    /**
     * Time picker dialog. The picker starts at time's hour and minute, or at the current time when
     * time is null, and uses a 24-hour clock when the device setting asks for one.
     */
    private static final void TimePickerModal(DateTime time, Function2 onTimeSelected, Function0 onDismiss,
            Composer composer, int changed) {
        Composer restartComposer = composer.startRestartGroup(1934463778);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1934463778, changed, -1,
                    "com.mitanix.feature_booking.ui.view.components.TimePickerModal (SwpTimeSelectorCompose.kt:346)");
        }
        // now is read on each composition but matters only the first time, because
        // rememberTimePickerState uses its initial values only when the state is created.
        DateTime now = DateTime.now();
        // The current Context, needed for DateFormat.is24HourFormat.
        Context context = (Context) restartComposer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        TimePickerState timePickerState = TimePickerKt.rememberTimePickerState((time == null ? now : time).getHourOfDay(), (time != null ? time : now).getMinuteOfHour(),
                DateFormat.is24HourFormat(context), restartComposer, 0, 0);
        // Dialog content: a surface with the extraLarge theme shape, the input background and
        // elevation 6, holding TimePickerContent.
        final class DialogContent extends Lambda implements Function2 {
            DialogContent() {
                super(2);
            }

            public final void invoke(Composer dialogComposer, int dialogChanged) {
                if ((dialogChanged & 0xb) == 2 && dialogComposer.getSkipping()) {
                    dialogComposer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1921325995, dialogChanged, -1,
                                "com.mitanix.feature_booking.ui.view.components.TimePickerModal.<anonymous> (SwpTimeSelectorCompose.kt:360)");
                    }
                    MaterialTheme theme = MaterialTheme.INSTANCE;
                    int themeFlags = MaterialTheme.$stable;
                    CornerBasedShape surfaceShape = theme.getShapes(dialogComposer, themeFlags).getExtraLarge();
                    float elevation = 6;
                    Modifier.Companion modifierCompanion = Modifier.Companion;
                    // Minimum intrinsic height and width make the surface wrap the picker and
                    // buttons instead of filling the window.
                    IntrinsicSize intrinsicSize = IntrinsicSize.Min;
                    Modifier modifier = IntrinsicKt.width(
                            IntrinsicKt.height(modifierCompanion, intrinsicSize), intrinsicSize);
                    CornerBasedShape backgroundShape = theme.getShapes(dialogComposer, themeFlags).getExtraLarge();
                    JavaCompose.surface(JavaCompose.background(modifier, ThemeKt.getSwpColors(dialogComposer, 0).getColorInputBackground(dialogComposer, SwpColorsRes.stable), backgroundShape), surfaceShape, elevation,
                            (Function2) ComposableLambdaKt.composableLambda(dialogComposer, -391065168, true,
                                    new TimePickerContent(timePickerState, onDismiss, onTimeSelected)),
                            dialogComposer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }

            @Override
            public Object invoke(Object first, Object second) {
                invoke((Composer) first, ((Number) second).intValue());
                return Unit.INSTANCE;
            }
        }
        // DialogProperties: dismiss on back press and on outside tap, inherit the secure flag,
        // skip the platform default width, and fit system windows. With the default width off, the
        // intrinsic-sized surface sets the dialog width, and either dismissal calls onDismiss.
        AndroidDialog_androidKt.Dialog(onDismiss,
                new DialogProperties(true, true, SecureFlagPolicy.Inherit, false, true),
                (Function2) ComposableLambdaKt.composableLambda(restartComposer, 1921325995, true, new DialogContent()), restartComposer,
                changed >> 6 & 0xe | 0x1b0, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // Same restart registration as the other two composables.
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            final class Restart extends Lambda implements Function2 {
                Restart() {
                    super(2);
                }

                public final void invoke(Composer restartedComposer, int ignored) {
                    SwpTimeSelectorComposeKt.access$TimePickerModal(time, onTimeSelected, onDismiss, restartedComposer,
                            RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }

                @Override
                public Object invoke(Object first, Object second) {
                    invoke((Composer) first, ((Number) second).intValue());
                    return Unit.INSTANCE;
                }
            }
            scope.updateScope(new Restart());
        }
    }

    /**
     * Public pass-through to the private DatePickerModal, called by its Restart class.
     */
    public static final void access$DatePickerModal(MutableInterval interval, Function1 onDateSelected,
            Function0 onDismiss, Composer composer, int changed) {
        DatePickerModal(interval, onDateSelected, onDismiss, composer, changed);
    }

    /**
     * Pass-through used by DateBoxClick, DatePicked and DismissDatePicker.
     */
    public static final void access$setDatePickerShown(MutableState state, boolean shown) {
        setDatePickerShown(state, shown);
    }

    /**
     * Pass-through used by ShowTimeSection.
     */
    public static final void access$setTimeSectionShown(MutableState state, boolean shown) {
        setTimeSectionShown(state, shown);
    }

    /**
     * Pass-through used by StartTimeClick, EndTimeClick, TimePicked and CloseTimePicker.
     */
    public static final void access$setTimePickerRequest(MutableState state, Pair request) {
        setTimePickerRequest(state, request);
    }

    /**
     * Pass-through to TimePickerModal, called by its Restart class.
     */
    public static final void access$TimePickerModal(DateTime time, Function2 onTimeSelected, Function0 onDismiss,
            Composer composer, int changed) {
        TimePickerModal(time, onTimeSelected, onDismiss, composer, changed);
    }

    /**
     * Pass-through used by each handler that needs a fallback interval.
     */
    public static final MutableInterval access$defaultInterval(Default defaultValue, DateTimeZone zone) {
        return defaultInterval(defaultValue, zone);
    }

    // Builds today's interval from the default range; the leading characters of a bound are the hour,
    // the trailing ones the minute. Without bounds the whole day is used.
    private static final MutableInterval defaultInterval(Default defaultValue, DateTimeZone zone) {
        // from and to are read separately, so a Range with one bound gives one parsed bound and
        // one day-edge default.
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
        // Each bound uses its first two and last two characters: a from of "0930" gives 09 and 30,
        // so 09:30 today. With no to, the end is today's midnight plus one day minus 1 ms. A bound
        // whose outer characters are not digits makes Integer.parseInt throw
        // NumberFormatException. Each bound calls DateTime.now in the given zone or
        // DateTimeUtils.defaultZone().
        return new MutableInterval(from != null
                ? DateTime.now(zone == null ? DateTimeUtils.defaultZone() : zone).withMillisOfDay(0)
                .withHourOfDay(Integer.parseInt(StringsKt.take(from, 2))).withMinuteOfHour(Integer.parseInt(StringsKt.takeLast(from, 2)))
                : DateTime.now(zone == null ? DateTimeUtils.defaultZone() : zone).withMillisOfDay(0),
                to != null
                ? DateTime.now(zone == null ? DateTimeUtils.defaultZone() : zone).withMillisOfDay(0)
                .withHourOfDay(Integer.parseInt(StringsKt.take(to, 2))).withMinuteOfHour(Integer.parseInt(StringsKt.takeLast(to, 2)))
                : DateTime.now(zone == null ? DateTimeUtils.defaultZone() : zone).withMillisOfDay(0).plusDays(1).minusMillis(1));
    }
}
