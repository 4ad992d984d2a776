/*
 * Attaches SetActivity's nine annotated fields to views from its layout and routes clicks on seven
 * of them to the single target.onClick(View). The clicked view is passed along, so the activity
 * can switch on its id. bind fails with the description text if any id is missing, and unbind
 * nulls all nine fields.
 */
package cn.selmero.plus.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class SetActivity$$ViewBinder<T extends SetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.set_image_back, "field 'backArrow' and method 'onClick'");
    target.backArrow = (ImageView) finder.castView(view, R.id.set_image_back, "field 'backArrow'");
    // Each listener is a DebouncingOnClickListener, which suppresses a click that arrives
    // immediately after another one on the bound views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // p0 is the clicked view itself; SetActivity.onClick tells the seven clickable views apart
        // only by its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_rl_address, "field 'addressRl' and method 'onClick'");
    target.addressRl = (RelativeLayout) finder.castView(view, R.id.set_rl_address, "field 'addressRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_rl_my, "field 'dataMyRl' and method 'onClick'");
    target.dataMyRl = (RelativeLayout) finder.castView(view, R.id.set_rl_my, "field 'dataMyRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_rl_about, "field 'aboutRl' and method 'onClick'");
    target.aboutRl = (RelativeLayout) finder.castView(view, R.id.set_rl_about, "field 'aboutRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_login_out, "field 'loginOut' and method 'onClick'");
    // loginOut is the clickable FrameLayout, while the label it shows is the separate loginOutText
    // bound next, which gets no listener of its own.
    target.loginOut = (FrameLayout) finder.castView(view, R.id.set_login_out, "field 'loginOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // loginOutText and mClear are display-only: they are bound to fields but get no click
    // listener.
    view = finder.findRequiredView(source, R.id.set_login_out_text, "field 'loginOutText'");
    target.loginOutText = (TextView) finder.castView(view, R.id.set_login_out_text, "field 'loginOutText'");
    view = finder.findRequiredView(source, R.id.set_rl_clear, "field 'mCleanRl' and method 'onClick'");
    target.mCleanRl = (RelativeLayout) finder.castView(view, R.id.set_rl_clear, "field 'mCleanRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_tv_clearno, "field 'mClear'");
    target.mClear = (TextView) finder.castView(view, R.id.set_tv_clearno, "field 'mClear'");
    view = finder.findRequiredView(source, R.id.set_rl_password, "field 'passwordRl' and method 'onClick'");
    target.passwordRl = (RelativeLayout) finder.castView(view, R.id.set_rl_password, "field 'passwordRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Drops all nine references set in bind, so no field keeps pointing at a view from a layout that
   * is going away.
   */
  @Override public void unbind(T target) {
    target.backArrow = null;
    target.addressRl = null;
    target.dataMyRl = null;
    target.aboutRl = null;
    target.loginOut = null;
    target.loginOutText = null;
    target.mCleanRl = null;
    target.mClear = null;
    target.passwordRl = null;
  }
}
