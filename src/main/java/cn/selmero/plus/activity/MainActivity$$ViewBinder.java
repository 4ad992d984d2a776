/*
 * Connects the views of the main screen layout to MainActivity's bound fields and sends clicks on
 * five of them to its onViewClicked. bind looks up each view by id in source, casts it to the
 * field's type and stores it on the target; unbind sets the same seven fields back to null. The
 * target's fields are only usable between these two calls.
 */
package cn.selmero.plus.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class MainActivity$$ViewBinder<T extends cn.selmero.plus.activity.MainActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: the Finder fails the binding when an id is absent, and the quoted
    // text names the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.main_home, "field 'mainHome' and method 'onViewClicked'");
    target.mainHome = finder.castView(view, R.id.main_home, "field 'mainHome'");
    // The debouncing listener drops rapid repeat clicks before doClick forwards the view to
    // onViewClicked, where the view's id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_qinyou, "field 'mainQinyou' and method 'onViewClicked'");
    target.mainQinyou = finder.castView(view, R.id.main_qinyou, "field 'mainQinyou'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_gongyingshang, "field 'mainGongyingshang' and method 'onViewClicked'");
    target.mainGongyingshang = finder.castView(view, R.id.main_gongyingshang, "field 'mainGongyingshang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_my, "field 'mainMy' and method 'onViewClicked'");
    target.mainMy = finder.castView(view, R.id.main_my, "field 'mainMy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio group and the fragment container only get fields; no click listener is attached to
    // them here.
    view = finder.findRequiredView(source, R.id.main_radiogroup, "field 'mainRadiogroup'");
    target.mainRadiogroup = finder.castView(view, R.id.main_radiogroup, "field 'mainRadiogroup'");
    view = finder.findRequiredView(source, R.id.main_group, "field 'mainGroup'");
    target.mainGroup = finder.castView(view, R.id.main_group, "field 'mainGroup'");
    view = finder.findRequiredView(source, R.id.main_aixin, "field 'mainAixin' and method 'onViewClicked'");
    target.mainAixin = finder.castView(view, R.id.main_aixin, "field 'mainAixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mainHome = null;
    target.mainQinyou = null;
    target.mainGongyingshang = null;
    target.mainMy = null;
    target.mainRadiogroup = null;
    target.mainGroup = null;
    target.mainAixin = null;
  }
}
