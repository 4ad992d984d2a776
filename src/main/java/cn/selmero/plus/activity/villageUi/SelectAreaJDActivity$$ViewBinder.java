/*
 * Wires SelectAreaJDActivity's views to the layout through ButterKnife. bind looks up each view by
 * id, stores it in the matching activity field, and sends clicks on back, qingxuanze, wancheng and
 * quanguo to onViewClicked. unbind sets the same six fields back to null. bind must run after the
 * activity's content view is set.
 */
package cn.selmero.plus.activity.villageUi;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class SelectAreaJDActivity$$ViewBinder<T extends SelectAreaJDActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the inflated layout. The description
    // string only goes into that error message.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // dispatched, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The linear and recyler views are bound without a click listener. Their clicks are handled
    // elsewhere, through child views and the adapter.
    view = finder.findRequiredView(source, R.id.linear, "field 'linear'");
    target.linear = finder.castView(view, R.id.linear, "field 'linear'");
    view = finder.findRequiredView(source, R.id.qingxuanze, "field 'qingxuanze' and method 'onViewClicked'");
    target.qingxuanze = finder.castView(view, R.id.qingxuanze, "field 'qingxuanze'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyler, "field 'recyler'");
    target.recyler = finder.castView(view, R.id.recyler, "field 'recyler'");
    view = finder.findRequiredView(source, R.id.wancheng, "field 'wancheng' and method 'onViewClicked'");
    target.wancheng = finder.castView(view, R.id.wancheng, "field 'wancheng'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.quanguo, "field 'quanguo' and method 'onViewClicked'");
    target.quanguo = finder.castView(view, R.id.quanguo, "field 'quanguo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to the views
    // themselves.
    target.back = null;
    target.linear = null;
    target.qingxuanze = null;
    target.recyler = null;
    target.wancheng = null;
    target.quanguo = null;
  }
}
