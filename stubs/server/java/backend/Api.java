// Replacement backend: a stand-in for the app's servers, written from the app's callers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The answer envelope every JSON call uses:
 * {"status_code":200,"inner_code":0,"ok":true,"descr":"...","result":...,"pagination":{...},"context":{}}
 * written as compact JSON. Errors carry ok:false, the error's status_code and a Chinese descr.
 * Every envelope goes out with HTTP 200: the app reads ok/descr (and a 401 in the body) only in its
 * OkGo onSuccess callbacks, while its onError callbacks only log.
 */
final class Api {
    static final String OK_DESCR = "成功";

    private Api() {
    }

    static JsonObject envelope(int status, int inner, boolean ok, String descr, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("status_code", status);
        o.addProperty("inner_code", inner);
        o.addProperty("ok", ok);
        o.addProperty("descr", descr);
        if (result != null) {
            o.add("result", result);
        }
        o.add("context", new JsonObject());
        return o;
    }

    static Reply send(JsonObject envelope) {
        return Reply.json(200, J.write(envelope));
    }

    static Reply ok(Object result) {
        return send(envelope(200, 0, true, OK_DESCR, result == null ? null : J.el(result)));
    }

    static Reply ok(Object result, String descr) {
        return send(envelope(200, 0, true, descr, result == null ? null : J.el(result)));
    }

    static Reply error(int status, int inner, String descr) {
        return send(envelope(status, inner, false, descr, null));
    }

    static Reply error(ApiError e) {
        return error(e.status, e.inner, e.descr);
    }

    /** Page p (1-based; below 1 counts as 1) of all items, with pagination {index,total,capacity}. */
    static Reply page(List<? extends JsonElement> all, int p, int capacity) {
        int index = Math.max(1, p);
        int cap = capacity > 0 ? capacity : 10;
        JsonObject env = envelope(200, 0, true, OK_DESCR, slice(all, index, cap));
        env.add("pagination", J.o("index", index, "total", all.size(), "capacity", cap));
        return send(env);
    }

    /** Page of all items, with the other pagination shape {page,limit,rows}. */
    static Reply rows(List<? extends JsonElement> all, int page, int limit) {
        int index = Math.max(1, page);
        int lim = limit > 0 ? limit : 10;
        JsonObject env = envelope(200, 0, true, OK_DESCR, slice(all, index, lim));
        env.add("pagination", J.o("page", index, "limit", lim, "rows", all.size()));
        return send(env);
    }

    static JsonArray slice(List<? extends JsonElement> all, int index, int size) {
        JsonArray a = new JsonArray();
        int from = (index - 1) * size;
        for (int i = from; i < all.size() && i < from + size; i++) {
            a.add(all.get(i));
        }
        return a;
    }
}
