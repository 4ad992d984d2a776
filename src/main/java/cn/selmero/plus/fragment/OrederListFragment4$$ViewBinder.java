/*
 * Binds the fragment's parent field to the required R.id.parent view, cast to LinearLayout, and
 * sets it back to null on unbind.
 */
package cn.selmero.plus.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.selmero.plus.R;

public class OrederListFragment4$$ViewBinder<T extends cn.selmero.plus.fragment.OrederListFragment4>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // If the layout lacks this view, findRequiredView fails and reports the given field
    // description.
    View view = (View) finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = (LinearLayout) finder.castView(view, R.id.parent, "field 'parent'");
  }

  @Override
  public void unbind(T target) {
    target.parent = null;
  }
}
