// Replacement backend: a stand-in for the app's servers, written from the app's callers.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.Model.User;

/**
 * One request as the handlers see it: method, path, query, path parameters, headers, body, the
 * shared state, and the signed-in user.
 */
final class Req {
    final String method;
    /** Decoded path, e.g. /village/landmark/moment/12/liker. */
    final String path;
    final Map<String, String> query;
    /** Header names in lower case. */
    final Map<String, String> headers;
    final byte[] body;
    final State state;
    /** http://host:port of this server as the client addressed it. */
    final String base;
    final Map<String, String> params = new LinkedHashMap<String, String>();

    private JsonElement json;

    Req(String method, String path, String rawQuery, Map<String, String> headers, byte[] body, State state, String base) {
        this.method = method;
        this.path = path;
        this.query = parseQuery(rawQuery);
        this.headers = headers;
        this.body = body == null ? new byte[0] : body;
        this.state = state;
        this.base = base;
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(decode(k), decode(v));
        }
        return q;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** Query value, trimmed; "" when absent. */
    String q(String name) {
        String v = query.get(name);
        return v == null ? "" : v.trim();
    }

    /** Integer query value; def when absent, empty or not a number. */
    int qInt(String name, int def) {
        return J.toInt(query.get(name), def);
    }

    String param(String name) {
        return params.get(name);
    }

    int paramInt(String name) {
        int v = J.toInt(params.get(name), Integer.MIN_VALUE);
        if (v == Integer.MIN_VALUE) {
            throw ApiError.notFound("不存在");
        }
        return v;
    }

    String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as JSON (an empty body is null). */
    JsonElement jsonElement() {
        if (json == null) {
            String t = text().trim();
            if (t.isEmpty()) {
                return null;
            }
            try {
                json = J.parse(t);
            } catch (RuntimeException e) {
                throw ApiError.bad("请求格式错误");
            }
        }
        return json;
    }

    /** The body as a JSON object; an empty body gives an empty object. */
    JsonObject json() {
        JsonElement e = jsonElement();
        if (e == null || e.isJsonNull()) {
            return new JsonObject();
        }
        if (!e.isJsonObject()) {
            throw ApiError.bad("请求格式错误");
        }
        return e.getAsJsonObject();
    }

    /** The signed-in user, or null when the request carries no valid session. */
    User user() {
        return Auth.user(this);
    }

    /** The signed-in user; refuses the request with 401 when there is none. */
    User login() {
        return Auth.require(this);
    }

    /** Absolute URL of a path on this server ("/img/..." gives "http://host:port/img/..."). */
    String url(String pathOnServer) {
        if (pathOnServer == null || pathOnServer.isEmpty()) {
            return pathOnServer;
        }
        if (pathOnServer.startsWith("http://") || pathOnServer.startsWith("https://")) {
            return pathOnServer;
        }
        return base + (pathOnServer.startsWith("/") ? "" : "/") + pathOnServer;
    }
}
