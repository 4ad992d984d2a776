/*
 * ButterKnife binder that finds the view with id parent in the fragment's layout and assigns it to
 * the fragment's parent field, then sets that field back to null on unbind.
 */
package cn.selmero.plus.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.selmero.plus.R;

public class OrderListFragment$$ViewBinder<T extends OrderListFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
        target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    }

    @Override
    public void unbind(T target) {
        target.parent = null;

    }
}
