/*
 * Connects JiaTingXQActivity's annotated fields to the views in its inflated layout, and detaches
 * them again. bind looks up each required view by id, casts it to the field's type and stores it
 * on the target. The back and dianpu views also get debounced click listeners that forward to
 * target.onViewClicked. unbind nulls every field that bind set, so bind must run before any field
 * is read; JiaTingXQActivity calls it right after setContentView.
 */
package cn.selmero.plus.activity.baoxianUi;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;
import cn.selmero.plus.widget.MyScroll;

public class JiaTingXQActivity$$ViewBinder<T extends JiaTingXQActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so a layout
        // without one of these ids breaks at bind time rather than at first use.
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
        // The debouncing listener collapses rapid repeated taps into one onViewClicked call and
        // passes on the clicked view, which onViewClicked switches on by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
        view = (View) finder.findRequiredView(source, R.id.fenshu, "field 'fenshu'");
        target.fenshu = (TextView) finder.castView(view, R.id.fenshu, "field 'fenshu'");
        view = (View) finder.findRequiredView(source, R.id.jiarenshu, "field 'jiarenshu'");
        target.jiarenshu = (TextView) finder.castView(view, R.id.jiarenshu, "field 'jiarenshu'");
        view = (View) finder.findRequiredView(source, R.id.baozhangshu, "field 'baozhangshu'");
        target.baozhangshu = (TextView) finder.castView(view, R.id.baozhangshu, "field 'baozhangshu'");
        view = (View) finder.findRequiredView(source, R.id.recyler, "field 'recyler'");
        target.recyler = (RecyclerView) finder.castView(view, R.id.recyler, "field 'recyler'");
        view = (View) finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
        target.scroll = (MyScroll) finder.castView(view, R.id.scroll, "field 'scroll'");
        view = (View) finder.findRequiredView(source, R.id.dianpu, "field 'dianpu' and method 'onViewClicked'");
        target.dianpu = (ImageView) finder.castView(view, R.id.dianpu, "field 'dianpu'");
        // This listener forwards to the same handler as back; onViewClicked tells the two apart by
        // getId.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.parent, "field 'parent'");
        target.parent = (FrameLayout) finder.castView(view, R.id.parent, "field 'parent'");
        view = (View) finder.findRequiredView(source, R.id.kongceng, "field 'kongceng'");
        target.kongceng = (LinearLayout) finder.castView(view, R.id.kongceng, "field 'kongceng'");
    }

    @Override
    public void unbind(T target) {
        // Each of the ten fields that bind assigned is cleared here, in the same order.
        target.back = null;
        target.name = null;
        target.fenshu = null;
        target.jiarenshu = null;
        target.baozhangshu = null;
        target.recyler = null;
        target.scroll = null;
        target.dianpu = null;
        target.parent = null;
        target.kongceng = null;
    }
}
