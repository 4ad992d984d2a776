/*
 * Connects Fragment2Activity's annotated view fields to the views of its inflated layout and sends
 * clicks on four of those views to its onViewClicked method. ButterKnife.bind on the activity
 * calls bind with a finder and the source to search. Each field is filled by looking up its
 * resource id and casting the found view to the field's declared type. unbind clears the same
 * seventeen fields so the activity stops holding the views, but the click listeners set during
 * bind stay on the views.
 */
package cn.selmero.plus.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class Fragment2Activity$$ViewBinder<T extends Fragment2Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout lacking any of these ids stops binding
   * with an error carrying the quoted description instead of leaving a null field. Each lookup is
   * independent, so their order only follows the field declarations.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    // The description names both the field and the method because this view feeds both. The same
    // view object then gets the click listener below.
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onViewClicked'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not start the same screen twice. The listener captures the final target and passes the
    // clicked view on, letting onViewClicked switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
    view = finder.findRequiredView(source, R.id.zhulizhishu, "field 'zhulizhishu'");
    target.zhulizhishu = finder.castView(view, R.id.zhulizhishu, "field 'zhulizhishu'");
    view = finder.findRequiredView(source, R.id.f1, "field 'f1'");
    target.f1 = finder.castView(view, R.id.f1, "field 'f1'");
    view = finder.findRequiredView(source, R.id.haoyourenshu, "field 'haoyourenshu'");
    target.haoyourenshu = finder.castView(view, R.id.haoyourenshu, "field 'haoyourenshu'");
    view = finder.findRequiredView(source, R.id.f2, "field 'f2'");
    target.f2 = finder.castView(view, R.id.f2, "field 'f2'");
    view = finder.findRequiredView(source, R.id.guanzhudianpu, "field 'guanzhudianpu'");
    target.guanzhudianpu = finder.castView(view, R.id.guanzhudianpu, "field 'guanzhudianpu'");
    view = finder.findRequiredView(source, R.id.f3, "field 'f3'");
    target.f3 = finder.castView(view, R.id.f3, "field 'f3'");
    view = finder.findRequiredView(source, R.id.recylerview, "field 'recylerview'");
    target.recylerview = finder.castView(view, R.id.recylerview, "field 'recylerview'");
    // The resource id fragment2_zhanwei differs from the field name zhanwei, and the activity's
    // click switch compares against the id, not the field name.
    view = finder.findRequiredView(source, R.id.fragment2_zhanwei, "field 'zhanwei' and method 'onViewClicked'");
    target.zhanwei = finder.castView(view, R.id.fragment2_zhanwei, "field 'zhanwei'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homepage, "field 'homepage' and method 'onViewClicked'");
    target.homepage = finder.castView(view, R.id.homepage, "field 'homepage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.kongceng_msg, "field 'kongcengMsg'");
    target.kongcengMsg = finder.castView(view, R.id.kongceng_msg, "field 'kongcengMsg'");
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = finder.castView(view, R.id.scroll, "field 'scroll'");
    view = finder.findRequiredView(source, R.id.tr_refresh, "field 'mTrRefresh'");
    target.mTrRefresh = finder.castView(view, R.id.tr_refresh, "field 'mTrRefresh'");
  }

  /**
   * Only the field references are cleared. Listeners attached in bind remain on the views, and
   * calling this twice just writes null over fields that are already null.
   */
  @Override public void unbind(T target) {
    target.refresh = null;
    target.imageView = null;
    target.textView = null;
    target.textView2 = null;
    target.zhulizhishu = null;
    target.f1 = null;
    target.haoyourenshu = null;
    target.f2 = null;
    target.guanzhudianpu = null;
    target.f3 = null;
    target.recylerview = null;
    target.zhanwei = null;
    target.homepage = null;
    target.back = null;
    target.kongcengMsg = null;
    target.scroll = null;
    target.mTrRefresh = null;
  }
}
