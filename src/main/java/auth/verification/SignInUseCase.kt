package auth.verification

import android.util.Patterns
import app.auth.api.AuthApi
import app.compose.slot.BaseUseCase
import app.core.AppContext
import com.mitanix.feature_auth.data.json.request.ChallengeCodeRequestJson
import network.ApiCallHelper
import network.execute

/** How an entered e-mail address fares against the sign-in's rules. */
enum class EmailCheck { VALID, EMPTY, MALFORMED }

/** An address is refused when it is empty (or blank) or not of the form name@domain.tld. */
fun checkEmail(email: String): EmailCheck = when {
    // Checked first, so a blank address is EMPTY, not MALFORMED.
    email.isBlank() -> EmailCheck.EMPTY
    // Spaces around the address are ignored in the match.
    !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches() -> EmailCheck.MALFORMED
    else -> EmailCheck.VALID
}

/** The server's error code for an address whose domain may not sign in. */
const val FORBIDDEN_EMAIL_CODE = 123

/**
 * Signs in with an e-mail address: the address is checked, then the server is asked to e-mail a
 * sign-in code to it (POST token). A new address becomes a user the server does not know yet.
 */
class SignInUseCase(private val authApi: AuthApi) : BaseUseCase<SignInUseCase.Input, SignInUseCase.Output>() {

    data class Input(val email: String)

    sealed class Output {
        data class CodeSent(val email: String) : Output()
        object EmptyEmail : Output()
        object InvalidEmail : Output()
        data class ForbiddenEmail(val message: String) : Output()
        data class Error(val message: String) : Output()
        object ConnectionFailed : Output()
    }

    /**
     * Shared with sign-up through requestSignInCode, so both flows give the same outputs.
     */
    override val action: (Input, ((Output) -> Unit)?) -> Unit = { input, callback ->
        requestSignInCode(authApi, input.email, callback)
    }
}

/** The address's check and code request that sign-in and sign-up share. */
internal fun requestSignInCode(authApi: AuthApi, entered: String, callback: ((SignInUseCase.Output) -> Unit)?) {
    // Trimmed once here, so the check, the request and CodeSent all use the address without
    // surrounding spaces.
    val email = entered.trim()
    when (checkEmail(email)) {
        EmailCheck.EMPTY -> callback?.invoke(SignInUseCase.Output.EmptyEmail)
        EmailCheck.MALFORMED -> callback?.invoke(SignInUseCase.Output.InvalidEmail)
        // Only a VALID address reaches the server. An error with FORBIDDEN_EMAIL_CODE becomes
        // ForbiddenEmail, and any other becomes Error. Its message is the user message, else the
        // error, else the error's text.
        EmailCheck.VALID -> ApiCallHelper.execute(
            authApi.requestChallengeCode(ChallengeCodeRequestJson(email, AppContext.instance().clientInfo())),
            success = { callback?.invoke(SignInUseCase.Output.CodeSent(email)) },
            error = {
                val message = it.user_message ?: it.error ?: it.toString()
                callback?.invoke(
                    if (it.code == FORBIDDEN_EMAIL_CODE) SignInUseCase.Output.ForbiddenEmail(message)
                    else SignInUseCase.Output.Error(message)
                )
            },
            failed = { callback?.invoke(SignInUseCase.Output.ConnectionFailed) },
        )
    }
}
