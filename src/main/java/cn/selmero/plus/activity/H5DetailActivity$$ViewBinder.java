/*
 * Attaches the news-detail screen's back button, web view and title to H5DetailActivity and sends
 * back-button clicks to its onClick. All three lookups are required, so bind fails if the layout
 * lacks any id, and unbind sets the fields back to null.
 */
package cn.selmero.plus.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class H5DetailActivity$$ViewBinder<T extends cn.selmero.plus.activity.H5DetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field and method only for the missing-view error message.
    view = finder.findRequiredView(source, R.id.h5_detail_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.h5_detail_back, "field 'mBack'");
    // Taps that arrive before the first one has been handled are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.h5_detail_webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.h5_detail_webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.h5_detail_title, "field 'title'");
    target.title = finder.castView(view, R.id.h5_detail_title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.webview = null;
    target.title = null;
  }
}
