/*
 * Connects BaoDanXQActivity to its layout. bind finds each of fifteen required views in source by
 * id, casts it to the type of the matching field and stores it on the target. It also attaches the
 * one click handler, on dianzibaodan, which forwards to onViewClicked. unbind clears the same
 * fields, so bind must run before the activity touches any of them, and they are null again
 * afterwards.
 */
package cn.selmero.plus.activity.baoxianUi;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class BaoDanXQActivity$$ViewBinder<T extends BaoDanXQActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so a
    // layout missing any of these views stops binding at that view rather than leaving a null
    // field behind.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.baozhangzhong, "field 'baozhangzhong'");
    target.baozhangzhong = finder.castView(view, R.id.baozhangzhong, "field 'baozhangzhong'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.edu, "field 'edu'");
    target.edu = finder.castView(view, R.id.edu, "field 'edu'");
    view = finder.findRequiredView(source, R.id.qixian, "field 'qixian'");
    target.qixian = finder.castView(view, R.id.qixian, "field 'qixian'");
    view = finder.findRequiredView(source, R.id.baofei, "field 'baofei'");
    target.baofei = finder.castView(view, R.id.baofei, "field 'baofei'");
    view = finder.findRequiredView(source, R.id.lipeiliucheng, "field 'lipeiliucheng'");
    target.lipeiliucheng = finder.castView(view, R.id.lipeiliucheng, "field 'lipeiliucheng'");
    view = finder.findRequiredView(source, R.id.chakanfl, "field 'chakanfl'");
    target.chakanfl = finder.castView(view, R.id.chakanfl, "field 'chakanfl'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.productname, "field 'productname'");
    target.productname = finder.castView(view, R.id.productname, "field 'productname'");
    view = finder.findRequiredView(source, R.id.baodanhao, "field 'baodanhao'");
    target.baodanhao = finder.castView(view, R.id.baodanhao, "field 'baodanhao'");
    view = finder.findRequiredView(source, R.id.gongsi, "field 'gongsi'");
    target.gongsi = finder.castView(view, R.id.gongsi, "field 'gongsi'");
    view = finder.findRequiredView(source, R.id.lipeill, "field 'lipeill'");
    target.lipeill = finder.castView(view, R.id.lipeill, "field 'lipeill'");
    view = finder.findRequiredView(source, R.id.tiaokuanll, "field 'tiaokuanll'");
    target.tiaokuanll = finder.castView(view, R.id.tiaokuanll, "field 'tiaokuanll'");
    // The longer description names both uses of this view, the field and the click method, so the
    // missing-view message points at both.
    view = finder.findRequiredView(source, R.id.dianzibaodan, "field 'dianzibaodan' and method 'onViewClicked'");
    target.dianzibaodan = finder.castView(view, R.id.dianzibaodan, "field 'dianzibaodan'");
    // DebouncingOnClickListener collapses rapid repeat taps, so a quick double tap calls
    // onViewClicked once and starts the next screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Dropping every view reference lets the views be released once the target is unbound; the
    // target's own code must not use these fields after this point.
    target.toolbar = null;
    target.baozhangzhong = null;
    target.name = null;
    target.edu = null;
    target.qixian = null;
    target.baofei = null;
    target.lipeiliucheng = null;
    target.chakanfl = null;
    target.img = null;
    target.productname = null;
    target.baodanhao = null;
    target.gongsi = null;
    target.lipeill = null;
    target.tiaokuanll = null;
    target.dianzibaodan = null;
  }
}
