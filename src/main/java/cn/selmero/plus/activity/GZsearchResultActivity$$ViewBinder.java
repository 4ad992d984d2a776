/*
 * Binds GZsearchResultActivity's back, recyler, kongceng and refresh fields to the views with
 * those ids under source, and makes a click on back call onViewClicked; unbind nulls the same four
 * fields.
 */
package cn.selmero.plus.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GZsearchResultActivity$$ViewBinder<T extends GZsearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so a layout
    // change shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops clicks that arrive in quick succession, so a burst of taps
    // triggers one back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.recyler, "field 'recyler'");
    target.recyler = finder.castView(view, R.id.recyler, "field 'recyler'");
    view = finder.findRequiredView(source, R.id.kongceng, "field 'kongceng'");
    target.kongceng = finder.castView(view, R.id.kongceng, "field 'kongceng'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.recyler = null;
    target.kongceng = null;
    target.refresh = null;
  }
}
