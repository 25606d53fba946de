/*
 * Passes the signed-in user's privacy decision to decideAgreement with the privacy accept and
 * revoke calls. A refusal whose call succeeds also signs the user out.
 */
package usecase

import app.auth.api.AuthApi
import app.compose.slot.BaseUseCase
import session.SignOutUseCase

/** An updated privacy policy accepted (or refused) by the signed-in user: agreements/privacy. */
class DecideUpdatePrivacyPolicyUseCase(
    private val authApi: AuthApi,
    private val signOutUseCase: SignOutUseCase,
) : BaseUseCase<DecideUpdatePrivacyPolicyUseCase.Input, DecideUpdatePrivacyPolicyUseCase.Result>() {

    data class Input(val accepted: Boolean)

    sealed class Result {
        object Success : Result()
        data class Error(val exception: Exception) : Result()
    }

    override val action: (Input, ((Result) -> Unit)?) -> Unit = { input, callback ->
        decideAgreement(input.accepted, authApi::acceptPrivacyAgreement, authApi::revokePrivacyAgreement, signOutUseCase) {
            // Error keeps the exception itself, not only its message as the terms use case does.
            callback?.invoke(if (it == null) Result.Success else Result.Error(it))
        }
    }
}
