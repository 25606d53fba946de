/*
 * Answers NFC reader commands through Android host card emulation, using a card cached in a static
 * field from SupremaAc. processCommandApdu passes each command through a series of gates: the
 * foreground and background policy in isNfcAllowed, a live Activity context or keep-alive flag, a
 * non-empty APDU, preferences, and the NFC flag. After those, it hands the cached card and the
 * APDU to the NfcCardHandler, which builds the reply. Refusals return a fixed two-byte error and
 * usually notify the static listener with -1. loadCachedCard must have succeeded before a tap, or
 * the tap also gets the error.
 */
package com.belrevo.android.libsupremaac.nfc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;

import app.access.AcCard;
import app.card.ByteUtils;
import app.card.CryptoHelper;
import app.card.CsvLogger;
import app.device.CardPreferences;

import com.belrevo.android.libsupremaac.SupremaAc;

import java.util.HashMap;

import nfc.NfcCardHandler;

public class AcNFCService extends HostApduService {
    /**
     * Two-byte status word returned for every refusal and for any exception in processCommandApdu.
     */
    public final static byte[] errorResponse = new byte[]{(byte) 0x6F, (byte) 0x00};
    public String tag = AcNFCService.class.getSimpleName();
    public static AcNFCService instance;
    public static SupremaAc.NfcStateListener callback;
    public final CardPreferences prefs = CardPreferences.getInstance();
    public Context appContext;
    /**
     * Static, so every instance shares the loaded card. loadCachedCard fills it, and clearCard and
     * onDestroy empty it.
     */
    public static AcCard cachedCard = null;

    public static void setCallback(SupremaAc.NfcStateListener callback) {
        AcNFCService.callback = callback;
    }

    /**
     * Static, so setEnabled on any instance changes it for all. It matters only in the foreground
     * when 2FA usage is set.
     */
    public static boolean enabled = true;
    public long lastEventTime = 0;
    public static HashMap cache = new HashMap<String, Object>();

    public NfcCardHandler throttler = new NfcCardHandler(new ThrottleListener() {
        public void onThrottle() {
            // lastEventTime is refreshed only on the first event, or once more than the vibration
            // guard time has passed since the stored time. With a 1000 ms guard and a stored 5000,
            // an event at 5600 keeps 5000 and one at 6100 stores 6100.
            if (!(AcNFCService.this.lastEventTime != 0 && SystemClock.elapsedRealtime() - AcNFCService.this.lastEventTime <= AcNFCService.this.prefs.getVibrationGuardTimeAtCertification())) {
                AcNFCService.this.lastEventTime = SystemClock.elapsedRealtime();
            }
        }
    });

    public static AcNFCService getInstance() {
        if (instance == null) {
            instance = new AcNFCService();
        }
        return instance;
    }

    public void clearCard() {
        CsvLogger.logNoOp(tag, "card Clear");
        cachedCard = null;
    }

    public final void updateNfcBugReport(String key, String value) {
        // Both report methods use code 4 and the card in use. reportNfcTagging calls
        // generateBugReport with taggingType nfc on each tap that passes the flag check. This
        // method then sends single key/value pairs through updateBugReport.
        String deviceId = SupremaAc.getInstance().getUsingCard();
        HashMap data = new HashMap<String, String>();
        data.put(key, value);
        SupremaAc.getInstance().updateBugReport(4, deviceId, data);
    }

    // Setter
    public void setEnabled(boolean enabled) {
        AcNFCService.enabled = enabled;
    }

    public final void reportNfcTagging() {
        String deviceId = SupremaAc.getInstance().getUsingCard();
        HashMap data = new HashMap<String, String>();
        data.put("taggingType", "nfc");
        SupremaAc.getInstance().generateBugReport(4, deviceId, data);
    }

    public final boolean isNfcAllowed() {
        // In the background, NFC is allowed only when 2FA usage is off and the background flag is
        // on. In the foreground it is always allowed without 2FA, and follows enabled with 2FA.
        boolean isAllowed = true;

        if (SupremaAc.getInstance().isInBackground()) {
            // background
            if (!CardPreferences.getInstance().hasUsage2fa() && CardPreferences.getInstance().getUsingNfcBackgroundFlag()) {
                isAllowed = true;
            } else {
                isAllowed = false;
            }
        } else {
            // foreground
            if (CardPreferences.getInstance().hasUsage2fa()) {
                isAllowed = enabled;
            } else {
                isAllowed = true;
            }
        }

        return  isAllowed;
    }


    public void loadCachedCard() {
        // Only the first card is cached. A null list, or a failure building the AcCard, leaves
        // cachedCard null, and later taps then return the error.
        HashMap[] card = SupremaAc.getInstance().getAcCard();
        if (card == null) {
            CsvLogger.logCsvEntry(this.tag, "card is null - skip");
            cachedCard = null;
            return;
        }
        try {
            cachedCard = new AcCard(card[0]);

            CsvLogger.logNoOp(this.tag, "cached card");
        } catch (Exception e) {
            e.printStackTrace();
            cachedCard = null;

            CsvLogger.logCsvEntry(this.tag, "card null : " + e.toString());

        }
    }

    public void onCreate() {
        super.onCreate();
        CsvLogger.logNoOp(this.tag, "NFCService onCreate()");
        this.appContext = getApplicationContext();
        Vibrator mVibrator = (Vibrator) getSystemService("vibrator");
        CryptoHelper.initKeyStore(this);
    }

    public void onDeactivated(int reason) {
        CsvLogger.logNoOp(this.tag, "NFC called - onDeactivated : " + reason);
    }

    public void onDestroy() {
        super.onDestroy();
        CsvLogger.logCsvEntry(this.tag, "destroy");
        SupremaAc.getInstance().setAuthState(2, 0);
        cachedCard = null;
        stopSelf();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        String cmd;
        if (intent != null) {
            cmd = intent.getStringExtra("CMD");
        } else {
            cmd = "unknown";
        }
        CsvLogger.logNoOp(this.tag, "onStartCommand()" + cmd);
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this.appContext);
        if (!(nfcAdapter == null || !nfcAdapter.isEnabled())) {
            // setAuthState(2, 1) is sent only when the device has an NFC adapter that is switched
            // on. onDestroy sends setAuthState(2, 0).
            SupremaAc.getInstance().setAuthState(2, 1);
        }
        // The key store is set up on each start command as well as in onCreate.
        CryptoHelper.initKeyStore(this);
        if (intent == null) {
            CsvLogger.logNoOp(this.tag, "onStartCommand intent is null");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public byte[] processCommandApdu(byte[] apdu, Bundle extras) {
        byte[] response;
        try {
            CsvLogger.logNoOp(this.tag, "NFC processCommandApdu.: " + ByteUtils.bytesToHexFormatted(apdu));
            // If SupremaAc has no user view model yet, it is initialized with this service as
            // context before any check runs.
            if (SupremaAc.getInstance().getUserViewModel() == null) {
                SupremaAc.getInstance().init(this, false);
            }
            if (!isNfcAllowed()) {
                if (callback != null) {
                    callback.onAuthStateChange(-1);
                }
                return errorResponse;
            } else if (SupremaAc.getInstance().getCtx() instanceof Activity) {
                CsvLogger.logNoOp(this.tag, "nfc & activity alive");
            } else if (!SupremaAc.getInstance().getNFCKeepAlive()) {
                CsvLogger.logNoOp(this.tag, "Skip nfc - nfc keep flag is off - " + SupremaAc.getInstance().getCtx());
                if (callback != null) {
                    callback.onAuthStateChange(-1);
                }
                return errorResponse;
            } else {
                CsvLogger.logNoOp(this.tag, "nfc keep alive");
            }
            if (apdu == null || apdu.length <= 0) {
                CsvLogger.logNoOp(this.tag, "apdu is null - skip");
                if (callback != null) {
                    callback.onAuthStateChange(-1);
                }
                return errorResponse;
            } else if (this.prefs == null) {
                CsvLogger.logNoOp(this.tag, "pref is null - skip");
                if (callback != null) {
                    callback.onAuthStateChange(-1);
                }
                return errorResponse;
            } else if (this.prefs.getNfcFlag()) {
                reportNfcTagging();
                byte[] response2 = errorResponse;
                // A missing cached card returns the error without notifying the callback, unlike
                // the other refusals.
                if (this.cachedCard == null) {
                    updateNfcBugReport("nfcCardError", "cached card is null");
                    CsvLogger.logNoOp(this.tag, "Not cached card");
                    return response2;
                }
                // The card handler receives this service and the listener along with card and
                // APDU. A null result counts as a failure and is reported with -1.
                byte[] data = this.throttler.processApdu(this.cachedCard, apdu, this, callback);
                if (data == null) {
                    updateNfcBugReport("nfcDataError", "data is null");
                    if (callback != null) {
                        callback.onAuthStateChange(-1);
                    }
                    response = response2;
                } else {
                    updateNfcBugReport("sendDataLength", "" + data.length);
                    CsvLogger.logNoOp(this.tag, "nfc return : " + ByteUtils.bytesToHexString(data));
                    response = data;
                }
                return response;
            } else {
                CsvLogger.logNoOp(this.tag, "nfc flag is off - skip" + this.prefs.getNfcFlag());
                if (callback != null) {
                    callback.onAuthStateChange(-1);
                }
                return errorResponse;
            }
        } catch (Exception e) {
            // Exceptions return the error word without notifying the callback.
            return errorResponse;
        }
    }

    /**
     * The throttler field implements this inline, and its onThrottle updates lastEventTime.
     */
    public interface ThrottleListener {
        void onThrottle();
    }
}
