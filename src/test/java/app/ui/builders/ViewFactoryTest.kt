/*
 * Exercises ViewFactory's builders on a themed Activity. An activity dialog's negative button must
 * run its own action and close the dialog. A context dialog must report being shown and dismissed
 * to its listener but stay open after its positive action. A text field given a long hint must
 * move the hint to a label above the input.
 */
package app.ui.builders

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.mitanix.swp.R
import dialogs.Dst
import dialogs.GuestState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The dialogs and input fields that ViewFactory builds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ViewFactoryTest {
    /**
     * TextInputLayout needs a Material Components theme to inflate, so Theme_Swp is set on the
     * activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get().apply { setTheme(R.style.Theme_Swp) }

    @Test
    fun anActivityDialogsButtonRunsItsActionAndCloses() {
        val taps = mutableListOf<String>()
        // Actions come as label, icon and action triples; the second triple is expected on the
        // negative button.
        val card = activity.createActivityDialog("Revoke card?", null, true, -111,
            Triple("Revoke", R.drawable.ic_close, { taps += "revoke" }), Triple("Cancel", R.drawable.ic_close, { taps += "cancel" }))
        card.show()
        ShadowLooper.idleMainLooper()
        // Clicking the negative button must run only the second triple's action.
        card.dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("cancel"), taps)
        assertFalse(card.dialog.isShowing)
    }

    @Test
    fun aContextDialogTellsItsListenerAndLeavesClosingToTheAction() {
        val states = mutableListOf<String>()
        val listener = object : GuestState {
            override fun onShown(dialog: Dst) { states += "shown" }
            override fun onDismissed(dialog: Dst) { states += "dismissed" }
        }
        // The action receives the dialog, which may be null, and only records "ok", leaving the
        // dialog open.
        val dialog = activity.createContextDialog("Title", "Text", primaryAction = Triple("OK", R.drawable.ic_close, { d: Dst? -> states += "ok" }), onStateListener = listener)
        dialog.show()
        ShadowLooper.idleMainLooper()
        dialog.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Still showing: the positive button does not dismiss this dialog by itself.
        assertTrue(dialog.dialog.isShowing)
        dialog.dismiss()
        ShadowLooper.idleMainLooper()
        // The order shows onShown on show, the action on the click and onDismissed only after
        // dismiss().
        assertEquals(listOf("shown", "ok", "dismissed"), states)
    }

    @Test
    fun aLongHintMovesToTheLabelAboveTheField() {
        val hint = "Describe what happened and where, as precisely as you can"
        // The hint is long enough that it goes to hintLabel while the input layout shows the
        // longHintPlaceholder string.
        val field = createTextInputField(activity, 42, hint)
        assertEquals(hint, field.findViewById<TextView>(R.id.hintLabel).text.toString())
        assertEquals(View.VISIBLE, field.findViewById<TextView>(R.id.hintLabel).visibility)
        assertEquals(activity.getString(R.string.longHintPlaceholder), field.findViewById<TextInputLayout>(R.id.inputLayout).hint.toString())
    }
}
