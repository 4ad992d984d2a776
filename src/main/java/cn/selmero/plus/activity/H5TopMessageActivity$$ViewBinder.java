/*
 * Attaches the message screen's back button, web view, title text and root layout to
 * H5TopMessageActivity and sends back-button clicks to its onClick. Every lookup is required, so
 * bind fails if any of the four ids is missing from the layout. unbind nulls the same four fields,
 * so code running after unbind must not use them.
 */
package cn.selmero.plus.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class H5TopMessageActivity$$ViewBinder<T extends cn.selmero.plus.activity.H5TopMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error thrown for a missing view.
    view = finder.findRequiredView(source, R.id.top_message_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.top_message_back, "field 'mBack'");
    // The debouncing listener drops taps that come before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.top_message_webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.top_message_webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // The root layout of the screen is bound as well, under its own id.
    view = finder.findRequiredView(source, R.id.activity_h5_top_message, "field 'mActivityH5TopMessage'");
    target.mActivityH5TopMessage = finder.castView(view, R.id.activity_h5_top_message, "field 'mActivityH5TopMessage'");
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.webview = null;
    target.mTvTitle = null;
    target.mActivityH5TopMessage = null;
  }
}
