/*
 * Runs when MyMessageActivity calls ButterKnife.bind: each view id is looked up in source, cast to
 * its field's type and stored on the activity, and unbind later drops the same six references.
 */
package cn.selmero.plus.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

/**
 * Fills the six views. The back arrow, the slogan row and the save button route to onClick.
 */
public class MyMessageActivity$$ViewBinder<T extends cn.selmero.plus.activity.MyMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming this field and method when the id is not in the
    // layout, so a removed view crashes at bind time instead of at first use.
    view = finder.findRequiredView(source, R.id.my_message_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.my_message_back, "field 'mBack'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_message_avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.my_message_avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.my_message_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.my_message_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.my_message_sign_rl, "field 'mSignRl' and method 'onClick'");
    target.mSignRl = finder.castView(view, R.id.my_message_sign_rl, "field 'mSignRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_message_sign, "field 'mSign'");
    target.mSign = finder.castView(view, R.id.my_message_sign, "field 'mSign'");
    view = finder.findRequiredView(source, R.id.my_message_save, "field 'mSave' and method 'onClick'");
    target.mSave = finder.castView(view, R.id.my_message_save, "field 'mSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls all six fields so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mAvatar = null;
    target.mName = null;
    target.mSignRl = null;
    target.mSign = null;
    target.mSave = null;
  }
}
