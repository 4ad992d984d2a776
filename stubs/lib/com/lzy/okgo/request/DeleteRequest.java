// Replacement for OkGo 2.x's DeleteRequest: written from this app's callers, runs on OkHttp 3.
package com.lzy.okgo.request;

import okhttp3.Request;

/**
 * A DELETE request without a body; OkGo.delete(url) makes one.
 */
public class DeleteRequest extends BaseRequest<DeleteRequest> {

    public DeleteRequest(String url) {
        super(url);
    }

    @Override
    protected void applyMethod(Request.Builder builder) {
        builder.delete();
    }
}
