/*
 * Binds GongZShopActivity's nine view fields to the views with matching ids under source. Clicks
 * on back, roundedImageView, guanzhu, f1, f2 and f3 all go to the same onViewClicked(View), which
 * receives the clicked view so it can branch on its id. shopname, name and zhulirenshu are bound
 * without listeners, and unbind nulls every field that bind set.
 */
package cn.selmero.plus.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

import com.makeramen.roundedimageview.RoundedImageView;

public class GongZShopActivity$$ViewBinder<T extends GongZShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails with its quoted description when the id is absent from the
    // layout, so a missing view is reported during bind.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Passing p0 through is what lets the shared handler tell the six clickable views apart by
    // getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same pattern repeats for each clickable view: find it, cast it into the field, then
    // attach a debouncing listener that ignores clicks arriving in rapid succession.
    view = finder.findRequiredView(source, R.id.roundedImageView, "field 'roundedImageView' and method 'onViewClicked'");
    target.roundedImageView = finder.castView(view, R.id.roundedImageView, "field 'roundedImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shopname, "field 'shopname'");
    target.shopname = finder.castView(view, R.id.shopname, "field 'shopname'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.zhulirenshu, "field 'zhulirenshu'");
    target.zhulirenshu = finder.castView(view, R.id.zhulirenshu, "field 'zhulirenshu'");
    view = finder.findRequiredView(source, R.id.guanzhu, "field 'guanzhu' and method 'onViewClicked'");
    target.guanzhu = finder.castView(view, R.id.guanzhu, "field 'guanzhu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.f1, "field 'f1' and method 'onViewClicked'");
    target.f1 = finder.castView(view, R.id.f1, "field 'f1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.f2, "field 'f2' and method 'onViewClicked'");
    target.f2 = finder.castView(view, R.id.f2, "field 'f2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.f3, "field 'f3' and method 'onViewClicked'");
    target.f3 = finder.castView(view, R.id.f3, "field 'f3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clearing the fields drops the activity's references to its views; the listeners stay attached
   * to the views themselves.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.roundedImageView = null;
    target.shopname = null;
    target.name = null;
    target.zhulirenshu = null;
    target.guanzhu = null;
    target.f1 = null;
    target.f2 = null;
    target.f3 = null;
  }
}
