/*
 * Backs a meal's screen: the favourite state and upload activity come from shared repositories as
 * LiveData, and clicks toggle the favourite, start photo uploads or open the canteen. Each action
 * does nothing when no meal was given.
 */
package canteen.viewmodel

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.work.WorkManager
import app.api.FileApi
import app.home.HomeNavigator
import app.viewmodel.PhotoUploadViewModel
import base.BaseNavigator
import canteen.model.CanteenItem
import com.mitanix.baseapp.domain.entity.Image
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import favorites.FavoritesRepository

/**
 * One meal ([canteenItem]; none when the screen got no meal): whether it is a favourite, its
 * photos being uploaded, and the way to its canteen (code 1600, by the app's navigator codes).
 */
class CanteenItemViewModel(
    val canteenItem: CanteenItem?,
    private val photoUploadViewModel: PhotoUploadViewModel,
    private val favoritesRepository: FavoritesRepository,
    homeNavigator: HomeNavigator,
) : ViewModel(), ProgressViewModel {

    override val progress = MutableLiveData(false)

    /**
     * True while the meal's id is in the favourites; with no meal, it asks whether null is listed.
     */
    val isFavorite: LiveData<Boolean> = favoritesRepository.favorites().map { canteenItem?.id in it }

    /**
     * uploadResults is keyed by meal id; true only while this meal has a non-empty entry, so a
     * missing key counts as not uploading.
     */
    val uploading: LiveData<Boolean> = photoUploadViewModel.uploadResults.map { it[canteenItem?.id]?.isNotEmpty() == true }

    fun onFavoriteClicked() {
        canteenItem?.let { favoritesRepository.toggle(it.id) }
    }

    fun onPhotosPicked(images: List<Image>, workManager: WorkManager) {
        val item = canteenItem ?: return
        photoUploadViewModel.execute(PhotoUploadViewModel.Input(item.id, images, FileApi.UploadCategory.CANTEEN_LUNCH_MENU, workManager))
    }

    fun onCanteenClicked() {
        // An anonymous BaseNavigator is given the meal's canteen id, not the meal id, under
        // canteenItemId.
        canteenItem?.let { object : BaseNavigator() {}.navigateTo(1600, bundleOf("canteenItemId" to it.canteenId)) }
    }
}
