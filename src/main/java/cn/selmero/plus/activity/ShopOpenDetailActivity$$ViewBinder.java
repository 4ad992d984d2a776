/*
 * Binds ShopOpenDetailActivity's views to its fields. bind looks up each id in source, casts the
 * view to the field's type and stores it. Only the back button gets a debouncing listener, which
 * passes clicks to target.onClick; the other views only display text filled in from the server
 * response. unbind nulls the same nine fields.
 */
package cn.selmero.plus.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class ShopOpenDetailActivity$$ViewBinder<T extends cn.selmero.plus.activity.ShopOpenDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw with this description, so each id must be present
    // in activity_shop_open_detail.
    view = finder.findRequiredView(source, R.id.shop_open_detail_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.shop_open_detail_back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, views are bound without listeners, since the activity only writes text to
    // them.
    view = finder.findRequiredView(source, R.id.shop_open_detail_tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.shop_open_detail_tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.shop_open_detail_tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.shop_open_detail_tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.shop_open_detail_tv_meta2, "field 'mTvMeta2'");
    target.mTvMeta2 = finder.castView(view, R.id.shop_open_detail_tv_meta2, "field 'mTvMeta2'");
    view = finder.findRequiredView(source, R.id.shop_open_detail_tv_tame2, "field 'mTvTame2'");
    target.mTvTame2 = finder.castView(view, R.id.shop_open_detail_tv_tame2, "field 'mTvTame2'");
    view = finder.findRequiredView(source, R.id.shop_open_detail_tv_area, "field 'mTvArea'");
    target.mTvArea = finder.castView(view, R.id.shop_open_detail_tv_area, "field 'mTvArea'");
    view = finder.findRequiredView(source, R.id.shop_open_detail_tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.shop_open_detail_tv_address, "field 'mTvAddress'");
    // These two ids are the same ones bound in ShopOpenActivity's binder, so both layouts must
    // define them.
    view = finder.findRequiredView(source, R.id.edt_ta_shi_wo, "field 'mEdtTaShiWo'");
    target.mEdtTaShiWo = finder.castView(view, R.id.edt_ta_shi_wo, "field 'mEdtTaShiWo'");
    view = finder.findRequiredView(source, R.id.edt_wo_shi_ta, "field 'mEdtWoShiTa'");
    target.mEdtWoShiTa = finder.castView(view, R.id.edt_wo_shi_ta, "field 'mEdtWoShiTa'");
  }

  /**
   * Clears every field bound above, so the activity stops holding these views afterwards.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvMeta2 = null;
    target.mTvTame2 = null;
    target.mTvArea = null;
    target.mTvAddress = null;
    target.mEdtTaShiWo = null;
    target.mEdtWoShiTa = null;
  }
}
