/*
 * Exposes the canteens and a map of menus keyed by canteen id, and starts a canteen refresh on
 * creation. Every canteen list that arrives triggers a menu load for each canteen in it.
 */
package com.mitanix.feature_canteen.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import analytics.log
import canteen.Card
import canteen.CanteenRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.component_canteen.domain.entity.LunchMenu
import menu.CanteenMenuRepository

/**
 * The canteens and their lunch menus of today: each canteen's menus load as the canteens arrive;
 * one menu at a time is expanded ([selectedMenuId], -1 for none), a second tap closes it.
 */
class CanteenListViewModel(
    private val canteenRepository: CanteenRepository,
    private val canteenMenuRepository: CanteenMenuRepository,
    private val analytics: FirebaseAnalytics,
) : ViewModel(), ProgressViewModel {

    override val progress = MutableLiveData(false)

    val canteens: LiveData<List<Card>?> = canteenRepository.canteens()

    val menus: LiveData<Map<Long, List<LunchMenu>>> = canteenMenuRepository.menus()

    val selectedMenuId = MutableLiveData(-1L)

    private val loadMenus = Observer<List<Card>?> { list -> list?.forEach { canteenMenuRepository.load(it.id) } }

    init {
        observeSources(canteenRepository.loadingState(), canteenMenuRepository.loadingState())
        // Uses observeForever because a view model has no lifecycle owner. onCleared removes the
        // observer; without that, the repository's live data would keep holding this instance
        // through the lambda.
        canteens.observeForever(loadMenus)
        canteenRepository.refresh()
    }

    fun refresh() = canteenRepository.refresh()

    fun onMenuClicked(menuId: Long) {
        // Tapping the open menu closes it. With 5 expanded, a tap on 5 sets -1 and logs nothing,
        // while a tap on 7 sets 7 and logs the expansion.
        val expand = selectedMenuId.value != menuId
        if (expand) analytics.log(event = "menu_item_expanded", itemId = menuId.toString(), screen = "canteen_list")
        selectedMenuId.value = if (expand) menuId else -1L
    }

    override fun onCleared() {
        canteens.removeObserver(loadMenus)
    }
}
