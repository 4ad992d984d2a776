/*
 * Connects the phone-login activity to its layout. bind looks up each of nine views in the given
 * source through the ButterKnife Finder and casts each into the matching field of the target. It
 * also attaches a debouncing click listener to four of them (the captcha image, the SMS-code
 * button, the login button and the switch text), and each listener forwards the click to
 * target.onViewClicked. unbind clears the same nine fields so the activity stops holding the
 * views. bind must run before any of these fields are read.
 */
package cn.selmero.plus.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

/**
 * The type bound T lets one binder serve LoginByPhoneActivity and any subclass of it, because
 * every field it writes is declared on that class.
 */
public class LoginByPhoneActivity$$ViewBinder<T extends LoginByPhoneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception when an id is missing from the source, so the layout must
   * contain all nine ids. The string argument only names the field or method in that error
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_back, "field 'loginBack'");
    target.loginBack = finder.castView(view, R.id.login_back, "field 'loginBack'");
    view = finder.findRequiredView(source, R.id.login_phone, "field 'loginPhone'");
    target.loginPhone = finder.castView(view, R.id.login_phone, "field 'loginPhone'");
    view = finder.findRequiredView(source, R.id.login_imgyzm, "field 'loginImgyzm'");
    target.loginImgyzm = finder.castView(view, R.id.login_imgyzm, "field 'loginImgyzm'");
    view = finder.findRequiredView(source, R.id.login_getimgyzm, "field 'loginGetimgyzm' and method 'onViewClicked'");
    target.loginGetimgyzm = finder.castView(view, R.id.login_getimgyzm, "field 'loginGetimgyzm'");
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so a quick double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_yzm, "field 'loginYzm'");
    target.loginYzm = finder.castView(view, R.id.login_yzm, "field 'loginYzm'");
    view = finder.findRequiredView(source, R.id.login_getyzm, "field 'loginGetyzm' and method 'onViewClicked'");
    target.loginGetyzm = finder.castView(view, R.id.login_getyzm, "field 'loginGetyzm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_phone_ll, "field 'loginPhoneLl'");
    target.loginPhoneLl = finder.castView(view, R.id.login_phone_ll, "field 'loginPhoneLl'");
    view = finder.findRequiredView(source, R.id.login_phone_login, "field 'loginPhoneLogin' and method 'onViewClicked'");
    target.loginPhoneLogin = finder.castView(view, R.id.login_phone_login, "field 'loginPhoneLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_qiehuan, "field 'loginQiehuan' and method 'onViewClicked'");
    target.loginQiehuan = finder.castView(view, R.id.login_qiehuan, "field 'loginQiehuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind sets to null exactly the fields that bind filled. Click listeners stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.loginBack = null;
    target.loginPhone = null;
    target.loginImgyzm = null;
    target.loginGetimgyzm = null;
    target.loginYzm = null;
    target.loginGetyzm = null;
    target.loginPhoneLl = null;
    target.loginPhoneLogin = null;
    target.loginQiehuan = null;
  }
}
