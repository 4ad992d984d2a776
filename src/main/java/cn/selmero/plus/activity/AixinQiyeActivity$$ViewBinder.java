/*
 * Connects an AixinQiyeActivity to its inflated layout. bind looks up each required view by
 * resource id and stores it in the matching activity field. For eight of those views it also
 * installs a click listener that forwards to the activity's single onClick, which tells the views
 * apart by id. unbind clears the same twenty-one fields. The activity calls bind through
 * ButterKnife.bind right after setContentView, because every lookup needs the inflated layout.
 */
package cn.selmero.plus.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

/**
 * Typed on the activity so that the package-private fields and onClick can be reached directly
 * without reflection.
 */
public class AixinQiyeActivity$$ViewBinder<T extends AixinQiyeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose view tree is searched, here the activity itself. findRequiredView
   * fails with the given description text when an id is absent, so a layout missing any of these
   * ids stops binding at that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aixin_iqye_app_bar, "field 'mAppBar'");
    target.mAppBar = finder.castView(view, R.id.aixin_iqye_app_bar, "field 'mAppBar'");
    view = finder.findRequiredView(source, R.id.aixin_qiye_toolbar_layout, "field 'mToolbarLayout'");
    target.mToolbarLayout = finder.castView(view, R.id.aixin_qiye_toolbar_layout, "field 'mToolbarLayout'");
    // The description names both the field and the click method, so a missing back view reports
    // that both bindings failed.
    view = finder.findRequiredView(source, R.id.aixin_qiye_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.aixin_qiye_back, "field 'mBack'");
    // Each listener is a DebouncingOnClickListener, which drops repeat taps that arrive before the
    // previous one is handled, so one quick double tap on a button does not fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aixin_qiye_datu, "field 'mDatu'");
    target.mDatu = finder.castView(view, R.id.aixin_qiye_datu, "field 'mDatu'");
    view = finder.findRequiredView(source, R.id.aixin_qiye_shop_image, "field 'mShopImage'");
    target.mShopImage = finder.castView(view, R.id.aixin_qiye_shop_image, "field 'mShopImage'");
    view = finder.findRequiredView(source, R.id.aixin_qiye_shop_name, "field 'mShopName'");
    target.mShopName = finder.castView(view, R.id.aixin_qiye_shop_name, "field 'mShopName'");
    // The follow button is routed to onClick like the others; onClick then calls setShoucang,
    // which sends one network request per accepted tap.
    view = finder.findRequiredView(source, R.id.aixin_qiye_shoucang, "field 'mShoucang' and method 'onClick'");
    target.mShoucang = finder.castView(view, R.id.aixin_qiye_shoucang, "field 'mShoucang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aixin_qiye_search, "field 'mSearch' and method 'onClick'");
    target.mSearch = finder.castView(view, R.id.aixin_qiye_search, "field 'mSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aixin_qiye_edit, "field 'mEdit'");
    target.mEdit = finder.castView(view, R.id.aixin_qiye_edit, "field 'mEdit'");
    view = finder.findRequiredView(source, R.id.aixin_qiye_fenlei, "field 'mFenlei' and method 'onClick'");
    target.mFenlei = finder.castView(view, R.id.aixin_qiye_fenlei, "field 'mFenlei'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aixin_qiye_shouye_rl, "field 'mShouyeRl' and method 'onClick'");
    target.mShouyeRl = finder.castView(view, R.id.aixin_qiye_shouye_rl, "field 'mShouyeRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aixin_qiye_shouye_iv, "field 'mShouyeIv'");
    target.mShouyeIv = finder.castView(view, R.id.aixin_qiye_shouye_iv, "field 'mShouyeIv'");
    view = finder.findRequiredView(source, R.id.aixin_qiye_shouye_tv, "field 'mShouyeTv'");
    target.mShouyeTv = finder.castView(view, R.id.aixin_qiye_shouye_tv, "field 'mShouyeTv'");
    // mShouyeView is declared as a plain View, so the found view is stored without castView; the
    // same holds for mQuanbuView below.
    view = finder.findRequiredView(source, R.id.aixin_qiye_shouye_view, "field 'mShouyeView'");
    target.mShouyeView = view;
    view = finder.findRequiredView(source, R.id.aixin_qiye_quanbu_rl, "field 'mQuanbuRl' and method 'onClick'");
    target.mQuanbuRl = finder.castView(view, R.id.aixin_qiye_quanbu_rl, "field 'mQuanbuRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aixin_qiye_quanbu_renshu, "field 'mQuanbuRenshu'");
    target.mQuanbuRenshu = finder.castView(view, R.id.aixin_qiye_quanbu_renshu, "field 'mQuanbuRenshu'");
    view = finder.findRequiredView(source, R.id.aixin_qiye_quanbu_tv, "field 'mQuanbuTv'");
    target.mQuanbuTv = finder.castView(view, R.id.aixin_qiye_quanbu_tv, "field 'mQuanbuTv'");
    view = finder.findRequiredView(source, R.id.aixin_qiye_quanbu_view, "field 'mQuanbuView'");
    target.mQuanbuView = view;
    // castView converts the view to the field's declared type and reports the id and description
    // if the layout holds a view of another class.
    view = finder.findRequiredView(source, R.id.aixin_qiye_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.aixin_qiye_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.aixin_qiye_dianpuxiangq, "field 'mDianpuXiangqing' and method 'onClick'");
    target.mDianpuXiangqing = finder.castView(view, R.id.aixin_qiye_dianpuxiangq, "field 'mDianpuXiangqing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aixin_qiye_fenlei2, "field 'mDianpuFenlei' and method 'onClick'");
    target.mDianpuFenlei = finder.castView(view, R.id.aixin_qiye_fenlei2, "field 'mDianpuFenlei'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.mAppBar = null;
    target.mToolbarLayout = null;
    target.mBack = null;
    target.mDatu = null;
    target.mShopImage = null;
    target.mShopName = null;
    target.mShoucang = null;
    target.mSearch = null;
    target.mEdit = null;
    target.mFenlei = null;
    target.mShouyeRl = null;
    target.mShouyeIv = null;
    target.mShouyeTv = null;
    target.mShouyeView = null;
    target.mQuanbuRl = null;
    target.mQuanbuRenshu = null;
    target.mQuanbuTv = null;
    target.mQuanbuView = null;
    target.mViewPager = null;
    target.mDianpuXiangqing = null;
    target.mDianpuFenlei = null;
  }
}
