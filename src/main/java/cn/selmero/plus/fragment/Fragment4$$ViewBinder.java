/*
 * Wires the views of the Fragment4 layout into the fragment's fields and sends taps on the
 * clickable ones to its one onViewClicked handler. bind looks up each id in source with
 * findRequiredView and casts the view to the field's type with castView. For each id whose
 * description string also names onViewClicked, it attaches a DebouncingOnClickListener that
 * forwards the clicked view. unbind nulls every field that bind assigns. The two methods must stay
 * in step: a field added to bind needs a matching null in unbind, and the ids given listeners here
 * match the @OnClick list on Fragment4.
 */
package cn.selmero.plus.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * T is bounded by Fragment4, so the binder can write the fragment's package-private fields
 * directly, and one binder serves Fragment4 and any subclass.
 */
public class Fragment4$$ViewBinder<T extends Fragment4> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root passed to ButterKnife.bind(this, view) in onCreateView. Lookups run in the
   * order below, and the first required id that is missing stops binding with an error built from
   * its description string.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener has to be attached right after its
    // own cast, before view is reassigned to the next id.
    View view;
    view = finder.findRequiredView(source, R.id.my_msg, "field 'myMsg' and method 'onViewClicked'");
    target.myMsg = finder.castView(view, R.id.my_msg, "field 'myMsg'");
    // The debouncing listener ignores repeat taps that arrive before the first one has been
    // handled, so a quick double tap opens one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every listener passes the clicked view itself, and onViewClicked picks the action by
        // view.getId(). Each id wired here therefore needs a case there, or the tap does nothing.
        target.onViewClicked(p0);
      }
    });
    // No listener here: only ids whose description string also names onViewClicked get one, and
    // this view only receives values from the fragment.
    view = finder.findRequiredView(source, R.id.my_msgd, "field 'myMsgd'");
    target.myMsgd = finder.castView(view, R.id.my_msgd, "field 'myMsgd'");
    view = finder.findRequiredView(source, R.id.my_set, "field 'mySet' and method 'onViewClicked'");
    target.mySet = finder.castView(view, R.id.my_set, "field 'mySet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_photo, "field 'myPhoto' and method 'onViewClicked'");
    target.myPhoto = finder.castView(view, R.id.my_photo, "field 'myPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_name, "field 'myName'");
    target.myName = finder.castView(view, R.id.my_name, "field 'myName'");
    view = finder.findRequiredView(source, R.id.my_qianming, "field 'myQianming'");
    target.myQianming = finder.castView(view, R.id.my_qianming, "field 'myQianming'");
    // The id name and the field name differ. The id alone drives the lookup, and the string is
    // only used in the failure message.
    view = finder.findRequiredView(source, R.id.fragment_fragment4_right, "field 'mQianmingMore' and method 'onViewClicked'");
    target.mQianmingMore = finder.castView(view, R.id.fragment_fragment4_right, "field 'mQianmingMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_shoucang, "field 'myShoucang'");
    target.myShoucang = finder.castView(view, R.id.my_shoucang, "field 'myShoucang'");
    view = finder.findRequiredView(source, R.id.my_shoucangl, "field 'myShoucangl' and method 'onViewClicked'");
    target.myShoucangl = finder.castView(view, R.id.my_shoucangl, "field 'myShoucangl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_gouwuche, "field 'myGouwuche'");
    target.myGouwuche = finder.castView(view, R.id.my_gouwuche, "field 'myGouwuche'");
    view = finder.findRequiredView(source, R.id.my_cartl, "field 'myCartl' and method 'onViewClicked'");
    target.myCartl = finder.castView(view, R.id.my_cartl, "field 'myCartl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_chakan, "field 'myChakan' and method 'onViewClicked'");
    target.myChakan = finder.castView(view, R.id.my_chakan, "field 'myChakan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_tv1, "field 'myTv1'");
    target.myTv1 = finder.castView(view, R.id.my_tv1, "field 'myTv1'");
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_l1, "field 'myL1' and method 'onViewClicked'");
    target.myL1 = finder.castView(view, R.id.my_l1, "field 'myL1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_tv2, "field 'myTv2'");
    target.myTv2 = finder.castView(view, R.id.my_tv2, "field 'myTv2'");
    view = finder.findRequiredView(source, R.id.my_l2, "field 'myL2' and method 'onViewClicked'");
    target.myL2 = finder.castView(view, R.id.my_l2, "field 'myL2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_tv3, "field 'myTv3'");
    target.myTv3 = finder.castView(view, R.id.my_tv3, "field 'myTv3'");
    view = finder.findRequiredView(source, R.id.my_l3, "field 'myL3' and method 'onViewClicked'");
    target.myL3 = finder.castView(view, R.id.my_l3, "field 'myL3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_tv4, "field 'myTv4'");
    target.myTv4 = finder.castView(view, R.id.my_tv4, "field 'myTv4'");
    view = finder.findRequiredView(source, R.id.my_l4, "field 'myL4' and method 'onViewClicked'");
    target.myL4 = finder.castView(view, R.id.my_l4, "field 'myL4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_f1, "field 'myF1' and method 'onViewClicked'");
    target.myF1 = finder.castView(view, R.id.my_f1, "field 'myF1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_f3, "field 'myF3' and method 'onViewClicked'");
    target.myF3 = finder.castView(view, R.id.my_f3, "field 'myF3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_qianming_right, "field 'myQianmingRight'");
    target.myQianmingRight = finder.castView(view, R.id.my_qianming_right, "field 'myQianmingRight'");
    // friendMsgnum is display-only; Fragment4 writes the summed badge count into it and hides it
    // when the count is zero.
    view = finder.findRequiredView(source, R.id.friend_msgnum, "field 'friendMsgnum'");
    target.friendMsgnum = finder.castView(view, R.id.friend_msgnum, "field 'friendMsgnum'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    // castView converts to the declared SwipeRefreshLayout type. If the layout held a different
    // view type under this id, binding would fail here with a message naming refresh.
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.my_purse, "field 'myPurse' and method 'onViewClicked'");
    target.myPurse = finder.castView(view, R.id.my_purse, "field 'myPurse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // statusbar is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.statusbar, "field 'statusbar'");
    target.statusbar = view;
    view = finder.findRequiredView(source, R.id.my_zhangpeng, "field 'myZhangpeng' and method 'onViewClicked'");
    target.myZhangpeng = finder.castView(view, R.id.my_zhangpeng, "field 'myZhangpeng'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last lookup, so every view above must exist before this listener is attached.
    view = finder.findRequiredView(source, R.id.cunpinpai, "field 'cunpinpai' and method 'onViewClicked'");
    target.cunpinpai = finder.castView(view, R.id.cunpinpai, "field 'cunpinpai'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Called through ButterKnife.unbind in onDestroyView. It only clears the fields and does not
   * remove the click listeners set in bind. All fields bound above are nulled here, statusbar
   * included.
   */
  @Override public void unbind(T target) {
    target.myMsg = null;
    target.myMsgd = null;
    target.mySet = null;
    target.myPhoto = null;
    target.myName = null;
    target.myQianming = null;
    target.mQianmingMore = null;
    target.myShoucang = null;
    target.myShoucangl = null;
    target.myGouwuche = null;
    target.myCartl = null;
    target.myChakan = null;
    target.myTv1 = null;
    target.login = null;
    target.myL1 = null;
    target.myTv2 = null;
    target.myL2 = null;
    target.myTv3 = null;
    target.myL3 = null;
    target.myTv4 = null;
    target.myL4 = null;
    target.myF1 = null;
    target.myF3 = null;
    target.myQianmingRight = null;
    target.friendMsgnum = null;
    target.refresh = null;
    target.myPurse = null;
    target.statusbar = null;
    target.myZhangpeng = null;
    target.cunpinpai = null;
  }
}
