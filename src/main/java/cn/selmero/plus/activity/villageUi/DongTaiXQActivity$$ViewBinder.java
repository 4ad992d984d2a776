/*
 * Connects DongTaiXQActivity to its layout: bind looks up the back button, the list, the reply
 * text field, the send button and the reply bar by id, and stores each in the activity's fields.
 * The back button and the send button share the single onViewClicked(View) handler, which tells
 * them apart by view id; unbind clears all five fields.
 */
package cn.selmero.plus.activity.villageUi;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class DongTaiXQActivity$$ViewBinder<T extends DongTaiXQActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyler, "field 'recyler'");
    target.recyler = finder.castView(view, R.id.recyler, "field 'recyler'");
    view = finder.findRequiredView(source, R.id.huifuedt, "field 'huifuedt'");
    target.huifuedt = finder.castView(view, R.id.huifuedt, "field 'huifuedt'");
    // The clicked view is passed through as p0 so onViewClicked can switch on its id; each
    // listener debounces repeated taps.
    view = finder.findRequiredView(source, R.id.pinglun, "field 'pinglun' and method 'onViewClicked'");
    target.pinglun = finder.castView(view, R.id.pinglun, "field 'pinglun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.huifufl, "field 'huifufl'");
    target.huifufl = finder.castView(view, R.id.huifufl, "field 'huifufl'");
  }

  /**
   * Nulling the fields drops the activity's references to the views once unbinding happens.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.recyler = null;
    target.huifuedt = null;
    target.pinglun = null;
    target.huifufl = null;
  }
}
