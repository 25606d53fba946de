/*
 * Checks FloorSelectionUseCase's validation of company, building and floor, and the analytics
 * event each call logs. It also checks how logInteraction names the analytics values it records.
 * Events are read back from FirebaseAnalytics' loggedEvents, which is cleared when each test
 * instance is built.
 */
package auth.verification

import app.analytics.ContentEvent
import app.analytics.SegmentEvent
import app.analytics.UiEvent
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.baseapp.domain.entity.CompanyDetail
import com.mitanix.baseapp.domain.entity.Location
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import androidx.test.core.app.ApplicationProvider
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tracking.logInteraction

/** The company/building/floor check of the sign-up and the names its analytics events go under. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FloorSelectionUseCaseTest {
    /**
     * Cleared at construction, so each test sees only the events logged during that test.
     */
    private val analytics = FirebaseAnalytics.getInstance(ApplicationProvider.getApplicationContext()).also { it.loggedEvents.clear() }
    private val company = CompanyDetail(7L, "c-7", "Acme", null)
    private val building = Location(1L, "b-1", "Building A", "building")
    private val floor = Location(12L, "f-12", "Floor 2", "floor")

    /**
     * Relies on the callback running before action returns; otherwise output is still null and !!
     * throws.
     */
    private fun select(input: FloorSelectionUseCase.Input): FloorSelectionUseCase.SelectionOutput {
        var output: FloorSelectionUseCase.SelectionOutput? = null
        FloorSelectionUseCase(analytics).action(input) { output = it }
        return output!!
    }

    @Test
    fun theFirstMissingFieldIsReportedElseTheCompanyAndFloor() {
        assertEquals(FloorSelectionUseCase.SelectionOutput.InvalidCompany(), select(FloorSelectionUseCase.Input(null, null, null)))
        // Fields are checked in order company, building, floor. Here the building is missing while
        // a floor is present, and the result is still InvalidBuilding.
        assertEquals(FloorSelectionUseCase.SelectionOutput.InvalidBuilding(), select(FloorSelectionUseCase.Input(company, null, floor)))
        assertEquals(FloorSelectionUseCase.SelectionOutput.InvalidFloor(), select(FloorSelectionUseCase.Input(company, building, null)))
        // Success carries the company's id (7) and the floor's id (12); the building's id is not
        // passed on.
        assertEquals(FloorSelectionUseCase.SelectionOutput.Success(7L, 12L), select(FloorSelectionUseCase.Input(company, building, floor)))
        // Each of the four calls logs exactly one event: three failures as toast_error and the
        // success as proceed_click.
        assertEquals(listOf("toast_error", "toast_error", "toast_error", "proceed_click"), analytics.loggedEvents.map { it.first })
    }

    @Test
    fun namedAnalyticsValuesAreLoggedUnderTheirOwnNames() {
        analytics.logInteraction("select", null, ContentEvent.Open, SegmentEvent.Companies, UiEvent.OpenOnLinkedIn, "home")
        val params = analytics.loggedEvents.single().second!!
        // Each value is logged under a name it carries itself, not under its Kotlin identifier:
        // UiEvent.OpenOnLinkedIn becomes "OpenOnLinkedin" and SegmentEvent.Companies becomes
        // "companies".
        assertEquals("ContentOpen", params.getString("action"))
        assertEquals("companies", params.getString("category"))
        assertEquals("OpenOnLinkedin", params.getString("screen"))
    }
}
