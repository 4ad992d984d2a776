/*
 * Connects AddAddressActivity to its layout. bind looks up seven views by resource id in the
 * source, casts each to its field's type and stores it on the target. It also gives the back
 * button, the area text and the save button a click listener that passes every click to
 * target.onViewClicked. unbind clears the same seven fields so the activity drops its view
 * references, but it leaves the click listeners in place.
 */
package cn.selmero.plus.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class AddAddressActivity$$ViewBinder<T extends cn.selmero.plus.activity.AddAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the layout has no view with this id, so a
    // renamed or removed view in activity_add_address shows up at bind time rather than as a null
    // field later.
    view = finder.findRequiredView(source, R.id.add_address_back, "field 'addAddressBack' and method 'onViewClicked'");
    target.addAddressBack = finder.castView(view, R.id.add_address_back, "field 'addAddressBack'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap cannot run onViewClicked twice, for example sending the
    // address twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_address_edt1, "field 'addAddressEdt1'");
    target.addAddressEdt1 = finder.castView(view, R.id.add_address_edt1, "field 'addAddressEdt1'");
    view = finder.findRequiredView(source, R.id.add_address_edt2, "field 'addAddressEdt2'");
    target.addAddressEdt2 = finder.castView(view, R.id.add_address_edt2, "field 'addAddressEdt2'");
    view = finder.findRequiredView(source, R.id.add_address_edt3, "field 'addAddressEdt3' and method 'onViewClicked'");
    target.addAddressEdt3 = finder.castView(view, R.id.add_address_edt3, "field 'addAddressEdt3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_address_edt4, "field 'addAddressEdt4'");
    target.addAddressEdt4 = finder.castView(view, R.id.add_address_edt4, "field 'addAddressEdt4'");
    view = finder.findRequiredView(source, R.id.add_address_btn, "field 'addAddressBtn' and method 'onViewClicked'");
    target.addAddressBtn = finder.castView(view, R.id.add_address_btn, "field 'addAddressBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_address_check, "field 'addAddressCheck'");
    target.addAddressCheck = finder.castView(view, R.id.add_address_check, "field 'addAddressCheck'");
  }

  @Override public void unbind(T target) {
    target.addAddressBack = null;
    target.addAddressEdt1 = null;
    target.addAddressEdt2 = null;
    target.addAddressEdt3 = null;
    target.addAddressEdt4 = null;
    target.addAddressBtn = null;
    target.addAddressCheck = null;
  }
}
