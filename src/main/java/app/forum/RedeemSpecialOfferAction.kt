/*
 * Redeems a special offer by id through SpecialOfferApi, records the outcome in Firebase Analytics
 * and reports it to the callback. Each handler logs an event tagged with the item id before it
 * invokes the callback. On success, the body's offer, if present, is mapped to a ForumItem.
 */
package app.forum

import app.analytics.AnalyticsEvent
import analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import network.execute
import api.SpecialOfferApi
import app.compose.slot.BaseUseCase
import app.forum.mapper.ForumItemMapper
import app.forum.model.ForumItem
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.component_forum.data.json.response.RedeemSpecialOfferResponseJson

/**
 * analytics is only passed on to AnalyticsLogger.logEvent, and the screen, source, action and
 * location parameters are the same in all three calls.
 */
class RedeemSpecialOfferAction(private val specialOfferApi: SpecialOfferApi, private val analytics: FirebaseAnalytics) : BaseUseCase<RedeemSpecialOfferAction.Input, RedeemSpecialOfferAction.Result>() {
    data class Input(val itemId: Long)
    sealed class Result {
        data class ConnectionFailed(val nothing: Nothing? = null) : Result()
        /**
         * forumItem is null when the body or its offer is null, and that case is still reported as
         * Success.
         */
        data class Success(val forumItem: ForumItem?) : Result()
        data class Error(val exception: Exception) : Result()
    }

    /**
     * Error and connection failure both log REDEEM_FAILURE, so the analytics events alone cannot
     * tell these two outcomes apart.
     */
    override val action: UseCaseFunc<Input, Result> = { input, callback ->
        execute(
            call = specialOfferApi.redeem(input.itemId),
            onSuccess = { response ->
                AnalyticsLogger.logEvent(analytics, AnalyticsEvent.REDEEM_SUCCESS, input.itemId.toString(), AnalyticsParams.Screen.FORUM_ITEM, AnalyticsParams.Source.SPECIAL_OFFER, AnalyticsParams.Action.REDEEM, AnalyticsParams.Location.FORUM)
                val body = response.body as RedeemSpecialOfferResponseJson?
                val updatedForumItem = body?.offer?.let { ForumItemMapper.fromSpecialOffer(it) }
                callback?.invoke(Result.Success(updatedForumItem))
            },
            onError = { error ->
                AnalyticsLogger.logEvent(analytics, AnalyticsEvent.REDEEM_FAILURE, input.itemId.toString(), AnalyticsParams.Screen.FORUM_ITEM, AnalyticsParams.Source.SPECIAL_OFFER, AnalyticsParams.Action.REDEEM, AnalyticsParams.Location.FORUM)
                callback?.invoke(Result.Error(Exception(error.toString())))
            },
            onConnectionFailed = {
                AnalyticsLogger.logEvent(analytics, AnalyticsEvent.REDEEM_FAILURE, input.itemId.toString(), AnalyticsParams.Screen.FORUM_ITEM, AnalyticsParams.Source.SPECIAL_OFFER, AnalyticsParams.Action.REDEEM, AnalyticsParams.Location.FORUM)
                callback?.invoke(Result.ConnectionFailed())
            }
        )
    }
}
