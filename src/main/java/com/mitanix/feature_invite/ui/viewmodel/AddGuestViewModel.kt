/*
 * Holds the add-guest fields as LiveData that the form writes both ways. On add it builds a
 * trimmed Guest and validates it against the current guests and the host's e-mail. A valid guest
 * goes into the shared InvitationRepository; a refused one records why. Guests are read back from
 * that same repository, so adds and removals appear through guests, not through state kept here.
 */
package com.mitanix.feature_invite.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.swp.R
import guest.Guest
import guest.GuestInviteTracker
import guest.GuestValidator
import guest.InvitationRepository
import repository.SignedInUserRepository

/**
 * The add-guest form: name, surname and e-mail. [onAddClicked] checks the guest and adds them to
 * the invitation (in the host's language) and clears the form, or shows why the guest was refused.
 */
class AddGuestViewModel(
    private val invitationRepository: InvitationRepository,
    private val signedInUserRepository: SignedInUserRepository,
    private val guestValidator: GuestValidator,
    private val analytics: FirebaseAnalytics,
    private val guestInviteTracker: GuestInviteTracker,
) : ViewModel(), ProgressViewModel {

    override val progress = MutableLiveData(false)

    val name = MutableLiveData<String?>()
    val surname = MutableLiveData<String?>()
    val email = MutableLiveData<String?>()

    private val error = MutableLiveData<Int?>()

    /** Why the last guest was refused (a string resource), or null. */
    val errorMessage: LiveData<Int?> = error

    val guests: LiveData<List<Guest>> = invitationRepository.guests()

    fun onAddClicked() {
        // Null when no user is signed in; the guest's language and the own-email check then get
        // null.
        val host = signedInUserRepository.liveData.value
        val guest = Guest(name = name.value?.trim(), surname = surname.value?.trim(), email = email.value?.trim(), language = host?.language)
        val result = guestValidator.validate(guest, guests.value.orEmpty(), host?.email)
        // Set on every tap, so a valid guest also clears an earlier refusal.
        error.value = when (result) {
            GuestValidator.Result.Valid -> null
            GuestValidator.Result.MissingName -> R.string.guest_name_missing
            GuestValidator.Result.InvalidEmail -> R.string.guest_email_invalid
            GuestValidator.Result.OwnEmail -> R.string.guest_email_own
            GuestValidator.Result.AlreadyInvited -> R.string.guest_already_invited
        }
        // A refused guest leaves the fields as typed, for correction.
        if (result != GuestValidator.Result.Valid) {
            guestInviteTracker.guestRefused(result)
            return
        }
        invitationRepository.addGuest(guest)
        guestInviteTracker.guestAdded()
        // Cleared only after a successful add; the form's bindings then empty the fields on
        // screen.
        name.value = null
        surname.value = null
        email.value = null
    }

    fun onRemoveClicked(guest: Guest) = invitationRepository.removeGuest(guest)
}
