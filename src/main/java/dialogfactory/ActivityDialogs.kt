package dialogfactory

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog

/**
 * A dialog over this activity with [title], [text] and one [button] (its text, icon and action,
 * which gets the dialog); not shown yet.
 */
fun Activity.createActivityDialogWithDefaults(
    title: String?,
    text: String?,
    isCancelable: Boolean,
    button: Triple<String, Int, (Dialog?) -> Unit>,
): AlertDialog {
    val dialog = AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(text)
        .setCancelable(isCancelable)
        .setPositiveButton(button.first) { shown, _ -> button.third(shown as? Dialog) }
        .create()
    // Buttons exist only once the dialog is shown, so the icon is set in this listener.
    dialog.setOnShowListener {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setCompoundDrawablesRelativeWithIntrinsicBounds(button.second, 0, 0, 0)
    }
    return dialog
}
