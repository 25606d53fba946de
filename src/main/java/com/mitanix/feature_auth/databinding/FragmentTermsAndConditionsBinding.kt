package com.mitanix.feature_auth.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.mitanix.feature_auth.R

/**
 * View binding of layout fragment_terms_and_conditions (written by hand: the data binding generator is not part of this
 * build). bind() fails when a view it needs is missing from the layout.
 */
class FragmentTermsAndConditionsBinding private constructor(
    val root: FrameLayout,
    val termsText: TextView,
    val termsAccept: Button,
    val termsDecline: Button,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentTermsAndConditionsBinding =
            bind(inflater.inflate(R.layout.fragment_terms_and_conditions, parent, attachToParent))

        @JvmStatic
        fun bind(view: View): FragmentTermsAndConditionsBinding {
            // The layout's root must be a FrameLayout, else the cast throws.
            val root = view as FrameLayout
            return FragmentTermsAndConditionsBinding(
                root,
                root.findViewById(R.id.terms_text),
                root.findViewById(R.id.terms_accept),
                root.findViewById(R.id.terms_decline),
            )
        }
    }
}
