/*
 * Draws a 24-hour day timeline with hour labels, the occupied intervals as blocks and the selected
 * interval as a block the user can drag or resize. Minutes since midnight are the common unit, and
 * each vertical position is minutes / 60 * hourHeight. Each drag event turns the pixel position
 * back into minutes and reports a new MutableInterval through updateSelectedSlot. The block's
 * position is computed from selectedSlot, so it moves only when the caller passes the reported
 * interval back in. A selection that overlaps any occupied interval is tinted orange.
 */
package app.booking.assetdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times

import org.joda.time.LocalTime
import org.joda.time.MutableInterval

import app.theme.swpColors
import app.work.DateTimeUtils

@Composable
fun TimeslotManager(
    selectedSlot: MutableInterval,
    occupiedSlots: List<Pair<LocalTime, LocalTime>>,
    onSelectedSlotChanged: (MutableInterval) -> Unit
) {
    // At 60 dp per hour one dp stands for one minute, so the whole day is 1440 dp tall.
    val hourHeight = 60.dp
    val startTime = selectedSlot.start.toLocalTime()
    val endTime = selectedSlot.end.toLocalTime()

    // Seconds are ignored, e.g. 09:30 gives 570.
    val startMinutes = startTime.localTimeToMinutes()
    val endMinutes = endTime.localTimeToMinutes()
    // Only the times of day are compared, so 10:00 to 11:30 gives 90 whatever the dates.
    val duration = endMinutes - selectedSlot.start.toLocalTime().localTimeToMinutes()
    val end = startMinutes + duration
    // Half-open overlap test, so slots that only touch do not count: a selection of 600–660
    // against an occupied 660–720 fails 660 > 660 and is not marked.
    val isOccupied = occupiedSlots.any { slot ->
        (startMinutes < slot.second.localTimeToMinutes() && end > slot.first.localTimeToMinutes())
    }

    val availableColor = swpColors.colorInfoGreen
    val occupiedColor = swpColors.colorInfoOrange
    val buttonColor = swpColors.colorSignature

    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
    ) {
        // Each label box is as tall as one grid row, so every label sits at the top edge of its
        // hour row.
        Column(
            modifier = Modifier
                .width(60.dp)
                .padding(end = 8.dp)
        ) {
            for (hour in 0..23) {
                Box(
                    modifier = Modifier
                        .height(hourHeight)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopCenter
                ) {
                    Text(
                        text = String.format("%02d:00", hour),
                        fontSize = 12.sp,
                        color = swpColors.colorText,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
        // Children stack in source order: grid, occupied blocks, selection, then handle on top.
        // maxWidth is used to pin the handle to the right edge.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .height(24 * hourHeight)
        ) {
            Column {
                for (hour in 0..23) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(hourHeight)
                            .background(swpColors.colorPrimary4)
                            .border(1.dp, swpColors.colorDivider)
                    )
                }
            }
            // An occupied pair of 13:00–14:30 is drawn 780 dp from the top and 90 dp tall.
            for ((slotStart, slotEnd) in occupiedSlots) {
                val slotDuration =
                    (slotEnd.localTimeToMinutes() - slotStart.localTimeToMinutes()) / 60f * hourHeight
                val slotOffset = slotStart.localTimeToMinutes() / 60f * hourHeight
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(slotDuration)
                        .offset(y = slotOffset)
                        .background(buttonColor, MaterialTheme.shapes.medium)
                ) {
                    Text(
                        text = DateTimeUtils.formatTime(slotStart) + " - " + DateTimeUtils.formatTime(
                            slotEnd
                        ),
                        modifier = Modifier.padding(8.dp),
                        color = swpColors.colorText,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            // Vertical drag offset of the selected slot in pixels
            val dragOffset = remember { mutableFloatStateOf(0f) }
            // Latest start and duration in minutes, read by the running drag gestures
            val currentStart = rememberUpdatedState(startMinutes)
            val currentDuration = rememberUpdatedState(duration)
            // Duration in minutes of the selected slot while the resize handle is dragged
            val resizeDuration = remember { mutableFloatStateOf(0f) }
            val iconSize = 24.dp
            // Green by default, switched to a translucent orange when the selection overlaps an
            // occupied slot.
            var selectedSlotColor = availableColor
            if (isOccupied) {
                selectedSlotColor = occupiedColor.copy(alpha = 0.8f)
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(duration / 60f * hourHeight)
                    .offset(y = startMinutes / 60f * hourHeight)
                    .background(selectedSlotColor, MaterialTheme.shapes.medium)
                    .pointerInput(Unit) {
                        // Keyed on Unit, the detector is never restarted, so it reads start and
                        // duration through the updated-state holders instead of the captured
                        // values. Each drag begins by setting the offset to the current start in
                        // pixels.
                        detectDragGestures(
                            onDragStart = {
                                dragOffset.floatValue = currentStart.value / 60f * hourHeight.toPx()
                            }
                        ) { change, dragAmount ->
                            change.consume()
                            // The offset accumulates across drag events and is clamped so the slot
                            // stays within the day. With a 90-minute duration the top can go no
                            // lower than 22:29, so the end is 23:59 at the latest.
                            val newOffset =
                                dragAmount.y + dragOffset.floatValue
                            val maxHeight = (1439f - currentDuration.value) / 60f
                            dragOffset.floatValue = newOffset.coerceIn(
                                0f,
                                maxHeight * hourHeight.toPx()
                            )
                            // Pixels become minutes again: with hourHeight at 180 px, an offset of
                            // 450 px gives 150 minutes, which is 02:30.
                            updateSelectedSlot(
                                onSelectedSlotChanged,
                                selectedSlot, dragOffset.floatValue / hourHeight.toPx() * 60f,
                                currentDuration.value,
                            )
                        }
                    }
            ) {
                // The end label is start plus duration. toInt drops fractional minutes.
                Text(
                    text = DateTimeUtils.formatTime(minutesToLocalTime(startMinutes.toInt())) + " - " + DateTimeUtils.formatTime(
                        minutesToLocalTime(end.toInt())
                    ),
                    modifier = Modifier.padding(8.dp),
                    color = swpColors.colorText,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // Resize handle at the bottom right corner of the selected slot
            Icon(
                Icons.Default.KeyboardArrowDown,
                "",
                Modifier
                    .size(iconSize)
                    .offset(
                        x = maxWidth - iconSize,
                        y = (startMinutes / 60f + duration / 60f) * hourHeight - iconSize
                    )
                    .pointerInput(Unit) {
                        // Each resize begins from the current duration, and later events add the
                        // dragged minutes to it.
                        detectDragGestures(
                            onDragStart = { resizeDuration.floatValue = currentDuration.value }
                        ) { change, dragAmount ->
                            change.consume()
                            // Duration in minutes accumulates across drag events and is clamped to
                            // at least half an hour and at most until 23:59, e.g. 839 minutes for a
                            // 10:00 start.
                            resizeDuration.floatValue =
                                (resizeDuration.floatValue + dragAmount.y / hourHeight.toPx() * 60f)
                                    .coerceAtLeast(30f)
                                    .coerceAtMost(1439f - currentStart.value)
                            val newDuration = resizeDuration.floatValue
                            // This reports an interval whose end uses the end value from the last
                            // composition. The call below then reports the new duration, so the
                            // callback runs twice for every resize event.
                            onSelectedSlotChanged(
                                MutableInterval(
                                    selectedSlot.start,
                                    selectedSlot.end
                                        .withHourOfDay((end / 60).toInt())
                                        .withMinuteOfHour((end % 60).toInt())
                                )
                            )
                            updateSelectedSlot(onSelectedSlotChanged, selectedSlot, currentStart.value, newDuration)
                        }
                    }
            )
        }
    }
}

/**
 * For example, 570 gives 09:30. Joda's LocalTime rejects an hour outside 0–23, so the input must
 * lie in 0–1439.
 */
fun minutesToLocalTime(minutes: Int): LocalTime {
    return LocalTime(minutes / 60, minutes % 60)
}

/**
 * The result is a Float so it mixes with the fractional minutes that come from pixel offsets.
 */
fun LocalTime.localTimeToMinutes(): Float {
    return hourOfDay * 60f + minuteOfHour
}

/**
 * Here dragOffset is the new start in minutes and offsetValue is the length in minutes. The start
 * keeps the date of selectedSlot.start. The end takes the date of selectedSlot.end, gets the same
 * hour and minute as the start, and then adds offsetValue. For example, 150.7 and 90 give 02:30 to
 * 04:00. Any other fields of the original instants, such as seconds, are kept.
 */
fun updateSelectedSlot(
    onSelectedSlotChanged: Function1<MutableInterval, Unit>,
    selectedSlot: MutableInterval,
    dragOffset: Float,
    offsetValue: Float
) {
    // Despite its name, this holds hours, and its integer part becomes the hour of day.
    val duration = dragOffset / 60f
    onSelectedSlotChanged(
        MutableInterval(
            selectedSlot.start.withHourOfDay(duration.toInt())
                .withMinuteOfHour((dragOffset % 60).toInt()),
            selectedSlot.end
                .withHourOfDay(duration.toInt())
                .withMinuteOfHour((dragOffset % 60).toInt())
                .plusMinutes((offsetValue).toInt())
        )
    )
}
