/*
 * Builds a CanteenDetailViewModel for one canteen item. It takes an optional Bundle from the
 * injection parameters and derives the item id from it. That id goes to the item repository as a
 * Koin parameter, and the flow repository gets the canteen feature key; the other dependencies
 * come straight from the scope.
 */
package app.di

import android.os.Bundle
import canteen.CanteenRepository
import canteenitem.CanteenItemRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.feature_canteen.ui.viewmodel.CanteenDetailViewModel
import favorites.FavoritesRepository
import feature.FeatureType
import markdown.MarkdownRenderer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import app.viewmodel.PhotoUploadViewModel
import repository.CanteenFlowRepository
import util.BundleUtils

object CanteenDetailViewModelFactory : (Scope, ParametersHolder) -> CanteenDetailViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): CanteenDetailViewModel {
        // With no Bundle passed, itemId ends as 0. Bundle.getLong returns 0 for a missing key, and
        // takeIf drops 0 and negatives, so a top-level id of 0 with a nested id of 42 yields 42.
        val bundle = params.getOrNull<Bundle>()
        // Falls back to the nested arguments bundle when the id is not set directly
        val itemId = bundle?.getLong("canteenItemId")?.takeIf { it > 0L }
            ?: bundle?.let { b -> BundleUtils.extractArguments(b) }?.getLong("canteenItemId")?.takeIf { it > 0L }
            ?: 0L

        // CanteenItemRepository receives itemId even when it is 0, and CanteenFlowRepository
        // receives FeatureType.Canteen.key(), each as a Koin parameter at resolution time.
        return CanteenDetailViewModel(
            canteenItemRepository = scope.get<CanteenItemRepository>(
                parameters = { parametersOf(itemId) }
            ),
            photoUploadViewModel = scope.get<PhotoUploadViewModel>(),
            favoritesRepository = scope.get<FavoritesRepository>(),
            canteenFlowRepository = scope.get<CanteenFlowRepository>(
                parameters = { parametersOf(FeatureType.Canteen.key()) }
            ),
            canteenRepository = scope.get<CanteenRepository>(),
            analytics = scope.get<FirebaseAnalytics>(),
            markdownRenderer = scope.get<MarkdownRenderer>()
        )
    }
}
