/*
 * Decides whether the current user's card may pass, returning numeric result codes: 1 to allow,
 * 814 when no access level maps the site to the user, 813 when the stored timestamp is a day or
 * more away from server time. The card type is read from the first record that LocalStore holds
 * for the user. Type "2" is handed on to AccessManager. Grace checks fall back to a result that
 * callers store with setLastResult.
 */
package app.card;

import access.AccessManager;
import app.device.LocalStore;

import java.util.HashMap;

public abstract class CardAccessChecker {

    public static final String logTag = "c";

    /**
     * Shared static state: the value checkGraceTime returns when neither the type-"0" case nor the
     * one-day rule applies.
     */
    public static int lastResult;

    public static int checkAccess(long currentTime, String siteCode) {
        String userId = LocalStore.getInstance().getUserId();
        HashMap[] maps = LocalStore.getInstance().getMapsByKeyType1(userId);
        String cardType = DataUtils.toStringSafe(maps[0].get("cardType"));
        return checkCardType(cardType, userId, siteCode, currentTime);
    }

    /**
     * 기존 체크로직 인덱스 표시.
     * getCardType() 카드 타입 확인.
     * checkGraceTime()) 유예시간 연결
     * checkCardType() 현재 스마트 카드인 상태
     * checkAccessible() accessLevel 확인
     */
    public static int checkGraceTime(final String cardType) {
        /**
         * 카드 타입이 "0"인 경우 유예시간을 체크하지 않도록 초기에 return 한다.
         */
        if ("0".equals(cardType)) {
            return 1;
        }

        long timeStamp = LocalStore.getInstance().getStoredTimeMillis();
        if (timeStamp > 0) {
            long nowStamp = ServerTime.getInstance().getServerTime();
            // The absolute difference is used, so a stored time ahead of server time also counts.
            // For example, stored 1000 and server 86401000 give 86400000 ms, which returns 813.
            long difference = Math.abs(nowStamp - timeStamp);
            CsvLogger.logDebug(logTag, "Grace time after disconnecting network: " + difference);
            // grace period of one day
            if (difference >= 86400000L) {
                return 813;
            }
        }
        return lastResult;
    }

    /**
     * The second parameter receives the user id from checkAccess. Only card type "2" is checked
     * further, and every other type returns 1.
     */
    public static int checkCardType(final String cardType, final String isAccessibleCard, final String siteCode, long currentTimeStamp) {
        CsvLogger.logDebug(logTag, "cardType : " + cardType + ", isAccessibleCard : " + isAccessibleCard + ", serial : " + siteCode);
        if ("2".equals(cardType)) {
            return AccessManager.getInstance().checkAccessible(isAccessibleCard, siteCode, currentTimeStamp);
        }
        return 1;
    }

    public static String getCardType() {
        try {
            String userId = LocalStore.getInstance().getUserId();
            HashMap[] maps = LocalStore.getInstance().getMapsByKeyType1(userId);
            // Returns null when the user has no records or the lookup throws.
            if (maps != null) {
                return DataUtils.toStringSafe(maps[0].get("cardType"));
            }
        } catch (Exception e) {
            CsvLogger.logCsvEntry(logTag, e.getLocalizedMessage());
        }
        return null;
    }

    public static void setLastResult(int lastResult) {
        CardAccessChecker.lastResult = lastResult;
    }

    public static int checkCurrentCard() {
        String userId = LocalStore.getInstance().getUserId();
        HashMap[] maps = LocalStore.getInstance().getMapsByKeyType1(userId);
        String cardType = DataUtils.toStringSafe(maps[0].get("cardType"));
        return CardAccessChecker.checkGraceTime(cardType);
    }

    /**
     * Entry point for a site check: the access-level mapping is tested first, and only mapped
     * users reach the card-type check.
     */
    public static int checkAccessible(long currentTime, String siteCode) {
        String userId = LocalStore.getInstance().getUserId();
        boolean isAccessibleCard = AccessManager.getInstance().isAccessLevelMapped(siteCode, userId);
        if (isAccessibleCard) {
            return CardAccessChecker.checkAccess(currentTime, siteCode);
        } else {
            return 814;
        }
    }
}
