/*
 * Builds a WebViewViewModel from a Bundle that must be the first injection parameter.
 */
package app.di

import android.os.Bundle
import com.mitanix.feature_auth.ui.viewmodel.WebViewViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WebViewViewModelFactory : (Scope, ParametersHolder) -> WebViewViewModel {
    /**
     * webUrl must be present or the !! throws; isSsoWebView falls back to false when its key is
     * absent.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): WebViewViewModel =
        params.elementAt<Bundle>(0, Bundle::class).let { args ->
            WebViewViewModel(
                webUrl = args.getString("webUrl")!!,
                isSsoWebView = args.getBoolean("isSsoWebView")
            )
        }
}
