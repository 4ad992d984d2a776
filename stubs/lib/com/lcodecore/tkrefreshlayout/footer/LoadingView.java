// Replacement for TwinklingRefreshLayout's LoadingView: written from this app's callers.
package com.lcodecore.tkrefreshlayout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Bottom view of a TwinklingRefreshLayout: a spinner centred in the band a pull-up opens.
 */
public class LoadingView extends FrameLayout {

    public LoadingView(Context context) {
        super(context);
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        bar.setIndeterminate(true);
        addView(bar, new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
