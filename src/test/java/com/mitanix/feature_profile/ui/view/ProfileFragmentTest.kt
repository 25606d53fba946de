/*
 * Shows the profile fragment in a set-up AppActivity for the signed-in user of the test back end
 * and checks the header. It checks the user's name and company from the view model, initials in
 * place of a missing photo, the placeholder in the company logo view once its image fails to load,
 * and the contact card starting a VIEW intent for the company contact link. The back end is
 * restarted once for the class, and the app is ended after each test.
 */
package com.mitanix.feature_profile.ui.view

import android.content.Intent
import android.view.View
import android.widget.ImageView
import backend.BackendServer
import booking.endApp
import booking.signedInApp
import booking.waitFor
import com.mitanix.swp.ui.activity.AppActivity
import org.junit.After
import res.AccessCardProvider
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The profile header on the signed-in stand-in user (users/me through the app's Koin and repositories). */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {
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
    fun headerShowsTheUsersCompanyAndInitialsAndTheContactCardOpensTheContactLink() {
        signedInApp()
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val fragment = ProfileFragment()
        // commitNow adds the fragment synchronously, so its views exist at once. The user arrives
        // later, hence the wait on the view model's value.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitFor { fragment.viewModel.user.value != null }

        val user = fragment.viewModel.user.value!!
        assertEquals("Jana Novakova", user.fullName)
        assertEquals("Parkview Services", user.company?.name)
        assertEquals("https://www.vendor.example/parkview/logo.png", user.company?.logo?.url)
        // no photo: the initials stand in its place
        assertEquals(View.VISIBLE, fragment.binding.txtInitials.visibility)
        // the logo's host can't be reached: once the attempt fails the placeholder fills the view
        val logo = fragment.requireView().findViewById<ImageView>(AccessCardProvider.img_company)
        // The scale type becomes CENTER_CROP only once the placeholder is set, so the test waits
        // for it.
        waitFor { logo.scaleType == ImageView.ScaleType.CENTER_CROP }
        assertEquals(ImageView.ScaleType.CENTER_CROP, logo.scaleType)

        fragment.binding.cardViewContacts.performClick()
        // Robolectric records the click's intent on the application instead of starting it, and
        // nextStartedActivity takes it from that queue.
        val opened = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.vendor.example/parkview/contacts", opened.dataString)
    }
}
