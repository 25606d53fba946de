package app.holder;

import com.belrevo.android.libsupremaac.SupremaAc;

import java.util.Map;

import app.access.UserSession;

/**
 * Takes in a card-holder response. A login response carries the session token, which is stored in
 * the SDK's user session (and marks the session as just updated).
 */
public final class CryptoUtils {
    private CryptoUtils() {}

    /**
     * Returns whether there was a response at all (null stands for a failed request).
     */
    public static boolean handle(Object res) {
        // A response that is not a Map still counts as a response, but no token is stored.
        if (res instanceof Map) {
            Object token = ((Map) res).get("accessToken");
            // "accessToken" wins when both keys are present; "token" is only the fallback.
            if (token == null) {
                token = ((Map) res).get("token");
            }
            if (token != null) {
                UserSession session = SupremaAc.getInstance().getUserViewModel().getUserSession();
                session.authToken = token.toString();
                session.lastUpdate = System.currentTimeMillis();
            }
        }
        // True for any non-null response, whether or not a token was found.
        return res != null;
    }
}
