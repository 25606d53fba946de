/*
 * Manages a Biostar virtual access card. It brings up the SDK and points it at an endpoint using a
 * key stored for the current user. It then turns the card state reported by the API into a
 * CardIssuingState on cardState, which observers watch. There are two handlers: one for when the
 * SDK already holds a card and one for when it holds none. Activation, revocation, endpoint setup
 * and delayed retries all finish by calling checkCard again, so the handlers keep looping until
 * the API reports a state that needs no further action.
 */
package com.mitanix.library_access_biostar

import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import app.card2.CardAccess
import app.card2.CardManager
import app.cards.CardIssuingState
import app.cards.CardProvider
import app.cards.CardStatus
import com.mitanix.library_access.SharryAccess
import com.mitanix.library_access.data.json.response.BadgeDataJson
import com.mitanix.library_logger.entity.KibanaMessageType
import kotlinx.coroutines.delay
import logging.LogLevel
import sdkaccess.AccessSdkLifecycle
import app.access2.AccessSdkManager
import app.work.WorkLauncher
import kotlin.time.Duration.Companion.seconds

/**
 * Biostar Access control manager
 */

object BiostarAccessManager : CardAccess {

    /**
     * Counts consecutive delayed rechecks made while the API reports an inactive card and the SDK
     * holds none; every other outcome in either handler resets it to zero.
     */
    private var retryAttemptCounter = 0
    /**
     * With six attempts spaced ten seconds apart, an inactive card with no SDK card is waited on
     * for roughly one minute before the handler gives up.
     */
    private const val MAX_AMOUNT_OF_ATTEMPTS = 6
    private val RETRY_DELAY_INTERVAL = 10.seconds

    override val sdkManager by lazy { AccessSdkManager() }
    override val cardProvider = CardProvider.biostar
    override val cardState = MutableLiveData<CardIssuingState>(CardIssuingState.Unknown)

    /**
     * Initialization is chained: the SDK comes up first, then the endpoint is set from the stored
     * key, then the card is checked. With no stored key for the current user the card is checked
     * right after the SDK init.
     */
    override fun initAccess() {
        sdkManager.initSdk {
            loadBinaryKey()?.let {
                sdkManager.setupEndpoint(it) {
                    checkCard()
                }
            } ?: checkCard()
        }
    }

    override fun issueCard() {
        // Issuing is published before the background work starts, so observers see progress at
        // once. On success the issued code is stored and used for the endpoint through
        // activateInvitationCode; on failure the state becomes IssuingFailed.
        cardState.value = CardIssuingState.Issuing
        WorkLauncher.launchWork {
            CardManager.INSTANCE.issueVirtualCard(
                cardProvider,
                CardManager.CardType.VIRTUAL,
                { code -> activateInvitationCode(code) },
                {
                    cardState.value = CardIssuingState.IssuingFailed
                })
        }
    }

    override fun destroy() {
        // Only the SDK lifecycle is released here; cardState, the retry counter and the stored key
        // are left as they are.
        AccessSdkLifecycle.release()
    }

    /**
     * The preference key is the provider prefix, a slash and the user UUID, so each user keeps a
     * separate key per provider; when no user UUID is available nothing is written.
     */
    fun saveBinaryKey(newBinaryKey: String) {
        SharryAccess.userUuidCallback()?.let {
            SharryAccess.sharedPreferences.edit {
                putString("${cardProvider.prefix()}/$it", newBinaryKey)
            }
        }
    }

    /**
     * Reads the same per-user key that saveBinaryKey writes; it returns null when no user UUID is
     * available or when nothing has been stored for that user.
     */
    override fun loadBinaryKey(): String? {
        return SharryAccess.userUuidCallback()?.let {
            return SharryAccess.sharedPreferences.getString("${cardProvider.prefix()}/$it", null)
        }
    }

    /**
     * Deletes the per-user key; when no user UUID is available this does nothing.
     */
    fun removeBinaryKey() {
        SharryAccess.userUuidCallback()?.let {
            SharryAccess.sharedPreferences.edit {
                remove("${cardProvider.prefix()}/$it")
            }
        }
    }

    /**
     * Used when the SDK already holds a card. The counter is cleared first because the inactive
     * retry loop only runs in handleNoSdkCard.
     */
    override fun handleSdkCard(
        card: Any?,
        cardApi: BadgeDataJson?,
    ) {
        retryAttemptCounter = 0
        when (cardApi?.state) {
            CardStatus.active -> {
                SharryAccess.logAction(
                    cardProvider,
                    LogLevel.INFO,
                    KibanaMessageType("Access card is active"),
                    "Check badges | card in SDK, received card from API, card state ACTIVE"
                )

                // An active card on both sides becomes the default card, and scanning starts so it
                // can be used.
                cardState.value = CardIssuingState.CardDefault(
                    sdkManager.toSdkAccessCard(card),
                    cardApi
                )
                sdkManager.startScanning()
            }

            CardStatus.inactive -> {

                SharryAccess.logAction(
                    cardProvider,
                    LogLevel.ERROR,
                    KibanaMessageType.AccessCardIsNotActive,
                    "Check badges | card in SDK, received card from API, card state INACTIVE"
                )
                // Activation is requested in the background; on success checkCard runs again, and
                // a failure is ignored. The state below is published and scanning starts without
                // waiting for the activation result.
                CardManager.INSTANCE.activateVirtualCard(
                    cardProvider,
                    cardApi.id,
                    false,
                    {
                        checkCard()
                    },
                    {})

                cardState.value = CardIssuingState.CardValidated(
                    sdkManager.toSdkAccessCard(card),
                    cardApi,
                )
                sdkManager.startScanning()
            }

            CardStatus.deactivated -> {

                SharryAccess.logAction(
                    cardProvider,
                    LogLevel.WARNING,
                    KibanaMessageType.AccessCardIsDeactivated,
                    "Check badges | card in SDK, received card from API, card state REVOKED"
                )
                retryAttemptCounter = 0
                // Revoked is published before the revoke call; once revocation completes,
                // checkCard fetches the card again to find the next state.
                cardState.value = CardIssuingState.Revoked
                CardManager.INSTANCE.revokeVirtualCard(cardProvider, cardApi.id) { checkCard() }
            }

            CardStatus.deactivating -> {
                SharryAccess.logAction(
                    cardProvider,
                    LogLevel.WARNING,
                    KibanaMessageType.AccessCardIsBeingDeactivating,
                    "Check badges | card in SDK, received card from API, card state DEACTIVATING"
                )

                // The card stays visible as pending while it is deactivated; scanning is neither
                // started nor stopped in this branch.
                cardState.value = CardIssuingState.CardPending(
                    sdkManager.toSdkAccessCard(card),
                    cardApi
                )
            }


            CardStatus.activating -> {
                SharryAccess.logAction(
                    cardProvider,
                    LogLevel.WARNING,
                    KibanaMessageType.AccessCardIsBeingActivating,
                    "Check badges | card in SDK, received card from API, card state ACTIVATING"
                )

                // An activating card is shown as present, paired with its SDK card.
                cardState.value = CardIssuingState.CardPresent(
                    sdkManager.toSdkAccessCard(card),
                    cardApi
                )
            }

            else -> {
                SharryAccess.logAction(
                    cardProvider,
                    LogLevel.INFO,
                    KibanaMessageType.AccessReadyToGenerateCard,
                    "Check badges | card in SDK, card not received, card state UNKNOWN STATE"
                )

                // Covers a null cardApi and any state not listed above; unlike the no-card
                // handler, scanning is not stopped here.
                cardState.value = CardIssuingState.ReadyToGenerate
            }
        }
    }


    /**
     * Used when the SDK holds no card. The counter survives only across consecutive inactive
     * results, so any other state starts the count again from zero.
     */
    override fun handleNoSdkCard(cardApi: BadgeDataJson?) {
        if (cardApi?.state != CardStatus.inactive) retryAttemptCounter = 0
        when (cardApi?.state) {
            CardStatus.active -> {
                SharryAccess.logAction(
                    cardProvider,
                    LogLevel.INFO,
                    KibanaMessageType.AccessCardIsAtAnotherDevice,
                    "Check badges | no card in SDK, received card from API, card state ACTIVE"
                )

                // If the API supplies an invitation code, the card can be installed on this
                // device: the code is stored, the endpoint is set and the card is checked again.
                // Without a code, the active card is treated as belonging to another device.
                cardApi.invitationCode?.let {
                    activateInvitationCode(it)
                } ?: run {
                    cardState.value = CardIssuingState.DifferentDevice
                }
            }

            CardStatus.inactive -> {
                // Example: with the counter at 0 through 5, each inactive result schedules another
                // recheck. The seventh consecutive inactive result finds the counter at 6 and
                // takes the else branch.
                if (retryAttemptCounter < MAX_AMOUNT_OF_ATTEMPTS) {
                    SharryAccess.logAction(
                        cardProvider,
                        LogLevel.INFO,
                        KibanaMessageType.AccessExpectingCard,
                        "Check badges | no card in SDK, received card from API, card state INACTIVE, retry attempt"
                    )

                    // The counter is raised before the delayed recheck is launched.
                    retryAttemptCounter++

                    WorkLauncher.launchWork {
                        // The delay runs inside the launched work, so this handler returns at
                        // once, and checkCard runs ten seconds later.
                        delay(RETRY_DELAY_INTERVAL)
                        checkCard()
                    }
                } else {
                    // Cleared so that a later issuing attempt starts a fresh count of six.
                    retryAttemptCounter = 0

                    SharryAccess.logAction(
                        cardProvider,
                        LogLevel.ERROR,
                        KibanaMessageType.AccessExpectingCardFailedAfterTimeout,
                        "Check badges | no card in SDK, received card from API, card state INACTIVE, stop retrying"
                    )

                    revokeCard()
                    // After giving up, the state tells observers that a new issue can be
                    // attempted.
                    cardState.value = CardIssuingState.WaitingForRetryIssuing
                }
            }

            CardStatus.deactivated -> {
                SharryAccess.logAction(
                    provider = cardProvider,
                    level = LogLevel.WARNING,
                    msg = KibanaMessageType.AccessCardIsDeactivated,
                    "Check badges | no card in SDK, received card from API, card state REVOKED"
                )
                retryAttemptCounter = 0
                // As in the SDK-card handler, Revoked is shown before revocation, and checkCard
                // runs again once it completes.
                cardState.value = CardIssuingState.Revoked
                CardManager.INSTANCE.revokeVirtualCard(cardProvider, cardApi.id) { checkCard() }
            }

            CardStatus.deactivating -> {
                SharryAccess.logAction(
                    cardProvider,
                    LogLevel.WARNING,
                    KibanaMessageType.AccessCardIsBeingDeactivating,
                    "Check badges | no card in SDK, received card from API, card state DEACTIVATING"
                )

                // No SDK card exists, so the pending state carries only the API card.
                cardState.value = CardIssuingState.CardPending(
                    null,
                    cardApi
                )
            }


            CardStatus.activating -> {
                SharryAccess.logAction(
                    cardProvider,
                    LogLevel.WARNING,
                    KibanaMessageType.AccessCardIsBeingActivating,
                    "Check badges | no card in SDK, received card from API, card state ACTIVATING"
                )

                // The card is reported as present from the API side only, with null for the
                // missing SDK card.
                cardState.value = CardIssuingState.CardPresent(
                    null,
                    cardApi
                )
            }

            else -> {
                SharryAccess.logAction(
                    cardProvider,
                    LogLevel.INFO,
                    KibanaMessageType.AccessReadyToGenerateCard,
                    "Check badges | no card in SDK, received card from API, card state UNKNOWN STATE"
                )

                // Scanning is stopped as well, since there is no card on either side to scan with.
                cardState.value = CardIssuingState.ReadyToGenerate
                sdkManager.stopScanning()
            }
        }
    }

    private fun activateInvitationCode(code: String) {
        // The code is saved before the endpoint is set up, so a later initAccess finds it through
        // loadBinaryKey. The card is then checked once the endpoint is ready.
        saveBinaryKey(code)
        sdkManager.setupEndpoint(code) {
            checkCard()
        }
    }

    fun isSdkInitialized() = true

    fun isScanning() = true
}
