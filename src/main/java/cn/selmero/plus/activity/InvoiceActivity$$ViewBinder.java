/*
 * Binds the invoice screen's views to the fields of an InvoiceActivity and wires up its click
 * handling. bind looks up each view by resource id in the given source, casts it to the field's
 * type and stores it. The six views that take taps (back, zhi, dianzi, wu, delete, queding) all
 * get a listener that forwards to the one onViewClicked, which tells them apart by view id. unbind
 * clears the same fields so the activity no longer points at the views. bind must run before any
 * field is read, and the activity calls it in onCreate.
 */
package cn.selmero.plus.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class InvoiceActivity$$ViewBinder<T extends InvoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each lookup is followed by the cast into the field
    // and, where needed, the listener on that same view.
    View view;
    // findRequiredView fails with an error naming this description if the layout has no view with
    // this id, so a renamed or removed id stops the screen at bind time rather than leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // castView converts to the field's declared type, here ImageView; the string labels the field
    // in the error if that cast fails.
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhi, "field 'zhi' and method 'onViewClicked'");
    target.zhi = finder.castView(view, R.id.zhi, "field 'zhi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dianzi, "field 'dianzi' and method 'onViewClicked'");
    target.dianzi = finder.castView(view, R.id.dianzi, "field 'dianzi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // geren gets no click listener here. Its changes reach the activity through the checked-change
    // listener the activity sets itself, as do danwei and the check boxes below.
    view = finder.findRequiredView(source, R.id.geren, "field 'geren'");
    target.geren = finder.castView(view, R.id.geren, "field 'geren'");
    view = finder.findRequiredView(source, R.id.wu, "field 'wu' and method 'onViewClicked'");
    target.wu = finder.castView(view, R.id.wu, "field 'wu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.danwei, "field 'danwei'");
    target.danwei = finder.castView(view, R.id.danwei, "field 'danwei'");
    view = finder.findRequiredView(source, R.id.edt, "field 'edt'");
    target.edt = finder.castView(view, R.id.edt, "field 'edt'");
    view = finder.findRequiredView(source, R.id.check1, "field 'check1'");
    target.check1 = finder.castView(view, R.id.check1, "field 'check1'");
    view = finder.findRequiredView(source, R.id.check2, "field 'check2'");
    target.check2 = finder.castView(view, R.id.check2, "field 'check2'");
    view = finder.findRequiredView(source, R.id.check3, "field 'check3'");
    target.check3 = finder.castView(view, R.id.check3, "field 'check3'");
    view = finder.findRequiredView(source, R.id.check4, "field 'check4'");
    target.check4 = finder.castView(view, R.id.check4, "field 'check4'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.danwei_fl, "field 'danweiFl'");
    target.danweiFl = finder.castView(view, R.id.danwei_fl, "field 'danweiFl'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.geren_ll, "field 'gerenLl'");
    target.gerenLl = finder.castView(view, R.id.geren_ll, "field 'gerenLl'");
    view = finder.findRequiredView(source, R.id.check5, "field 'check5'");
    target.check5 = finder.castView(view, R.id.check5, "field 'check5'");
    view = finder.findRequiredView(source, R.id.check6, "field 'check6'");
    target.check6 = finder.castView(view, R.id.check6, "field 'check6'");
    view = finder.findRequiredView(source, R.id.check7, "field 'check7'");
    target.check7 = finder.castView(view, R.id.check7, "field 'check7'");
    view = finder.findRequiredView(source, R.id.check8, "field 'check8'");
    target.check8 = finder.castView(view, R.id.check8, "field 'check8'");
    view = finder.findRequiredView(source, R.id.check9, "field 'check9'");
    target.check9 = finder.castView(view, R.id.check9, "field 'check9'");
    view = finder.findRequiredView(source, R.id.queding, "field 'queding' and method 'onViewClicked'");
    target.queding = finder.castView(view, R.id.queding, "field 'queding'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Sets every field that bind filled back to null; after this the activity must not touch those
   * views.
   */
  @Override
  public void unbind(T target) {
    target.back = null;
    target.zhi = null;
    target.dianzi = null;
    target.geren = null;
    target.wu = null;
    target.danwei = null;
    target.edt = null;
    target.check1 = null;
    target.check2 = null;
    target.check3 = null;
    target.check4 = null;
    target.delete = null;
    target.danweiFl = null;
    target.phone = null;
    target.email = null;
    target.gerenLl = null;
    target.check5 = null;
    target.check6 = null;
    target.check7 = null;
    target.check8 = null;
    target.check9 = null;
    target.queding = null;
  }
}
