/*
 * Holds the signed-in user's session values and decides whether a card is active. When card data
 * is stored, isActivated loads card values through refreshCardData while expiryTime is still null.
 * It then compares expiryTime, in epoch milliseconds, with the current time. With no stored card
 * it asks LocalStore instead.
 */
package app.access;

import app.device.LocalStore;
import app.device.CardPreferences;

import com.belrevo.android.libsupremaac.SupremaAc;

import java.util.ArrayList;

import app.card.CsvLogger;

public class UserSession {

  public static final Integer LEVEL_LOW = 1;
  public static final Integer LEVEL_HIGH = 2;
  public final String tag = UserSession.class.getSimpleName();
  public Integer authLevel = 0;
  public String authToken = "";
  public String userName = "";
  public String email = "";
  public String cardId = "";
  public String deepLinkToken = "";
  public String siteId = "";
  public String cardPin = "";
  public String cardType = "";
  public String cardSecret = "";
  public String siteToken = null;
  public String expiryTime = null;
  public String cardStatus = "";
  public long lastUpdate = 0;

  public UserSession() {
    new ArrayList(10);
  }

  /**
   * Example: a stored card with expiryTime "1000" gives false, because 1000 ms is long past. A
   * non-numeric expiry throws NumberFormatException.
   */
  public boolean isActivated() {
    if (CardPreferences.getInstance().loadCardData(false) != null) {
      if (expiryTime == null) {
        refreshCardData();
      }
      if (expiryTime == null || expiryTime.isEmpty()) {
        return false;
      }
      Long expiredAt = Long.parseLong(expiryTime);
      Long now = System.currentTimeMillis();
      if (expiredAt < now) {
        return false;
      }
      CsvLogger.logNoOp(tag, "card activated");
      return true;
    }

    return LocalStore.getInstance().hasMapsType1();
  }

  public boolean isRecentlyUpdated() {
    // 50 minutes is 3,000,000 ms; while lastUpdate is 0 this returns false.
    return (System.currentTimeMillis() - lastUpdate) < 50 * 60 * 1000;
  }

  public String getAuthToken() {
    return authToken;
  }

  public String getCardType() {
    return cardType;
  }

  public String getExpiryTime() {
    return expiryTime;
  }

  public String getCardId() {
    return cardStatus;
  }

  public String getCardSecret() {
    return cardSecret;
  }

  public String getSiteToken() {
    return siteToken;
  }

  public String getCardPin() {
    return cardPin;
  }

  public String getEmail() {
    return email;
  }

  /**
   * Returns with nothing changed if the library singleton or the preferences are missing.
   * Otherwise it copies the preference values into fields under the names shown, taking expiryTime
   * from the end date.
   */
  public void refreshCardData() {
    if (SupremaAc.getInstance() == null) {
      return;
    }
    CardPreferences preferences = CardPreferences.getInstance();
    if (preferences == null) {
      return;
    }

    try {
      cardSecret = preferences.getCardSiteName();
      String cardStatus = preferences.getCardStatus();
      siteToken = preferences.getCardStartExpiredDate();
      expiryTime = preferences.getCardEndExpiredDate();
      this.cardStatus = preferences.getCardFormattedIdType();
      String registeredDate = preferences.getCardFormattedRegisteredDate();
    } catch (Exception e) {
      CsvLogger.logCsvEntry(tag, "required Card data is empty: " + e.getMessage());
    } finally {
      // Runs even when an earlier read throws, so cardPin and cardType are always refreshed.
      cardPin = preferences.getCardUserName();
      cardType = preferences.getCardUserDepartment();
    }
    if (expiryTime == null || expiryTime.isEmpty()) {
      return;
    }

    // This parse is outside the try, so a non-numeric expiry throws NumberFormatException out of
    // this method and out of isActivated.
    Long expiredAt = Long.parseLong(expiryTime);
    Long now = System.currentTimeMillis();
  }

  public String toString() {
    String ret = "\nemail : " + email
        + "\n"
        + ", auth_token : " + authToken
        + "\n"
        + ", auth_level : " + authLevel
        + "\n"
        + ", card_id : " + cardId
        + "\n"
        + ", site_id : " + siteId
        + "\n, "
        + "deep_link_token : " + deepLinkToken
    ;
    return ret;
  }
}
