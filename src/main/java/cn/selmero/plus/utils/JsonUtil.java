package cn.selmero.plus.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Gson parsing of the server's JSON replies into beans.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * Parses the JSON text into a bean of the given class. Returns null when the text is null or
     * empty, or when it is not JSON of that shape.
     */
    public static <T> T parseJsonToBean(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
