/*
 * Binds five views of AiXinSearchResultActivity to its fields and routes clicks on the back view
 * to onViewClicked; unbind later nulls those fields. bind must run after the activity's layout is
 * set, because each lookup uses findRequiredView, which fails when an id is absent from the
 * layout.
 */
package cn.selmero.plus.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AiXinSearchResultActivity$$ViewBinder<T extends cn.selmero.plus.activity.AiXinSearchResultActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
        // DebouncingOnClickListener drops a second click that arrives before the first is handled,
        // so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // The remaining views get no listener; the activity attaches its own adapters and refresh
        // listeners to them.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.recyler, "field 'recyler'");
        target.recyler = (RecyclerView) finder.castView(view, R.id.recyler, "field 'recyler'");
        view = finder.findRequiredView(source, R.id.kongceng, "field 'kongceng'");
        target.kongceng = (ImageView) finder.castView(view, R.id.kongceng, "field 'kongceng'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
        target.refresh = (SmartRefreshLayout) finder.castView(view, R.id.refresh, "field 'refresh'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listener set in bind stays attached to the back
        // view.
        target.back = null;
        target.title = null;
        target.recyler = null;
        target.kongceng = null;
        target.refresh = null;
    }
}
