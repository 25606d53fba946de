package com.mitanix.feature_canteen.ui.viewmodel

import analytics.log
import android.text.Spanned
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.work.WorkManager
import app.api.FileApi
import app.viewmodel.PhotoUploadViewModel
import canteen.Card
import canteen.CanteenRepository
import canteenitem.CanteenItemRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.baseapp.domain.entity.Image
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.component_canteen.domain.entity.LunchMenu
import favorites.FavoritesRepository
import markdown.MarkdownRenderer
import org.joda.time.LocalDate
import repository.CanteenFlowRepository

/**
 * One canteen: its name and the menus of a [day], today's at first (descriptions rendered from
 * Markdown), the user's favourite meals and the photos being uploaded to a meal. Without an id it
 * opens the canteen opened last.
 */
class CanteenDetailViewModel(
    private val canteenItemRepository: CanteenItemRepository,
    private val photoUploadViewModel: PhotoUploadViewModel,
    private val favoritesRepository: FavoritesRepository,
    canteenFlowRepository: CanteenFlowRepository,
    canteenRepository: CanteenRepository,
    private val analytics: FirebaseAnalytics,
    markdownRenderer: MarkdownRenderer,
) : ViewModel(), ProgressViewModel {

    override val progress = MutableLiveData(false)

    /**
     * An id of zero or less falls back to the canteen opened last. That one can also be zero or
     * less, and then nothing is loaded.
     */
    val canteenId = canteenItemRepository.itemId.takeIf { it > 0 } ?: canteenFlowRepository.lastItemId

    /**
     * Null until the canteens' list has loaded, or when the id is not in it.
     */
    val canteen: LiveData<Card?> = canteenRepository.canteens().map { list -> list?.find { it.id == canteenId } }

    val menus: LiveData<List<LunchMenu>?> = canteenItemRepository.menus(canteenId)

    /** The day whose menus are shown. */
    val day = MutableLiveData(LocalDate.now())

    /** Each menu's description, rendered, by menu id. */
    val descriptions: LiveData<Map<Long, Spanned>> = menus.map { list ->
        list.orEmpty().mapNotNull { menu -> menu.description?.let { menu.id to markdownRenderer.render(it) } }.toMap()
    }

    val favorites: LiveData<Set<Long>> = favoritesRepository.favorites()

    /** The uploads still running, by menu id (work id -> local file). */
    val uploads = photoUploadViewModel.uploadResults

    init {
        observeSources(canteenRepository.loadingState(), canteenItemRepository.loadingState())
        // Only a known canteen is remembered, refreshed and loaded.
        if (canteenId > 0) {
            // Remembered so that opening the screen without an id returns to this canteen.
            canteenFlowRepository.lastItemId = canteenId
            canteenRepository.refresh()
            canteenItemRepository.load(canteenId)
        }
    }

    /** Shows the menus of [date]. */
    fun onDayChosen(date: LocalDate) {
        day.value = date
        // The shown day changes at once, ahead of its menus loading.
        canteenItemRepository.load(canteenId, date)
    }

    /** The canteens' list shows today's menus: a canteen shown on another day gets today's back. */
    override fun onCleared() {
        // Compared with today at the time of clearing, so a screen left open past midnight also
        // reloads.
        if (day.value != LocalDate.now()) canteenItemRepository.load(canteenId)
    }

    fun onFavoriteClicked(menuId: Long) {
        favoritesRepository.toggle(menuId)
        // Logged on every tap, whether it adds or removes the favourite.
        analytics.log(event = "menu_favorite", itemId = menuId.toString(), screen = "canteen_detail")
    }

    /** Uploads photos of a meal (as the canteen's lunch-menu pictures). */
    fun onPhotosPicked(menuId: Long, images: List<Image>, workManager: WorkManager) =
        photoUploadViewModel.execute(PhotoUploadViewModel.Input(menuId, images, FileApi.UploadCategory.CANTEEN_LUNCH_MENU, workManager))
}
