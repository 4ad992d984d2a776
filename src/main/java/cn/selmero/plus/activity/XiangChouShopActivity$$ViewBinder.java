/*
 * Connects an XiangChouShopActivity instance to the views of its inflated layout. bind looks up
 * each id in the source, casts the view to the declared field type, stores it on the target and
 * attaches click listeners that forward to the target's onViewClicked. unbind clears the same
 * fields. The activity triggers bind through ButterKnife.bind(this) right after setContentView,
 * since the lookups need the inflated layout.
 */
package cn.selmero.plus.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class XiangChouShopActivity$$ViewBinder<T extends XiangChouShopActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids fails at bind time
   * with the quoted description instead of leaving a null field. The description names the field
   * and, where one exists, the click method.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener ignores a click that comes right after an accepted one, so a double
    // tap reaches onViewClicked once. Only back, roundedImageView, guanzhu and zhulibtn get
    // listeners, and all four share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.roundedImageView, "field 'roundedImageView' and method 'onViewClicked'");
    target.roundedImageView = finder.castView(view, R.id.roundedImageView, "field 'roundedImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views without a click method are only assigned. Each view in the layout must
    // match its field's type or castView fails.
    view = finder.findRequiredView(source, R.id.shopname, "field 'shopname'");
    target.shopname = finder.castView(view, R.id.shopname, "field 'shopname'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.zhulirenshu, "field 'zhulirenshu'");
    target.zhulirenshu = finder.castView(view, R.id.zhulirenshu, "field 'zhulirenshu'");
    view = finder.findRequiredView(source, R.id.guanzhu, "field 'guanzhu' and method 'onViewClicked'");
    target.guanzhu = finder.castView(view, R.id.guanzhu, "field 'guanzhu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyler, "field 'recyler'");
    target.recyler = finder.castView(view, R.id.recyler, "field 'recyler'");
    view = finder.findRequiredView(source, R.id.zhulibtn, "field 'zhulibtn' and method 'onViewClicked'");
    target.zhulibtn = finder.castView(view, R.id.zhulibtn, "field 'zhulibtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.kongceng_msg, "field 'kongcengMsg'");
    target.kongcengMsg = finder.castView(view, R.id.kongceng_msg, "field 'kongcengMsg'");
    view = finder.findRequiredView(source, R.id.num1, "field 'num1'");
    target.num1 = finder.castView(view, R.id.num1, "field 'num1'");
    view = finder.findRequiredView(source, R.id.num2, "field 'num2'");
    target.num2 = finder.castView(view, R.id.num2, "field 'num2'");
    view = finder.findRequiredView(source, R.id.num3, "field 'num3'");
    target.num3 = finder.castView(view, R.id.num3, "field 'num3'");
    view = finder.findRequiredView(source, R.id.wozhuli, "field 'wozhuli'");
    target.wozhuli = finder.castView(view, R.id.wozhuli, "field 'wozhuli'");
    view = finder.findRequiredView(source, R.id.wof1, "field 'wof1'");
    target.wof1 = finder.castView(view, R.id.wof1, "field 'wof1'");
    view = finder.findRequiredView(source, R.id.wof2, "field 'wof2'");
    target.wof2 = finder.castView(view, R.id.wof2, "field 'wof2'");
    view = finder.findRequiredView(source, R.id.wof3, "field 'wof3'");
    target.wof3 = finder.castView(view, R.id.wof3, "field 'wof3'");
  }

  /**
   * Nulls each of the sixteen bound fields so the activity stops holding its views. The click
   * listeners set in bind stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.back = null;
    target.roundedImageView = null;
    target.shopname = null;
    target.name = null;
    target.zhulirenshu = null;
    target.guanzhu = null;
    target.recyler = null;
    target.zhulibtn = null;
    target.kongcengMsg = null;
    target.num1 = null;
    target.num2 = null;
    target.num3 = null;
    target.wozhuli = null;
    target.wof1 = null;
    target.wof2 = null;
    target.wof3 = null;
  }
}
