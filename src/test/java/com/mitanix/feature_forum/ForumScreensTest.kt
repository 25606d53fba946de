/*
 * Tests the forum screens in AppActivity. start() sets up WorkManager for this test's application,
 * signs in and launches the activity. Screens are opened through DashboardNavigator.navigateTo904
 * or from Home's Community widget. Helpers find that widget by scrolling the dashboard's
 * RecyclerView, force a layout on lists so their rows exist as child views, and wait on the
 * NavController's destination before reading views by id. The tests cover the title check and
 * publishing, commenting, finding the new post on Home, ending one's own market item, being
 * refused on another item, and redeeming a special offer once.
 */
package com.mitanix.feature_forum

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.navigation.DashboardNavigator
import backend.BackendServer
import booking.endApp
import booking.signedInApp
import booking.waitFor
import com.mitanix.swp.R
import com.mitanix.swp.ui.activity.AppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import reservations.shownTexts
import reservations.tap

/** The forum's screens opened by the navigator's codes and the dashboard's openers in the main activity, on the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ForumScreensTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    @After
    fun tearDown() = endApp()

    private lateinit var koin: Koin
    private lateinit var activity: AppActivity

    private fun start() {
        // WorkManager (ForumSubmitter's photo uploads) on this test's application
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(ApplicationProvider.getApplicationContext(), Configuration.Builder().build())
        koin = signedInApp()
        // signedInApp runs before the activity is built, so the screens open signed in.
        activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    }

    /**
     * Returns null while no view with that id is on screen.
     */
    private fun text(id: Int) = activity.findViewById<TextView>(id)?.text?.toString()

    private fun awaitScreen(destination: Int) {
        waitFor { activity.navController.currentDestination?.id == destination }
        assertEquals(destination, activity.navController.currentDestination?.id)
    }

    /**
     * Measuring and laying the list out at a fixed 1000×3000 size makes the RecyclerView create
     * child rows without a real window. Only the rows that fit become children. Every row must be
     * a TextView, or the cast fails.
     */
    private fun rows(): List<TextView> {
        val list = activity.findViewById<RecyclerView>(R.id.forum_list)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 3000)
        return (0 until list.childCount).map { list.getChildAt(it) as TextView }
    }

    /** Home's Community widget (the seeded mainboard's): its header opens the list of every kind, its cards their items. */
    private fun community(): View {
        // back to Home, as a user goes
        repeat(3) { if (activity.navController.currentDestination?.id != R.id.navigation_home) activity.onBackPressedDispatcher.onBackPressed().also { waitFor { true } } }
        awaitScreen(R.id.navigation_home)
        val widgets = activity.findViewById<RecyclerView>(R.id.dashboardRecyclerView)
        // Searches again on every call, because the recycled children change as the list scrolls.
        fun widget() = (0 until widgets.childCount).map { widgets.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.widget_title)?.text?.toString() == "Community" }
        // scrolled down, from the top again at the end (the widget shows once its items have loaded)
        waitFor { widget() != null || run { if (widgets.canScrollVertically(1)) widgets.scrollBy(0, 100) else widgets.scrollToPosition(0); false } }
        return widget()!!
    }

    private fun openFromHome(title: String) {
        val cards = community().findViewById<RecyclerView>(R.id.widget_recycler_view)
        // The cards scroll horizontally, 200 px for each failed check, until the title is among
        // the shown texts.
        waitFor { title in cards.shownTexts() || run { cards.scrollBy(200, 0); false } }
        cards.tap(title)
        awaitScreen(R.id.forumDetailFragment)
        waitFor { text(R.id.txt_forum_item_title) == title }
        assertEquals(title, text(R.id.txt_forum_item_title))
    }

    private fun openFromCommunity(title: String) {
        community().tap("Community")
        awaitScreen(R.id.forumListFragment)
        // Rows are matched by prefix, because a row's text continues after the post title.
        waitFor { rows().any { it.text.startsWith(title) } }
        rows().first { it.text.startsWith(title) }.performClick()
        awaitScreen(R.id.forumDetailFragment)
        waitFor { text(R.id.txt_forum_item_title) == title }
        assertEquals(title, text(R.id.txt_forum_item_title))
    }

    @Test
    fun aPostWithATitleIsPublishedOpenedCommentedAndListedOneWithoutIsRefused() {
        start()
        // navigateTo904 opens the form for creating a post.
        koin.get<DashboardNavigator>().navigateTo904()
        awaitScreen(R.id.createForumPostFragment)
        activity.findViewById<EditText>(R.id.input_forum_description).setText("A blue one, at the reception.")
        // Sending without a title keeps the form open and shows the error text instead.
        activity.findViewById<View>(R.id.btn_forum_send).performClick()
        waitFor { text(R.id.txt_forum_error)!!.isNotEmpty() }
        assertEquals("Please enter a title.", text(R.id.txt_forum_error))

        activity.findViewById<EditText>(R.id.input_forum_title).setText("Umbrella found")
        activity.findViewById<View>(R.id.btn_forum_send).performClick()
        // A successful send moves to the new post's detail screen.
        awaitScreen(R.id.forumDetailFragment)
        waitFor { text(R.id.txt_forum_item_title) == "Umbrella found" }
        assertEquals("A blue one, at the reception.", text(R.id.txt_forum_item_text))
        assertEquals("Jana Novakova", text(R.id.txt_forum_item_author))

        activity.findViewById<EditText>(R.id.input_forum_comment).setText("It is mine, thanks!")
        activity.findViewById<View>(R.id.btn_forum_comment).performClick()
        val comments = { activity.findViewById<ViewGroup>(R.id.layout_forum_comments) }
        // Each comment is added as one child view, in the form "author: text".
        waitFor { comments().childCount == 1 }
        assertEquals("Jana Novakova: It is mine, thanks!", (comments().getChildAt(0) as TextView).text.toString())

        // the new post shows on Home's Community widget and its card opens it
        openFromHome("Umbrella found")
    }

    @Test
    fun theAuthorEndsHerMarketItemNotAnothersAndASpecialOfferIsRedeemedOnce() {
        start()
        koin.get<DashboardNavigator>().navigateTo904()
        awaitScreen(R.id.createForumPostFragment)
        activity.findViewById<EditText>(R.id.input_forum_title).setText("Desk lamp")
        activity.findViewById<EditText>(R.id.input_forum_description).setText("Free to a good home.")
        // Checking the market box makes the post a market item, and its detail then offers "Mark
        // as ended".
        activity.findViewById<CheckBox>(R.id.check_forum_market).isChecked = true
        activity.findViewById<View>(R.id.btn_forum_send).performClick()
        awaitScreen(R.id.forumDetailFragment)
        waitFor { text(R.id.btn_forum_item_action) == "Mark as ended" }
        activity.findViewById<View>(R.id.btn_forum_item_action).performClick()
        waitFor { text(R.id.txt_forum_item_state) == "Ended" }
        assertEquals("Ended", text(R.id.txt_forum_item_state))
        // Once the item has ended, the action button is hidden.
        assertFalse(activity.findViewById<View>(R.id.btn_forum_item_action).isShown)

        // This item comes from the server's data, and the same action on it must fail with the
        // generic error.
        openFromCommunity("Selling a city bike")
        activity.findViewById<View>(R.id.btn_forum_item_action).performClick()
        waitFor { text(R.id.txt_forum_item_error)!!.isNotEmpty() }
        assertEquals("That could not be done.", text(R.id.txt_forum_item_error))

        // A special offer shows "Redeem". After redeeming, its state reads "Redeemed" and the
        // button is hidden, so it cannot be redeemed again.
        openFromCommunity("10 % off at the cafe")
        assertEquals("Redeem", text(R.id.btn_forum_item_action))
        activity.findViewById<View>(R.id.btn_forum_item_action).performClick()
        waitFor { text(R.id.txt_forum_item_state) == "Redeemed" }
        assertEquals("Redeemed", text(R.id.txt_forum_item_state))
        assertFalse(activity.findViewById<View>(R.id.btn_forum_item_action).isShown)
    }
}
