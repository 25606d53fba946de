package com.mitanix.feature_auth.databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.mitanix.swp.R

/**
 * View binding of layout fragment_sign_in (written by hand: the data binding generator is not part
 * of this build). bind() fails when a view it needs is missing from the layout.
 */
class FragmentSignInBinding private constructor(
    val root: View,
    val emailInput: EditText,
    val error: TextView,
    val btnContinue: Button,
    val btnSignUp: Button,
) {
    companion object {
        /**
         * Each id must be in the layout; required() throws with the id's resource name otherwise.
         */
        @JvmStatic
        fun bind(view: View): FragmentSignInBinding = FragmentSignInBinding(
            view,
            view.required(R.id.sign_in_email_input),
            view.required(R.id.sign_in_error),
            view.required(R.id.sign_in_continue),
            view.required(R.id.sign_in_sign_up),
        )
    }
}

/** The view of [id] below this one; a missing view fails with its name. */
internal fun <T : View> View.required(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
