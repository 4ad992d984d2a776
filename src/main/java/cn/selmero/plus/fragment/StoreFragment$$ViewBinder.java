/*
 * Connects StoreFragment's annotated view fields and its click handler to the inflated layout.
 * bind looks up each id in the source view and casts it into the matching field on the target. For
 * clickable ids it also attaches a listener that forwards to target.onViewClicked. unbind clears
 * those same fields so the fragment stops referencing the old view hierarchy. bind must run after
 * the layout is inflated and before any field is read; StoreFragment calls it from onCreateView
 * and unbind from onDestroyView, both through ButterKnife.
 */
package cn.selmero.plus.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;
import cn.selmero.plus.widget.MyScroll;

/**
 * The target is bounded to StoreFragment so the binder can write its package-private fields and
 * call onViewClicked directly.
 */
public class StoreFragment$$ViewBinder<T extends cn.selmero.plus.fragment.StoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each setOnClickListener must stay right after its own
    // lookup, because the next findRequiredView overwrites view and a listener moved later would
    // land on the wrong widget.
    View view;
    // findRequiredView throws if the id is absent from the layout, using the description string in
    // its message, so a missing widget fails here instead of leaving a null field. The description
    // names both a field and a method because this id feeds both.
    view = finder.findRequiredView(source, R.id.saoyisao, "field 'saoyisao' and method 'onViewClicked'");
    // castView checks the found view against the field's declared type and throws, again with the
    // description, if the types do not match.
    target.saoyisao = finder.castView(view, R.id.saoyisao, "field 'saoyisao'");
    // DebouncingOnClickListener drops further clicks until a posted re-enable has run on the main
    // thread, so a rapid double tap starts one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable widget goes to the same handler, which tells them apart by the id of p0,
        // the clicked view.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fenlei, "field 'fenlei' and method 'onViewClicked'");
    target.fenlei = finder.castView(view, R.id.fenlei, "field 'fenlei'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gg1, "field 'gg1' and method 'onViewClicked'");
    target.gg1 = finder.castView(view, R.id.gg1, "field 'gg1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img1, "field 'img1' and method 'onViewClicked'");
    target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img2, "field 'img2' and method 'onViewClicked'");
    target.img2 = finder.castView(view, R.id.img2, "field 'img2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img3, "field 'img3' and method 'onViewClicked'");
    target.img3 = finder.castView(view, R.id.img3, "field 'img3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gg5, "field 'gg5' and method 'onViewClicked'");
    target.gg5 = finder.castView(view, R.id.gg5, "field 'gg5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gg6, "field 'gg6' and method 'onViewClicked'");
    target.gg6 = finder.castView(view, R.id.gg6, "field 'gg6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // im1 through im12 are bound as fields only, with no listener; clicks are taken by the paired
    // f frame bound right after each one.
    view = finder.findRequiredView(source, R.id.im1, "field 'im1'");
    target.im1 = finder.castView(view, R.id.im1, "field 'im1'");
    view = finder.findRequiredView(source, R.id.f1, "field 'f1' and method 'onViewClicked'");
    target.f1 = finder.castView(view, R.id.f1, "field 'f1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.im2, "field 'im2'");
    target.im2 = finder.castView(view, R.id.im2, "field 'im2'");
    view = finder.findRequiredView(source, R.id.f2, "field 'f2' and method 'onViewClicked'");
    target.f2 = finder.castView(view, R.id.f2, "field 'f2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.im3, "field 'im3'");
    target.im3 = finder.castView(view, R.id.im3, "field 'im3'");
    view = finder.findRequiredView(source, R.id.f3, "field 'f3' and method 'onViewClicked'");
    target.f3 = finder.castView(view, R.id.f3, "field 'f3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.im4, "field 'im4'");
    target.im4 = finder.castView(view, R.id.im4, "field 'im4'");
    view = finder.findRequiredView(source, R.id.f4, "field 'f4' and method 'onViewClicked'");
    target.f4 = finder.castView(view, R.id.f4, "field 'f4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.im5, "field 'im5'");
    target.im5 = finder.castView(view, R.id.im5, "field 'im5'");
    view = finder.findRequiredView(source, R.id.f5, "field 'f5' and method 'onViewClicked'");
    target.f5 = finder.castView(view, R.id.f5, "field 'f5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.im6, "field 'im6'");
    target.im6 = finder.castView(view, R.id.im6, "field 'im6'");
    view = finder.findRequiredView(source, R.id.f6, "field 'f6' and method 'onViewClicked'");
    target.f6 = finder.castView(view, R.id.f6, "field 'f6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.im7, "field 'im7'");
    target.im7 = finder.castView(view, R.id.im7, "field 'im7'");
    view = finder.findRequiredView(source, R.id.f7, "field 'f7' and method 'onViewClicked'");
    target.f7 = finder.castView(view, R.id.f7, "field 'f7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.im8, "field 'im8'");
    target.im8 = finder.castView(view, R.id.im8, "field 'im8'");
    view = finder.findRequiredView(source, R.id.f8, "field 'f8' and method 'onViewClicked'");
    target.f8 = finder.castView(view, R.id.f8, "field 'f8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.im9, "field 'im9'");
    target.im9 = finder.castView(view, R.id.im9, "field 'im9'");
    view = finder.findRequiredView(source, R.id.f9, "field 'f9' and method 'onViewClicked'");
    target.f9 = finder.castView(view, R.id.f9, "field 'f9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.im10, "field 'im10'");
    target.im10 = finder.castView(view, R.id.im10, "field 'im10'");
    view = finder.findRequiredView(source, R.id.f10, "field 'f10' and method 'onViewClicked'");
    target.f10 = finder.castView(view, R.id.f10, "field 'f10'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.im11, "field 'im11'");
    target.im11 = finder.castView(view, R.id.im11, "field 'im11'");
    view = finder.findRequiredView(source, R.id.f11, "field 'f11' and method 'onViewClicked'");
    target.f11 = finder.castView(view, R.id.f11, "field 'f11'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.im12, "field 'im12'");
    target.im12 = finder.castView(view, R.id.im12, "field 'im12'");
    view = finder.findRequiredView(source, R.id.f12, "field 'f12' and method 'onViewClicked'");
    target.f12 = finder.castView(view, R.id.f12, "field 'f12'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // recyler, myscroll and titlefl are fields only; StoreFragment sets up their layout manager,
    // adapter and scroll listener itself after binding.
    view = finder.findRequiredView(source, R.id.recyler, "field 'recyler'");
    target.recyler = finder.castView(view, R.id.recyler, "field 'recyler'");
    view = finder.findRequiredView(source, R.id.search2, "field 'search2' and method 'onViewClicked'");
    target.search2 = finder.castView(view, R.id.search2, "field 'search2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myscroll, "field 'myscroll'");
    target.myscroll = finder.castView(view, R.id.myscroll, "field 'myscroll'");
    view = finder.findRequiredView(source, R.id.titlefl, "field 'titlefl'");
    target.titlefl = finder.castView(view, R.id.titlefl, "field 'titlefl'");
    // fenlei2 has the opposite shape: click handling with no field. Nothing is cast for it, and
    // unbind has nothing to clear.
    view = finder.findRequiredView(source, R.id.fenlei2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Sets every field assigned in bind back to null, releasing the fragment's references to the
   * destroyed views. The listeners set in bind are not removed here. Any code that runs later and
   * reads one of these fields will see null.
   */
  @Override
  public void unbind(T target) {
    target.saoyisao = null;
    target.search = null;
    target.fenlei = null;
    target.gg1 = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.gg5 = null;
    target.gg6 = null;
    target.im1 = null;
    target.f1 = null;
    target.im2 = null;
    target.f2 = null;
    target.im3 = null;
    target.f3 = null;
    target.im4 = null;
    target.f4 = null;
    target.im5 = null;
    target.f5 = null;
    target.im6 = null;
    target.f6 = null;
    target.im7 = null;
    target.f7 = null;
    target.im8 = null;
    target.f8 = null;
    target.im9 = null;
    target.f9 = null;
    target.im10 = null;
    target.f10 = null;
    target.im11 = null;
    target.f11 = null;
    target.im12 = null;
    target.f12 = null;
    target.recyler = null;
    target.search2 = null;
    target.myscroll = null;
    target.titlefl = null;
  }
}
