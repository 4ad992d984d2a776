/*
 * Wires the order confirmation screen's views to an OrderConfirmationActivity instance through
 * ButterKnife. bind looks up fifteen views by resource id in the given source, casts each one to
 * the field's declared widget type and stores it on the target. The back icon, the address row,
 * the submit button and the invoice row also get a click listener that forwards to
 * target.onViewClicked. unbind later sets every one of those fields back to null, so it should
 * only follow bind, and the target must not use the views after it.
 */
package cn.selmero.plus.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

/**
 * T is bounded to OrderConfirmationActivity so the binder can assign its package-visible view
 * fields and call onViewClicked directly. The source is passed as Object because the Finder
 * decides how to search it.
 */
public class OrderConfirmationActivity$$ViewBinder<T extends cn.selmero.plus.activity.OrderConfirmationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup, so each listener below attaches to the view found just before it.
    // findRequiredView fails with an exception that quotes the field description when the id is
    // not in the layout, so binding stops at the first missing view. castView fails the same way
    // if the view is not the field's widget type.
    View view;
    // 发现以方法[onViewClicked]声明的视图ID[R.id.oc_back]
    view = finder.findRequiredView(source, R.id.oc_back, "field 'ocBack' and method 'onViewClicked'");
    // 将以方法[onViewClicked]声明的视图ID[R.id.oc_back]赋值给[T]类型对象的字段名[android.widget.ImageView ocBack]
    target.ocBack = finder.castView(view, R.id.oc_back, "field 'ocBack'");
    // 设置[android.view.View.OnClickListener]点击监听器给控件
    view.setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener drops a click that arrives before the previous one has been
      // handled, so a quick double tap on the back icon reaches onViewClicked once. The clicked
      // view is passed on so the activity can branch on its id.
      @Override
      public void doClick(
        View p0
      ) {
          // 执行以方法[onViewClicked]声明的视图ID[R.id.oc_back]
        target.onViewClicked(p0);
      }
    });
    // 发现以字段名[android.widget.TextView ocShouhuoren]声明的视图ID[R.id.oc_shouhuoren]
    view = finder.findRequiredView(source, R.id.oc_shouhuoren, "field 'ocShouhuoren'");
    // 将以字段名[android.widget.TextView ocShouhuoren]声明的视图ID[R.id.oc_shouhuoren]赋值给[T]类型对象的字段名[android.widget.TextView ocShouhuoren]
    target.ocShouhuoren = finder.castView(view, R.id.oc_shouhuoren, "field 'ocShouhuoren'");
    // 发现以字段名[android.widget.TextView ocPhone]声明的视图ID[R.id.oc_phone]
    view = finder.findRequiredView(source, R.id.oc_phone, "field 'ocPhone'");
    // 将以字段名[android.widget.TextView ocPhone]声明的视图ID[R.id.oc_phone]赋值给[T]类型对象的字段名[android.widget.TextView ocPhone]
    target.ocPhone = finder.castView(view, R.id.oc_phone, "field 'ocPhone'");
    // 发现以字段名[android.widget.TextView ocAddress]声明的视图ID[R.id.oc_address]
    view = finder.findRequiredView(source, R.id.oc_address, "field 'ocAddress'");
    // 将以字段名[android.widget.TextView ocAddress]声明的视图ID[R.id.oc_address]赋值给[T]类型对象的字段名[android.widget.TextView ocAddress]
    target.ocAddress = finder.castView(view, R.id.oc_address, "field 'ocAddress'");
    // 发现以方法[onViewClicked]声明的视图ID[R.id.oc_addressfl]
    view = finder.findRequiredView(source, R.id.oc_addressfl, "field 'ocAddressfl' and method 'onViewClicked'");
    // 将以方法[onViewClicked]声明的视图ID[R.id.oc_addressfl]赋值给[T]类型对象的字段名[android.widget.FrameLayout ocAddressfl]
    target.ocAddressfl = finder.castView(view, R.id.oc_addressfl, "field 'ocAddressfl'");
    // 设置[android.view.View.OnClickListener]点击监听器给控件
    view.setOnClickListener(new DebouncingOnClickListener() {
      // Same forwarding for the address row; the activity tells it apart from the other clickable
      // views only by view.getId().
      @Override
      public void doClick(
        View p0
      ) {
          // 执行以方法[onViewClicked]声明的视图ID[R.id.oc_addressfl]
        target.onViewClicked(p0);
      }
    });
    // 发现以字段名[android.support.v7.widget.RecyclerView ocRecyler]声明的视图ID[R.id.oc_recyler]
    view = finder.findRequiredView(source, R.id.oc_recyler, "field 'ocRecyler'");
    // 将以字段名[android.support.v7.widget.RecyclerView ocRecyler]声明的视图ID[R.id.oc_recyler]赋值给[T]类型对象的字段名[android.support.v7.widget.RecyclerView ocRecyler]
    target.ocRecyler = finder.castView(view, R.id.oc_recyler, "field 'ocRecyler'");
    // 发现以字段名[android.widget.TextView ocHeji]声明的视图ID[R.id.oc_heji]
    view = finder.findRequiredView(source, R.id.oc_heji, "field 'ocHeji'");
    // 将以字段名[android.widget.TextView ocHeji]声明的视图ID[R.id.oc_heji]赋值给[T]类型对象的字段名[android.widget.TextView ocHeji]
    target.ocHeji = finder.castView(view, R.id.oc_heji, "field 'ocHeji'");
    // 发现以字段名[android.widget.TextView ocYunfei]声明的视图ID[R.id.oc_yunfei]
    view = finder.findRequiredView(source, R.id.oc_yunfei, "field 'ocYunfei'");
    // 将以字段名[android.widget.TextView ocYunfei]声明的视图ID[R.id.oc_yunfei]赋值给[T]类型对象的字段名[android.widget.TextView ocYunfei]
    target.ocYunfei = finder.castView(view, R.id.oc_yunfei, "field 'ocYunfei'");
    // 发现以方法[onViewClicked]声明的视图ID[R.id.oc_tijiao]
    view = finder.findRequiredView(source, R.id.oc_tijiao, "field 'ocTijiao' and method 'onViewClicked'");
    // 将以方法[onViewClicked]声明的视图ID[R.id.oc_tijiao]赋值给[T]类型对象的字段名[android.widget.Button ocTijiao]
    target.ocTijiao = finder.castView(view, R.id.oc_tijiao, "field 'ocTijiao'");
    // 设置[android.view.View.OnClickListener]点击监听器给控件
    view.setOnClickListener(new DebouncingOnClickListener() {
      // Listener for the submit button. The debounce matters most here, because each handled click
      // in onViewClicked starts a new order request.
      @Override
      public void doClick(
        View p0
      ) {
          // 执行以方法[onViewClicked]声明的视图ID[R.id.oc_tijiao]
        target.onViewClicked(p0);
      }
    });
    // 发现以字段名[android.widget.TextView fapiao]声明的视图ID[R.id.fapiao]
    view = finder.findRequiredView(source, R.id.fapiao, "field 'fapiao'");
    // 将以字段名[android.widget.TextView fapiao]声明的视图ID[R.id.fapiao]赋值给[T]类型对象的字段名[android.widget.TextView fapiao]
    target.fapiao = finder.castView(view, R.id.fapiao, "field 'fapiao'");
    // 发现以方法[onViewClicked]声明的视图ID[R.id.fapiaofl]
    view = finder.findRequiredView(source, R.id.fapiaofl, "field 'fapiaofl' and method 'onViewClicked'");
    // 将以方法[onViewClicked]声明的视图ID[R.id.fapiaofl]赋值给[T]类型对象的字段名[android.widget.FrameLayout fapiaofl]
    target.fapiaofl = finder.castView(view, R.id.fapiaofl, "field 'fapiaofl'");
    // 设置[android.view.View.OnClickListener]点击监听器给控件
    view.setOnClickListener(new DebouncingOnClickListener() {
      // Invoice row listener, routed to the same shared onViewClicked handler as the other three
      // clickable views.
      @Override
      public void doClick(
        View p0
      ) {
          // 执行以方法[onViewClicked]声明的视图ID[R.id.fapiaofl]
        target.onViewClicked(p0);
      }
    });
    // 发现以字段名[android.widget.TextView itemOcYunfei]声明的视图ID[R.id.item_oc_yunfei]
    view = finder.findRequiredView(source, R.id.item_oc_yunfei, "field 'itemOcYunfei'");
    // 将以字段名[android.widget.TextView itemOcYunfei]声明的视图ID[R.id.item_oc_yunfei]赋值给[T]类型对象的字段名[android.widget.TextView itemOcYunfei]
    target.itemOcYunfei = finder.castView(view, R.id.item_oc_yunfei, "field 'itemOcYunfei'");
    // 发现以字段名[android.widget.TextView itemOcHeji]声明的视图ID[R.id.item_oc_heji]
    view = finder.findRequiredView(source, R.id.item_oc_heji, "field 'itemOcHeji'");
    // 将以字段名[android.widget.TextView itemOcHeji]声明的视图ID[R.id.item_oc_heji]赋值给[T]类型对象的字段名[android.widget.TextView itemOcHeji]
    target.itemOcHeji = finder.castView(view, R.id.item_oc_heji, "field 'itemOcHeji'");
    // 发现以字段名[android.widget.TextView itemOcTv1]声明的视图ID[R.id.item_oc_tv1]
    view = finder.findRequiredView(source, R.id.item_oc_tv1, "field 'itemOcTv1'");
    // 将以字段名[android.widget.TextView itemOcTv1]声明的视图ID[R.id.item_oc_tv1]赋值给[T]类型对象的字段名[android.widget.TextView itemOcTv1]
    target.itemOcTv1 = finder.castView(view, R.id.item_oc_tv1, "field 'itemOcTv1'");
    // 发现以字段名[android.widget.TextView itemOcTv2]声明的视图ID[R.id.item_oc_tv2]
    view = finder.findRequiredView(source, R.id.item_oc_tv2, "field 'itemOcTv2'");
    // 将以字段名[android.widget.TextView itemOcTv2]声明的视图ID[R.id.item_oc_tv2]赋值给[T]类型对象的字段名[android.widget.TextView itemOcTv2]
    target.itemOcTv2 = finder.castView(view, R.id.item_oc_tv2, "field 'itemOcTv2'");
  }

  /**
   * Drops the target's references to the fifteen views bound above, so the widgets can be
   * collected along with the activity. Only the fields are cleared; the click listeners set in
   * bind stay on the views and still refer to the target.
   */
  @Override
  public void unbind(T target) {
    // 清空[T]类型对象的字段名[android.widget.ImageView ocBack]
    target.ocBack = null;
    // 清空[T]类型对象的字段名[android.widget.TextView ocShouhuoren]
    target.ocShouhuoren = null;
    // 清空[T]类型对象的字段名[android.widget.TextView ocPhone]
    target.ocPhone = null;
    // 清空[T]类型对象的字段名[android.widget.TextView ocAddress]
    target.ocAddress = null;
    // 清空[T]类型对象的字段名[android.widget.FrameLayout ocAddressfl]
    target.ocAddressfl = null;
    // 清空[T]类型对象的字段名[android.support.v7.widget.RecyclerView ocRecyler]
    target.ocRecyler = null;
    // 清空[T]类型对象的字段名[android.widget.TextView ocHeji]
    target.ocHeji = null;
    // 清空[T]类型对象的字段名[android.widget.TextView ocYunfei]
    target.ocYunfei = null;
    // 清空[T]类型对象的字段名[android.widget.Button ocTijiao]
    target.ocTijiao = null;
    // 清空[T]类型对象的字段名[android.widget.TextView fapiao]
    target.fapiao = null;
    // 清空[T]类型对象的字段名[android.widget.FrameLayout fapiaofl]
    target.fapiaofl = null;
    // 清空[T]类型对象的字段名[android.widget.TextView itemOcYunfei]
    target.itemOcYunfei = null;
    // 清空[T]类型对象的字段名[android.widget.TextView itemOcHeji]
    target.itemOcHeji = null;
    // 清空[T]类型对象的字段名[android.widget.TextView itemOcTv1]
    target.itemOcTv1 = null;
    // 清空[T]类型对象的字段名[android.widget.TextView itemOcTv2]
    target.itemOcTv2 = null;
  }
}
