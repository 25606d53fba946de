package dashboard

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import booking.endApp
import booking.signedInApp
import booking.waitFor
import com.mitanix.swp.R
import com.mitanix.swp.ui.activity.AppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import repository.AppStateRepository
import state.ApprovalState

/** The widgets of the signed-in first tab that have holders of their own, on the back-end stand-in's data. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class DashboardWidgetsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    @After
    fun tearDown() = endApp()

    private fun signedInActivity(): AppActivity {
        val app = signedInApp().get<AppStateRepository>()
        app.setState(app.liveData.value!!.copy(approvalState = ApprovalState.VERIFIED))
        return Robolectric.buildActivity(AppActivity::class.java).setup().get()
    }

    private fun RecyclerView?.texts(id: Int): List<String> =
        if (this == null) emptyList() else (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun thePublicTransportWidgetShowsTheNextDepartures() {
        val activity = signedInActivity()
        fun lines() = activity.findViewById<RecyclerView>(R.id.recyclerTransports).texts(R.id.txtTransportLine)
        waitFor { lines().size == 3 }

        assertEquals(setOf("22", "135", "A"), lines().toSet())
        val times = activity.findViewById<RecyclerView>(R.id.recyclerTransports).texts(R.id.txtTransportTime)
        // line 135 runs 2 minutes late
        assertEquals(times.toString(), 1, times.count { it.matches(Regex("\\d\\d:\\d\\d \\+2 min")) })
    }
}
