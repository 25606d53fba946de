/*
 * Binds each wallet card action to one CardCallbacks method; calling handler on a CardCallbacks
 * instance runs that method.
 */
package app.cards

import app.card2.CardCallbacks

sealed class WalletCardCommand(val handler: CardCallbacks.() -> Unit) {
    data object CheckWalletCardCommand : WalletCardCommand(CardCallbacks::checkWalletCard)
    data object ShowWalletCardCommand : WalletCardCommand(CardCallbacks::showWalletCard)
    data object IssueWalletCardCommand : WalletCardCommand(CardCallbacks::issueWalletCard)
    data object RevokeWalletCardCommand : WalletCardCommand(CardCallbacks::revokeWalletCard)
}
