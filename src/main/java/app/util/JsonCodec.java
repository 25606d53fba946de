package app.util;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

/** Gson codec for the small values CardPreferences keeps as JSON (e.g. RSSI thresholds). */
public class JsonCodec {
    public final Gson gson = new Gson();

    /**
     * Only Gson's I/O failure becomes the checked JsonException. Other runtime exceptions pass
     * through as they are.
     */
    public String toJson(Object value) throws JsonException {
        try {
            return gson.toJson(value);
        } catch (JsonIOException e) {
            throw new JsonException(e);
        }
    }

    /**
     * Nothing is wrapped here. Malformed text throws Gson's unchecked exception, and null text
     * gives null.
     */
    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
