/*
 * Fills PhoneContacts0Activity's five bound fields from their layout views by id, and clears them
 * again in unbind. findRequiredView fails with an error naming the field when an id is missing, so
 * the layout and these fields must change together.
 */
package cn.selmero.plus.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

/**
 * Fills the back arrow, the list, the letter bar with its overlay and the empty text; only the
 * back arrow routes to onClick.
 */
public class PhoneContacts0Activity$$ViewBinder<T extends cn.selmero.plus.activity.PhoneContacts0Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_contacts_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.phone_contacts_back, "field 'mBack'");
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap on the
    // back arrow reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_contacts_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.phone_contacts_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.phone_contacts_sidebar, "field 'mSideBar'");
    target.mSideBar = finder.castView(view, R.id.phone_contacts_sidebar, "field 'mSideBar'");
    view = finder.findRequiredView(source, R.id.phone_contacts_dialog, "field 'mDialog'");
    target.mDialog = finder.castView(view, R.id.phone_contacts_dialog, "field 'mDialog'");
    view = finder.findRequiredView(source, R.id.phone_contacts_empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.phone_contacts_empty, "field 'mEmpty'");
  }

  @Override public void unbind(T target) {
    // Nulls every field that bind filled, so the activity keeps no view references after
    // unbinding.
    target.mBack = null;
    target.mListView = null;
    target.mSideBar = null;
    target.mDialog = null;
    target.mEmpty = null;
  }
}
