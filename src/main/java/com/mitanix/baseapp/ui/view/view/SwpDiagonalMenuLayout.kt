package com.mitanix.baseapp.ui.view.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A frame whose top edge is cut diagonally: the left side starts [diagonalHeight] pixels lower than
 * the right. The FAB menu sheet grows the cut as it opens.
 */
class SwpDiagonalMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val clip = Path()
    /**
     * At 0 the frame draws as a plain rectangle; the height is not clamped to the frame here.
     */
    private var diagonalHeight = 0f

    fun setDiagonalHeight(height: Float) {
        diagonalHeight = height
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        clip.reset()
        // The top-left corner sits [diagonalHeight] down and the top-right corner at 0, so the top
        // edge rises to the right.
        clip.moveTo(0f, diagonalHeight)
        clip.lineTo(width.toFloat(), 0f)
        clip.lineTo(width.toFloat(), height.toFloat())
        clip.lineTo(0f, height.toFloat())
        clip.close()
        val save = canvas.save()
        canvas.clipPath(clip)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }
}
