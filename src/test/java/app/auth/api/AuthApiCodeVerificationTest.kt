/*
 * Signs up by e-mail code against a fresh BackendServer through AuthApi: it requests a code, then
 * posts that code back with the e-mail address and a device id. backend.lastCodeFor reads the code
 * the server generated, so the test can answer as the mailed user would. A right code yields a
 * session that TokenMapper turns into tokens and whose user UserCodec decodes as not yet verified.
 * A wrong code yields HTTP 400 with error code 121.
 */
package app.auth.api

import authmapper.TokenMapper
import backend.BackendServer
import codec.UserCodec
import com.mitanix.feature_auth.data.json.request.ChallengeCodeRequestJson
import com.mitanix.feature_auth.data.json.request.ResponseChallengeCodeRequestJson
import com.squareup.moshi.Moshi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** Sign-up by e-mail code against the back-end stand-in, through AuthApi and the auth JSON models. */
class AuthApiCodeVerificationTest {
    private val backend = BackendServer()
    /**
     * This is plain Retrofit with Moshi and no auth header, because sign-up happens before the
     * user has a token.
     */
    private val api = Retrofit.Builder().baseUrl(backend.url())
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
        .build().create(AuthApi::class.java)
    private val email = "new.colleague@parkview.example"

    @After
    fun tearDown() = backend.stop()

    @Test
    fun theMailedCodeIssuesASessionForTheNewUser() {
        val sent = api.requestChallengeCode(ChallengeCodeRequestJson(email, null)).execute().body()!!
        assertEquals(email, sent.email)
        // The reply echoes the address and gives a code length of 4.
        assertEquals(4, sent.codeLength)

        val answer = api.postToken(ResponseChallengeCodeRequestJson(email, backend.lastCodeFor(email), "device-1")).execute()

        val session = answer.body()!!
        val token = TokenMapper.map(session)
        assertTrue(token.accessToken.isNotEmpty() && token.refreshToken.isNotEmpty())
        val user = UserCodec.decode(session.user)
        assertEquals(email, user.email)
        assertEquals("NOT_VERIFIED", user.status)
    }

    @Test
    fun aWrongCodeIsRefusedWithTheWrongCodeError() {
        api.requestChallengeCode(ChallengeCodeRequestJson(email, null)).execute()
        // Picks a code that must differ from the real one: 1111 when the real code is 0000, and
        // 0000 otherwise.
        val wrong = if (backend.lastCodeFor(email) == "0000") "1111" else "0000"

        val answer = api.postToken(ResponseChallengeCodeRequestJson(email, wrong, "device-1")).execute()

        assertEquals(400, answer.code())
        // The error body is searched as text for code 121, which the test takes as the wrong-code
        // error.
        assertTrue(answer.errorBody()!!.string().contains("\"code\":121"))
    }
}
