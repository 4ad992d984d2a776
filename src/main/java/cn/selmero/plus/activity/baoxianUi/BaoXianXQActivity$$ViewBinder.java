/*
 * Wires the activity's annotated fields to views in its inflated layout, routes four of those
 * views' clicks to one handler, and later clears the fields. bind looks up each id with
 * findRequiredView, which throws when the id is absent, then casts the view to the field's
 * declared type with castView and stores it on the target. back, toubao, chakanbaozhang and
 * shouyirenrl also get a DebouncingOnClickListener that forwards to target.onViewClicked. unbind
 * nulls every field that bind set, so the activity stops referencing its views.
 */
package cn.selmero.plus.activity.baoxianUi;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;
import cn.selmero.plus.widget.MyScroll;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class BaoXianXQActivity$$ViewBinder<T extends BaoXianXQActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the exception message if the view is missing or has the
    // wrong type; it names both the field and the handler because this one lookup serves both.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All four listeners call the same method, which tells the source views apart by getId().
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.tv4, "field 'tv4'");
    target.tv4 = finder.castView(view, R.id.tv4, "field 'tv4'");
    view = finder.findRequiredView(source, R.id.tv5, "field 'tv5'");
    target.tv5 = finder.castView(view, R.id.tv5, "field 'tv5'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.card, "field 'card'");
    target.card = finder.castView(view, R.id.card, "field 'card'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.diqu, "field 'diqu'");
    target.diqu = finder.castView(view, R.id.diqu, "field 'diqu'");
    view = finder.findRequiredView(source, R.id.dizhi, "field 'dizhi'");
    target.dizhi = finder.castView(view, R.id.dizhi, "field 'dizhi'");
    view = finder.findRequiredView(source, R.id.shouyiren, "field 'shouyiren'");
    target.shouyiren = finder.castView(view, R.id.shouyiren, "field 'shouyiren'");
    // The id lipeiliuchengll is bound to a field named lipeiliucheng; the id and field name
    // differ, so renaming either must keep this pairing intact.
    view = finder.findRequiredView(source, R.id.lipeiliuchengll, "field 'lipeiliucheng'");
    target.lipeiliucheng = finder.castView(view, R.id.lipeiliuchengll, "field 'lipeiliucheng'");
    view = finder.findRequiredView(source, R.id.guanggao, "field 'guanggao'");
    target.guanggao = finder.castView(view, R.id.guanggao, "field 'guanggao'");
    view = finder.findRequiredView(source, R.id.zenmemai, "field 'zenmemai'");
    target.zenmemai = finder.castView(view, R.id.zenmemai, "field 'zenmemai'");
    view = finder.findRequiredView(source, R.id.toubao, "field 'toubao' and method 'onViewClicked'");
    target.toubao = finder.castView(view, R.id.toubao, "field 'toubao'");
    // Same forwarding as for back; toubao is the view whose click leads to the payment request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = finder.castView(view, R.id.scroll, "field 'scroll'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.baofei, "field 'baofei'");
    target.baofei = finder.castView(view, R.id.baofei, "field 'baofei'");
    view = finder.findRequiredView(source, R.id.chakanbaozhang, "field 'chakanbaozhang' and method 'onViewClicked'");
    target.chakanbaozhang = finder.castView(view, R.id.chakanbaozhang, "field 'chakanbaozhang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lipeifl, "field 'lipeifl'");
    target.lipeifl = finder.castView(view, R.id.lipeifl, "field 'lipeifl'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.shouyirenrl, "field 'shouyirenrl' and method 'onViewClicked'");
    target.shouyirenrl = finder.castView(view, R.id.shouyirenrl, "field 'shouyirenrl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // checkbox is only bound here, with no listener; its state is read later when toubao is
    // clicked.
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.tiaokuan, "field 'tiaokuan'");
    target.tiaokuan = finder.castView(view, R.id.tiaokuan, "field 'tiaokuan'");
  }

  /**
   * Clears fields in the same order bind sets them; a field added to bind needs a matching null
   * here or the activity keeps a reference to that view.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.ll = null;
    target.tv4 = null;
    target.tv5 = null;
    target.name = null;
    target.card = null;
    target.phone = null;
    target.diqu = null;
    target.dizhi = null;
    target.shouyiren = null;
    target.lipeiliucheng = null;
    target.guanggao = null;
    target.zenmemai = null;
    target.toubao = null;
    target.scroll = null;
    target.toolbar = null;
    target.baofei = null;
    target.chakanbaozhang = null;
    target.lipeifl = null;
    target.banner = null;
    target.shouyirenrl = null;
    target.checkbox = null;
    target.tiaokuan = null;
  }
}
