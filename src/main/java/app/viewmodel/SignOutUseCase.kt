package app.viewmodel

import app.api.UserApi
import app.compose.slot.BaseUseCase
import network.runCall
import repository.AppStateRepository
import repository.SignedInUserRepository
import state.ApprovalState

/**
 * Signs the user out: the session is ended on the server (DELETE token; a failure there is only
 * logged) and the token, the approval state and the signed-in user are cleared on the device.
 */
class SignOutUseCase(
    private val userApi: UserApi,
    private val appStateRepository: AppStateRepository,
    private val signedInUserRepository: SignedInUserRepository,
) : BaseUseCase<Nothing?, SignOutUseCase.SignOutResult>() {

    sealed class SignOutResult {
        object SignedOut : SignOutResult()
    }

    override val action: (Nothing?, ((SignOutResult) -> Unit)?) -> Unit = { _, callback ->
        if (appStateRepository.currentState.token != null) runCall(userApi.logout(), {}, {}, {})
        appStateRepository.setState(appStateRepository.currentState.copy(token = null, approvalState = ApprovalState.DEFAULT))
        signedInUserRepository.liveData.postValue(null)
        callback?.invoke(SignOutResult.SignedOut)
    }
}
