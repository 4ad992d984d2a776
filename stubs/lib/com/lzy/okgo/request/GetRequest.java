// Replacement for OkGo 2.x's GetRequest: written from this app's callers, runs on OkHttp 3.
package com.lzy.okgo.request;

import okhttp3.Request;

/**
 * A GET request; OkGo.get(url) makes one.
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected void applyMethod(Request.Builder builder) {
        builder.get();
    }
}
