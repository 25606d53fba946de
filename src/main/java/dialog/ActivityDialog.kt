/*
 * Builds a fresh platform AlertDialog on each display from the values given at construction. It
 * keeps the last one so that dismiss can close it and so that a second display does nothing while
 * it shows.
 */
package dialog

import android.app.Activity
import android.app.AlertDialog

/**
 * A dialog over [activity]: [title], [message], an optional page at [webUrl] and the buttons of
 * app.ui.builders.createActivityDialog. [display] shows it (once the activity is not finishing),
 * [dismiss] closes it.
 */
class ActivityDialog(
    private val activity: Activity,
    private val title: String?,
    private val message: CharSequence?,
    private val webUrl: String?,
    private val isCancelable: Boolean,
    private val positiveButton: Triple<String, Int, () -> Unit>?,
    private val negativeButton: Triple<String, Int, () -> Unit>?,
) {
    /**
     * Null until the first display; afterwards holds the most recently built dialog.
     */
    private var dialog: AlertDialog? = null

    fun display() {
        // Repeated calls never stack two dialogs, because an earlier one that is still showing
        // makes this return.
        if (activity.isFinishing || dialog?.isShowing == true) return
        // Message and webUrl are joined with a blank line and nulls dropped: "Hi" and a url give
        // "Hi", an empty line, then the url; both null give an empty message.
        val builder = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(listOfNotNull(message, webUrl).joinToString("\n\n"))
            .setCancelable(isCancelable)
        // Only the text and the action are used here; the icon is applied once the dialog is
        // shown.
        positiveButton?.let { (text, _, action) -> builder.setPositiveButton(text) { _, _ -> action() } }
        negativeButton?.let { (text, _, action) -> builder.setNegativeButton(text) { _, _ -> action() } }
        // Icons are set after show because getButton returns the buttons only once the dialog
        // exists on screen; each icon goes on the start side.
        dialog = builder.show().also { shown ->
            positiveButton?.let { shown.getButton(AlertDialog.BUTTON_POSITIVE)?.setCompoundDrawablesRelativeWithIntrinsicBounds(it.second, 0, 0, 0) }
            negativeButton?.let { shown.getButton(AlertDialog.BUTTON_NEGATIVE)?.setCompoundDrawablesRelativeWithIntrinsicBounds(it.second, 0, 0, 0) }
        }
    }

    fun dismiss() {
        // Has no effect before the first display.
        dialog?.dismiss()
    }
}
