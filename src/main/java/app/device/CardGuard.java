package app.device;

import android.os.Handler;
import android.os.Looper;

import m.AnalyticsLogger;
import app.card.CsvLogger;
import app.card.DataUtils;
import app.card.ServerTime;
import com.belrevo.android.libsupremaac.nfc.AcNFCService;

import java.util.HashMap;

/**
 * All guard state and callbacks are static. The instance holds only the handler and the pending
 * per-card timeout, so every caller shares one guard.
 */
public class CardGuard {
    public static final String TAG = "h";

    public interface GuardCallback {
        void onRelease();

        void onGuardStart();
    }

    // Singleton instance
    public static CardGuard instance;

    // Guard state per card ID
    public static HashMap guardedCards = new HashMap();
    public TimeoutTask timeoutTask = null;
    // Flag to manage guard state
    public static boolean guardActive = false;
    public Handler handler = null;

    // Callback interface
    public static CardGuard.GuardCallback cardInfo = null;
    public static CardGuard.GuardCallback secondaryCardInfo = null;


    // Runnable to handle releasing guard after delay
    public static Runnable releaseRunnable = new Runnable() {
        @Override
        public void run() {
            CsvLogger.logCsvEntryAlt(TAG, "call releaseGuard");
            getInstance().releaseGuard();
        }
    };

    public static boolean isGuardActive() {
        return guardActive;
    }
    /**
     * Returns the value it was given.
     */
    public static boolean setGuardActive(boolean guardACTIVE) {
        guardActive = guardACTIVE;
        return guardActive;
    }


    /**
     * Get the singleton instance of CardGuard
     */
    public static CardGuard getInstance() {
        // Lazy creation without synchronisation, so two threads calling this for the first time
        // can each create an instance.
        if (instance == null) {
            instance = new CardGuard();
        }
        return instance;
    }
    /**
     * Unlike getInstance(), this never creates an instance and may return null.
     */
    public static CardGuard peekInstance() {
        return instance;
    }

    // Get Information
    public static boolean isGuarded(String key) {
        if ( guardedCards.containsKey(key) ) {
            return (boolean) guardedCards.get(key);
        }
        return false;
    }
    public static CardGuard.GuardCallback getCardInfo() {
        return cardInfo;
    }
    public static CardGuard.GuardCallback getSecondaryCardInfo() {
        return secondaryCardInfo;
    }

    // Set Information
    public void setCardInfo(CardGuard.GuardCallback card) {
        cardInfo = card;
    }
    public void setSecondaryCardInfo(CardGuard.GuardCallback card) {
        secondaryCardInfo = card;
    }
    public void clearGuards() {
        guardedCards.clear();
    }


    /**
     * Releases the security guard for a specific card and notifies callbacks.
     *
     * @param cardID The ID of the card to release from the security guard
     */
    public void releaseCard(String cardID) {
        // Check if the card is currently guarded and log an event if necessary
        if (isGuarded(cardID)) {
            AnalyticsLogger.getInstance().flush();
        }

        // Clean up any pending release operations
        if (handler != null && timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }

        // Update the guarded cards map to mark this card as released
        guardedCards.put(cardID, false);

        // Notify the registered callback of the release
        if( cardInfo != null ) cardInfo.onRelease();
    }

    /**
     * Public method to release the guard.
     */
    public static void releaseGuard() {
        if (isGuardActive()) {
            AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance();
            AcNFCService.getInstance();
            analyticsLogger.setNfcState(AcNFCService.cache);
            AnalyticsLogger.getInstance().flush();
        }
        guardActive = false;
        if (secondaryCardInfo != null) secondaryCardInfo.onRelease();
        if (cardInfo != null) cardInfo.onRelease();
    }

    // Arm Public method to start the guard timer (or thread).
    public void armGuard(long mills, String cardId) {
        guardedCards.put(cardId, true);
        if( cardInfo != null ) cardInfo.onGuardStart();
        // The main-looper handler is created once and reused. removeCallbacks matches by Runnable
        // and handler, so the pending task from an earlier arm is still cancelled.
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        // Clean up any pending release operations
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
        timeoutTask = new TimeoutTask(cardId) {
            @Override
            public void run() {
                CsvLogger.logCsvEntryAlt(TAG, "call releaseGuard");
                // Copy the cardID to a local variable
                String localCardId = this.cardID;
                // The card ID is captured when armed, so the release applies to that card even if
                // another card is armed later. Arming again replaces this task.
                getInstance().releaseCard(localCardId);
            }
        };

        handler.postDelayed(timeoutTask, mills);
    }

    public void recordCardEvent(String cardId, String deviceType, String deviceSerial) {
        try {
            // Step 1: Get the current user from the singleton DeviceManager instance
            String userGUID = LocalStore.getInstance().getUserId();

            // Throws if there is no map for the user or the array is empty. The catch logs the
            // error and sends nothing.
            HashMap userDetails = LocalStore.getInstance().getMapsByKeyType1(userGUID)[0];
            String cardType = DataUtils.toStringSafe( userDetails.get("cardType") );

            // Step 2: If the user's card type is 2
            if ("2".equals(cardType)) {
                // Step 3: Create a new payload for the AnalyticsLogger
                AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance();
                analyticsLogger.newPayload();

                // Step 4: Get the server time
                long serverTime = ServerTime.getInstance().getServerTime();

                // Add remaining log entries
                analyticsLogger.put("cardId", cardId);
                analyticsLogger.put("timestamp", serverTime);
                analyticsLogger.put("deviceType", deviceType);
                analyticsLogger.put("deviceSerial", deviceSerial);

                // Send the payload
                analyticsLogger.send(820);

            }

        } catch (Exception e) {
            CsvLogger.logCsvEntry(TAG, e.toString());
        }

    }

    public long recordCardTime(String cardId, String deviceType, String deviceSerial) {
        long serverTime = 0;
        try {
            // Step 1: Get the current user from the singleton DeviceManager instance
            String userId = LocalStore.getInstance().getUserId();

            HashMap userDetails = LocalStore.getInstance().getMapsByKeyType1(userId)[0];
            String cardType = DataUtils.toStringSafe( userDetails.get("cardType") );

            // Step 2: If the guard is inactive and the user's card type is 2
            if (!isGuardActive() && "2".equals(cardType)) {
                // Step 3: Create a new payload for the AnalyticsLogger
                AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance();
                analyticsLogger.newPayload();

                // Step 4: Get the server time
                serverTime = ServerTime.getInstance().getServerTime();

                // Add remaining log entries
                analyticsLogger.put("cardId", cardId);
                analyticsLogger.put("timestamp", serverTime);
                analyticsLogger.put("deviceType", deviceType);
                analyticsLogger.put("deviceSerial", deviceSerial);

                // Send the payload
                analyticsLogger.send(820);
            }

        } catch (Exception e) {
            CsvLogger.logCsvEntry(TAG, e.toString());
        } finally {
            // Runs even when the lookup throws, so every call starts the guard and its 3-second
            // release.
            this.startGuardThread();
        }
        return serverTime;

    }

    public void startGuardThread() {
        // Launch a new thread that activates the guard and schedules its release
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Retrieve the singleton instance of the card guard
                CardGuard cardGuard = peekInstance();

                // Set the guard to active state
                setGuardActive(true);

                // Log guard initiation event
                CsvLogger.logCsvEntryAlt(TAG, "call startGuard");

                // Schedule a release of the guard after 3 seconds, in place of a release still pending
                if (handler == null) handler = new Handler(Looper.getMainLooper());
                handler.removeCallbacks(releaseRunnable);
                handler.postDelayed(releaseRunnable, 3000);

                // Notify primary card information callback if available
                if (getCardInfo() != null) getCardInfo().onGuardStart();

                // Notify secondary card information callback if available
                if (getSecondaryCardInfo() != null) getSecondaryCardInfo().onGuardStart();
            }
        }).start();
    }

    public abstract class TimeoutTask implements Runnable {
        public String cardID;

        public TimeoutTask(String cardId) {
            this.cardID = cardId;
        }
    }
}
