/*
 * Connects ApplyForVillageActivity's views to its fields. For each id, bind finds the required
 * view in the source, casts it to the expected widget type and stores it in the field with the
 * same name. The back image and the shenqing button both send clicks, along with the clicked view,
 * to one onViewClicked method, which tells them apart by id. Their listeners are debouncing ones,
 * which drop a click that follows too closely on another. unbind sets every field bound here back
 * to null, so the activity no longer holds its views after unbinding.
 */
package cn.selmero.plus.activity.villageUi;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class ApplyForVillageActivity$$ViewBinder<T extends ApplyForVillageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.<ImageView>castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The FrameLayouts around the three inputs are bound as well; the activity uses cunnamefl to
    // show or hide the village name input.
    view = finder.findRequiredView(source, R.id.diqu, "field 'diqu'");
    target.diqu = finder.<TextView>castView(view, R.id.diqu, "field 'diqu'");
    view = finder.findRequiredView(source, R.id.cunname, "field 'cunname'");
    target.cunname = finder.<EditText>castView(view, R.id.cunname, "field 'cunname'");
    view = finder.findRequiredView(source, R.id.cunnamefl, "field 'cunnamefl'");
    target.cunnamefl = finder.<FrameLayout>castView(view, R.id.cunnamefl, "field 'cunnamefl'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.<EditText>castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.namefl, "field 'namefl'");
    target.namefl = finder.<FrameLayout>castView(view, R.id.namefl, "field 'namefl'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.<EditText>castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.phonefl, "field 'phonefl'");
    target.phonefl = finder.<FrameLayout>castView(view, R.id.phonefl, "field 'phonefl'");
    // shenqing shares back's handler; the passed view p0 is what lets onViewClicked choose between
    // going back and submitting.
    view = finder.findRequiredView(source, R.id.shenqing, "field 'shenqing' and method 'onViewClicked'");
    target.shenqing = finder.<Button>castView(view, R.id.shenqing, "field 'shenqing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.diqu = null;
    target.cunname = null;
    target.cunnamefl = null;
    target.name = null;
    target.namefl = null;
    target.phone = null;
    target.phonefl = null;
    target.shenqing = null;
  }
}
