/*
 * Connects the order confirmation screen's layout to the activity's fields. bind looks up fifteen
 * views by resource id, casts each to its field's type and stores it on the target. It also makes
 * taps on four of those views reach the activity. unbind clears the same fields. The text passed
 * with each lookup names the field, and the method where there is one, so a missing or wrongly
 * typed view reports which binding failed.
 */
package cn.selmero.plus.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class OrderConfirmation2Activity$$ViewBinder<T extends OrderConfirmation2Activity> implements ButterKnife.ViewBinder<T> {
	/**
	 * A single local view is reused for every lookup, and each listener is set right after its
	 * lookup, so it attaches to the view just found. findRequiredView fails rather than returning
	 * null, so every id here must exist in the layout being bound.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.oc_back, "field 'ocBack' and method 'onViewClicked'");
		target.ocBack = finder.castView(view, R.id.oc_back, "field 'ocBack'");
		// A debouncing listener drops repeat taps that arrive before the previous click has been
		// handled, then forwards to the activity's single onViewClicked, which switches on the
		// view id. The same pattern repeats below for oc_addressfl, oc_tijiao and fapiaofl.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.oc_shouhuoren, "field 'ocShouhuoren'");
		target.ocShouhuoren = finder.castView(view, R.id.oc_shouhuoren, "field 'ocShouhuoren'");
		view = finder.findRequiredView(source, R.id.oc_phone, "field 'ocPhone'");
		target.ocPhone = finder.castView(view, R.id.oc_phone, "field 'ocPhone'");
		view = finder.findRequiredView(source, R.id.oc_address, "field 'ocAddress'");
		target.ocAddress = finder.castView(view, R.id.oc_address, "field 'ocAddress'");
		view = finder.findRequiredView(source, R.id.oc_addressfl, "field 'ocAddressfl' and method 'onViewClicked'");
		target.ocAddressfl = finder.castView(view, R.id.oc_addressfl, "field 'ocAddressfl'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.oc_recyler, "field 'ocRecyler'");
		target.ocRecyler = finder.castView(view, R.id.oc_recyler, "field 'ocRecyler'");
		view = finder.findRequiredView(source, R.id.oc_heji, "field 'ocHeji'");
		target.ocHeji = finder.castView(view, R.id.oc_heji, "field 'ocHeji'");
		view = finder.findRequiredView(source, R.id.oc_yunfei, "field 'ocYunfei'");
		target.ocYunfei = finder.castView(view, R.id.oc_yunfei, "field 'ocYunfei'");
		view = finder.findRequiredView(source, R.id.oc_tijiao, "field 'ocTijiao' and method 'onViewClicked'");
		target.ocTijiao = finder.castView(view, R.id.oc_tijiao, "field 'ocTijiao'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.fapiao, "field 'fapiao'");
		target.fapiao = finder.castView(view, R.id.fapiao, "field 'fapiao'");
		view = finder.findRequiredView(source, R.id.fapiaofl, "field 'fapiaofl' and method 'onViewClicked'");
		target.fapiaofl = finder.castView(view, R.id.fapiaofl, "field 'fapiaofl'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.item_oc_yunfei, "field 'itemOcYunfei'");
		target.itemOcYunfei = finder.castView(view, R.id.item_oc_yunfei, "field 'itemOcYunfei'");
		view = finder.findRequiredView(source, R.id.item_oc_heji, "field 'itemOcHeji'");
		target.itemOcHeji = finder.castView(view, R.id.item_oc_heji, "field 'itemOcHeji'");
		view = finder.findRequiredView(source, R.id.item_oc_tv1, "field 'itemOcTv1'");
		target.itemOcTv1 = finder.castView(view, R.id.item_oc_tv1, "field 'itemOcTv1'");
		view = finder.findRequiredView(source, R.id.item_oc_tv2, "field 'itemOcTv2'");
		target.itemOcTv2 = finder.castView(view, R.id.item_oc_tv2, "field 'itemOcTv2'");
	}

	/**
	 * Nulls the same fifteen fields that bind set, releasing the view references. The click
	 * listeners are not removed here; they stay on the views themselves.
	 */
	@Override public void unbind(T target) {
		target.ocBack = null;
		target.ocShouhuoren = null;
		target.ocPhone = null;
		target.ocAddress = null;
		target.ocAddressfl = null;
		target.ocRecyler = null;
		target.ocHeji = null;
		target.ocYunfei = null;
		target.ocTijiao = null;
		target.fapiao = null;
		target.fapiaofl = null;
		target.itemOcYunfei = null;
		target.itemOcHeji = null;
		target.itemOcTv1 = null;
		target.itemOcTv2 = null;
	}
}
