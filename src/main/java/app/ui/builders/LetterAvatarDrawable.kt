package app.ui.builders

import resources.ArrayTokens
import resources.ColorTokens
import resources.DrawableTokens
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import kotlin.math.min

/**
 * Drawable that renders a letter avatar with a colored background.
 */
@Suppress("unused")
class LetterAvatarDrawable(context: Context) : Drawable() {

    private val paint: Paint

    private var color: Int = 0
    private var rounded: Boolean = false
    private var letter: Char? = null

    /** Vertical offset as a fraction of height. */
    private var verticalOffset: Float = 0f

    /** Size ratio of the avatar within its bounds. */
    private var sizeRatio: Float = 1f

    /**
     * These fields are shared by every instance and filled only by the first instance built, so
     * resources from later contexts are not reloaded.
     */
    companion object {
        private val textPaint = Paint()
        private val tempBounds = Rect()
        private val charBuffer = CharArray(1)
        private var backgroundColor: Int = 0
        private var textColor: Int = 0
        private var textScale: Float = 0f
        private var placeholderBitmap: Bitmap? = null
        /**
         * This null check gates the one-time setup, so colors must be set there before any other
         * shared value is read.
         */
        private var colors: TypedArray? = null
    }

    init {
        if (colors == null) {
            val res = context.resources
            colors = res.obtainTypedArray(ArrayTokens.avatarColors)
            backgroundColor = ContextCompat.getColor(context, ColorTokens.avatarBackground)
            textColor = ContextCompat.getColor(context, ColorTokens.avatarText)
            textScale = 0.5f
            placeholderBitmap = BitmapFactory.decodeResource(res, DrawableTokens.avatarPlaceholder)
            textPaint.textAlign = Paint.Align.CENTER
            textPaint.isAntiAlias = true
        }
        paint = Paint().apply {
            isFilterBitmap = true
            isDither = true
        }
        color = backgroundColor
    }

    /**
     * Draw [bitmap] onto [canvas] with the configured size ratio and offset.
     */
    private fun drawImage(bitmap: Bitmap?, w: Int, h: Int, canvas: Canvas) {
        val bounds = copyBounds()
        // Half-side of the drawn square; e.g. bounds 100x80 with sizeRatio 1 gives 40, a centered
        // 80x80 square.
        val sz = (sizeRatio * min(bounds.width(), bounds.height()) / 2f).toInt()
        bounds.set(
            bounds.centerX() - sz,
            (bounds.centerY() - sz + verticalOffset * bounds.height()).toInt(),
            bounds.centerX() + sz,
            (bounds.centerY() + sz + verticalOffset * bounds.height()).toInt()
        )
        tempBounds.set(0, 0, w, h)
        bitmap?.let { canvas.drawBitmap(it, tempBounds, bounds, paint) }
    }

    /**
     * Render the avatar background and letter onto [canvas].
     */
    private fun drawContent(canvas: Canvas) {
        textPaint.color = color
        // The shape takes the alpha set through setAlpha.
        textPaint.alpha = paint.alpha
        val b = bounds
        val size = min(b.width(), b.height())

        if (rounded) {
            // Fixed 16px corner radius, not scaled to the bounds.
            val radius = 16f
            val path = android.graphics.Path()
            path.addRoundRect(RectF(b), floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius), android.graphics.Path.Direction.CW)
            canvas.drawPath(path, textPaint)
        } else {
            canvas.drawRect(b, textPaint)
        }

        if (letter != null) {
            charBuffer[0] = letter!!
            // With sizeRatio 1 and textScale 0.5, a 100px square gives 50px text.
            textPaint.textSize = sizeRatio * textScale * size
            textPaint.getTextBounds(charBuffer, 0, 1, tempBounds)
            textPaint.color = textColor
            canvas.drawText(
                charBuffer, 0, 1,
                b.centerX().toFloat(),
                b.centerY() + verticalOffset * b.height() - tempBounds.exactCenterY(),
                textPaint
            )
        } else if (placeholderBitmap != null) {
            drawImage(placeholderBitmap, placeholderBitmap!!.width, placeholderBitmap!!.height, canvas)
        }
    }

    /**
     * Background color for [key]: one of avatarColors picked by the key's hash, so a key always
     * gets the same color; an empty key gets the default background color.
     */
    private fun pickColor(key: String?): Int {
        if (TextUtils.isEmpty(key)) return backgroundColor
        return colors!!.getColor(Math.floorMod(key!!.hashCode(), colors!!.length()), backgroundColor)
    }

    /**
     * Declares full opacity even when alpha below 255 is set.
     */
    override fun getOpacity(): Int = PixelFormat.OPAQUE

    /** Set whether the avatar background has rounded corners instead of a plain rectangle. */
    fun setRounded(isRounded: Boolean): LetterAvatarDrawable {
        rounded = isRounded
        return this
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        if (!isVisible || b.isEmpty) return
        drawContent(canvas)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    /**
     * Set the letter and pick the background color for [key].
     * @param name the display name (first character is used)
     * @param key key used to pick the background color
     */
    fun setLetter(name: String?, key: String): LetterAvatarDrawable {
        // An empty or null name gives no letter, so the placeholder is drawn.
        letter = if (name != null && name.isNotEmpty()) name[0].uppercaseChar() else null
        color = pickColor(key)
        return this
    }

    override fun setColorFilter(cf: ColorFilter?) {
        paint.colorFilter = cf
    }
}
