/*
 * Binds the address list screen's views into an AddressListActivity instance, looking each one up
 * by id in the given source and casting it to its field type. The back image and the add button
 * share one debouncing click listener that routes to the target's onViewClicked, which switches on
 * the view id. bind must run before the activity reads any bound field. unbind clears the same
 * four fields.
 */
package cn.selmero.plus.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class AddressListActivity$$ViewBinder<T extends cn.selmero.plus.activity.AddressListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView takes a description naming both the field and the click method; Butter
    // Knife puts it in the error message if the id is missing.
    view = (View) finder.findRequiredView(source, R.id.address_list_back, "field 'addressListBack' and method 'onViewClicked'");
    target.addressListBack = (ImageView) finder.castView(view, R.id.address_list_back, "field 'addressListBack'");
    // Debouncing drops a second tap that arrives before the first click is dispatched, so the two
    // buttons cannot act twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.address_list_recyler, "field 'addressListRecyler'");
    target.addressListRecyler = (RecyclerView) finder.castView(view, R.id.address_list_recyler, "field 'addressListRecyler'");
    view = (View) finder.findRequiredView(source, R.id.address_list_btn, "field 'addressListBtn' and method 'onViewClicked'");
    target.addressListBtn = (Button) finder.castView(view, R.id.address_list_btn, "field 'addressListBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.kongceng, "field 'kongceng'");
    target.kongceng = (TextView) finder.castView(view, R.id.kongceng, "field 'kongceng'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null lets the views be released once the target is unbound.
    target.addressListBack = null;
    target.addressListRecyler = null;
    target.addressListBtn = null;
    target.kongceng = null;
  }
}
