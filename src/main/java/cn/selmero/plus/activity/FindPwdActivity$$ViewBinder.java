/*
 * Connects FindPwdActivity's layout views to its fields. bind looks up each view by id and stores
 * it in the matching field. For the back icon, picture-code image, send-code button, next button,
 * cannot-receive-message text and eye icon, it also installs a click listener that passes the
 * tapped view to the shared onViewClicked(View). The remaining inputs and labels are bound without
 * listeners. unbind nulls every field that bind set, so the activity must not use these views
 * after unbinding.
 */
package cn.selmero.plus.activity;

import android.view.View;

import cn.selmero.plus.R;

public class FindPwdActivity$$ViewBinder<T extends cn.selmero.plus.activity.FindPwdActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes the whole bind fail if the id is missing from the layout the activity
    // inflated, so each id here must exist in that layout.
    view = finder.findRequiredView(source, R.id.findpwd_back, "field 'findpwdBack' and method 'onViewClicked'");
    target.findpwdBack = finder.castView(view, R.id.findpwd_back, "field 'findpwdBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Passing the tapped view lets onViewClicked switch on its id, and each of the six
          // listeners calls that same method.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.findpwd_phone, "field 'findpwdPhone'");
    target.findpwdPhone = finder.castView(view, R.id.findpwd_phone, "field 'findpwdPhone'");
    view = finder.findRequiredView(source, R.id.findpwd_imgyzm, "field 'findpwdImgyzm'");
    target.findpwdImgyzm = finder.castView(view, R.id.findpwd_imgyzm, "field 'findpwdImgyzm'");
    // A tap on the picture-code image reaches onViewClicked, which fetches a fresh token and
    // picture.
    view = finder.findRequiredView(source, R.id.findpwd_getimgyzm, "field 'findpwdGetimgyzm' and method 'onViewClicked'");
    target.findpwdGetimgyzm = finder.castView(view, R.id.findpwd_getimgyzm, "field 'findpwdGetimgyzm'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.findpwd_yzm, "field 'findpwdYzm'");
    target.findpwdYzm = finder.castView(view, R.id.findpwd_yzm, "field 'findpwdYzm'");
    // The activity's countdown also toggles this button's clickability, but the listener itself
    // stays attached the whole time.
    view = finder.findRequiredView(source, R.id.findpwd_getyzm, "field 'findpwdGetyzm' and method 'onViewClicked'");
    target.findpwdGetyzm = finder.castView(view, R.id.findpwd_getyzm, "field 'findpwdGetyzm'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.findpwd_next, "field 'findpwdNext' and method 'onViewClicked'");
    target.findpwdNext = finder.castView(view, R.id.findpwd_next, "field 'findpwdNext'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.findpwd_cantsavemsg, "field 'findpwdCantsavemsg' and method 'onViewClicked'");
    target.findpwdCantsavemsg = finder.castView(view, R.id.findpwd_cantsavemsg, "field 'findpwdCantsavemsg'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.findpwd_pwd, "field 'findpwdPwd'");
    target.findpwdPwd = finder.castView(view, R.id.findpwd_pwd, "field 'findpwdPwd'");
    view = finder.findRequiredView(source, R.id.findpwd_yanjing, "field 'findpwdYanjing' and method 'onViewClicked'");
    target.findpwdYanjing = finder.castView(view, R.id.findpwd_yanjing, "field 'findpwdYanjing'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The id phone is bound to the field named phonet; the quoted text is used only in the failure
    // message.
    view = finder.findRequiredView(source, R.id.phone, "field 'phonet'");
    target.phonet = finder.castView(view, R.id.phone, "field 'phonet'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // line is stored as a plain View, so no cast is needed.
    target.line = view;
  }

  /**
   * Clears the same fourteen fields that bind assigned, while the click listeners stay on the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.findpwdBack = null;
    target.findpwdPhone = null;
    target.findpwdImgyzm = null;
    target.findpwdGetimgyzm = null;
    target.findpwdYzm = null;
    target.findpwdGetyzm = null;
    target.findpwdNext = null;
    target.findpwdCantsavemsg = null;
    target.findpwdPwd = null;
    target.findpwdYanjing = null;
    target.phonet = null;
    target.tv = null;
    target.ll = null;
    target.line = null;
  }
}
