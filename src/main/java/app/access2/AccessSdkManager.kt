package app.access2

import app.card2.AccessProvider
import app.card2.CardAccess
import app.core.AppContext
import logging.LogLevel
import app.work.WorkLauncher
import android.os.Handler
import android.os.Looper

import com.mitanix.library_access.SharryAccess
import com.mitanix.library_access.domain.entity.SdkAccessCard
import com.mitanix.library_access_biostar.BiostarAccessManager
import com.mitanix.library_logger.entity.KibanaMessageType
import com.belrevo.android.libsupremaac.SupremaAc

import org.joda.time.DateTime

class AccessSdkManager : AccessProvider {

    private val supremaAc
        get() = SupremaAc.getInstance()

    override fun getActiveCard(): String? {
        return if (supremaAc.checkCard()) supremaAc.usingCard else null
    }

    override fun findCard(unknownCard: Any?): String? {
        // Throws ClassCastException if the argument is null or not a String.
        return resolveCard(unknownCard as String)
    }

    fun resolveCard(card: String): String? {
        // Always returns null, so findCard never yields a card.
        return null
    }

    // wraps the key in an SDK card valid from now
    override fun toSdkAccessCard(unknownCard: Any?): SdkAccessCard {
        return createCard(unknownCard as String)
    }

    fun createCard(key: String): SdkAccessCard {
        // Start and end are both the current time, and the flag passed is always true.
        return SdkAccessCard(key, true, DateTime.now(), DateTime.now())
    }

    // method to initialize the SDK with its scanning notification and start hardware scanning
    override fun startScanning() {
        // we can provide a callback function to get the SDK initialized result
        try {
            // The callback runs once the SDK reports its init result; the scan flags depend on
            // that result only through this call.
            SupremaAc.getInstance().init(
                AppContext.context(),

                true,

                SharryAccess.appName,

                // Pass notification icon drawable
                SharryAccess.notificationIconDrawableRes,

                // Pass notification message
                "" + AppContext.context()
                    .getString(SharryAccess.notificationMessageRes),

                { sdkInitialized: Boolean ->
                    enableScanFlags(sdkInitialized)
                }
            )
            // Logged right after init is requested, before the SDK confirms it started.
            SharryAccess.logAction(
                BiostarAccessManager.cardProvider, LogLevel.INFO,
                KibanaMessageType.AccessScanning, "Start hardware scanning | Hardware BLE scanning started"
            )
        } catch (e: Exception) {
            SharryAccess.logAction(
                BiostarAccessManager.cardProvider, LogLevel.INFO,
                KibanaMessageType("Access scanning failed"), "Start hardware scanning | Hardware BLE scanning failed | ${e.message}"
            )
            e.printStackTrace()
        }
    }

    /**
     * Enables the BLE and NFC flags and starts scanning when a card is stored
     */
    private fun enableScanFlags(sdkInitialized: Boolean) {
        // The flags are set whatever sdkInitialized is; the value is not checked.
        supremaAc?.apply {
            setBleBackgroundFlag(true)
            setBleFlag(true)
            setNFCBackgroundFlag(true)
            setNFCFlag(true)
            setNFCKeepAlive(true)
            setEventListener(DoorEventListener, DoorEventListener.nfc)
            // Card loading and BLE start run on the main thread (the NFC service that caches the card and the
            // radio's callbacks need its looper), after the flags above are set.
            Handler(Looper.getMainLooper()).post {
                loadCard()
                checkActivated()
                checkCard()
                // check if we have any card stored and start scanning
                if (cardIdList?.isNullOrEmpty() == false) {
                    initBLE()
                    startBleScan()
                    // Marks the card active only after scanning has started.
                    setCardActivated(true)
                }
            }
        }
    }

    override fun stopScanning() {
        supremaAc?.let {
            // Clears SDK state before stopping the scan and service.
            it.clear()
            it.stopBleScan()
            it.stopService()
            SharryAccess.logAction(
                BiostarAccessManager.cardProvider, LogLevel.INFO,
                KibanaMessageType.AccessStoppedScanning, "Stop hardware scanning | Hardware BLE scanning stopped"
            )
        }
    }

    // method to unregister the endpoint by removing the stored access card
    override fun unregisterEndpoint(unregisterEndpointCallback: () -> Unit) {
        // The callback is never invoked, so callers must not wait on it.
        supremaAc.removeAcCard()
        SharryAccess.logAction(
            BiostarAccessManager.cardProvider, LogLevel.INFO,
            KibanaMessageType("Unregister endpoint"), "Unregister endpoint | Success"
        )
        unregisterEndpointCallback()
    }

    // method to connect us to the nearest card provider device
    override fun connectNearestDevice() {
        // the open-door push arrives on a worker: the reader's link is made on the main thread
        Handler(Looper.getMainLooper()).post {
            supremaAc.connectNearestDevice()
        }
    }

    fun initSdk(applicationStartedCallback: () -> Unit) {
        try {
            // This init takes only the context and callback, unlike the scanning init.
            SupremaAc.getInstance().init(
                AppContext.context(),
                { initializedSdk ->
                    onApplicationStarted(applicationStartedCallback, initializedSdk)
                }
            )
        } catch (ex: Exception) {
            SharryAccess.logAction(
                BiostarAccessManager.cardProvider, LogLevel.ERROR,
                KibanaMessageType("Access Startup SDK"), "Application startup SDK | Error | ${ex.message}"
            )
            ex.printStackTrace()
        }
    }

    private fun onApplicationStarted(callback: () -> Unit, isInitialized: Boolean) {
        SharryAccess.logAction(
            BiostarAccessManager.cardProvider, LogLevel.INFO,
            KibanaMessageType("Access Startup SDK"), "Application startup SDK | Success | $isInitialized"
        )
        // CardAccess is told before the caller's callback, even when isInitialized is false.
        CardAccess.onSdkStarted()
        callback.invoke()
    }

    // this is where the user should put the card information to setup the endpoint during the endpoint setup
    fun setupEndpoint(binaryKey: String, onReady: ((Boolean) -> Unit)?) {
        // Logs success before the card data is written.
        SharryAccess.logAction(
            BiostarAccessManager.cardProvider, LogLevel.INFO,
            KibanaMessageType("Access SDK setup"), "Endpoint setup SDK | Success"
        )
        // The key is written on an IO worker; onReady reports once the write has finished.
        WorkLauncher.launchWorkOnIo {
            val written = try {
                supremaAc.setCardDataCustom(binaryKey)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            // Reports whether the write succeeded.
            onReady?.invoke(written)
        }
    }

}
