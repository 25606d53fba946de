package com.mitanix.feature_dashboard.ui.view

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import booking.endApp
import booking.signedInApp
import booking.waitFor
import com.mitanix.swp.R
import com.mitanix.swp.ui.activity.AppActivity
import org.junit.After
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
@Config(qualifiers = "w400dp-h2400dp")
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

    @Test
    fun theFirstTabListsTheMainboardsWidgetsHighestPositionFirst() {
        // approved, as the code sign-in leaves the user (bookings wait for approval)
        val app = signedInApp().get<AppStateRepository>()
        app.setState(app.liveData.value!!.copy(approvalState = ApprovalState.VERIFIED))
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        fun titles(): List<String> {
            val list = activity.findViewById<RecyclerView>(R.id.dashboardRecyclerView) ?: return emptyList()
            return (0 until list.childCount).mapNotNull { i ->
                list.getChildAt(i).findViewById<TextView>(R.id.widget_title)?.text?.toString()?.takeIf { it.isNotEmpty() }
            }
        }
        val expected = listOf("Events", "My bookings", "info")
        waitFor { titles().containsAll(expected) }

        val titles = titles()
        // the stand-in's positions: events 40, bookings 30, the "info" content blocks 20
        assertTrue(titles.toString(), titles.filter { it in expected } == expected)
    }
}
