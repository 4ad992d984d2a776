/*
 * Binds four views from the activity's layout into its fields and forwards clicks on the back and
 * category views to the activity's shared onClick, which switches on the view id. unbind clears
 * the same four fields so the activity no longer holds the views.
 */
package cn.selmero.plus.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class AixinMoreActivity$$ViewBinder<T extends cn.selmero.plus.activity.AixinMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is absent from the layout, and the
    // same view then serves as both the field and the click source.
    view = finder.findRequiredView(source, R.id.aixin_more_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.aixin_more_back, "field 'mBack'");
    // The debouncing wrapper drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aixin_more_fenlei, "field 'mFenlei' and method 'onClick'");
    target.mFenlei = finder.castView(view, R.id.aixin_more_fenlei, "field 'mFenlei'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aixin_more_tablayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.aixin_more_tablayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.aixin_more_viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.aixin_more_viewpager, "field 'mViewpager'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to the views.
    target.mBack = null;
    target.mFenlei = null;
    target.mTabLayout = null;
    target.mViewpager = null;
  }
}
