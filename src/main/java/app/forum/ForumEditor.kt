/*
 * Validates an edit to an existing forum item, sends it to the market or post edit endpoint
 * according to its type, and reports the outcome through an optional callback as an EditResult.
 * The action lambda checks the title and then the description, turns the input images into request
 * image references, and hands the call to ApiCallHelper.handle, which routes it to success, error
 * or connection-failure callbacks. On success the mapped server item drives the image upload
 * through WorkManager, a refresh of the matching type list and of the combined list, and a Saved
 * analytics event, in that order, before Success is reported.
 */
package app.forum

import params.Action
import params.Category
import params.Screen
import params.Target
import tracking.logEvent
import network.ApiCallHelper
import network.handle
import events.AnalyticsEvent
import api.MarketApi
import api.PostApi
import androidx.work.WorkManager
import repository.RepositoryList
import upload.ImageUploader
import app.forum.mapper.ForumItemMapper as ForumMapper
import app.forum.model.ForumItemType as ForumType
import app.compose.slot.BaseUseCase
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.baseapp.data.json.entity.ImageJson
import com.mitanix.baseapp.domain.entity.Image
import com.mitanix.component_forum.data.json.entity.MarketJson
import com.mitanix.component_forum.data.json.entity.PostJson
import com.mitanix.component_forum.data.json.request.EditForumMarketRequestJson
import com.mitanix.component_forum.data.json.request.EditForumPostRequestJson

/**
 * 掲示板再編集
 */
class ForumEditor(
    private val marketApi: MarketApi,
    private val postApi: PostApi,
    private val workManager: WorkManager,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val repositoryListAll: RepositoryList,
    private val repositoryListMarket: RepositoryList,
    private val repositoryListPost: RepositoryList
) : BaseUseCase<ForumEditor.Input, ForumEditor.EditResult>() {
    /**
     * Edit request from the screen: itemId names the item to update, type picks the endpoint, and
     * images may be null when nothing is attached.
     */
    data class Input(
        val itemId: Long,
        val type: ForumType,
        val title: String,
        val description: String,
        val images: List<Image>?
    )

    /**
     * Outcomes passed to the callback; the data-free cases hold only a null placeholder so they
     * can still be data classes.
     */
    sealed class EditResult {
        data class Success(val nothing: Nothing? = null) : EditResult()
        data class EmptyTitle(val nothing: Nothing? = null) : EditResult()
        data class EmptyDescription(val nothing: Nothing? = null) : EditResult()
        data class ConnectionFailed(val nothing: Nothing? = null) : EditResult()
        data class Error(val exception: Exception) : EditResult()
    }

    /**
     * onResult is nullable and every call to it is made with ?.invoke, so with a null callback
     * validation, the request and the refreshes still happen but nothing is reported.
     */
    override val action: (Input, ((EditResult) -> Unit)?) -> Unit = { input: Input, onResult: ((EditResult) -> Unit)? ->
        when {
            // isBlank treats whitespace-only text as empty, so a title of "   " fails here; the
            // title is checked first, so if both fields are blank only EmptyTitle is reported.
            input.title.isBlank() -> {
                firebaseAnalytics.logEvent(
                    AnalyticsEvent.Validation,
                    input.itemId.toString(),
                    Category.Forum,
                    screen = Screen.ForumEdit,
                    action = Action.Edit
                )
                // No request is sent; the Validation event above is logged with the item id as
                // text.
                onResult?.invoke(EditResult.EmptyTitle())
            }
            // Reached only with a non-blank title, e.g. title "A" and description " " gives
            // EmptyDescription.
            input.description.isBlank() -> {
                firebaseAnalytics.logEvent(
                    AnalyticsEvent.Validation,
                    input.itemId.toString(),
                    Category.Forum,
                    screen = Screen.ForumEdit,
                    action = Action.Edit
                )
                // As with the title, a failed check ends the edit before any request is built.
                onResult?.invoke(EditResult.EmptyDescription())
            }
            else -> {
                // Keeps only images with both pixabayImageUrl and pixabayId set, e.g. [A(url, id
                // 5), B(no url, id 7), C(url, no id)] gives [ImageJson(5)]; a null image list
                // becomes an empty list, so the request always carries a list.
                val imagesParams = input.images?.filter { image ->
                    image.pixabayImageUrl != null
                }?.mapNotNull { image ->
                    image.pixabayId?.let { pixabayId ->
                        ImageJson(
                            pixabayId = pixabayId.toLong()
                        )
                    }
                }?.toMutableList() ?: arrayListOf()

                // The type decides both the endpoint and which type list gets refreshed; types
                // other than MARKET and POST never reach the network.
                when (input.type) {
                    ForumType.MARKET -> {
                        // The item is addressed by input.itemId as the first argument, while the
                        // body's id is sent as 0.
                        val call = marketApi.edit(
                            input.itemId,
                            EditForumMarketRequestJson(
                                MarketJson(
                                    id = 0,
                                    title = input.title,
                                    description = input.description,
                                    images = imagesParams
                                )
                            )
                        )

                        // The three callbacks below are the only ways a result leaves this branch
                        // after the request.
                        ApiCallHelper.handle(
                            apiCall = call,
                            onSuccess = { response ->
                                if (response.body() == null) {
                                    // A success response without a body reports Error, and the let
                                    // below is skipped, so Success is not also sent.
                                    onResult?.invoke(EditResult.Error(Exception("body is null")))
                                }

                                response.body()?.let {
                                    // From here the server's returned item, not the input,
                                    // supplies the id and type used for upload, refresh and
                                    // logging.
                                    val market = ForumMapper.fromMarket(it.forum_market)
                                    // All input images are passed, not just the filtered
                                    // references, and only when the list is non-null.
                                    input.images?.let { images ->
                                        ImageUploader.uploadImages(workManager, market.id!!, market.type!!, images)
                                    }

                                    // The market list is refreshed only when the returned item
                                    // maps to MARKET; the combined list below is refreshed in
                                    // every case.
                                    when (market.type) {
                                        ForumType.MARKET -> repositoryListMarket.refresh()
                                        else -> {}
                                    }
                                    // Refreshes run before Success is reported, so a caller
                                    // reacting to Success does so after they are started.
                                    repositoryListAll.refresh()

                                    // Saved is logged with the returned id, which may be null
                                    // here, whereas failure events use input.itemId.
                                    firebaseAnalytics.logEvent(
                                        AnalyticsEvent.Saved,
                                        market.id?.toString(),
                                        Category.Forum,
                                        Target.Market,
                                        Screen.ForumEdit,
                                        Action.Edit
                                    )

                                    // Reported last, after upload, refreshes and logging.
                                    onResult?.invoke(EditResult.Success())
                                }
                            },
                            onError = { error ->
                                firebaseAnalytics.logEvent(
                                    AnalyticsEvent.Failed,
                                    input.itemId.toString(),
                                    Category.Forum,
                                    Target.Market,
                                    Screen.ForumEdit,
                                    Action.Edit
                                )

                                onResult?.invoke(
                                    EditResult.Error(
                                        Exception(error.toString())
                                    )
                                )
                            },
                            onConnectionFailed = {
                                firebaseAnalytics.logEvent(
                                    AnalyticsEvent.Failed,
                                    input.itemId.toString(),
                                    Category.Forum,
                                    Target.Market,
                                    Screen.ForumEdit,
                                    Action.Edit
                                )
                                onResult?.invoke(EditResult.ConnectionFailed())
                            }
                        )
                    }
                    // Mirrors the MARKET branch using the post API, the post mapper, the post list
                    // and Target.Post.
                    ForumType.POST -> {
                        // As with markets, input.itemId addresses the item and the body id is 0.
                        val call = postApi.edit(
                            input.itemId,
                            EditForumPostRequestJson(
                                PostJson(
                                    id = 0,
                                    title = input.title,
                                    description = input.description,
                                    images = imagesParams
                                )
                            )
                        )

                        // Same callback routing as the market branch.
                        ApiCallHelper.handle(
                            apiCall = call,
                            onSuccess = { response ->
                                if (response.body() == null) {
                                    // Missing body gives Error and skips the success work below.
                                    onResult?.invoke(EditResult.Error(Exception("body is null")))
                                }

                                response.body()?.let {
                                    // The returned post, not the input, provides the id and type
                                    // for what follows.
                                    val post = ForumMapper.fromPost(it.forum_post)
                                    // Uploads all input images when the list is non-null.
                                    input.images?.let { images ->
                                        ImageUploader.uploadImages(workManager, post.id!!, post.type!!, images)
                                    }

                                    // Only a returned POST type refreshes the post list.
                                    when (post.type) {
                                        ForumType.POST -> repositoryListPost.refresh()
                                        else -> {}
                                    }
                                    // The combined list is refreshed whatever the returned type.
                                    repositoryListAll.refresh()

                                    // Logged with the returned post id, possibly null.
                                    firebaseAnalytics.logEvent(
                                        AnalyticsEvent.Saved,
                                        post.id?.toString(),
                                        Category.Forum,
                                        Target.Post,
                                        Screen.ForumEdit,
                                        Action.Edit
                                    )

                                    // Sent after the upload, refreshes and Saved event.
                                    onResult?.invoke(EditResult.Success())
                                }
                            },
                            onError = { error ->
                                firebaseAnalytics.logEvent(
                                    AnalyticsEvent.Failed,
                                    input.itemId.toString(),
                                    Category.Forum,
                                    Target.Post,
                                    Screen.ForumEdit,
                                    Action.Edit
                                )
                                onResult?.invoke(EditResult.Error(Exception(error.toString())))
                            },
                            onConnectionFailed = {
                                firebaseAnalytics.logEvent(
                                    AnalyticsEvent.Failed,
                                    input.itemId.toString(),
                                    Category.Forum,
                                    Target.Post,
                                    Screen.ForumEdit,
                                    Action.Edit
                                )
                                onResult?.invoke(EditResult.ConnectionFailed())
                            }
                        )
                    }
                    else -> {
                        // Logged with Target.Unknown because the type matched neither endpoint.
                        firebaseAnalytics.logEvent(
                            AnalyticsEvent.Failed,
                            input.itemId.toString(),
                            Category.Forum,
                            Target.Unknown,
                            Screen.ForumEdit,
                            Action.Edit
                        )
                        // Ends the edit with an error and no request.
                        onResult?.invoke(
                            EditResult.Error(Exception("unknown type"))
                        )
                    }
                }
            }
        }
    }
}
