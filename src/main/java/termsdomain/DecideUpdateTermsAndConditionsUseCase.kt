/*
 * Sends the signed-in user's decision on the terms to decideAgreement, which accepts or revokes
 * the terms agreement. A refusal whose call succeeds also signs the user out. The outcome reaches
 * the optional callback as Success, or as Error with a message.
 */
package termsdomain

import androidx.lifecycle.LiveData
import app.auth.api.AuthApi
import app.compose.slot.BaseUseCase
import session.SignOutUseCase
import usecase.decideAgreement

/** The terms and conditions accepted (or refused) by the signed-in user: agreements/terms. */
class DecideUpdateTermsAndConditionsUseCase(
    private val authApi: AuthApi,
    private val signOutUseCase: SignOutUseCase,
) : BaseUseCase<DecideUpdateTermsAndConditionsUseCase.Input, DecideUpdateTermsAndConditionsUseCase.Result>() {

    data class Input(val accepted: Boolean)

    sealed class Result {
        object Success : Result()
        data class Error(val message: String) : Result()
    }

    /** The same as inProgress(). */
    fun progressState(): LiveData<Boolean> = inProgress()

    override val action: (Input, ((Result) -> Unit)?) -> Unit = { input, callback ->
        decideAgreement(input.accepted, authApi::acceptTermsAgreement, authApi::revokeTermsAgreement, signOutUseCase) {
            // A null error means the call succeeded. An error with no message falls back to its
            // toString, so Error always holds some text.
            callback?.invoke(if (it == null) Result.Success else Result.Error(it.message ?: it.toString()))
        }
    }
}
