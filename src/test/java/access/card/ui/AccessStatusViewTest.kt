package access.card.ui

import access2.AccessProcessReset
import android.app.Activity
import android.view.View
import app.settings.SettingsRepository
import backend.BackendServer
import booking.endApp
import booking.signedInApp
import booking.waitFor
import com.mitanix.library_access.SharryAccess
import com.mitanix.swp.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import app.cards.IssuingProgress
import app.viewmodel.ConfigViewModel
import org.koin.core.context.GlobalContext
import wallet.GoogleWallet
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The wallet card's status view (AccessStatusView) through App's Koin and the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccessStatusViewTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    @After
    fun tearDown() {
        endApp()
        AccessProcessReset.reset()
        GoogleWallet.reset()
    }

    @Test
    fun theSignedInUserIsOfferedAWalletCardAndAddsItToTheWallet() {
        AccessProcessReset.reset()
        signedInApp().get<SettingsRepository>().refresh()
        waitFor { SharryAccess.isAccessInitialized() }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get().apply { setTheme(R.style.Theme_Swp) }
        val view = AccessStatusView(activity).also { activity.setContentView(it) }
        view.startObserving()
        waitFor { view.findViewById<View>(R.id.issueCardButton)?.isShown == true }
        assertTrue(view.findViewById<View>(R.id.issueCardButton).isShown)

        // "Add card to wallet": issuing, then the pass is in the wallet and the card waits there for its first use
        view.findViewById<View>(R.id.issueCardButton).performClick()
        assertTrue(view.findViewById<View>(R.id.issuingImage).isShown)
        waitFor { view.findViewById<View>(R.id.issueCardButton)?.isShown == true }
        assertTrue(GoogleWallet.hasPass)
        assertEquals(IssuingProgress.WaitingForCompletion, GlobalContext.get().get<ConfigViewModel>().issuingProgress.also { it.observeForever { } }.value)

        // a view taken off the screen is let go of by the progress, and followed again once it is back
        val progress = (AccessStatusView::class.java.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }.get(view) as Lazy<*>).value as ConfigViewModel
        activity.setContentView(View(activity))
        assertTrue(!progress.issuingProgress.hasObservers())
        activity.setContentView(view)
        assertTrue(progress.issuingProgress.hasObservers())
        waitFor { view.findViewById<View>(R.id.issueCardButton)?.isShown == true }
        assertTrue(view.findViewById<View>(R.id.issueCardButton).isShown)
    }
}
