package app.ui.builders

import android.app.Activity
import dialog.ActivityDialog

/**
 * A dialog over this activity: a title and description ([dialogTitle], [dialogDescription]) or an
 * agreement's page and text ([webUrl], [termsDescription]); [positiveButtonInput] and [closeButton]
 * are each button's text, icon and action (the dialog closes after the action).
 */
fun Activity.createActivityDialog(
    dialogTitle: String? = null,
    dialogDescription: String? = null,
    isCancelable: Boolean = true,
    webUrl: String? = null,
    termsDescription: String? = null,
    positiveButtonInput: Triple<String, Int, () -> Unit>? = null,
    closeButton: Triple<String, Int, () -> Unit>? = null,
): ActivityDialog = ActivityDialog(
    this, dialogTitle, dialogDescription ?: termsDescription, webUrl, isCancelable, positiveButtonInput, closeButton,
)
