package snap

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a horizontal list so that an item's start (Gravity.START) or end (Gravity.END) edge lines
 * up with the list's padded edge, instead of its centre as LinearSnapHelper does.
 */
class EdgeSnapHelper(private val gravity: Int) : LinearSnapHelper() {

    /**
     * Cached per attach and cleared on attachToRecyclerView, so a new layout manager gets its own
     * helper.
     */
    private var helper: OrientationHelper? = null

    /**
     * LEFT also counts as start. Any other gravity, END included, snaps to the end edge.
     */
    private val atStart: Boolean get() = gravity == Gravity.START || gravity == Gravity.LEFT

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        helper = null
        // attaching a second helper throws, so a list bound again drops the one it has first
        recyclerView?.onFlingListener = null
        super.attachToRecyclerView(recyclerView)
    }

    /** Attaches the helper to [recyclerView] (replacing any earlier one). */
    fun attachTo(recyclerView: RecyclerView) = attachToRecyclerView(recyclerView)

    private fun helperFor(layoutManager: RecyclerView.LayoutManager): OrientationHelper =
        helper ?: OrientationHelper.createHorizontalHelper(layoutManager).also { helper = it }

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val h = helperFor(layoutManager)
        // Example: with start gravity, an item starting at 40px and 16px start padding gives
        // distance 24, scrolling the list 24px forward.
        val distance = if (atStart) h.getDecoratedStart(targetView) - h.startAfterPadding
        else h.getDecoratedEnd(targetView) - h.endAfterPadding
        // The vertical distance is always 0. A layout manager that cannot scroll horizontally gets
        // no snap.
        return intArrayOf(if (layoutManager.canScrollHorizontally()) distance else 0, 0)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        // Other layout managers fall back to centre snapping.
        val lm = layoutManager as? LinearLayoutManager ?: return super.findSnapView(layoutManager)
        val h = helperFor(lm)
        // at the list's far end the last item stays where it is
        if (atStart && lm.findLastCompletelyVisibleItemPosition() == lm.itemCount - 1) return null
        if (!atStart && lm.findFirstCompletelyVisibleItemPosition() == 0) return null
        val position = if (atStart) lm.findFirstVisibleItemPosition() else lm.findLastVisibleItemPosition()
        val view = lm.findViewByPosition(position) ?: return null
        // the edge item snaps in when more than half of it shows, else the next one does
        val shown = if (atStart) h.getDecoratedEnd(view) - h.startAfterPadding else h.endAfterPadding - h.getDecoratedStart(view)
        // Example: a 100px item with 50px showing snaps itself; with 49px showing the neighbour
        // snaps, or nothing if it is not laid out.
        if (shown * 2 >= h.getDecoratedMeasurement(view)) return view
        return lm.findViewByPosition(if (atStart) position + 1 else position - 1)
    }
}
