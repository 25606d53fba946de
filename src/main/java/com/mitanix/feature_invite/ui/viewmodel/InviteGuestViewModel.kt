package com.mitanix.feature_invite.ui.viewmodel

import analytics.log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.invite.InviteCreator
import app.invite.ProductPriceRepository
import app.settings.SettingsRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import guest.Guest
import guest.GuestEntry
import guest.InvitationRepository
import guest.InvitationSender
import invitation.GuestRepository
import invitestatus.InviteStatusRepository
import invitestatus.InviteStatusRepository.Status
import org.joda.time.DateTime
import repository.AppStateRepository
import repository.SignedInUserRepository

/**
 * The invite form: the guests added (add-guest form), the visit's time and whether the guests may
 * park. [onSendClicked] checks the invitation, sends it and, once sent, starts a new one and
 * reloads the user's invitations. With [showOnlyMode] it shows the user's invitation [invitationId].
 */
class InviteGuestViewModel(
    val showOnlyMode: Boolean,
    private val invitationId: Long,
    settingsRepository: SettingsRepository,
    private val signedInUserRepository: SignedInUserRepository,
    private val inviteStatusRepository: InviteStatusRepository,
    private val inviteCreator: InviteCreator,
    productPriceRepository: ProductPriceRepository,
    private val invitationRepository: InvitationRepository,
    private val appStateRepository: AppStateRepository,
    private val guestRepository: GuestRepository,
    private val invitationSender: InvitationSender,
    private val analytics: FirebaseAnalytics,
) : ViewModel(), ProgressViewModel {

    override val progress = MutableLiveData(false)

    val guests: LiveData<List<Guest>> = invitationRepository.guests()

    /**
     * The next full hour: at 14:20 the start is 15:00 and the end 17:00.
     */
    private val start = DateTime.now().plusHours(1).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0)
    val dateFrom = MutableLiveData(start)
    val dateTo = MutableLiveData(start.plusHours(2))
    val allowParking = MutableLiveData(false)

    /** Guests may be given parking when the building has it. */
    val parkingOffered: LiveData<Boolean> = settingsRepository.observeSettings().map { it?.isParkingEnabled == true }

    /** The reservable products' prices (by id), for the parking offered. */
    val prices: LiveData<List<Pair<Long?, String>>?> = productPriceRepository.items

    val status: LiveData<Status> = inviteStatusRepository.status()

    /** The shown invitation (show-only mode), once the user's invitations are loaded. */
    val invitation: LiveData<GuestEntry?> = guestRepository.items.map { list -> list?.find { it.id == invitationId } }

    init {
        // observeSources is given the invite creator's in-progress state.
        observeSources(inviteCreator.inProgress())
        // a form that opens shows no earlier send's refusal or result
        if (!showOnlyMode && status.value != Status.Sending) inviteStatusRepository.setStatus(Status.Idle)
        // Only show-only mode loads the user's invitations, so invitation can find invitationId.
        if (showOnlyMode) guestRepository.refresh()
        productPriceRepository.refresh()
    }

    /** Sends the invitation (for a signed-in host) unless a check refuses it (the status then says why). */
    fun onSendClicked() {
        // Nothing is sent in show-only mode or while a send runs.
        if (showOnlyMode || status.value == Status.Sending) return
        // Without a token or a signed-in user, a tap does nothing and the status is left as it
        // was.
        if (appStateRepository.liveData.value?.token == null || signedInUserRepository.liveData.value == null) return
        val from = dateFrom.value!!
        val to = dateTo.value!!
        val list = guests.value.orEmpty()
        // A problem found by check is stored by its name, which the form turns into its message.
        invitationSender.check(list, from, to)?.let {
            inviteStatusRepository.setStatus(Status.Failed(it.name))
            return
        }
        // Sending is set before the request, so further taps are ignored and the button turns off.
        inviteStatusRepository.setStatus(Status.Sending)
        inviteCreator.execute(invitationSender.input(list, from, to, allowParking.value == true, trusted = false)) { result ->
            when (result) {
                is InviteCreator.Result.Success -> {
                    // itemId carries the number of guests, e.g. "3".
                    analytics.log(event = "invitation_sent", itemId = list.size.toString(), screen = "invite_guest")
                    // The form's guests are cleared and the list of invitations is read again
                    // before Sent opens the finished screen.
                    invitationRepository.clear()
                    guestRepository.refresh()
                    inviteStatusRepository.setStatus(Status.Sent(result.inviteRequest))
                }
                is InviteCreator.Result.Error -> inviteStatusRepository.setStatus(Status.Failed(result.exception.message))
                is InviteCreator.Result.ConnectionFailed -> inviteStatusRepository.setStatus(Status.Failed(null))
            }
        }
    }
}
