package com.mitanix.feature_auth.databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.mitanix.swp.R

/**
 * View binding of layout fragment_code_verification (written by hand: the data binding generator is
 * not part of this build). bind() fails when a view it needs is missing from the layout.
 */
class FragmentCodeVerificationBinding private constructor(
    val root: View,
    val title: TextView,
    val codeInput: EditText,
    val error: TextView,
    val btnVerify: Button,
    val btnResend: Button,
) {
    companion object {
        /**
         * The ids come from com.mitanix.swp.R, and their order follows the constructor's
         * parameters.
         */
        @JvmStatic
        fun bind(view: View): FragmentCodeVerificationBinding = FragmentCodeVerificationBinding(
            view,
            view.required(R.id.code_title),
            view.required(R.id.code_input),
            view.required(R.id.code_error),
            view.required(R.id.code_verify),
            view.required(R.id.code_resend),
        )
    }
}
