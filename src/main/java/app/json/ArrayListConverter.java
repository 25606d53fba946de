package app.json;

import G8.d_2;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Converts an ArrayList to and from a JSON string.
 */
public class ArrayListConverter {

    public String toJson(ArrayList list) {
        d_2 jsonS = new d_2();
        return jsonS.s(list);
    }

    public ArrayList fromJson(String json) {
        d_2 jsonS = new d_2();

        // The anonymous TypeToken subclass keeps the generic element type at runtime, which a
        // plain ArrayList.class would lose.
        Type typeToken = new TypeToken<ArrayList<Object>>() {
        }.getType();

        return jsonS.k(json, typeToken);
    }


}
