/*
 * Builds a QrCodeViewModel whose only input is webUrl from an optional Bundle.
 */
package app.di

import android.os.Bundle
import com.mitanix.feature_auth.ui.viewmodel.QrCodeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object QrCodeViewModelFactory : (Scope, ParametersHolder) -> QrCodeViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): QrCodeViewModel {
        val args = params.getOrNull<Bundle>()
        // webUrl is null when no Bundle was passed or the Bundle lacks the key.
        return QrCodeViewModel(webUrl = args?.getString("webUrl"))
    }
}
