/*
 * Attaches the fragment's layout views to its fields and sends clicks on its three sort buttons to
 * the fragment's onClick method. bind looks up each id inside source, casts the view to the
 * field's type and stores it. unbind clears the same seven fields.
 */
package cn.selmero.plus.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class FragmentAixinQiyeQItem$$ViewBinder<T extends FragmentAixinQiyeQItem> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not present in source, and the quoted text names the
    // field in that error. A layout that lacks any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.fragment_aixinqiye_quanbu_scroll, "field 'scroll'");
    // castView converts the view to the declared field type, so the layout element must match
    // NestedScrollView here.
    target.scroll = finder.castView(view, R.id.fragment_aixinqiye_quanbu_scroll, "field 'scroll'");
    view = finder.findRequiredView(source, R.id.fragment_aixinqiye_quanbu_gduorecyler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.fragment_aixinqiye_quanbu_gduorecyler, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.fragment_aixinqiye_quanbu_wushuju, "field 'mWushuju'");
    target.mWushuju = finder.castView(view, R.id.fragment_aixinqiye_quanbu_wushuju, "field 'mWushuju'");
    view = finder.findRequiredView(source, R.id.fragment_aixinqiye_quanbu_wushujutext, "field 'mWushujuText'");
    target.mWushujuText = finder.castView(view, R.id.fragment_aixinqiye_quanbu_wushujutext, "field 'mWushujuText'");
    // The three sort buttons are both stored in a field and given a click listener. The same view
    // object serves both purposes.
    view = finder.findRequiredView(source, R.id.fragment_aixinqiye_quanbu_1, "field 'mZonghe' and method 'onClick'");
    target.mZonghe = finder.castView(view, R.id.fragment_aixinqiye_quanbu_1, "field 'mZonghe'");
    // DebouncingOnClickListener drops a repeat click that arrives before the next frame, so a
    // double tap sends only one sort request. Each listener calls the single target.onClick, which
    // tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_aixinqiye_quanbu_2, "field 'mXiaoliang' and method 'onClick'");
    target.mXiaoliang = finder.castView(view, R.id.fragment_aixinqiye_quanbu_2, "field 'mXiaoliang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_aixinqiye_quanbu_3, "field 'mPrice' and method 'onClick'");
    target.mPrice = finder.castView(view, R.id.fragment_aixinqiye_quanbu_3, "field 'mPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here. The click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.scroll = null;
    target.mRecyclerView = null;
    target.mWushuju = null;
    target.mWushujuText = null;
    target.mZonghe = null;
    target.mXiaoliang = null;
    target.mPrice = null;
  }
}
