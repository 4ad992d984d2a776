// Replacement for TwinklingRefreshLayout's RefreshListenerAdapter: written from this app's callers.
package com.lcodecore.tkrefreshlayout;

/**
 * Callbacks of a TwinklingRefreshLayout. Override the ones needed; the layout stays busy until
 * finishRefreshing() or finishLoadmore() is called.
 */
public abstract class RefreshListenerAdapter {

    /** Called when a pull-down at the top of the content is released far enough. */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /**
     * Called when a pull-up at the end of the content is released far enough, or when the content
     * is scrolled to its end while auto load-more is on.
     */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
