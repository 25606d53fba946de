/*
 * Tests the guest invitation flow in AppActivity. After sign-in, the form is opened with
 * DashboardNavigator.navigateTo42 and guests are added. Times are picked through the date and time
 * picker dialogs, and sending moves to the finished screen. screen() waits for a destination and
 * returns the shown fragment's view binding, cast to the type the caller names, so views are read
 * through the generated bindings. After sending, the test reads the server's invitations directly
 * with the app's OkHttpClient to check the stored start time, then opens the user's invitation
 * list and checks its first row.
 */
package com.mitanix.feature_invite

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.navigation.DashboardNavigator
import backend.BackendServer
import booking.endApp
import booking.signedInApp
import booking.waitFor
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.feature_invite.databinding.FragmentInviteGuestBinding
import com.mitanix.feature_invite.databinding.FragmentInviteGuestFinishedBinding
import com.mitanix.swp.R
import com.mitanix.swp.ui.activity.AppActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.joda.time.LocalDate
import org.joda.time.DateTime
import org.joda.time.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import profile.databinding.MyInvitationListBinding

/** The invite form and its finished screen, opened by the navigator's code 42 in the main activity, sending to the stand-in. */
@RunWith(RobolectricTestRunner::class)
class InviteGuestScreensTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    @After
    fun tearDown() = endApp()

    private lateinit var activity: AppActivity

    @Suppress("UNCHECKED_CAST")
    private fun <B> screen(destination: Int): B {
        waitFor { activity.navController.currentDestination?.id == destination }
        assertEquals(destination, activity.navController.currentDestination?.id)
        // The fragment shown by the nav host is its primary navigation fragment, and it must be a
        // BaseFragment so that its binding can be read.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as BaseFragment<*>
        return fragment.binding as B
    }

    /** Picks [day] at [hour]:00 through the button's day and time pickers. */
    private fun pick(button: Button, day: LocalDate, hour: Int) {
        button.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // DatePickerDialog counts months from 0, while Joda's monthOfYear runs from 1 to 12,
            // so March (3) is passed as 2.
            updateDate(day.year, day.monthOfYear - 1, day.dayOfMonth)
            // Confirming the date leads to a time picker, which the next step expects as the
            // latest dialog.
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        waitFor { true }
        (ShadowDialog.getLatestDialog() as TimePickerDialog).run {
            // Minutes are always 0, so the chosen time is exactly the given hour.
            updateTime(hour, 0)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        waitFor { true }
    }

    private fun FragmentInviteGuestBinding.addGuest(name: String, email: String) {
        inputGuestName.setText(name)
        inputGuestEmail.setText(email)
        btnAddGuest.performClick()
    }

    @Test
    fun anInvitationForTwoGuestsAtAChosenTimeIsSentShownAndListedWhatTheFormRefusesIsShown() {
        val koin = signedInApp()
        activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        koin.get<DashboardNavigator>().navigateTo42()
        var form = screen<FragmentInviteGuestBinding>(R.id.inviteGuestFragment)

        // An empty name is refused with a message, and no guest is added.
        form.addGuest("", "eva.mala@client.example")
        assertEquals("Please enter the guest's name.", form.txtGuestError.text.toString())
        // The expected rows show the surname only on the first guest, so it does not carry over
        // into the second add.
        form.inputGuestSurname.setText("Mala")
        form.addGuest("Eva", "eva.mala@client.example")
        form.addGuest("Petr", "petr.novy@client.example")
        assertEquals("", form.txtGuestError.text.toString())
        // Each guest row is a LinearLayout whose first child is a TextView in the form "name ·
        // email".
        assertEquals(listOf("Eva Mala · eva.mala@client.example", "Petr · petr.novy@client.example"),
            (0 until form.layoutGuests.childCount).map { ((form.layoutGuests.getChildAt(it) as LinearLayout).getChildAt(0) as TextView).text.toString() })

        // Yesterday from 9 to 11 lies in the past, so sending is refused with the status message.
        val yesterday = LocalDate.now().minusDays(1)
        pick(form.btnDateFrom, yesterday, 9)
        pick(form.btnDateTo, yesterday, 11)
        form.btnSendInvite.performClick()
        assertEquals("The visit is already over: choose a time to come.", form.txtInviteStatus.text.toString())
        // left and opened again: the new form shows no earlier refusal
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.navController.currentDestination?.id != R.id.inviteGuestFragment }
        koin.get<DashboardNavigator>().navigateTo42()
        form = screen(R.id.inviteGuestFragment)
        assertEquals("", form.txtInviteStatus.text.toString())

        // A visit two days ahead, from 10 to 12, can be sent.
        val day = LocalDate.now().plusDays(2)
        pick(form.btnDateFrom, day, 10)
        pick(form.btnDateTo, day, 12)
        assertTrue(form.btnDateFrom.text.toString(), form.btnDateFrom.text.startsWith("From: "))
        form.btnSendInvite.performClick()
        val finished = screen<FragmentInviteGuestFinishedBinding>(R.id.inviteGuestFinishedFragment)
        assertEquals("Invitation sent to: eva.mala@client.example, petr.novy@client.example", finished.txtInvited.text.toString())

        val stored = koin.get<OkHttpClient>().newCall(Request.Builder().url(BackendServer.shared().url() + "invitations").build()).execute().body!!.string()
        assertTrue(stored, stored.contains("petr.novy@client.example"))
        // Takes the first "from" value in the stored JSON. It is compared as an instant in
        // milliseconds with 10:00 local time on the chosen day, so how the string writes its
        // offset does not matter.
        val from = Regex("\"from\":\"([^\"]+)\"").find(stored)!!.groupValues[1]
        assertEquals(day.toDateTime(LocalTime(10, 0)).millis, DateTime.parse(from).millis)

        finished.btnInviteDone.performClick()
        waitFor { activity.navController.currentDestination?.id != R.id.inviteGuestFinishedFragment }
        koin.get<DashboardNavigator>().navigateTo(R.id.myInvitationListFragment)
        val list = screen<MyInvitationListBinding>(R.id.myInvitationListFragment)
        waitFor { (list.invitationList.adapter?.itemCount ?: 0) > 0 }
        // Measuring and laying the list out makes its first row exist as a child view.
        list.invitationList.measure(0, 0)
        list.invitationList.layout(0, 0, 1000, 1000)
        // The expected start is formatted in the activity's locale with date, time and abbreviated
        // month, the same fields the list row is expected to show.
        val start = android.text.format.DateUtils.formatDateTime(activity, day.toDateTime(LocalTime(10, 0)).millis,
            android.text.format.DateUtils.FORMAT_SHOW_DATE or android.text.format.DateUtils.FORMAT_SHOW_TIME or android.text.format.DateUtils.FORMAT_ABBREV_MONTH)
        assertEquals("eva.mala@client.example, petr.novy@client.example · $start", (list.invitationList.getChildAt(0) as TextView).text.toString())
    }
}
