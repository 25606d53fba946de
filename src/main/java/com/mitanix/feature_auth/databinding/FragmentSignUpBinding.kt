/*
 * Binds the fragment_sign_up layout. inflate creates the layout and hands it to bind, which looks
 * up the five views it needs and stops at the first one that is missing. The root must be a
 * NestedScrollView, and that same instance fills both root and scrollViewContent.
 */
package com.mitanix.feature_auth.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.mitanix.feature_auth.R

/**
 * View binding of layout fragment_sign_up (written by hand: the data binding generator is not part of this
 * build). bind() fails when a view it needs is missing from the layout.
 */
class FragmentSignUpBinding private constructor(
    val root: NestedScrollView,
    val scrollViewContent: NestedScrollView,
    val emailInputLayout: TextInputLayout,
    val emailInput: TextInputEditText,
    val passwordInputLayout: TextInputLayout,
    val passwordInput: TextInputEditText,
    val btnContinue: MaterialButton,
) {
    companion object {
        /**
         * With the default arguments the layout is inflated without being attached, and
         * JvmOverloads gives Java callers the one-, two- and three-argument forms.
         */
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentSignUpBinding =
            bind(inflater.inflate(R.layout.fragment_sign_up, parent, attachToParent))

        @JvmStatic
        fun bind(view: View): FragmentSignUpBinding {
            // The cast throws ClassCastException when the layout's root is another type, before
            // any view is looked up.
            val root = view as NestedScrollView
            // Each lookup searches below view by ID; a missing view throws NullPointerException
            // with the ID's resource name, so the message shows which view is absent.
            val emailInputLayout = view.findViewById<TextInputLayout>(R.id.email_input_layout)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.email_input_layout))
            val emailInput = view.findViewById<TextInputEditText>(R.id.email_input)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.email_input))
            val passwordInputLayout = view.findViewById<TextInputLayout>(R.id.password_input_layout)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.password_input_layout))
            val passwordInput = view.findViewById<TextInputEditText>(R.id.password_input)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.password_input))
            val btnContinue = view.findViewById<MaterialButton>(R.id.btn_continue)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_continue))
            // The argument order must match the constructor: root appears twice, once for each
            // NestedScrollView property.
            return FragmentSignUpBinding(root, root, emailInputLayout, emailInput, passwordInputLayout, passwordInput, btnContinue)
        }
    }
}
