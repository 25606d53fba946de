@file:JvmName("ThemeInterop")

package app.theme

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// The Compose calls that ThemeKt (compiled Compose code kept in Java) makes with default arguments
// or inline-class values (Dp, Color, TextUnit): their JVM forms are synthetic or name-mangled, so
// Java source reaches them through these functions.

/** Corner shape rounded by [dp] density-independent pixels. */
fun roundedCornerShape(dp: Float): CornerBasedShape = RoundedCornerShape(dp.dp)

/** Material shapes with the given small, medium and large shapes; the others keep their defaults. */
fun shapes(small: CornerBasedShape, medium: CornerBasedShape, large: CornerBasedShape): Shapes =
    Shapes(small = small, medium = medium, large = large)

/** Font from a font resource at [weight], normal style. */
fun font(resId: Int, weight: FontWeight): Font = Font(resId, weight)

/** Light colour scheme whose primary colour is [primary] (a packed Compose colour). */
fun lightColors(primary: Long): ColorScheme = lightColorScheme(primary = Color(primary.toULong()))

/** Text style of the given packed colour, size in sp, weight and family. */
fun textStyle(color: Long, fontSizeSp: Int, fontWeight: FontWeight, fontFamily: FontFamily): TextStyle =
    TextStyle(color = Color(color.toULong()), fontSize = fontSizeSp.sp, fontWeight = fontWeight, fontFamily = fontFamily)

/** Material typography with [bodyMedium] as its body style; the others keep their defaults. */
fun typography(bodyMedium: TextStyle): Typography = Typography(bodyMedium = bodyMedium)
