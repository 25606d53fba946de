/*
 * Binds each card action to one CardAccess method; calling handler on a CardAccess instance runs
 * that method, and the command objects hold no state of their own.
 */
package app.cards

import app.card2.CardAccess

/**
 * handler takes the CardAccess as its receiver, so it can be called as access.handler().
 */
sealed class CardCommand(val handler: CardAccess.() -> Unit) {
    data object CheckCardCommand : CardCommand(CardAccess::checkCard)
    data object OpenDoorCommand : CardCommand(CardAccess::openDoorManually)
    data object IssueCardCommand : CardCommand(CardAccess::issueCard)
    data object ActivateCardCommand : CardCommand(CardAccess::activateCardManually)
    data object RevokeCardCommand : CardCommand(CardAccess::revokeCard)
    data object InitAccessCommand : CardCommand(CardAccess::initAccess)
    data object ForceRunRevokeCommand : CardCommand(CardAccess::refreshSdkCards)
    data object ResumeAccessCommand : CardCommand(CardAccess::resumeAccess)
}
