/*
 * Connects the fragment's annotated view fields to its inflated layout. bind looks up each of
 * seven resource ids in the source, casts the found view to the field's type and assigns it, and
 * also gives the more section a click listener that forwards to the fragment's onClick. unbind
 * sets the same seven fields back to null, so the fields are usable only between the two calls.
 */
package cn.selmero.plus.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class FragmentAixinQiyeShItem$$ViewBinder<T extends FragmentAixinQiyeShItem> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent; the quoted text
    // only names the field in that error.
    view = finder.findRequiredView(source, R.id.fragment_aixinqiye_shouye_scroll, "field 'scroll'");
    target.scroll = finder.castView(view, R.id.fragment_aixinqiye_shouye_scroll, "field 'scroll'");
    view = finder.findRequiredView(source, R.id.fragment_aixinqiye_shouye_shangxinrecyler, "field 'mRecyclerView0'");
    target.mRecyclerView0 = finder.castView(view, R.id.fragment_aixinqiye_shouye_shangxinrecyler, "field 'mRecyclerView0'");
    view = finder.findRequiredView(source, R.id.fragment_aixinqiye_shouye_gduorecyler, "field 'mRecyclerView1'");
    target.mRecyclerView1 = finder.castView(view, R.id.fragment_aixinqiye_shouye_gduorecyler, "field 'mRecyclerView1'");
    view = finder.findRequiredView(source, R.id.fragment_aixinqiye_shouye_wushuju, "field 'mWushuju'");
    target.mWushuju = finder.castView(view, R.id.fragment_aixinqiye_shouye_wushuju, "field 'mWushuju'");
    view = finder.findRequiredView(source, R.id.fragment_aixinqiye_shouye_wushujutext, "field 'mWushujuText'");
    target.mWushujuText = finder.castView(view, R.id.fragment_aixinqiye_shouye_wushujutext, "field 'mWushujuText'");
    view = finder.findRequiredView(source, R.id.fragment_aixinqiye_shouye_shangxin, "field 'mShangxinRl'");
    target.mShangxinRl = finder.castView(view, R.id.fragment_aixinqiye_shouye_shangxin, "field 'mShangxinRl'");
    // This view is both stored and given a listener, so its description names the field and the
    // method.
    view = finder.findRequiredView(source, R.id.fragment_aixinqiye_shouye_gduo, "field 'mGengduoRl' and method 'onClick'");
    target.mGengduoRl = finder.castView(view, R.id.fragment_aixinqiye_shouye_gduo, "field 'mGengduoRl'");
    // Clicks pass through the debouncing listener, which ignores repeats arriving in quick
    // succession, before reaching the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.scroll = null;
    target.mRecyclerView0 = null;
    target.mRecyclerView1 = null;
    target.mWushuju = null;
    target.mWushujuText = null;
    target.mShangxinRl = null;
    target.mGengduoRl = null;
  }
}
