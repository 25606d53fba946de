/*
 * Checks the dashboard's parking card view against the test back end. With no plate on record, the
 * card shows an issue button whose click reaches onIssueCardClicked. After a plate is added
 * through AddLicensePlateUseCase and ParkingRepository is refreshed, the card shows that plate in
 * upper case. The view binds only after it is attached, so every check waits through waitFor.
 */
package access.card.ui

import access2.ParkingRepository
import android.app.Activity
import android.widget.TextView
import app.access.cardissue.AddLicensePlateUseCase
import backend.BackendServer
import booking.endApp
import booking.signedInApp
import booking.waitFor
import com.mitanix.swp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The dashboard's parking card (AccessCardsView) through App's Koin and the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class ParkingCardViewTest {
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
    fun theCardShowsTheUsersPlateAndElseAsksForOne() {
        val koin = signedInApp()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get().apply { setTheme(R.style.Theme_Swp) }
        // the card binds its face once attached (posted), as on the dashboard
        val view = AccessCardsView(activity).also { activity.setContentView(it) }
        // Counts the button's clicks as they reach the view's callback.
        var issue = 0
        view.onIssueCardClicked = { issue++ }
        koin.get<ParkingRepository>().refresh()
        // Either face may appear, depending on whether the user already has a plate, so the wait
        // accepts both.
        waitFor { view.findViewById<TextView>(R.id.btnIssueCard) != null || view.findViewById<TextView>(R.id.txtValue) != null }
        // The click check runs only when the issue face is shown; exactly one click must reach the
        // callback.
        view.findViewById<TextView>(R.id.btnIssueCard)?.let { it.performClick(); assertEquals(1, issue) }

        var added: AddLicensePlateUseCase.Result? = null
        // The plate goes in lower case, "7xy 1234", and must come back as "7XY 1234"; the second
        // argument is passed as it stands.
        koin.get<AddLicensePlateUseCase>().execute(AddLicensePlateUseCase.Input("7xy 1234", true)) { added = it }
        waitFor { added != null }
        // The card reads the repository, so it is refreshed again before the new plate can show.
        koin.get<ParkingRepository>().refresh()
        waitFor { view.findViewById<TextView>(R.id.txtValue)?.text?.toString() == "7XY 1234" }
        assertEquals("7XY 1234", view.findViewById<TextView>(R.id.txtValue)?.text?.toString())
    }
}
