/*
 * Attaches the views of a SelectCity3Activity to its fields and forwards taps on four of them to
 * its onViewClicked. bind resolves each id in source through the Finder and casts the result into
 * the target field. back, qingxuanze, wancheng and quanguo each get a DebouncingOnClickListener
 * that passes the tapped view on. unbind clears the same six fields, so they should only be read
 * after bind and before unbind.
 */
package cn.selmero.plus.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class SelectCity3Activity$$ViewBinder<T extends cn.selmero.plus.activity.SelectCity3Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // view is reassigned for every id, so each listener is attached right after its own lookup.
    View view;
    // The text passed here names the field in the error the Finder raises when the layout lacks
    // this id, so a layout without it fails during bind.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // linear and recyler are fields only and take no clicks.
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
    // Clearing these fields stops the activity from keeping the view tree alive after unbinding.
    target.back = null;
    target.linear = null;
    target.qingxuanze = null;
    target.recyler = null;
    target.wancheng = null;
    target.quanguo = null;
  }
}
