/*
 * Connects the detail activity's views to its fields when bound and lets them go on unbind. bind
 * looks up each view by resource id in the given source, casts it to the field's type and stores
 * it on the target. The back image also gets a debounced click listener that calls the target's
 * onViewClicked. unbind nulls the same four fields, so the activity stops holding the views.
 */
package cn.selmero.plus.activity.baoxianUi;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class BaoZhangXQActivity$$ViewBinder<T extends BaoZhangXQActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description if the id is absent, so all four ids must
        // exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.aixin_more_back, "field 'aixinMoreBack' and method 'onViewClicked'");
        target.aixinMoreBack = finder.castView(view, R.id.aixin_more_back, "field 'aixinMoreBack'");
        // DebouncingOnClickListener drops a repeat click that arrives before the first one has
        // been handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.aixin_more_tablayout, "field 'aixinMoreTablayout'");
        target.aixinMoreTablayout = finder.castView(view, R.id.aixin_more_tablayout, "field 'aixinMoreTablayout'");
        view = finder.findRequiredView(source, R.id.aixin_more_viewpager, "field 'aixinMoreViewpager'");
        target.aixinMoreViewpager = finder.castView(view, R.id.aixin_more_viewpager, "field 'aixinMoreViewpager'");
        view = finder.findRequiredView(source, R.id.activity_aixin_more, "field 'activityAixinMore'");
        target.activityAixinMore = finder.castView(view, R.id.activity_aixin_more, "field 'activityAixinMore'");
    }

    @Override
    public void unbind(T target) {
        target.aixinMoreBack = null;
        target.aixinMoreTablayout = null;
        target.aixinMoreViewpager = null;
        target.activityAixinMore = null;
    }
}
