/*
 * Connects ProductActivity's annotated view fields and its click handler to the inflated layout
 * through ButterKnife. bind looks up each view by resource id in source, casts it to the type of
 * the matching target field and assigns it. For the fourteen clickable ids it also attaches a
 * listener that forwards the click to target.onViewClicked, where the activity switches on the
 * view id. unbind later sets every one of those fields back to null. bind must run after the
 * layout exists, because every lookup is required and fails when an id is absent.
 */
package cn.selmero.plus.activity.villageUi;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;
import cn.selmero.plus.widget.MyScroll;
import cn.selmero.plus.widget.MyWeb;

import com.bigkoo.convenientbanner.ConvenientBanner;

/**
 * The type bound T lets this binder serve ProductActivity or any subclass of it, with every field
 * access checked against ProductActivity's declarations.
 */
public class ProductActivity$$ViewBinder<T extends ProductActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches for each id. One local view is reused for every
   * lookup, so each listener below must be attached before view is reassigned to the next id.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing from source. The
    // quoted text names the field, so the error message points at it.
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    // castView's return type is inferred from the field being assigned, so a layout view of the
    // wrong class fails here at bind time rather than at first use.
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    // This description also names onViewClicked because this view gets both a field and a click
    // listener.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every clickable view forwards to this one handler, which tells them apart by
        // view.getId(). Adding a clickable id therefore needs a matching case there to have any
        // effect.
        target.onViewClicked(p0);
      }
    });
    // more is wired exactly like back. Whether a click does anything depends only on onViewClicked
    // having a case for its id.
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back2 and more2 repeat the back and more wiring, and onViewClicked gives back2 the same
    // onBackPressed case as back.
    view = finder.findRequiredView(source, R.id.back2, "field 'back2' and method 'onViewClicked'");
    target.back2 = finder.castView(view, R.id.back2, "field 'back2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.more2, "field 'more2' and method 'onViewClicked'");
    target.more2 = finder.castView(view, R.id.more2, "field 'more2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.xiangqiangtv1, "field 'xiangqiangtv1'");
    target.xiangqiangtv1 = finder.castView(view, R.id.xiangqiangtv1, "field 'xiangqiangtv1'");
    view = finder.findRequiredView(source, R.id.xiangqingtv2, "field 'xiangqingtv2'");
    target.xiangqingtv2 = finder.castView(view, R.id.xiangqingtv2, "field 'xiangqingtv2'");
    // The four section tabs xiangqingfl, canshufl, baozhuangfl and shouhoufl follow one pattern:
    // the frame is clickable, while its two text views are bound only as fields.
    view = finder.findRequiredView(source, R.id.xiangqingfl, "field 'xiangqingfl' and method 'onViewClicked'");
    target.xiangqingfl = finder.castView(view, R.id.xiangqingfl, "field 'xiangqingfl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // parent gets no listener here; the activity uses it as the anchor view when it shows its
    // bottom popups.
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.canshutv1, "field 'canshutv1'");
    target.canshutv1 = finder.castView(view, R.id.canshutv1, "field 'canshutv1'");
    view = finder.findRequiredView(source, R.id.canshutv2, "field 'canshutv2'");
    target.canshutv2 = finder.castView(view, R.id.canshutv2, "field 'canshutv2'");
    view = finder.findRequiredView(source, R.id.canshufl, "field 'canshufl' and method 'onViewClicked'");
    target.canshufl = finder.castView(view, R.id.canshufl, "field 'canshufl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.baozhuangtv1, "field 'baozhuangtv1'");
    target.baozhuangtv1 = finder.castView(view, R.id.baozhuangtv1, "field 'baozhuangtv1'");
    view = finder.findRequiredView(source, R.id.baozhuangtv2, "field 'baozhuangtv2'");
    target.baozhuangtv2 = finder.castView(view, R.id.baozhuangtv2, "field 'baozhuangtv2'");
    view = finder.findRequiredView(source, R.id.baozhuangfl, "field 'baozhuangfl' and method 'onViewClicked'");
    target.baozhuangfl = finder.castView(view, R.id.baozhuangfl, "field 'baozhuangfl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shouhoutv1, "field 'shouhoutv1'");
    target.shouhoutv1 = finder.castView(view, R.id.shouhoutv1, "field 'shouhoutv1'");
    view = finder.findRequiredView(source, R.id.shouhoutv2, "field 'shouhoutv2'");
    target.shouhoutv2 = finder.castView(view, R.id.shouhoutv2, "field 'shouhoutv2'");
    view = finder.findRequiredView(source, R.id.shouhoufl, "field 'shouhoufl' and method 'onViewClicked'");
    target.shouhoufl = finder.castView(view, R.id.shouhoufl, "field 'shouhoufl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // xuanfuceng is only bound here; its visibility is switched later by the activity's scroll
    // callback.
    view = finder.findRequiredView(source, R.id.xuanfuceng, "field 'xuanfuceng'");
    target.xuanfuceng = finder.castView(view, R.id.xuanfuceng, "field 'xuanfuceng'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.yunfei, "field 'yunfei'");
    target.yunfei = finder.castView(view, R.id.yunfei, "field 'yunfei'");
    view = finder.findRequiredView(source, R.id.marketprice, "field 'marketprice'");
    target.marketprice = finder.castView(view, R.id.marketprice, "field 'marketprice'");
    view = finder.findRequiredView(source, R.id.dizhi, "field 'dizhi'");
    target.dizhi = finder.castView(view, R.id.dizhi, "field 'dizhi'");
    // dizhifl is clickable, and the handler opens the area picker from it only when the product
    // status is 1; dizhi is the field that shows the chosen text.
    view = finder.findRequiredView(source, R.id.dizhifl, "field 'dizhifl' and method 'onViewClicked'");
    target.dizhifl = finder.castView(view, R.id.dizhifl, "field 'dizhifl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cunfl, "field 'cunfl'");
    target.cunfl = finder.castView(view, R.id.cunfl, "field 'cunfl'");
    view = finder.findRequiredView(source, R.id.chima, "field 'chima'");
    target.chima = finder.castView(view, R.id.chima, "field 'chima'");
    view = finder.findRequiredView(source, R.id.chimafl, "field 'chimafl' and method 'onViewClicked'");
    target.chimafl = finder.castView(view, R.id.chimafl, "field 'chimafl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img, cunname and cundizhi are plain fields. The activity fills them from the product's
    // vendor data or hides cunfl instead.
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.cunname, "field 'cunname'");
    target.cunname = finder.castView(view, R.id.cunname, "field 'cunname'");
    view = finder.findRequiredView(source, R.id.cundizhi, "field 'cundizhi'");
    target.cundizhi = finder.castView(view, R.id.cundizhi, "field 'cundizhi'");
    view = finder.findRequiredView(source, R.id.jinru, "field 'jinru' and method 'onViewClicked'");
    target.jinru = finder.castView(view, R.id.jinru, "field 'jinru'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shangpintv, "field 'shangpintv'");
    target.shangpintv = finder.castView(view, R.id.shangpintv, "field 'shangpintv'");
    // The four MyWeb fields receive the product's HTML sections, which the activity loads once the
    // product request returns.
    view = finder.findRequiredView(source, R.id.shangpinweb, "field 'shangpinweb'");
    target.shangpinweb = finder.castView(view, R.id.shangpinweb, "field 'shangpinweb'");
    view = finder.findRequiredView(source, R.id.guigetv, "field 'guigetv'");
    target.guigetv = finder.castView(view, R.id.guigetv, "field 'guigetv'");
    view = finder.findRequiredView(source, R.id.guigeweb, "field 'guigeweb'");
    target.guigeweb = finder.castView(view, R.id.guigeweb, "field 'guigeweb'");
    view = finder.findRequiredView(source, R.id.bozhuangtv, "field 'bozhuangtv'");
    target.bozhuangtv = finder.castView(view, R.id.bozhuangtv, "field 'bozhuangtv'");
    view = finder.findRequiredView(source, R.id.baozhuangweb, "field 'baozhuangweb'");
    target.baozhuangweb = finder.castView(view, R.id.baozhuangweb, "field 'baozhuangweb'");
    view = finder.findRequiredView(source, R.id.shouhoutv, "field 'shouhoutv'");
    target.shouhoutv = finder.castView(view, R.id.shouhoutv, "field 'shouhoutv'");
    view = finder.findRequiredView(source, R.id.shouhouweb, "field 'shouhouweb'");
    target.shouhouweb = finder.castView(view, R.id.shouhouweb, "field 'shouhouweb'");
    view = finder.findRequiredView(source, R.id.jiagou, "field 'jiagou' and method 'onViewClicked'");
    target.jiagou = finder.castView(view, R.id.jiagou, "field 'jiagou'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // jiagou and buynow reach two handler branches that behave alike, checking the stock text
    // before opening the purchase sheet.
    view = finder.findRequiredView(source, R.id.buynow, "field 'buynow' and method 'onViewClicked'");
    target.buynow = finder.castView(view, R.id.buynow, "field 'buynow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // totop forwards like the rest; the handler scrolls myscroll back to its origin.
    view = finder.findRequiredView(source, R.id.totop, "field 'totop' and method 'onViewClicked'");
    target.totop = finder.castView(view, R.id.totop, "field 'totop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // myscroll is bound last and has no listener here. The activity attaches its own scroll
    // callback after bind returns.
    view = finder.findRequiredView(source, R.id.myscroll, "field 'myscroll'");
    target.myscroll = finder.castView(view, R.id.myscroll, "field 'myscroll'");
  }

  /**
   * Clears each field that bind assigned, so the activity stops referencing the views. Listeners
   * set in bind stay on the views themselves and are not removed here.
   */
  @Override public void unbind(T target) {
    target.banner = null;
    target.back = null;
    target.more = null;
    target.back2 = null;
    target.more2 = null;
    target.title = null;
    target.xiangqiangtv1 = null;
    target.xiangqingtv2 = null;
    target.xiangqingfl = null;
    target.parent = null;
    target.canshutv1 = null;
    target.canshutv2 = null;
    target.canshufl = null;
    target.baozhuangtv1 = null;
    target.baozhuangtv2 = null;
    target.baozhuangfl = null;
    target.shouhoutv1 = null;
    target.shouhoutv2 = null;
    target.shouhoufl = null;
    target.xuanfuceng = null;
    target.name = null;
    target.price = null;
    target.yunfei = null;
    target.marketprice = null;
    target.dizhi = null;
    target.dizhifl = null;
    target.cunfl = null;
    target.chima = null;
    target.chimafl = null;
    target.img = null;
    target.cunname = null;
    target.cundizhi = null;
    target.jinru = null;
    target.shangpintv = null;
    target.shangpinweb = null;
    target.guigetv = null;
    target.guigeweb = null;
    target.bozhuangtv = null;
    target.baozhuangweb = null;
    target.shouhoutv = null;
    target.shouhouweb = null;
    target.jiagou = null;
    target.buynow = null;
    target.totop = null;
    target.myscroll = null;
  }
}
