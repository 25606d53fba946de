package com.mitanix.feature_dashboard.ui.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import booking.endApp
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
        assertEquals("Jana Novakova", name.text.toString())
        assertEquals("Parkview Services", screen.requireView().findViewById<TextView>(R.id.txtCompany).text.toString())

        screen.requireView().findViewById<View>(R.id.layoutMyProfile).performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.myProfileFragment }
        assertEquals(R.id.myProfileFragment, activity.navController.currentDestination?.id)

        // back on the tab: a new view, with the card and the pager's profile dashboard again
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.navController.currentDestination?.id == R.id.navigation_profile && currentScreen(activity).view?.findViewById<ViewGroup>(R.id.viewPager)?.let { "My invitations" in it.texts() } == true }
        assertEquals("Jana Novakova", currentScreen(activity).requireView().findViewById<TextView>(R.id.txtUserName).text.toString())
        assertTrue("My invitations" in currentScreen(activity).requireView().findViewById<ViewGroup>(R.id.viewPager).texts())
    }

    @Test
    fun theProfileDashboardsUserCardOpensMyProfileAndItsInvitationsHeaderMyInvitations() {
        val activity = profileTab()
        fun pager() = currentScreen(activity).requireView().findViewById<ViewGroup>(R.id.viewPager)
        waitFor { "My invitations" in pager().texts() && pager().findViewById<View>(R.id.layoutMyProfile) != null }

        pager().findViewById<View>(R.id.layoutMyProfile).performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.myProfileFragment }
        assertEquals(R.id.myProfileFragment, activity.navController.currentDestination?.id)

        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.navController.currentDestination?.id == R.id.navigation_profile && currentScreen(activity).view != null && "My invitations" in pager().texts() }
        pager().views().first { (it as? TextView)?.text == "My invitations" }.performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.myInvitationListFragment }
        assertEquals(R.id.myInvitationListFragment, activity.navController.currentDestination?.id)
    }

    private fun profileTab(): AppActivity {
        // WorkManager (My profile's photo upload) on this test's application, which the manifest does not start here
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        androidx.work.WorkManager.initialize(androidx.test.core.app.ApplicationProvider.getApplicationContext(), androidx.work.Configuration.Builder().build())
        val activity = signedInActivity()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_profile
        waitFor { activity.navController.currentDestination?.id == R.id.navigation_profile }
        return activity
    }

    private fun currentScreen(activity: AppActivity) = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!

    private fun View.views(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).views() } } ?: emptyList())

    private fun View.texts() = views().mapNotNull { (it as? TextView)?.text?.toString() }
}
