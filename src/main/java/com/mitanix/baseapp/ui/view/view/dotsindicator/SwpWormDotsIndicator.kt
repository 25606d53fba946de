package com.mitanix.baseapp.ui.view.view.dotsindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * A row of dots for a ViewPager2's pages: the current page's dot is drawn as a "worm" that
 * stretches towards the next dot while the pager is dragged.
 */
class SwpWormDotsIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val dotSize = 8 * density
    private val spacing = 8 * density
    /**
     * Plain dots are black at alpha 0x40 (about 25%); the worm is opaque black.
     */
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x40000000 }
    private val wormPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF000000.toInt() }
    private val rect = RectF()

    private var pager: ViewPager2? = null
    private var position = 0
    private var offset = 0f

    private val callback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // [position] is the page at the left of the drag, and [offset] (0 to 1) is how far the
            // drag has gone towards the next page.
            this@SwpWormDotsIndicator.position = position
            offset = positionOffset
            invalidate()
        }
    }

    /** The number of dots: the pager's pages. */
    val count: Int get() = pager?.adapter?.itemCount ?: 0

    /** Follows [viewPager]'s pages (replacing the pager followed before). */
    fun setViewPager2(viewPager: ViewPager2) {
        // The old pager's callback is dropped, so it no longer moves these dots.
        pager?.unregisterOnPageChangeCallback(callback)
        pager = viewPager
        position = viewPager.currentItem
        offset = 0f
        viewPager.registerOnPageChangeCallback(callback)
        // The width depends on the page count, so the view is measured again.
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For 3 dots at density 2 the width is 3·16 + 2·16 = 80 px, plus padding.
        val width = if (count == 0) 0f else count * dotSize + (count - 1) * spacing
        setMeasuredDimension(
            resolveSize((width + paddingLeft + paddingRight).toInt(), widthMeasureSpec),
            resolveSize((dotSize + paddingTop + paddingBottom).toInt(), heightMeasureSpec),
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val top = paddingTop.toFloat()
        val step = dotSize + spacing
        for (i in 0 until count) {
            val left = paddingLeft + i * step
            rect.set(left, top, left + dotSize, top + dotSize)
            canvas.drawRoundRect(rect, dotSize / 2, dotSize / 2, dotPaint)
        }
        // The dots are drawn first and the worm over them; with no pages, neither is drawn.
        if (count == 0) return
        // the worm's head runs ahead in the first half of a drag, its tail catches up in the second
        val start = paddingLeft + position * step + step * maxOf(0f, offset * 2 - 1)
        val end = paddingLeft + position * step + dotSize + step * minOf(1f, offset * 2)
        rect.set(start, top, end, top + dotSize)
        canvas.drawRoundRect(rect, dotSize / 2, dotSize / 2, wormPaint)
    }
}
