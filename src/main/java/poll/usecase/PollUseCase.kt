package poll.usecase

import app.compose.slot.BaseUseCase
import poll.PollRepository

/** Reads the open polls again into [PollRepository]'s list: Success when the back end gave them, else Failed (the list keeps what it had). */
class PollUseCase(private val pollRepository: PollRepository) : BaseUseCase<Unit, PollUseCase.Result>() {
    sealed class Result {
        /**
         * Neither result carries data; a callback tells them apart by type alone.
         */
        data class Success(val nothing: Nothing? = null) : Result()
        data class Failed(val nothing: Nothing? = null) : Result()
    }

    /**
     * Without a callback the load still runs and only the result is dropped.
     */
    override val action: (Unit, ((Result) -> Unit)?) -> Unit = { _, callback ->
        callback?.invoke(if (pollRepository.load()) Result.Success() else Result.Failed())
    }
}
