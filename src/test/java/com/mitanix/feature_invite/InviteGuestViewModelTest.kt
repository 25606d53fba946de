/*
 * Drives the invite view models from a signed-in app's Koin against the BackendServer. A guest is
 * added through AddGuestViewModel, and InviteGuestViewModel then sees it in its guests, so the two
 * share the guest list. A sent invitation must appear on the finished screen, in the
 * GuestRepository list and in a show-only form opened by its id. A refused send must leave a
 * Failed status and nothing on the server.
 */
package com.mitanix.feature_invite

import backend.BackendServer
import booking.endApp
import booking.signedInApp
import booking.waitFor
import com.mitanix.feature_invite.ui.viewmodel.AddGuestViewModel
import com.mitanix.feature_invite.ui.viewmodel.InviteGuestFinishedViewModel
import com.mitanix.feature_invite.ui.viewmodel.InviteGuestViewModel
import invitation.GuestRepository
import invitestatus.InviteStatusRepository.Status
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import androidx.core.os.bundleOf

/** The invite form and its finished screen, as App's Koin makes them, sending to the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class InviteGuestViewModelTest {

    /**
     * The server restarts once for the whole class, so every test here runs against the state it
     * had on restart plus what earlier tests stored.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    @After
    fun tearDown() = endApp()

    /**
     * Fills name and email before onAddClicked, so the add acts on these values. It returns the
     * view model, though callers here ignore it.
     */
    private fun Koin.addGuest(name: String, email: String) = get<AddGuestViewModel>().apply {
        this.name.value = name
        this.email.value = email
        onAddClicked()
    }

    @Test
    fun anInvitationSentIsShownAsFinishedAndThenListedAsTheUsers() {
        val koin = signedInApp()
        koin.addGuest("Eva", "eva.mala@client.example")
        val form = koin.get<InviteGuestViewModel>()
        // An empty observer keeps the LiveData active, so its value is computed and kept current
        // while no screen observes it.
        form.status.observeForever { }
        form.onSendClicked()
        waitFor { form.status.value is Status.Sent }

        assertTrue(form.status.value.toString(), form.status.value is Status.Sent)
        // Once sent, the form's guest list is emptied.
        assertEquals(emptyList<Any>(), form.guests.value)
        val finished = koin.get<InviteGuestFinishedViewModel>()
        finished.invitedEmails.observeForever { }
        assertEquals(listOf("eva.mala@client.example"), finished.invitedEmails.value)
        val listed = koin.get<GuestRepository>().items
        // GuestRepository loads on its own, so the test waits until the new invitation shows up
        // rather than reading the list at once.
        waitFor { listed.value?.any { "eva.mala@client.example" in it.guests } == true }
        val invitation = listed.value!!.single { "eva.mala@client.example" in it.guests }
        assertEquals(listOf("eva.mala@client.example"), invitation.guests)

        // The same view model class, built with a bundle asking for show-only mode and the
        // invitation's id, loads that invitation instead of a new form.
        val shown = koin.get<InviteGuestViewModel> { parametersOf(bundleOf("showOnlyMode" to true, "invitationId" to invitation.id)) }
        shown.invitation.observeForever { }
        waitFor { shown.invitation.value != null }
        assertEquals(invitation, shown.invitation.value)
        // Done on the finished screen resets the form's status to Idle, so the two view models
        // share that status.
        finished.onDone()
        assertEquals(Status.Idle, form.status.value)
    }

    @Test
    fun anInvitationWithoutGuestsOrEndingBeforeItStartsIsRefusedAndNotSent() {
        val koin = signedInApp()
        val form = koin.get<InviteGuestViewModel>()
        form.status.observeForever { }
        form.onSendClicked()
        // With no guests, the refusal is set at once, without any wait.
        assertEquals(Status.Failed("NoGuests"), form.status.value)

        koin.addGuest("Petr", "petr.novy@client.example")
        // The end is set 30 minutes before the start, which the form must refuse.
        form.dateTo.value = form.dateFrom.value!!.minusMinutes(30)
        form.onSendClicked()
        assertEquals(Status.Failed("EndsBeforeStart"), form.status.value)
        // A refused send keeps the guest that was added.
        assertEquals(listOf("petr.novy@client.example"), form.guests.value!!.map { it.email })
        // Refreshing first makes the list reflect the server now, so the absence of this guest
        // shows nothing was sent.
        val listed = koin.get<GuestRepository>().also { it.refresh() }.items
        waitFor { listed.value != null }
        assertTrue(listed.value!!.none { "petr.novy@client.example" in it.guests })
    }
}
