package app.ui

import android.content.Context
import androidx.core.content.ContextCompat

/** The colour value of the colour resource [colorRes] in [context]. */
fun resolveColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
