package app.json;

import G8.d_2;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Converts a HashMap with String keys to and from a JSON string.
 */
public class HashMapConverter {

    public String toJson(HashMap map) {
        d_2 jsonS = new d_2();
        return jsonS.s(map);
    }

    public HashMap fromJson(String json) {
        d_2 jsonS = new d_2();
        // The anonymous subclass keeps the String-keyed map type at runtime for deserialization.
        Type typeToken = new TypeToken<HashMap<String, Object>>() {
        }.getType();

        return jsonS.k(json, typeToken);
    }


}
