/*
 * Builds the user directory requests: user search, neighbor listing and adding, and review
 * summaries and submissions, each under ApbCommand.API_URL. Every request goes through
 * postAuthorized or getAuthorized, which first refresh the token with
 * CardHolderManager.refreshToken and only then read the session token into a bearer header and
 * hand the call to HttpClient. Parsed results reach UserApiCallback as a list, a review summary
 * map, an empty signal or an error string. A plain text body is parsed directly, and for the
 * neighbor and review reads a JSON body is taken from its record string.
 */
package app.holder;

import com.fasterxml.jackson.databind.ObjectMapper;

import app.device.ApbCommand;

import com.belrevo.android.libsupremaac.SupremaAc;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import app.card.DataUtils;

public class UserApi {



    /**
     * Shared instance, created by getInstance on its first call.
     */
    public static UserApi instance;

    public UserApi() {}

    public static UserApi getInstance() {
        if(instance == null) instance = new UserApi();
        return instance;
    }

    //===========================================회원 목록 요청==============================================
    public void searchUsers(String siteId, int size, int page, HashMap filterData, UserApiCallback callback) {
        // Posts page size, page index and the filter map wrapped in a JSONObject.
        String url = ApbCommand.API_URL + "/sites/" + siteId + "/users/search";
        HashMap<String, Object> body = new HashMap<String,Object>(){{
            put("size", size);
            put("page", page);
            put("filter",new JSONObject(filterData));
        }};
        postAuthorized(url, body, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(String error) { callback.onError(error); }
            @Override
            public void onTextResponse(Object response, String responseBody) {
                ObjectMapper mapper = new ObjectMapper();
                ArrayList<Object> result = new ArrayList<>();
                try {
                    // If parsing fails, the empty list built above is still passed to onList.
                    HashMap<String, Object> map = mapper.readValue(responseBody, HashMap.class);
                    result = (ArrayList<Object>)map.get("users");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                callback.onList(result);
            }
            @Override
            public void onJsonResponse(Object response, HashMap responseBody) {
                // A JSON-map body carries no user list here and is reported as onEmpty.
                callback.onEmpty();
            }
        });
    }
    //===========================================가까운 회원 요청==============================================
    public void getNeighbors(String userId, UserApiCallback userApiCallback) {
        // Both response forms read the same neighbors key, with the JSON form first unwrapping its
        // record string.
        String url = ApbCommand.API_URL + "/neighbors/" + userId;
        getAuthorized(url, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(String error) { userApiCallback.onError(error); }
            @Override
            public void onTextResponse(Object response, String responseBody) {
                ObjectMapper mapper = new ObjectMapper();
                ArrayList<Object> result = new ArrayList<>();
                try {
                    HashMap<String, Object> map = mapper.readValue(responseBody, HashMap.class);
                    result = (ArrayList<Object>) map.get("neighbors");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                userApiCallback.onList(result);
            }
            @Override
            public void onJsonResponse(Object response, HashMap responseBody) {
                // The record field holds JSON text and is parsed a second time with Jackson.
                String record = DataUtils.toStringSafe(responseBody.get("record"));
                ObjectMapper mapper = new ObjectMapper();
                ArrayList<Object> result = new ArrayList<>();
                try {
                    HashMap<String, Object> map = mapper.readValue(record, HashMap.class);
                    result = (ArrayList<Object>) map.get("neighbors");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                userApiCallback.onList(result);
            }
        });
    }

    //===========================================가까운 회원추가 요청==============================================
    public void addNeighbors(String userId, String neighborId, UserApiCallback callback) {
        String url = ApbCommand.API_URL + "/neighbors/" + userId;
        // Wraps the single neighbor id in an array because the body field takes a list of user
        // ids.
        String[] userIds = {neighborId};
        HashMap<String, Object> body = new HashMap<String,Object>(){{
            put("userIds", DataUtils.toJsonArrayFromStrings(userIds));
        }};
        postAuthorized(url, body, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(String error) { callback.onError(error); }
            @Override
            public void onTextResponse(Object response, String responseBody) {
                // Any successful response, text or JSON, is reported as onEmpty with no body data.
                callback.onEmpty();
            }
            @Override
            public void onJsonResponse(Object response, HashMap responseBody) {
                callback.onEmpty();
            }
        });
    }

    //===========================================리뷰 요청===============================================
    public void getUserReviews(String reviewId, UserApiCallback callback) {
        // Fetches a user's review summary and reduces the response to its reviewsCount and userId
        // entries.
        String url = ApbCommand.API_URL + "/users/" + reviewId + "/review";
        getAuthorized(url, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(String error) { callback.onError(error); }
            @Override
            public void onTextResponse(Object response, String responseBody) {
                ObjectMapper mapper = new ObjectMapper();
                HashMap<String, Object> result = new HashMap<>();
                try {
                    HashMap<String, Object> map = mapper.readValue(responseBody, HashMap.class);
                    // Builds a new map with just these two keys, and a parse failure sends an
                    // empty map to onReviewSummary.
                    HashMap<String, Object> reviewMap = (HashMap<String, Object>)map.get("reviewsCount");
                    String userIdFromResponse = (String)map.get("userId");
                    result.put("reviewsCount", reviewMap);
                    result.put("userId", userIdFromResponse);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                callback.onReviewSummary(result);
            }
            @Override
            public void onJsonResponse(Object response, HashMap responseBody) {
                // Same extraction as the text branch, applied to the JSON text in the record
                // field.
                String record =  DataUtils.toStringSafe(responseBody.get("record"));
                ObjectMapper mapper = new ObjectMapper();
                HashMap<String, Object> result = new HashMap<>();
                try {
                    HashMap<String, Object> map = mapper.readValue(record, HashMap.class);
                    HashMap<String, Object> reviewMap = (HashMap<String, Object>)map.get("reviewsCount");
                    String userIdFromResponse = (String)map.get("userId");
                    result.put("reviewsCount", reviewMap);
                    result.put("userId", userIdFromResponse);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                callback.onReviewSummary(result);
            }
        });
    }

    //===========================================리뷰 전송 요청==============================================
    public void postReviews(String reviewId, ArrayList reviewsData, UserApiCallback callback) {
        // Posts the given review list, converted to a JSON array, and reports success as onEmpty.
        String url = ApbCommand.API_URL + "/reviewers/" + reviewId + "/review";
        HashMap<String, Object> body = new HashMap<String,Object>(){{
            put("reviews", DataUtils.toJsonArrayFromList(reviewsData));
        }};
        postAuthorized(url, body, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(String error) { callback.onError(error); }
            @Override
            public void onTextResponse(Object response, String responseBody) {
                callback.onEmpty();
            }
            @Override
            public void onJsonResponse(Object response, HashMap responseBody) {
                callback.onEmpty();
            }
        });
    }

    /**
     * The body is posted only after the token refresh reports 0. Any other code sends "Failed to
     * update token" to the callback's onFailure, and no request is made.
     */
    public final void postAuthorized(String url, HashMap body, HttpClient.HttpCallback callback) {
        CardHolderManager.getInstance().refreshToken(new CardHolderManager.TokenCallback() {
            @Override
            public void onResult(int code, String message) {
                if (code == 0) {
                    // The token is read inside the refresh callback so that a token renewed by the
                    // refresh is the one sent.
                    String token = SupremaAc.getInstance().getUserViewModel().getUserSession().getAuthToken();
                    HashMap<String, String> header = new HashMap<String, String>() {{
                        put("Authorization", " Bearer " + token);
                    }};
                    HttpClient.getInstance().post(url, header, body, callback);
                } else {
                    callback.onFailure("Failed to update token");
                }
            }
        });
    }


    /**
     * GET counterpart of postAuthorized with the same refresh-then-header order and the same
     * failure message.
     */
    public final void getAuthorized(String url, HttpClient.HttpCallback callback) {
        CardHolderManager.getInstance().refreshToken(new CardHolderManager.TokenCallback() {
            @Override
            public void onResult(int code, String message) {
                if (code == 0) {
                    String token = SupremaAc.getInstance().getUserViewModel().getUserSession().getAuthToken();
                    HashMap<String, String> header = new HashMap<String, String>() {{
                        put("Authorization", " Bearer " + token);
                    }};
                    HttpClient.getInstance().get(url, header, callback);
                } else {
                    callback.onFailure("Failed to update token");
                }
            }
        });
    }


    //공통콜백 정의
    public static abstract class UserApiCallback {
        /**
         * Only onError and onEmpty must be implemented, and onList and onReviewSummary do nothing
         * unless overridden.
         */
        public abstract void onError(String error);
        public abstract void onEmpty();
        public void onList(ArrayList list) {}
        public void onReviewSummary(HashMap summary) {}
    }
}
