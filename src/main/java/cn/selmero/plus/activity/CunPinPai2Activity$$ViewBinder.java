/*
 * Connects a CunPinPai2Activity instance to its inflated layout. bind looks up each required view
 * by resource id, casts it to the type of the matching field and stores it. It also wires the back
 * image to onViewClicked. unbind clears the same fifteen fields so the activity stops referencing
 * the views. bind must run after the layout has been set, because every lookup is required rather
 * than optional.
 */
package cn.selmero.plus.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

/**
 * T is bounded to CunPinPai2Activity so the activity's package-visible fields can be assigned
 * directly from this same-package class.
 */
public class CunPinPai2Activity$$ViewBinder<T extends cn.selmero.plus.activity.CunPinPai2Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names both the field and the click method, so a failed lookup
        // reports which binding could not be satisfied.
        view = finder.findRequiredView(source, R.id.add_address_back, "field 'addAddressBack' and method 'onViewClicked'");
        target.addAddressBack = finder.castView(view, R.id.add_address_back, "field 'addAddressBack'");
        // DebouncingOnClickListener collapses rapid repeated taps, so one burst of taps on the
        // back image reaches onViewClicked, and thus onBackPressed, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // From here on the views are only stored; none of them gets a listener, since the activity
        // only writes text and visibility into them.
        view = finder.findRequiredView(source, R.id.geren, "field 'geren'");
        target.geren = finder.castView(view, R.id.geren, "field 'geren'");
        view = finder.findRequiredView(source, R.id.danwei, "field 'danwei'");
        target.danwei = finder.castView(view, R.id.danwei, "field 'danwei'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.card, "field 'card'");
        target.card = finder.castView(view, R.id.card, "field 'card'");
        view = finder.findRequiredView(source, R.id.tongxundizhi, "field 'tongxundizhi'");
        target.tongxundizhi = finder.castView(view, R.id.tongxundizhi, "field 'tongxundizhi'");
        view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
        target.phone = finder.castView(view, R.id.phone, "field 'phone'");
        view = finder.findRequiredView(source, R.id.gerenll, "field 'gerenll'");
        target.gerenll = finder.castView(view, R.id.gerenll, "field 'gerenll'");
        view = finder.findRequiredView(source, R.id.danweimingcheng, "field 'danweimingcheng'");
        target.danweimingcheng = finder.castView(view, R.id.danweimingcheng, "field 'danweimingcheng'");
        view = finder.findRequiredView(source, R.id.danweidizhi, "field 'danweidizhi'");
        target.danweidizhi = finder.castView(view, R.id.danweidizhi, "field 'danweidizhi'");
        view = finder.findRequiredView(source, R.id.lianxiren, "field 'lianxiren'");
        target.lianxiren = finder.castView(view, R.id.lianxiren, "field 'lianxiren'");
        view = finder.findRequiredView(source, R.id.shenfenzhenghao, "field 'shenfenzhenghao'");
        target.shenfenzhenghao = finder.castView(view, R.id.shenfenzhenghao, "field 'shenfenzhenghao'");
        view = finder.findRequiredView(source, R.id.lianxifangshi, "field 'lianxifangshi'");
        target.lianxifangshi = finder.castView(view, R.id.lianxifangshi, "field 'lianxifangshi'");
        view = finder.findRequiredView(source, R.id.danweill, "field 'danweill'");
        target.danweill = finder.castView(view, R.id.danweill, "field 'danweill'");
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = finder.castView(view, R.id.address, "field 'address'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every reference that bind assigned, in the same order, so the views can be
        // released together with the layout.
        target.addAddressBack = null;
        target.geren = null;
        target.danwei = null;
        target.name = null;
        target.card = null;
        target.tongxundizhi = null;
        target.phone = null;
        target.gerenll = null;
        target.danweimingcheng = null;
        target.danweidizhi = null;
        target.lianxiren = null;
        target.shenfenzhenghao = null;
        target.lianxifangshi = null;
        target.danweill = null;
        target.address = null;
    }
}
