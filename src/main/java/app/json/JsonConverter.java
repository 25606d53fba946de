/*
 * Holds one lazily created shared converter. Single maps are delegated to HashMapConverter, while
 * arrays of maps are written and read directly with Gson.
 */
package app.json;

import com.google.gson.Gson;

import java.util.HashMap;

/** JSON text of the maps LocalStore keeps encrypted; single maps go through HashMapConverter. */
public class JsonConverter {
    public static JsonConverter instance;
    public final HashMapConverter maps = new HashMapConverter();
    public final Gson gson = new Gson();

    public static synchronized JsonConverter getInstance() {
        if (instance == null) {
            instance = new JsonConverter();
        }
        return instance;
    }

    public String toJson(HashMap map) {
        return maps.toJson(map);
    }

    public HashMap fromJson(String json) {
        return maps.fromJson(json);
    }

    public String toJsonArray(HashMap[] array) {
        return gson.toJson(array);
    }

    /**
     * Gson reads each element as a plain HashMap, so JSON numbers come back as Double.
     */
    public HashMap[] fromJsonArray(String json) {
        return gson.fromJson(json, HashMap[].class);
    }
}
