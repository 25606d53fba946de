/*
 * Callers take the lazily created shared instance. get, post and postArray build the request
 * through request() and hand it to send(), which enqueues it on OkHttp and routes the outcome to
 * one of the three callback methods. The asText flag picks the callback: the POSTs pass true and
 * GET passes false.
 */
package app.holder;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The access library's small HTTP client: JSON requests on OkHttp, answered on OkHttp's thread.
 * A GET's body reaches onJsonResponse as the map {"record": body, "status": code}; a POST's body
 * reaches onTextResponse as text. A failed call or a non-2xx status goes to onFailure.
 */
public class HttpClient {
    public static HttpClient instance;
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public final OkHttpClient client = new OkHttpClient();
    public final Gson gson = new Gson();

    public interface HttpCallback {
        void onFailure(String error);

        void onTextResponse(Object response, String body);

        void onJsonResponse(Object response, HashMap body);
    }

    /**
     * Synchronized, so threads calling at first use all receive the same instance rather than two.
     */
    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public void get(String url, HashMap headers, HttpCallback callback) {
        send(request(url, headers).get().build(), false, callback);
    }

    public void post(String url, HashMap headers, HashMap body, HttpCallback callback) {
        // Gson serialises the map as the JSON body, so its keys become the field names.
        send(request(url, headers).post(RequestBody.create(gson.toJson(body), JSON)).build(), true, callback);
    }

    /**
     * Same as post, but the body is a JSON array with one object per map.
     */
    public void postArray(String url, HashMap headers, HashMap[] body, HttpCallback callback) {
        send(request(url, headers).post(RequestBody.create(gson.toJson(body), JSON)).build(), true, callback);
    }

    public Request.Builder request(String url, HashMap headers) {
        Request.Builder builder = new Request.Builder().url(url);
        // A null header map adds no headers. Keys and values go through String.valueOf, so a null
        // value is sent as the text "null".
        if (headers != null) {
            for (Object entry : headers.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                builder.header(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        return builder;
    }

    public void send(Request request, boolean asText, HttpCallback callback) {
        Call call;
        try {
            // If newCall throws before anything is sent, the error reaches onFailure on the
            // caller's thread instead of being thrown.
            call = client.newCall(request);
        } catch (RuntimeException e) {
            callback.onFailure(e.toString());
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // Network errors, timeouts and cancellation arrive here as an IOException on
                // OkHttp's thread.
                callback.onFailure(e.toString());
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                // The body is read in full before the status is checked, so refusals carry it too:
                // a 404 with body {} reaches onFailure as "HTTP 404 {}". A null body becomes "".
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    callback.onFailure("HTTP " + response.code() + " " + body);
                } else if (asText) {
                    callback.onTextResponse(response, body);
                } else {
                    // The GET body is not parsed. record holds the raw text and status holds the
                    // code, for example {record="[...]", status=200}.
                    HashMap map = new HashMap();
                    map.put("record", body);
                    map.put("status", response.code());
                    callback.onJsonResponse(response, map);
                }
            }
        });
    }
}
