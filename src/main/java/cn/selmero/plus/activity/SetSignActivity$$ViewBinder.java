/*
 * Links SetSignActivity's layout to its fields: bind finds each required view and casts it into
 * its field. It gives the two tappable views a debounced listener that calls onClick, and unbind
 * sets all three fields back to null.
 */
package cn.selmero.plus.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

/**
 * Fills the back arrow, the save label and the slogan field. Back and save route to onClick.
 */
public class SetSignActivity$$ViewBinder<T extends cn.selmero.plus.activity.SetSignActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.set_sign_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.set_sign_back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The save label is a TextView. Its click reaches the same onClick as back, which picks save
    // by the view id.
    view = finder.findRequiredView(source, R.id.set_sign_save, "field 'mSave' and method 'onClick'");
    target.mSave = finder.castView(view, R.id.set_sign_save, "field 'mSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No listener here; the activity prefills this field from the sign extra and reads its text
    // only when save is tapped.
    view = finder.findRequiredView(source, R.id.set_sign_edit, "field 'mEdit'");
    target.mEdit = finder.castView(view, R.id.set_sign_edit, "field 'mEdit'");
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mSave = null;
    target.mEdit = null;
  }
}
