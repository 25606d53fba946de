package auth.verification

import org.junit.BeforeClass
import com.mitanix.swp.device.App
import androidx.test.core.app.ApplicationProvider
import android.os.Looper
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sign-in's company check of an e-mail address, from the app's Koin modules, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class CompanyCheckUseCaseTest {
    /**
     * The shared server must be running before Robolectric creates App.
     */
    companion object {
        /** The back-end stand-in runs before Robolectric creates the manifest's App, whose Retrofit client reads its URL. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    /** App.onTerminate still uses Koin, so the app is terminated before Koin stops. */
    @After
    fun stop() {
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
        // a running stand-in for the tests that follow
        BackendServer.restart()
    }

    /**
     * Polls the main looper every 10 ms for up to 10 seconds. If no result arrives, `!!` throws.
     */
    private fun check(email: String): CompanyCheckUseCase.CompanyCheckOutput {
        var result: CompanyCheckUseCase.CompanyCheckOutput? = null
        GlobalContext.get().get<CompanyCheckUseCase>().execute(CompanyCheckUseCase.Input(email)) { result = it }
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result!!
    }

    @Test
    fun aCompanysAddressSignsInByCodeOrBySso() {
        val byCode = check("new.colleague@parkview.example") as CompanyCheckUseCase.CompanyCheckOutput.Success
        assertEquals("Parkview Services", byCode.companyCheck.companyName)
        assertFalse(byCode.companyCheck.isSso)

        val bySso = check("someone@northwind.example") as CompanyCheckUseCase.CompanyCheckOutput.Success
        assertTrue(bySso.companyCheck.isSso)
        // ssoUrl is set for an SSO company and points at the server's external-auths start page.
        assertTrue(bySso.companyCheck.ssoUrl!!.contains("external-auths/start"))
    }

    @Test
    fun withoutTheServerTheGenericErrorIsShown() {
        // Only this test stops the shared server. stop() restarts it for the tests that follow.
        BackendServer.shared().stop()

        val result = check("new.colleague@parkview.example")

        // The fixed generic message, compared by equality with the whole output.
        assertEquals(CompanyCheckUseCase.CompanyCheckOutput.ErrorMessage("Something went wrong. Please try again."), result)
    }
}
