package com.mitanix.feature_auth.databinding

import android.view.View
import android.webkit.WebView

/**
 * View binding of layout fragment_web_view, whose root is the web view (written by hand: the data
 * binding generator is not part of this build).
 */
class FragmentWebViewBinding private constructor(
    val root: WebView,
) {
    companion object {
        /**
         * The layout's root is itself the WebView; any other root fails the cast.
         */
        @JvmStatic
        fun bind(view: View): FragmentWebViewBinding = FragmentWebViewBinding(view as WebView)
    }
}
