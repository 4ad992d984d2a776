// Replacement for OkGo 2.x's BaseBodyRequest: written from this app's callers, runs on OkHttp 3.
package com.lzy.okgo.request;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A request that sends a body: JSON from upJson, raw bytes from upMedia, or else an empty form.
 * The last up... call wins.
 */
public abstract class BaseBodyRequest<R extends BaseBodyRequest> extends BaseRequest<R> {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");

    private RequestBody body;

    protected BaseBodyRequest(String url) {
        super(url);
    }

    /** Sends the text as the body, typed application/json. */
    @SuppressWarnings("unchecked")
    public R upJson(String json) {
        body = RequestBody.create(MEDIA_TYPE_JSON, json);
        return (R) this;
    }

    public R upJson(JSONObject json) {
        return upJson(json.toString());
    }

    public R upJson(JSONArray json) {
        return upJson(json.toString());
    }

    /** Sends the bytes as the body, typed with the given media type (e.g. "application/zip"). */
    @SuppressWarnings("unchecked")
    public R upMedia(byte[] data, String mediaType) {
        body = RequestBody.create(MediaType.parse(mediaType), data);
        return (R) this;
    }

    /** The body given by upJson/upMedia, or an empty form when none was. */
    protected RequestBody requestBody() {
        return body != null ? body : new FormBody.Builder().build();
    }
}
