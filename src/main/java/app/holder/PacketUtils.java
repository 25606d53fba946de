package app.holder;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends one card-holder request: the handler builds the call from the common headers, and gets the
 * response body back, or null when the request failed or was refused.
 */
public class PacketUtils {

    public interface CallHandler {
        Call createCall(Map map);

        void handleResponse(Object res);
    }

    /**
     * Every request gets the same base headers; createCall may add more to the map before building
     * the call.
     */
    public void enqueue(CallHandler handler) {
        Map<String, String> headers = new HashMap<>();
        // Set before createCall, so the handler sees it and may override it.
        headers.put("Content-Type", "application/json");
        Call call = handler.createCall(headers);
        // No service to send it with: nothing is sent and nothing is reported.
        if (call == null) {
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call c, Response response) {
                // A refused request (non-2xx) reaches the handler as null, the same as a network
                // failure.
                handler.handleResponse(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call c, Throwable t) {
                // Handlers cannot tell a failure from a refusal; both give null.
                handler.handleResponse(null);
            }
        });
    }
}
