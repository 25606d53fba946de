package com.mitanix.feature_event.ui.viewmodel

import android.text.Spanned
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import analytics.log
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.feature_event.domain.entity.Event
import event.repository.EventDetailRepository
import event.service.EventService
import markdown.MarkdownRenderer
import model.CustomLink
import repository.CustomLinkRepository

/**
 * One event: its details (the description rendered from Markdown), the event's own links, and the
 * user's registration, which [toggleRegistration] turns on or off. The event loads when the view
 * model is made.
 */
class EventDetailViewModel(
    private val repository: EventDetailRepository,
    private val analytics: FirebaseAnalytics,
    private val customLinkRepository: CustomLinkRepository,
    private val eventService: EventService,
    private val markdown: MarkdownRenderer,
) : ViewModel(), ProgressViewModel {

    override val progress = MutableLiveData(false)

    /**
     * The filter is set on each non-null event, with its id as text (42 gives "42"), and only
     * while event or description is observed.
     */
    val event: LiveData<Event?> = repository.event().map { event ->
        // the links of this event, asked for once it is known
        if (event != null) customLinkRepository.setFilterTarget(event.id.toString())
        event
    }

    /**
     * Null when there is no event or the event has no description.
     */
    val description: LiveData<Spanned?> = event.map { it?.description?.let(markdown::render) }

    val links: LiveData<List<CustomLink>?> = customLinkRepository.liveData

    init {
        observeSources(repository.loadingState())
        // Loading starts when the view model is made.
        repository.refresh()
    }

    fun refresh() = repository.refresh()

    /** Registers for the event, or cancels the registration the user has. */
    fun toggleRegistration() {
        // event holds a value only while it is observed. Before the event loads, or with no
        // observer, this does nothing.
        val current = event.value ?: return
        // Logged before the change and named for the action taken: a registered user logs
        // "event_unregister".
        analytics.log(event = if (current.registered) "event_unregister" else "event_register", itemId = current.id.toString(), screen = "event_detail")
        repository.setRegistered(!current.registered)
    }
}
