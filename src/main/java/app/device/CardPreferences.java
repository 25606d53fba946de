/*
 * Stores access-card data and app settings in a private SharedPreferences file named "SUPREMA",
 * and keeps the current card in a static cache. Callers get the shared object from getInstance and
 * must call init with a Context before storage is used; until then most getters return their
 * defaults and writes have no effect. storeCardData writes the card's encrypted fields under
 * per-slot keys. loadCardData rebuilds an AcCard from those keys, hands it to the SupremaAc
 * singleton and refreshes the user session. Most other methods are getter and setter pairs over
 * single keys; some values are encrypted with CryptoHelper, and the NFC and BLE setters notify a
 * registered listener.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import app.access.AcCard;
import app.access.UserSession;
import apb.BleController;
import app.card.CryptoHelper;
import app.card.CsvLogger;
import app.util.JsonCodec;
import app.util.JsonException;

import com.belrevo.android.libsupremaac.SupremaAc;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * All fields are public and mutable, and the card cache is static, so every instance and caller
 * sees the same card.
 */
public class CardPreferences {
  /**
   * Created on the first getInstance call and also returned by init, so getInstance().init(ctx)
   * hands back the same object.
   */
  public static CardPreferences instance;
  public Context context;
  public SharedPreferences prefs;
  /**
   * Last card stored or loaded. It is null when no card has been stored or loaded, or after
   * storeCardData(null).
   */
  public static AcCard cardData;
  /**
   * Prefix for the CsvLogger entries written by this class.
   */
  public final String tag = CardPreferences.class.getSimpleName();

  /**
   * These strings are the names of values already saved in the preferences file, so changing one
   * orphans the stored value under its old name.
   */
  private static final String SUPREMA_FIRST_RUN = "SUPREMA_FIRST_RUN";
  private static final String SUPREMA_BACKGROUND_FLAG = "SUPREMA_BACKGROUND_FLAG";
  private static final String SUPREMA_USING_NFC_BACKGROUND_FLAG = "SUPREMA_USING_NFC_BACKGROUND_FLAG";
  private static final String SUPREMA_NFC_KEEP_ALIVE_FLAG = "SUPREMA_NFC_KEEP_ALIVE_FLAG";
  private static final String SUPREMA_NFC_FLAG = "SUPREMA_NFC_FLAG";
  private static final String SUPREMA_BLE_FLAG = "SUPREMA_BLE_FLAG";

  private static final String SUPREMA_APP_VERSION_NAME_CHECK = "SUPREMA_APP_VERSION_NAME_CHECK";
  private static final String SUPREMA_SDK_VERSION = "SUPREMA_SDK_VERSION";

  private static final String SUPREMA_STORED_FCM_TOKEN = "SUPREMA_STORED_FCM_TOKEN";
  private static final String SUPREMA_TERMS_OF_SERVICE = "SUPREMA_TERMS_OF_SERVICE";

  private static final String SUPREMA_USAGE_2FA_PIN = "SUPREMA_USAGE_2FA_PIN";
  private static final String SUPREMA_USAGE_2FA_PATTERN = "SUPREMA_USAGE_2FA_PATTERN";
  private static final String SUPREMA_USAGE_2FA_BIOMETRIC = "SUPREMA_USAGE_2FA_BIOMETRIC";

  private static final String SUPREMA_ADMIN_USER_EMAIL = "SUPREMA_ADMIN_USER_EMAIL";

  private static final String SUPREMA_KEY_NEED_RSSI_UPDATE = "SUPREMA_KEY_NEED_RSSI_UPDATE";
  private static final String SUPREMA_TRIGGER_RSSI_LIST = "SUPREMA_TRIGGER_RSSI_LIST";

  private static final String SUPREMA_VIBRATION_TIME_AT_CERTIFICATION = "SUPREMA_VIBRATION_TIME_AT_CERTIFICATION";
  private static final String SUPREMA_VIBRATION_GUARD_TIME_AT_CERTIFICATION = "SUPREMA_VIBRATION_GUARD_TIME_AT_CERTIFICATION";

  private static final String SUPREMA_LAST_USED_CARD = "SUPREMA_LAST_USED_CARD";
  private static final String SUPREMA_LAST_CARD_STATUS = "SUPREMA_LAST_CARD_STATUS";
  private static final String SUPREMA_LAST_SITE_STATUS = "SUPREMA_LAST_SITE_STATUS";

  private static final String SUPREMA_CARD_START_EXPIRED_DATE = "SUPREMA_CARD_START_EXPIRED_DATE";
  private static final String SUPREMA_CARD_END_EXPIRED_DATE = "SUPREMA_CARD_END_EXPIRED_DATE";
  private static final String SUPREMA_CARD_SITE_NAME = "SUPREMA_CARD_SITE_NAME";
  private static final String SUPREMA_CARD_STATUS = "SUPREMA_CARD_STATUS";
  private static final String SUPREMA_CARD_NAME = "SUPREMA_CARD_NAME";

  private static final String SUPREMA_CARD_FORMATTED_ID_TYPE = "SUPREMA_CARD_FORMATTED_ID_TYPE";
  private static final String SUPREMA_CARD_FORMATTED_REGISTERED_DATE = "SUPREMA_CARD_FORMATTED_REGISTERED_DATE";
  private static final String SUPREMA_CARD_USER_NAME = "SUPREMA_CARD_USER_NAME";
  private static final String SUPREMA_CARD_USER_DEPARTMENT = "SUPREMA_CARD_USER_DEPARTMENT";
  private static final String SUPREMA_CARD_DEPARTMENT = "SUPREMA_CARD_DEPARTMENT";

  private static final String SUPREMA_SERVER_TS = "SUPREMA_SERVER_TS";
  private static final String SUPREMA_LAST_AC_LOG_ID = "SUPREMA_LAST_AC_LOG_ID";
  private static final String SUPREMA_MIGRATION_ACCESS_DEVICE = "SUPREMA_MIGRATION_ACCESS_DEVICE";
  private static final String SUPREMA_WHETHER_UPLOAD_FCM_TOKEN = "SUPREMA_WHETHER_UPLOAD_FCM_TOKEN";

  private static final String SUPREMA_BLE_AROMA_FILTER = "SUPREMA_BLE_AROMA_FILTER";

  private static final String SUPREMA_CARD_CARD_DATA = "SUPREMA_CARD_CARD_DATA";
  private static final String SUPREMA_CARD_CARD_DATA_BIT = "SUPREMA_CARD_CARD_DATA_BIT";
  private static final String SUPREMA_CARD_CARD_ENC_TYPE = "SUPREMA_CARD_CARD_ENC_TYPE";
  private static final String SUPREMA_CARD_CARD_FORMAT_CODE = "SUPREMA_CARD_CARD_FORMAT_CODE";
  private static final String SUPREMA_CARD_CARD_SIGNATURE = "SUPREMA_CARD_CARD_SIGNATURE";
  /**
   * Key text must stay exactly as written, since storeCardData and loadCardData find saved slot
   * data by this name.
   */
  private static final String SUPREMA_CARD__START_TIME = "SUPREMA_CARD__START_TIME";
  private static final String SUPREMA_CARD_END_TIM = "SUPREMA_CARD_END_TIM";
  private static final String SUPREMA_CARD_REFRESH = "SUPREMA_CARD_REFRESH";

  private static final String SUPREMA_NETWORK_DISCONNECT_TIME = "SUPREMA_NETWORK_DISCONNECT_TIME";

  // Preference keys per card slot, indexed by cardIndex
  public final String[] cardDataKeys = new String[] { SUPREMA_CARD_CARD_DATA };
  /**
   * Each slot array has one entry, so index 0 is the only valid slot. The bounds checks use
   * cardDataKeys.length, so all eight arrays must stay the same length.
   */
  public final String[] startTimeKeys = new String[] { SUPREMA_CARD__START_TIME };
  public final String[] endTimeKeys = new String[] { SUPREMA_CARD_END_TIM };
  public final String[] refreshKeys = new String[] { SUPREMA_CARD_REFRESH };
  public final String[] cardDataBitKeys = new String[] { SUPREMA_CARD_CARD_DATA_BIT };
  public final String[] encTypeKeys = new String[] { SUPREMA_CARD_CARD_ENC_TYPE };
  public final String[] formatCodeKeys = new String[] { SUPREMA_CARD_CARD_FORMAT_CODE };
  public final String[] signatureKeys = new String[] { SUPREMA_CARD_CARD_SIGNATURE };
  /**
   * Null until init sets it to 0. storeCardData and loadCardData test prefs first, so this Integer
   * is never unboxed before init.
   */
  public Integer cardIndex;
  /**
   * Used only to convert the trigger RSSI map to and from JSON text.
   */
  public JsonCodec json;
  /**
   * Receives "NFC" or "BLE" state changes from setNfcFlag and setBleFlag. Null means nobody is
   * notified.
   */
  public SupremaAc.StateChangeListener listener;

  public static CardPreferences getInstance() {
    if (null == instance) {
      instance = new CardPreferences();
    }
    return instance;
  }

  /**
   * Only creates the JSON codec. prefs stays null until init, so an object built here without init
   * reads defaults and skips writes.
   */
  public CardPreferences() {
    json = new JsonCodec();
  }

  /**
   * Opens the private preferences file and resets the slot to 0. Calling init again replaces the
   * context and resets the slot. It returns the static instance, not necessarily this object.
   */
  public CardPreferences init(Context context) {
    this.context = context;
    prefs = this.context.getSharedPreferences("SUPREMA", Context.MODE_PRIVATE);
    this.cardIndex = 0;
    return instance;
  }

  /**
   * A null card blanks every slot key and the display keys; otherwise each encrypted field goes
   * under its slot key. Nothing happens, not even a cache update, when prefs is null or the slot
   * index is out of range.
   */
  public void storeCardData(AcCard card) {
    if (prefs != null && cardIndex < cardDataKeys.length && cardIndex >= 0) {
      SharedPreferences.Editor editor = prefs.edit();
      if (card == null) {
        // Empty strings, not removals, are written, because loadCardData treats an empty value the
        // same as a missing one.
        editor.putString(cardDataKeys[cardIndex], "");
        editor.putString(startTimeKeys[cardIndex], "");
        editor.putString(endTimeKeys[cardIndex], "");
        editor.putString(refreshKeys[cardIndex], "");
        editor.putString(cardDataBitKeys[cardIndex], "");
        editor.putString(encTypeKeys[cardIndex], "");
        editor.putString(formatCodeKeys[cardIndex], "");
        editor.putString(signatureKeys[cardIndex], "");

        // clearCardData commits its own editor before this editor commits, so the display keys are
        // gone before the blanked slot keys are saved.
        clearCardData();
        card = null;
      } else {
        // Each field name picks one encrypted value from the card. loadCardData passes the eight
        // stored strings back to the AcCard constructor in this same order.
        editor.putString(cardDataKeys[cardIndex], card.getEncryptedField("CARD_DATA"));
        editor.putString(startTimeKeys[cardIndex], card.getEncryptedField("START_DATE_EPOCH"));
        editor.putString(endTimeKeys[cardIndex], card.getEncryptedField("END_DATE_EPOCH"));
        editor.putString(refreshKeys[cardIndex], card.getEncryptedField("REFRESH"));
        editor.putString(cardDataBitKeys[cardIndex], card.getEncryptedField("CARD_DATA_BIT"));
        editor.putString(encTypeKeys[cardIndex], card.getEncryptedField("CARD_ENCODING_TYPE"));
        editor.putString(formatCodeKeys[cardIndex], card.getEncryptedField("FORMAT_CODE"));
        editor.putString(signatureKeys[cardIndex], card.getEncryptedField("SIGNATURE"));
      }

      // The cache changes even if the commit below fails, so the in-memory card can differ from
      // what is on disk.
      cardData = card;
      // commit writes synchronously before returning, so a following loadCardData(true) reads
      // these values.
      editor.commit();
      CsvLogger.logNoOp(tag, "stored card data.");
    }
  }

  /**
   * With force false the cache is returned without touching storage. With force true the card is
   * rebuilt from the current slot's keys.
   */
  public AcCard loadCardData(boolean force) {
    if (!force) {
      return cardData;
    }

    // Before init, or with an out-of-range slot, the cached card is returned unchanged.
    if (prefs == null || cardIndex >= cardDataKeys.length || cardIndex < 0) {
      return cardData;
    }

    String cardDataValue = prefs.getString(cardDataKeys[cardIndex], null);
    String startTime = prefs.getString(startTimeKeys[cardIndex], null);
    String endTime = prefs.getString(endTimeKeys[cardIndex], null);
    String refresh = prefs.getString(refreshKeys[cardIndex], null);
    String cardDataBit = prefs.getString(cardDataBitKeys[cardIndex], null);
    String encType = prefs.getString(encTypeKeys[cardIndex], null);
    String formatCode = prefs.getString(formatCodeKeys[cardIndex], null);
    String signature = prefs.getString(signatureKeys[cardIndex], null);

    // All eight values must be present and non-empty. After storeCardData(null) they are all "",
    // so this branch returns the cache, which that call set to null.
    if (cardDataValue == null || cardDataValue.isEmpty() || startTime == null || startTime.isEmpty()
            || endTime == null || endTime.isEmpty() || refresh == null || refresh.isEmpty()
            || cardDataBit == null || cardDataBit.isEmpty() || encType == null || encType.isEmpty()
            || formatCode == null || formatCode.isEmpty() || signature == null || signature.isEmpty()) {
      CsvLogger.logNoOp(tag, "AcP -LOAD - fail to load card data.");
      return cardData;
    }

    // The constructor gets the stored strings in the order storeCardData wrote them, followed by a
    // fixed integer argument.
    cardData = new AcCard(cardDataValue, startTime, endTime, refresh, cardDataBit, encType, formatCode,
            signature, 102);
    // The rebuilt card becomes the SupremaAc singleton's target card, with false as the second
    // argument, on every forced load that succeeds.
    SupremaAc.getInstance().setTargetCard(cardData, false);

    // The session refresh is skipped when either the view model or its session is null. The card
    // is already set as target by then.
    if (SupremaAc.getInstance().getUserViewModel() != null) {
      UserSession userSession = SupremaAc.getInstance().getUserViewModel().getUserSession();
      if (userSession != null) {
        userSession.refreshCardData();
      }
    }

    // The log line includes the card's toString output.
    CsvLogger.logNoOp(tag, "AcP -LOAD - create card_data done card - " + cardData.toString());

    return cardData;
  }

  // Loads the stored card if none is cached yet
  public boolean hasCardData() {
    // Only an empty cache triggers a forced load, so a cached card is never re-read. Before init
    // the load returns null and this reports false.
    if (cardData == null) {
      loadCardData(true);
    }
    return cardData != null;
  }

  /**
   * Defaults to true both before init and when the key has never been written, so a fresh install
   * counts as a first run.
   */
  public boolean isFirstRun() {
    if (prefs != null) {
      return prefs.getBoolean(SUPREMA_FIRST_RUN, true);
    }
    return true;
  }

  public void setFirstRun(boolean isFirstRun) {
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean(SUPREMA_FIRST_RUN, isFirstRun);
      editor.commit();
    }
  }

  /**
   * getBoolean throws ClassCastException if the key holds a non-boolean value. The catch turns
   * that into the default false.
   */
  public boolean isBackgroundFlag() {
    if (prefs == null) {
      return false;
    }
    try {
      return prefs.getBoolean(SUPREMA_BACKGROUND_FLAG, false);
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  public void setBackgroundFlag(boolean isBackgroundMode) {
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean(SUPREMA_BACKGROUND_FLAG, isBackgroundMode);
      editor.commit();
    }
  }

  public void setUsingNfcBackgroundFlag(boolean usingNfcBackgroundMode) {
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean(SUPREMA_USING_NFC_BACKGROUND_FLAG, usingNfcBackgroundMode);
      editor.commit();
    }
  }

  /**
   * Unlike the background flag, this one defaults to true both before init and when unset.
   */
  public boolean getUsingNfcBackgroundFlag() {
    if (prefs == null) {
      return true;
    }
    try {
      return prefs.getBoolean(SUPREMA_USING_NFC_BACKGROUND_FLAG, true);
    } catch (Exception e) {
      e.printStackTrace();
      return true;
    }
  }

  public void setNfcKeepAliveFlag(boolean nfcKeepAliveFlag) {
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean(SUPREMA_NFC_KEEP_ALIVE_FLAG, nfcKeepAliveFlag);
      editor.commit();
    }
  }

  public boolean getNfcKeepAliveFlag() {
    if (prefs == null) {
      return true;
    }
    try {
      return prefs.getBoolean(SUPREMA_NFC_KEEP_ALIVE_FLAG, true);
    } catch (Exception e) {
      e.printStackTrace();
      return true;
    }
  }

  public void setNfcFlag(boolean nfcFlag) {
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean(SUPREMA_NFC_FLAG, nfcFlag);
      editor.commit();
    }
    // The listener is told even when prefs is null and nothing was saved. For example,
    // setNfcFlag(true) calls onStateChange("NFC", 1).
    if (listener != null) {
      listener.onStateChange("NFC", nfcFlag ? 1 : 0);
    }
  }

  public boolean getNfcFlag() {
    if (prefs == null) {
      return true;
    }
    try {
      return prefs.getBoolean(SUPREMA_NFC_FLAG, true);
    } catch (Exception e) {
      e.printStackTrace();
      return true;
    }
  }

  public void setBleFlag(boolean bleFlag) {
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean(SUPREMA_BLE_FLAG, bleFlag);
      editor.commit();
    }

    if (listener != null) {
      listener.onStateChange("BLE", bleFlag ? 1 : 0);
    }
  }

  /**
   * Defaults to false before init, when unset, and when the stored value is not a boolean.
   */
  public boolean getBleFlag() {
    if (prefs == null) {
      return false;
    }

    boolean result = false;
    try {
      result = prefs.getBoolean(SUPREMA_BLE_FLAG, false);
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    // Reading a true flag also stops the BleController scanner, on every call. Callers that only
    // want the value still trigger this.
    if (result) {
      BleController.getInstance().stopScanner();
    }
    return result;
  }

  public void setListener(SupremaAc.StateChangeListener listener) {
    this.listener = listener;
  }

  /**
   * Returns "" before init, when unset, or when the stored value is not a string.
   */
  public String getSdkVersion() {
    if (prefs == null) {
      return "";
    }

    String result = "";
    try {
      result = prefs.getString(SUPREMA_SDK_VERSION, "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public void setSdkVersion(String value) {
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString(SUPREMA_SDK_VERSION, value);
      editor.commit();
    }
  }

  public String getAppVersionNameCheck() {
    if (prefs == null) {
      return "";
    }

    String result = "";
    try {
      result = prefs.getString(SUPREMA_APP_VERSION_NAME_CHECK, "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Unlike most setters, the write is wrapped in a try, so a failure while editing is printed
   * instead of thrown.
   */
  public void setAppVersionNameCheck(String value) {
    if (prefs == null) {
      return;
    }

    try {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString(SUPREMA_APP_VERSION_NAME_CHECK, value);
      editor.commit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public String getStoredFcmToken() {
    if (prefs == null) {
      return "";
    }

    String result = "";
    try {
      result = prefs.getString(SUPREMA_STORED_FCM_TOKEN, "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public void setStoredFcmToken(String value) {
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString(SUPREMA_STORED_FCM_TOKEN, value);
      editor.commit();
    }
  }

  public boolean getTermsOfService() {
    if (prefs == null) {
      return false;
    }

    boolean result = false;
    try {
      result = prefs.getBoolean(SUPREMA_TERMS_OF_SERVICE, false);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * The write runs on a new single-thread executor. The caller then blocks on future.get until the
   * commit finishes. An interrupt or a failure inside the task is printed and otherwise ignored.
   */
  public void setTermsOfService(boolean value) {
    Callable<Void> task = () -> {
        if (prefs != null) {
          SharedPreferences.Editor editor = prefs.edit();
          editor.putBoolean(SUPREMA_TERMS_OF_SERVICE, value);
          editor.commit();
        }
        return null;
    };

    // A new executor is created on each call.
    Future<Void> future = Executors.newSingleThreadExecutor().submit(task);

    try {
      future.get();
    } catch (ExecutionException | InterruptedException e) {
      e.printStackTrace();
    }
  }

  /**
   * The stored text is Base64 that decodeCardValue decodes and AES-decrypts. There is no prefs
   * check, so any failure, including a read before init, is caught and gives "".
   */
  public String getUsage2faPin() {
    String result = "";
    try {
      result = decodeCardValue(prefs.getString(SUPREMA_USAGE_2FA_PIN, ""));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * The key is removed rather than blanked, so the getter falls back to its default.
   */
  public void clearUsage2faPin() {
    try {
      if (prefs == null) {
        return;
      }
      SharedPreferences.Editor editor = prefs.edit();
      editor.remove(SUPREMA_USAGE_2FA_PIN);
      editor.commit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public String getUsage2faPattern() {
    String result = "";
    try {
      result = decodeCardValue(prefs.getString(SUPREMA_USAGE_2FA_PATTERN, ""));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public void clearUsage2faPattern() {
    try {
      if (prefs == null) {
        return;
      }
      SharedPreferences.Editor editor = prefs.edit();
      editor.remove(SUPREMA_USAGE_2FA_PATTERN);
      editor.commit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void clearUsage2faBiometric() {
    try {
      if (prefs == null) {
        return;
      }
      SharedPreferences.Editor editor = prefs.edit();
      editor.remove(SUPREMA_USAGE_2FA_BIOMETRIC);
      editor.commit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Clears the biometric, PIN and pattern keys in three separate commits.
   */
  public void clearUsage2fa() {
    clearUsage2faBiometric();
    clearUsage2faPin();
    clearUsage2faPattern();
  }

  /**
   * Only the PIN and the pattern count here; the biometric key is not read. Each call decrypts
   * both values.
   */
  public boolean hasUsage2fa() {
    return !getUsage2faPin().isEmpty() || !getUsage2faPattern().isEmpty();
  }

  public String getAdminUserEmail() {
    if (prefs == null) {
      return "";
    }

    String result = "";
    try {
      result = prefs.getString(SUPREMA_ADMIN_USER_EMAIL, "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public void setAdminUserEmail(String value) {
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString(SUPREMA_ADMIN_USER_EMAIL, value);
      editor.commit();
    }
  }

  public boolean isKeyNeedRssiUpdate() {
    try {
      if (prefs != null) {
        return prefs.getBoolean(SUPREMA_KEY_NEED_RSSI_UPDATE, false);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  public void setKeyNeedRssiUpdate(boolean keyNeedRssiUpdate) {
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean(SUPREMA_KEY_NEED_RSSI_UPDATE, keyNeedRssiUpdate);
      editor.commit();
    }
  }

  /**
   * Returns an empty map before init, when nothing is stored, or when parsing fails. The value
   * types inside the map are whatever JsonCodec produces for a raw HashMap.
   */
  public HashMap getTriggerRssiList() {
    HashMap triggerRssiList = new HashMap();

    if (prefs == null) {
      return triggerRssiList;
    }

    try {
      String rssi = prefs.getString(SUPREMA_TRIGGER_RSSI_LIST, "");
      if (!rssi.isEmpty()) {
        // The runtime class of the empty map is the target type for JsonCodec.
        triggerRssiList = (HashMap) json.fromJson(rssi, triggerRssiList.getClass());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return triggerRssiList;
  }

  /**
   * If serialization fails, "" is stored, and getTriggerRssiList then reads it back as an empty
   * map.
   */
  public void setTriggerRssiList(HashMap triggerRssiList) {
    if (prefs != null) {
      String rssi = "";
      try {
        rssi = json.toJson(triggerRssiList);
      } catch (JsonException e) {
        e.printStackTrace();
      }
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString(SUPREMA_TRIGGER_RSSI_LIST, rssi);
      editor.commit();
    }
  }

  /**
   * Only the guard time has a getter here. setVibrationTimes writes both times in a single commit.
   */
  public long getVibrationGuardTimeAtCertification() {
    if (prefs == null) {
      return 0;
    }

    long result = 0;
    try {
      result = prefs.getLong(SUPREMA_VIBRATION_GUARD_TIME_AT_CERTIFICATION, 0);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public void setVibrationTimes(long timeAtCertification, long guardTime) {
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putLong(SUPREMA_VIBRATION_TIME_AT_CERTIFICATION, timeAtCertification);
      editor.putLong(SUPREMA_VIBRATION_GUARD_TIME_AT_CERTIFICATION, guardTime);
      editor.commit();
    }
  }

  /**
   * Returns the stored text, or "" before init or when unset.
   */
  public String getLastUsedCard() {
    if (prefs == null) {
      return "";
    }

    String result = "";
    try {
      result = prefs.getString(SUPREMA_LAST_USED_CARD, "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public void setLastUsedCard(String value) {
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString(SUPREMA_LAST_USED_CARD, value);
      editor.commit();
    }
  }

  /**
   * The key is the prefix constant followed directly by the card name, with no separator; a null
   * name adds the text "null". Returns -1 when absent.
   */
  public int getLastCardStatus(String cardName) {
    if (prefs == null) {
      return -1;
    }

    int result = -1;
    try {
      result = prefs.getInt(SUPREMA_LAST_CARD_STATUS + cardName, -1);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Each card name gets its own key, so statuses for many cards can coexist until
   * removeLastCardStatus deletes one.
   */
  public void setLastCardStatus(String cardName, int status) {
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt(SUPREMA_LAST_CARD_STATUS + cardName, status);
      editor.commit();
    }
  }

  public void removeLastCardStatus(String cardName) {
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.remove(SUPREMA_LAST_CARD_STATUS + cardName);
      editor.commit();
    }
  }

  /**
   * Built the same way as the card status keys, with the site name appended. Returns -1 when
   * nothing is stored.
   */
  public int getLastSiteStatus(String siteName) {
    if (prefs == null) {
      return -1;
    }

    int result = -1;
    try {
      result = prefs.getInt(SUPREMA_LAST_SITE_STATUS + siteName, -1);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public void setLastSiteStatus(String siteName, int status) {
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt(SUPREMA_LAST_SITE_STATUS + siteName, status);
      editor.commit();
    }
  }

  public void removeLastSiteStatus(String siteName) {
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.remove(SUPREMA_LAST_SITE_STATUS + siteName);
      editor.commit();
    }
  }

  /**
   * An empty or unset value is replaced by a fixed constant string. Only a read before init
   * returns "".
   */
  public String getCardEndExpiredDate() {
    if (prefs == null) {
      return "";
    }

    String result = "";
    try {
      result = prefs.getString(SUPREMA_CARD_END_EXPIRED_DATE, "");
      if (result.isEmpty()) {
        result = "2562643814219";
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * The display keys read from here down to getCardDepartment have no setters in this class except
   * user name and user department. clearCardData removes several of them.
   */
  public String getCardSiteName() {
    if (prefs == null) {
      return "";
    }

    String result = "";
    try {
      result = prefs.getString(SUPREMA_CARD_SITE_NAME, "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public String getCardName() {
    if (prefs == null) {
      return "";
    }

    String result = "";
    try {
      result = prefs.getString(SUPREMA_CARD_NAME, "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public String getCardStatus() {
    if (prefs == null) {
      return "";
    }

    String result = "";
    try {
      result = prefs.getString(SUPREMA_CARD_STATUS, "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public String getCardStartExpiredDate() {
    if (prefs == null) {
      return "";
    }

    String result = "";
    try {
      result = prefs.getString(SUPREMA_CARD_START_EXPIRED_DATE, "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * The stored value is RSA ciphertext in Base64. If decryption throws, result still holds the
   * stored Base64 text, and that text is returned.
   */
  public String getCardUserName() {
    if (prefs == null) {
      return "";
    }

    String result = "";
    try {
      result = prefs.getString(SUPREMA_CARD_USER_NAME, "");
      if (result != null && !result.isEmpty()) {
        result = CryptoHelper.decryptRsaFromBase64(result);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Works the same way as getCardUserName: the stored Base64 is RSA-decrypted, and a decryption
   * failure returns the stored text.
   */
  public String getCardUserDepartment() {
    if (prefs == null) {
      return "";
    }

    String result = "";
    try {
      result = prefs.getString(SUPREMA_CARD_USER_DEPARTMENT, "");
      if (result != null && !result.isEmpty()) {
        result = CryptoHelper.decryptRsaFromBase64(result);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Reads a separate department key, stored as plain text, not the encrypted user department.
   */
  public String getCardDepartment() {
    if (prefs == null) {
      return "";
    }

    String result = "";
    try {
      result = prefs.getString(SUPREMA_CARD_DEPARTMENT, "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * A null department goes to putString as null, which SharedPreferences treats as removing the
   * key. Failures, including a call before init, are written to the CSV log instead of thrown.
   */
  public void setCardUserDepartment(String department) {
    try {
      // Encrypting with RSA here matches the decryption in getCardUserDepartment, so the two must
      // use the same CryptoHelper pair.
      String encryptedDepartmentStr = department == null ? null : CryptoHelper.encryptRsaToBase64(department);

      SharedPreferences.Editor editor = prefs.edit();
      editor.putString(SUPREMA_CARD_USER_DEPARTMENT, encryptedDepartmentStr);
      editor.commit();
    } catch (Exception e) {
      CsvLogger.logCsvEntry(tag, "setCardUserDepartment " + e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Removes only the plain department key; the encrypted user department set above is left in
   * place.
   */
  public void clearCardDepartment() {
    try {
      SharedPreferences.Editor editor = prefs.edit();
      editor.remove(SUPREMA_CARD_DEPARTMENT);
      editor.commit();
    } catch (Exception e) {
      CsvLogger.logCsvEntry(tag, "clearCardDepearment " + e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Same pattern as setCardUserDepartment: RSA-encrypted Base64 is stored, and null removes the
   * key.
   */
  public void setCardUserName(String userName) {
    try {
      String encryptedUserNameStr = userName == null ? null : CryptoHelper.encryptRsaToBase64(userName);

      SharedPreferences.Editor editor = prefs.edit();
      editor.putString(SUPREMA_CARD_USER_NAME, encryptedUserNameStr);
      editor.commit();
    } catch (Exception e) {
      CsvLogger.logCsvEntry(tag, "setCardUserName " + e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * clearCardData does not remove this key, so it has its own clear method.
   */
  public void clearCardName() {
    try {
      SharedPreferences.Editor editor = prefs.edit();
      editor.remove(SUPREMA_CARD_NAME);
      editor.commit();
    } catch (Exception e) {
      CsvLogger.logCsvEntry(tag, "clearCardName " + e.getMessage());
      e.printStackTrace();
    }
  }

  public String getCardFormattedRegisteredDate() {
    if (prefs == null) {
      return "";
    }

    String result = "";
    try {
      result = prefs.getString(SUPREMA_CARD_FORMATTED_REGISTERED_DATE, "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public String getCardFormattedIdType() {
    if (prefs == null) {
      return "";
    }

    String result = "";
    try {
      result = prefs.getString(SUPREMA_CARD_FORMATTED_ID_TYPE, "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * The value is written without a try block. Before init the call returns without saving.
   */
  public void setServerTs(long serverTs) {
    if (prefs == null) {
      return;
    }

    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong(SUPREMA_SERVER_TS, serverTs);
    editor.commit();
  }

  /**
   * Returns 0 both before init and when no server timestamp has been saved.
   */
  public long getServerTs() {
    if (prefs == null) {
      return 0;
    }
    long result = 0;
    try {
      result = prefs.getLong(SUPREMA_SERVER_TS, 0L);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public boolean isMigrationAccessDevice() {
    if (prefs == null) {
      return false;
    }

    boolean result = false;
    try {
      result = prefs.getBoolean(SUPREMA_MIGRATION_ACCESS_DEVICE, false);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public void setMigrationAccessDevice(boolean isMigrationAccessDevice) {
    if (prefs == null) {
      return;
    }

    try {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean(SUPREMA_MIGRATION_ACCESS_DEVICE, isMigrationAccessDevice);
      editor.commit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public boolean isWhetherUploadFcmToken() {
    if (prefs == null) {
      return false;
    }

    boolean result = false;
    try {
      result = prefs.getBoolean(SUPREMA_WHETHER_UPLOAD_FCM_TOKEN, false);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Same blocking pattern as setTermsOfService: a new executor runs the commit while this thread
   * waits for it.
   */
  public void setWhetherUploadFcmToken(boolean value) {
    Callable<Void> task = () -> {
        if (prefs != null) {
          SharedPreferences.Editor editor = prefs.edit();
          editor.putBoolean(SUPREMA_WHETHER_UPLOAD_FCM_TOKEN, value);
          editor.commit();
        }
        return null;
    };

    Future<Void> future = Executors.newSingleThreadExecutor().submit(task);

    try {
      future.get();
    } catch (ExecutionException | InterruptedException e) {
      e.printStackTrace();
    }
  }

  /**
   * There is no catch here, so a non-long value under this key throws to the caller. Returns 0
   * when unset.
   */
  public long getNetworkDisconnectTime() {
    if (prefs != null) {
      return prefs.getLong(SUPREMA_NETWORK_DISCONNECT_TIME, 0);
    }

    return 0;
  }

  public void setNetworkDisconnectTimeValue(long triggerTime) {
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putLong(SUPREMA_NETWORK_DISCONNECT_TIME, triggerTime);
      editor.commit();
    }
  }

  /**
   * Removing the key makes getNetworkDisconnectTime return 0 again.
   */
  public void clearNetworkDisconnectTime() {
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.remove(SUPREMA_NETWORK_DISCONNECT_TIME);
      editor.commit();
    }
  }

  /**
   * Same as getNetworkDisconnectTime: no catch, and false when unset or before init.
   */
  public boolean getBleAromaFilter() {
    if (prefs != null) {
      return prefs.getBoolean(SUPREMA_BLE_AROMA_FILTER, false);
    }
    return false;
  }

  public void setBleAromaFilter(boolean bleAromaFilter) {
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean(SUPREMA_BLE_AROMA_FILTER, bleAromaFilter);
      editor.commit();
    }
  }

  /**
   * Only a setter exists here; this class has no getter for the last log id.
   */
  public void setLastAcLogId(int lastAcLogId) {
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt(SUPREMA_LAST_AC_LOG_ID, lastAcLogId);
      editor.commit();
    }
  }

  /**
   * Removes the card display keys in one commit. It leaves the per-slot card keys, the card name
   * and the plain department key alone. storeCardData(null) also calls it.
   */
  public final void clearCardData() {
    HashMap sharedPreferencesMap = new HashMap();

    if (prefs == null) {
      return;
    }

    SharedPreferences.Editor editor = prefs.edit();
    editor.remove(SUPREMA_CARD_USER_NAME);
    editor.remove(SUPREMA_CARD_USER_DEPARTMENT);
    editor.remove(SUPREMA_CARD_SITE_NAME);
    editor.remove(SUPREMA_CARD_STATUS);
    editor.remove(SUPREMA_CARD_START_EXPIRED_DATE);
    editor.remove(SUPREMA_CARD_END_EXPIRED_DATE);
    editor.remove(SUPREMA_CARD_FORMATTED_ID_TYPE);
    editor.remove(SUPREMA_CARD_FORMATTED_REGISTERED_DATE);
    editor.commit();
  }

  /**
   * Decodes Base64 with the DEFAULT flags, then AES-decrypts the bytes to text. Any exception,
   * from null input, bad Base64 or a failed decryption, gives "".
   */
  public final String decodeCardValue(String input) {
    byte[] decoded;
    String decodeResult = "";
    try {
      decoded = android.util.Base64.decode(input, android.util.Base64.DEFAULT);
      decodeResult = CryptoHelper.aesDecryptToString(decoded);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return decodeResult;
  }

  /**
   * Encrypted data written in two steps: set stores it as pending, confirm makes the pending value
   * the stored one. get returns the pending value (null when nothing is pending).
   */
  public String getPrimaryCryptData() {
    // Reads only the pending key. The confirmed value under the name without the suffix has no
    // getter in this class.
    return prefs == null ? null : prefs.getString("SUPREMA_PRIMARY_CRYPT_DATA_PENDING", null);
  }

  /**
   * Replaces any earlier unconfirmed value; only the last value set before a confirm is kept.
   */
  public void setPrimaryCryptData(String value) {
    if (prefs != null) {
      prefs.edit().putString("SUPREMA_PRIMARY_CRYPT_DATA_PENDING", value).commit();
    }
  }

  /**
   * Turns the primary pending value into the stored one, using the key name that confirmCryptData
   * adds the pending suffix to.
   */
  public void confirmPrimaryCryptData() {
    confirmCryptData("SUPREMA_PRIMARY_CRYPT_DATA");
  }

  public String getSecondaryCryptData() {
    return prefs == null ? null : prefs.getString("SUPREMA_SECONDARY_CRYPT_DATA_PENDING", null);
  }

  public void setSecondaryCryptData(String value) {
    if (prefs != null) {
      prefs.edit().putString("SUPREMA_SECONDARY_CRYPT_DATA_PENDING", value).commit();
    }
  }

  /**
   * Same as the primary confirm, for the secondary key.
   */
  public void confirmSecondaryCryptData() {
    confirmCryptData("SUPREMA_SECONDARY_CRYPT_DATA");
  }

  /**
   * Builds the pending key by appending "_PENDING" to the given key. With nothing pending, the
   * confirmed value is left unchanged. For example, after setPrimaryCryptData("x") a confirm
   * stores "x" and getPrimaryCryptData then returns null.
   */
  public final void confirmCryptData(String key) {
    if (prefs == null) {
      return;
    }
    String pending = prefs.getString(key + "_PENDING", null);
    if (pending != null) {
      // The copy and the removal go through one editor and one commit, so the two writes land
      // together.
      prefs.edit().putString(key, pending).remove(key + "_PENDING").commit();
    }
  }
}
