package com.mitanix.baseapp.ui.view.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A frame whose bottom edge is cut diagonally (the profile header behind the avatar): the right
 * side ends [diagonalHeight] pixels higher than the left; by default a fifth of the frame's width.
 */
class SwpDiagonalLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val clip = Path()
    private var diagonalHeight: Float? = null

    fun setDiagonalHeight(height: Float) {
        diagonalHeight = height
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // With no height set, the cut is a fifth of the width (500 px wide gives 100 px). It is
        // kept between 0 and the frame's height, so the edge never rises above the top.
        val cut = (diagonalHeight ?: width / 5f).coerceIn(0f, height.toFloat())
        clip.reset()
        clip.moveTo(0f, 0f)
        clip.lineTo(width.toFloat(), 0f)
        clip.lineTo(width.toFloat(), height - cut)
        clip.lineTo(0f, height.toFloat())
        clip.close()
        val save = canvas.save()
        canvas.clipPath(clip)
        super.dispatchDraw(canvas)
        // Restoring to the saved count undoes the clip even if a child left its own saves
        // unbalanced.
        canvas.restoreToCount(save)
    }
}
