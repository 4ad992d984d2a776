// Replacement for ConvenientBanner's Holder: written from this app's callers.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Builds and fills one banner page. The banner makes a new holder for every page it shows, calls
 * createView once, then UpdateUI with the page's position in the data list and its item.
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
