/*
 * Converts a list to JSON and back, using a new Gson instance on each call.
 */
package app.json;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ArrayListConverter {

    public String toJson(ArrayList list) {
        Gson jsonS = new Gson();
        return jsonS.toJson(list);
    }

    public ArrayList fromJson(String json) {
        Gson jsonS = new Gson();

        // The anonymous subclass keeps the generic type at runtime. Because the elements are typed
        // as Object, Gson returns JSON numbers as Double and JSON objects as maps.
        Type typeToken = new TypeToken<ArrayList<Object>>() {
        }.getType();

        return jsonS.fromJson(json, typeToken);
    }


}
