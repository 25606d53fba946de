package app.cards

import app.card2.CardCallbacks

/**
 * The access-control vendor whose cards the building uses. The name is what the server and the
 * settings call it; prefix() is its form in card-format providers and preference keys. Its card
 * logic is reached through [scanner] (CardProviderAccess.kt).
 */
enum class CardProvider {
    gallagher,
    hid,
    hid_google_wallet,
    biostar,
    brivo,
    stid,
    salto;

    fun prefix(): String = name.replace('_', '-')

    /**
     * The wallet-card logic of this vendor. No wallet library ships with the app, so this always
     * throws.
     */
    val walletScanner: CardCallbacks
        get() = throw UnsupportedOperationException("No wallet access library for $name")
}
