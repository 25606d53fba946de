package com.mitanix.feature_auth.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.mitanix.feature_auth.R

/**
 * View binding of layout fragment_sign_up_success (written by hand: the data binding generator is not part of this
 * build). bind() fails when a view it needs is missing from the layout.
 */
class FragmentSignUpSuccessBinding private constructor(
    val root: LinearLayout,
    val btnContinue: Button,
) {
    companion object {
        /**
         * By default the view is inflated without a parent and unattached.
         */
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentSignUpSuccessBinding =
            bind(inflater.inflate(R.layout.fragment_sign_up_success, parent, attachToParent))

        @JvmStatic
        fun bind(view: View): FragmentSignUpSuccessBinding {
            // The layout's root must be a LinearLayout, else the cast throws.
            val root = view as LinearLayout
            // The button id comes from com.mitanix.swp.R, while the layout comes from this
            // feature's R.
            return FragmentSignUpSuccessBinding(root, root.required(com.mitanix.swp.R.id.sign_up_success_continue))
        }
    }
}
