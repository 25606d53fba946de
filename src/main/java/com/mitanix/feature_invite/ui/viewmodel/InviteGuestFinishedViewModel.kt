package com.mitanix.feature_invite.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import guest.InvitationRepository
import invitestatus.InviteStatusRepository

/** The screen after an invitation was sent: whom it went to; [onDone] starts the next invitation afresh. */
class InviteGuestFinishedViewModel(
    private val invitationRepository: InvitationRepository,
    private val inviteStatusRepository: InviteStatusRepository,
) : ViewModel(), ProgressViewModel {

    override val progress = MutableLiveData(false)

    /** The invited guests' e-mail addresses; empty when nothing was sent. */
    val invitedEmails: LiveData<List<String>> = inviteStatusRepository.status().map { status ->
        (status as? InviteStatusRepository.Status.Sent)?.request?.guests.orEmpty().mapNotNull { it.email }
    }

    fun onDone() {
        // Clearing the guests and going back to Idle makes the next form start empty, with no Sent
        // status to act on.
        invitationRepository.clear()
        inviteStatusRepository.setStatus(InviteStatusRepository.Status.Idle)
    }
}
