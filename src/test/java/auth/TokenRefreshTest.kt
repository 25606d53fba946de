package auth

import app.api.UserApi
import backend.BackendServer
import booking.endApp
import booking.signedInApp
import booking.waitFor
import com.mitanix.baseapp.domain.entity.Token
import com.mitanix.swp.ui.activity.AppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import repository.AppStateRepository

/**
 * The app starts with an expired session: home registers the push token, the stand-in refuses it
 * (403) and the refresh token is traded for a new pair; a refresh token the server does not know
 * signs the user out.
 */
@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    /** The stand-in's sessions were expired or replaced: the next test gets a fresh one. */
    @After
    fun tearDown() {
        endApp()
        BackendServer.restart()
    }

    /**
     * Stores the server's current access token with the given refresh token, then expires access
     * tokens before the activity starts. The device token makes home register it, and that request
     * is refused.
     */
    private fun startExpired(refreshToken: String): AppStateRepository {
        val backend = BackendServer.shared()
        val appState = signedInApp().get<AppStateRepository>()
        appState.setState(appState.currentState.copy(token = Token(backend.accessToken(), refreshToken), deviceToken = "fcm-token"))
        backend.expireAccessTokens()
        Robolectric.buildActivity(AppActivity::class.java).setup()
        return appState
    }

    @Test
    fun anExpiredAccessTokenIsRefreshed() {
        // Read before startExpired hands it to the app, so a changed token can be told apart from
        // it.
        val expired = BackendServer.shared().accessToken()
        val appState = startExpired(BackendServer.shared().refreshToken())
        // A null token would mean sign-out, so the wait needs a token that is both present and
        // new.
        waitFor { appState.currentState.token?.accessToken.let { it != null && it != expired } }

        assertNotEquals(expired, appState.currentState.token?.accessToken)
        // The server accepts the new access token.
        assertEquals(200, org.koin.core.context.GlobalContext.get().get<UserApi>().getCurrentUser().execute().code())
    }

    @Test
    fun anUnknownRefreshTokenSignsOut() {
        val appState = startExpired("rt-unknown")
        waitFor { appState.currentState.token == null }

        assertNull(appState.currentState.token)
    }
}
