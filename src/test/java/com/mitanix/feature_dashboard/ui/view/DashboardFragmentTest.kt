/*
 * Checks the signed-in main activity's dashboard tabs against widgets and data from BackendServer,
 * using a very tall screen so many widget rows are laid out at once. Each test starts the activity
 * signed in and waits for the dashboard RecyclerView to show the expected widget headers. It then
 * asserts on bound card texts, or clicks headers, cards and images and waits for the navigation
 * controller to reach the expected destination. Other tests cover the profile tab's access card,
 * the amenities tab's widgets, the site picker reloading the mainboard, and the gallery dialog's
 * layout and close button.
 */
package com.mitanix.feature_dashboard.ui.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import booking.endApp
import booking.signedInApp
import booking.signedInActivity
import booking.waitFor
import com.mitanix.swp.R
import com.mitanix.swp.ui.activity.AppActivity
import androidx.appcompat.app.AlertDialog
import app.dashboard.DashboardRepository
import org.junit.After
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.shadows.ShadowDialog
import repository.SiteRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import repository.AppStateRepository
import state.ApprovalState

/** The first tab of the signed-in app: the mainboard's widgets from the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class DashboardFragmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    @After
    fun tearDown() = endApp()


    /** The dashboard's widget views that show [title] (their headers). */
    private fun AppActivity.widgets(title: String? = null): List<View> {
        // Returns an empty list before the dashboard exists, so callers can poll it.
        val list = findViewById<RecyclerView>(R.id.dashboardRecyclerView) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { widget ->
            val text = widget.findViewById<TextView>(R.id.widget_title)?.text?.toString()
            // Without a title, any child with a non-empty header counts, which drops children that
            // have no header view or an empty one.
            if (title == null) !text.isNullOrEmpty() else text == title
        }
    }

    @Test
    fun theFirstTabListsTheMainboardsWidgetsHighestPositionFirst() {
        val activity = signedInActivity()
        fun titles() = activity.widgets().map { it.findViewById<TextView>(R.id.widget_title).text.toString() }
        val expected = listOf("Events", "My bookings", "info")
        // containsAll passes while other widgets are still loading; the order is checked
        // separately below.
        waitFor { titles().containsAll(expected) }

        // Only the expected titles are kept, so other widgets between them do not affect the order
        // check, and the failure message shows the full list.
        val titles = titles()
        // the stand-in's positions: events 40, bookings 30, the "info" content blocks 20
        assertTrue(titles.toString(), titles.filter { it in expected } == expected)
    }

    @Test
    fun theProfilesAccessCardShowsOnceSignedIn() {
        // the settings that allow access come with the sign-in's loads; the dashboards are fetched again after them
        val activity = signedInActivity()
        // Setting selectedItemId runs the bottom navigation's selection as a tap would, switching
        // to the profile tab.
        activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_profile
        // The access card appears only once the settings from the sign-in loads have arrived, so
        // this waits for the view itself.
        waitFor { activity.findViewById<View>(R.id.pagerAccessCard) != null }
        assertNotNull(activity.findViewById<View>(R.id.pagerAccessCard))
    }

    @Test
    fun aTappedEventCardOpensTheEvent() {
        val activity = signedInActivity()
        fun cards() = activity.widgets("Events").firstOrNull()?.findViewById<RecyclerView>(R.id.widget_recycler_view)
        waitFor { (cards()?.childCount ?: 0) > 0 }
        val card = cards()!!.getChildAt(0)
        // The first card of the Events widget must be the event whose detail is checked below.
        assertEquals("Summer party", card.findViewById<TextView>(R.id.txt_title).text.toString())
        // EventViewHolder: when it starts, then where
        val subtitle = card.findViewById<TextView>(R.id.txt_subtitle).text.toString()
        // The subtitle needs a digit somewhere before " · " and the place name, so the exact date
        // and time format is not pinned.
        assertTrue(subtitle, subtitle.matches(Regex(".*\\d.* · Roof garden")))

        card.performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.eventDetailFragment }
        assertEquals(R.id.eventDetailFragment, activity.navController.currentDestination?.id)
        // The navigation argument eventItemId must be the id of the event on the tapped card.
        assertEquals(31L, activity.navController.currentBackStackEntry?.arguments?.getLong("eventItemId"))
    }

    @Test
    fun newsCompaniesAndContentBlocksShowInTheirHolders() {
        val activity = signedInActivity()
        // Gives the first bound card of the named widget, or null while that widget or card is not
        // there.
        fun card(widget: String) = activity.widgets(widget).firstOrNull()?.findViewById<RecyclerView>(R.id.widget_recycler_view)?.getChildAt(0)
        // Throws if the card or any of the three text views is missing, so it is called only after
        // the wait below.
        fun texts(card: View?) = listOf(R.id.txt_type, R.id.txt_title, R.id.txt_subtitle).map { card!!.findViewById<TextView>(it).text.toString() }
        // All three widgets load independently, so the wait needs a card in each one.
        waitFor { listOf("News", "Companies", "info").all { card(it) != null } }

        // PostViewHolder: the kind's label, the title, the text; CompanyViewHolder: line of business, name, description
        assertEquals(listOf("News", "New bike room opens", "From Monday in the basement."), texts(card("News")))
        // ArticleViewHolder: a content block's title and perex
        assertEquals(listOf("Reception opening hours", "Reception is open 7:00-19:00."),
            listOf(R.id.txt_title, R.id.txt_subtitle).map { card("info")!!.findViewById<TextView>(it).text.toString() })
        // A company card fills the same three views in the order line of business, name,
        // description.
        assertEquals(listOf("Facility management", "Parkview Services", "Runs the building: reception, cleaning, parking."), texts(card("Companies")))
    }

    @Test
    fun theAmenitiesTabShowsTheAmenitiesDashboard() {
        val activity = signedInActivity()
        activity.findViewById<View>(R.id.navigation_amenities).performClick()
        // the stand-in's AMENITIES widgets, not the mainboard's
        waitFor { activity.widgets("Book a space").isNotEmpty() }
        // The destination is the amenities tab itself, and the mainboard's Events widget must be
        // absent, which shows the other dashboard replaced it.
        assertEquals(R.id.navigation_amenities, activity.navController.currentDestination?.id)
        assertTrue(activity.widgets("Book a space").isNotEmpty() && activity.widgets("Events").isEmpty())
    }

    @Test
    fun theMainboardNamesTheSiteAndChoosingAnotherReloadsWithIt() {
        val activity = signedInActivity()
        val line = { activity.findViewById<TextView>(R.id.dashboardSite).text.toString() }
        // Waiting for the Events widget too ensures the first mainboard load has finished before
        // reloads are counted.
        waitFor { line() == "Parkview Offices" && activity.widgets("Events").isNotEmpty() }
        assertEquals("Parkview Offices", line())
        val koin = GlobalContext.get()
        // Starts at -1 because observeForever delivers the current value at once, taking it to 0,
        // so only later deliveries count as reloads.
        var reloads = -1 // the held list comes first
        // The named qualifier selects the mainboard's DashboardRepository instance.
        koin.get<DashboardRepository>(named("DashboardRepositoryMAINBOARD")).liveData.observeForever { reloads++ }

        // Tapping the site line opens an AlertDialog listing the sites, and the item at position
        // 1, the second site, is then chosen.
        activity.findViewById<View>(R.id.dashboardSite).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1L)
        waitFor { line() == "Parkview Garden" }
        assertEquals("Parkview Garden", line())
        val sites = koin.get<SiteRepository>()
        // The chosen site must become the default the repository reports for the current site
        // list.
        assertEquals("5f0c1d2e-0000-4000-8000-000000000002", sites.findDefaultSiteId(sites.sitesLiveData().value))
        // Choosing a site must cause at least one more delivery from the mainboard's repository.
        waitFor { reloads > 0 }
        assertTrue(reloads > 0)
    }

    @Test
    fun theEventsHeaderOpensTheEventListsThroughTheNavigator() {
        val activity = signedInActivity()
        waitFor { activity.widgets("Events").isNotEmpty() }
        // DashboardAdapter -> DashboardPresenter.openEvents -> DashboardNavigator (code 1100)
        activity.widgets("Events").first().findViewById<View>(R.id.widget_title).performClick()
        // Tapping the Events header must reach the event lists screen.
        waitFor { activity.navController.currentDestination?.id == R.id.eventListsFragment }
        assertEquals(R.id.eventListsFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun aGalleryImageOpensTheGalleryWhoseCloseIconClosesIt() {
        val activity = signedInActivity()
        val list = activity.findViewById<RecyclerView>(R.id.dashboardRecyclerView)
        // The gallery view exists only once its widget has been bound.
        waitFor { list.findViewById<View>(R.id.gallery) != null }
        // DashboardAdapter -> DashboardFragment -> WidgetsNavigator.navigateToGallery69: the stand-in's pictures
        list.findViewById<View>(R.id.gallery).performClick()
        // The gallery appears as a dialog, so both the destination and a showing dialog are waited
        // for.
        waitFor { activity.navController.currentDestination?.id == R.id.galleryDialogFragment && ShadowDialog.getLatestDialog()?.isShowing == true }
        val gallery = ShadowDialog.getLatestDialog()
        val title = gallery.findViewById<TextView>(R.id.txt_title)
        val caption = gallery.findViewById<TextView>(R.id.txt_description)
        // A non-zero height means the caption has been laid out, so the positions compared below
        // are real.
        waitFor { caption.text.isNotEmpty() && caption.height > 0 }
        assertEquals("Lobby", title.text.toString())
        // the title under the toolbar, the "1 / 2" caption apart from it
        assertEquals("1 / 2", caption.text.toString())
        val toolbar = gallery.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        // The title must start below the toolbar and must not overlap the caption vertically on
        // either side; the message holds both spans.
        assertTrue("${title.top}-${title.bottom} ${caption.top}-${caption.bottom}", title.top >= toolbar.bottom && (title.bottom <= caption.top || caption.bottom <= title.top))

        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.single { it is android.widget.ImageButton }.performClick()
        // single requires exactly one ImageButton among the toolbar's children; clicking it must
        // bring back the home tab and hide the dialog.
        waitFor { activity.navController.currentDestination?.id == R.id.navigation_home }
        assertEquals(R.id.navigation_home, activity.navController.currentDestination?.id)
        assertTrue(!gallery.isShowing)
    }
}
