/*
 * Wires ChangeChengWeiActivity's views to their fields. bind looks up each required view by
 * resource id, casts it into the activity's field, and sends clicks on the close icon and the
 * confirm button to the activity's onViewClicked. unbind clears the same five fields.
 */
package cn.selmero.plus.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class ChangeChengWeiActivity$$ViewBinder<T extends cn.selmero.plus.activity.ChangeChengWeiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes this description when the id is missing
    // from the inflated layout, so a renamed id shows up at bind time rather than as a null field
    // later.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = (ImageView) finder.castView(view, R.id.iv_close, "field 'mIvClose'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_to_me, "field 'mEdtToMe'");
    target.mEdtToMe = (EditText) finder.castView(view, R.id.edt_to_me, "field 'mEdtToMe'");
    view = finder.findRequiredView(source, R.id.edt_to_him, "field 'mEdtToHim'");
    target.mEdtToHim = (EditText) finder.castView(view, R.id.edt_to_him, "field 'mEdtToHim'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = (Button) finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = (RelativeLayout) finder.castView(view, R.id.content, "field 'mContent'");
  }

  /**
   * Nulling every bound field means the activity no longer holds its views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.mIvClose = null;
    target.mEdtToMe = null;
    target.mEdtToHim = null;
    target.mBtnConfirm = null;
    target.mContent = null;
  }
}
