package fcm;

import app.device.CardPreferences;

/** The push token the library last stored (CardPreferences' FCM token). */
public class FcmTokenStore {
    public static FcmTokenStore instance;

    public static synchronized FcmTokenStore getInstance() {
        if (instance == null) {
            instance = new FcmTokenStore();
        }
        return instance;
    }

    /**
     * The token is read anew on every call, so it always reflects what is stored.
     */
    public String getToken() {
        return CardPreferences.getInstance().getStoredFcmToken();
    }
}
