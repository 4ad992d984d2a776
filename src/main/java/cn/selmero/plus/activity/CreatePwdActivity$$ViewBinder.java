/*
 * Connects the password-creation screen's back icon, two password fields and submit button to
 * CreatePwdActivity, and sends clicks on the back icon and the button to onViewClicked. unbind,
 * reached through ButterKnife.unbind in the activity's onDestroy, clears those four fields.
 */
package cn.selmero.plus.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class CreatePwdActivity$$ViewBinder<T extends CreatePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails here with an error that quotes the field and method names.
    view = finder.findRequiredView(source, R.id.create_pwd_back, "field 'createPwdBack' and method 'onViewClicked'");
    target.createPwdBack = finder.castView(view, R.id.create_pwd_back, "field 'createPwdBack'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The two password fields get no listener here; their text changes are watched in
    // initPhoneEdtListener.
    view = finder.findRequiredView(source, R.id.create_pwd_pwd, "field 'createPwdPwd'");
    target.createPwdPwd = finder.castView(view, R.id.create_pwd_pwd, "field 'createPwdPwd'");
    view = finder.findRequiredView(source, R.id.create_pwd_repwd, "field 'createPwdRepwd'");
    target.createPwdRepwd = finder.castView(view, R.id.create_pwd_repwd, "field 'createPwdRepwd'");
    view = finder.findRequiredView(source, R.id.create_pwd_btn, "field 'createPwdBtn' and method 'onViewClicked'");
    target.createPwdBtn = finder.castView(view, R.id.create_pwd_btn, "field 'createPwdBtn'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.createPwdBack = null;
    target.createPwdPwd = null;
    target.createPwdRepwd = null;
    target.createPwdBtn = null;
  }
}
