package app.cards

import app.card2.CardCallbacks

/**
 * Each command carries the CardCallbacks member it triggers, called with the callbacks as
 * receiver.
 */
sealed class WalletCardCommand(val handler: CardCallbacks.() -> Unit) {
    data object CheckWalletCard : WalletCardCommand(CardCallbacks::checkWalletCard)
    data object ShowWalletCard : WalletCardCommand(CardCallbacks::showWalletCard)
    data object IssueWalletCard : WalletCardCommand(CardCallbacks::issueWalletCard)
    data object RevokeWalletCard : WalletCardCommand(CardCallbacks::revokeWalletCard)
}
