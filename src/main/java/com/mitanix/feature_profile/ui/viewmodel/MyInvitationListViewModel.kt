package com.mitanix.feature_profile.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import guest.GuestEntry
import invitation.GuestRepository
import invitations.InvitationsNavigator

/** My invitations: the user's guest invitations, read when the screen opens; the invite button opens a new invitation. */
class MyInvitationListViewModel(
    private val guestRepository: GuestRepository,
    private val navigator: InvitationsNavigator,
) : ViewModel(), ProgressViewModel {

    override val progress = MutableLiveData(false)

    val invitations: LiveData<List<GuestEntry>?> = guestRepository.items

    init {
        // Progress follows the repository's loading state.
        observeSources(guestRepository.loading)
        // The list is read once when the view model is made; later reads come only through
        // refresh().
        refresh()
    }

    fun refresh() = guestRepository.refresh()

    fun onInviteClicked() {
        navigator.navigateTo42()
    }
}
