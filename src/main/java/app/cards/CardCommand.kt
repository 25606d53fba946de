package app.cards

import app.card2.CardAccess

/**
 * Each command carries the CardAccess member it triggers; ForceRunRevoke maps to refreshSdkCards,
 * not revokeCard.
 */
sealed class CardCommand(val handler: CardAccess.() -> Unit) {
    data object CheckCard : CardCommand(CardAccess::checkCard)
    data object OpenDoor : CardCommand(CardAccess::openDoorManually)
    data object IssueCard : CardCommand(CardAccess::issueCard)
    data object ActivateCard : CardCommand(CardAccess::activateCardManually)
    data object RevokeCard : CardCommand(CardAccess::revokeCard)
    data object InitAccess : CardCommand(CardAccess::initAccess)
    data object ForceRunRevoke : CardCommand(CardAccess::refreshSdkCards)
    data object ResumeAccess : CardCommand(CardAccess::resumeAccess)
}
