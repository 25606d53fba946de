package push

import org.junit.BeforeClass
import com.mitanix.swp.device.App
import backend.BackendServer
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.cards.CardCommand
import app.cards.CardIssuingState
import app.cards.CardProvider
import app.settings.SettingsRepository
import com.mitanix.library_access.SharryAccess
import app.config.BuildingConfig
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.Token
import com.mitanix.component_access.data.provider.AccessWidgetProvider
import com.mitanix.library_access_biostar.BiostarAccessManager
import com.mitanix.swp.R
import com.mitanix.swp.ui.activity.AppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import repository.AppStateRepository
import widget.WidgetUpdater

@RunWith(RobolectricTestRunner::class)
class AccessWidgetTest {
    companion object {
        /** The back-end stand-in runs before Robolectric creates the manifest's App, whose Retrofit client reads its URL. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }


    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** App.onTerminate still uses Koin, so the app is terminated before Koin stops. */
    @After
    fun tearDown() {
        BuildingConfig.currentUrlOverride = null
        // cardState is static, so it is reset to keep one test's card state from leaking into the
        // next.
        BiostarAccessManager.cardState.value = CardIssuingState.Unknown
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
    }

    /** The widget as the launcher shows it: the provider from the manifest, updated, and its views. */
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    /**
     * Each call places another widget with a new id. Later, last() picks the most recent one.
     */
    private fun placeWidget(): View =
        widgets.getViewFor(widgets.createWidget(AccessWidgetProvider::class.java, R.layout.layout_widget_door_open))

    private fun tap(view: View): Intent {
        view.performClick()
        // Returns the intent the click started, or null if the click started nothing.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun theWidgetShowsSignInOpenDoorOrCardUnavailable() {
        val appState = GlobalContext.get().get<AppStateRepository>()

        // Signed out: a sign-in prompt that opens the login screen; no door button.
        appState.setState(AppState())
        var widget = placeWidget()
        val message = widget.findViewById<TextView>(R.id.widget_message)
        assertEquals(View.VISIBLE, message.visibility)
        assertEquals("Sign in to open doors", message.text.toString())
        assertEquals(View.GONE, widget.findViewById<View>(R.id.widget_open_door).visibility)
        val signIn = tap(message)
        assertEquals("vendor-parkview-in://login?widgetAction=OpenApp&widgetType=Access", signIn.dataString)
        // The main activity opens on the sign-in screen (as in the task that Navigation restarts for a NEW_TASK link).
        val activity = Robolectric.buildActivity(AppActivity::class.java, signIn.setFlags(0)).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.sign_in, activity.navController.currentDestination?.id)

        // Signed in with a usable card: the open-door button, which asks the app to open the door.
        BiostarAccessManager.cardState.value = CardIssuingState.Unknown
        appState.setState(AppState(Token("access", "refresh")))
        // Reset to null in tearDown.
        BuildingConfig.currentUrlOverride = "biostar"
        widget = placeWidget()
        assertEquals(View.GONE, widget.findViewById<View>(R.id.widget_message).visibility)
        val openDoor = widget.findViewById<View>(R.id.widget_open_door)
        assertEquals(View.VISIBLE, openDoor.visibility)
        val opened = tap(openDoor)
        assertEquals(AppActivity::class.java.name, opened.component?.className)
        assertEquals("action_open_door", opened.action)
        assertEquals("OpenDoor", opened.getStringExtra("widgetAction"))

        // Signed in, card not usable (yet): the placed widget, updated, shows "card unavailable",
        // which opens the app.
        BiostarAccessManager.cardState.value = CardIssuingState.ReadyToGenerate
        // placeWidget ran twice, so last() is the widget placed most recently.
        val placed = AppWidgetManager.getInstance(app).getAppWidgetIds(ComponentName(app, AccessWidgetProvider::class.java)).last()
        WidgetUpdater.updateWidgets(app, AccessWidgetProvider::class.java)
        // The update is posted, so the looper is idled before the views are read back.
        ShadowLooper.idleMainLooper()
        widget = widgets.getViewFor(placed)
        val unavailable = widget.findViewById<TextView>(R.id.widget_message)
        assertEquals("Access card unavailable", unavailable.text.toString())
        assertEquals(View.GONE, widget.findViewById<View>(R.id.widget_open_door).visibility)
        assertEquals(Intent.ACTION_MAIN, tap(unavailable).action)
    }

    @Test
    fun thePlacedWidgetFollowsTheSignInAndTheCard() {
        // Reset both at the start and at the end, so a card issued here does not carry into other
        // tests.
        access2.AccessProcessReset.reset()
        GlobalContext.get().get<AppStateRepository>().setState(AppState())
        val placed = widgets.createWidget(AccessWidgetProvider::class.java, R.layout.layout_widget_door_open)
        fun message() = widgets.getViewFor(placed).findViewById<TextView>(R.id.widget_message)
        assertEquals("Sign in to open doors", message().text.toString())

        // signed in, the access library started: no card yet
        val koin = booking.signedInApp()
        koin.get<SettingsRepository>().refresh()
        // Settings refresh and the start of the access library finish asynchronously, hence the
        // polling.
        booking.waitFor { BiostarAccessManager.cardState.value == CardIssuingState.ReadyToGenerate }
        assertEquals("Access card unavailable", message().text.toString())

        // the card issued: the door button
        SharryAccess.performAccessAction(CardProvider.biostar, CardCommand.IssueCardCommand)
        booking.waitFor { widgets.getViewFor(placed).findViewById<View>(R.id.widget_open_door).visibility == View.VISIBLE }
        assertEquals(View.GONE, message().visibility)
        val user = koin.get<repository.SignedInUserRepository>().userName!!
        // Every badge the user holds is revoked on the back end, so later tests start with no card
        // for this user.
        koin.get<qe.BadgeAccessApi>().run { getBadges(user).execute().body()!!.forEach { revokeBadge(user, it.id!!).execute() } }
        access2.AccessProcessReset.reset()
    }
}
