/*
 * Requests a new challenge code for the given e-mail through AuthApi. It reports Success, Error or
 * ConnectionFailed to the optional callback.
 */
package usecase

import app.auth.api.AuthApi
import app.compose.slot.BaseUseCase
import com.mitanix.feature_auth.data.json.request.ChallengeCodeRequestJson
import network.ApiCallHelper
import network.execute

/** Asks the server to e-mail a new sign-in code to the address. */
class ResendVerificationCodeUseCase(private val authApi: AuthApi) :
    BaseUseCase<ResendVerificationCodeUseCase.Input, ResendVerificationCodeUseCase.Result>() {

    data class Input(val email: String)

    sealed class Result {
        object Success : Result()
        data class Error(val exception: Exception) : Result()
        object ConnectionFailed : Result()
    }

    /**
     * A server error becomes an Exception that carries its user_message when present, and
     * otherwise the error's toString. A failed call gives ConnectionFailed with no exception
     * attached.
     */
    override val action: (Input, ((Result) -> Unit)?) -> Unit = { input, callback ->
        ApiCallHelper.execute(
            authApi.requestChallengeCode(ChallengeCodeRequestJson(input.email)),
            success = { callback?.invoke(Result.Success) },
            error = { callback?.invoke(Result.Error(Exception(it.user_message ?: it.toString()))) },
            failed = { callback?.invoke(Result.ConnectionFailed) },
        )
    }
}
