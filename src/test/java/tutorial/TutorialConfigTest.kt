/*
 * Checks tutorial settings fetched through App's TutorialApi and mapped by TutorialConfigMapper,
 * and checks the mapper alone on edge cases.
 */
package tutorial

import androidx.test.core.app.ApplicationProvider
import app.tutorial.api.TutorialApi
import backend.BackendServer
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.Token
import com.mitanix.feature_tutorial.data.json.entity.TutorialConfigJson
import com.mitanix.feature_tutorial.domain.entity.TutorialConfig
import com.mitanix.swp.device.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import repository.AppStateRepository
import tutorial.mapper.TutorialConfigMapper
import tutorial.model.TutorialName

/** The tutorials' settings, through App's TutorialApi and the mapper, from the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class TutorialConfigTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    @After
    fun tearDown() {
        // Terminates the app while Koin is still running, then stops Koin for the next test's App.
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
    }

    @Test
    fun theSwitchedOnTutorialsAreKnownByName() {
        val koin = GlobalContext.get()
        val backend = BackendServer.shared()
        // Storing the server's access and refresh tokens signs the app in before the fetch.
        koin.get<AppStateRepository>().setState(AppState(Token(backend.accessToken(), backend.refreshToken())))

        // The call runs synchronously, and each JSON entry goes through the mapper.
        val configs = koin.get<TutorialApi>().fetchTutorialConfig().execute().body()!!.tutorials.map(TutorialConfigMapper.INSTANCE::toEntity)

        // Three entries in the server's order, with BOOKING switched off.
        assertEquals(listOf(TutorialConfig(TutorialName.DASHBOARD, true), TutorialConfig(TutorialName.ACCESS, true),
            TutorialConfig(TutorialName.BOOKING, false)), configs)
    }

    @Test
    fun anUnknownTutorialHasNoNameAndAMissingFlagIsOff() {
        // A name that matches no TutorialName gives null, and the absent flag defaults to false;
        // "Booking" in mixed case still maps to BOOKING.
        assertEquals(TutorialConfig(null, false), TutorialConfigMapper.INSTANCE.toEntity(TutorialConfigJson(name = "parking-intro")))
        assertEquals(TutorialConfig(TutorialName.BOOKING, true), TutorialConfigMapper.INSTANCE.toEntity(TutorialConfigJson("Booking", true)))
    }
}
