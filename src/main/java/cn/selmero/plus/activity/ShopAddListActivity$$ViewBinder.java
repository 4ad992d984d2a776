/*
 * Wires ShopAddListActivity's back button, recycler and kongcengMsg layout to their views by id,
 * and releases them again. bind looks up each required view in source, casts it into the target's
 * field, and routes back-button clicks through a debouncing listener to target.onClick. unbind
 * nulls the same three fields, so it pairs with an earlier bind.
 */
package cn.selmero.plus.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class ShopAddListActivity$$ViewBinder<T extends cn.selmero.plus.activity.ShopAddListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so a failed lookup reports which
    // binding was missing.
    view = finder.findRequiredView(source, R.id.shop_addlist_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.shop_addlist_back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.shop_addlist_recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.shop_addlist_recycler, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.kongceng_msg, "field 'kongcengMsg'");
    target.kongcengMsg = finder.castView(view, R.id.kongceng_msg, "field 'kongcengMsg'");
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mRecycler = null;
    target.kongcengMsg = null;
  }
}
