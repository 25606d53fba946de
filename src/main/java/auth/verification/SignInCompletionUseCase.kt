/*
 * The caller passes the uuid in Input and is told the result through the optional callback:
 * Success only after the new token is stored, Error for an empty answer or a server error,
 * ConnectionFailed when the request fails.
 */
package auth.verification

import app.auth.api.AuthApi
import app.compose.slot.BaseUseCase
import com.mitanix.baseapp.domain.entity.Token
import network.ApiCallHelper
import network.execute
import repository.AppStateRepository

/**
 * Ends a sign-in on the company's SSO page: the uuid that the page hands back is redeemed for the
 * session's tokens (GET external-auths/response), which are stored in the app state.
 */
class SignInCompletionUseCase(
    private val authApi: AuthApi,
    private val appStateRepository: AppStateRepository,
) : BaseUseCase<SignInCompletionUseCase.Input, SignInCompletionUseCase.Output>() {

    data class Input(val uuid: String)

    sealed class Output {
        object Success : Output()
        data class Error(val message: String) : Output()
        object ConnectionFailed : Output()
    }

    /**
     * With a null callback the tokens are still stored, but nothing is reported.
     */
    override val action: (Input, ((Output) -> Unit)?) -> Unit = { input, callback ->
        ApiCallHelper.execute(
            authApi.fetchExternalAuth(input.uuid),
            success = { result ->
                val json = result.data
                if (json == null) {
                    // Nothing is stored here, so the previous session state stays as it was.
                    callback?.invoke(Output.Error("empty answer"))
                } else {
                    val token = Token(accessToken = json.access_token, refreshToken = json.refresh_token, expires = json.expires)
                    // copy replaces only the token and keeps the rest of the current app state;
                    // storing before the callback lets a Success handler read the new token.
                    appStateRepository.setState(appStateRepository.currentState.copy(token = token))
                    callback?.invoke(Output.Success)
                }
            },
            error = { callback?.invoke(Output.Error(it.user_message ?: it.error ?: it.toString())) },
            failed = { callback?.invoke(Output.ConnectionFailed) },
        )
    }
}
