// Replacement backend: a stand-in for the app's servers, written from the app's callers.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Collection;
import java.util.Map;

/**
 * JSON helpers: compact output, small builders and lenient readers for request bodies.
 */
final class J {
    /** Compact output (no spaces): the app matches "ok":false and "status_code":401 in the raw text. */
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private J() {
    }

    static String write(JsonElement e) {
        return GSON.toJson(e);
    }

    static JsonElement parse(String text) {
        return new JsonParser().parse(text);
    }

    /** Builds an object from key/value pairs; a null value leaves the key out. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v != null) {
                o.add((String) kv[i], el(v));
            }
        }
        return o;
    }

    static JsonArray a(Object... items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(el(item));
        }
        return a;
    }

    static JsonArray list(Collection<?> items) {
        JsonArray a = new JsonArray();
        if (items != null) {
            for (Object item : items) {
                a.add(el(item));
            }
        }
        return a;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof String) {
            return new JsonPrimitive((String) v);
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Collection) {
            return list((Collection<?>) v);
        }
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                o.add(String.valueOf(e.getKey()), el(e.getValue()));
            }
            return o;
        }
        return GSON.toJsonTree(v);
    }

    /** A member as text: numbers and booleans become their text, null or absent gives null. */
    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return null;
        }
        JsonElement e = o.get(key);
        if (e.isJsonPrimitive()) {
            return e.getAsString();
        }
        return write(e);
    }

    /** Trimmed text, or "" when absent. */
    static String text(JsonObject o, String key) {
        String s = str(o, key);
        return s == null ? "" : s.trim();
    }

    /** An integer member given as a number or as numeric text; def when absent or not a number. */
    static int integer(JsonObject o, String key, int def) {
        String s = str(o, key);
        return toInt(s, def);
    }

    static boolean bool(JsonObject o, String key, boolean def) {
        String s = str(o, key);
        if (s == null) {
            return def;
        }
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    static boolean has(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull();
    }

    /** An array member; a string holding a JSON array (the app sends cart ids that way) is parsed. */
    static JsonArray array(JsonObject o, String key) {
        if (!has(o, key)) {
            return new JsonArray();
        }
        JsonElement e = o.get(key);
        if (e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        if (e.isJsonPrimitive()) {
            String s = e.getAsString().trim();
            if (s.startsWith("[")) {
                try {
                    JsonElement p = parse(s);
                    if (p.isJsonArray()) {
                        return p.getAsJsonArray();
                    }
                } catch (RuntimeException ignored) {
                    // not an array: handled below as a single value
                }
            }
            JsonArray one = new JsonArray();
            if (!s.isEmpty()) {
                one.add(e);
            }
            return one;
        }
        return new JsonArray();
    }

    static JsonObject object(JsonObject o, String key) {
        if (!has(o, key)) {
            return null;
        }
        JsonElement e = o.get(key);
        if (e.isJsonObject()) {
            return e.getAsJsonObject();
        }
        if (e.isJsonPrimitive()) {
            try {
                JsonElement p = parse(e.getAsString());
                return p.isJsonObject() ? p.getAsJsonObject() : null;
            } catch (RuntimeException ex) {
                return null;
            }
        }
        return null;
    }

    static int toInt(String s, int def) {
        if (s == null) {
            return def;
        }
        s = s.trim();
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    static long toLong(String s, long def) {
        if (s == null) {
            return def;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
