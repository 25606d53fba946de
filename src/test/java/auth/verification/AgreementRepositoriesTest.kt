/*
 * Runs the two agreement repositories against their own BackendServer and a Retrofit AuthApi built
 * here with Moshi, without Koin and under a plain Application. The repositories do their work on
 * RepositoryExecutor and deliver results through LiveData on the main looper. settle waits for an
 * empty task queued after that work, then idles the main looper so the posted values arrive.
 */
package auth.verification

import android.os.Looper
import app.auth.api.AuthApi
import backend.BackendServer
import base.RepositoryExecutor
import com.squareup.moshi.Moshi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import termsdata.TermsAndConditionsRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AgreementRepositoriesTest {
    /**
     * JUnit creates a new test instance for each test, so every test gets its own server, and
     * tearDown stops it.
     */
    private val backend = BackendServer()
    private val api = Retrofit.Builder().baseUrl(backend.url())
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
        .build().create(AuthApi::class.java)

    @After
    fun tearDown() = backend.stop()

    private fun settle() {
        RepositoryExecutor.executor.submit {}.get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun thePrivacyPolicyIsLoadedForTheCompanyBeingSignedUpFor() {
        val repository = PrivacyPolicyRepository(api)
        repository.content = privacy.PrivacyPolicyContent(10L, 0L)

        repository.fetch()
        // Loading is already true right after fetch returns, before any network result has been
        // delivered.
        assertEquals(true, repository.loading().value)
        settle()

        val policy = repository.privacyPolicy().value!!
        assertEquals("We process your personal data to run the building.", policy.markdownText)
        assertEquals("Privacy policy updated", policy.popupTitle)
        assertEquals(2, repository.policyVersion())
        assertEquals(false, repository.isAccepted().value)
        assertFalse(repository.loading().value!!)
    }

    @Test
    fun termsThatCannotBeLoadedShowTheOfflineState() {
        val repository = TermsAndConditionsRepository(api)
        // The server is stopped before refresh, so the request fails. The outcome is no terms, the
        // update-required flag set, and loading turned back off.
        backend.stop()

        repository.refresh()
        settle()

        assertNull(repository.termsAndConditions().value)
        assertTrue(repository.updateRequiredState().value!!)
        assertFalse(repository.loadingState().value!!)
    }
}
