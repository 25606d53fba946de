/*
 * Refreshes the signed-in user from the server when the session has expired or a refresh is
 * forced. It stores the decoded user, turns the server's status into an approval state and reports
 * the outcome as events. handleRefresh is the action, and it calls updateSessionStatus from its
 * first callback. A single refresh can emit more than one event, with any consent prompt coming
 * before UserUpdated.
 */
package app.viewmodel

import network.ApiCallHelper
import network.call
import app.api.UserApi
import state.ApprovalState
import app.compose.slot.BaseUseCase
import codec.UserCodec
import model.UserStatus
import utils.parseEnum
import com.mitanix.baseapp.data.json.entity.UserJson
import repository.AppStateRepository
import repository.SignedInUserRepository
import session.SignOutUseCase

class SessionViewModel(
    private val authApi: UserApi,
    private val signedInUserRepository: SignedInUserRepository,
    private val appStateRepository: AppStateRepository,
    private val signOutUseCase: SignOutUseCase,
) : BaseUseCase<SessionViewModel.Input, SessionViewModel.SessionEvent>() {

    data class Input(
        val ignoreLogin: Boolean,
    )

    sealed class SessionEvent {
        data object UserUpdated : SessionEvent()
        data object UserLoggedOut : SessionEvent()
        data object UpdatePrivacyPolicy : SessionEvent()
        data object UpdateTermsAndConditions : SessionEvent()
    }

    private val refreshHandler = RefreshHandler()

    override val action: (Input, ((SessionEvent) -> Unit)?) -> Unit = refreshHandler::handleRefresh

    init {
        appStateRepository.hashCode()
    }

    private inner class RefreshHandler {
        fun handleRefresh(
            input: Input,
            success: ((SessionEvent) -> Unit)?,
        ) {
            // Only refresh when forced or when the current session has expired
            val session = appStateRepository.getCurrentState().session
            // With ignoreLogin false and an unexpired session, the method returns before any
            // network call or event.
            if (!input.ignoreLogin && !session.isExpired) {
                return
            }

            val endPoint = authApi.getCurrentUser()
            ApiCallHelper.call(endPoint, {
                // A response without data or user ends this callback with no event and no stored
                // change.
                val user = it.data?.user ?: return@call
                val userDomain = UserCodec.decode(user)
                signedInUserRepository.setUser(userDomain)

                // The approval state comes from the raw JSON status, not from the decoded user.
                updateSessionStatus(user)

                // Terms take priority: a user who accepted neither document gets
                // UpdateTermsAndConditions only, followed by UserUpdated.
                if (!userDomain.isTermsAccepted) {
                    success?.invoke(SessionEvent.UpdateTermsAndConditions)
                } else if (!userDomain.isPrivacyPolicyAccepted) {
                    success?.invoke(SessionEvent.UpdatePrivacyPolicy)
                }

                success?.invoke(SessionEvent.UserUpdated)
            }, {
                // UserLoggedOut is sent only when sign-out reports SignedOut; UserUpdated below is
                // invoked for every error code, so a 401 can produce both events, ordered by when
                // sign-out calls back.
                if (it.httpResponseCode == 401) {
                    signOutUseCase.execute(null) { signOutResult ->
                        if (signOutResult is SignOutUseCase.Result.SignedOut) {
                            success?.invoke(SessionEvent.UserLoggedOut)
                        }
                    }
                }
                success?.invoke(SessionEvent.UserUpdated)
            }, {
                // This third callback also ends with UserUpdated, so every branch that reaches the
                // network emits it except the missing-user return.
                success?.invoke(SessionEvent.UserUpdated)
            })
        }
    }

    /**
     * Each branch copies the current state with only approvalState changed.
     */
    private fun updateSessionStatus(userDto: UserJson) {
        // UNKNOWN_USER is passed as the fallback; it and any status not listed below fall to the
        // else branch and leave the state as it is.
        val newStatus = UserStatus::class.parseEnum(userDto.status, UserStatus.UNKNOWN_USER)

        when (newStatus) {
            UserStatus.MANUAL_VERIFICATION_WAITING -> appStateRepository.setState(
                appStateRepository.getCurrentState()
                    .copy(approvalState = ApprovalState.MANUAL_VERIFICATION_WAITING)
            )
            UserStatus.VERIFIED -> appStateRepository.setState(
                appStateRepository.getCurrentState()
                    .copy(approvalState = ApprovalState.VERIFIED)
            )
            UserStatus.NOT_VERIFIED -> appStateRepository.setState(
                appStateRepository.getCurrentState()
                    .copy(approvalState = ApprovalState.NOT_VERIFIED)
            )
            // FORBIDDEN and TERMINATED both reset the approval state to ANONYMOUS.
            UserStatus.FORBIDDEN,
            UserStatus.TERMINATED -> appStateRepository.setState(
                appStateRepository.getCurrentState()
                    .copy(approvalState = ApprovalState.ANONYMOUS)
            )

            else -> {
                // don't change
            }
        }
    }
}
