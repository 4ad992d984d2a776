/*
 * Binds PasswordActivity's views. The back arrow, the three text fields and the confirm frame are
 * found by id in the source and stored in the target's fields. The back arrow and the confirm
 * frame both pass the clicked view to target.onClick, which tells them apart by id. unbind sets
 * all five fields to null.
 */
package cn.selmero.plus.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class PasswordActivity$$ViewBinder<T extends PasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // When the id is missing from the layout, this description appears in the lookup error.
    view = finder.findRequiredView(source, R.id.password_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.password_back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.password_edit1, "field 'mEt1'");
    target.mEt1 = finder.castView(view, R.id.password_edit1, "field 'mEt1'");
    view = finder.findRequiredView(source, R.id.password_edit2, "field 'mEt2'");
    target.mEt2 = finder.castView(view, R.id.password_edit2, "field 'mEt2'");
    view = finder.findRequiredView(source, R.id.password_edit3, "field 'mEt3'");
    target.mEt3 = finder.castView(view, R.id.password_edit3, "field 'mEt3'");
    // The confirm control is a FrameLayout rather than a button; any view can take a click
    // listener.
    view = finder.findRequiredView(source, R.id.password_frame, "field 'mBtn' and method 'onClick'");
    target.mBtn = finder.castView(view, R.id.password_frame, "field 'mBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the references so the target keeps no views after unbinding; the click listeners set on
   * the views are not removed here.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mEt1 = null;
    target.mEt2 = null;
    target.mEt3 = null;
    target.mBtn = null;
  }
}
