/*
 * Switches the app to anonymous use by storing a copy of the current state with approval
 * ANONYMOUS. It then reports Success. The input is ignored, and there is no failure result.
 */
package usecase

import app.compose.slot.BaseUseCase
import repository.AppStateRepository
import state.ApprovalState

/** Goes on without signing in: the app state's approval becomes ANONYMOUS. */
class ContinueAnonymouslyUseCase(private val appStateRepository: AppStateRepository) :
    BaseUseCase<Nothing?, ContinueAnonymouslyUseCase.Output>() {

    sealed class Output {
        object Success : Output()
    }

    override val action: (Nothing?, ((Output) -> Unit)?) -> Unit = { _, callback ->
        appStateRepository.updateState(appStateRepository.currentState.copy(approvalState = ApprovalState.ANONYMOUS))
        callback?.invoke(Output.Success)
    }
}
