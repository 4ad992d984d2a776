/*
 * Binds MyActivity's toolbar, list and empty-state layer to their ids, failing at bind time if any
 * of them is absent from the layout, and unbind sets the three fields back to null. No listeners
 * are attached here; MyActivity wires the toolbar's navigation click itself.
 */
package cn.selmero.plus.activity.baoxianUi;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.selmero.plus.R;

public class MyActivity$$ViewBinder<T extends MyActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.recyler, "field 'recyler'");
        target.recyler = (RecyclerView) finder.castView(view, R.id.recyler, "field 'recyler'");
        view = (View) finder.findRequiredView(source, R.id.kongceng, "field 'kongceng'");
        target.kongceng = (LinearLayout) finder.castView(view, R.id.kongceng, "field 'kongceng'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.recyler = null;
        target.kongceng = null;
    }
}
