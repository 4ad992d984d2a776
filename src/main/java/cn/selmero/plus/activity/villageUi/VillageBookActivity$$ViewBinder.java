/*
 * Wires VillageBookActivity's views to the layout through ButterKnife. bind looks up eleven views
 * by id and stores each in the activity field of the same name. Only back, serach and add get a
 * click listener, and each one forwards the clicked view to onViewClicked, which switches on its
 * id. unbind nulls all eleven fields. bind must run after setContentView.
 */
package cn.selmero.plus.activity.villageUi;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class VillageBookActivity$$ViewBinder<T extends VillageBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout. The quoted string only appears
    // in that error message.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // dispatched, so a double tap triggers one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.serach, "field 'serach' and method 'onViewClicked'");
    target.serach = finder.castView(view, R.id.serach, "field 'serach'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClicked'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are bound without listeners. Search input and list behaviour are
    // attached by the activity itself in initView.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.renshu, "field 'renshu'");
    target.renshu = finder.castView(view, R.id.renshu, "field 'renshu'");
    view = finder.findRequiredView(source, R.id.cunzhufl, "field 'cunzhufl'");
    target.cunzhufl = finder.castView(view, R.id.cunzhufl, "field 'cunzhufl'");
    view = finder.findRequiredView(source, R.id.recyler, "field 'recyler'");
    target.recyler = finder.castView(view, R.id.recyler, "field 'recyler'");
    // smart is the pull-to-refresh container around the member list; its refresh and load-more
    // callbacks are set by the activity.
    view = finder.findRequiredView(source, R.id.smart, "field 'smart'");
    target.smart = finder.castView(view, R.id.smart, "field 'smart'");
    view = finder.findRequiredView(source, R.id.serachedt, "field 'serachedt'");
    target.serachedt = finder.castView(view, R.id.serachedt, "field 'serachedt'");
    view = finder.findRequiredView(source, R.id.searchfl, "field 'searchfl'");
    target.searchfl = finder.castView(view, R.id.searchfl, "field 'searchfl'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the activity's references to the views; the listeners remain
    // set on the views.
    target.back = null;
    target.serach = null;
    target.add = null;
    target.name = null;
    target.renshu = null;
    target.cunzhufl = null;
    target.recyler = null;
    target.smart = null;
    target.serachedt = null;
    target.searchfl = null;
    target.img = null;
  }
}
