/*
 * Scales the source down, blurs the small pixel array with two separable passes that hand data
 * back and forth between two arrays, then scales up again. The array sizes follow from the
 * sampling factor, and that factor also cuts the cost of the blur.
 */
package blur

import android.content.Context
import android.graphics.Bitmap

/**
 * Blurs a bitmap: scales it down by the sampling factor, runs a box blur of the given radius over
 * it (horizontal then vertical pass) and scales the result to the target size.
 */
object Blur {
    @JvmStatic
    fun of(context: Context, source: Bitmap, options: BlurOptions): Bitmap {
        // Sampling and the reduced sizes are kept at least 1, so no bitmap gets zero size: width
        // 100 with sampling 4 gives 25 columns, width 3 gives 1.
        val sampling = options.sampling.coerceAtLeast(1)
        val width = (options.width / sampling).coerceAtLeast(1)
        val height = (options.height / sampling).coerceAtLeast(1)
        val scaled = Bitmap.createScaledBitmap(source, width, height, true)
        val pixels = IntArray(width * height)
        scaled.getPixels(pixels, 0, width, 0, 0, width, height)
        val radius = options.radius.coerceAtLeast(0)
        if (radius > 0) {
            val buffer = IntArray(pixels.size)
            // Rows go into buffer, then columns come back into pixels, so the result is always in
            // pixels; radius 0 skips both passes.
            boxBlur(pixels, buffer, width, height, radius, horizontal = true)
            boxBlur(buffer, pixels, width, height, radius, horizontal = false)
        }
        val blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        blurred.setPixels(pixels, 0, width, 0, 0, width, height)
        return Bitmap.createScaledBitmap(blurred, options.width.coerceAtLeast(1), options.height.coerceAtLeast(1), true)
    }

    private fun boxBlur(src: IntArray, dst: IntArray, width: Int, height: Int, radius: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        for (line in 0 until lines) {
            for (i in 0 until length) {
                var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
                // The window is clipped at the edges and n counts only pixels inside it: at i 0
                // with radius 2 it spans 0..2, so n is 3.
                for (k in (i - radius).coerceAtLeast(0)..(i + radius).coerceAtMost(length - 1)) {
                    val p = src[if (horizontal) line * width + k else k * width + line]
                    // ushr keeps an opaque pixel's alpha from turning negative through the sign
                    // bit.
                    a += p ushr 24; r += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff; n++
                }
                dst[if (horizontal) line * width + i else i * width + line] =
                    ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }
}
