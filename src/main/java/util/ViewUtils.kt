package util

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mitanix.swp.R

/** Visibility helpers for views. */
object ViewUtils {
    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        // GONE also frees the view's space, unlike makeInvisible.
        view.visibility = View.GONE
    }

    /** Shows the view when [visible], else removes it from the layout (GONE). */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Hides the view but keeps its place in the layout. */
    @JvmStatic
    fun makeInvisible(view: View) {
        view.visibility = View.INVISIBLE
    }

    /** A body text's style: the app's text colour. */
    @JvmStatic
    fun applyTextStyle(view: TextView) = view.setTextColor(ContextCompat.getColor(view.context, R.color.colorText))

    /** A divider's style: the app's divider colour. */
    @JvmStatic
    fun applyStyle(view: View) = view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.colorDivider))

    /** Measures and draws the view again (what it shows has changed, e.g. a pager's page count). */
    @JvmStatic
    fun reset(view: View) {
        // requestLayout handles a new size; invalidate redraws even when the size stays the same.
        view.requestLayout()
        view.invalidate()
    }
}
