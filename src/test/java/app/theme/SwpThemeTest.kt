/*
 * Composes SwpTheme in a bare ComponentActivity and captures the primary colour, the bodyMedium
 * size and colour and swpColors' divider colour from inside the composition. It then compares them
 * with the colour resources and a size of 13.
 */
package app.theme

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.TextUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // App itself is not in the build yet
class SwpThemeTest {
    @Test
    fun themeGivesSignatureColourBodyTextStyleAndItsColours() {
        // Each value starts as Unspecified, so if the content never composes, the comparisons
        // below fail.
        var primary = Color.Unspecified
        var bodySize = TextUnit.Unspecified
        var bodyColor = Color.Unspecified
        var divider = Color.Unspecified
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            SwpTheme {
                primary = MaterialTheme.colorScheme.primary
                bodySize = MaterialTheme.typography.bodyMedium.fontSize
                bodyColor = MaterialTheme.typography.bodyMedium.color
                divider = swpColors.colorDivider
            }
        }
        // Draining the main looper lets the first composition run before the captured values are
        // read.
        ShadowLooper.idleMainLooper()
        val resources = activity.resources
        // Compose colours are converted to ARGB ints so they compare with the colours read from
        // resources.
        assertEquals(resources.getColor(res.ColorTokens.colorSignature, null), primary.toArgb())
        assertEquals(resources.getColor(res.ColorTokens.colorText, null), bodyColor.toArgb())
        // value is the bare number, so only 13 is checked and not the unit.
        assertEquals(13f, bodySize.value)
        assertEquals(resources.getColor(res.ColorTokens.colorDivider, null), divider.toArgb())
    }
}
