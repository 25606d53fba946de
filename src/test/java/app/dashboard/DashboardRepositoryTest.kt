/*
 * Checks which widgets the DashboardRepository instances from App's Koin return for each
 * DashboardType, and where the access cards are placed. Each test sets the session, settings, user
 * and access cards through state(), then reads fetchData() and orders the widgets with
 * DashboardWidgetComparator. BuildingConfig.appFamily is a global that some tests switch to SLG,
 * so it is saved when the test instance is built and restored in tearDown. Koin is stopped after
 * each test because GlobalContext holds a single Koin instance for the whole process.
 */
package app.dashboard

import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import access2.HomeItemsViewModel
import api.DashboardApi
import app.config.BuildingConfig
import app.settings.SettingsRepository
import backend.BackendServer
import branding.AppFamily
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.Token
import com.mitanix.baseapp.domain.entity.User
import com.mitanix.component_settings.domain.entity.BaseSettingsModule
import com.mitanix.component_settings.domain.entity.Settings
import com.mitanix.component_settings.domain.entity.SettingsModules
import com.mitanix.swp.device.App
import entity.DashboardType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import repository.AppStateRepository
import repository.SignedInUserRepository
import state.ApprovalState
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import widget.WidgetType
import widget.WidgetType.ACCESS
import widget.WidgetType.AMENITIES_EMPTY
import widget.WidgetType.BOOKINGS
import widget.WidgetType.COMMUNITY
import widget.WidgetType.COMPANIES
import widget.WidgetType.ONBOARDING
import widget.WidgetType.POLLS
import widget.WidgetType.TRANSPORTS
import widget.WidgetType.GALLERY
import widget.WidgetType.NEWS
import widget.WidgetType.BOOKING_ASSETS
import widget.WidgetType.CONTENT_BLOCK
import widget.WidgetType.EVENTS
import widget.WidgetType.INVITATIONS
import widget.WidgetType.LICENSE_PLATE
import widget.WidgetType.LUNCHMENU
import widget.WidgetType.MESSAGE
import widget.WidgetType.NOT_SIGNED_USER
import widget.WidgetType.PARKING_USER_RESERVATIONS
import widget.WidgetType.PROFILE
import widget.WidgetType.RESERVATIONS_ACTIVE

/** The dashboards' widget lists: the stand-in's widgets, sorted, with the local widgets added per user state. */
@RunWith(RobolectricTestRunner::class)
class DashboardRepositoryTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Runs once before any test of the class, so all its tests talk to the same server.
            BackendServer.restart()
        }
    }

    /**
     * Read when each test instance is built, which is before the test body can change it.
     */
    private val family = BuildingConfig.appFamily
    /**
     * Read on each use, since Koin is stopped in tearDown and a cached instance would outlive it.
     */
    private val koin get() = GlobalContext.get()

    @After
    fun tearDown() {
        // Restores the family, so a switch to SLG in one test does not carry into the next.
        BuildingConfig.appFamily = family
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
    }

    /**
     * Repositories are registered under one name per type, e.g. DashboardRepositoryMAINBOARD for
     * MAINBOARD.
     */
    private fun repository(type: DashboardType) = koin.get<DashboardRepository>(named("DashboardRepository${type.name}"))

    /** The signed-in session, the settings, the user and the access cards as the placement rule reads them. */
    private fun state(accessEnabled: Boolean = true, verified: Boolean = true, cards: List<Any>? = null, licencePlateRequired: Boolean = false) {
        val shared = BackendServer.shared()
        // Signs in with the server's tokens and a VERIFIED approval state.
        koin.get<AppStateRepository>().setState(AppState(Token(shared.accessToken(), shared.refreshToken()), null, null, ApprovalState.VERIFIED))
        // The second argument is the licence-plate flag that the profile test turns on. The
        // parking module goes in fifth place of the twelve modules, and all the others are null.
        val parking = BaseSettingsModule(true, licencePlateRequired)
        val modules = SettingsModules(null, null, null, null, parking, null, null, null, null, null, null, null)
        (koin.get<SettingsRepository>().liveData as MutableLiveData<Settings?>).value = Settings(null, null, modules, accessEnabled)
        // verified becomes the user's status string, which is what the placement rule checks.
        koin.get<SignedInUserRepository>().liveData.value = User(7, "jana", status = if (verified) "VERIFIED" else "NOT_VERIFIED")
        // null means the cards are not yet known; an empty list means the user has none.
        koin.get<HomeItemsViewModel>().items.value = cards
    }

    /** The widget types in the order the dashboard shows them (DashboardWidgetComparator: position, highest first). */
    private fun shown(type: DashboardType): List<WidgetType> =
        repository(type).fetchData()!!.widgets.map { it to emptyList<Any>() }
            .sortedWith(DashboardWidgetComparator()).map { it.first.type }

    @Test
    fun theMainboardShowsTheStandInsWidgetsHighestPositionFirstBelowTheLocalMessage() {
        // Defaults: access enabled, user verified, cards unknown, no licence plate required.
        state()
        // the stand-in's MAINBOARD: ONBOARDING (new user), EVENTS 40, NEWS 35, BOOKINGS 30, TRANSPORTS 25, CONTENT_BLOCK 20, GALLERY 15, LUNCHMENU 10, COMPANIES 5, POLLS; MESSAGE at MAX/2.
        // Outside the SLG family the access cards stand above the dashboard, not in it.
        assertEquals(listOf(MESSAGE, ONBOARDING, EVENTS, NEWS, COMMUNITY, BOOKINGS, TRANSPORTS, CONTENT_BLOCK, GALLERY, LUNCHMENU, COMPANIES, POLLS), shown(DashboardType.MAINBOARD))

        // Same state with the family switched: ACCESS now heads the list, because access moves
        // into the dashboard.
        BuildingConfig.appFamily = AppFamily.SLG
        assertEquals(listOf(ACCESS, MESSAGE, ONBOARDING, EVENTS, NEWS, COMMUNITY, BOOKINGS, TRANSPORTS, CONTENT_BLOCK, GALLERY, LUNCHMENU, COMPANIES, POLLS), shown(DashboardType.MAINBOARD))
    }

    @Test
    fun accessIsPlacedOnlyWhenEnabledForAVerifiedUserWithCardsOrCardsNotYetKnown() {
        // The same repository is reused while state() changes, so resolveAccessPlacement reads the
        // current state on every call.
        val repository = repository(DashboardType.MAINBOARD)
        // Cards that are not yet known still get access placed, here above the dashboard because
        // the family is not SLG.
        state(cards = null)
        assertEquals(DashboardRepository.DashboardPlacement.ABOVE_DASHBOARD, repository.resolveAccessPlacement())
        state(cards = listOf("ACCESS_COMPOSE"))
        assertEquals(DashboardRepository.DashboardPlacement.ABOVE_DASHBOARD, repository.resolveAccessPlacement())
        BuildingConfig.appFamily = AppFamily.SLG
        // Only the family changed, and the placement moved from above the dashboard into it.
        assertEquals(DashboardRepository.DashboardPlacement.IN_DASHBOARD, repository.resolveAccessPlacement())

        // From here on appFamily stays SLG, and each case alone gives NONE: no cards, an
        // unverified user, or access disabled.
        state(cards = emptyList())
        assertEquals(DashboardRepository.DashboardPlacement.NONE, repository.resolveAccessPlacement())
        state(verified = false)
        assertEquals(DashboardRepository.DashboardPlacement.NONE, repository.resolveAccessPlacement())
        state(accessEnabled = false)
        assertEquals(DashboardRepository.DashboardPlacement.NONE, repository.resolveAccessPlacement())
    }

    @Test
    fun theProfileDashboardAddsAccessOrElseTheLicencePlateAboveTheUsersLists() {
        state()
        // With access enabled, ACCESS comes first on the profile dashboard, ahead of MESSAGE.
        assertEquals(
            listOf(ACCESS, MESSAGE, INVITATIONS, RESERVATIONS_ACTIVE, PARKING_USER_RESERVATIONS, PROFILE, BOOKINGS),
            shown(DashboardType.PROFILE),
        )
        // With access off and a licence plate required, LICENSE_PLATE takes the top place.
        state(accessEnabled = false, licencePlateRequired = true)
        assertEquals(LICENSE_PLATE, shown(DashboardType.PROFILE).first())
        // With neither of them, MESSAGE is first.
        state(accessEnabled = false)
        assertEquals(MESSAGE, shown(DashboardType.PROFILE).first())
    }

    @Test
    fun anAmenitiesDashboardThatCannotBeLoadedShowsItsPlaceholderOrTheSignInHint() {
        state()
        // no server answers: the list is empty and only the local widgets show
        val unreachable = Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
            .addConverterFactory(MoshiConverterFactory.create()).build().create(DashboardApi::class.java)
        // Built directly rather than taken from Koin so that it uses the unreachable api; its
        // other four dependencies still come from Koin.
        val amenities = DashboardRepository(DashboardType.AMENITIES, unreachable, koin.get(), koin.get(), koin.get(), koin.get())
        assertEquals(listOf(AMENITIES_EMPTY, BOOKING_ASSETS), amenities.fetchData()!!.widgets.map { it.type })

        // in the SLG family a user who has not signed in gets the sign-in hint instead of the placeholder
        BuildingConfig.appFamily = AppFamily.SLG
        // An AppState without a token counts as signed out.
        koin.get<AppStateRepository>().setState(AppState(null))
        // BOOKING_ASSETS stays in both cases; only the placeholder is swapped for the sign-in
        // hint.
        assertEquals(listOf(NOT_SIGNED_USER, BOOKING_ASSETS), amenities.fetchData()!!.widgets.map { it.type })
    }
}
