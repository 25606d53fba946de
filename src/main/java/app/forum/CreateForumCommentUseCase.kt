/*
 * Posts a new comment on a forum market item, post or topic, and reports the outcome through an
 * optional callback as one of three result kinds. The action builds a request body from the input
 * message, asks the forum API for a call, and hands that call to executeRequest with three
 * handlers: response, error and connection failure. Each handler except the null-body case logs a
 * Firebase Analytics event tagged with the item-type name before invoking the callback. Any other
 * item type returns at once, with no API call, no event and no callback.
 */
package app.forum

import api.ForumApi
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.component_forum.data.json.entity.ForumCommentJson
import com.mitanix.component_forum.data.json.request.CreateForumCommentRequestJson
import com.mitanix.component_forum.data.json.response.CreateForumCommentResponseJson
import com.mitanix.component_forum.domain.entity.ForumComment
import entity.ForumItemType
import forumtracking.ForumTrackingCategory
import forumtracking.ForumTrackingName
import forumtracking.ForumTrackingSource
import forumtracking.ForumTrackingSubject
import mapper.ForumCommentMapper
import network.executeRequest
import tracking.trackEvent
import trackingevent.TrackingEvent
import app.compose.slot.BaseUseCase

class CreateForumCommentUseCase(
    private val api: ForumApi,
    private val firebaseAnalytics: FirebaseAnalytics,
) : BaseUseCase<CreateForumCommentUseCase.Input, CreateForumCommentUseCase.Result>() {
    data class Input(val forumItemType: ForumItemType, val forumItemId: Long, val message: String)

    sealed class Result {
        data class Success(val comment: ForumComment) : Result()
        data class Error(val exception: Exception) : Result()
        /**
         * The nullable Nothing parameter can only hold null, so every ConnectionFailed instance
         * equals every other.
         */
        data class ConnectionFailed(val nothing: Nothing? = null) : Result()
    }

    override val action: (Input, ((Result) -> Unit)?) -> Unit = { input, callback ->
        val supportedForumItemTypes = listOf(ForumItemType.MARKET, ForumItemType.POST, ForumItemType.TOPIC)

        if (input.forumItemType in supportedForumItemTypes) {

            // The if above limits input to the three listed types, so the else branch, which the
            // when needs for other ForumItemType values, yields null only if this mapping and the
            // supported list fall out of step.
            val analyticsAction = when (input.forumItemType) {
                ForumItemType.MARKET -> ForumTrackingName.Market
                ForumItemType.POST -> ForumTrackingName.Post
                ForumItemType.TOPIC -> ForumTrackingName.Topic
                else -> null
            }
            val request = CreateForumCommentRequestJson(
                comment = ForumCommentJson(
                    message = input.message,
                )
            )
            val call = api.createComment(
                forumItemType = input.forumItemType.apiName(),
                forumItemId = input.forumItemId,
                request = request
            )

            executeRequest(
                call,
                { response ->
                    val responseBody = response.body() as CreateForumCommentResponseJson?

                    if (responseBody == null) {
                        // A null body sends Error without logging any analytics event; the let
                        // below is then skipped, so the callback fires exactly once.
                        callback?.invoke(Result.Error(Exception("body is null")))
                    }

                    // For example, a non-null body maps its comment to the domain type, logs a
                    // Success event carrying the new comment's id, and only then returns Success.
                    responseBody?.let { body ->
                        val forumComment = ForumCommentMapper.toDomain(body.comment)

                        // Only the new comment's id goes to analytics, never the message text.
                        firebaseAnalytics.trackEvent(
                            event = TrackingEvent.Success,
                            action = forumComment.id,
                            category = ForumTrackingCategory.Create,
                            name = analyticsAction,
                            subject = ForumTrackingSubject.Comment,
                            source = ForumTrackingSource.Forum,
                        )

                        callback?.invoke(Result.Success(forumComment))
                    }


                }, { error ->
                    firebaseAnalytics.trackEvent(
                        event = TrackingEvent.Failure,
                        category = ForumTrackingCategory.Create,
                        name = analyticsAction,
                        subject = ForumTrackingSubject.Comment,
                        source = ForumTrackingSource.Forum,
                    )

                    // The error is flattened to its string form, so callers receive a plain
                    // Exception and lose the original error type.
                    callback?.invoke(Result.Error(Exception(error.toString())))
                }, {
                    firebaseAnalytics.trackEvent(
                        event = TrackingEvent.Failure,
                        category = ForumTrackingCategory.Create,
                        name = analyticsAction,
                        subject = ForumTrackingSubject.Comment,
                        source = ForumTrackingSource.Forum,
                    )

                    // This logs the same Failure event as the error handler, so analytics cannot
                    // tell a connection failure from a request error; only the callback result
                    // differs.
                    callback?.invoke(Result.ConnectionFailed())
                }
            )
        }
    }
}
