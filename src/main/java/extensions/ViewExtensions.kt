package extensions

import android.view.View

/** View animations and spacing used by the main screen's chrome. */
object ViewExtensions {
    /** Adds the dimension [dimenRes] to the view's bottom padding, so the last item clears the bottom bar. */
    @JvmStatic
    fun applyBottomSpacing(view: View, dimenRes: Int) {
        val spacing = view.resources.getDimensionPixelSize(dimenRes)
        // This sets the padding rather than adding to it, so repeated calls do not stack.
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, spacing)
    }

    /** Shows the view by scaling it in from nothing. */
    @JvmStatic
    fun animateIn(view: View) {
        // The view shrinks to nothing before it is shown, so it never flashes at full size.
        view.scaleX = 0f
        view.scaleY = 0f
        view.visibility = View.VISIBLE
        view.animate().scaleX(1f).scaleY(1f).setDuration(200L).start()
    }

    /** Scales the view down to nothing and then hides it. */
    @JvmStatic
    fun animateOut(view: View) {
        // GONE is set only in the end action, so the view stays visible while it shrinks.
        view.animate().scaleX(0f).scaleY(0f).setDuration(200L)
            .withEndAction { view.visibility = View.GONE }
            .start()
    }
}
