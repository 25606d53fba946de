package usecase

import app.auth.api.AuthApi
import analytics.AnalyticsScreen
import app.compose.slot.BaseUseCase
import session.SignOutUseCase

/**
 * The privacy policy accepted (or refused) during the sign-in of [Input.email]: agreements/privacy
 * is accepted, or withdrawn and the user signed out.
 */
class DecidePrivacyPolicyUseCase(
    private val authApi: AuthApi,
    private val signOutUseCase: SignOutUseCase,
) : BaseUseCase<DecidePrivacyPolicyUseCase.Input, DecidePrivacyPolicyUseCase.Result>() {

    /**
     * Only accepted affects the call; action never sends email, policyId or policyVersion.
     */
    data class Input(val accepted: Boolean, val email: String, val policyId: Long?, val policyVersion: Int?)

    sealed class Result {
        object Success : Result()
        data class Error(val exception: Exception) : Result()
    }

    override val action: (Input, ((Result) -> Unit)?) -> Unit = { input, callback ->
        decideAgreement(input.accepted, authApi::acceptPrivacyAgreement, authApi::revokePrivacyAgreement, signOutUseCase) {
            // The exception itself is kept, whereas the terms use case keeps only its message.
            callback?.invoke(if (it == null) Result.Success else Result.Error(it))
        }
    }

    /** Screen configs (the analytics screen names) of the profile screens. */
    data object Profile : AnalyticsScreen {
        /**
         * screenName is also toString, so the object logs as profile wherever it is passed.
         */
        override fun screenName() = "profile"
        override fun toString() = screenName()
    }

    data object SpecialOfferPermission : AnalyticsScreen {
        override fun screenName() = "special_offer_permission"
        override fun toString() = screenName()
    }
}
