package builder

import android.content.Context
import app.ui.builders.createContextDialog
import dialog.AppDialog
import dialogs.DstTime

/**
 * A dialog over [this] context with a positive and a negative button (text, icon, action given the
 * dialog): createContextDialog under the names the access dialogs use.
 */
fun Context.createDialog(
    title: String?,
    message: String?,
    cancelable: Boolean,
    positiveButton: Triple<String, Int, (AppDialog?) -> Unit>?,
    negativeButton: Triple<String, Int, (AppDialog?) -> Unit>?,
): DstTime = createContextDialog(title, message, cancelable, -111, positiveButton, negativeButton)
