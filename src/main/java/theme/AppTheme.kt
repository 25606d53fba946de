package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.theme.SwpColors

/** The app theme's colours under the names of the Compose screens. */
class AppColors(
    val surface: Color,
    val textPrimary: Color,
    val primary: Color,
    val secondary: Color,
    val divider: Color,
    val iconTint: Color,
)

/** The text styles of the Compose screens. */
class AppTypography(val body: TextStyle)

/**
 * A new AppColors on each call: secondary takes the disabled colour, and iconTint takes the same
 * colour as the text.
 */
@Composable
fun appColors() = AppColors(
    surface = SwpColors.colorCardBackground,
    textPrimary = SwpColors.colorText,
    primary = SwpColors.colorPrimary4,
    secondary = SwpColors.colorDisabled,
    divider = SwpColors.colorDivider,
    iconTint = SwpColors.colorText,
)

/**
 * This reads MaterialTheme, so it must be called from a composable under the theme; body is that
 * theme's bodyMedium.
 */
@Composable
fun appTypography() = AppTypography(body = MaterialTheme.typography.bodyMedium)
