/*
 * Generated ButterKnife binder that connects MsgListActivity's annotated fields to their views.
 * bind looks up back, title and recyler, and wires back's click to onViewClicked. unbind clears
 * the same three fields.
 */
package cn.selmero.plus.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MsgListActivity$$ViewBinder<T extends MsgListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup, so a layout without this id fails at bind time instead of leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops rapid repeat taps, so onViewClicked runs once per burst.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.recyler, "field 'recyler'");
    target.recyler = finder.castView(view, R.id.recyler, "field 'recyler'");
  }

  /**
   * Clears only the field references; the click listener stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.recyler = null;
  }
}
