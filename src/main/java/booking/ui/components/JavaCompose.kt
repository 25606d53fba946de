@file:JvmName("JavaCompose")
@file:OptIn(ExperimentalMaterial3Api::class)

package booking.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.CardColors
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.SelectableChipColors
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/*
 * Calls for the compiled-Compose Java files of the booking screens. Kotlin gives functions whose
 * parameters are value classes (Dp, Color, TextUnit, TextAlign) compiled names with a '-' in them,
 * which Java cannot write; these take the raw float (Dp), long (Color, TextUnit) and int
 * (TextAlign) values that the Java code holds.
 */

/** Updater.set of the inlined layout nodes: sets [value] on the current node when it changed. */
fun <T, V> updaterSet(composer: Composer, value: V, block: T.(V) -> Unit) {
    // Updater.set runs block on the node only when the node is new or value differs from the one
    // remembered.
    Updater<T>(composer).set(value, block)
}

/** The SkippableUpdater that a layout's modifier materializer is called with. */
fun skippableUpdater(composer: Composer): Any = SkippableUpdater<Any>(composer)

/** Modifier.background of one colour, in a shape. */
fun background(modifier: Modifier, color: Long, shape: Shape): Modifier =
    modifier.background(Color(color.toULong()), shape)

/** Modifier.background of one colour, rectangular. */
fun background(modifier: Modifier, color: Long): Modifier = background(modifier, color, RectangleShape)

/** The colours of a card with the given container colour. */
@Composable
fun cardColors(containerColor: Long): CardColors =
    CardDefaults.cardColors(containerColor = Color(containerColor.toULong()))

/** Coil's AsyncImage with the app's singleton image loader. */
@Composable
fun asyncImage(model: Any?, contentDescription: String?, modifier: Modifier, contentScale: ContentScale) {
    AsyncImage(model = model, contentDescription = contentDescription, modifier = modifier, contentScale = contentScale)
}

/** Modifier.clickable with the default options. */
fun clickable(modifier: Modifier, onClick: () -> Unit): Modifier = modifier.clickable(onClick = onClick)

/** A remembered DatePickerState, showing the picker (not the input field). */
@Composable
fun rememberDatePickerState(initialSelectedDateMillis: Long?, selectableDates: SelectableDates): DatePickerState =
    rememberDatePickerState(initialSelectedDateMillis = initialSelectedDateMillis, selectableDates = selectableDates)

/** Material 3 DatePickerDialog with its default shape, colours and elevation. */
@Composable
fun datePickerDialog(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    dismissButton: @Composable (() -> Unit)?,
    content: @Composable ColumnScope.() -> Unit,
) {
    // A null dismissButton gives a dialog with only the confirm button.
    DatePickerDialog(onDismissRequest = onDismissRequest, confirmButton = confirmButton, dismissButton = dismissButton, content = content)
}

/** Material 3 Surface in a shape, with a tonal elevation in dp. */
@Composable
fun surface(modifier: Modifier, shape: Shape, tonalElevation: Float, content: @Composable () -> Unit) {
    // The Float becomes Dp here, e.g. 2f is 2.dp.
    Surface(modifier = modifier, shape = shape, tonalElevation = tonalElevation.dp, content = content)
}

/** Material 3 TimePicker with its default colours and layout. */
@Composable
fun timePicker(state: TimePickerState) {
    // The chosen hour and minute are read from state.
    TimePicker(state)
}

/** Modifier.padding(all) in dp. */
fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

/** Modifier.padding(horizontal, vertical) in dp. */
fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
    modifier.padding(horizontal.dp, vertical.dp)

/** Modifier.size in dp. */
fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

/** Modifier.height in dp. */
fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

/** Modifier.width in dp. */
fun width(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

/** Modifier.border with a width in dp and a colour. */
fun border(modifier: Modifier, width: Float, color: Long, shape: Shape): Modifier =
    modifier.border(width.dp, Color(color.toULong()), shape)

/** Material 3 Icon of a vector, tinted. */
@Composable
fun icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier, tint: Long) {
    // Arguments are in Icon's own parameter order. tint is Color's packed 64-bit value, not an
    // ARGB Int; toULong keeps its bits unchanged.
    Icon(imageVector, contentDescription, modifier, Color(tint.toULong()))
}

/** Material 3 Icon of a painter, tinted. */
@Composable
fun icon(painter: Painter, contentDescription: String?, modifier: Modifier, tint: Long) {
    // Same as the vector form; tint is a packed Color value.
    Icon(painter, contentDescription, modifier, Color(tint.toULong()))
}

/** Modifier.padding(start, top, end, bottom), each in dp. */
fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
    modifier.padding(start.dp, top.dp, end.dp, bottom.dp)

/** RoundedCornerShape with one radius in dp. */
fun roundedCornerShape(radius: Float): RoundedCornerShape = RoundedCornerShape(radius.dp)

/** The colours of a filter chip: container and label, unselected and selected. */
@Composable
fun filterChipColors(
    containerColor: Long,
    labelColor: Long,
    selectedContainerColor: Long,
    selectedLabelColor: Long,
): SelectableChipColors = FilterChipDefaults.filterChipColors(
    containerColor = Color(containerColor.toULong()),
    labelColor = Color(labelColor.toULong()),
    selectedContainerColor = Color(selectedContainerColor.toULong()),
    selectedLabelColor = Color(selectedLabelColor.toULong()),
)

/**
 * Material 3 Text. fontSize (in sp) 0 leaves the size to the style; maxLines 0 means no limit.
 * textAlign 0 leaves the alignment unset, 1 to 6 are Left, Right, Center, Justify, Start and End
 * (the order of TextAlign.values()).
 */
@Composable
fun text(
    text: String,
    modifier: Modifier,
    color: Long,
    fontSize: Float,
    textDecoration: TextDecoration?,
    textAlign: Int,
    maxLines: Int,
    style: TextStyle,
) {
    // Example: textAlign 3 gives values()[2], Center. Values below 0 or above 6 throw. A real 0sp
    // size or a limit of 0 lines cannot be asked for, since 0 is the "unset" value. color is
    // Color's packed value, as with every Long colour here.
    Text(
        text = text,
        modifier = modifier,
        color = Color(color.toULong()),
        fontSize = if (fontSize == 0f) TextUnit.Unspecified else fontSize.sp,
        textDecoration = textDecoration,
        textAlign = if (textAlign == 0) TextAlign.Unspecified else TextAlign.values()[textAlign - 1],
        maxLines = if (maxLines == 0) Int.MAX_VALUE else maxLines,
        style = style,
    )
}
