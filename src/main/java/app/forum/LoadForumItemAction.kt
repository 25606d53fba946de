/*
 * Fetches one forum item by its type and id through the forum API, and reports the outcome to the
 * optional use case callback. The type's apiName and the id go to ForumApi.getItem, and execute's
 * success, error and connection-failure handlers each map to one Result subtype.
 */
package app.forum

import network.execute
import api.ForumApi
import app.compose.slot.BaseUseCase
import app.forum.model.ForumItemType

class LoadForumItemAction(private val api: ForumApi) : BaseUseCase<LoadForumItemAction.Input, LoadForumItemAction.Result>() {
    data class Input(val forumItemType: ForumItemType, val forumItemId: Long)
    sealed class Result {
        data class ConnectionFailed(val nothing: Nothing? = null) : Result()
        /**
         * Success carries nothing, because the response body is never read, so callers learn only
         * that the success handler ran.
         */
        data class Success(val nothing: Nothing? = null) : Result()
        data class Error(val exception: Exception) : Result()
    }

    override val action: UseCaseFunc<Input, Result> = { input, callback ->
        // Only these item types are handled; any other type is ignored without a callback
        if (listOf(ForumItemType.MARKET, ForumItemType.POST, ForumItemType.SPECIAL_OFFER).contains(input.forumItemType)) {
            execute(
                call = api.getItem(input.forumItemType.apiName, input.forumItemId),
                onSuccess = { response ->
                    callback?.invoke(Result.Success())
                },
                onError = { error ->
                    callback?.invoke(Result.Error(Exception(error.toString())))
                },
                onConnectionFailed = {
                    callback?.invoke(Result.ConnectionFailed())
                }
            )
        }
    }
}
