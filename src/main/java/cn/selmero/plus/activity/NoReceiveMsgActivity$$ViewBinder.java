/*
 * Called through ButterKnife.bind on NoReceiveMsgActivity: looks up the back arrow by id in
 * source, stores it in mBack and sends its clicks, debounced, to the activity's onClick; unbind
 * clears mBack so the activity stops holding the view.
 */
package cn.selmero.plus.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

/**
 * Fills the back arrow, which routes to onClick.
 */
public class NoReceiveMsgActivity$$ViewBinder<T extends cn.selmero.plus.activity.NoReceiveMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout without this id fails here at bind time.
    view = finder.findRequiredView(source, R.id.no_receive_msg_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.no_receive_msg_back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mBack = null;
  }
}
