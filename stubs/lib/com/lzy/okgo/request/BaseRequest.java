// Replacement for OkGo 2.x's BaseRequest: written from this app's callers, runs on OkHttp 3.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One request to one URL. The chained setters return the concrete request type R. execute runs
 * the request on OkHttp's threads and calls the callback on the main thread.
 */
public abstract class BaseRequest<R extends BaseRequest> {

    protected final String url;
    private Object tag;
    private String cacheKey;
    private CacheMode cacheMode = CacheMode.NO_CACHE;

    protected BaseRequest(String url) {
        this.url = url;
    }

    /** Groups the request under tag, so OkGo.getInstance().cancelTag(tag) can cancel it. */
    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** The name the response cache stores this request's body under; the URL if not set. */
    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode == null ? CacheMode.NO_CACHE : cacheMode;
        return (R) this;
    }

    /** Sets the method (and body) of the request on the builder. */
    protected abstract void applyMethod(Request.Builder builder);

    /**
     * Sends the request. The common headers are taken as they are now. With
     * FIRST_CACHE_THEN_REQUEST a stored body goes to onCacheSuccess before the network answer.
     * An answer of 404 or 5xx goes to onError; any other answer goes to onSuccess (as in OkGo 2.x,
     * so a 401 body reaches the callers' expired-login check).
     */
    public void execute(final StringCallback callback) {
        Request.Builder builder = new Request.Builder().url(url);
        if (tag != null) {
            builder.tag(tag);
        }
        builder.header("User-Agent", HttpHeaders.getUserAgent());
        HttpHeaders common = OkGo.getInstance().getCommonHeaders();
        for (String name : common.getNames()) {
            String value = common.get(name);
            if (value != null) {
                builder.header(name, value);
            }
        }
        applyMethod(builder);
        final Call call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());

        final boolean cached = cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST;
        final String key = cacheKey != null ? cacheKey : url;
        if (cached) {
            final String stored = ResponseCache.read(key);
            if (stored != null) {
                deliver(call, new Runnable() {
                    @Override
                    public void run() {
                        callback.onCacheSuccess(stored, call);
                    }
                });
            }
        }

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (!c.isCanceled()) {
                    deliverFailure(call, null, e, true, callback);
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                final String body;
                ResponseBody raw = response.body();
                try {
                    body = raw == null ? "" : raw.string();
                } catch (IOException e) {
                    if (!c.isCanceled()) {
                        deliverFailure(call, response, e, true, callback);
                    }
                    return;
                } finally {
                    if (raw != null) {
                        raw.close();
                    }
                }
                // The body was read here, so a fresh copy is put back for callers that read it.
                final Response readable = response.newBuilder()
                        .body(ResponseBody.create(raw == null ? null : raw.contentType(), body))
                        .build();
                int code = response.code();
                if (code == 404 || code >= 500) {
                    deliverFailure(call, readable,
                            new IOException("HTTP " + code + " " + response.message()), false, callback);
                    return;
                }
                if (cached && response.isSuccessful()) {
                    ResponseCache.write(key, body);
                }
                deliver(call, new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(body, call, readable);
                        callback.onAfter(body, null);
                    }
                });
            }
        });
    }

    private static void deliverFailure(final Call call, final Response response, final Exception e,
                                       final boolean noBody, final StringCallback callback) {
        deliver(call, new Runnable() {
            @Override
            public void run() {
                if (noBody) {
                    callback.parseError(call, e);
                }
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }

    /** Runs the calls on the main thread unless the request has been cancelled by then. */
    private static void deliver(final Call call, final Runnable calls) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    calls.run();
                }
            }
        });
    }
}
