/*
 * Connects BaoXianHomeActivity to its layout. It finds each of eight required views by id, casts
 * it to the matching field's type and stores it on the target, and unbind sets the same fields
 * back to null. The views img, back and imgdown each get a debounced click listener that forwards
 * the tapped view to onViewClicked, which tells them apart by id.
 */
package cn.selmero.plus.activity.baoxianUi;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;
import cn.selmero.plus.widget.MyScroll;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaoXianHomeActivity$$ViewBinder<T extends BaoXianHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img' and method 'onViewClicked'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    // Each listener passes its own view p0 on, so one handler method serves all three ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyler, "field 'recyler'");
    target.recyler = finder.castView(view, R.id.recyler, "field 'recyler'");
    // The layout id smart is stored in the field named refresh; the description names the field so
    // that a missing view reports it.
    view = finder.findRequiredView(source, R.id.smart, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.smart, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.imgdown, "field 'imgdown' and method 'onViewClicked'");
    target.imgdown = finder.castView(view, R.id.imgdown, "field 'imgdown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.myscroll, "field 'myscroll'");
    target.myscroll = finder.castView(view, R.id.myscroll, "field 'myscroll'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override
  public void unbind(T target) {
    // After this the activity holds no view references, and any later use of these fields sees
    // null.
    target.img = null;
    target.back = null;
    target.recyler = null;
    target.refresh = null;
    target.imgdown = null;
    target.toolbar = null;
    target.myscroll = null;
    target.title = null;
  }
}
