// Replacement for OkGo 2.x's PutRequest: written from this app's callers, runs on OkHttp 3.
package com.lzy.okgo.request;

import okhttp3.Request;

/**
 * A PUT request with the body set by upJson/upMedia; OkGo.put(url) makes one.
 */
public class PutRequest extends BaseBodyRequest<PutRequest> {

    public PutRequest(String url) {
        super(url);
    }

    @Override
    protected void applyMethod(Request.Builder builder) {
        builder.put(requestBody());
    }
}
