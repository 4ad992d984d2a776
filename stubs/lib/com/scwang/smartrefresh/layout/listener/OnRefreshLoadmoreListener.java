// Replacement for SmartRefreshLayout's OnRefreshLoadmoreListener: written from this app's callers.
package com.scwang.smartrefresh.layout.listener;

/**
 * One object for both callbacks, registered with setOnRefreshLoadmoreListener.
 */
public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
