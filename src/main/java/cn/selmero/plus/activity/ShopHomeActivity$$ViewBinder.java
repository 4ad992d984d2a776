/*
 * Looks up each view this screen needs by its resource id and stores it in the matching field of
 * the target activity. Most of those views also get a click listener that forwards to the target's
 * onViewClicked, so one switch there handles all taps. bind must run before any of these fields
 * are read. unbind sets every stored field back to null so the activity stops holding references
 * to the views.
 */
package cn.selmero.plus.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * T is bounded by ShopHomeActivity so the same binder serves it and any subclass; the fields are
 * assigned directly, which works because they are non-private and in the same package.
 */
public class ShopHomeActivity$$ViewBinder<T extends ShopHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, because each view is needed only until it is
    // stored and, where needed, given its listener.
    View view;
    // findRequiredView fails with an error that includes this description if the id is missing
    // from the inflated layout, so a layout edit that drops a view shows up here instead of as a
    // later null.
    view = finder.findRequiredView(source, R.id.guangzhu, "field 'guangzhu' and method 'onViewClicked'");
    // castView converts the found view to the field's declared type; if the layout element has a
    // different type, it fails with the field description.
    target.guangzhu = finder.castView(view, R.id.guangzhu, "field 'guangzhu'");
    // ButterKnife's debouncing listener ignores further clicks until the one already being handled
    // has finished posting, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged so onViewClicked can branch on its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shopname, "field 'shopname'");
    target.shopname = finder.castView(view, R.id.shopname, "field 'shopname'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.roundedImageView2, "field 'roundedImageView2' and method 'onViewClicked'");
    target.roundedImageView2 = finder.castView(view, R.id.roundedImageView2, "field 'roundedImageView2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_home_name, "field 'dianzhuname'");
    target.dianzhuname = finder.castView(view, R.id.shop_home_name, "field 'dianzhuname'");
    view = finder.findRequiredView(source, R.id.recyler, "field 'recyler'");
    target.recyler = finder.castView(view, R.id.recyler, "field 'recyler'");
    view = finder.findRequiredView(source, R.id.kongceng, "field 'kongceng'");
    target.kongceng = finder.castView(view, R.id.kongceng, "field 'kongceng'");
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = finder.castView(view, R.id.scroll, "field 'scroll'");
    view = finder.findRequiredView(source, R.id.zhuli, "field 'zhuli' and method 'onViewClicked'");
    target.zhuli = finder.castView(view, R.id.zhuli, "field 'zhuli'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.woyaozhuli, "field 'woyaozhuli' and method 'onViewClicked'");
    target.woyaozhuli = finder.castView(view, R.id.woyaozhuli, "field 'woyaozhuli'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tashiwo, "field 'mTashiwo'");
    target.mTashiwo = finder.castView(view, R.id.tashiwo, "field 'mTashiwo'");
    view = finder.findRequiredView(source, R.id.shop_home_name2, "field 'shopHomeName2'");
    target.shopHomeName2 = finder.castView(view, R.id.shop_home_name2, "field 'shopHomeName2'");
    view = finder.findRequiredView(source, R.id.chengweifl, "field 'chengweifl'");
    target.chengweifl = finder.castView(view, R.id.chengweifl, "field 'chengweifl'");
    view = finder.findRequiredView(source, R.id.dianzhu, "field 'dianzhu'");
    target.dianzhu = finder.castView(view, R.id.dianzhu, "field 'dianzhu'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.dianpumingpian, "field 'dianpumingpian' and method 'onViewClicked'");
    target.dianpumingpian = finder.castView(view, R.id.dianpumingpian, "field 'dianpumingpian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.baozhang, "field 'baozhang' and method 'onViewClicked'");
    target.baozhang = finder.castView(view, R.id.baozhang, "field 'baozhang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // chengwei is bound only for its click; no field receives it, which is why unbind has no line
    // for it.
    view = finder.findRequiredView(source, R.id.chengwei, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only fields are cleared; the click listeners stay attached to the views, which go away with
   * the layout.
   */
  @Override
  public void unbind(T target) {
    target.guangzhu = null;
    target.shopname = null;
    target.back = null;
    target.roundedImageView2 = null;
    target.dianzhuname = null;
    target.recyler = null;
    target.kongceng = null;
    target.scroll = null;
    target.zhuli = null;
    target.share = null;
    target.woyaozhuli = null;
    target.mTashiwo = null;
    target.shopHomeName2 = null;
    target.chengweifl = null;
    target.dianzhu = null;
    target.banner = null;
    target.dianpumingpian = null;
    target.baozhang = null;
  }
}
