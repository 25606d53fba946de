/*
 * SharryAccess is a process-wide singleton that stores the access setup passed to
 * initAccessLibrary and sends card commands to each provider's scanner or wallet scanner. It also
 * publishes door-opening states and sends each log line to three places. initAccessLibrary must
 * run first: until it does, performAccessAction and performAccessWalletAction return without doing
 * anything, and destroy does nothing. Four lazily built MediatorLiveData objects each run a small
 * state machine. A posted SecondCardSource starts a delay, then becomes ThirdCardSource and then
 * FirstCardSource, and the last step sends a check command to the same provider.
 */
package com.mitanix.library_access

import android.content.SharedPreferences
import androidx.annotation.Keep
import androidx.lifecycle.MediatorLiveData
import app.cards.AccessConfig
import app.cards.CardCommand
import app.cards.CardCommand.CheckCardCommand
import app.cards.CardCommand.InitAccessCommand
import app.cards.CardProvider
import app.cards.CardSourceHolder
import app.cards.CardSourceHolder.FirstCardSource
import app.cards.CardSourceHolder.SecondCardSource
import app.cards.CardSourceHolder.ThirdCardSource
import app.cards.KibanaMessageCallback
import app.cards.MessageLog
import app.cards.scanner
import app.cards.WalletCardCommand
import app.cards.WalletCardCommand.CheckWalletCardCommand
import app.config.BuildingConfig
import com.mitanix.library_logger.entity.KibanaMessageType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.properties.Delegates
import qe.BadgeAccessApi
import timber.log.Timber
import timing.delayMillis
import java.util.Timer
import java.util.TimerTask
import logging.LogLevel

@Keep
object SharryAccess {
    lateinit var channelId: String
    lateinit var appName: String
    /**
     * Reading this before initAccessLibrary throws IllegalStateException, so logAction must not be
     * called before setup.
     */
    private var logCallback: KibanaMessageCallback by Delegates.notNull()
    lateinit var accessConfig: AccessConfig
    lateinit var userUuidCallback: () -> String?
    lateinit var userEmailCallback: () -> String?
    var notificationIconDrawableRes: Int by Delegates.notNull()
    var notificationMessageRes: Int by Delegates.notNull()
    var brivoBiometricDialogTitleMessageRes: Int by Delegates.notNull()
    var brivoBiometricDialogMessageMessageRes: Int by Delegates.notNull()
    var brivoBiometricDialogDescriptionMessageRes: Int by Delegates.notNull()
    var brivoBiometricDialogCancelMessageRes: Int by Delegates.notNull()
    /**
     * Nullable, unlike the other resource ids, so it reads as null rather than throwing until
     * initAccessLibrary sets it.
     */
    var openDoorStringRes: Int? = null

    lateinit var accessApiInstance: BadgeAccessApi

    lateinit var activityCallback: () -> Unit
    lateinit var sharedPreferences: SharedPreferences

    var userCardPin: String? = null


    val userMessage = MessageLog()
    /**
     * Starts as null, meaning no opening has been reported yet. The states are data objects, and
     * StateFlow drops a value equal to the current one, so reporting OpeningError twice in a row
     * emits it only once.
     */
    private val _openingEvent = MutableStateFlow<OpeningState?>(null)
    val openingEvent = _openingEvent.asStateFlow()

    val sampleLogging = MessageLog()
    sealed class OpeningState {
        data object OpeningStarted: OpeningState() {
            override fun toString(): String { return "Started" }
        }
        data object OpeningSuccess: OpeningState() {
            override fun toString(): String { return "Success" }
        }
        data object OpeningError: OpeningState() {
            override fun toString(): String { return "Error" }
        }
    }
    /**
     * Collectors of openingEvent see only the latest state, so a fast Started then Success may
     * reach a slow collector as Success alone.
     */
    fun onOpeningEventReceived(openingEvent: OpeningState) {
        this._openingEvent.value = openingEvent
    }

    /**
     * The isInitialized guard makes this safe to call before setup. Each provider's scanner is
     * stopped before it is destroyed.
     */
    fun destroy() {
        if (this::accessConfig.isInitialized) {
            accessConfig.cardProviders.forEach { provider ->
                provider.scanner.stopScanning()
                provider.scanner.destroy()
            }
        }
    }
    fun initAccessLibrary(
        accessSdkApi: BadgeAccessApi,
        accessConfig: AccessConfig,
        logCallback: KibanaMessageCallback,
        sharedPreferences: SharedPreferences,
        appName: String,
        channelId: String,
        notificationIconDrawableRes: Int,
        openDoorStringRes: Int,
        notificationMessageRes: Int,
        brivoBiometricDialogTitleMessageRes: Int,
        brivoBiometricDialogMessageMessageRes: Int,
        brivoBiometricDialogDescriptionMessageRes: Int,
        brivoBiometricDialogCancelMessageRes: Int,
        userUuidCallback: () -> String?,
        userEmailCallback: () -> String?,
    ) {
        // Every field is assigned before the loop below, because performAccessAction refuses to
        // run until accessConfig and accessApiInstance are set. Calling this again replaces all
        // values and sends InitAccessCommand again.
        this.logCallback = logCallback
        this.accessConfig = accessConfig
        this.accessApiInstance = accessSdkApi
        this.sharedPreferences = sharedPreferences
        this.userUuidCallback = userUuidCallback
        this.userEmailCallback = userEmailCallback
        this.appName = appName
        this.channelId = channelId
        this.notificationIconDrawableRes = notificationIconDrawableRes
        this.notificationMessageRes = notificationMessageRes
        this.brivoBiometricDialogTitleMessageRes = brivoBiometricDialogTitleMessageRes
        this.brivoBiometricDialogMessageMessageRes = brivoBiometricDialogMessageMessageRes
        this.brivoBiometricDialogDescriptionMessageRes = brivoBiometricDialogDescriptionMessageRes
        this.brivoBiometricDialogCancelMessageRes = brivoBiometricDialogCancelMessageRes
        this.openDoorStringRes = openDoorStringRes

        // When BuildingConfig.accessFeatureAvailable is false, performAccessAction skips every
        // provider without any sign.
        accessConfig.cardProviders.forEach { performAccessAction(it, InitAccessCommand) }
    }

    /**
     * This checks only accessConfig. The command methods also require accessApiInstance.
     */
    fun isAccessInitialized(): Boolean {
        return this::accessConfig.isInitialized
    }


    /**
     * The entry goes to sampleLogging as "name/LEVEL: message", for example "hid/<LEVEL>: card
     * found" for the hid provider. Timber always logs it at error priority, whatever level is, and
     * the callback gets it with an empty extra map.
     */
    fun logAction(provider: CardProvider, level: LogLevel, msg: KibanaMessageType, logMessage: String) {
        sampleLogging.add("${provider.name}/${level.name}: $logMessage")
        Timber.tag("${provider.name} / ${level.name}").e(logMessage)

        logCallback.onEvent(level, msg, logMessage, emptyMap())
    }


    /**
     * Any failed guard returns without sending the command or reporting why.
     */
    fun performAccessAction(provider: CardProvider, accessAction: CardCommand) {
        if (!isAccessInitialized() || !::accessApiInstance.isInitialized)
            return
        if (!BuildingConfig.accessFeatureAvailable) return

        // Each command decides how to act on the scanner it is given, so this method only routes
        // the command.
        accessAction.handler(provider.scanner)
    }

    fun performAccessWalletAction(provider: CardProvider, accessAction: WalletCardCommand) {
        if (!isAccessInitialized() || !::accessApiInstance.isInitialized)
            return
        if (!BuildingConfig.accessFeatureAvailable) {
            return
        }

        // Same guards as performAccessAction, but the command goes to the provider's
        // walletScanner.
        accessAction.handler(provider.walletScanner)
    }

    /**
     * observeForever has no lifecycle owner, so the CardStateHandler stays registered for the life
     * of the live data. The handler holds the live data so it can post the next state back into
     * it.
     */
    private fun createCardStateLiveData(timeDelay: Long, finalEvent: (source: CardSourceHolder) -> Unit): MediatorLiveData<CardSourceHolder> {
        return MediatorLiveData<CardSourceHolder>().apply {
            observeForever(CardStateHandler(timeDelay, this, finalEvent))
        }
    }

    /**
     * The delay is 30 when the first configured provider is hid and 15 otherwise. Touching
     * isCardRevoking before initAccessLibrary throws, because accessConfig is not set. An empty
     * provider list makes first() throw NoSuchElementException.
     */
    private object CardRevokingSource : () -> MediatorLiveData<CardSourceHolder> {
        override fun invoke(): MediatorLiveData<CardSourceHolder> {
            return createCardStateLiveData(
                if (CardProvider.hid == accessConfig.cardProviders.first()) 30.delayMillis else 15.delayMillis,
                CardRevokingHandler
            )
        }

        /**
         * When the chain ends, a CheckCardCommand goes to the provider carried by the source.
         */
        private object CardRevokingHandler : (CardSourceHolder) -> Unit {
            override fun invoke(source: CardSourceHolder) {
                onCardState(source)
            }

            private fun onCardState(source: CardSourceHolder) {
                performAccessAction(source.cardProvider, CheckCardCommand)
            }
        }
    }

    /**
     * Activation always waits 30, whatever the provider.
     */
    private object CardActivatingSource : () -> MediatorLiveData<CardSourceHolder> {
        override fun invoke(): MediatorLiveData<CardSourceHolder> {
            return createCardStateLiveData(30.delayMillis, CardActivationHandler)
        }

        private object CardActivationHandler : (CardSourceHolder) -> Unit {
            override fun invoke(source: CardSourceHolder) {
                onCardState(source)
            }

            private fun onCardState(source: CardSourceHolder) {
                performAccessAction(source.cardProvider, CheckCardCommand)
            }
        }
    }

    /**
     * Uses the shortest delay of the four and goes through the wallet path with
     * CheckWalletCardCommand.
     */
    private object WalletIssuingSource : () -> MediatorLiveData<CardSourceHolder> {
        override fun invoke(): MediatorLiveData<CardSourceHolder> {
            return createCardStateLiveData(2.delayMillis, WalletIssuingHandler)
        }

        private object WalletIssuingHandler : (CardSourceHolder) -> Unit {
            override fun invoke(source: CardSourceHolder) {
                onCardState(source)
            }

            private fun onCardState(source: CardSourceHolder) {
                performAccessWalletAction(source.cardProvider, CheckWalletCardCommand)
            }
        }
    }

    /**
     * The same chain as issuing, but it waits 30 before checking the wallet card.
     */
    private object WalletRevokingSource : () -> MediatorLiveData<CardSourceHolder> {
        override fun invoke(): MediatorLiveData<CardSourceHolder> {
            return createCardStateLiveData(30.delayMillis, WalletRevokingHandler)
        }

        private object WalletRevokingHandler : (CardSourceHolder) -> Unit {
            override fun invoke(source: CardSourceHolder) {
                onCardState(source)
            }

            private fun onCardState(source: CardSourceHolder) {
                performAccessWalletAction(source.cardProvider, CheckWalletCardCommand)
            }
        }
    }


    // Second state waits timeDelay before moving to the third, which then moves to the first; the first fires finalEvent.
    private class CardStateHandler(private val timeDelay: Long, private val liveData: MediatorLiveData<CardSourceHolder>, private val finalEvent: (source: CardSourceHolder) -> Unit) : (CardSourceHolder) -> Unit {
        override fun invoke(source: CardSourceHolder) {
            onCardState(source)
        }

        /**
         * This one observer drives the whole chain, so every state posted to liveData comes back
         * here. Each SecondCardSource starts its own Timer, so two posts close together run two
         * separate chains and call finalEvent twice.
         */
        private fun onCardState(cardSource: CardSourceHolder) {
            when (cardSource) {
                is ThirdCardSource -> {
                    liveData.postValue(FirstCardSource(cardSource.cardProvider))
                }

                is SecondCardSource -> {
                    // Timer.schedule takes milliseconds, so timeDelay must already be a
                    // millisecond value from delayMillis.
                    Timer().schedule(TimeoutTask(liveData, cardSource), timeDelay)
                }

                is FirstCardSource -> {
                    finalEvent(cardSource)
                }
            }
        }



        /**
         * run executes on the Timer's background thread, which is why it uses postValue. setValue
         * from a thread other than the main thread would throw.
         */
        private class TimeoutTask(private val liveData: MediatorLiveData<CardSourceHolder>, private val cardSource: CardSourceHolder) : TimerTask() {
            override fun run() {
                liveData.postValue(ThirdCardSource(cardSource.cardProvider))
            }
        }
    }



    /**
     * Each source object is a function type, so lazy can call it directly as its initializer. The
     * first read builds the live data and attaches its observer, and the default synchronized lazy
     * ensures only one instance is ever created.
     */
    val isWalletCardIssuing: MediatorLiveData<CardSourceHolder> by lazy(WalletIssuingSource)
    val isWalletCardRevoking: MediatorLiveData<CardSourceHolder> by lazy(WalletRevokingSource)
    val isCardRevoking: MediatorLiveData<CardSourceHolder> by lazy(CardRevokingSource)
    val isCardActivating: MediatorLiveData<CardSourceHolder> by lazy(CardActivatingSource)


}
