/*
 * Binds the five views of BaoXianPayResultActivity from its layout into the activity's fields.
 * Clicks on back and chakan go to the single onViewClicked(View), which tells them apart by view
 * id. Every view is required, so binding fails if the layout lacks any of them; unbind nulls all
 * five fields.
 */
package cn.selmero.plus.activity.baoxianUi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class BaoXianPayResultActivity$$ViewBinder<T extends BaoXianPayResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.chakan, "field 'chakan' and method 'onViewClicked'");
    target.chakan = finder.castView(view, R.id.chakan, "field 'chakan'");
    // chakan shares the handler with back; the clicked view p0 is passed on so the activity's
    // switch can choose the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.img = null;
    target.tv = null;
    target.tv2 = null;
    target.chakan = null;
  }
}
