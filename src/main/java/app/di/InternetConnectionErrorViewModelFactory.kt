/*
 * Hands Koin a new internet connection error view model on each call; it takes no dependencies, so
 * the scope and parameters go unread.
 */
package app.di

import com.mitanix.baseapp.ui.viewmodel.InternetConnectionErrorViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InternetConnectionErrorViewModelFactory : (Scope, ParametersHolder) -> InternetConnectionErrorViewModel {
    fun create(
        scope: Scope, 
        it: ParametersHolder
    ): InternetConnectionErrorViewModel {
        return InternetConnectionErrorViewModel()
    }

    override fun invoke(scope: Scope, it: ParametersHolder): InternetConnectionErrorViewModel = create(scope, it)
}
