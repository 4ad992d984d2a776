/*
 * Binds the fragment's parent field to the R.id.parent view inside the inflated layout when
 * ButterKnife binds the fragment, and clears it on unbind.
 */
package cn.selmero.plus.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.selmero.plus.R;

public class OrederListFragment1$$ViewBinder<T extends OrederListFragment1> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
        target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the reference means parent is null after the view is destroyed.
        target.parent = null;
    }
}
