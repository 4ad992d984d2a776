/*
 * Connects VillageHomeFragment3's annotated fields to the views in its layout and wires its click
 * handling, so that ButterKnife.bind in the activity fills every view field and unbind clears them
 * again. bind looks each view up by resource id, casts it to the field's type and stores it. Five
 * of the views (chaxun, back, mainTv1, mainTv2 and zhuliBanner) also get a listener that forwards
 * to the single onViewClicked method, which tells them apart by view id. unbind nulls exactly the
 * thirteen fields that bind set.
 */
package cn.selmero.plus.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;
import cn.selmero.plus.widget.AutoVerticalScrollTextView;

public class VillageHomeFragment3$$ViewBinder<T extends VillageHomeFragment3> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the given description when the id is absent from
   * the source, and castView fails when the view is not of the field's type. A layout edit that
   * renames or retypes any of these views therefore breaks binding when the screen is created,
   * rather than leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.statusbar, "field 'statusbar'");
    target.statusbar = view;
    view = finder.findRequiredView(source, R.id.kaitonggeshu, "field 'kaitonggeshu'");
    target.kaitonggeshu = (TextView) finder.castView(view, R.id.kaitonggeshu, "field 'kaitonggeshu'");
    view = finder.findRequiredView(source, R.id.kaitongimg, "field 'kaitongimg'");
    target.kaitongimg = (ImageView) finder.castView(view, R.id.kaitongimg, "field 'kaitongimg'");
    view = finder.findRequiredView(source, R.id.kaitongtvname, "field 'kaitongtvname'");
    target.kaitongtvname = (TextView) finder.castView(view, R.id.kaitongtvname, "field 'kaitongtvname'");
    view = finder.findRequiredView(source, R.id.kaitongtv2, "field 'kaitongtv2'");
    target.kaitongtv2 = (TextView) finder.castView(view, R.id.kaitongtv2, "field 'kaitongtv2'");
    view = finder.findRequiredView(source, R.id.kaitongfl, "field 'kaitongfl'");
    target.kaitongfl = (LinearLayout) finder.castView(view, R.id.kaitongfl, "field 'kaitongfl'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = (LinearLayout) finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.chaxun, "field 'chaxun' and method 'onViewClicked'");
    target.chaxun = (Button) finder.castView(view, R.id.chaxun, "field 'chaxun'");
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the next
    // main-thread pass, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_tv1, "field 'mainTv1' and method 'onViewClicked'");
    target.mainTv1 = (AutoVerticalScrollTextView) finder.castView(view, R.id.main_tv1, "field 'mainTv1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_tv2, "field 'mainTv2' and method 'onViewClicked'");
    target.mainTv2 = (AutoVerticalScrollTextView) finder.castView(view, R.id.main_tv2, "field 'mainTv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhuliBanner, "field 'zhuliBanner' and method 'onViewClicked'");
    target.zhuliBanner = (LinearLayout) finder.castView(view, R.id.zhuliBanner, "field 'zhuliBanner'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = (FrameLayout) finder.castView(view, R.id.parent, "field 'parent'");
  }

  /**
   * The activity's network callbacks and ticker handler check kaitongimg and mainTv1 for null, so
   * clearing these fields is what tells late callbacks that the screen is gone.
   */
  @Override public void unbind(T target) {
    target.statusbar = null;
    target.kaitonggeshu = null;
    target.kaitongimg = null;
    target.kaitongtvname = null;
    target.kaitongtv2 = null;
    target.kaitongfl = null;
    target.ll = null;
    target.chaxun = null;
    target.back = null;
    target.mainTv1 = null;
    target.mainTv2 = null;
    target.zhuliBanner = null;
    target.parent = null;
  }
}
