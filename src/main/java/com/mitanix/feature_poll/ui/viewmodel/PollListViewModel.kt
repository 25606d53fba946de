/*
 * Exposes the poll repository's list and a failed flag, and starts a read through PollUseCase when
 * created and on each refresh.
 */
package com.mitanix.feature_poll.ui.viewmodel

import analytics.log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import poll.PollRepository
import poll.usecase.PollUseCase
import polls.PollEntry

/** The open polls: read again when the screen opens and on [refresh]; [failed] while they could not be read. */
class PollListViewModel(
    pollRepository: PollRepository,
    private val pollUseCase: PollUseCase,
    private val analytics: FirebaseAnalytics,
) : ViewModel(), ProgressViewModel {

    override val progress = MutableLiveData(false)

    val polls: LiveData<List<PollEntry>?> = pollRepository.items

    val failed = MutableLiveData(false)

    init {
        observeSources(pollUseCase.inProgress())
        refresh()
    }

    /**
     * The polls themselves come from the repository, not from this callback. failed is
     * recalculated after every read, so a successful retry clears it.
     */
    fun refresh() = pollUseCase.execute(Unit) { result ->
        failed.value = result is PollUseCase.Result.Failed
        // Logged on every completion, failures included; the item id is the current list size, or
        // null while no list is loaded.
        analytics.log(event = "poll_list_loaded", itemId = polls.value?.size?.toString(), screen = "poll_list")
    }
}
