package extensions

import android.view.View

/** Shows the view when [visible], else takes it out of the layout (GONE). */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.show() = setVisible(true)

/** Takes the view out of the layout (GONE). */
fun View.hide() = setVisible(false)

/** Hides the view but keeps its place in the layout. */
fun View.invisible() {
    // INVISIBLE keeps the view's space, unlike hide, which uses GONE.
    visibility = View.INVISIBLE
}
