package com.mitanix.baseapp.ui.view.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * A horizontal list that keeps one item in focus: items stand [spacing] pixels apart, and with
 * autoSelect a fling or drag settles on the nearest item. layerCount is how many items show
 * kept beside the focused one (at least 1), for callers that read it.
 */
class FocusLayoutManager private constructor(
    val spacing: Float,
    val autoSelect: Boolean,
    val layerCount: Int,
) : LinearLayoutManager(null, HORIZONTAL, false) {

    private val spacingDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // There is no gap before item 0; each later item is pushed [spacing] right, cut to
            // whole pixels (12.7f gives 12).
            if (parent.getChildAdapterPosition(view) > 0) outRect.left = spacing.toInt()
        }
    }
    private val snapHelper = LinearSnapHelper()

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        // The decoration is removed first, so attaching again does not add it twice and double the
        // gaps.
        view.removeItemDecoration(spacingDecoration)
        view.addItemDecoration(spacingDecoration)
        // attachToRecyclerView throws when the list already has a fling listener, so snapping is
        // skipped in that case.
        if (autoSelect && view.onFlingListener == null) snapHelper.attachToRecyclerView(view)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        view.removeItemDecoration(spacingDecoration)
        // Detaching the helper removes the fling and scroll listeners it set.
        if (autoSelect) snapHelper.attachToRecyclerView(null)
    }

    class Builder {
        private var spacing = 0f
        private var autoSelect = false
        private var layerCount = 1

        fun spacing(spacing: Float) = apply { this.spacing = spacing }
        fun autoSelect(autoSelect: Boolean) = apply { this.autoSelect = autoSelect }
        /**
         * A value below 1 becomes 1.
         */
        fun layerCount(layerCount: Int) = apply { this.layerCount = maxOf(1, layerCount) }
        fun build() = FocusLayoutManager(spacing, autoSelect, layerCount)
    }
}
