package utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import extensions.setVisible

/** View helpers of the image gallery's pager. */
object ViewUtils {
    fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

    /** A pager of images: the neighbouring pages are kept ready, no over-scroll glow at the ends. */
    fun prepareViewPager(viewPager: ViewPager2) {
        // One page on each side is kept laid out, so a swipe shows a neighbour that is already
        // ready.
        viewPager.offscreenPageLimit = 1
        (viewPager.getChildAt(0) as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER
    }

    /** Lays the pager's pages out again (after its first page was bound). */
    fun refreshPager(viewPager: ViewPager2) {
        // This is posted so that it runs after the current layout pass, once the first page is
        // bound.
        viewPager.post {
            viewPager.requestTransform()
            viewPager.requestLayout()
        }
    }

    fun requestLayout(view: View) = view.requestLayout()
}
