/*
 * Connects the fragment's views to its fields and routes their clicks to the fragment. `bind`
 * looks up each id under `source`, casts the view to the declared field type and stores it on
 * `target`. Ten of the views also get a click listener that forwards to `target.onViewClicked`.
 * `unbind` clears every field again, so `bind` has to run on an inflated layout before the fields
 * are read, and `unbind` runs once the view is gone.
 */
package cn.selmero.plus.fragment;

import android.view.View;

public class FragmentAixin$$ViewBinder<T extends cn.selmero.plus.fragment.FragmentAixin> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * `source` is the root view passed to `ButterKnife.bind(this, view)`. The local `view` is
     * reused for each lookup in turn. The quoted description names the field, and the method where
     * there is one, for the error raised when an id is absent.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // `findRequiredView` throws instead of returning null, so a layout missing any of these
        // ids fails here during `onCreateView`.
        view = finder.findRequiredView(source, cn.selmero.plus.R.id.fragment_fragment1_search, "field 'fragmentFragment1Search'");
        // `castView` is generic, and its return type is inferred from the assigned field, so a
        // field whose type differs from the inflated view fails at bind time.
        target.fragmentFragment1Search = finder.castView(view, cn.selmero.plus.R.id.fragment_fragment1_search, "field 'fragmentFragment1Search'");
        view = finder.findRequiredView(source, cn.selmero.plus.R.id.search, "field 'search' and method 'onViewClicked'");
        target.search = finder.castView(view, cn.selmero.plus.R.id.search, "field 'search'");
        // ButterKnife's `DebouncingOnClickListener` ignores a click that arrives before the
        // previous debounced click has finished. A fast double tap therefore starts only one
        // activity.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        // All clickable views share this single handler, and `onViewClicked` tells
                        // them apart by `view.getId()`.
                        target.onViewClicked(p0);
                    }
                });
        // `msgnum` is display-only: it gets no listener, and the fragment shows or hides it as an
        // unread-count badge.
        view = finder.findRequiredView(source, cn.selmero.plus.R.id.msgnum, "field 'msgnum'");
        target.msgnum = finder.castView(view, cn.selmero.plus.R.id.msgnum, "field 'msgnum'");
        view = finder.findRequiredView(source, cn.selmero.plus.R.id.message, "field 'message' and method 'onViewClicked'");
        target.message = finder.castView(view, cn.selmero.plus.R.id.message, "field 'message'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        // `tv1` through `tv4` are each bound the same way, and each forwards to the same
        // `onViewClicked`.
        view = finder.findRequiredView(source, cn.selmero.plus.R.id.tv1, "field 'tv1' and method 'onViewClicked'");
        target.tv1 = finder.castView(view, cn.selmero.plus.R.id.tv1, "field 'tv1'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, cn.selmero.plus.R.id.tv2, "field 'tv2' and method 'onViewClicked'");
        target.tv2 = finder.castView(view, cn.selmero.plus.R.id.tv2, "field 'tv2'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, cn.selmero.plus.R.id.tv3, "field 'tv3' and method 'onViewClicked'");
        target.tv3 = finder.castView(view, cn.selmero.plus.R.id.tv3, "field 'tv3'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, cn.selmero.plus.R.id.tv4, "field 'tv4' and method 'onViewClicked'");
        target.tv4 = finder.castView(view, cn.selmero.plus.R.id.tv4, "field 'tv4'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        // `yue` only shows the balance text and is not clickable, while the wallet frame bound
        // further down opens the wallet screen.
        view = finder.findRequiredView(source, cn.selmero.plus.R.id.yue, "field 'yue'");
        target.yue = finder.castView(view, cn.selmero.plus.R.id.yue, "field 'yue'");
        view = finder.findRequiredView(source, cn.selmero.plus.R.id.qujuanzeng, "field 'qujuanzeng' and method 'onViewClicked'");
        target.qujuanzeng = finder.castView(view, cn.selmero.plus.R.id.qujuanzeng, "field 'qujuanzeng'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, cn.selmero.plus.R.id.aixinshangpintuijian, "field 'aixinshangpintuijian' and method 'onViewClicked'");
        target.aixinshangpintuijian = finder.castView(view, cn.selmero.plus.R.id.aixinshangpintuijian, "field 'aixinshangpintuijian'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        // `hrecyler` is the horizontal recommendations list, and `vrecyler` is the vertical
        // product list below it.
        view = finder.findRequiredView(source, cn.selmero.plus.R.id.hrecyler, "field 'hrecyler'");
        target.hrecyler = finder.castView(view, cn.selmero.plus.R.id.hrecyler, "field 'hrecyler'");
        view = finder.findRequiredView(source, cn.selmero.plus.R.id.aixinshangpin, "field 'aixinshangpin' and method 'onViewClicked'");
        target.aixinshangpin = finder.castView(view, cn.selmero.plus.R.id.aixinshangpin, "field 'aixinshangpin'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, cn.selmero.plus.R.id.vrecyler, "field 'vrecyler'");
        target.vrecyler = finder.castView(view, cn.selmero.plus.R.id.vrecyler, "field 'vrecyler'");
        view = finder.findRequiredView(source, cn.selmero.plus.R.id.gengduo, "field 'gengduo'");
        target.gengduo = finder.castView(view, cn.selmero.plus.R.id.gengduo, "field 'gengduo'");
        // `refresh` is the `SmartRefreshLayout` whose refresh and load-more listeners are set in
        // the fragment's `initRecyler`.
        view = finder.findRequiredView(source, cn.selmero.plus.R.id.refresh, "field 'refresh'");
        target.refresh = finder.castView(view, cn.selmero.plus.R.id.refresh, "field 'refresh'");
        view = finder.findRequiredView(source, cn.selmero.plus.R.id.aixintuijianll, "field 'aixintuijianll'");
        target.aixintuijianll = finder.castView(view, cn.selmero.plus.R.id.aixintuijianll, "field 'aixintuijianll'");
        view = finder.findRequiredView(source, cn.selmero.plus.R.id.kongceng, "field 'kongceng'");
        target.kongceng = finder.castView(view, cn.selmero.plus.R.id.kongceng, "field 'kongceng'");
        view = finder.findRequiredView(source, cn.selmero.plus.R.id.statusbar, "field 'statusbar'");
        // No `castView` call is needed here, because the `statusbar` field is declared as a plain
        // `View`.
        target.statusbar = view;
        view = finder.findRequiredView(source, cn.selmero.plus.R.id.fl_wallet, "field 'flWallet' and method 'onViewClicked'");
        target.flWallet = finder.castView(view, cn.selmero.plus.R.id.fl_wallet, "field 'flWallet'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        // `parent` is only read as the anchor that the popup window is centred on.
        view = finder.findRequiredView(source, cn.selmero.plus.R.id.parent, "field 'parent'");
        target.parent = finder.castView(view, cn.selmero.plus.R.id.parent, "field 'parent'");
    }

    /**
     * Nulls all 21 fields set in `bind`; the click listeners stay attached to the views
     * themselves.
     */
    @Override public void unbind(T target) {
        target.fragmentFragment1Search = null;
        target.search = null;
        target.msgnum = null;
        target.message = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.yue = null;
        target.qujuanzeng = null;
        target.aixinshangpintuijian = null;
        target.hrecyler = null;
        target.aixinshangpin = null;
        target.vrecyler = null;
        target.gengduo = null;
        target.refresh = null;
        target.aixintuijianll = null;
        target.kongceng = null;
        target.statusbar = null;
        target.flWallet = null;
        target.parent = null;
    }
}
