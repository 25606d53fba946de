package colors

import android.content.Context
import app.ui.resolveColor

/** The colour value of a colour resource (the Java callers' form of app.ui.resolveColor). */
object ColorResolver {
    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = resolveColor(context, colorRes)
}

/** The colour value of the colour resource [colorRes] in this context. */
fun Context.resolveColor(colorRes: Int): Int = resolveColor(this, colorRes)
