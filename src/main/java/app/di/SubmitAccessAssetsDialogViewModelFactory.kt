/*
 * Builds a SubmitAccessAssetsDialogViewModel whose single dependency, the card format loader, is
 * resolved from the Koin scope.
 */
package app.di

import access2.CardFormatLoader
import com.mitanix.component_access.ui.viewmodel.SubmitAccessAssetsDialogViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory-Object für [SubmitAccessAssetsDialogViewModel].
 *
 * Injiziert [CardFormatLoader].
 */
object SubmitAccessAssetsDialogViewModelFactory :
    Function2<Scope, ParametersHolder, SubmitAccessAssetsDialogViewModel> {

    /**
     * params is unused; viewModelScope names the Koin Scope that serves the lookup, not a
     * coroutine scope.
     */
    override fun invoke(
        viewModelScope: Scope,
        params: ParametersHolder
    ): SubmitAccessAssetsDialogViewModel {
        // Loader direkt aus dem Koin-Scope holen.
        val cardFormatLoader: CardFormatLoader = viewModelScope.get<CardFormatLoader>()

        return SubmitAccessAssetsDialogViewModel(
            cardFormatLoader,
        )
    }
}
