package com.mitanix.feature_event.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.swp.R
import event.model.EventListType
import repository.AppStateRepository

/**
 * The tabs of the events screen: coming and past events, and for a signed-in user also the events
 * they registered for. currentPage is the tab shown.
 */
class EventListsViewModel(appStateRepository: AppStateRepository) : ViewModel(), ProgressViewModel {

    /** One tab: its title and the list it shows. */
    data class Page(val titleRes: Int?, val screen: EventListType)

    /**
     * Progress starts off; this view model never changes it.
     */
    override val progress = MutableLiveData(false)

    /**
     * Tab order is upcoming, registered, past. The registered tab is there only when the session
     * is logged in; a null state or session counts as signed out. So past is tab 1 when signed out
     * and tab 2 when signed in.
     */
    val pages: LiveData<List<Page>> = appStateRepository.liveData.map { state ->
        listOfNotNull(
            Page(R.string.events_upcoming, EventListType.UPCOMING),
            Page(R.string.events_registered, EventListType.REGISTERED).takeIf { state?.session?.isLoggedIn == true },
            Page(R.string.events_past, EventListType.PAST),
        )
    }

    /**
     * An index into pages as last set by setPage; the first tab until then.
     */
    var currentPage = 0
        private set

    fun setPage(position: Int) {
        currentPage = position
    }
}
