/*
 * Round-trips maps through JSON with Gson: any HashMap is written out, and JSON is read back as a
 * map from String keys to untyped values.
 */
package app.json;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class HashMapConverter {

    public String toJson(HashMap map) {
        Gson jsonS = new Gson();
        return jsonS.toJson(map);
    }

    public HashMap fromJson(String json) {
        Gson jsonS = new Gson();
        // Values typed as Object come back as Double, String, Boolean, list or nested map,
        // following Gson's defaults.
        Type typeToken = new TypeToken<HashMap<String, Object>>() {
        }.getType();

        return jsonS.fromJson(json, typeToken);
    }


}
