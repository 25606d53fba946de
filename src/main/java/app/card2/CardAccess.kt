/*
 * Decides which card-issuing state to show by combining the card the access SDK reports with the
 * badges the server returns, and publishes it through cardState. checkCard is the entry point: it
 * asks sdkManager for the active card inside launched work and branches to checkWhenIsSdkCard or
 * checkWhenIsNotSdkCard. Each branch fetches badges through CardManager.INSTANCE and reacts in a
 * BadgeListCallback. The badge list is cached in shared preferences under one key, so a known
 * active badge can be shown before the network answers, and the cache is cleared when the server
 * reports no card. Revoking, manual activation and unregistering all end by calling checkCard
 * again, so every action finishes with a fresh state check.
 */
package app.card2

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.cards.BadgeSubtype
import app.cards.BadgeType
import app.cards.CardIssuingState
import app.cards.CardProvider
import app.cards.CardStatus
import com.mitanix.library_access.SharryAccess
import com.mitanix.library_access.data.json.response.BadgeDataJson
import com.mitanix.library_logger.entity.KibanaMessageType
import logging.LogLevel
import mapping.BadgeJsonMapper
import timber.log.Timber
import app.work.WorkLauncher

interface CardAccess {

    val sdkManager: AccessProvider
    /**
     * Holds the last posted issuing state; activateCardManually reads its badgeData, so the badge
     * posted here is the one manual activation acts on.
     */
    val cardState: MutableLiveData<CardIssuingState>
    val cardProvider: CardProvider

    fun initAccess()

    fun destroy()

    fun issueCard()

    /**
     * Used in checkWhenIsSdkCard: a non-null key, or for gallagher a key equal to the SDK card
     * number, makes a no-card answer unregister the endpoint.
     */
    fun loadBinaryKey(): String?

    fun handleSdkCard(card: Any?, badge: BadgeDataJson?)

    fun handleNoSdkCard(badge: BadgeDataJson?)

    /**
     * Returns null when nothing was saved or the entry was removed, which tryToLoadCardFromCache
     * treats as no cache; each stored string becomes one badge.
     */
    fun loadBadgesCache(): List<BadgeDataJson>? {
        val sharedPreferences = SharryAccess.sharedPreferences
        val cacheKey = badgeCacheKey()
        return sharedPreferences.getStringSet(cacheKey, null)
            ?.map { BadgeJsonMapper.deserialize(it) }
    }

    fun saveBadgesCache(badges: List<BadgeDataJson>?) {
        val sharedPreferences = SharryAccess.sharedPreferences
        val editor = sharedPreferences.edit()
        val cacheKey = badgeCacheKey()
        // Stored as a string set, so badges with identical serialized text collapse into one and
        // the read-back order need not match the list; a null list passes a null set.
        editor.putStringSet(cacheKey, badges?.map { BadgeJsonMapper.serialize(it) }?.toSet())
        editor.apply() // Changes are applied asynchronously
    }

    fun removeBadgesCache() {
        val sharedPreferences = SharryAccess.sharedPreferences
        val editor = sharedPreferences.edit()

        editor.remove(badgeCacheKey())
        editor.apply()
    }

    fun supportsNfc(context: Context): Boolean {
        // Checks for host-based card emulation, not plain NFC, so a device that can read NFC but
        // cannot emulate a card reports false.
        return context.packageManager.hasSystemFeature("android.hardware.nfc.hce")
    }


    /**
     * Asks the SDK for its card and checks the badges on the server
     * with or without that card.
     */
    fun checkCard() {
        // The outer work reads the active card; the nested work then does the card number lookup
        // and the server check.
        WorkLauncher.launchWork {
            val card = sdkManager.getActiveCard()
            WorkLauncher.launchWork {
                // A null card means the SDK holds no card, which leads to the path that can offer
                // generating a new one.
                if (card != null) {
                    val cardNumber = sdkManager.findCard(card)
                    checkWhenIsSdkCard(card, cardNumber)
                } else {
                    checkWhenIsNotSdkCard()
                }
            }
        }
    }

    fun checkWhenIsNotSdkCard() {
        CardManager.INSTANCE.fetchBadges(cardProvider, object : BadgeListCallback {
            override fun onNoCard() {
                SharryAccess.logAction(
                    cardProvider,
                    LogLevel.INFO,
                    KibanaMessageType.AccessReadyToGenerateCard,
                    "Check badges | no card in SDK, no card on server"
                )
                // Clears the cache so a later tryToLoadCardFromCache cannot show a badge the
                // server no longer has.
                removeBadgesCache()
                cardState.postValue(CardIssuingState.ReadyToGenerate)
                sdkManager.stopScanning()
            }

            override fun onBadgesReceived(badges: List<BadgeDataJson>) {
                // Only a virtual badge with the default subtype and at least one card is picked;
                // the result may be null and is passed to handleNoSdkCard as is.
                val badge = badges.findBadgeByTypeAndSubtype(BadgeType.virtual)
                saveBadgesCache(badges)
                handleNoSdkCard(badge)
            }

            override fun onBadgesFailed(errorCode: Int?) {
                SharryAccess.logAction(
                    cardProvider,
                    LogLevel.INFO,
                    KibanaMessageType.AccessNetworkError,
                    "Check badges | no card in SDK, detail card connection error, error code: $errorCode"
                )
                // The state is left as it was; only scanning stops.
                sdkManager.stopScanning()
            }

        })
    }

    fun setPreferredActivity(activity: Activity) {
    }


    companion object BadgeFinder {

        /**
         * Called by the vendor SDK once it has started, before its own start callback runs.
         */
        fun onSdkStarted() {
            Timber.i("Access SDK started")
        }

        /**
         * Finds the first card with that number across all badges, then returns the badge whose
         * card list holds it. Example: badge A with cards 1 and 2, badge B with card 3; cardNumber
         * 3 yields B.
         */
        fun List<BadgeDataJson>.findBadgeByCardNumber(cardNumber: String): BadgeDataJson? {
            val card = flatMap { it.cards ?: emptyList() }.firstOrNull { it.cardNumber == cardNumber }
            return firstOrNull { it.cards?.contains(card) == true }
        }

        fun List<BadgeDataJson>.findBadgeByTypeAndSubtype(
            type: BadgeType,
            subtype: BadgeSubtype = BadgeSubtype.default
        ): BadgeDataJson? {
            // Badges with a null or empty card list never match, even when type and subtype fit.
            return filter { !it.cards.isNullOrEmpty() }
                .firstOrNull { it.type == type && it.subtype == subtype }
        }
    }

    fun checkWhenIsSdkCard(card: Any?, cardNumber: String?) {
        // Posts a cached active badge first so the card shows before the server replies; the fetch
        // below may then replace that state.
        tryToLoadCardFromCache(card, cardNumber)
        CardManager.INSTANCE.fetchBadges(cardProvider, object : BadgeListCallback {
            override fun onBadgesReceived(badges: List<BadgeDataJson>) {
                // Prefers the badge that owns the SDK card's number and falls back to the default
                // virtual badge when there is no number or no owner.
                val badge = (cardNumber?.let { badges.findBadgeByCardNumber(it) }
                    ?: badges.findBadgeByTypeAndSubtype(BadgeType.virtual))
                saveBadgesCache(badges)
                handleSdkCard(card, badge)
            }

            override fun onNoCard() {
                // For biostar and salto any stored key triggers unregistering, for gallagher only
                // a key equal to this card number; unregisterEndpoint re-runs checkCard once the
                // SDK finishes.
                when (cardProvider) {
                    CardProvider.biostar -> {
                        if (loadBinaryKey() != null) {
                            unregisterEndpoint()
                        }
                    }

                    CardProvider.salto -> {
                        if (loadBinaryKey() != null) {
                            unregisterEndpoint()
                        }
                    }

                    CardProvider.gallagher -> {
                        if (loadBinaryKey() == cardNumber) {
                            unregisterEndpoint()
                        }
                    }

                    else -> {}
                }

                // The SDK holds a card the server does not list for this user, so the cache is
                // dropped and the state becomes DifferentUser.
                removeBadgesCache()
                SharryAccess.logAction(
                    cardProvider,
                    LogLevel.INFO,
                    KibanaMessageType.AccessAnotherUserCard,
                    "Check badges | card in SDK, no card on server"
                )
                cardState.postValue(CardIssuingState.DifferentUser)
            }

            override fun onBadgesFailed(errorCode: Int?) {
                // 404 is treated like no card on the server, but leaves the cache and the endpoint
                // untouched.
                if (errorCode == 404) {
                    SharryAccess.logAction(
                        cardProvider,
                        LogLevel.INFO,
                        KibanaMessageType.AccessAnotherUserCard,
                        "Check badges | card in SDK, connection error, error code: $errorCode"
                    )
                    cardState.postValue(CardIssuingState.DifferentUser)
                } else if (errorCode == 403) {
                    // 403 leaves the state unchanged
                } else {
                    SharryAccess.logAction(
                        cardProvider,
                        LogLevel.INFO,
                        KibanaMessageType.AccessNetworkError,
                        "Check badges | card in SDK, connection error, error code: $errorCode"
                    )
                    // Any other error keeps the SDK card with no badge data and starts scanning.
                    cardState.postValue(CardIssuingState.CardDefault(sdkManager.toSdkAccessCard(card), null))
                    sdkManager.startScanning()
                }
            }
        })
    }

    fun refreshSdkCards() {

    }

    fun openDoorManually() {
        sdkManager.connectNearestDevice()
    }

    fun stopScanning() {
        sdkManager.stopScanning()
    }

    fun unregisterEndpoint() {
        // The callback runs checkCard, so the state is recomputed after the SDK drops the
        // endpoint.
        sdkManager.unregisterEndpoint {
            checkCard()
        }
    }

    fun resumeAccess() {
    }

    fun revokeCard() {
        WorkLauncher.launchWork {
            CardManager.INSTANCE.fetchBadges(cardProvider, object: BadgeListCallback {
                override fun onNoCard() {}

                override fun onBadgesFailed(errorCode: Int?) {
                }

                override fun onBadgesReceived(badges: List<BadgeDataJson>) {
                    // Without a virtual badge that has cards nothing is revoked and the state is refreshed.
                    val badge = badges.findBadgeByTypeAndSubtype(BadgeType.virtual) ?: run {
                        checkCard()
                        // Because run is inline, this return leaves onBadgesReceived, so no revoke
                        // request is sent.
                        return
                    }
                    // On completion the SDK cards are refreshed, the badge's card numbers are
                    // saved as ignored only when the callback reports true, and checkCard runs
                    // either way.
                    CardManager.INSTANCE.revokeVirtualCard(cardProvider, badge.id) { isRevokingCard ->
                        refreshSdkCards()
                        if (isRevokingCard) {
                            saveIgnoredCard(badge.cards?.map { it.cardNumber })
                        }
                        checkCard()
                    }
                }
            })
        }
    }

    fun activateCardManually() {
        WorkLauncher.launchWork {
            // Uses the badge of the last posted state; with no state, badge or id nothing is
            // requested and checkCard does not run.
            val badge = cardState.value?.badgeData
            badge?.id?.let { badgeId ->
                CardManager.INSTANCE.activateVirtualCard(cardProvider, badgeId, true, {
                    checkCard()
                }, {
                    checkCard()
                })
            }
        }
    }

    /**
     * One fixed key shared by load, save and remove, so all implementations read and write the
     * same cache entry.
     */
    private fun badgeCacheKey(): String {
        return "badge_list_cache"
    }

    fun tryToLoadCardFromCache(
        card: Any?,
        cardNumber: String?
    ) {
        val badges = loadBadgesCache() ?: return

        val badge = cardNumber?.let { badges.findBadgeByCardNumber(it) }
            ?: badges.findBadgeByTypeAndSubtype(BadgeType.virtual)

        // Only an active badge is shown from cache; any other or missing badge leaves cardState
        // untouched until the server replies.
        if (badge?.state == CardStatus.active) {
            // Show the active badge from the cache together with the SDK card
            cardState.postValue(CardIssuingState.CardDefault(sdkManager.toSdkAccessCard(card), badge))
        }
    }

    fun saveIgnoredCard(cards: List<String?>?) {
    }
}
