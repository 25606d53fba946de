package com.mitanix.swp.ui.activity

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mitanix.swp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class)
class AppActivityTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun mainScreenShowsBottomNavigationWithItsTabsAndTheFirstTab() {
        val controller = Robolectric.buildActivity(AppActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        val activity = controller.get()

        val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        assertEquals(View.VISIBLE, bottomNav.visibility)
        val items = (0 until bottomNav.menu.size()).map { bottomNav.menu.getItem(it) }
        assertEquals(
            listOf(R.id.navigation_home, R.id.navigation_amenities, R.id.navigation_central, R.id.navigation_about, R.id.navigation_profile),
            items.map { it.itemId },
        )
        assertTrue(items.all { it.isVisible })
        // Signed out: the profile tab offers sign-in.
        assertEquals("Sign in", bottomNav.menu.findItem(R.id.navigation_profile).title.toString())

        // The first tab is the graph's start and is shown and checked.
        assertEquals(R.id.navigation_home, activity.navController.currentDestination?.id)
        assertEquals(R.id.navigation_home, bottomNav.selectedItemId)
        assertNotNull(activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment)

        // Tapping a tab opens its destination.
        bottomNav.selectedItemId = R.id.navigation_about
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.navigation_about, activity.navController.currentDestination?.id)
        assertNotNull(ApplicationProvider.getApplicationContext())
    }
}
