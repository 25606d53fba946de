package com.mitanix.feature_auth.databinding

import android.view.View
import android.widget.Button
import com.mitanix.swp.R

/**
 * View binding of layout fragment_forbidden_email (written by hand: the data binding generator is
 * not part of this build). bind() fails when a view it needs is missing from the layout.
 */
class FragmentForbiddenEmailBinding private constructor(
    val root: View,
    val btnBack: Button,
) {
    companion object {
        /**
         * A layout without forbidden_email_back fails here with that id's name.
         */
        @JvmStatic
        fun bind(view: View): FragmentForbiddenEmailBinding =
            FragmentForbiddenEmailBinding(view, view.required(R.id.forbidden_email_back))
    }
}
