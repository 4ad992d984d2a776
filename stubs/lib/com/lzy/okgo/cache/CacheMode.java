// Replacement for OkGo 2.x's CacheMode: written from this app's callers, runs on OkHttp 3.
package com.lzy.okgo.cache;

/**
 * How a request uses the response cache. The cache holds the body of the last successful (2xx)
 * answer under the request's cache key.
 */
public enum CacheMode {

    /** No cache: the request goes to the network only and nothing is stored. Default. */
    NO_CACHE,

    /**
     * A stored body, if any, is handed to onCacheSuccess first; then the request goes to the
     * network as usual and a successful answer replaces the stored body.
     */
    FIRST_CACHE_THEN_REQUEST
}
