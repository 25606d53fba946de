package com.mitanix.feature_event.ui.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.core.os.bundleOf
import base.BaseNavigator
import paging.ListSource
import analytics.log
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.feature_event.domain.entity.Event
import event.SingleLiveEvent
import event.model.EventListType
import event.repository.EventListRepository
import event.service.EventService

/**
 * One list of events. The list loads when the view model is made and when its screen shows again; choosing an event logs it and
 * hands it to the screen once (selectedEvent) and opens its detail (code 1000).
 */
class EventListViewModel(
    val type: EventListType,
    private val repository: EventListRepository,
    private val eventService: EventService,
    private val analytics: FirebaseAnalytics,
) : ViewModel(), ProgressViewModel, ListSource {

    /** What the list shows: its events (empty until loaded). */
    class ListState(val events: LiveData<List<Event>>)

    /**
     * Progress starts off; it is set only through what observeSources is given.
     */
    override val progress = MutableLiveData(false)

    /**
     * Null (not loaded, or failed) becomes an empty list here, so the screen always has a list.
     * items below keeps the null.
     */
    val listState = ListState(repository.events().map { it.orEmpty() })

    /** The events; null until loaded, or when they could not be loaded. */
    override val items: LiveData<List<Event>?> = repository.events()

    override val loadFailed = repository.failed()

    val selectedEvent = SingleLiveEvent<Event>()

    init {
        // The repository's loading state is what observeSources is given for this list.
        observeSources(repository.loadingState())
        // Loading starts here, so the first onStart must not load again.
        repository.refresh()
    }

    override fun refresh() = repository.refresh()

    /**
     * False until the first onStart. That start follows the load made in init, so it only sets
     * this flag.
     */
    private var shown = false

    /** Shown again (back from an event whose registration changed), the list is read again. */
    override fun onStart(owner: LifecycleOwner) {
        // Only a later start (the screen shown again) reads the list again.
        if (shown) refresh()
        shown = true
    }

    fun onItemSelected(item: Event) {
        // The screen name is the list type in lower case, e.g. UPCOMING gives "upcoming".
        analytics.log(event = "event_selected", itemId = item.id.toString(), screen = type.name.lowercase())
        // Set before navigating, so the screen gets the event even while the detail opens.
        selectedEvent.value = item
        // The detail gets the event's id under the key "eventItemId".
        object : BaseNavigator() {}.navigateTo(1000, bundleOf("eventItemId" to item.id))
    }
}
