/*
 * Keeps one process-wide instance that ties together the Android context, stored preferences
 * (CardPreferences), a local key-value store (LocalStore), BLE scanning (BleController), the NFC
 * service (AcNFCService) and the status notification. One of the init overloads must run first. It
 * sets the context and creates the view models, and many methods return early or catch the failure
 * when the context is still null. BLE and NFC adapter changes arrive through stateReceiver and the
 * preferences listener, and both reach setAuthState. setAuthState folds them into the static
 * mBleState, mNFCState and mAuthState values. Card, holder, user and timestamp data are read and
 * written through LocalStore under a card or site key, where "0" is the default key. Notification
 * methods first check isInit and useForegroundService. They then either delegate to
 * SupremaAcService or post directly through notificationManager.
 */
package com.belrevo.android.libsupremaac;

import com.google.gson.internal.LinkedTreeMap;

import com.fasterxml.jackson.databind.ObjectMapper;

import callback.InitCallback;
import callback.LogCallback;

import carddata.CardDataSource;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Base64;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import app.access.AcCard;
import app.access.BleDevice;

import app.card.CardAccessChecker;
import app.card.CryptoHelper;
import app.card.CsvLogger;
import app.card.NetworkMonitor;
import app.card.ServerTime;
import app.card.DataUtils;

import device.AcBase;
import app.device.CardPreferences;
import app.device.ConnectAction;
import device.DeviceRegisterCallback;
import device.DeviceUnRegisterCallback;
import device.GuestState;
import app.device.IntCallback;
import app.device.LocalStore;

import app.holder.CardHolderManager;
import app.holder.UserApi;

import app.logging.AcLogManager;

import access.AccessManager;

import apb.BleController;

import com.belrevo.android.libsupremaac.nfc.AcNFCService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import viewmodel.DecidePrivacyPolicyUseCase;
import viewmodel.ScanDeviceViewModel;
import viewmodel.DeviceViewModel;
import viewmodel.UserViewModel;

import m.AnalyticsLogger;

import fcm.FcmTokenStore;

public class SupremaAc extends AcBase {
    /**
     * Used as the log tag and as the prefix of the "service" extra ("<tag>_init") that
     * startService puts in the service intent.
     */
    public final String tag = SupremaAc.class.getSimpleName();


    /**
     * Mode values passed to BleController.setMode: init selects AC_USER, bleActionDisable selects
     * AC_BLE_DISABLE, and startBleScan skips its readiness checks only in AC_ADMIN.
     */
    public static int AC_ADMIN = 0;
    public static int AC_USER = 1;
    public static int AC_BLE_DISABLE = 2;


    public DeviceRegisterCallback deviceRegisterCallback;
    public DeviceUnRegisterCallback deviceUnRegisterCallback;
    public Context context = null;
    /**
     * These notification statics are shared by createNotification, buildNotification and the
     * AuthStateNoti methods, so the title, icon and message that were set last are reused on later
     * updates.
     */
    public static Notification.Builder notificationBuilder;
    public static String notificationAppName = "";
    public static int notificationIcon = 0;
    public static String notificationMessage = "";
    public static boolean useForegroundService = false;
    /**
     * The id passed to every direct notificationManager.notify call here, so each update replaces
     * the same notification.
     */
    public int notificationId = 999;
    public static NotificationManager notificationManager;
    /**
     * Created lazily by getInstance and reused from then on; the BroadcastReceiver and other
     * callbacks reach state through getInstance() rather than a captured reference.
     */
    public static SupremaAc mSupremaAc = null;
    /**
     * Set only by the two init overloads that take notification parameters; the AuthStateNoti
     * methods log and do nothing while it is false.
     */
    public static boolean isInit = false;
    public long connectingTime = 0;
    /**
     * Created once by startNfcService and reused on later calls.
     */
    public Intent serviceIntent = null;
    public AuthStateEventListener mAuthStateEventListener;
    public static DeviceViewModel deviceViewModel;
    public static ScanDeviceViewModel scanDeviceViewModel;
    public UserViewModel userViewModel;
    public DecidePrivacyPolicyUseCase siteViewModel;


    /**
     * Shared authentication state. mBleState holds 0, 1 or 4 and mNFCState holds 0 or 2.
     * mAuthState is their sum, recomputed by setAuthState.
     */
    public static AcCard mCurrentCard = null;
    public static int mAuthState = 0;
    public static int mBleState = 0;
    public static int mNFCState = 0;

    public GuestState listener;
    public boolean inBackground = false;
    public boolean deviceRemoved = false;
    public IntentFilter intentFilter = new IntentFilter();
    /**
     * True between registering stateReceiver in init and clear(). clear uses it to avoid
     * unregistering twice, and updateAuthStateNoti returns early while it is false.
     */
    public boolean mReceiverReg = false;
    public ServiceConnection serviceConnection = null;
    /**
     * The context that performed bindService, kept so stopService can unbind from that same
     * context; unbinding through a different context makes the platform throw
     * IllegalArgumentException.
     */
    private Context boundContext = null;


    public InitCallback initCallback;

    /**
     * Copies the card stored in preferences into LocalStore. The credential fields go into a
     * type-one map under key "0", and the user fields go through applySiteId into a type-two map
     * under key "0". userViewModel must already exist, which is why init creates the view models
     * before calling this. Double.valueOf throws on a missing or non-numeric field. Nothing here
     * catches that, so the exception propagates out of this method and out of init.
     */
    public final void loadDefaultCard() {
        // Refreshes the user state from storage before its getters are read into the user map
        // below.
        userViewModel.getUserState().load();
        AcCard card = getSettings().loadCardData(false);
        HashMap<String, Object> user = new HashMap<>();
        user.put("department", userViewModel.getUserState().getDepartment());
        user.put("name", userViewModel.getUserState().getName());
        user.put("siteName", userViewModel.getUserState().getSiteName());
        user.put("startDate", userViewModel.getUserState().getStartDate());
        user.put("endDate", userViewModel.getUserState().getEndDate());
        user.put("email", userViewModel.getUserState().getEmail());
        user.put("format", userViewModel.getUserState().getFormat());

        // The epoch, refresh and bit-count fields are stored as Double, the numeric type a
        // Gson-parsed LinkedTreeMap would hold for JSON numbers.
        LinkedTreeMap credential = new LinkedTreeMap();
        credential.put("cardNumber", card.getField("CARD_DATA"));
        credential.put("startDate", Double.valueOf(card.getField("START_DATE_EPOCH")));
        credential.put("endDate", Double.valueOf(card.getField("END_DATE_EPOCH")));
        credential.put("refresh", Double.valueOf(card.getField("REFRESH")));
        credential.put("formatCode", card.getField("FORMAT_CODE"));
        credential.put("signature", card.getField("SIGNATURE"));
        credential.put("cardNumberBit", Double.valueOf(card.getField("CARD_DATA_BIT")));
        credential.put("encType", card.getField("CARD_ENCODING_TYPE"));

        HashMap<String, Object> map = new HashMap<>();
        map.put("cardData", credential);
        map.put("cardType", "0");

        // Saved under the default key "0" through the single-map setAcCard overload.
        this.setAcCard(map);
        this.applySiteId(user);
    }

    /**
     * Not synchronized: the first caller creates the instance and later callers get the same one.
     */
    public static SupremaAc getInstance() {
        if (mSupremaAc == null) {
            mSupremaAc = new SupremaAc();
        }
        return mSupremaAc;
    }

    /**
     * Defaults to BLE enabled; see init(Context, boolean).
     */
    public boolean init(Context ctx) {
        return this.init(ctx, true);
    }

    public boolean init(Context context, InitCallback callback) {
        setInitCallback(callback);
        return this.init(context);
    }

    /**
     * Only records the flags and callback, sets the context and starts the foreground service. It
     * does not run the keystore, preferences or receiver setup of init(Context, boolean), and it
     * returns true whether or not the service start succeeded.
     */
    public boolean init(Context context, String notificationTitle, int icon, RemoteViews big_content_view, InitCallback callback) {
        useForegroundService = true;
        isInit = true;

        setInitCallback(callback);
        setServiceContext(context);
        startService(notificationTitle, icon, big_content_view);
        CsvLogger.logNoOp(tag, "init: start foreground service");
        return true;
    }

    /**
     * With useForeground true this behaves like the RemoteViews overload but uses a text body.
     * Otherwise it posts a plain notification itself and then runs the full init(context, true).
     */
    public boolean init(Context context, boolean useForeground, String notificationTitle, int icon, String bigViewContent, InitCallback callback) {
        useForegroundService = useForeground;
        isInit = true;

        setInitCallback(callback);
        setServiceContext(context);
        if (useForeground) {
            startService(notificationTitle, icon, bigViewContent);
            CsvLogger.logNoOp(tag, "init: start foreground service");
            return true;
        } else {
            // createNotification registers its channel through notificationManager, so the manager
            // must be assigned before that call.
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            android.app.Notification.Builder builder = createNotification(notificationTitle, icon, bigViewContent);
            notificationManager.notify(notificationId, builder.build());
            CsvLogger.logNoOp(tag, "init: try init");
            return this.init(context);
        }
    }

    /**
     * Suprema SDK 초기화를 하는 메소드 입니다. <br>
     */
    public boolean init(Context context, boolean isBLEused) {
        // Order matters below. The context is set first, and a keystore failure returns false
        // before any receiver is registered. CardPreferences is initialised before
        // setupBleListener attaches its listener. The view models exist before loadDefaultCard
        // reads userViewModel. updateAuthState runs last, once adapters, preferences and card data
        // are ready.
        if (context == null)
            return false;
        CsvLogger.logNoOp(tag, "init start");
        setServiceContext(context);
        if (!CryptoHelper.initKeyStore(context)) {
            CsvLogger.logCsvEntry(tag, "Fail to initialize suprema module.");
            return false;
        }
        CardPreferences.getInstance().init(context);
        setupBleListener();
        // BLE controller setup failures are only printed, so init can continue and still return
        // true without BLE.
        if (isBLEused) {
            try {
                BleController.getInstance().init(context);
                BleController.getInstance().setMode(AC_USER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        userViewModel = new UserViewModel(context);
        siteViewModel = new DecidePrivacyPolicyUseCase(context);
        deviceViewModel = new DeviceViewModel(context);
        scanDeviceViewModel = new ScanDeviceViewModel(context);

        // Each of these initialisations runs inside one try; the first exception skips the rest of
        // the block, but init continues.
        try {
            CardHolderManager.getInstance().initialize(null);
            LocalStore.getInstance().init(context);
            AnalyticsLogger.getInstance().init(context);
            NetworkMonitor.getInstance().init(context);
            NetworkMonitor.getInstance().registerReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Prepare fetch card data
        if (checkNfcCardEnabled()) {
            loadDefaultCard();
        }

        // Writes "2.3.24" when no version is stored or when it already equals that value; any
        // other stored version is left untouched.
        if (CardPreferences.getInstance().getSdkVersion() == null || CardPreferences.getInstance().getSdkVersion().equalsIgnoreCase("2.3.24")) {
            CardPreferences.getInstance().setSdkVersion("2.3.24");
        }

        // A one-time reset. The first time it runs, it stores an empty trigger-RSSI map and sets
        // the flag so the reset is not repeated.
        if (!CardPreferences.getInstance().isKeyNeedRssiUpdate()) {
            HashMap<String, Integer> list = new HashMap<>();
            CardPreferences.getInstance().setTriggerRssiList(list);
            CardPreferences.getInstance().setKeyNeedRssiUpdate(true);
        }

        // First-run defaults: NFC and BLE on, background BLE off.
        if (CardPreferences.getInstance().isFirstRun()) {
            CardPreferences.getInstance().setNfcFlag(true);
            CardPreferences.getInstance().setBleFlag(true);
            CardPreferences.getInstance().setBackgroundFlag(false);
            CardPreferences.getInstance().setFirstRun(false);
        }
        confirmCryptData(CardPreferences.getInstance());
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
        // Must be matched by clear(); mReceiverReg is set right after so clear and
        // updateAuthStateNoti know the receiver is live.
        context.registerReceiver(stateReceiver, intentFilter);
        // 등록되었으므로 값을 true 로 변경한다.
        mReceiverReg = true;
        // The callback is told of success before the NFC service and BLE scan are started, so it
        // runs even if those starts later fail.
        if (initCallback != null) {
            initCallback.onInit(true);
        }
        startNfcService();
        if (isBLEused) {
            BleController.getInstance().startScan();
        }


        AccessManager.getInstance(context);
        AcLogManager.getInstance().init(context);

        updateAuthState();

        return true;
    }

    @Override
    public void setServiceContext(Context serviceContext) {
        super.setServiceContext(serviceContext);
        this.context = serviceContext;
    }

    @Override
    public Context getServiceContext() {
        Context serviceContext = super.getServiceContext();
        if (serviceContext == null) {
            if (context != null) {
                serviceContext = context;
            }
        }
        return serviceContext;
    }

    public void setInitCallback(InitCallback callback) {
        CsvLogger.logNoOp(tag, "save callback");
        initCallback = callback;
    }

    public InitCallback getInitCallback() {
        return initCallback;
    }

    public final CardPreferences getSettings() {
        return CardPreferences.getInstance();
    }

    // Commits any pending encrypted data left in the preferences.
    public final void confirmCryptData(CardPreferences preferences) {
        try {
            String primaryData = preferences.getPrimaryCryptData();
            String secondaryData = preferences.getSecondaryCryptData();
            if (primaryData != null && !primaryData.isEmpty()) {
                preferences.setPrimaryCryptData(primaryData);
                preferences.confirmPrimaryCryptData();
            }
            if (secondaryData != null && !secondaryData.isEmpty()) {
                preferences.setSecondaryCryptData(secondaryData);
                preferences.confirmSecondaryCryptData();
            }
        } catch (Exception e) {
            CsvLogger.logNoOp(tag, "confirmCryptData " + e.getMessage());
            e.printStackTrace();
        }
    }

    // Forwards BLE/NFC state changes reported by the preferences to setAuthState.
    public final void setupBleListener() {
        // Maps the type string "NFC" to auth type 2 and "BLE" to auth type 1. Any other string is
        // ignored. When the adapter is missing or disabled the reported state is replaced by 0
        // before it reaches setAuthState.
        CardPreferences.getInstance().setListener(new StateChangeListener() {
            @Override
            public void onStateChange(String type, int state) {
                try {
                    // The listener can fire before init has set the context; without one,
                    // setAuthState could not query the NFC adapter.
                    if (context == null) {
                        CsvLogger.logCsvEntry(tag, "mContext Null!!!!!!!!!!!!!!!!!!!");
                        return;
                    }
                    switch (type) {
                        case "NFC":
                            if (NfcAdapter.getDefaultAdapter(context) != null && NfcAdapter.getDefaultAdapter(context).isEnabled()) {
                                setAuthState(2, state);
                            } else {
                                setAuthState(2, 0);
                            }
                            break;
                        case "BLE":
                            if (BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                                setAuthState(1, state);
                            } else {
                                setAuthState(1, 0);
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Recomputes both channels from the user flags and adapter state. For example, with the BLE
     * flag on and Bluetooth enabled, the call is setAuthState(1, 1), giving mBleState 1. With the
     * NFC flag on and NFC enabled, the call is setAuthState(2, 2), giving mNFCState 2, so
     * mAuthState becomes 3 when a card is present.
     */
    public final void updateAuthState() {
        if (context == null) {
            return;
        }

        if (getSettings().getBleFlag() && BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            setAuthState(1, 1);
        } else {
            setAuthState(1, 0);
        }

        if (getSettings().getNfcFlag() && NfcAdapter.getDefaultAdapter(context) != null && NfcAdapter.getDefaultAdapter(context).isEnabled()) {
            setAuthState(2, 2);
        } else {
            setAuthState(2, 0);
        }
    }


    /**
     * If card data exists both in preferences and as LocalStore type-one maps, the preferences
     * copy is deleted and false is returned. The method returns true only when preferences alone
     * hold a card.
     */
    public final boolean checkNfcCardEnabled() {
        boolean valueCardData = getSettings().hasCardData();
        boolean valueackCardHolder = LocalStore.getInstance().hasMapsType1();

        if (valueackCardHolder && valueCardData) {
            CardPreferences.getInstance().storeCardData(null);
            valueCardData = false;
        }
        return valueCardData;
    }

    /**
     * @return true(on background) (Default false)
     */
    public boolean isInBackground() {
        return inBackground;
    }

    public final void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }

    /**
     * Entering the background switches BLE to disable mode unless the user allowed background BLE.
     */
    public void onPauseEvent() {
        CsvLogger.logNoOp(tag, "onPauseEvent > background ble flag : " + getInstance().getSettings().isBackgroundFlag());
        setInBackground(true);
        if (!getInstance().getSettings().isBackgroundFlag()) {
            CsvLogger.logNoOp(tag, "onPauseEvent > set disable mode");
            bleActionDisable();
        }
    }

    /**
     * Returning to the foreground restores the previous BLE mode only when the BLE flag is on;
     * otherwise the mode set on pause stays.
     */
    public void onResumeEvent() {
        CsvLogger.logNoOp(tag, "onResumeEvent ble flag enabled ? :" + CardPreferences.getInstance().getBleFlag());
        setInBackground(false);
        if (CardPreferences.getInstance().getBleFlag()) {
            CsvLogger.logNoOp(tag, "onResumeEvent do ble enabled");
            bleActionEnable();
        }
    }

    public void onStarted() {
        CsvLogger.logNoOp(tag, "onStarted");
    }

    public void onStopped() {
        CsvLogger.logNoOp(tag, "onStopped > background ble flag : " + getInstance().getSettings().isBackgroundFlag());
    }

    /**
     * Safe to call repeatedly: the unregister calls run only while mReceiverReg is true, and the
     * flag is cleared afterwards in every case. If unregistering fails, the exception is printed
     * and the network receiver and alarm steps after it are skipped.
     */
    public void clear() {
        CsvLogger.logNoOp(tag, "clear suprema ac");

        if (mReceiverReg && context != null) {
            try {
                context.unregisterReceiver(stateReceiver);
                NetworkMonitor.getInstance().unregisterReceiver();
                BleController.getInstance().cancelAlarm();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mReceiverReg = false;
    }

    public final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED: {
                    // The default BluetoothAdapter.ERROR matches no case, so a missing extra is
                    // ignored, as are the transitional TURNING states.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF: {
                            BleController.getInstance().stopScan2();
                            getInstance().setAuthState(1, 0);
                            CsvLogger.logNoOp(tag, "ble status - off");
                            break;
                        }
                        case BluetoothAdapter.STATE_ON:
                            // On Bluetooth power-up the controller is released and scanning
                            // restarts from scratch.
                            BleController.getInstance().releaseBle();
                            BleController.getInstance().startScan();
                            CsvLogger.logNoOp(tag, "ble status - on");
                            break;
                    }
                    break;
                }
                case NfcAdapter.ACTION_ADAPTER_STATE_CHANGED: {
                    // The default STATE_OFF means a missing extra is treated as NFC off, which
                    // sets auth type 2 to 0.
                    switch (intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF)) {
                        case NfcAdapter.STATE_OFF:
                            getInstance().setAuthState(2, 0);
                            CsvLogger.logNoOp(tag, "nfc status - off");
                            break;
                        case NfcAdapter.STATE_ON:
                            getInstance().setAuthState(2, 1);
                            CsvLogger.logNoOp(tag, "nfc status - on");
                            break;
                        case NfcAdapter.STATE_TURNING_ON:
                            break;
                        case NfcAdapter.STATE_TURNING_OFF:
                            break;
                        // Adapter state 5 has no named constant here; it is handled like STATE_OFF
                        // and logged as card mode.
                        case 5:
                            getInstance().setAuthState(2, 0);
                            CsvLogger.logNoOp(tag, "nfc status - card mode");
                            break;
                    }
                    break;
                }
            }
        }
    };

    /**
     * type 1 is BLE and type 2 is NFC. For BLE, state 1 becomes mBleState 1 only if the BLE flag
     * is on and Bluetooth is enabled. State 4 is stored as 4, and anything else becomes 0. For
     * NFC, any non-zero state becomes mNFCState 2 under the same flag-and-enabled test.
     * Exceptions, such as a missing default adapter, are logged and leave the state unchanged.
     */
    public void setAuthState(int type, int state) {
        try {
            if (context == null) {
                return;
            }

            if (type == 1) {
                if (state == 1) {
                    if (getSettings().getBleFlag() && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                        mBleState = type;
                    } else {
                        mBleState = 0;
                        BleController.authState = 0;
                        CsvLogger.logNoOp(tag, "ble AuthState: flag: " + getSettings().getBleFlag() + " enabled " + BluetoothAdapter.getDefaultAdapter().isEnabled());
                    }
                } else if (state != 4) {
                    mBleState = 0;
                } else {
                    mBleState = state;
                }
                CsvLogger.logNoOp(tag, "type: " + (type == 1 ? "BLE" : "OTHER") + " IS BLE WORKED SCAN: " + (state == 1 ? "WORK" : "NO") + " mBleState: " + mBleState);
            } else if (type == 2) {
                if (state != 0) {
                    if (getSettings().getNfcFlag() && NfcAdapter.getDefaultAdapter(context).isEnabled()) {
                        mNFCState = type;
                    } else {
                        mNFCState = 0;
                        CsvLogger.logNoOp(tag, "nfc AuthState: flag: " + getSettings().getNfcFlag() + " enabled " + NfcAdapter.getDefaultAdapter(context).isEnabled());
                    }
                } else {
                    mNFCState = 0;
                }
                CsvLogger.logNoOp(tag, "AuthState NFC: " + state + " mNFCState: " + mNFCState);
            }
            // mAuthState is recomputed only when a card exists and at least one value is non-zero.
            // For example, BLE 4 and NFC 2 give 6. When every value is already 0, or no card
            // exists, the previous mAuthState is kept.
            if (checkCard() && (mAuthState != 0 || mBleState != 0 || mNFCState != 0)) {
                mAuthState = mBleState + mNFCState;
                CsvLogger.logNoOp(tag, "mAuthState: " + mAuthState);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CsvLogger.logCsvEntry(tag, "setAuthState: " + e.getMessage());
        }
    }


    /**
     * Stops the scanner before restoring the saved mode, so the restored mode starts from a
     * stopped scan.
     */
    public void bleActionEnable() {
        BleController.getInstance().stopScanner();
        BleController.getInstance().restoreMode();
    }

    public void bleActionDisable() {
        setBleMode(AC_BLE_DISABLE);
    }

    /**
     * config timestamp
     */
    public boolean isUpdateConfig(String appid, long version) {
        Long localVersion = null;
        localVersion = LocalStore.getInstance().getTimestampSecond(appid);

        if (localVersion == null || localVersion == 0) {
            LocalStore.getInstance().setTimestampC(appid, version);
            return true;
        }

        return (localVersion.compareTo(version) < 0);
    }

    public void setConfigTimestamp(String appid, long version) {
        LocalStore.getInstance().setTimestampC(appid, version);
    }

    /**
     * card timestamp
     */
    public boolean isUpdateCardData(String cardid, long version) {
        Long fileTimestamp = LocalStore.getInstance().getTimestampFirst(cardid);

        if (fileTimestamp == null || fileTimestamp == 0) {
            LocalStore.getInstance().setTimestampB(cardid, version);
            return false;
        }

        return (fileTimestamp.compareTo(version) < 0);
    }

    public void setCardTimestamp(String cardid, long version) {
        LocalStore.getInstance().setTimestampB(cardid, version);
    }

    /**
     * site timestamp
     */
    public boolean isUpdateSite(String appid, long version) {
        Long localVersion = LocalStore.getInstance().getTimestampThird(appid);

        if (localVersion == null || localVersion == 0) {
            LocalStore.getInstance().setTimestampD(appid, version);
            return false;
        }

        return (localVersion.compareTo(version) < 0);
    }

    public void setSiteTimestamp(String appid, long version) {
        LocalStore.getInstance().setTimestampD(appid, version);
    }

    /**
     * template timestamp
     */
    public boolean isUpdateTemplate(String appid, long version) {
        Long localVersion = LocalStore.getInstance().getTimestampFourth(appid);
        if (localVersion == null || localVersion == 0) {
            LocalStore.getInstance().setTimestampE(appid, version);
            return false;
        }

        return (localVersion.compareTo(version) < 0);
    }

    public void setTemplateTimestamp(String appid, long version) {
        LocalStore.getInstance().setTimestampE(appid, version);
    }

    /**
     * user template timestamp
     */
    public boolean isUpdateUserTemplate(String appid, long version) {
        Long localVersion = LocalStore.getInstance().getTimestampFifth(appid);

        if (localVersion == null || localVersion == 0) {
            LocalStore.getInstance().setTimestampA(appid, version);
            return false;
        }

        return (localVersion.compareTo(version) < 0);
    }

    public void setUserTemplateTimestamp(String appid, long version) {
        LocalStore.getInstance().setTimestampA(appid, version);
    }

    /**
     * Access Level
     */
    public boolean removeAccessLevels(String levelId) {
        return AccessManager.getInstance().removeAccessLevels(levelId);
    }

    public void setAccessLevelsExtraInfo(String levelId, String devices, long timestamp) {
        AccessManager.getInstance().setCardData(levelId, devices, timestamp);
    }

    public void setAccessLevels(ArrayList<HashMap<String, Object>> levels) throws Exception {
        AccessManager.getInstance().setAccessLevels(levels);
    }

    /**
     * Refreshes the auth state before returning the stored type-one maps for the card.
     */
    public HashMap<String, Object>[] getAcCard(String cardID) {
        updateAuthState();
        return LocalStore.getInstance().getMapsByKeyType1(cardID);
    }

    public HashMap getAcCardHolder(String cardID) {
        return LocalStore.getInstance().getMapType0(cardID);
    }

    /**
     * Collects schedule values usable at the current server time. Duplicates are dropped in
     * first-seen order, and only values in the byte range -128..127 are copied. The array is sized
     * before filtering, so skipped values leave trailing zeros. For example, [3, 3, 200, 7]
     * becomes the distinct values {3, 200, 7} and yields [3, 7, 0].
     */
    public byte[] getAccessFloors(String level, String siteId) {
        long serverTime = ServerTime.getInstance().getServerTime();
        ArrayList<Long> scheduleTimes = AccessManager.getInstance().getAccessibleScheduleTimes(level, siteId, serverTime);
        Set<Long> distinctSchedules = new LinkedHashSet<>(scheduleTimes);
        byte[] data = new byte[distinctSchedules.size()];
        int i = 0;
        for (Long item : distinctSchedules) {
            if (item >= -128L && item < 128L) {
                data[i] = item.byteValue();
                i++;
            }
        }
        return data;
    }

    public long getAccessLevelsLastUpdatedAt(String levelId) {
        return AccessManager.getInstance().getTimestamp(levelId);
    }

    public long getAccessLevelLastUpdatedAt(String levelId) {
        return AccessManager.getInstance().getLastModifiedAt(levelId);
    }

    /**
     * 사용자 정보
     */
    public HashMap getAcUser(String cardID) {
        return LocalStore.getInstance().getMapType3(cardID);
    }

    public String[] getCardIdList() {
        return LocalStore.getInstance().getAllKeys();
    }

    public String[] getAccessLevelIds(String levelId) {
        return AccessManager.getInstance().getAccessLevelIdList(levelId);
    }

    public String[] getCustomAccessLevelIds(String levelId) {
        return AccessManager.getInstance().getCustomAccessLevelIds(levelId);
    }


    /**
     * Despite the method name, the value comes from AccessManager.getDstTimeZone for the device
     * and level.
     */
    public String getDevicePublicKey(String deviceId, String levelId) {
        return AccessManager.getInstance().getDstTimeZone(deviceId, levelId);
    }


    public HashMap[] getAcUserList() {
        HashMap<String, Object>[] list = LocalStore.getInstance().getMapsType3();
        if (list == null) {
            return null;
        }
        return list;
    }

    public String getAppVersionInfo() {
        return CardPreferences.getInstance().getAppVersionNameCheck();
    }

    /**
     * appversion 을 스트링 값으로 저장합니다. <br>
     *
     * @param appversion 해당 앱의 버전명
     */
    public void setAppVersionInfo(String appversion) {
        try {
            CardPreferences.getInstance().setAppVersionNameCheck(appversion);
        } catch (Exception e) {
            CsvLogger.logCsvEntry(tag, e.toString());
        }
    }

    public void deleteLastCardStatus(String cardID) {
        CardPreferences.getInstance().removeLastCardStatus(cardID);
    }

    public void setLastCardStatus(String cardID, int extraStatus) {
        CardPreferences.getInstance().setLastCardStatus(cardID, extraStatus);
    }

    public int getLastCardStatus(String cardID) {
        return CardPreferences.getInstance().getLastCardStatus(cardID);
    }

    public void deleteLastSiteStatus(String siteID) {
        CardPreferences.getInstance().removeLastSiteStatus(siteID);
    }

    public void setLastSiteStatus(String siteID, int siteIdState) {
        CardPreferences.getInstance().setLastSiteStatus(siteID, siteIdState);
    }

    public int getLastSiteStatus(String siteID) {
        return CardPreferences.getInstance().getLastSiteStatus(siteID);
    }

    /**
     * templates
     */
    public String getCardTemplate(String appid) {
        return LocalStore.getInstance().getSettingValue(appid);
    }

    /**
     * Looks for type-one maps in LocalStore first and falls back to the preferences card. With a
     * context available, it reloads the NFC service's cached card and makes sure the NFC service
     * is running.
     */
    public boolean loadCard() {

        boolean valueCardData = LocalStore.getInstance().hasMapsType1();
        if (!valueCardData) {
            valueCardData = getSettings().hasCardData();
        }

        if (context != null && valueCardData) {
            setCardDataForNFC();
            startNfcService();
        }
        return valueCardData;
    }

    /**
     * A preferences card counts only if it actually loads as a non-null AcCard; otherwise
     * LocalStore type-one maps decide. Any exception yields false, which also stops setAuthState
     * from recomputing mAuthState.
     */
    public boolean checkCard() {
        try {
            boolean valueCardData = getSettings().hasCardData();
            if (valueCardData && CardPreferences.getInstance().loadCardData(false) == null) {
                valueCardData = false;
            }
            if (!valueCardData) {
                valueCardData = LocalStore.getInstance().hasMapsType1();
            }
            return valueCardData;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public AcCard getCard(boolean tagOnly) {
        return CardPreferences.getInstance().loadCardData(tagOnly);
    }

    public void setCardDataCustom(CardDataSource dataSource) {
        setCardDataCustom(dataSource, true, "0");
    }

    public void setCardDataCustom(CardDataSource dataSource, boolean flag) {
        setCardDataCustom(dataSource, flag, "0");
    }

    /**
     * The data source and flag are not read here. The type-one entry for cardId is removed and the
     * NFC service's card is cleared. In the finally block the current card is set to null and that
     * null is stored in preferences, even if clearing failed. The auth state is then refreshed.
     */
    public void setCardDataCustom(CardDataSource dataSource, boolean flag, String cardId) {
        LocalStore.getInstance().removeTypeOneItem(cardId);
        try {
            AcNFCService.getInstance().clearCard();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            setTargetCard(null, true);
        }
        updateAuthState();
    }

    /**
     * 카드 정보 데이터를 생성합니다. (custom_layout)
     */
    public void setCardDataCustom(final String deviceCustomTemplate) {
        setCardDataCustom(deviceCustomTemplate, "0");
    }

    /**
     * 카드 정보 데이터를 생성합니다. (custom_layout)
     */
    public void setCardDataCustom(final String deviceCustomTemplate, String cardId) {
        byte[] string = Base64.decode(deviceCustomTemplate, Base64.DEFAULT);
        final String tmpStr = new String(string);
        final ObjectMapper jsonMapper = new ObjectMapper();
        List<HashMap<String, Object>> customData = null;
        try {
            ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) jsonMapper.readValue(tmpStr, ArrayList.class);
            customData = list;
        } catch (IOException e) {
            e.printStackTrace();
            CsvLogger.logCsvEntry(tag, "Failed download AccessLevels");
        }
        try {
            HashMap<String, Object>[] array = new HashMap[customData.size()];
            for (int i = 0; i < customData.size(); i++) {
                array[i] = customData.get(i);
                array[i].put("cardType", "0");
            }
            setAcCard(array, cardId);
            // Writes the current NFC flag back unchanged.
            boolean nfc = CardPreferences.getInstance().getNfcFlag();
            CardPreferences.getInstance().setNfcFlag(nfc);
        } catch (Exception e) {
            CsvLogger.logCsvEntry(tag, "failed Data store " + e.toString());
        }
    }

    /**
     * 카드 정보 데이터를 생성합니다.
     */
    public void setCardDataCustom(final HashMap<String, Object> deviceTemplate) {
        setCardDataCustom(deviceTemplate, "0");
    }

    /**
     * 카드 정보 데이터를 생성합니다.
     */
    public void setCardDataCustom(final HashMap<String, Object> deviceTemplate, String cardId) {
        if (deviceTemplate == null) {
            CsvLogger.logCsvEntry(tag, "Card data NULL");
            return;
        }
        if (cardId == null) {
            CsvLogger.logCsvEntry(tag, "site data NULL");
            return;
        }
        // The casts throw ClassCastException if these entries are not strings; the surrounding
        // code does not catch that here.
        String tmp = (String) deviceTemplate.get("credential");
        final String cardType = (String) deviceTemplate.get("cardType");
        final String cardNo = (String) deviceTemplate.get("cardId");
        final String holderNo = DataUtils.toStringSafe(deviceTemplate.get("holderId"));
        final String cardPassword = DataUtils.toStringSafe(deviceTemplate.get("holderPw"));
        if (tmp == null || tmp.length() <= 0 || cardType == null || cardType.length() <= 0) {
            CsvLogger.logCsvEntry(tag, "wrong object Card data");
            return;
        }
        CsvLogger.logNoOp(tag, "Object Card Data.\n" + cardType + "\n" + cardNo);
        byte[] string = Base64.decode(tmp, Base64.DEFAULT);
        final String tmpStr = new String(string);
        final ObjectMapper jsonMapper = new ObjectMapper();
        List<HashMap<String, Object>> customData = null;
        try {
            ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) jsonMapper.readValue(tmpStr, ArrayList.class);
            customData = list;
        } catch (IOException e) {
            e.printStackTrace();
            CsvLogger.logCsvEntry(tag, "Failed download cards");
        }
        try {
            HashMap<String, Object>[] array = new HashMap[customData.size()];
            for (int i = 0; i < customData.size(); i++) {
                array[i] = customData.get(i);
                array[i].put("cardType", cardType);
            }
            setAcCard(array, cardId);
            boolean nfc = CardPreferences.getInstance().getNfcFlag();
            CardPreferences.getInstance().setNfcFlag(nfc);
        } catch (Exception e) {
            CsvLogger.logCsvEntry(tag, "failed Data store " + e.toString());
        }
        // This holder record is written even if saving the card maps failed above.
        if (cardNo != null) {
            try {
                HashMap<String, Object> data = new HashMap<>();
                data.put("cardId", cardNo);
                data.put("siteId", cardId);
                data.put("holderPw", cardPassword);
                data.put("holderId", holderNo);
                data.put("holderKey", "");
                data.put("siteAccessId", "");
                data.put("userId", "");

                LocalStore.getInstance().saveMapType0(cardId, data);
            } catch (Exception e) {
                CsvLogger.logCsvEntry(tag, e.toString());
            }
        }
    }

    /**
     * The array and single-map forms both default to key "0", the same key loadDefaultCard and
     * applySiteId use.
     */
    public void setAcCard(final HashMap<String, Object>[] data) {
        setAcCard(data, "0");
    }

    public void setAcCard(final HashMap<String, Object>[] data, String cardId) {
        LocalStore.getInstance().saveMapsType1(data, cardId);
    }

    public void setAcCard(HashMap<String, Object> data) {
        setAcCard(data, "0");
    }

    public void setAcCard(HashMap<String, Object> data, String cardId) {
        LocalStore.getInstance().saveMapType1(data, cardId);
    }

    public HashMap<String, Object> getCardExtraInfo(String levelId) {
        return LocalStore.getInstance().getMapType2(levelId);
    }

    public HashMap[] getCardExtraInfoList() {
        return LocalStore.getInstance().getMapsType2();
    }


    public HashMap<String, Object> getCardExtraInfo() {
        return getCardExtraInfo(LocalStore.getInstance().getUserId());
    }

    public HashMap[] getAcCardHolderList() {
        return LocalStore.getInstance().getAllMapsType0();
    }

    /**
     * Despite its name, isNotSave true is the case that persists the card to preferences and
     * reloads the user state. A non-null card then builds its packet; null just clears the current
     * card.
     */
    public void setTargetCard(AcCard device, boolean isNotSave) {
        mCurrentCard = device;
        if (isNotSave) {
            CardPreferences.getInstance().storeCardData(mCurrentCard);
            getUserViewModel().getUserState().load();
        }
        if (null != device) {
            device.buildPacket();
        }
    }

    public void removeAcCard() {
        removeAcCard("0");
    }

    /**
     * Key "0" also clears the preferences card. The holder's cardId, not the key, selects the
     * setting to remove. All four LocalStore types and both status records are then removed for
     * the key.
     */
    public void removeAcCard(String cardId) {
        try {
            if (cardId.equals("0")) {
                CardPreferences.getInstance().storeCardData(null);
            }
        } catch (Exception e) {
            CsvLogger.logCsvEntry(tag, e.toString());
        }

        HashMap map = getAcCardHolder(cardId);
        if (map != null) {
            String id = DataUtils.toStringSafe(map.get("cardId"));
            LocalStore.getInstance().removeSetting(id);
        }

        LocalStore.getInstance().removeTypeOneItem(cardId);
        LocalStore.getInstance().removeTypeTwoItem(cardId);
        LocalStore.getInstance().removeTypeZeroItem(cardId);
        LocalStore.getInstance().removeTypeThreeItem(cardId);

        CardPreferences.getInstance().removeLastCardStatus(cardId);
        CardPreferences.getInstance().removeLastSiteStatus(cardId);

        // Access-level and card-data removal run on a separate thread, so they may not have
        // finished when this method returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AccessManager.getInstance().removeAccessLevels(cardId);
                AccessManager.getInstance().removeCardData(cardId);
            }
        }).start();
        // Once no type-one maps remain, BLE is switched to disable mode and the stored 2FA usage
        // is cleared.
        if (!LocalStore.getInstance().hasMapsType1()) {
            CsvLogger.logNoOp(tag, "remove card");
            getInstance().bleActionDisable();
            CardPreferences.getInstance().clearUsage2fa();
        }
        checkCard();


    }

    public Context getCtx() {
        return context;
    }

    public AcCard getCurrentCard() {
        return mCurrentCard;
    }

    public HashMap getAcCardHolder() {
        return LocalStore.getInstance().getFirstMapType0();
    }

    /**
     * Uses the current user id from LocalStore as the card key, the same value setUsingCard
     * writes.
     */
    public HashMap<String, Object>[] getAcCard() {
        return getAcCard(LocalStore.getInstance().getUserId());
    }

    /**
     * 사용자 정보
     */
    public HashMap getAcUser() {
        return getAcUser(getUsingCard());
    }

    /**
     * usercard 설정
     */
    public void setUsingCard(String cardId) {
        // Switching the card also reloads the NFC service's cached card so NFC presents the newly
        // selected one.
        LocalStore.getInstance().setUserId(cardId);
        setCardDataForNFC();
    }

    /**
     * get usercard
     */
    public String getUsingCard() {
        return LocalStore.getInstance().getUserId();
    }

    /**
     * ble start
     */
    public void startBleScan() {
        // In admin mode the scan starts unconditionally; in the other modes it needs BLE ready
        // with the flag on and a card present, and otherwise it logs and returns.
        if (BleController.getInstance().getCurrentMode() != AC_ADMIN) {
            if (!getBLEState()) {
                CsvLogger.logCsvEntry(tag, "ble status not ready, can not start scan");
                return;
            }

            if (!checkCard()) {
                CsvLogger.logCsvEntry(tag, "Card is null. no need scan");
                return;
            }
        }

        BleController.getInstance().startScan();
    }

    /**
     * ble stop
     */
    public void stopBleScan() {
        // The scan view model is stopped only if init has created it.
        BleController.getInstance().stopScan2();
        if (scanDeviceViewModel != null) {
            getScanDeviceViewModel().stop();
        }
    }

    public String getFcmToken() {
        return FcmTokenStore.getInstance().getToken();
    }

    /**
     * SDK version
     */
    public String getSDKVersion() {
        return "2.3.24";
    }

    /**
     * save admin email
     */
    public void setSaveAdminEmail(String email) {
        CardPreferences.getInstance().setAdminUserEmail(email);
    }

    /**
     * get admin email
     */
    public String getSaveAdminEmail() {
        return CardPreferences.getInstance().getAdminUserEmail();
    }

    /**
     * Badge events are handled here by sendBadge and are not passed to the caller's listener; the
     * other BLE events are forwarded to it unchanged. The NFC listener is handed to the NFC
     * service as its callback.
     */
    public void setEventListener(BleEventListener listener, NfcStateListener nfcListener) {
        BleController.getInstance().setListener(new BleEventListener() {
            @Override
            public void onBadgeReceived(String badgeKey) {
                sendBadge(badgeKey);
            }

            @Override
            public void onConnectionStatus(int status) {
                listener.onConnectionStatus(status);
            }

            @Override
            public void onBleScanStarted() {
                listener.onBleScanStarted();
            }

            @Override
            public void onBleError(int error) {
                listener.onBleError(error);
            }

            @Override
            public void onBleScanStopped() {
                listener.onBleScanStopped();
            }

            @Override
            public void onRssiChanged(int rssi) {
                listener.onRssiChanged(rssi);
            }

            @Override
            public void onProgress(int progress) {
                listener.onProgress(progress);
            }
        });
        AcNFCService.setCallback(nfcListener);
    }


    public boolean connectNearestDevice() {
        return BleController.getInstance().forceConnect();
    }

    public void initBLE() {
        try {
            BleController.getInstance().releaseBle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ble on/off
     */
    public void setBleFlag(boolean state) {
        CardPreferences.getInstance().setBleFlag(state);
    }

    /**
     * ble on/off
     */
    public boolean getBleFlag() {
        return CardPreferences.getInstance().getBleFlag();
    }

    /**
     * ble background on/off
     */
    public void setBleBackgroundFlag(boolean state) {
        CardPreferences.getInstance().setBackgroundFlag(state);
    }

    /**
     * ble background on/off
     */
    public boolean getBleBackgroundFlag() {
        return CardPreferences.getInstance().isBackgroundFlag();
    }

    public void setBleAromaFilter(boolean state) {
        CardPreferences.getInstance().setBleAromaFilter(state);
    }

    public boolean getBleAromaFilterFlag() {
        return CardPreferences.getInstance().getBleAromaFilter();
    }

    /**
     * Values above AC_BLE_DISABLE are clamped to it, e.g. 5 becomes 2; smaller values are not
     * checked. Scanning is started before the mode is applied.
     */
    public void setBleMode(int state) {

        if (state > AC_BLE_DISABLE) {
            CsvLogger.logCsvEntry(tag, "Wrong Set mode number");
            state = AC_BLE_DISABLE;
        }

        CsvLogger.logNoOp(tag, "Set BLE Mode : " + (state == 2 ? "DISABLE MODE" : state == 0 ? "ADMIN MODE" : "USER MODE"));

        BleController.getInstance().startScan();
        BleController.getInstance().setMode(state);
    }

    /**
     * ble current mode
     */
    public int getBleMode() {
        return BleController.getInstance().getCurrentMode();
    }


    /**
     * ble on/off
     */
    //Real state value
    public boolean getBLEState() {
        try {
            boolean isReady = BleController.getInstance().isBleReady();
            return isReady && CardPreferences.getInstance().getBleFlag();
        } catch (Exception e) {
            CsvLogger.logCsvEntry(tag, e.getMessage());
            return false;
        }
    }

    public boolean getDeviceBleState() {
        return BleController.getInstance().isBleReady();
    }

    /**
     * nfc flag
     */
    public void setNFCBackgroundFlag(boolean state) {
        CardPreferences.getInstance().setUsingNfcBackgroundFlag(state);
    }

    /**
     * nfc flag
     */
    public boolean getNFCBackgroundFlag() {
        return CardPreferences.getInstance().getUsingNfcBackgroundFlag();
    }

    /**
     * nfc flag
     */
    public void setNFCKeepAlive(boolean state) {
        CardPreferences.getInstance().setNfcKeepAliveFlag(state);
    }

    /**
     * nfc flag
     */
    public boolean getNFCKeepAlive() {
        return CardPreferences.getInstance().getNfcKeepAliveFlag();
    }


    public void setEnabledNFC(boolean enabled) {
        AcNFCService.getInstance().setEnabled(enabled);
    }

    /**
     * nfc on/off
     */
    public void setNFCFlag(boolean state) {
        CardPreferences.getInstance().setNfcFlag(state);
    }

    /**
     * nfc on/off
     */
    public boolean getNFCFlag() {
        return CardPreferences.getInstance().getNfcFlag();
    }

    /**
     * nfc on/off
     */
    public boolean getNFCState() {
        try {
            NfcManager manager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
            boolean enable = manager.getDefaultAdapter() != null;
            if (enable) {
                enable = getSettings().getNfcFlag();
            }
            return enable;
        } catch (Exception e) {
            CsvLogger.logDebug(tag, e.getMessage());
            return false;
        }
    }

    /**
     * suprema api manager
     */
    public CardHolderManager restApi() {
        return CardHolderManager.getInstance();
    }

    /**
     * user templlate 데이터 유무
     **/
    public boolean hasUserTemplate(String cardId) {
        Long timestamp = null;
        timestamp = LocalStore.getInstance().getTimestampFifth(cardId);
        return !(timestamp == null || timestamp == 0);
    }

    /**
     * 카드정보 업데이트
     */
    public void setCardDataForNFC() {
        try {
            AcNFCService.getInstance().loadCachedCard();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int isAvailableCardData(String id) {
        return CardAccessChecker.checkGraceTime(id);
    }

    public void setCardActivated(boolean activated) {
        // Stored as 1 for activated and 0 otherwise.
        CardAccessChecker.setLastResult(activated ? 1 : 0);
    }

    /**
     * False while init has not created the user view model or its state; otherwise the stored
     * activation flag.
     */
    public boolean checkActivated() {
        if (getInstance() == null ||
                getInstance().getUserViewModel() == null ||
                getInstance().getUserViewModel().getUserState() == null) {
            return false;
        }
        return getInstance().getUserViewModel().getUserState().isActivated();
    }

    public void loginAdmin(char[] id, char[] password, CardHolderManager.TokenCallback listener) {
        getInstance().restApi().login(id, password, listener);
    }

    /**
     * 카드 권한 정보 업데이트
     */
    public void requestAccessLevels(String licenseKey, String version, CardHolderManager.TokenCallback listener) {
        CardHolderManager.getInstance().getCardAccessLevels(licenseKey, version, listener);
    }

    public void requestAccessLevel(String cardId, CardHolderManager.TokenCallback listener) {
        CardHolderManager.getInstance().getAccessLevel(cardId, listener);
    }

    public void syncronizeTimeWithServer() {
        ServerTime.getInstance().refresh();
    }

    public void removeAccessLevel(String accessId) {
        AccessManager.getInstance().removeAccessLevelCascade(accessId);
    }

    public void setAccessLevel(HashMap<String, Object> map) {
        AccessManager.getInstance().setAccessLevel(map);
    }

    public void removeAccessLevelsExtraInfo(String accessLevelId) {
        AccessManager.getInstance().removeAccessLevels(accessLevelId);
    }

    /**
     * Reads the flag from the user record of the card currently in use; a missing record gives
     * false.
     */
    public boolean isTagOnly() {
        HashMap data = getAcUser();
        return data != null && DataUtils.toBoolean(data.get("tagOnly"));
    }

    public void setDeviceUnRegisterCallback(DeviceUnRegisterCallback unRegisterCallback) {
        this.deviceUnRegisterCallback = unRegisterCallback;
    }

    public DeviceUnRegisterCallback getDeviceUnRegisterCallback() {
        return deviceUnRegisterCallback;
    }

    public void setDeivceRegisterCallback(DeviceRegisterCallback deviceRegisterCallback) {
        this.deviceRegisterCallback = deviceRegisterCallback;
    }

    public DeviceRegisterCallback getDeviceRegisterCallback() {
        return deviceRegisterCallback;
    }

    public void applyConfigurationInDevice(BleDevice apbDevice, ConnectAction listener) {
        BleController.getInstance().connectDeviceWith(apbDevice, listener);
    }

    public void applySettingInAPBDevice(BleDevice apbDevice, ConnectAction listener) {
        BleController.getInstance().startApbRegistration(apbDevice, listener);
    }

    public DecidePrivacyPolicyUseCase getSiteViewModel() {
        if (siteViewModel == null) {
            siteViewModel = new DecidePrivacyPolicyUseCase(context);
        }
        return siteViewModel;
    }

    public UserViewModel getUserViewModel() {
        return userViewModel;
    }

    public DeviceViewModel getDeviceViewModel() {
        return deviceViewModel;
    }

    public ScanDeviceViewModel getScanDeviceViewModel() {
        return scanDeviceViewModel;
    }

    public void registerDevice(BleDevice device) {
        BleController.getInstance().setXpassDeviceIfAbsent(device);
    }

    /**
     * mReceiverReg is cleared first so concurrent updateAuthStateNoti calls return early during
     * teardown. It is restored just before clear() so clear still unregisters the receiver. The
     * unbind uses boundContext, the context that did the binding. Any exception is logged, and the
     * remaining steps after it are skipped.
     */
    public void stopService() {
        try {
            boolean receiverReg = mReceiverReg;
            mReceiverReg = false;
            if (context != null) {
                CsvLogger.logNoOp(tag, "called StopService()");
                SupremaAcService.getDefaultInstance().clearNotification();
                Intent service_intent = new Intent(getServiceContext(), SupremaAcService.class);
                context.stopService(service_intent);
                if (serviceConnection != null) {
                    (boundContext != null ? boundContext : context).unbindService(serviceConnection);
                }
                mReceiverReg = receiverReg;
                clear();
            }
            if (BleController.getInstance().isScanWorking()) {
                BleController.getInstance().stopScan2();
            }
            BleController.getInstance().stopService();
            Intent nfc_service_intent = new Intent(getServiceContext(), AcNFCService.class);
            context.stopService(nfc_service_intent);
        } catch (Exception e) {
            CsvLogger.logCsvEntry(tag, e.toString());
        }
    }

    public void setServiceCommInterface(SupremaAcService.ServiceListener listener) {

        SupremaAcService.getDefaultInstance().setListener(listener);
    }

    public boolean getDeviceRemoveState() {
        return deviceRemoved;
    }

    public void setDeviceRemoveState(boolean state) {
        deviceRemoved = state;
    }

    /**
     * Advertising needs a stored user record for the card; without one nothing happens. The
     * record's userId is passed as the token.
     */
    public void startAdvertisingForBadge(String cardId) {
        try {
            HashMap user = getAcUser(cardId);
            if (user == null) {
                return;
            }

            String token = DataUtils.toStringSafe(user.get("userId"));
            BleController.getInstance().startAdvertising(cardId, token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopAdvertising() {
        BleController.getInstance().stopAdvertising2();
    }

    public void clearDiscoverPeripheralList() {
        BleController.getInstance().clearAdvertisements();
    }

    /**
     * 로그 서버 전송
     */
    public void requestUploadLogs() {
        AnalyticsLogger.getInstance().uploadLogs();
    }

    public void setAuthStateEventListener(AuthStateEventListener listener) {
    }

    public interface AuthStateEventListener {
    }

    public void setLogServerURL(String url) {
        AnalyticsLogger.getInstance().setServerUrl(url);
    }

    public void setLogEnable(boolean state, LogCallback callback) {
        AnalyticsLogger.getInstance().setLogCallback(callback);
        AnalyticsLogger.getInstance().setEnabled(state);
    }

    public void setMigrationAccessDevice(boolean flag) {
        try {
            CardPreferences.getInstance().setMigrationAccessDevice(flag);
        } catch (Exception e) {
            CsvLogger.logCsvEntry(tag, e.toString());
        }
    }

    public boolean isMigrationAccessDevice() {
        return CardPreferences.getInstance().isMigrationAccessDevice();
    }

    public void setTermsOfServiceAgree(boolean flag) {
        try {
            CardPreferences.getInstance().setTermsOfService(flag);
        } catch (Exception e) {
            CsvLogger.logCsvEntry(tag, e.toString());
        }
    }

    public boolean getTermsOfServiceAgree() {
        try {
            return CardPreferences.getInstance().getTermsOfService();
        } catch (Exception e) {
            CsvLogger.logCsvEntry(tag, e.toString());
        }
        return false;
    }

    /**
     * Discovered peripherals are attached to a type-8 bug report only when the list is non-empty;
     * stored logs are uploaded either way.
     */
    public void requestSendBugReports(LogCallback listener) {
        List list = BleController.getInstance().getAdvertisements();
        if (!list.isEmpty()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("discoverPeripherals", list);
            generateBugReport(8, "", map);
        }
        AcLogManager.getInstance().uploadAllLogs(listener);
    }

    public void addNetworkChangeStatusListener(IntCallback listener, String token) {
        NetworkMonitor.getInstance().addListener(listener, token);
    }

    public void resetRegisteredDeviceBLERSSI(String id) {
        BleController.getInstance().resetRssiThreshold(id);
    }

    public void unRegisterNetworkChangeStatus() {
        NetworkMonitor.getInstance().clearListeners();
    }

    public int getNetworkStatus() {
        return NetworkMonitor.getInstance().getNetworkType();
    }

    /**
     * Network type 1 is the only value treated as online here.
     */
    public boolean isOnline() {
        return NetworkMonitor.getInstance().getNetworkType() == 1;
    }


    /**
     * Starts the service in the foreground and binds to it through the application context.
     * boundContext records that context so stopService unbinds from the same one. Failures are
     * logged and leave serviceConnection possibly set without a binding.
     */
    public void startService(String title, int iconId, final String content) {
        try {
            SupremaAcService.getDefaultInstance().setNotificationData(title, content, iconId);
            Intent service_intent = new Intent(getServiceContext(), SupremaAcService.class);
            final String service = tag + "_init";
            service_intent.putExtra("service", service);
            ContextCompat.startForegroundService(getServiceContext(), service_intent);
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    CsvLogger.logCsvEntry(tag, "onServiceConnected");
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    CsvLogger.logCsvEntry(tag, "onServiceDisconnected");
                }
            };
            boundContext = context.getApplicationContext();
            context.getApplicationContext().bindService(service_intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            CsvLogger.logCsvEntry(tag, "startService: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The RemoteViews variant binds through the context itself rather than the application
     * context, and boundContext records it accordingly.
     */
    public void startService(String title, int iconId, final RemoteViews content) {
        try {
            SupremaAcService.getDefaultInstance().setNotificationInfo(title, iconId, content);
            Intent service_intent = new Intent(getServiceContext(), SupremaAcService.class);
            final String service = tag + "_init";
            service_intent.putExtra("service", service);
            ContextCompat.startForegroundService(getServiceContext(), service_intent);
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    CsvLogger.logCsvEntry(tag, "onServiceConnected");
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    CsvLogger.logCsvEntry(tag, "onServiceDisconnected");
                }
            };

            boundContext = context;
            context.bindService(service_intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            CsvLogger.logCsvEntry(tag, "startService: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns null without creating anything when the icon is 0 or the title is null. Otherwise it
     * stores the three values in the statics for later updates, creates the channel, which needs
     * notificationManager already set, and starts a new builder.
     */
    public final Notification.Builder createNotification(String title, int iconId, final String content) {
        if (iconId == 0 || title == null) {
            CsvLogger.logCsvEntry(tag, "noti build failed icon: " + notificationIcon + " app name: " + notificationAppName + " message: " + notificationMessage);
            return null;
        }
        notificationIcon = iconId;
        notificationAppName = title;
        notificationMessage = content;

        final String chanelId = "AC_STATE_SERVICE";
        // NotificationChannel exists only from API 26; this path calls it without a version check.
        NotificationChannel channel = new NotificationChannel(chanelId, notificationAppName, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setShowBadge(false);
        notificationManager.createNotificationChannel(channel);

        notificationBuilder = new Notification.Builder(context, chanelId);
        return buildNotification(title, iconId, content);
    }

    /**
     * Reuses the shared builder, so it returns null until createNotification has run. The content
     * intent reopens the context's own class as an activity. Android 12 and later require a
     * mutability flag on PendingIntent, hence FLAG_MUTABLE there. The notification is ongoing, is
     * not auto-cancelled and alerts only once.
     */
    public final Notification.Builder buildNotification(String title, int iconId, final String content) {
        if (notificationBuilder != null) {
            Intent resultIntent = new Intent(context, context.getClass());
            PendingIntent resultPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_MUTABLE);
            } else {
                resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            notificationBuilder.setContentIntent(resultPendingIntent);
            return notificationBuilder.setSmallIcon(iconId)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true);
        }
        return null;
    }

    public void updateAuthStateNoti(final String message) {
        updateAuthStateNoti(message, 0L);
    }

    /**
     * Does nothing until init has registered the receiver. In foreground mode the service handles
     * the message and delay. Otherwise only the message changes, the stored title and icon are
     * reused, and the delay is ignored.
     */
    public void updateAuthStateNoti(final String message, long delay) {
        if (!mReceiverReg) {
            return;
        }
        CsvLogger.logDebug(tag, "updateAuthStateNoti: start");
        if (isInit) {
            if (useForegroundService) {
                SupremaAcService.getDefaultInstance().updateNotification(message, delay);
            } else {
                try {
                    notificationMessage = message;

                    if (null != buildNotification(notificationAppName, notificationIcon, message)) {
                        notificationManager.notify(notificationId, notificationBuilder.build());
                    } else {
                        CsvLogger.logCsvEntry(tag, "mBuilder is null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CsvLogger.logCsvEntry(tag, "updateAuthStateNoti: " + e.getMessage());
                }
            }
        } else {
            CsvLogger.logCsvEntry(tag, "updateAuthStateNoti: Need init(ctx, boolean, ...)");
        }
    }

    /**
     * Unlike updateAuthStateNoti, this does not check mReceiverReg. In direct mode it replaces all
     * three stored values before rebuilding the notification.
     */
    public void setAuthStateNoti(final String notificationTitle, int icon, final String message) {
        CsvLogger.logDebug(tag, "setAuthStateNoti: start");
        if (isInit) {
            if (useForegroundService) {
                SupremaAcService.getDefaultInstance().setNotificationData(notificationTitle, message, icon);
            } else {
                try {
                    notificationIcon = icon;
                    notificationMessage = message;
                    notificationAppName = notificationTitle;
                    if (null != buildNotification(notificationTitle, icon, message)) {
                        notificationManager.notify(notificationId, notificationBuilder.build());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CsvLogger.logCsvEntry(tag, "setAuthStateNoti: " + e.getMessage());
                }
            }
        } else {
            CsvLogger.logCsvEntry(tag, "setAuthStateNoti: Need init(ctx, boolean, ...)");
        }
    }

    public void clearAuthStateNoti() {
        CsvLogger.logDebug(tag, "clearAuthStateNoti: start");
        if (isInit) {
            if (useForegroundService) {
                SupremaAcService.getDefaultInstance().clearNotification();
            } else {
                // cancelAll removes every notification this app has posted, not only the one with
                // notificationId.
                notificationManager.cancelAll();
            }
        } else {
            CsvLogger.logCsvEntry(tag, "clearAuthStateNoti: Need init(ctx, boolean, ...)");
        }
    }

    /**
     * NFC START SERVICE
     */
    public final void startNfcService() {
        // The intent is built once from the context in use at that moment and reused on later
        // calls.
        if (serviceIntent == null) {
            serviceIntent = new Intent(context, AcNFCService.class);
        }
        try {
            context.startService(serviceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void postSendBadges(String siteId, ArrayList badgeList, UserApi.UserApiCallback callback) {
        UserApi.getInstance().postReviews(siteId, badgeList, callback);
    }

    public void getReceivedBadges(String siteId, UserApi.UserApiCallback callback) {
        UserApi.getInstance().getUserReviews(siteId, callback);
    }

    /**
     * Searches with an empty parameter map.
     */
    public void getWholeUserList(String searchKey, int page, int pageCount, UserApi.UserApiCallback callback) {
        HashMap searchParams = new HashMap<>();
        UserApi.getInstance().searchUsers(searchKey, page, pageCount, searchParams, callback);
    }

    public void getWholeUserList(String searchKey, int page, int pageCount, HashMap searchParams, UserApi.UserApiCallback callback) {
        UserApi.getInstance().searchUsers(searchKey, page, pageCount, searchParams, callback);
    }

    public void getUsersWhoFoundMe(String siteId, UserApi.UserApiCallback callback) {
        UserApi.getInstance().getNeighbors(siteId, callback);
    }

    /**
     * Builds the access report for the card currently in use at the given site and time, and sends
     * it as a debug log.
     */
    public void requestAccessLevelBugReport(String siteId, long timestamp) {
        String cardID = getUsingCard();
        HashMap result = AccessManager.getInstance().getAccessReport(cardID, siteId, timestamp);
        AcLogManager.getInstance().sendDebugLog(cardID, result);
    }

    public void removeBugReport(int type, String key) {
        AcLogManager.getInstance().removeLog(type, key);
    }

    public void generateBugReport(int type, String key) {
        HashMap<String, Object> map = new HashMap<>();
        generateBugReport(type, key, map);
    }

    /**
     * Adds the current BLE scan, NFC, network, GPS and stored-key-count values to the caller's map
     * as strings, plus the type. It also adds the BLE controller's and NFC service's last
     * connection sequences, then updates the log entry. The passed map is modified. Exceptions are
     * only printed.
     */
    public void generateBugReport(int type, String key, HashMap map) {
        try {
            String bleStatus = "" + isBleScanWorked();
            String nfcStatus = "" + getNFCState();
            String networkStatus = "" + getNetworkStatus();
            String location = "" + isGpsEnabled();
            String items = "" + LocalStore.getInstance().getAllKeys().length;
            map.put("bleStatus", bleStatus);
            map.put("nfcStatus", nfcStatus);
            map.put("networkStatus", networkStatus);
            map.put("locationStatus", location);
            map.put("cardCount", items);
            map.put("type", type + "");
            BleController.getInstance();
            map.put("bleLastConnectSequence", BleController.bleStates);
            AcNFCService.getInstance();
            map.put("nfcLastConnectSequence", AcNFCService.cache);
            AcLogManager.getInstance().updateLog(type, key, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A provider check that throws counts as disabled. A null context is not covered, because the
     * system service lookup happens before the try.
     */
    public final Boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;

        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            // do nothing
        }
        if (!gps_enabled) {
            return false;
        } else {
            return true;
        }

    }


    /**
     * saveLog is used without the device-status fields that generateBugReport adds.
     */
    public void updateBugReport(int type, String key, HashMap map) {
        try {
            AcLogManager.getInstance().saveLog(type, key, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateBugReport(int type, String key, String field, String value) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put(field, value);
            AcLogManager.getInstance().saveLog(type, key, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The same as generateBugReport with a map, but it starts from a new map that holds the single
     * field and value.
     */
    public void generateBugReport(int type, String key, String field, String value) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put(field, value);
            String bleStatus = "" + isBleScanWorked();
            String nfcStatus = "" + getNFCState();
            String networkStatus = "" + getNetworkStatus();
            String location = "" + isGpsEnabled();
            String items = "" + LocalStore.getInstance().getAllKeys().length;

            map.put("bleStatus", bleStatus);
            map.put("nfcStatus", nfcStatus);
            map.put("networkStatus", networkStatus);
            map.put("locationStatus", location);
            map.put("cardCount", items);

            map.put("type", type + "");
            BleController.getInstance();
            map.put("bleLastConnectSequence", BleController.bleStates);
            AcNFCService.getInstance();
            map.put("nfcLastConnectSequence", AcNFCService.cache);
            AcLogManager.getInstance().updateLog(type, key, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setConnectingTime(long time) {
        connectingTime = time;


    }

    public long getConnectingTime() {

        return connectingTime;
    }

    public boolean isBleScanWorked() {
        return BleController.getInstance().isScanWorking();
    }

    public void setServerTime(long serverTime) {
        ServerTime.getInstance().syncServerTime(serverTime);
    }

    // Expects "cardId,siteId"; registers the card's user as a neighbor at that site.
    public final void sendBadge(final String targetData) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                String[] dataInfo = targetData.split(",");
                if (dataInfo.length > 1) {
                    String targetCardId = dataInfo[0];
                    String targetSiteId = dataInfo[1];
                    HashMap userData = getAcUser(targetCardId);
                    if (userData != null) {
                        String userId = DataUtils.toStringSafe(userData.get("userId"));

                        if (!userId.isEmpty()) {
                            UserApi.getInstance().addNeighbors(userId, targetSiteId, new UserApi.UserApiCallback() {
                                @Override
                                public void onEmpty() {

                                }

                                @Override
                                public void onError(String errorMessge) {

                                }
                            });
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Modifies the caller's map by adding siteId "0" before saving it as the type-two map under
     * key "0".
     */
    public final void applySiteId(HashMap user) {
        user.put("siteId", "0");
        LocalStore.getInstance().saveMapType2(user, "0");
    }

    /**
     * Every callback has an empty default body, so subclasses override only the events they need;
     * the instance is handed to AcNFCService by setEventListener.
     */
    public abstract static class NfcStateListener {
        public void onAuthStateChange(int status) {
        }

        public void onAuthStateChangeDetail(int status, int detail) {
        }
    }


    /**
     * Empty default bodies as well; setEventListener wraps this listener and does not forward
     * onBadgeReceived.
     */
    public abstract static class BleEventListener {
        public void onBadgeReceived(String badgeKey) {
        }

        public void onConnectionStatus(int status) {
        }

        public void onBleScanStarted() {
        }

        public void onBleError(int code) {
        }

        public void onBleScanStopped() {
        }

        public void onRssiChanged(int rssi) {
        }

        public void onProgress(int status) {
        }
    }

    /**
     * setupBleListener installs an implementation that understands the type strings "NFC" and
     * "BLE".
     */
    public interface StateChangeListener {
        void onStateChange(String type, int state);
    }


    public interface ExtraListener {
    }

    public void setListener(GuestState listener) {
    }

    /**
     * Reads the useBadge flag from the user record of the card currently in use; a missing record
     * gives false.
     */
    public boolean isUsingBadge() {
        HashMap data = getAcUser();
        return data != null && DataUtils.toBoolean(data.get("useBadge"));
    }

    /**
     * Reports whether the device declares host-based card emulation support; without a context or
     * package manager the answer is false.
     */
    public boolean isSupportedHCE() {
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                return pm.hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
            }
        }
        return false;
    }

    /**
     * Both durations are in milliseconds and are only stored in preferences here.
     */
    public void setVibrationAtCertification(long onDurationMillis, long offDurationMillis) {
        CardPreferences.getInstance().setVibrationTimes(onDurationMillis, offDurationMillis);
    }

}
