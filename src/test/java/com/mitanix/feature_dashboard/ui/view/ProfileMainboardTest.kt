/*
 * Exercises the signed-in profile tab, whose screen is the nav host's primary fragment, looked up
 * again after each navigation because going back builds a new view. One test checks the user card
 * and its round trip to My profile. Another uses the profile dashboard in the view pager, whose
 * user card and invitations header open their own screens. The third first creates invitations
 * over HTTP, a reservation through the use case and a parking reservation through the API, then
 * checks each header's count and the first invitation card's guest and start.
 */
package com.mitanix.feature_dashboard.ui.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import android.text.format.DateUtils
import api.ParkingApi
import booking.endApp
import booking.signedInApp
import com.mitanix.component_access.data.json.request.CreateParkingReservationRequestJson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import repository.SignedInUserRepository
import reservation2.CreateReservation
import reservations.shownTexts
import booking.signedInActivity
import booking.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mitanix.swp.R
import com.mitanix.swp.ui.activity.AppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The profile tab, signed in: the user's card from the back end; a tap on it opens My profile; the profile dashboard's own openers. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class ProfileMainboardTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    @After
    fun tearDown() = endApp()

    @Test
    fun theProfileTabShowsTheSignedInUsersCardItsTapOpensMyProfileAndBackReturnsToTheTab() {
        val activity = profileTab()
        val screen = currentScreen(activity)
        assertEquals(ProfileMainboardFragment::class.java, screen.javaClass)
        val name = screen.requireView().findViewById<TextView>(R.id.txtUserName)
        waitFor { name.text.isNotEmpty() }
        // The name and company shown must be those of the signed-in user the backend returns.
        assertEquals("Jana Novakova", name.text.toString())
        assertEquals("Parkview Services", screen.requireView().findViewById<TextView>(R.id.txtCompany).text.toString())

        screen.requireView().findViewById<View>(R.id.layoutMyProfile).performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.myProfileFragment }
        assertEquals(R.id.myProfileFragment, activity.navController.currentDestination?.id)

        // back on the tab: a new view, with the card and the pager's profile dashboard again
        activity.onBackPressedDispatcher.onBackPressed()
        // The earlier view is gone after leaving the tab, so this waits for both the destination
        // and a fresh pager that shows the invitations header.
        waitFor { activity.navController.currentDestination?.id == R.id.navigation_profile && currentScreen(activity).view?.findViewById<ViewGroup>(R.id.viewPager)?.let { "My invitations" in it.texts() } == true }
        assertEquals("Jana Novakova", currentScreen(activity).requireView().findViewById<TextView>(R.id.txtUserName).text.toString())
        assertTrue("My invitations" in currentScreen(activity).requireView().findViewById<ViewGroup>(R.id.viewPager).texts())
    }

    @Test
    fun theProfileDashboardsUserCardOpensMyProfileAndItsInvitationsHeaderMyInvitations() {
        val activity = profileTab()
        fun pager() = currentScreen(activity).requireView().findViewById<ViewGroup>(R.id.viewPager)
        // The pager fills in asynchronously, so this waits for both the invitations header and its
        // own user card.
        waitFor { "My invitations" in pager().texts() && pager().findViewById<View>(R.id.layoutMyProfile) != null }

        pager().findViewById<View>(R.id.layoutMyProfile).performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.myProfileFragment }
        assertEquals(R.id.myProfileFragment, activity.navController.currentDestination?.id)

        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.navController.currentDestination?.id == R.id.navigation_profile && currentScreen(activity).view != null && "My invitations" in pager().texts() }
        // Walks the whole pager tree to find the TextView whose text is the header and clicks it.
        pager().views().first { (it as? TextView)?.text == "My invitations" }.performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.myInvitationListFragment }
        assertEquals(R.id.myInvitationListFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun theProfileDashboardsHeadersCountTheirItemsAndAnInvitationsCardNamesItsGuestsAndStart() {
        // besides the seeded booking: two invitations, a reservation and a parking spot
        val koin = signedInApp()
        val backend = BackendServer.shared()
        // Posts two one-day invitations, each with one guest, straight to the backend with its
        // access token; each response is closed without being read.
        listOf("2030-01-10" to "eva.mala@client.example", "2030-01-11" to "petr.novy@client.example").forEach { (day, guest) ->
            OkHttpClient().newCall(Request.Builder().url(backend.url() + "invitations").header("Authorization", "Bearer " + backend.accessToken())
                .post("""{"from":"${day}T09:00:00Z","to":"${day}T17:00:00Z","guests":[{"email":"$guest"}]}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        }
        // Tomorrow at 9:00 local time, so the reservation lies in the future.
        val day = org.joda.time.DateTime.now().plusDays(1).withTime(9, 0, 0, 0)
        var made: CreateReservation.CreateResult? = null
        // execute reports through a callback, so made is polled until the callback has set it.
        koin.get<CreateReservation>().execute(CreateReservation.Input(day.toString(), day.plusHours(1).toString(), 21L, 0L)) { made = it }
        waitFor { made != null }
        // The signed-in user's uuid, which the parking API takes as its first argument.
        val me = koin.get<SignedInUserRepository>().liveData.value!!.uuid!!
        // The parking slot runs from five to six days after the reservation's start; the call's
        // result is not checked.
        koin.get<ParkingApi>().createParkingReservation(me, CreateParkingReservationRequestJson("sp000000-0000-4000-8000-000000000019",
            day.plusDays(5).toString(), day.plusDays(6).toString())).execute()

        val activity = profileTab()
        fun pager() = currentScreen(activity).requireView().findViewById<ViewGroup>(R.id.viewPager)
        // each header, then its count
        fun counts() = listOf("My invitations", "My reservations", "My parking", "My bookings").map { header -> pager().shownTexts().dropWhile { it != header }.take(2) }
        // For each header, counts takes the header and the text that follows it. The expected
        // numbers are two invitations, one reservation, one parking reservation and the one seeded
        // booking.
        waitFor { counts().map { it.getOrNull(1) } == listOf("2", "1", "1", "1") }
        assertEquals(listOf(listOf("My invitations", "2"), listOf("My reservations", "1"), listOf("My parking", "1"), listOf("My bookings", "1")), counts())

        // The first invitation's start, formatted from its UTC instant with date, time and
        // abbreviated month flags in the activity's settings.
        val start = DateUtils.formatDateTime(activity, java.time.Instant.parse("2030-01-10T09:00:00Z").toEpochMilli(),
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_ABBREV_MONTH)
        // After the invitations header and its count come the first card's guest and its start.
        assertEquals(listOf("eva.mala@client.example", start), pager().shownTexts().dropWhile { it != "My invitations" }.drop(2).take(2))
    }

    private fun profileTab(): AppActivity {
        // WorkManager (My profile's photo upload) on this test's application, which the manifest does not start here
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        // Clearing the delegate first lets initialisation run in every test without an
        // already-initialised error.
        androidx.work.WorkManager.initialize(androidx.test.core.app.ApplicationProvider.getApplicationContext(), androidx.work.Configuration.Builder().build())
        val activity = signedInActivity()
        // Setting selectedItemId switches to the profile tab without a tap.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_profile
        waitFor { activity.navController.currentDestination?.id == R.id.navigation_profile }
        return activity
    }

    /**
     * The nav host's primary navigation fragment is the current destination's fragment, and each
     * !! fails at once if the host or that fragment is missing.
     */
    private fun currentScreen(activity: AppActivity) = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!

    /**
     * Depth-first with each view before its children, so collected texts follow the order of the
     * view tree.
     */
    private fun View.views(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).views() } } ?: emptyList())

    /**
     * Keeps only TextViews' texts, so a header and its count come out next to each other when laid
     * out that way.
     */
    private fun View.texts() = views().mapNotNull { (it as? TextView)?.text?.toString() }
}
