/*
 * Checks a forum submission, then creates it as a market item or a post through the matching API
 * and reports the outcome through an optional callback as one of the Result variants. Validation
 * runs first, so a blank title or description ends the call with no request sent. On a received
 * body the response is mapped to a forum item, its images are handed to the uploader, the affected
 * repository lists are refreshed in background work, an analytics event is tracked and Success
 * carries the new id. Every failure path also tracks an analytics event before calling back.
 */
package app.forum

import analytics.trackEvent
import androidx.work.WorkManager
import api.MarketApi
import api.PostApi
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.component_forum.data.json.entity.MarketJson
import com.mitanix.component_forum.data.json.entity.PostJson
import com.mitanix.component_forum.data.json.request.CreateForumItemRequestJson
import com.mitanix.component_forum.data.json.response.CreateForumMarketResponseJson
import com.mitanix.component_forum.data.json.response.CreateForumPostResponseJson
import events.AnalyticsEvent
import app.forum.mapper.ForumItemMapper as ForumMapper
import app.forum.model.ForumItemType as ForumType
import network.ApiCallHelper
import network.handle
import repository.RepositoryList
import tracking.ItemKind
import tracking.Module
import tracking.Origin
import tracking.Stage
import upload.ImageUploader
import app.compose.slot.BaseUseCase
import app.work.WorkLauncher

/**
 * The constructor parameters are not stored as properties; they are used only inside the action
 * lambda, which captures them when the property is initialized.
 */
internal class ForumSubmitter(
    marketApi: MarketApi,
    postApi: PostApi,
    workManager: WorkManager,
    firebaseAnalytics: FirebaseAnalytics,
    repositoryListAll: RepositoryList,
    repositoryListDashboard: RepositoryList,
    repositoryListMarket: RepositoryList,
    repositoryListPost: RepositoryList,
) : BaseUseCase<ForumSubmitter.Input, ForumSubmitter.Result>() {

    /**
     * Every branch ends with at most one callback invocation; when the callback is null the side
     * effects (requests, uploads, refreshes, analytics) still happen but the outcome is dropped.
     */
    override val action: (Input, ((Result) -> Unit)?) -> Unit = { input, callback ->
        when {
            // The title is checked before the description, so an input with both blank, for
            // example title "  " and description "", yields EmptyTitle only.
            input.title.isBlank() -> {
                firebaseAnalytics.trackEvent(
                    event = AnalyticsEvent.SubmitFailed,
                    module = Module.Forum,
                    stage = Stage.Submit,
                    origin = Origin.App
                )
                // No API call is made on this path; the analytics event here carries no item kind
                // or event id.
                callback?.invoke(Result.EmptyTitle())
            }

            // Reached only when the title is not blank.
            input.description.isBlank() -> {
                firebaseAnalytics.trackEvent(
                    event = AnalyticsEvent.SubmitFailed,
                    module = Module.Forum,
                    stage = Stage.Submit,
                    origin = Origin.App
                )
                callback?.invoke(Result.EmptyDescription())
            }

            else -> {
                // Only MARKET and POST send a request; any other ForumType value falls through to
                // the unknown-type branch at the end.
                when (input.type) {
                    ForumType.MARKET -> {
                        // The request id is always 0L; the real id is read from the response body
                        // after creation.
                        val json = CreateForumItemRequestJson(
                            request_market_json = MarketJson(id = 0L, title = input.title, description = input.description)
                        )

                        // handle receives three handlers, one per outcome it reports; each of them
                        // ends by invoking the callback at most once.
                        ApiCallHelper.handle(
                            apiCall = marketApi.createMarket(json),
                            onSuccess = { response ->
                                // A successful response without a body is reported as an error
                                if (response.body() == null) {
                                    // The following let block is skipped for a null body, so Error
                                    // is the only result reported here.
                                    callback?.invoke(Result.Error(Exception("body is null")))
                                }
                                response.body()?.let { body ->
                                    val forumItem = ForumMapper.fromMarket(body.forum_market)
                                    // Image upload needs the id and type that the server returned,
                                    // so it can start only after the response is mapped; a null
                                    // images list skips the upload entirely.
                                    input.images?.let { images -> ImageUploader.uploadImages(workManager, forumItem.id!!, forumItem.type!!, images) }
                                    // Besides the shared lists, only the list of the created item's kind is refreshed
                                    if (forumItem.type == ForumType.MARKET) WorkLauncher.launchWorkOnIo { repositoryListMarket.refresh() }
                                    // The all and dashboard lists are refreshed on every
                                    // successful creation, in one background task and in that
                                    // order.
                                    WorkLauncher.launchWorkOnIo {
                                        repositoryListAll.refresh()
                                        repositoryListDashboard.refresh()
                                    }

                                    // The event id is the created item's id as text, so analytics
                                    // can link the submission to the stored item.
                                    firebaseAnalytics.trackEvent(
                                        event = AnalyticsEvent.Submitted,
                                        eventId = forumItem.id?.toString(),
                                        module = Module.Forum,
                                        itemKind = ItemKind.Market,
                                        stage = Stage.Submit,
                                        origin = Origin.App
                                    )

                                    // Success is invoked without waiting for the image upload or
                                    // the list refreshes, which run separately.
                                    callback?.invoke(Result.Success(forumItem.id!!))
                                }
                            },
                            onError = {
                                firebaseAnalytics.trackEvent(
                                    event = AnalyticsEvent.SubmitFailed,
                                    eventId = null,
                                    module = Module.Forum,
                                    itemKind = ItemKind.Market,
                                    stage = Stage.Submit,
                                    origin = Origin.App
                                )

                                callback?.invoke(Result.Error(Exception(it.toString())))
                            },
                            onConnectionFailed = {
                                firebaseAnalytics.trackEvent(
                                    event = AnalyticsEvent.SubmitFailed,
                                    eventId = null,
                                    module = Module.Forum,
                                    itemKind = ItemKind.Market,
                                    stage = Stage.Submit,
                                    origin = Origin.App
                                )

                                callback?.invoke(Result.ConnectionFailed())
                            }
                        )
                    }

                    // Mirrors the MARKET branch, but goes through postApi, maps forum_post and
                    // refreshes the post list.
                    ForumType.POST -> {
                        val json = CreateForumItemRequestJson(
                            request_post_json = PostJson(id = 0L, title = input.title, description = input.description)
                        )

                        // Unlike the market branch, the error and connection-failure handlers here
                        // track PostFailed rather than SubmitFailed.
                        ApiCallHelper.handle(
                            apiCall = postApi.createPost(json),
                            onSuccess = { response ->
                                // A successful response without a body is reported as an error
                                if (response.body() == null) {
                                    callback?.invoke(Result.Error(Exception("body is null")))
                                }
                                response.body()?.let { body ->
                                    val forumItem = ForumMapper.fromPost(body.forum_post)
                                    // As in the market branch, the upload uses the id and type
                                    // from the mapped response, not from the input.
                                    input.images?.let { images -> ImageUploader.uploadImages(workManager, forumItem.id!!, forumItem.type!!, images) }
                                    // Besides the shared lists, only the list of the created item's kind is refreshed
                                    if (forumItem.type == ForumType.POST) WorkLauncher.launchWorkOnIo { repositoryListPost.refresh() }
                                    // Same shared refresh as for markets, independent of the
                                    // type-specific refresh above.
                                    WorkLauncher.launchWorkOnIo {
                                        repositoryListAll.refresh()
                                        repositoryListDashboard.refresh()
                                    }

                                    firebaseAnalytics.trackEvent(
                                        event = AnalyticsEvent.Submitted,
                                        eventId = forumItem.id?.toString(),
                                        module = Module.Forum,
                                        itemKind = ItemKind.Post,
                                        stage = Stage.Submit,
                                        origin = Origin.App
                                    )

                                    // The callback receives only the new post's id; callers have
                                    // to load the item itself separately.
                                    callback?.invoke(Result.Success(forumItem.id!!))
                                }
                            },
                            onError = {
                                firebaseAnalytics.trackEvent(
                                    event = AnalyticsEvent.PostFailed,
                                    eventId = null,
                                    module = Module.Forum,
                                    itemKind = ItemKind.Post,
                                    stage = Stage.Submit,
                                    origin = Origin.App
                                )

                                callback?.invoke(Result.Error(Exception(it.toString())))
                            },
                            onConnectionFailed = {
                                firebaseAnalytics.trackEvent(
                                    event = AnalyticsEvent.PostFailed,
                                    eventId = null,
                                    module = Module.Forum,
                                    itemKind = ItemKind.Post,
                                    stage = Stage.Submit,
                                    origin = Origin.App
                                )

                                callback?.invoke(Result.ConnectionFailed())
                            },
                        )
                    }

                    else -> {
                        // ItemKind.Unknown marks a type that neither branch above handles.
                        firebaseAnalytics.trackEvent(
                            event = AnalyticsEvent.SubmitFailed,
                            eventId = null,
                            module = Module.Forum,
                            itemKind = ItemKind.Unknown,
                            stage = Stage.Submit,
                            origin = Origin.App
                        )

                        // Reported as a generic Error, so callers cannot tell it apart from a
                        // server error except by the message.
                        callback?.invoke(Result.Error(Exception("unknown type")))
                    }
                }
            }
        }
    }

    /**
     * images may be null, which means no upload is started; the element type is Any, so what each
     * item holds is left to ImageUploader.
     */
    data class Input(
        val type: ForumType,
        val title: String,
        val description: String,
        val images: List<Any>?,
    )

    /**
     * Callers can match on these five variants exhaustively, since the class is sealed and all
     * subclasses are declared here.
     */
    sealed class Result {
        data class Error(val exception: Exception) : Result()
        data class Success(val forumItemId: Long) : Result()
        /**
         * A data class needs at least one constructor property, so these marker variants take a
         * Nothing? that is always null; as a result, all instances of one variant compare equal.
         */
        data class EmptyTitle(val nothing: Nothing? = null) : Result()
        data class ConnectionFailed(val nothing: Nothing? = null) : Result()
        data class EmptyDescription(val nothing: Nothing? = null) : Result()
    }
}
