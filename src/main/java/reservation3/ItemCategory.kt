package reservation3

import app.resources.AccessIcons
import app.resources.AppColors
import resources.ColorIds

/**
 * How an access item is shown: the card colour ([background], a colour resource) and the state
 * icon ([iconRes], a drawable, or none). The plain objects are the states the cards and status
 * messages name; [Header], [Colored] and [Failure] carry their own icons and colour.
 */
sealed class ItemCategory(val background: Int = AppColors.cardBackground, open val iconRes: Int? = null) {
    /** A device setting or permission the access needs (Bluetooth, NFC, location). */
    object instance : Secondary(ColorIds.cardDefault)

    /**
     * This object is separate from Warning below: it has the same colour but no icon, so a when
     * treats the two apart.
     */
    object warning : Secondary(ColorIds.cardWarning)

    /**
     * This object is separate from Error below: it has the same colour but no icon.
     */
    object error : Secondary(ColorIds.cardError)

    /** A message that replaces the access card (the card's main action). */
    object Primary : ItemCategory()

    /** A message shown next to the card (the access status messages are its kinds, each in its colour). */
    open class Secondary(background: Int = AppColors.cardBackground) : ItemCategory(background)

    /** The card's state line (ready, pending, active). */
    object Status : ItemCategory()

    /**
     * Empty has the default card background and no icon, like Primary and Status.
     */
    object Empty : ItemCategory()

    /**
     * Inactive and Blocked share a colour and differ only in their icon.
     */
    object Inactive : ItemCategory(ColorIds.cardInactive, AccessIcons.ic_card_inactive)

    object Warning : ItemCategory(ColorIds.cardWarning, AccessIcons.icWirelessError)

    object Blocked : ItemCategory(ColorIds.cardInactive, AccessIcons.icCardBlocked)

    object Active : ItemCategory(AppColors.cardBackground, AccessIcons.icCardActive)

    object Default : ItemCategory(ColorIds.cardDefault)

    object Error : ItemCategory(ColorIds.cardError, AccessIcons.icCardError)

    object REVOKING : ItemCategory(AppColors.cardBackground, AccessIcons.icRevoke)

    /**
     * The warning colour without any icon, unlike Warning.
     */
    object MISSING_PERMISSION : ItemCategory(ColorIds.cardWarning)

    /** A header icon [icon], with an optional second icon [icon2] and a third [icon3]. */
    class Header(val icon: Int, val icon2: Int? = null, val icon3: Int? = null) : ItemCategory(iconRes = icon)

    /** Its own card colour [color] and icon. */
    class Colored(val color: Int, val icon: Int) : ItemCategory(color, icon)

    /** A failed card: colour [color], card icon [icon] and state icon [icon2]. */
    class Failure(val color: Int, val icon: Int, val icon2: Int) : ItemCategory(color, icon2)

    /** Messages about the card itself. */
    sealed class Card : ItemCategory() {
        /**
         * Card is sealed, so ISSUE is its only kind, and a when over Card needs no else branch.
         */
        object ISSUE : Card()
    }
}
