package session

import app.api.UserApi
import app.compose.slot.BaseUseCase
import network.ApiCallHelper
import network.execute
import repository.AppStateRepository
import repository.SignedInUserRepository
import repository.SiteRepository
import state.ApprovalState

/**
 * Signs the user out: the back end ends the session (DELETE token), then the app forgets the
 * session's token and approval state, the signed-in user and the user's sites. A session that the
 * back end no longer knows (401) is signed out all the same; without an answer nothing changes.
 */
class SignOutUseCase(
    private val userApi: UserApi,
    private val appStateRepository: AppStateRepository,
    private val signedInUserRepository: SignedInUserRepository,
    private val siteRepository: SiteRepository,
) : BaseUseCase<Nothing?, SignOutUseCase.Result>() {

    sealed class Result {
        object SignedOut : Result()
        data class Failed(val exception: Exception) : Result()
    }

    /**
     * The input is ignored. A null callback still signs out; only the result goes unreported.
     */
    override val action: (Nothing?, ((Result) -> Unit)?) -> Unit = { _, callback ->
        ApiCallHelper.execute(
            userApi.logout(),
            success = {
                signOutHere()
                callback?.invoke(Result.SignedOut)
            },
            error = {
                if (it.httpResponseCode == 401) {
                    // A 401 means the server no longer holds this session, so local state is
                    // cleared as on success.
                    signOutHere()
                    callback?.invoke(Result.SignedOut)
                } else {
                    // Other errors keep the local session. The server's user message is preferred
                    // over the error's own text.
                    callback?.invoke(Result.Failed(Exception(it.user_message ?: it.toString())))
                }
            },
            failed = { callback?.invoke(Result.Failed(Exception("no answer from the server"))) },
        )
    }

    private fun signOutHere() {
        // Only the token and approval state reset; other app state fields are kept.
        appStateRepository.setState(appStateRepository.currentState.copy(token = null, approvalState = ApprovalState.DEFAULT))
        signedInUserRepository.clear()
        // postValue applies later on the main thread, so observers can briefly still see the old
        // sites.
        siteRepository.liveData.postValue(null)
    }
}
