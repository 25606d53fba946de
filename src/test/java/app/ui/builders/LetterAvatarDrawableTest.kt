/*
 * Renders LetterAvatarDrawable into bitmaps with native graphics and reads the top-left pixel as
 * the background. For the seven keys tested, the colour must depend on the key and not the letter
 * and must come from the avatarColors array, and it must not be the same for all of them.
 */
package app.ui.builders

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // App itself is not in the build yet
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LetterAvatarDrawableTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** The background colour in the avatar's top-left corner, away from the letter. */
    private fun background(name: String, key: String): Int {
        // The bounds set on the drawable match this 40 by 40 bitmap.
        val bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)
        LetterAvatarDrawable(context).setLetter(name, key).apply { setBounds(0, 0, 40, 40) }.draw(Canvas(bitmap))
        return bitmap.getPixel(1, 1)
    }

    @Test
    fun eachKeyKeepsItsOwnColourFromTheAvatarPalette() {
        val palette = context.resources.obtainTypedArray(resources.ArrayTokens.avatarColors)
        // A colour missing from the array would read as 0, the default given.
        val colours = (0 until palette.length()).map { palette.getColor(it, 0) }
        // A TypedArray must be recycled after use.
        palette.recycle()

        val keys = listOf("anna", "ben", "carla", "dario", "emil", "fatima", "gustav")
        val picked = keys.map { background("X", it) }

        // The same keys drawn with a different letter must give the same colours.
        assertEquals(picked, keys.map { background("Y", it) })
        picked.forEach { assert(it in colours) { "colour ${Integer.toHexString(it)} not from the palette" } }
        // At least two distinct colours must appear among the seven keys.
        assertNotEquals(1, picked.toSet().size)
    }
}
