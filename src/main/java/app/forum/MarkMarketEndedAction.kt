/*
 * Marks a market listing as ended through MarketApi and returns the updated item. The success body
 * is cast to MarkMarketAsEndedResponseJson, and its forum_market is converted by ForumItemMapper.
 * The error and connection-failure handlers map to Error and ConnectionFailed.
 */
package app.forum

import network.execute
import api.MarketApi
import app.compose.slot.BaseUseCase
import app.forum.mapper.ForumItemMapper
import app.forum.model.ForumItem
import com.mitanix.component_forum.data.json.response.MarkMarketAsEndedResponseJson

class MarkMarketEndedAction(private val marketApi: MarketApi) : BaseUseCase<MarkMarketEndedAction.Input, MarkMarketEndedAction.Result>() {
    data class Input(val itemId: Long)
    sealed class Result {
        data class ConnectionFailed(val nothing: Nothing? = null) : Result()
        data class Success(val forumItem: ForumItem) : Result()
        data class Error(val exception: Exception) : Result()
    }

    override val action: UseCaseFunc<Input, Result> = { input, callback ->
        execute(
            call = marketApi.markAsEnded(input.itemId),
            onSuccess = { response ->
                val body = response.body as MarkMarketAsEndedResponseJson?
                if (body == null) {
                    // A missing body is reported as Error, and the let below is skipped for null,
                    // so only one callback is invoked.
                    callback?.invoke(Result.Error(Exception("body is null")))
                }
                body?.let {
                    val forumItem = ForumItemMapper.fromMarket(body.forum_market)
                    callback?.invoke(Result.Success(forumItem))
                }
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
