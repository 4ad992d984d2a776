/*
 * Attaches Fragment1's layout views to its fields and its click handler, and detaches them again.
 * bind looks up 28 views by resource id in the given source through the ButterKnife Finder, casts
 * each one to its field's type and stores it on the target. Fifteen of these views also get a
 * debounced listener that forwards every tap to the single target.onViewClicked, which tells them
 * apart by view id. unbind nulls the same 28 fields, so the fields can only be used between a bind
 * and the following unbind on the same target.
 */
package cn.selmero.plus.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Typed on T so any Fragment1 subtype can be the target; the binder keeps no state of its own, and
 * every result is written onto the target passed in.
 */
public class Fragment1$$ViewBinder<T extends Fragment1> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which throws with the quoted description if the id is
   * absent from source, and castView, which throws the same way if the view is not of the field's
   * type. A layout missing any of these ids therefore stops binding part-way, with the earlier
   * fields already set.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup, and each listener below is attached to whatever view it holds at
    // that moment, so a listener must be set before the next findRequiredView overwrites it.
    View view;
    view = (View) finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = (SwipeRefreshLayout) finder.castView(view, R.id.refresh, "field 'refresh'");
    // The description names both the field and onViewClicked because this view feeds both; the
    // string only appears in a failure message.
    view = (View) finder.findRequiredView(source, R.id.saoyisao, "field 'saoyisao' and method 'onViewClicked'");
    target.saoyisao = (FrameLayout) finder.castView(view, R.id.saoyisao, "field 'saoyisao'");
    // DebouncingOnClickListener drops a tap that arrives while another debounced click is still
    // being handled. The guard is shared by all such listeners, so two bound buttons tapped before
    // the main thread returns to its queue open only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is captured as a final parameter, so the tap goes to the fragment that was bound,
        // with the tapped view whose id selects the action.
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tianjia, "field 'tianjia' and method 'onViewClicked'");
    target.tianjia = (FrameLayout) finder.castView(view, R.id.tianjia, "field 'tianjia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.message, "field 'message' and method 'onViewClicked'");
    target.message = (FrameLayout) finder.castView(view, R.id.message, "field 'message'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.shouye_l1, "field 'shouyeL1' and method 'onViewClicked'");
    target.shouyeL1 = (LinearLayout) finder.castView(view, R.id.shouye_l1, "field 'shouyeL1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.shouye_l2, "field 'shouyeL2' and method 'onViewClicked'");
    target.shouyeL2 = (LinearLayout) finder.castView(view, R.id.shouye_l2, "field 'shouyeL2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.shouye_l3, "field 'shouyeL3' and method 'onViewClicked'");
    target.shouyeL3 = (LinearLayout) finder.castView(view, R.id.shouye_l3, "field 'shouyeL3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.shouye_l4, "field 'shouyeL4' and method 'onViewClicked'");
    target.shouyeL4 = (LinearLayout) finder.castView(view, R.id.shouye_l4, "field 'shouyeL4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = (FrameLayout) finder.castView(view, R.id.search, "field 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.dianpu, "field 'dianpu' and method 'onViewClicked'");
    target.dianpu = (TextView) finder.castView(view, R.id.dianpu, "field 'dianpu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.zhangpeng, "field 'zhangpeng' and method 'onViewClicked'");
    target.zhangpeng = (ImageView) finder.castView(view, R.id.zhangpeng, "field 'zhangpeng'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.gengduo, "field 'gengduo' and method 'onViewClicked'");
    target.gengduo = (TextView) finder.castView(view, R.id.gengduo, "field 'gengduo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views that have no click handler are only looked up and cast; no listener is
    // set on them.
    view = (View) finder.findRequiredView(source, R.id.shouye_wo_ll, "field 'shouyeWoLl'");
    target.shouyeWoLl = (LinearLayout) finder.castView(view, R.id.shouye_wo_ll, "field 'shouyeWoLl'");
    view = (View) finder.findRequiredView(source, R.id.shouye_wo_group, "field 'shouyeWoGroup'");
    target.shouyeWoGroup = (RecyclerView) finder.castView(view, R.id.shouye_wo_group, "field 'shouyeWoGroup'");
    view = (View) finder.findRequiredView(source, R.id.recylerview, "field 'recylerview'");
    target.recylerview = (RecyclerView) finder.castView(view, R.id.recylerview, "field 'recylerview'");
    view = (View) finder.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClicked'");
    target.add = (ImageView) finder.castView(view, R.id.add, "field 'add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.top, "field 'top' and method 'onViewClicked'");
    target.top = (ImageView) finder.castView(view, R.id.top, "field 'top'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'");
    target.scrollView = (NestedScrollView) finder.castView(view, R.id.scrollview, "field 'scrollView'");
    view = (View) finder.findRequiredView(source, R.id.yaoqing, "field 'yaoqing' and method 'onViewClicked'");
    target.yaoqing = (TextView) finder.castView(view, R.id.yaoqing, "field 'yaoqing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.shouye_you_ll, "field 'shouyeYouLl'");
    target.shouyeYouLl = (LinearLayout) finder.castView(view, R.id.shouye_you_ll, "field 'shouyeYouLl'");
    view = (View) finder.findRequiredView(source, R.id.msgnum, "field 'msgnum'");
    target.msgnum = (TextView) finder.castView(view, R.id.msgnum, "field 'msgnum'");
    view = (View) finder.findRequiredView(source, R.id.zulipaiming, "field 'zulipaiming'");
    target.zulipaiming = (TextView) finder.castView(view, R.id.zulipaiming, "field 'zulipaiming'");
    view = (View) finder.findRequiredView(source, R.id.shouye_wo_ll1, "field 'shouyeWoLl1'");
    target.shouyeWoLl1 = (LinearLayout) finder.castView(view, R.id.shouye_wo_ll1, "field 'shouyeWoLl1'");
    view = (View) finder.findRequiredView(source, R.id.kong1, "field 'kong1' and method 'onViewClicked'");
    target.kong1 = (FrameLayout) finder.castView(view, R.id.kong1, "field 'kong1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.home_my_img, "field 'homeMyImg'");
    target.homeMyImg = (RoundedImageView) finder.castView(view, R.id.home_my_img, "field 'homeMyImg'");
    view = (View) finder.findRequiredView(source, R.id.meiyougengduo, "field 'meiyougengduo'");
    target.meiyougengduo = (FrameLayout) finder.castView(view, R.id.meiyougengduo, "field 'meiyougengduo'");
    view = (View) finder.findRequiredView(source, R.id.tr_refresh, "field 'mTrRefresh'");
    target.mTrRefresh = (TwinklingRefreshLayout) finder.castView(view, R.id.tr_refresh, "field 'mTrRefresh'");
    // The statusbar field is a plain View, so no cast is needed and the found view is stored as it
    // is.
    view = (View) finder.findRequiredView(source, R.id.statusbar, "field 'statusbar'");
    target.statusbar = view;
  }

  /**
   * Clears exactly the fields that bind set, in the same order, so the fragment no longer holds
   * references to its views.
   */
  @Override
  public void unbind(T target) {
    // Any later read of these fields before the next bind gets null, which is why Fragment1's
    // network callbacks check refresh for null before touching views.
    target.refresh = null;
    target.saoyisao = null;
    target.tianjia = null;
    target.message = null;
    target.shouyeL1 = null;
    target.shouyeL2 = null;
    target.shouyeL3 = null;
    target.shouyeL4 = null;
    target.search = null;
    target.dianpu = null;
    target.zhangpeng = null;
    target.gengduo = null;
    target.shouyeWoLl = null;
    target.shouyeWoGroup = null;
    target.recylerview = null;
    target.add = null;
    target.top = null;
    target.scrollView = null;
    target.yaoqing = null;
    target.shouyeYouLl = null;
    target.msgnum = null;
    target.zulipaiming = null;
    target.shouyeWoLl1 = null;
    target.kong1 = null;
    target.homeMyImg = null;
    target.meiyougengduo = null;
    target.mTrRefresh = null;
    target.statusbar = null;
  }
}
