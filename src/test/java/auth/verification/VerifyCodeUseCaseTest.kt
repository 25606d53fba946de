/*
 * Checks the sign-in code step end to end against the app's real Koin modules. Before each test
 * the BackendServer is restarted and Koin is started, and after each test Koin is stopped. A test
 * asks the server to mail a code through AuthApi, then runs VerifyCodeUseCase through verify,
 * which turns the use case's callback into a return value. The success test also reads what the
 * use case stored in AppStateRepository and SignedInUserRepository, then checks what
 * ResetAppStateUseCase leaves behind.
 */
package auth.verification

import android.app.Application
import android.os.Looper
import app.auth.api.AuthApi
import app.koin.appModules
import backend.BackendServer
import com.mitanix.feature_auth.data.json.request.ChallengeCodeRequestJson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import repository.AppStateRepository
import repository.SignedInUserRepository
import state.ApprovalState

/** The e-mailed code's check through the app's Koin modules against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VerifyCodeUseCaseTest {
    /**
     * Every test requests and verifies a code for this one address, and lastCodeFor looks up the
     * code the server issued to it.
     */
    private val email = "new.colleague@parkview.example"
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        // The server is restarted before Koin starts, and shared() is read after the restart, so
        // backend is the server that this test's requests reach.
        BackendServer.restart()
        backend = BackendServer.shared()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(appModules())
        }
    }

    @After
    fun stop() = stopKoin()

    /**
     * Resolves from the global Koin started in start(). GlobalContext.get() throws once stop() has
     * run, so this helper only works inside a test.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /**
     * Idles the main looper every 10 ms until the callback sets result, for up to 10 seconds. If
     * nothing arrives by then, result!! throws and fails the test instead of letting it hang.
     */
    private fun verify(code: String): VerifyCodeUseCase.VerifyResult {
        var result: VerifyCodeUseCase.VerifyResult? = null
        get<VerifyCodeUseCase>().execute(VerifyCodeUseCase.Input(code, email)) { result = it }
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result!!
    }

    @Test
    fun theMailedCodeSignsTheUserIn() {
        // execute() is synchronous, so the server has issued the code before lastCodeFor reads it.
        get<AuthApi>().requestChallengeCode(ChallengeCodeRequestJson(email, null)).execute()

        val result = verify(backend.lastCodeFor(email))

        assertTrue(result is VerifyCodeUseCase.VerifyResult.Success)
        val state = get<AppStateRepository>().currentState
        assertNotNull(state.token?.accessToken)
        // A correct code gives a session whose approval is still NOT_VERIFIED.
        assertEquals(ApprovalState.NOT_VERIFIED, state.approvalState)
        assertEquals(email, get<SignedInUserRepository>().liveData.value?.email)

        // a reset takes the approval state back to its default and keeps the session
        var reset: Any? = null
        // The reset's result value is not inspected; reset only marks that the callback has run.
        get<ResetAppStateUseCase>().execute(null) { reset = it }
        val end = System.currentTimeMillis() + 10_000
        while (reset == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(ApprovalState.DEFAULT, get<AppStateRepository>().currentState.approvalState)
        assertNotNull(get<AppStateRepository>().currentState.token)
    }

    @Test
    fun aWrongCodeShowsTheServersMessageAndStoresNothing() {
        get<AuthApi>().requestChallengeCode(ChallengeCodeRequestJson(email, null)).execute()
        // Chooses a code that cannot be the issued one: if the server issued "0000" the test sends
        // "1111", otherwise it sends "0000".
        val wrong = if (backend.lastCodeFor(email) == "0000") "1111" else "0000"

        val result = verify(wrong)

        assertTrue(result.toString(), result is VerifyCodeUseCase.VerifyResult.WrongCode)
        assertTrue((result as VerifyCodeUseCase.VerifyResult.WrongCode).message.isNotBlank())
        // A refused code leaves no token stored.
        assertNull(get<AppStateRepository>().currentState.token)
    }

    @Test
    fun aCodeOfAnotherLengthIsRefusedWithoutAsking() {
        // No challenge code is requested first, and a three-character code still comes back as
        // InvalidCode.
        assertTrue(verify("123") is VerifyCodeUseCase.VerifyResult.InvalidCode)
    }
}
