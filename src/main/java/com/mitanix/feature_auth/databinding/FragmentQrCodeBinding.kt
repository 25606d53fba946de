package com.mitanix.feature_auth.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mitanix.swp.R

/**
 * View binding of layout fragment_qr_code (written by hand: the data binding generator is not part
 * of this build). bind() fails when a view it needs is missing from the layout.
 */
class FragmentQrCodeBinding private constructor(
    val root: View,
    val image: ImageView,
    val url: TextView,
) {
    companion object {
        /**
         * Arguments follow the constructor: the image first, then the address text.
         */
        @JvmStatic
        fun bind(view: View): FragmentQrCodeBinding =
            FragmentQrCodeBinding(view, view.required(R.id.qr_code_image), view.required(R.id.qr_code_url))
    }
}
