package booking

import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.Token
import com.mitanix.swp.device.App
import java.util.concurrent.TimeUnit
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.shadows.ShadowLooper
import repository.AppStateRepository
import repository.SignedInUserRepository

/**
 * The manifest's App (created by Robolectric against the shared back-end stand-in, which the test
 * class restarts before it) signed in as the stand-in's seeded user, whose profile is loaded: its Koin.
 */
fun signedInApp(): Koin {
    val koin = GlobalContext.get()
    val backend = BackendServer.shared()
    koin.get<AppStateRepository>().setState(AppState(Token(backend.accessToken(), backend.refreshToken())))
    val user = koin.get<SignedInUserRepository>().also { it.refresh() }
    // userName is set once the profile has arrived; waitFor gives up after 10 s without failing,
    // leaving that to the caller.
    waitFor { user.userName != null }
    return koin
}

/** App.onTerminate still uses Koin, so the app ends before Koin stops (App.onCreate starts it again). */
fun endApp() {
    ApplicationProvider.getApplicationContext<App>().onTerminate()
    stopKoin()
}

/** Runs the main looper, a frame at a time, until [condition] holds (10 s at most). */
fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        // Advancing 16 ms per step lets frame-timed work, such as Compose frames and animations,
        // move on, and not only messages already due.
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        // Gives the background threads time to reach the server and post back.
        Thread.sleep(5)
    }
    // One more frame after the condition holds or time runs out, so work posted by that last
    // result runs too.
    ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
}

/** The signed-in app's main activity; approved, as the code sign-in leaves the user (bookings wait for approval). */
fun signedInActivity(): com.mitanix.swp.ui.activity.AppActivity {
    val app = signedInApp().get<AppStateRepository>()
    // The copy keeps the tokens and changes only the approval state.
    app.setState(app.liveData.value!!.copy(approvalState = state.ApprovalState.VERIFIED))
    return org.robolectric.Robolectric.buildActivity(com.mitanix.swp.ui.activity.AppActivity::class.java).setup().get()
}
