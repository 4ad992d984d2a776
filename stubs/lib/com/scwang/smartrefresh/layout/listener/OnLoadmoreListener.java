// Replacement for SmartRefreshLayout's OnLoadmoreListener: written from this app's callers.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when the user pulls up at the end of the content, or when the content is scrolled to its
 * end while auto load-more is on. The layout stays busy until finishLoadmore() is called.
 */
public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
