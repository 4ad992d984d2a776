// Replacement for OkGo 2.x's PostRequest: written from this app's callers, runs on OkHttp 3.
package com.lzy.okgo.request;

import okhttp3.Request;

/**
 * A POST request with the body set by upJson/upMedia; OkGo.post(url) makes one.
 */
public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected void applyMethod(Request.Builder builder) {
        builder.post(requestBody());
    }
}
