/*
 * Models a card's issuing and lifecycle states as a sealed hierarchy, so a `when` over it can be
 * exhaustive. Data objects mark states that carry no data, while the classes carry the SDK card
 * and the badge JSON through the two shared base properties.
 */
package app.cards

import com.mitanix.library_access.data.json.response.BadgeDataJson
import com.mitanix.library_access.domain.entity.SdkAccessCard
import org.joda.time.DateTime

/**
 * Both properties default to null, so the data objects carry neither, and only the card classes
 * pass values up.
 */
sealed class CardIssuingState(val card: SdkAccessCard? = null, val badgeData: BadgeDataJson? = null) {

    data object ActivationFailed : CardIssuingState()

    data object AccessCardPermissionNotGranted : CardIssuingState()
    data object AppAccessNotGranted : CardIssuingState()
    data object BlackListedDevice : CardIssuingState()

    data object CardRevoking : CardIssuingState()
    data object DifferentDevice : CardIssuingState()
    data object DifferentUser : CardIssuingState()

    data object NotSupportedDevice : CardIssuingState()

    data object ReadyToGenerate : CardIssuingState()
    data object Revoked : CardIssuingState()
    data object Suspended : CardIssuingState()

    data object Unknown : CardIssuingState()
    data object WaitingForRetryIssuing : CardIssuingState()

    data object Issuing : CardIssuingState()
    data object IssuingFailed : CardIssuingState()

    /**
     * CardReady and the five classes from CardActive through CardPresent accept null for both
     * values.
     */
    class CardReady(card: SdkAccessCard?, apiCard: BadgeDataJson?) : CardIssuingState(card, apiCard)

    /**
     * Unlike the others, both the SDK card and the badge JSON must be non-null here.
     */
    class CardValidated(sdkCard: SdkAccessCard, apiCard: BadgeDataJson) : CardIssuingState(sdkCard, apiCard)

    class CardActive(card: SdkAccessCard?, apiCard: BadgeDataJson?) : CardIssuingState(card, apiCard)
    class CardPending(card: SdkAccessCard?, apiCard: BadgeDataJson?) : CardIssuingState(card, apiCard)
    class CardIssued(card: SdkAccessCard?, apiCard: BadgeDataJson?) : CardIssuingState(card, apiCard)
    class CardExpired(card: SdkAccessCard?, apiCard: BadgeDataJson?) : CardIssuingState(card, apiCard)

    class CardPresent(card: SdkAccessCard?, apiCard: BadgeDataJson?) : CardIssuingState(card, apiCard)

    /** An active badge whose cards are all inactive, some inactive, or at a destination no access role has (the virtual card dialog). */
    class CardInactive(card: SdkAccessCard, apiCard: BadgeDataJson?) : CardIssuingState(card, apiCard)
    class CardPartiallyInactive(card: SdkAccessCard, apiCard: BadgeDataJson?) : CardIssuingState(card, apiCard)
    class CardMissingRole(card: SdkAccessCard, apiCard: BadgeDataJson?) : CardIssuingState(card, apiCard)
    /**
     * Open so it can be subclassed; the SDK card is required but the badge JSON may be null.
     */
    open class CardDefault(sdkCard: SdkAccessCard, apiCard: BadgeDataJson?) : CardIssuingState(sdkCard, apiCard) {
        /**
         * Builds a placeholder state: an SdkAccessCard from an empty string, true and the current
         * time twice, and a BadgeDataJson of nulls apart from one empty string.
         */
        constructor() : this(
            SdkAccessCard("", true, DateTime.now(), DateTime.now()),
            BadgeDataJson(
                null, null,
                null, null, null, null, null, "", null, null, null, null, null,
                null, null, null
            )
        )
    }
}
