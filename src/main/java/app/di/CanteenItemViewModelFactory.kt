/*
 * Builds the canteen item view model for Koin: the item comes from the arguments Bundle given as
 * the first parameter, and the photo upload view model, favorites repository and navigator are
 * unqualified scope lookups passed in that order.
 */
package app.di

import android.os.Bundle
import app.home.HomeNavigator
import app.viewmodel.PhotoUploadViewModel
import canteen.model.CanteenItem
import canteen.viewmodel.CanteenItemViewModel
import favorites.FavoritesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CanteenItemViewModelFactory : (Scope, ParametersHolder) -> CanteenItemViewModel {
    fun create(
        scope: Scope, 
        it: ParametersHolder
    ): CanteenItemViewModel {
        // elementAt reads a fixed position, so the first parameter must be a Bundle; a missing
        // "canteenItem" key or a value of another type gives null through as?, so the view model
        // receives a nullable item.
        val canteenItem = it.elementAt<Bundle>(0, Bundle::class).getSerializable("canteenItem") as? CanteenItem
        val photoUploadViewModel: PhotoUploadViewModel = scope.get(clazz = PhotoUploadViewModel::class, qualifier = null, parameters = null)
        val favoritesRepository: FavoritesRepository = scope.get(clazz = FavoritesRepository::class, qualifier = null, parameters = null)
        val homeNavigator: HomeNavigator = scope.get(clazz = HomeNavigator::class, qualifier = null, parameters = null)
        return CanteenItemViewModel(canteenItem, photoUploadViewModel, favoritesRepository, homeNavigator)
    }

    override fun invoke(scope: Scope, it: ParametersHolder): CanteenItemViewModel = create(scope, it)
}
