/*
 * Attaches a CunPinPaiActivity to its layout. bind finds seventeen required views by id and casts
 * each into the matching field. Five of them (the back image, geren, danwei, address and shenqing)
 * get a debounced listener that forwards the clicked view to onViewClicked(View). unbind nulls the
 * same seventeen fields. Because all five listeners call one method, the activity tells the clicks
 * apart by view id, so an id in its switch is reachable only if it has a listener here.
 */
package cn.selmero.plus.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

/**
 * T is bounded to CunPinPaiActivity so the package-visible fields and onViewClicked can be reached
 * directly.
 */
public class CunPinPaiActivity$$ViewBinder<T extends cn.selmero.plus.activity.CunPinPaiActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.add_address_back, "field 'addAddressBack' and method 'onViewClicked'");
        target.addAddressBack = finder.castView(view, R.id.add_address_back, "field 'addAddressBack'");
        // Passing p0, the clicked view, lets onViewClicked switch on its id. The debouncing
        // wrapper drops repeated taps arriving in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // geren and danwei route to the same handler, where each click switches the visible panel
        // and sets the activity's type to 1 or 2.
        view = finder.findRequiredView(source, R.id.geren, "field 'geren' and method 'onViewClicked'");
        target.geren = finder.castView(view, R.id.geren, "field 'geren'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.danwei, "field 'danwei' and method 'onViewClicked'");
        target.danwei = finder.castView(view, R.id.danwei, "field 'danwei'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The input fields are only stored; their text is read later, when shenqing submits the
        // form.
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
        // address is a TextView but is clickable: tapping it opens the area picker screen from the
        // activity.
        view = finder.findRequiredView(source, R.id.address, "field 'address' and method 'onViewClicked'");
        target.address = finder.castView(view, R.id.address, "field 'address'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The check box gets no listener; its checked state is read only at the moment shenqing is
        // clicked.
        view = finder.findRequiredView(source, R.id.check, "field 'check'");
        target.check = finder.castView(view, R.id.check, "field 'check'");
        // shenqing is the submit button, and its click goes through the same onViewClicked switch.
        view = finder.findRequiredView(source, R.id.shenqing, "field 'shenqing' and method 'onViewClicked'");
        target.shenqing = finder.castView(view, R.id.shenqing, "field 'shenqing'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears all seventeen references in bind order; the listeners stay attached to the views
        // themselves.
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
        target.check = null;
        target.shenqing = null;
    }
}
