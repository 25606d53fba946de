package app.holder;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * The card-holder endpoints of the BioStar cloud (base URL BuildConfig.ACCESS_API_URL): holder and
 * account login, which answer with the session token, and the push-token update.
 */
public interface AuthService {
    /**
     * The response comes back untyped. CryptoUtils.handle takes a token from it only when it is a
     * Map.
     */
    @POST("holder/login")
    Call<Object> requestHolderLogin(@HeaderMap Map<String, String> headers, @Body Map<String, String> request);

    /**
     * Unlike the other two endpoints, this body's values are char arrays.
     */
    @POST("login")
    Call<Object> requestLogin(@HeaderMap Map<String, String> headers, @Body Map<String, char[]> request);

    @POST("holder/fcm-token")
    Call<Object> requestFcmTokenUpdate(@HeaderMap Map<String, String> headers, @Body Map<String, String> request);
}
