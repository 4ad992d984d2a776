// Replacement for OkGo 2.x's StringCallback: written from this app's callers, runs on OkHttp 3.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Receives a request's answer as text. Every method runs on the main thread. After a network
 * answer exactly one of onSuccess / onError runs, followed by onAfter. A cancelled request gets
 * no calls.
 */
public abstract class StringCallback {

    /**
     * The body of an answer. As in OkGo 2.x this includes 4xx answers other than 404, so callers
     * can read error bodies such as an expired-login reply. response.body() can still be read.
     */
    public abstract void onSuccess(String s, Call call, Response response);

    /** The stored body, before the network request, when a cache mode says so and one exists. */
    public void onCacheSuccess(String s, Call call) {
    }

    /**
     * The request failed: response is null when no answer arrived (no network, timeout), and is
     * the answer (body still readable) for 404 and 5xx.
     */
    public void onError(Call call, Response response, Exception e) {
    }

    /** No body text could be had: the network failed or the body could not be read. Runs before onError. */
    public void parseError(Call call, Exception e) {
    }

    /** Runs last: s is the body after onSuccess (e null), or null after onError (e set). */
    public void onAfter(String s, Exception e) {
    }
}
