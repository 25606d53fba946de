/*
 * Loads one forum item by id through the market or post API, picked by the item type, and reports
 * the outcome through an optional callback. The action lambda switches on the input type and hands
 * the fetch call to execute with success, error and connection-failure handlers. Each handler logs
 * an analytics event tagged with the item id and source before it invokes the callback. Only
 * success clears cached lists: the list for that type plus the shared all-items list. Types other
 * than market and post call no API at all.
 */
package app.forum

import analytics.log
import events.AnalyticsEvent
import network.execute
import tracking.Flow
import tracking.Module
import tracking.Screen
import tracking.Source
import app.compose.slot.BaseUseCase
import com.google.firebase.analytics.FirebaseAnalytics
import app.forum.model.ForumItemType as ItemType
import repository.RepositoryList
import api.MarketApi
import api.PostApi

/**
 * Use case that loads a market or post item through its API.
 * On success it clears the related cached lists; every outcome is logged to analytics.
 * @param marketApi API for market items
 * @param postApi API for post items
 * @param firebaseAnalytics FirebaseAnalytics
 * @param repositoryListMarket Cached list of market items
 * @param repositoryListAll Cached list of all items
 * @param repositoryListPost Cached list of post items
 * **/
class ItemLoader(
    marketApi: MarketApi,
    postApi: PostApi,
    firebaseAnalytics: FirebaseAnalytics,
    repositoryListMarket: RepositoryList,
    repositoryListAll: RepositoryList,
    repositoryListPost: RepositoryList
) : BaseUseCase<ItemLoader.Input, ItemLoader.Result>() {

    /**
     * The type picks the API and the source tag, and itemId is used twice: as the fetch id and,
     * through toString, as the analytics item id (42L is logged as "42").
     */
    data class Input(val type: ItemType, val itemId: Long)

    /**
     * There are three outcomes; Success and ConnectionFailed carry no data, since a Nothing? field
     * can only hold null.
     */
    sealed class Result {
        data class Success(val nothing: Nothing? = null): Result()
        /**
         * The handlers build this from the text of whatever the error handler received, so only
         * that text is carried and not the original object's type.
         */
        data class Error(val exception: Exception): Result()
        data class ConnectionFailed(val nothing: Nothing? = null): Result()
    }

    /**
     * When complete is null, the fetch, cache clearing and logging still run, but no Result is
     * delivered. Within each handler, caches are cleared and the event is logged before complete
     * runs, so a caller receiving Success can rely on the lists already being empty.
     */
    override val action: (
        Input,
        ((Result) -> Unit)?
    ) -> Unit =
        { input, complete ->

            when (input.type) {
                // Market success clears the market list and the all-items list but leaves the post
                // list as it is. Every market event is tagged Source.MARKET.
                ItemType.MARKET -> {
                    // Error and connection failure both log ITEM_LOAD_ERROR with the same fields,
                    // so analytics cannot tell them apart. Only the Result type passed to complete
                    // separates them.
                    execute(
                        marketApi.fetch(
                            id = input.itemId
                        ),
                        onSuccess = {
                            repositoryListMarket.clear()
                            repositoryListAll.clear()

                            firebaseAnalytics.log(
                                event = AnalyticsEvent.ITEM_LOAD_SUCCESS,
                                itemId = input.itemId.toString(),
                                screen = Screen.FORUM_ITEM,
                                source = Source.MARKET,
                                flow = Flow.ITEM_LOAD,
                                module = Module.FORUM
                            )

                            complete?.invoke(Result.Success())
                        },
                        onError = {
                            firebaseAnalytics.log(
                                event = AnalyticsEvent.ITEM_LOAD_ERROR,
                                itemId = input.itemId.toString(),
                                screen = Screen.FORUM_ITEM,
                                source = Source.MARKET,
                                flow = Flow.ITEM_LOAD,
                                module = Module.FORUM
                            )

                            complete?.invoke(Result.Error(Exception(
                                it.toString()
                            )))
                        },
                        onConnectionFailed = {
                            firebaseAnalytics.log(
                                event = AnalyticsEvent.ITEM_LOAD_ERROR,
                                itemId = input.itemId.toString(),
                                screen = Screen.FORUM_ITEM,
                                source = Source.MARKET,
                                flow = Flow.ITEM_LOAD,
                                module = Module.FORUM
                            )

                            complete?.invoke(Result.ConnectionFailed())
                        }
                    )
                }
                // This branch matches the market branch step for step, except that success clears
                // the post list and events carry Source.POST.
                ItemType.POST -> {
                    // As in the market branch, only onSuccess touches a cache, and a failed post
                    // fetch keeps the cached lists unchanged.
                    execute(
                        postApi.fetch(
                            id = input.itemId
                        ),
                        onSuccess = {
                            repositoryListPost.clear()
                            repositoryListAll.clear()

                            firebaseAnalytics.log(
                                event = AnalyticsEvent.ITEM_LOAD_SUCCESS,
                                itemId = input.itemId.toString(),
                                screen = Screen.FORUM_ITEM,
                                source = Source.POST,
                                flow = Flow.ITEM_LOAD,
                                module = Module.FORUM
                            )

                            complete?.invoke(Result.Success())
                        },
                        onError = {
                            firebaseAnalytics.log(
                                event = AnalyticsEvent.ITEM_LOAD_ERROR,
                                itemId = input.itemId.toString(),
                                screen = Screen.FORUM_ITEM,
                                source = Source.POST,
                                flow = Flow.ITEM_LOAD,
                                module = Module.FORUM
                            )

                            complete?.invoke(Result.Error(Exception(
                                it.toString()
                            )))
                        },
                        onConnectionFailed = {
                            firebaseAnalytics.log(
                                event = AnalyticsEvent.ITEM_LOAD_ERROR,
                                itemId = input.itemId.toString(),
                                screen = Screen.FORUM_ITEM,
                                source = Source.POST,
                                flow = Flow.ITEM_LOAD,
                                module = Module.FORUM
                            )

                            complete?.invoke(Result.ConnectionFailed())
                        }
                    )
                }
                else -> {
                    // Any other type logs a load error tagged Source.UNKNOWN without calling an
                    // API, so no cached list is cleared.
                    firebaseAnalytics.log(
                        event = AnalyticsEvent.ITEM_LOAD_ERROR,
                        itemId = input.itemId.toString(),
                        screen = Screen.FORUM_ITEM,
                        source = Source.UNKNOWN,
                        flow = Flow.ITEM_LOAD,
                        module = Module.FORUM
                    )

                    // The callback runs directly inside the action call here, rather than from an
                    // execute handler, with a fixed "unknown type" message.
                    complete?.invoke(Result.Error(Exception("unknown type")))
                }
            }
        }
}
