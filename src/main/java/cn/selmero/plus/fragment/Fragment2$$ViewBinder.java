/*
 * Wires Fragment2's views to its fields and routes its clicks to it, using ButterKnife's
 * ViewBinder contract. bind looks up each view by id in the inflated layout, casts it to the
 * field's declared type and stores it on the fragment. Seven of those views also get a click
 * listener that forwards to the fragment's single onViewClicked method. unbind clears every field
 * again, so bind must run after inflation and unbind when the view is torn down.
 */
package cn.selmero.plus.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

/**
 * The type parameter lets the same binder fill any subclass of Fragment2, because the fields are
 * assigned through the target's declared type.
 */
public class Fragment2$$ViewBinder<T extends Fragment2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with the description string in its message, if the id is absent
    // from source, so a layout missing any of these seventeen ids fails at bind time instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    // castView converts the found view to the field's type, SwipeRefreshLayout here; a view of the
    // wrong class fails here with the same description.
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onViewClicked'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession; each
    // clickable view forwards to onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
    view = finder.findRequiredView(source, R.id.zhulizhishu, "field 'zhulizhishu'");
    target.zhulizhishu = finder.castView(view, R.id.zhulizhishu, "field 'zhulizhishu'");
    view = finder.findRequiredView(source, R.id.f1, "field 'f1' and method 'onViewClicked'");
    target.f1 = finder.castView(view, R.id.f1, "field 'f1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.haoyourenshu, "field 'haoyourenshu'");
    target.haoyourenshu = finder.castView(view, R.id.haoyourenshu, "field 'haoyourenshu'");
    view = finder.findRequiredView(source, R.id.f2, "field 'f2' and method 'onViewClicked'");
    target.f2 = finder.castView(view, R.id.f2, "field 'f2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.guanzhudianpu, "field 'guanzhudianpu'");
    target.guanzhudianpu = finder.castView(view, R.id.guanzhudianpu, "field 'guanzhudianpu'");
    view = finder.findRequiredView(source, R.id.f3, "field 'f3' and method 'onViewClicked'");
    target.f3 = finder.castView(view, R.id.f3, "field 'f3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recylerview, "field 'recylerview'");
    target.recylerview = finder.castView(view, R.id.recylerview, "field 'recylerview'");
    view = finder.findRequiredView(source, R.id.fragment2_zhanwei, "field 'zhanwei' and method 'onViewClicked'");
    target.zhanwei = finder.castView(view, R.id.fragment2_zhanwei, "field 'zhanwei'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homepage, "field 'homepage' and method 'onViewClicked'");
    target.homepage = finder.castView(view, R.id.homepage, "field 'homepage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = finder.castView(view, R.id.scroll, "field 'scroll'");
    view = finder.findRequiredView(source, R.id.iv_set, "field 'mIvSet' and method 'onViewClicked'");
    target.mIvSet = finder.castView(view, R.id.iv_set, "field 'mIvSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tr_refresh, "field 'mTrRefresh'");
    target.mTrRefresh = finder.castView(view, R.id.tr_refresh, "field 'mTrRefresh'");
    // statusbar is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.statusbar, "field 'statusbar'");
    target.statusbar = view;
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the destroyed view hierarchy;
    // Fragment2's list callback tests refresh for null to skip updates that arrive after this
    // point.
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
    target.scroll = null;
    target.mIvSet = null;
    target.mTrRefresh = null;
    target.statusbar = null;
  }
}
