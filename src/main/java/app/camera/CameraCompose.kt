@file:JvmName("CameraCompose")

package app.camera

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope

/*
 * Calls for the profile camera's compiled-Compose Java: Kotlin compiles these with a '-' in their
 * names (their Color parameters are value classes), which Java cannot write; these take the packed
 * colour (a long) that the Java code holds.
 */

/** Material 3 Surface in one colour. */
@Composable
fun surface(modifier: Modifier, color: Long, content: @Composable () -> Unit) {
    // The long is Color's packed value, not an ARGB int. Pass values taken from backgroundColor or
    // a Color's value.
    Surface(modifier = modifier, color = Color(color.toULong()), content = content)
}

/** The colours of a filled button with the given container colour. */
@Composable
fun buttonColors(containerColor: Long): ButtonColors = ButtonDefaults.buttonColors(containerColor = Color(containerColor.toULong()))

/** The theme's background colour. */
@Composable
fun backgroundColor(): Long = MaterialTheme.colorScheme.background.value.toLong()

/** The width of the canvas being drawn. */
fun width(scope: DrawScope): Float = scope.size.width

/** A rectangle's outline, one dp wide. */
fun strokeRect(scope: DrawScope, color: Long, left: Float, top: Float, width: Float, height: Float) = with(scope) {
    // The 1 dp stroke is turned into px with the scope's density, so it keeps its size across
    // screens.
    drawRect(Color(color.toULong()), Offset(left, top), Size(width, height), style = Stroke(1.dp.toPx()))
}

/** A line of [strokeWidth] px in one colour. */
fun line(scope: DrawScope, color: Long, startX: Float, startY: Float, endX: Float, endY: Float, strokeWidth: Float) =
    scope.drawLine(SolidColor(Color(color.toULong())), Offset(startX, startY), Offset(endX, endY), strokeWidth)

/** An empty square of [size] dp, constrained as [ref] to the middle of its ConstraintLayout. */
@Composable
fun window(scope: ConstraintLayoutScope, ref: ConstrainedLayoutReference, size: Float) {
    // The size is in dp. Linking all four sides to the parent centres the square in both
    // directions.
    Box(with(scope) { Modifier.size(size.dp).constrainAs(ref) {
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    } })
}
