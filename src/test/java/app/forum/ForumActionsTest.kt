/*
 * Runs the forum use cases taken from the global Koin container against the test back end and
 * checks their results, several of them again by fetching the item's JSON over HTTP. The back end
 * is restarted once for the class. Before each test the app state is given the back end's access
 * and refresh tokens, so the actions run as a signed-in user. After each test the App is
 * terminated and Koin is stopped. Every action goes through the run helper, which turns the
 * callback-style execute into a blocking call by idling the Robolectric main looper.
 */
package app.forum

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import api.MarketApi
import app.compose.slot.BaseUseCase
import app.forum.model.ForumItemType
import backend.BackendServer
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.Token
import com.mitanix.component_forum.data.json.entity.MarketJson
import com.mitanix.component_forum.data.json.request.CreateForumItemRequestJson
import com.mitanix.swp.device.App
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.AppStateRepository

/** The forum item actions, as App's Koin makes them, on the back-end stand-in's forum. */
@RunWith(RobolectricTestRunner::class)
class ForumActionsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Restarted once for the whole class, so changes made by one test (the comment on post
            // 2, the redeemed offer 4, created items) remain for the tests after it, and the tests
            // run in no order they may rely on.
            BackendServer.restart()
        }
    }

    /**
     * These are property getters, so each use reads the server and the Koin container current for
     * this test rather than a value captured earlier and stopped in tearDown.
     */
    private val backend get() = BackendServer.shared()
    private val koin get() = GlobalContext.get()

    @Before
    fun signIn() {
        // Stores the back end's tokens as the app state before each test, so the repositories
        // behind the actions send requests as the signed-in user.
        koin.get<AppStateRepository>().setState(AppState(Token(backend.accessToken(), backend.refreshToken())))
    }

    @After
    fun tearDown() {
        // onTerminate runs while Koin is still up, and stopKoin then clears the global context so
        // the next test can start its own.
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
    }

    /**
     * execute hands its result to the lambda, and the loop idles the main looper every 10 ms until
     * a result arrives or 10 s pass. R is non-null, so null means nothing has been delivered yet.
     * On timeout, result!! throws and the test fails.
     */
    private fun <I, R : Any> BaseUseCase<I, R>.run(input: I): R {
        var result: R? = null
        execute(input) { result = it }
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            // Callbacks posted to the main looper run only when it is idled here, and the sleep
            // gives background work time between passes.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result!!
    }

    /**
     * Reads the item's JSON straight from the back end with a plain OkHttp client and the access
     * token, outside the app's repositories, so the assertions see what the server stored. The
     * path is appended to backend.url().
     */
    private fun item(path: String): String =
        OkHttpClient().newCall(Request.Builder().url(backend.url() + path)
            .header("Authorization", "Bearer " + backend.accessToken()).build()).execute().body!!.string()

    @Test
    fun aPostIsLoadedAndCommentedAndTheCommentIsKept() {
        // Loading post 2 must succeed before it is commented on.
        assertTrue(koin.get<LoadForumItemAction>().run(LoadForumItemAction.Input(ForumItemType.POST, 2L)) is LoadForumItemAction.Result.Success)

        val result = koin.get<CreateForumCommentUseCase>().run(
            CreateForumCommentUseCase.Input(entity.ForumItemType.POST, 2L, "They are at the reception"))

        assertEquals("They are at the reception", (result as CreateForumCommentUseCase.Result.Success).comment.message)
        // Reading the post back from the server shows the comment was stored, not only returned in
        // the result.
        assertTrue(item("forum/posts/2").contains("They are at the reception"))
        // analytics hears of the comment, not of what it says
        val events = com.google.firebase.analytics.FirebaseAnalytics.getInstance(ApplicationProvider.getApplicationContext()).loggedEvents
        // Each logged event's parameter bundle is searched value by value for the word
        // "reception". A null bundle counts as no match.
        assertTrue(events.none { (_, params) -> params?.keySet()?.any { "reception" in params.get(it).toString() } == true })
    }

    @Test
    fun aPostIsCreatedLoadedAndEdited() {
        // the editor and the submitter take App's WorkManager (for photos), which the manifest does not start here
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        // setDelegate(null) clears any WorkManager instance held from an earlier test, so
        // initialize can install a default configuration for this context.
        androidx.work.WorkManager.initialize(ApplicationProvider.getApplicationContext(), androidx.work.Configuration.Builder().build())
        val created = koin.get<ForumSubmitter>().run(ForumSubmitter.Input(ForumItemType.POST, "Lost keys", "Found by the lift", null))
        // The new post's id comes from the submit result and is used for every later step.
        val id = (created as ForumSubmitter.Result.Success).forumItemId
        assertTrue(koin.get<ItemLoader>().run(ItemLoader.Input(ForumItemType.POST, id)) is ItemLoader.Result.Success)

        val edited = koin.get<ForumEditor>().run(ForumEditor.Input(id, ForumItemType.POST, "Lost keys", "They are at the reception", null))
        // The result's toString is the assertion message, so a failure shows what came back.
        assertTrue(edited.toString(), edited is ForumEditor.EditResult.Success)
        assertTrue(item("forum/posts/$id").contains("They are at the reception"))
        // A title of a single space counts as empty and gives EmptyTitle.
        assertTrue(koin.get<ForumEditor>().run(ForumEditor.Input(id, ForumItemType.POST, " ", "text", null)) is ForumEditor.EditResult.EmptyTitle)
    }

    @Test
    fun anEmptyCommentAndAnUnknownItemAreRefused() {
        // A comment of only spaces is refused with an Error result.
        assertTrue(koin.get<CreateForumCommentUseCase>().run(
            CreateForumCommentUseCase.Input(entity.ForumItemType.POST, 2L, "  ")) is CreateForumCommentUseCase.Result.Error)
        // Market item 4242 does not exist on the back end, so loading it gives Error.
        assertTrue(koin.get<LoadForumItemAction>().run(LoadForumItemAction.Input(ForumItemType.MARKET, 4242L)) is LoadForumItemAction.Result.Error)
    }

    @Test
    fun theUsersOwnMarketItemIsEndedButNotAnothersOne() {
        // The item is created straight through MarketApi as the signed-in user, so it is the
        // user's own. Its real id is read from forum_market in the response.
        val created = koin.get<MarketApi>().createMarket(CreateForumItemRequestJson(request_market_json = MarketJson(id = 0L, title = "Desk lamp", description = "Works, 200 CZK")))
            .execute().body()!!.forum_market

        val ended = koin.get<MarkMarketEndedAction>().run(MarkMarketEndedAction.Input(created.id))
        assertTrue((ended as MarkMarketEndedAction.Result.Success).forumItem.ended)
        // Ending is checked both on the result and in the server's JSON, as the exact text
        // "ended":true.
        assertTrue(item("forum/markets/${created.id}").contains("\"ended\":true"))

        // Eva's bike is not the user's to end
        assertTrue(koin.get<MarkMarketEndedAction>().run(MarkMarketEndedAction.Input(3L)) is MarkMarketEndedAction.Result.Error)
    }

    @Test
    fun aSpecialOfferIsRedeemedOnce() {
        val first = koin.get<RedeemSpecialOfferAction>().run(RedeemSpecialOfferAction.Input(4L))
        // redeemed is nullable on forumItem, so it is compared with true.
        assertEquals(true, (first as RedeemSpecialOfferAction.Result.Success).forumItem?.redeemed)

        // A second redemption of the same offer gives Error. The first one succeeds only because
        // offer 4 is unredeemed after the class's back end restart.
        assertTrue(koin.get<RedeemSpecialOfferAction>().run(RedeemSpecialOfferAction.Input(4L)) is RedeemSpecialOfferAction.Result.Error)
    }
}
