// Stand-in for Google Wallet (a host app, not served here): the one pass the app adds; see the class comment.
package wallet

import androidx.lifecycle.MutableLiveData
import app.card2.CardCallbacks
import app.cards.CardProvider
import app.cards.CardSourceHolder
import app.cards.IssuingProgress
import com.mitanix.library_access.SharryAccess

/**
 * Stand-in for Google Wallet, where the building's wallet card lives (a host app, not here). It keeps
 * the one pass the app can add: issuing adds it (the card then waits in the wallet for its first
 * use), revoking removes it and reports the revoke done, a check reports whether it is there, and
 * showing it counts the times the app opened the wallet on it ([shown]).
 */
object GoogleWallet : CardCallbacks {
    val issuingProgress = MutableLiveData<IssuingProgress>(IssuingProgress.ReadyToGenerate)
    var hasPass = false
        private set
    var shown = 0
        private set

    override fun issueWalletCard() {
        issuingProgress.value = IssuingProgress.Issuing
        hasPass = true
        checkWalletCard()
    }

    override fun revokeWalletCard() {
        issuingProgress.value = IssuingProgress.CardRevoking
        hasPass = false
        SharryAccess.isWalletCardRevoking.postValue(CardSourceHolder.ThirdCardSource(CardProvider.hid_google_wallet))
    }

    override fun checkWalletCard() {
        issuingProgress.postValue(if (hasPass) IssuingProgress.WaitingForCompletion else IssuingProgress.ReadyToGenerate)
    }

    override fun showWalletCard() {
        shown++
    }

    /** Back to a wallet without the app's pass (one JVM runs many tests). */
    fun reset() { hasPass = false; shown = 0; issuingProgress.value = IssuingProgress.ReadyToGenerate }

    override fun onActivated() = Unit
    override fun onFailed() = Unit
    override fun onCancelled() = Unit
    override fun onCompleted() = Unit
}
