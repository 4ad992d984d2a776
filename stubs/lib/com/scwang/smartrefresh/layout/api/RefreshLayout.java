// Replacement for SmartRefreshLayout's RefreshLayout: written from this app's callers.
package com.scwang.smartrefresh.layout.api;

/**
 * The type under which the refresh layout hands itself to its listeners. The app's listeners
 * receive it but call nothing on it; they work on their own SmartRefreshLayout field instead.
 */
public interface RefreshLayout {
}
