/*
 * Wires VillageShopSearchActivity's layout views into its fields and routes their clicks. bind
 * looks up each required view by id in source and casts it into the matching target field. For
 * back, search and delete it also attaches a DebouncingOnClickListener that forwards the click to
 * target.onViewClicked, while edt and searchLinear get fields only. unbind clears the same five
 * fields so the activity no longer holds its views. bind has to run before the activity touches
 * any of these fields, which its onCreate ensures through ButterKnife.bind.
 */
package cn.selmero.plus.activity.villageUi;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;
import cn.selmero.plus.widget.FlowLayout;

public class VillageShopSearchActivity$$ViewBinder<T extends VillageShopSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and findRequiredView reports the given description
        // when the id is absent.
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // DebouncingOnClickListener passes only one of several rapid clicks on to doClick, so a
        // quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
        target.search = finder.castView(view, R.id.search, "field 'search'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.edt, "field 'edt'");
        target.edt = finder.castView(view, R.id.edt, "field 'edt'");
        view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
        target.delete = finder.castView(view, R.id.delete, "field 'delete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.search_linear, "field 'searchLinear'");
        target.searchLinear = finder.castView(view, R.id.search_linear, "field 'searchLinear'");
    }

    @Override
    public void unbind(T target) {
        target.back = null;
        target.search = null;
        target.edt = null;
        target.delete = null;
        target.searchLinear = null;
    }
}
