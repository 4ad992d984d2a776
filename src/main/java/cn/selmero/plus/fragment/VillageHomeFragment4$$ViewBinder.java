/*
 * Binds VillageHomeFragment4's back button and name text from its layout, and forwards taps on
 * back to the parameterless onViewClicked through a debouncing listener. unbind nulls both fields.
 */
package cn.selmero.plus.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class VillageHomeFragment4$$ViewBinder<T extends VillageHomeFragment4> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView and castView fail with the given description if the id is missing or the
    // view has a different type.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.name = null;
  }
}
