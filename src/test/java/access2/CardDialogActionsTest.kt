/*
 * Signs the shared BackendServer's user in through AppStateRepository, issues one badge for that
 * user with BadgeAccessApi, and then drives two card actions from Koin against that badge. After
 * each action it reads the badge's state back from the server. CardIssueAction and
 * DeactivatePlasticCardUseCase report through callbacks, so each result is captured in a local
 * variable, and waitFor pumps the main looper until it is set.
 */
package access2

import androidx.test.core.app.ApplicationProvider
import app.access.cardissue.CardIssueAction
import app.access.cardissue.DeactivatePlasticCardUseCase
import app.cards.CardStatus
import backend.BackendServer
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.Token
import com.mitanix.library_access.data.json.request.IssueCardRequestJson
import com.mitanix.swp.device.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import qe.BadgeAccessApi
import repository.AppStateRepository
import repository.SignedInUserRepository

/**
 * The card dialogs' badge actions from Koin against the back-end stand-in: the single-badge choice
 * sets the badge's state, the plastic card dialog deactivates a card, an unknown badge is an error.
 */
@RunWith(RobolectricTestRunner::class)
class CardDialogActionsTest {
    companion object {
        /**
         * The server restarts once before the class, so the badge issued below is the user's only
         * one.
         */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    @After
    fun tearDown() {
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
        AccessProcessReset.reset()
    }

    @Test
    fun badgeStateIsSetAndThePlasticCardDeactivated() {
        val koin = GlobalContext.get()
        val backend = BackendServer.shared()
        koin.get<AppStateRepository>().setState(AppState(Token(backend.accessToken(), backend.refreshToken())))
        val users = koin.get<SignedInUserRepository>().also { it.refresh() }
        // The user name arrives from the refresh asynchronously, and it is the key for every badge
        // call below.
        waitFor { users.getUserName() != null }
        val user = users.getUserName()!!
        val api = koin.get<BadgeAccessApi>()
        // The card is issued directly through the API, and its id is what both actions work on.
        val badge = api.issueCard(user, IssueCardRequestJson("cf-biostar-mobile", null)).execute().body()!!
        // single() fails unless the user holds exactly one badge. state() asks the server on every
        // call, so it shows what the actions stored there.
        fun state() = api.getBadges(user).execute().body()!!.single().state

        var issueResult: CardIssueAction.Result? = null
        // The callback delivers the outcome. Setting the badge inactive must succeed and leave the
        // server's state at inactive.
        koin.get<CardIssueAction>().execute(CardIssueAction.Input(badge.id, CardStatus.inactive)) { issueResult = it }
        waitFor { issueResult != null }
        assertEquals(CardIssueAction.Result.Success, issueResult)
        assertEquals(CardStatus.inactive, state())

        var deactivateResult: DeactivatePlasticCardUseCase.DeactivateResult? = null
        // Deactivating the plastic card moves the same badge on to deactivated.
        koin.get<DeactivatePlasticCardUseCase>().execute(DeactivatePlasticCardUseCase.Input(badge.id)) { deactivateResult = it }
        waitFor { deactivateResult != null }
        assertEquals(DeactivatePlasticCardUseCase.DeactivateResult.Success, deactivateResult)
        assertEquals(CardStatus.deactivated, state())

        var unknown: CardIssueAction.Result? = null
        // An id the server does not know must come back as an error carrying HTTP 404. The cast
        // gives null for any other result, so the assertion then fails and prints that result.
        koin.get<CardIssueAction>().execute(CardIssueAction.Input("no-such-badge", CardStatus.active)) { unknown = it }
        waitFor { unknown != null }
        assertTrue(unknown.toString(), (unknown as? CardIssueAction.Result.Error)?.apiError?.httpResponseCode == 404)
    }

    /**
     * Same polling as the other tests: up to 10 seconds in 20 ms steps, idling the main looper
     * each round and once more at the end.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }
}
