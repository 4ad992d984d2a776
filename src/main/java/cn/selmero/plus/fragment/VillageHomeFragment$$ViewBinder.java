/*
 * Connects VillageHomeFragment to its inflated layout through ButterKnife. bind looks up each view
 * by resource id in source, casts it to the field's declared type and stores it on the target. For
 * ten of the views, bind also installs a click listener that forwards to target.onViewClicked.
 * unbind clears the same sixteen fields, so bind must run before the fields are read and unbind
 * after the views are no longer in use.
 */
package cn.selmero.plus.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

/**
 * The type parameter lets this binder fill any VillageHomeFragment subclass; the target's fields
 * have no access modifier, so this class must stay in the same package.
 */
public class VillageHomeFragment$$ViewBinder<T extends cn.selmero.plus.fragment.VillageHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached right after its lookup,
    // before the next lookup overwrites the local.
    View view;
    // statusbar is declared as a plain View, so it needs no castView step. findRequiredView throws
    // when the id is absent from source and uses the quoted text in its message.
    view = finder.findRequiredView(source, R.id.statusbar, "field 'statusbar'");
    target.statusbar = view;
    view = finder.findRequiredView(source, R.id.kaitonggeshu, "field 'kaitonggeshu'");
    // castView fails with an error naming the field if the found view is not of the field's type,
    // for example if kaitonggeshu were not a TextView.
    target.kaitonggeshu = finder.castView(view, R.id.kaitonggeshu, "field 'kaitonggeshu'");
    view = finder.findRequiredView(source, R.id.img1, "field 'img1' and method 'onViewClicked'");
    target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // fast double tap on img1 calls onViewClicked once; target is final so the anonymous class can
    // capture it.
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
    // ll1 gets no listener; its description names only the field, not the method.
    view = finder.findRequiredView(source, R.id.ll1, "field 'll1'");
    target.ll1 = finder.castView(view, R.id.ll1, "field 'll1'");
    view = finder.findRequiredView(source, R.id.img4, "field 'img4' and method 'onViewClicked'");
    target.img4 = finder.castView(view, R.id.img4, "field 'img4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img5, "field 'img5' and method 'onViewClicked'");
    target.img5 = finder.castView(view, R.id.img5, "field 'img5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img6, "field 'img6' and method 'onViewClicked'");
    target.img6 = finder.castView(view, R.id.img6, "field 'img6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll2, "field 'll2'");
    target.ll2 = finder.castView(view, R.id.ll2, "field 'll2'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.chaxun, "field 'chaxun' and method 'onViewClicked'");
    target.chaxun = finder.castView(view, R.id.chaxun, "field 'chaxun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_tv1, "field 'mainTv1' and method 'onViewClicked'");
    target.mainTv1 = finder.castView(view, R.id.main_tv1, "field 'mainTv1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_tv2, "field 'mainTv2' and method 'onViewClicked'");
    target.mainTv2 = finder.castView(view, R.id.main_tv2, "field 'mainTv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhuliBanner, "field 'zhuliBanner' and method 'onViewClicked'");
    target.zhuliBanner = finder.castView(view, R.id.zhuliBanner, "field 'zhuliBanner'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // parent, like statusbar, kaitonggeshu, ll1, ll2 and ll, is bound without a click listener.
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the target's references to the views of a torn-down layout; any
    // code that reads these fields after unbind sees null.
    target.statusbar = null;
    target.kaitonggeshu = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.ll1 = null;
    target.img4 = null;
    target.img5 = null;
    target.img6 = null;
    target.ll2 = null;
    target.ll = null;
    target.chaxun = null;
    target.mainTv1 = null;
    target.mainTv2 = null;
    target.zhuliBanner = null;
    target.parent = null;
  }
}
