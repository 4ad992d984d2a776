// Replacement for SmartRefreshLayout's OnRefreshListener: written from this app's callers.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when the user releases a pull-down far enough at the top of the content, or when
 * autoRefresh fires. The layout stays busy until finishRefresh() is called.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
