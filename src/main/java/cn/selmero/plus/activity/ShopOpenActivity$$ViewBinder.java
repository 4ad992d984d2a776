/*
 * Wires ShopOpenActivity's layout views into its fields and sends their clicks to its onClick.
 * bind looks up each view by id within source, casts it to the field's declared type and stores it
 * on target. For each view that takes clicks, it then attaches a debouncing listener that passes
 * the clicked view to target.onClick, which branches on the view id. unbind clears every field set
 * in bind, so the activity stops holding its views once the binding is released.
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
 * ViewBinder that ButterKnife uses for this target type; T is bounded to ShopOpenActivity so its
 * package-level fields and onClick can be reached directly.
 */
public class ShopOpenActivity$$ViewBinder<T extends cn.selmero.plus.activity.ShopOpenActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views through finder; ShopOpenActivity passes itself through
   * ButterKnife.bind(this), so it is both target and source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception whose message includes this description when the id is
    // absent, so every id listed here must exist in activity_shop_open. The description names both
    // the field and the click method, so a failure can be traced to either use.
    view = finder.findRequiredView(source, R.id.shop_open_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.shop_open_back, "field 'mBack'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so a quick double tap reaches onClick once. The same listener shape is repeated for
    // each clickable view below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged; onClick tells the views apart by getId.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_open_addlist, "field 'mAddList' and method 'onClick'");
    target.mAddList = finder.castView(view, R.id.shop_open_addlist, "field 'mAddList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text fields get a listener too, but onClick has no branch for their ids, so their clicks
    // end in its default case.
    view = finder.findRequiredView(source, R.id.shop_open_et_name, "field 'mEtName' and method 'onClick'");
    target.mEtName = finder.castView(view, R.id.shop_open_et_name, "field 'mEtName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_open_et_phone, "field 'mEtPhone' and method 'onClick'");
    target.mEtPhone = finder.castView(view, R.id.shop_open_et_phone, "field 'mEtPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_open_et_meta2, "field 'mEtMeta2' and method 'onClick'");
    target.mEtMeta2 = finder.castView(view, R.id.shop_open_et_meta2, "field 'mEtMeta2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_open_et_tame2, "field 'mEtTame2' and method 'onClick'");
    target.mEtTame2 = finder.castView(view, R.id.shop_open_et_tame2, "field 'mEtTame2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_open_et_area, "field 'mEtArea' and method 'onClick'");
    target.mEtArea = finder.castView(view, R.id.shop_open_et_area, "field 'mEtArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_open_iv_area, "field 'mIvArea' and method 'onClick'");
    target.mIvArea = finder.castView(view, R.id.shop_open_iv_area, "field 'mIvArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_open_et_address, "field 'mEtAddress' and method 'onClick'");
    target.mEtAddress = finder.castView(view, R.id.shop_open_et_address, "field 'mEtAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_open_btn_add, "field 'mBtn' and method 'onClick'");
    target.mBtn = finder.castView(view, R.id.shop_open_btn_add, "field 'mBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views are bound as fields only, with no listener; onActivityResult fills their
    // text from the returned result.
    view = finder.findRequiredView(source, R.id.edt_ta_shi_wo, "field 'mEdtTaShiWo'");
    target.mEdtTaShiWo = finder.castView(view, R.id.edt_ta_shi_wo, "field 'mEdtTaShiWo'");
    view = finder.findRequiredView(source, R.id.edt_wo_shi_ta, "field 'mEdtWoShiTa'");
    target.mEdtWoShiTa = finder.castView(view, R.id.edt_wo_shi_ta, "field 'mEdtWoShiTa'");
    // Clicks on this row open the screen whose result fills the two views bound just above.
    view = finder.findRequiredView(source, R.id.ll_guan_xi, "field 'mLlGuanXi' and method 'onClick'");
    target.mLlGuanXi = finder.castView(view, R.id.ll_guan_xi, "field 'mLlGuanXi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The root layout is bound last and gets no listener.
    view = finder.findRequiredView(source, R.id.activity_shop_open, "field 'mActivityShopOpen'");
    target.mActivityShopOpen = finder.castView(view, R.id.activity_shop_open, "field 'mActivityShopOpen'");
  }

  /**
   * Nulls each field set in bind. After this call, any access to these fields on the target sees
   * null.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mAddList = null;
    target.mEtName = null;
    target.mEtPhone = null;
    target.mEtMeta2 = null;
    target.mEtTame2 = null;
    target.mEtArea = null;
    target.mIvArea = null;
    target.mEtAddress = null;
    target.mBtn = null;
    target.mEdtTaShiWo = null;
    target.mEdtWoShiTa = null;
    target.mLlGuanXi = null;
    target.mActivityShopOpen = null;
  }
}
