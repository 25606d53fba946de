package app.cards

import app.card2.CardCallbacks
import androidx.lifecycle.LiveData
import wallet.GoogleWallet

/**
 * The access-control vendor whose cards the building uses. The name is what the server and the
 * settings call it; prefix() is its form in card-format providers and preference keys. Its card
 * logic is reached through [scanner] (CardProviderAccess.kt).
 */
enum class CardProvider {
    /**
     * Renaming a constant changes name and prefix(), and with them every key built from them.
     */
    gallagher,
    hid,
    hid_google_wallet,
    biostar,
    brivo,
    stid,
    salto;

    /**
     * hid_google_wallet gives "hid-google-wallet". Names without an underscore come back
     * unchanged.
     */
    fun prefix(): String = name.replace('_', '-')

    /**
     * The wallet-card logic of this vendor: its card in Google Wallet (the host's stand-in,
     * wallet.GoogleWallet), issued from the vendor's "-google-wallet" card format (CardFormatsSuccessHandler).
     */
    val walletScanner: CardCallbacks
        get() = GoogleWallet

    /** The wallet card's progress (ready, issuing, in the wallet, revoking) in this vendor's wallet. */
    val walletAccessHandler: LiveData<IssuingProgress>
        get() = walletScanner.let { GoogleWallet.issuingProgress }
}
