/*
 * Generated ButterKnife binder for MultiTypeActivity. bind resolves back, iv_set and
 * recycler_fa_xian as required views and casts them into the three annotated fields, and unbind
 * sets those fields back to null. No click listeners are attached here.
 */
package cn.selmero.plus.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.selmero.plus.R;

public class MultiTypeActivity$$ViewBinder<T extends MultiTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.iv_set, "field 'mIvSet'");
    target.mIvSet = finder.castView(view, R.id.iv_set, "field 'mIvSet'");
    view = finder.findRequiredView(source, R.id.recycler_fa_xian, "field 'mRecyclerFaXian'");
    // An explicit type argument fixes the cast target to RecyclerView.
    target.mRecyclerFaXian = finder.<RecyclerView>castView(view, R.id.recycler_fa_xian, "field 'mRecyclerFaXian'");
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mIvSet = null;
    target.mRecyclerFaXian = null;
  }
}
