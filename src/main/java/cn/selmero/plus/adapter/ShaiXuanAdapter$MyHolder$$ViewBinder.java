/*
 * Fills the tv, img and flow fields of a ShaiXuanAdapter holder from its item view by id, and
 * clears them again in unbind.
 */
package cn.selmero.plus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.selmero.plus.R;
import cn.selmero.plus.widget.FlowLayout;

public class ShaiXuanAdapter$MyHolder$$ViewBinder<T extends ShaiXuanAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView requires each id to exist in the item layout; castView then casts the view
    // to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.flow, "field 'flow'");
    target.flow = finder.castView(view, R.id.flow, "field 'flow'");
  }

  /**
   * Nulling the fields drops the holder's references to its views.
   */
  @Override public void unbind(T target) {
    target.tv = null;
    target.img = null;
    target.flow = null;
  }
}
