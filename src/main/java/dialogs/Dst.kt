package dialogs

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.View
import app.ui.builders.AppPreferences

/**
 * A dialog with [title], [message], an optional [customView] and up to two buttons
 * ([primaryButton], [secondaryButton]: text, icon and what a tap does, which gets this dialog and
 * the button; the dialog stays open unless the action dismisses it). [windowAnimations] is a style of window animations; -111 keeps the default.
 */
open class Dst(
    context: Context,
    title: String?,
    message: String?,
    isCancelable: Boolean,
    primaryButton: AppPreferences?,
    secondaryButton: AppPreferences?,
    windowAnimations: Int,
    customView: View?,
) {
    val dialog: AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(isCancelable)
        .setView(customView)
        .apply {
            // A null listener is given here, and the real click handler is set when the dialog is
            // shown.
            primaryButton?.let { setPositiveButton(it.text, null) }
            secondaryButton?.let { setNegativeButton(it.text, null) }
        }
        .create()

    init {
        // -111 leaves the window's animations unchanged.
        if (windowAnimations != -111) dialog.window?.setWindowAnimations(windowAnimations)
        // The buttons do only their action: a dialog closes when an action dismisses it.
        dialog.setOnShowListener {
            // The primary button is the positive one and the secondary the negative one. A null
            // button gets no icon or handler.
            mapOf(AlertDialog.BUTTON_POSITIVE to primaryButton, AlertDialog.BUTTON_NEGATIVE to secondaryButton).forEach { (which, button) ->
                if (button != null) dialog.getButton(which)?.apply {
                    setCompoundDrawablesRelativeWithIntrinsicBounds(button.iconRes, 0, 0, 0)
                    // which is BUTTON_POSITIVE (-1) or BUTTON_NEGATIVE (-2).
                    setOnClickListener { button.callback.onClick(this@Dst, which) }
                }
            }
        }
    }

    open fun show() = dialog.show()

    /** The same as [show], under the name the access dialogs use. */
    fun showDialog() = show()

    fun dismiss() = dialog.dismiss()
}

/** A [Dst] over [activity]; not shown while the activity is finishing. */
class Card(
    private val activity: Activity,
    title: String?,
    message: String?,
    isCancelable: Boolean,
    primaryButton: AppPreferences?,
    secondaryButton: AppPreferences?,
    windowAnimations: Int,
    customView: View?,
) : Dst(activity, title, message, isCancelable, primaryButton, secondaryButton, windowAnimations, customView) {
    /**
     * While the activity is finishing, show() does nothing.
     */
    override fun show() {
        if (!activity.isFinishing) super.show()
    }
}

/** A [Dst] over any context that tells [onStateListener] when it is shown and dismissed. */
class DstTime(
    context: Context,
    title: String?,
    message: String?,
    isCancelable: Boolean,
    primaryButton: AppPreferences?,
    secondaryButton: AppPreferences?,
    windowAnimations: Int,
    customView: View?,
    private val onStateListener: GuestState?,
) : Dst(context, title, message, isCancelable, primaryButton, secondaryButton, windowAnimations, customView) {
    init {
        // This is set only when there is a listener, and it replaces any other dismiss listener on
        // dialog.
        onStateListener?.let { listener -> dialog.setOnDismissListener { listener.onDismissed(this) } }
    }

    override fun show() {
        // onShown runs after the dialog is shown, so the listener sees it open.
        super.show()
        onStateListener?.onShown(this)
    }
}

/** Told when a [DstTime] dialog is shown and dismissed. */
interface GuestState {
    fun onShown(dialog: Dst)
    fun onDismissed(dialog: Dst)
}

/** What a dialog button does. */
object DecidePrivacyPolicyUseCase {
    /**
     * A fun interface, so a lambda can serve as a button's callback.
     */
    fun interface Callback {
        fun onClick(dialog: Dst?, which: Int)
    }
}
