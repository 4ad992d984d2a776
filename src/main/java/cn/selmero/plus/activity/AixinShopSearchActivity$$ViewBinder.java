/*
 * Connects the search screen's layout to its activity. bind looks up each required view by id in
 * the source and casts it into the matching field on the target. For the back, search text, search
 * icon, delete and three sort views it also installs a debounced click listener that forwards to
 * the target's onClick. unbind later nulls the same twelve fields, so the activity stops holding
 * the views. bind must run before the activity touches any of these fields, which the activity
 * does right after setContentView.
 */
package cn.selmero.plus.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class AixinShopSearchActivity$$ViewBinder<T extends AixinShopSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is missing from the source, so every id used here must exist
   * in the inflated layout. The description string names the field and method for that failure
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aixin_shop_search_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.aixin_shop_search_back, "field 'mBack'");
    // All seven listeners share the activity's single onClick, which tells the views apart by id.
    // The debouncing wrapper drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The edit field gets no click listener here; its keyboard search action is wired by the
    // activity's own setListener.
    view = finder.findRequiredView(source, R.id.aixin_shop_search_edit, "field 'mEdit'");
    target.mEdit = finder.castView(view, R.id.aixin_shop_search_edit, "field 'mEdit'");
    view = finder.findRequiredView(source, R.id.aixin_shop_search_sousuo, "field 'mSearchTv' and method 'onClick'");
    target.mSearchTv = finder.castView(view, R.id.aixin_shop_search_sousuo, "field 'mSearchTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aixin_shop_search_searchiv, "field 'mSearchIv' and method 'onClick'");
    target.mSearchIv = finder.castView(view, R.id.aixin_shop_search_searchiv, "field 'mSearchIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aixin_shop_search_search_delete, "field 'mDelete' and method 'onClick'");
    target.mDelete = finder.castView(view, R.id.aixin_shop_search_search_delete, "field 'mDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views are bound only for display: the scroll view that drives paging, the list,
    // and the empty-state icon and text.
    view = finder.findRequiredView(source, R.id.aixin_shop_search_scroll, "field 'scroll'");
    target.scroll = finder.castView(view, R.id.aixin_shop_search_scroll, "field 'scroll'");
    view = finder.findRequiredView(source, R.id.aixin_shop_search_recyler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.aixin_shop_search_recyler, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.aixin_shop_search_wushuju, "field 'mWushuju'");
    target.mWushuju = finder.castView(view, R.id.aixin_shop_search_wushuju, "field 'mWushuju'");
    view = finder.findRequiredView(source, R.id.aixin_shop_search_wushujutext, "field 'mWushujuText'");
    target.mWushujuText = finder.castView(view, R.id.aixin_shop_search_wushujutext, "field 'mWushujuText'");
    view = finder.findRequiredView(source, R.id.aixin_shop_search_1, "field 'mZonghe' and method 'onClick'");
    target.mZonghe = finder.castView(view, R.id.aixin_shop_search_1, "field 'mZonghe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aixin_shop_search_2, "field 'mXiaoliang' and method 'onClick'");
    target.mXiaoliang = finder.castView(view, R.id.aixin_shop_search_2, "field 'mXiaoliang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aixin_shop_search_3, "field 'mPrice' and method 'onClick'");
    target.mPrice = finder.castView(view, R.id.aixin_shop_search_3, "field 'mPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields bind set. The listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mEdit = null;
    target.mSearchTv = null;
    target.mSearchIv = null;
    target.mDelete = null;
    target.scroll = null;
    target.mRecyclerView = null;
    target.mWushuju = null;
    target.mWushujuText = null;
    target.mZonghe = null;
    target.mXiaoliang = null;
    target.mPrice = null;
  }
}
