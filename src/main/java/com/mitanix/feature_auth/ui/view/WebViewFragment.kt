package com.mitanix.feature_auth.ui.view

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.feature_auth.databinding.FragmentWebViewBinding
import com.mitanix.feature_auth.ui.viewmodel.WebViewViewModel
import com.mitanix.swp.R
import navigation.AuthNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * A web page (arguments `webUrl`, `isSsoWebView`), with the host's progress shown while it loads. On the
 * company's SSO page, the page's last step (external-auths/response?uuid=...) is not loaded: its
 * uuid goes back to the sign-in screen, which redeems it for the session.
 */
class WebViewFragment : BaseFragment<FragmentWebViewBinding>(R.layout.fragment_web_view) {

    override val viewModel: WebViewViewModel by viewModel(parameters = { parametersOf(requireArguments()) })
    private val authNavigator: AuthNavigator by inject()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = binding.root
        // sign-in pages need their scripts
        webView.settings.javaScriptEnabled = viewModel.isSsoWebView
        webView.webViewClient = object : WebViewClient() {
            // Both overloads go to the same check, because some API levels call only the String
            // one.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = handleSsoResult(request.url)

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = handleSsoResult(Uri.parse(url))

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                // progress lives in the view model, and the host's indicator follows it.
                viewModel.progress.value = true
            }

            override fun onPageFinished(view: WebView, url: String?) {
                viewModel.progress.value = false
            }
        }
        // The client is set before loading, so even the first redirect is checked.
        webView.loadUrl(viewModel.webUrl)
    }

    /** True (the page is not loaded) for the SSO page's result, which ends the sign-in. */
    private fun handleSsoResult(url: Uri): Boolean {
        val uuid = url.getQueryParameter("uuid")
        // All three must hold: the SSO mode, a path ending in external-auths/response, and a uuid;
        // otherwise the WebView loads the address itself.
        if (!viewModel.isSsoWebView || url.path?.endsWith("external-auths/response") != true || uuid == null) return false
        // The uuid is handed on, and the result page itself is never loaded.
        authNavigator.onSsoSignInResult(uuid)
        return true
    }
}
