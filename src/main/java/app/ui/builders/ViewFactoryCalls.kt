package app.ui.builders

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import dialogs.Card

/** The sheet and dialog builders of ViewFactory.kt in the form the card dialogs call them. */
object ViewFactory {
    /**
     * This only forwards to the Fragment extension, so callers holding the object can reach it
     * without importing the extension.
     */
    fun createBottomSheet(fragment: Fragment, contentView: View): BottomSheetDialog = fragment.createBottomSheet(contentView)

    /** A dialog over [activity] whose actions are each a button's text, icon and action. */
    fun showConfirmationDialog(
        activity: Activity, title: String?, message: String?, isCancelable: Boolean, windowAnimations: Int,
        primaryAction: Triple<*, *, *>?, secondaryAction: Triple<*, *, *>?,
    ): Card = activity.createActivityDialog(title, message, isCancelable, windowAnimations, primaryAction, secondaryAction)
}
