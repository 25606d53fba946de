/*
 * Signs in, starts WorkManager and an AppActivity, then opens the profile screens through
 * DashboardNavigator and reads each one through the binding of the fragment the nav host shows.
 * The edit tests type into the edit screen and compare the result with what UserApi reads from the
 * server. The invitations test posts an invitation straight to the server, then checks the list
 * and the button that opens a new invitation.
 */
package com.mitanix.feature_profile.ui.view

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.api.UserApi
import backend.BackendServer
import booking.endApp
import booking.signedInApp
import booking.waitFor
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.swp.R
import com.mitanix.swp.ui.activity.AppActivity
import app.navigation.DashboardNavigator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import profile.databinding.EditMyProfileBinding
import profile.databinding.MyInvitationListBinding
import profile.databinding.MyProfileBinding
import repository.SignedInUserRepository

/** My profile, its edit screen and my invitations, opened by the profile navigator in the app's graph, on the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MyProfileScreensTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    /**
     * Both are set by start, which each test must call before any helper below.
     */
    private lateinit var koin: Koin
    private lateinit var activity: AppActivity

    /**
     * Clears any WorkManager left set, so initialize can run again on this test's application. The
     * app is signed in before the activity is built, so the activity starts signed in.
     */
    private fun start() {
        // WorkManager (the photo upload of my profile) on this test's application
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(ApplicationProvider.getApplicationContext(), Configuration.Builder().build())
        koin = signedInApp()
        activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = endApp()

    /** The binding of the screen at [destination], once the graph shows it. */
    @Suppress("UNCHECKED_CAST")
    private fun <B> screen(destination: Int): B {
        waitFor { activity.navController.currentDestination?.id == destination }
        assertEquals(destination, activity.navController.currentDestination?.id)
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as BaseFragment<*>
        return fragment.binding as B
    }

    /**
     * Reads the phone held on the server now, through a direct call rather than any cached
     * repository.
     */
    private fun serverPhone() = koin.get<UserApi>().getCurrentUser().execute().body()!!.user.phone

    private fun openEditScreen(): EditMyProfileBinding {
        koin.get<DashboardNavigator>().openMyProfile(null)
        val profile = screen<MyProfileBinding>(R.id.myProfileFragment)
        // The title is empty until the user has loaded, then must show the signed-in user's full
        // name.
        waitFor { profile.titleText.text.isNotEmpty() }
        assertEquals("Jana Novakova", profile.titleText.text.toString())
        profile.infoCard.performClick()
        val edit = screen<EditMyProfileBinding>(R.id.editMyProfileFragment)
        // The edit form is ready once its email has been filled from the profile.
        waitFor { edit.emailInput.text?.isNotEmpty() == true }
        return edit
    }

    @Test
    fun aSavedPhoneGoesToTheBackEndAndMyProfileReadsItBack() {
        start()
        val edit = openEditScreen()
        // Save stays disabled until something is changed.
        assertFalse(edit.saveButton.isEnabled)

        // The phone is typed with a leading and a trailing space. The assertions below expect it
        // stored without them, as +420 777 123 456.
        edit.phoneInput.setText(" +420 777 123 456 ")
        waitFor { edit.saveButton.isEnabled }
        edit.saveButton.performClick()

        // Saving must return to the profile screen, which this waits for.
        screen<MyProfileBinding>(R.id.myProfileFragment)
        assertEquals("+420 777 123 456", serverPhone())
        // The signed-in user's repository must hold the new phone too, not only the server.
        assertEquals("+420 777 123 456", koin.get<SignedInUserRepository>().liveData.value?.phone)
    }

    @Test
    fun anEmptyRequiredFieldIsNotSaved() {
        start()
        val edit = openEditScreen()
        val savedPhone = serverPhone()
        // The phone is changed as well, so a save, if it happened, would show on the server.
        edit.phoneInput.setText("+420 777 000 111")
        edit.emailInput.setText("")
        // An empty email must disable save, even with another field changed.
        waitFor { !edit.saveButton.isEnabled }

        // The click is still made, so the test covers the case where it reaches the screen anyway.
        edit.saveButton.performClick()
        // Gives a request, if one were sent, time to reach the server before the checks.
        Thread.sleep(300)
        waitFor { true }

        assertEquals(R.id.editMyProfileFragment, activity.navController.currentDestination?.id)
        assertEquals(savedPhone, serverPhone())
    }

    @Test
    fun myInvitationsListsTheSentInvitationAndTheButtonOpensANewOne() {
        start()
        val body = """{"from":"2026-12-20T09:00:00+01:00","to":"2026-12-20T12:00:00+01:00","guests":[{"email":"petr@guest.example"}]}"""
        // The invitation is posted directly to the server's invitations endpoint with the app's
        // OkHttpClient. The response is closed at once, since only the stored invitation matters.
        koin.get<OkHttpClient>().newCall(Request.Builder().url(BackendServer.shared().url() + "invitations")
            .post(body.toRequestBody("application/json".toMediaType())).build()).execute().close()

        koin.get<DashboardNavigator>().navigateTo(R.id.myInvitationListFragment)
        val list = screen<MyInvitationListBinding>(R.id.myInvitationListFragment)
        // Waits until the adapter holds at least one invitation before laying out.
        waitFor { (list.invitationList.adapter?.itemCount ?: 0) > 0 }
        // A manual measure and layout, so the list creates its row views.
        list.invitationList.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        list.invitationList.layout(0, 0, 1000, 1000)
        assertTrue((list.invitationList.getChildAt(0) as TextView).text.startsWith("petr@guest.example"))

        // The coordinator layout's second child is taken as the new-invitation button, which must
        // lead to the invite screen.
        list.coordinatorLayout.getChildAt(1).performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.inviteGuestFragment }
        assertEquals(R.id.inviteGuestFragment, activity.navController.currentDestination?.id)
    }
}
