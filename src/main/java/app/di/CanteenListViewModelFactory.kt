/*
 * Builds a CanteenListViewModel from the canteen repository, the canteen menu repository and
 * Firebase analytics, all taken from the Koin scope; the injection parameters are not read.
 */
package app.di

import canteen.CanteenRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.feature_canteen.ui.viewmodel.CanteenListViewModel
import menu.CanteenMenuRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CanteenListViewModelFactory : (Scope, ParametersHolder) -> CanteenListViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): CanteenListViewModel =
        CanteenListViewModel(
            canteenRepository = scope.get<CanteenRepository>(),
            canteenMenuRepository = scope.get<CanteenMenuRepository>(),
            analytics = scope.get<FirebaseAnalytics>()
        )
}
