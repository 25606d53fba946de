package com.mitanix.feature_dashboard.ui.view

import android.widget.TextView
import backend.BackendServer
import booking.endApp
import booking.signedInApp
import booking.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mitanix.swp.R
import com.mitanix.swp.ui.activity.AppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The profile tab, signed in: the user's card from the back end; a tap on it opens My profile, and back shows the tab again. */
@RunWith(RobolectricTestRunner::class)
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
    fun theProfileTabShowsTheSignedInUsersCardAndItsTapOpensMyProfile() {
        // WorkManager (My profile's photo upload) on this test's application, which the manifest does not start here
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        androidx.work.WorkManager.initialize(androidx.test.core.app.ApplicationProvider.getApplicationContext(), androidx.work.Configuration.Builder().build())
        signedInApp()
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_profile
        waitFor { activity.navController.currentDestination?.id == R.id.navigation_profile }
        val screen = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!
        assertEquals(ProfileMainboardFragment::class.java, screen.javaClass)
        val name = screen.requireView().findViewById<TextView>(R.id.txtUserName)
        waitFor { name.text.isNotEmpty() }
        assertEquals("Jana Novakova", name.text.toString())
        assertEquals("Parkview Services", screen.requireView().findViewById<TextView>(R.id.txtCompany).text.toString())

        screen.requireView().findViewById<android.view.View>(R.id.layoutMyProfile).performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.myProfileFragment }
        assertEquals(R.id.myProfileFragment, activity.navController.currentDestination?.id)

        // back: the profile tab's view is made again, its pager with a new adapter
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.navController.currentDestination?.id == R.id.navigation_profile }
        assertEquals(R.id.navigation_profile, activity.navController.currentDestination?.id)
    }
}
