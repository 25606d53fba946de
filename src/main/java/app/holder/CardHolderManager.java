/*
 * Wraps the remote access API for a card holder: it logs in, refreshes the session token,
 * registers a push token, downloads access levels into AccessManager and fetches a device key and
 * floor list. A process-wide instance is built lazily, and initialize must run before any
 * Retrofit-based call because buildService reads the Gson and OkHttp objects it creates. Login,
 * token refresh and push-token updates go through PacketUtils with Retrofit calls. Access-level
 * and device-key requests go through HttpClient with a bearer token read from the current user
 * session. Each result reaches the caller as an integer code on a callback, and only access-level
 * success uses 1.
 */
package app.holder;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.device.ApbCommand;
import app.device.BuildConfig;
import device.GuestState;
import app.device.LocalStore;
import app.access.UserSession;
import app.card.CsvLogger;
import app.card.DataUtils;

import access.AccessManager;

import com.belrevo.android.libsupremaac.SupremaAc;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CardHolderManager {
    public String tag = CardHolderManager.class.getSimpleName();
    /**
     * Shared instance, created by getInstance on its first call and reused after that.
     */
    public static CardHolderManager instance;
    /**
     * Set by buildService only when a base URL is configured, so it stays null until initialize
     * has run with a non-null URL.
     */
    public AuthService primaryService;
    /**
     * Preferred over primaryService by refreshToken and updateFcmToken whenever it is non-null.
     */
    public AuthService secondaryService;
    public Gson httpConfig;
    public HttpLoggingInterceptor httpLogger;
    public Retrofit retrofit;
    public OkHttpClient okHttpClient;

    /**
     * Leaves every HTTP helper null, so initialize must run before buildService or any
     * Retrofit-based request.
     */
    public CardHolderManager() {
        httpConfig = null;
        httpLogger = null;
        retrofit = null;
        okHttpClient = null;
    }

    public static CardHolderManager getInstance() {
        if (instance == null) {
            instance = new CardHolderManager();
        }
        return instance;
    }
    public String getBaseUrl() {
        return BuildConfig.ACCESS_API_URL;
    }
    /**
     * Builds a lenient Gson and an OkHttp client with a logging interceptor, then creates the
     * Retrofit service from them.
     */
    public void initialize(GuestState gs) {
        httpConfig = new GsonBuilder().setLenient().create();
        httpLogger = new HttpLoggingInterceptor();
        // Level NONE adds the interceptor to the chain but logs no request or response data.
        httpLogger.setLevel(HttpLoggingInterceptor.Level.NONE);
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(httpLogger)
                .build();
        buildService();
    }
    /**
     * With a null base URL nothing is built and retrofit and primaryService keep their previous
     * values.
     */
    public void buildService() {
        if (getBaseUrl() != null) {
            retrofit = new Retrofit.Builder().baseUrl(getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create(httpConfig))
                    .client(okHttpClient)
                    .build();
            primaryService = retrofit.create(AuthService.class);
        }
    }
    /**
     * Logs in again with the stored holder credentials only when a stored holder map exists and
     * the session is not recently updated. Otherwise it reports 0 straight away. A missing holder
     * also reports 0, with a message, so callers that only check the code go on with the current
     * token.
     */
    public void refreshToken(TokenCallback callback) {
        HashMap userItem0 = LocalStore.getInstance().getFirstMapType0();
        String errorMessage = "";
        if(userItem0 != null) {
            UserSession userSession = SupremaAc.getInstance().getUserViewModel().getUserSession();
            // A recently updated session is reused as is, which avoids a login round trip on every
            // request.
            if (!userSession.isRecentlyUpdated()) {
                CsvLogger.logNoOp(tag, "Do update new user token : " + userSession.toString());
                PacketUtils packetUtils = new PacketUtils();
                // PacketUtils supplies the map passed to createCall, and the map is forwarded as
                // the first argument of the login call.
                packetUtils.enqueue(new PacketUtils.CallHandler() {
                    @Override
                    public Call createCall(Map map) {
                        Map<String, String> loginRequest = new HashMap<>();
                        String holderId = DataUtils.toStringSafe(userItem0.get("holderId"));
                        String holderPw = DataUtils.toStringSafe(userItem0.get("holderPw"));
                        loginRequest.put("holderId", holderId);
                        loginRequest.put("holderPw", holderPw);
                        // Sends holderId and holderPw read from the stored map, both converted
                        // with DataUtils.toStringSafe.
                        Call call = secondaryService != null ? secondaryService.requestHolderLogin(map, loginRequest) : primaryService.requestHolderLogin(map, loginRequest);
                        return call;
                    }
                    @Override
                    public void handleResponse(Object res) {
                        // Any response that CryptoUtils.handle rejects becomes code -2 through
                        // handleFailure, the same as a failed request.
                        if (CryptoUtils.handle(res) && callback != null) callback.onResult(0, "");
                        else handleFailure(null);
                    }
                    public void handleFailure(errors.AuthFailure errorBody) {
                        if(callback != null) {
                            callback.onResult(-2, "");
                        }
                    }
                });
                
            } else {
                CsvLogger.logNoOp(tag, "recycle user token : " + userSession.toString());
                callback.onResult(0, errorMessage);
            }
        } else callback.onResult(0, "Not exists card holder");
    }
    /**
     * Sends the credentials as char arrays through primaryService and reports 0 on an accepted
     * response and -2 otherwise.
     */
    public void login(char[] id, char[] pw, TokenCallback callback) {
        PacketUtils packetUtils = new PacketUtils();
        packetUtils.enqueue(new PacketUtils.CallHandler() {
            @Override
            public Call createCall(Map map) {
                // The arrays go into the request map as given, so the converter decides how they
                // are serialized.
                Map<String, char[]> loginRequest = new HashMap<>();
                loginRequest.put("email", id);
                loginRequest.put("password", pw);
                Call call = primaryService.requestLogin(map, loginRequest);
                return call;
            }

            @Override
            public void handleResponse(Object res) {
                if (CryptoUtils.handle(res) && callback != null) callback.onResult(0, "");
                else handleFailure(null);
            }

            public void handleFailure(errors.AuthFailure errorBody) {
                if(callback != null) {
                    callback.onResult(-2, "");
                }
            }
        });
    }

    /**
     * Registers the push token with the server and reports 0 when CryptoUtils.handle accepts the
     * response and -2 otherwise.
     */
    public void updateFcmToken(String fcmToken, TokenCallback callback) {
        PacketUtils packetUtils = new PacketUtils();
        packetUtils.enqueue(new PacketUtils.CallHandler() {
            @Override
            public Call createCall(Map map) {
                Map<String, String> tokenRequest = new HashMap<>();
                tokenRequest.put("fcmToken", fcmToken);
                AuthService service;
                if (secondaryService != null) {
                    service = secondaryService;
                } else {
                    if (primaryService == null) {
                        // With neither service built, no call is created and null is returned to
                        // PacketUtils.
                        return null;
                    }
                    service = primaryService;
                }
                return service.requestFcmTokenUpdate(map, tokenRequest);
            }

            @Override
            public void handleResponse(Object res) {
                if (CryptoUtils.handle(res) && callback != null) callback.onResult(0, "");
                else handleFailure(null);
            }

            public void handleFailure(errors.PushTokenFailure errorBody) {
                if(callback != null) {
                    callback.onResult(-2, "");
                }
            }
        });
    }

    /**
     * Code 0 means success for token and login calls, -2 means failure, and access-level calls use
     * 1 for success with negative codes for each failure stage.
     */
    public interface TokenCallback {
        void onResult(int code, String message);
    }
    /**
     * Carries a result code, the decoded floor bytes (or null) and the device public key.
     */
    public interface DeviceKeyCallback {
        void onResult(int code, Object data, String devicePubKey);
    }

    /**
     * Downloads the access levels of one card and replaces the user's stored levels with them.
     * Codes: -255 transport failure, -400 non-JSON body, -1 missing or unparsable record, -2 bad
     * status, -3 storage error, 1 success.
     */
    public void getCardAccessLevels(String userId, String cardId, TokenCallback callback) {
        
        String url = BuildConfig.ACCESS_API_URL + "/holder/cards/" + cardId;
        String token = SupremaAc.getInstance().getUserViewModel().getUserSession().getAuthToken();
        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", " Bearer " + token);
        CsvLogger.logNoOp(tag, "getAccessLevelsRequest cardId : " + cardId);
        CsvLogger.logNoOp(tag, "getAccessLevelsRequest URL :" + url);
        HttpClient.getInstance().get(url, header, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(String error) {
                CsvLogger.logNoOp(tag, "getAccessLevelsError Failed : " + error);
                callback.onResult(-255, error);
            }
            @Override
            public void onTextResponse(Object response, String responseBody) {
                callback.onResult(-400, "wrong response body");
            }
            @Override
            public void onJsonResponse(Object response, HashMap responseBody) {
                CsvLogger.logNoOp(tag, "getAccessLevelsRequest:" +  response.toString() + ", body : " + responseBody.toString());
                // The envelope's record field holds a JSON string that is parsed again with
                // Jackson into status, message and record.
                String bodyString = (String)responseBody.get("record");
                if(bodyString == null) {
                    CsvLogger.logCsvEntry(tag, "Failed download AccessLevels");
                    callback.onResult(-1, "Failed download AccessLevels");
                    return;
                }
                ObjectMapper mapper = new ObjectMapper();
                HashMap<String, Object> body = null;
                try {
                    body = mapper.readValue(bodyString, HashMap.class);
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onResult(-1, "Failed Convert body to Object");
                    CsvLogger.logCsvEntry(tag, "Failed download AccessLevels");
                    return;
                }
                // Success needs status 200, message "success" and a non-null record map.
                int code = (int)body.get("status");
                String msg = (String)body.get("message");
                HashMap<String,Object> records = (HashMap<String, Object>)body.get("record");
                if (code != 200 || !msg.equals("success") || records == null) {
                    CsvLogger.logCsvEntry(tag, "AccessLevels body something wrong");
                    callback.onResult(-2, "AccessLevels body something wrong");
                    return;
                }
                ArrayList<Object> accessLevels = null;
                try {
                    // A positive lastModifiedAt replaces the card entry for userId. Any exception
                    // here, such as a missing key, is only logged, and the level update below
                    // still runs.
                    long lastModifiedAt = Long.parseLong(records.get("lastModifiedAt").toString());
                    accessLevels = (ArrayList<Object>)records.get("accessLevels");
                    CsvLogger.logDebug(tag, "lastModifiedAt > 0 : " + lastModifiedAt);
                    if(lastModifiedAt > 0) {
                        AccessManager.getInstance().removeCardData(userId);
                        AccessManager.getInstance().setCardData(userId, cardId, lastModifiedAt);
                    }
                } catch (Exception e){
                    CsvLogger.logCsvEntry(tag, "reStore Card :" + e.toString());
                }
                try {
                    // Existing levels for userId are always removed first, so an empty list from
                    // the server leaves the user with no stored levels.
                    AccessManager.getInstance().removeAccessLevels(userId);
                    if(accessLevels.size() > 0) {
                        try {
                            AccessManager.getInstance().setAccessLevels(accessLevels);
                        } catch (Exception e) {
                            e.printStackTrace();
                            CsvLogger.logCsvEntry(tag, "failed store accessLevels to db : " + e.toString());
                            callback.onResult(-3, e.toString());
                            return;
                        }
                    }
                    // Success text counts the received levels, for example three levels give (1,
                    // "3 found Levels").
                    callback.onResult(1, accessLevels.size() + " found Levels");
                } catch (Exception e) {
                    callback.onResult(-3, e.toString());
                    CsvLogger.logCsvEntry(tag, "remove ALs:" + e.toString());
                }
            }
        });
    }

    /**
     * Downloads one access level by id and replaces the stored copy, using the same envelope
     * parsing and result codes as getCardAccessLevels.
     */
    public void getAccessLevel(String alId, TokenCallback callback) {
        String url = BuildConfig.ACCESS_API_URL + "/holder/access/levels?id=" + alId;
        String token = SupremaAc.getInstance().getUserViewModel().getUserSession().getAuthToken();
        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", " Bearer " + token);
        CsvLogger.logNoOp(tag, "getAccessLevelRequest URL :" + url);
        HttpClient.getInstance().get(url, header, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(String error) {
                CsvLogger.logCsvEntry(tag, "getAccessLevelError Failed : " + error);
                callback.onResult(-255, error);
            }
            @Override
            public void onTextResponse(Object response, String responseBody) {
                callback.onResult(-400, "wrong response body");
            }
            @Override
            public void onJsonResponse(Object response, HashMap responseBody) {
                CsvLogger.logNoOp(tag, "getAccessLevelRequest:" + response.toString() + ", body : " + responseBody.toString());
                String bodyString = (String) responseBody.get("record");
                if(bodyString == null) {
                    CsvLogger.logCsvEntry(tag, "Failed download AccessLevel");
                    callback.onResult(-1, "Failed download AccessLevel");
                    return;
                }
                ObjectMapper mapper = new ObjectMapper();
                HashMap<String, Object> body = null;
                try {
                    body = mapper.readValue(bodyString, HashMap.class);
                } catch (IOException e) {
                    CsvLogger.logCsvEntry(tag, "Failed create Mapper: " + e.toString());
                    callback.onResult(-1, "Failed Convert body to Object");
                    return;
                }
                int code = (int) body.get("status");
                String msg = (String) body.get("message");
                ArrayList<Object> records = (ArrayList<Object>)body.get("records");
                // A missing or empty records list reports -1 to the caller.
                if (records == null || records.size() <= 0) {
                    CsvLogger.logCsvEntry(tag, "Records Size wrong");
                    callback.onResult(-1, "Records Size wrong");
                    return;
                }
                // Only the first record is stored, although the success text below reports the
                // size of the whole list.
                HashMap<String,Object> record = (HashMap<String, Object>)records.get(0);
                // This check runs after the records size check, so a bad status that comes with an
                // empty list is reported as -1 and not -2.
                if (code != 200 || !msg.equals("success")) {
                    CsvLogger.logCsvEntry(tag, "AccessLevel body something wrong");
                    callback.onResult(-2, "AccessLevel body something wrong");
                    return;
                }
                if(record != null) {
                    try {
                        // Cascade removal drops the old level before setAccessLevel writes the new
                        // record.
                        AccessManager.getInstance().removeAccessLevelCascade(alId);
                        AccessManager.getInstance().setAccessLevel(record);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CsvLogger.logCsvEntry(tag, "failed store accessLevel to db : " + e.toString());
                        callback.onResult(-3, e.toString());
                        return;
                    }
                }
                // For example, one record gives (1, "1 found Level").
                callback.onResult(1, records.size() + " found Level");
            }
        });
    }

    /**
     * Refreshes the session token first. Only on code 0 does it request the device key for the
     * stored user id, and any other result becomes (-1, null, "").
     */
    public void fetchDeviceKey(String deviceSerial, DeviceKeyCallback callback) {
        refreshToken(new TokenCallback() {
            @Override
            public void onResult(int error, String errorMessage) {
                if (error == 0) {
                    String userId = LocalStore.getInstance().getUserId();
                    requestDeviceKey(userId,deviceSerial , callback);
                } else callback.onResult(-1, null, "");
            }
        });
    }

    /**
     * Posts the device serial and the user's stored card id to the permit endpoint, which sits
     * under ApbCommand.API_URL and not the access API URL.
     */
    public final void requestDeviceKey(String userId, String deviceSerial, DeviceKeyCallback callback) {
        String url = ApbCommand.API_URL + "/permits/holder";
        String token = SupremaAc.getInstance().getUserViewModel().getUserSession().getAuthToken();
        // Reports -1 if no stored map exists for userId.
        if (LocalStore.getInstance().getMapType0(userId) == null) {
            callback.onResult(-1, null, "");
            return;
        }
        // Reads the stored map a second time after the null check above.
        String cardId = DataUtils.toStringSafe(LocalStore.getInstance().getMapType0(userId).get("cardId"));
        HashMap<String, String> header = new HashMap<String,String>(){{
            put("Authorization", " Bearer " + token);
        }};
        HashMap<String, String> body = new HashMap<String,String>(){{
            put("deviceSerial",deviceSerial);
            put("cardId",cardId);
        }};
        HttpClient.getInstance().post(url, header, body, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(String error) {
                callback.onResult(-1, null, error);
            }
            @Override
            public void onTextResponse(Object response, String responseBody) {
                // Starts at -1, so an exception thrown before mapErrorCode runs leaves the result
                // at -1.
                int error = -1;
                byte[] floors = null;
                String devicePubKey = null;
                try {
                    // Gson reads every JSON number as a Double, as the floor list below expects.
                    Gson mapper = new Gson();
                    HashMap<String, Object> map = mapper.fromJson(responseBody, HashMap.class);
                    String code = DataUtils.toStringSafe(map.get("code"));
                    error = mapErrorCode(code);

                    // The public key is extracted whatever the code is, so it is also passed to
                    // the callback on failure.
                    devicePubKey = DataUtils.toStringSafe(map.get("devicePublicKey"));

                    // Floors are decoded only when the mapped code is 0.
                    if (error == 0 && map.containsKey("floors")) {
                        ArrayList<Double> floor_byte = (ArrayList<Double>) map.get("floors");

                        if (floor_byte != null && !floor_byte.isEmpty()) {
                            floors = new byte[floor_byte.size()];
                            int index = 0;
                            // Values outside the byte range are skipped without shrinking the
                            // array, so for [1.0, 300.0, 2.0] the result is {1, 2, 0}.
                            for (Double val : floor_byte) {
                                if (val >= -128 && val < 128) { // 강제 변환 범위 체크
                                    floors[index++] = val.byteValue();
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.onResult(error, floors, devicePubKey);
            }

            @Override
            public void onJsonResponse(Object response, HashMap responseBody) {
                // A body already parsed as a JSON map is not expected here and always reports -1.
                callback.onResult(-1, null, "");
            }
        });
    }
    // Maps the server's result code to the SDK result code
    public final int mapErrorCode(String code) {
        // For example, "000000" gives 0 and any code not listed gives -1.
        switch (code) {
            case "000000":
                return 0;
            case "011020":
                return 815;
            case "011021":
                return 816;
            case "011022":
                return 814;
            case "011024":
                return 819;
            default:
                return -1;
        }
    }

}
