package access2

import app.card2.CardManager
import app.cards.CardIssuingState
import com.mitanix.library_access_biostar.BiostarAccessManager
import com.belrevo.android.libsupremaac.SupremaAcCardTest
import app.config.BuildingConfig
import androidx.lifecycle.LiveData
import com.mitanix.library_access.SharryAccess
import java.lang.reflect.Proxy
import okhttp3.OkHttpClient
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit

/**
 * The access library's singletons outlive one test's App (one JVM runs many tests): this puts them
 * back to a new process's state, so the App under test starts the library itself and CardManager
 * takes that App's API on first use (a test's back end listens on its own port). Card work still
 * under way (a check's or an issue's calls) ends first, and the old API is dropped, so that a late
 * card check cannot bind CardManager to the old App's back end (its calls would then fail). The
 * vendor SDK starts afresh too, with empty databases (a card an earlier test stored is gone), and
 * the card's state is unknown again, with no post left pending from the last test.
 */
object AccessProcessReset {
    fun reset() {
        settle()
        BuildingConfig.currentUrlOverride = null
        // These private fields are cleared by reflection so the next App sets the library up
        // again.
        SharryAccess::class.java.getDeclaredField("accessConfig").apply { isAccessible = true }.set(SharryAccess, null)
        SharryAccess::class.java.getDeclaredField("accessApiInstance").apply { isAccessible = true }.set(SharryAccess, null)
        // CardManager's API is a Kotlin lazy. It is set back to uninitialized with its initializer
        // restored, because the lazy drops its initializer after first use. The names initializer
        // and _value come from the Kotlin runtime; if they change, getDeclaredField throws
        // NoSuchFieldException.
        val lazy = CardManager::class.java.getDeclaredField("accessApiLazy").apply { isAccessible = true }.get(null)
        val provider = Class.forName("app.card2.AccessApiProvider").getField("INSTANCE").apply { isAccessible = true }.get(null)
        lazy.javaClass.getDeclaredField("initializer").apply { isAccessible = true }.set(lazy, provider)
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
            .set(lazy, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
        SupremaAcCardTest.freshSdk()
        // a post from a check that outlived the last test was dropped with its looper: left pending,
        // it would make LiveData drop every later postValue (ReadyToGenerate only arrives that way)
        val notSet = LiveData::class.java.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null)
        LiveData::class.java.getDeclaredField("mPendingData").apply { isAccessible = true }.set(BiostarAccessManager.cardState, notSet)
        // Set directly, not posted, so the value holds at once.
        BiostarAccessManager.cardState.value = CardIssuingState.Unknown
    }

    /**
     * Waits (5 s at most) until the access API's client has had no call in flight for 50 ms,
     * running the main looper (where the calls answer) if [looper].
     */
    fun settle(looper: Boolean = false) {
        // With no API instance yet, this fails and the method returns without waiting.
        val calls = runCatching {
            val handler = Proxy.getInvocationHandler(SharryAccess.accessApiInstance)
            // The handler's outer instance is the Retrofit that made the API, and it yields the
            // OkHttp client's dispatcher.
            val retrofit = handler.javaClass.getDeclaredField("this$0").apply { isAccessible = true }.get(handler) as Retrofit
            (retrofit.callFactory() as OkHttpClient).dispatcher
        }.getOrNull() ?: return
        val deadline = System.currentTimeMillis() + 5_000
        var quiet = 0
        // Five quiet checks 10 ms apart make up the 50 ms. After 5 s the method returns even with
        // calls still in flight.
        while (quiet < 5 && System.currentTimeMillis() < deadline) {
            if (looper) ShadowLooper.idleMainLooper()
            quiet = if (calls.runningCallsCount() + calls.queuedCallsCount() == 0) quiet + 1 else 0
            Thread.sleep(10)
        }
    }
}
