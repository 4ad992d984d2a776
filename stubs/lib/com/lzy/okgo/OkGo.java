// Replacement for OkGo 2.x's OkGo entry point: written from this app's callers, runs on OkHttp 3.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient every request runs on and the common headers every request carries
 * (the login screens put the session header X-Auth-Cookies here). Requests start from the static
 * get/post/put/delete builders and run with execute(StringCallback).
 */
public class OkGo {

    /** OkGo 2.x waited up to a minute for connect, read and write. */
    private static final long DEFAULT_TIMEOUT_MS = 60000;

    private static OkGo instance;
    private static Context context;

    private final OkHttpClient okHttpClient;
    private final HttpHeaders commonHeaders = new HttpHeaders();

    private OkGo() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Called once from the application's onCreate. The context is used for the response cache
     * (requests with a cache mode); requests without one work before init too.
     */
    public static void init(Application app) {
        context = app;
        getInstance();
    }

    /** The application given to init, or null before init. */
    public static Context getContext() {
        return context;
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static PutRequest put(String url) {
        return new PutRequest(url);
    }

    public static DeleteRequest delete(String url) {
        return new DeleteRequest(url);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Adds the given headers to those sent with every later request. A name already present is
     * replaced, so putting "" under a name sends it empty from then on.
     */
    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    /** The live common headers; clear() on it drops them all. */
    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    /**
     * Cancels every queued or running request made with tag(tag). Their callbacks are not called,
     * including any already waiting on the main thread.
     */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        Dispatcher dispatcher = okHttpClient.dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
