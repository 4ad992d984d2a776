/*
 * Fills the fragment's parent field with the required view of id parent when bind runs, failing if
 * that view is absent, and clears the field on unbind.
 */
package cn.selmero.plus.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.selmero.plus.R;

public class OrederListFragment3$$ViewBinder<T extends cn.selmero.plus.fragment.OrederListFragment3> implements ButterKnife.ViewBinder<T> {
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
