/*
 * Connects OrderPingJia2Activity's layout to its view fields and sends its clicks to one handler.
 * bind looks up each of the 21 views by id in source and casts it into the matching field of
 * target. For 17 of them (the fifteen star images, tv_fa_bu and set_image_back) it also installs a
 * listener that passes the tapped view to target.onViewClicked, which tells them apart by id.
 * unbind nulls the same 21 fields, so it belongs after bind and leaves the activity holding no
 * view references.
 */
package cn.selmero.plus.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class OrderPingJia2Activity$$ViewBinder<T extends OrderPingJia2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup. Each listener captures target, not view, and
    // receives the clicked view as p0, so reassigning view afterwards does not change what a
    // listener forwards.
    View view;
    view = finder.findRequiredView(source, R.id.iv_star_1_1, "field 'mIvStar11' and method 'onViewClicked'");
    target.mIvStar11 = finder.castView(view, R.id.iv_star_1_1, "field 'mIvStar11'");
    // DebouncingOnClickListener collapses near-simultaneous repeat taps, so a quick double tap on
    // a star reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_star_1_2, "field 'mIvStar12' and method 'onViewClicked'");
    target.mIvStar12 = finder.castView(view, R.id.iv_star_1_2, "field 'mIvStar12'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_star_1_3, "field 'mIvStar13' and method 'onViewClicked'");
    target.mIvStar13 = finder.castView(view, R.id.iv_star_1_3, "field 'mIvStar13'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_star_1_4, "field 'mIvStar14' and method 'onViewClicked'");
    target.mIvStar14 = finder.castView(view, R.id.iv_star_1_4, "field 'mIvStar14'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_star_1_5, "field 'mIvStar15' and method 'onViewClicked'");
    target.mIvStar15 = finder.castView(view, R.id.iv_star_1_5, "field 'mIvStar15'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The fen images only display the score picture that onViewClicked swaps in, so they get a
    // field but no listener.
    view = finder.findRequiredView(source, R.id.iv_fen_1, "field 'mIvFen1'");
    target.mIvFen1 = finder.castView(view, R.id.iv_fen_1, "field 'mIvFen1'");
    // Row 2 repeats row 1's pattern of five clickable stars followed by a fen image, and row 3
    // does the same.
    view = finder.findRequiredView(source, R.id.iv_star_2_1, "field 'mIvStar21' and method 'onViewClicked'");
    target.mIvStar21 = finder.castView(view, R.id.iv_star_2_1, "field 'mIvStar21'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_star_2_2, "field 'mIvStar22' and method 'onViewClicked'");
    target.mIvStar22 = finder.castView(view, R.id.iv_star_2_2, "field 'mIvStar22'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_star_2_3, "field 'mIvStar23' and method 'onViewClicked'");
    target.mIvStar23 = finder.castView(view, R.id.iv_star_2_3, "field 'mIvStar23'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_star_2_4, "field 'mIvStar24' and method 'onViewClicked'");
    target.mIvStar24 = finder.castView(view, R.id.iv_star_2_4, "field 'mIvStar24'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_star_2_5, "field 'mIvStar25' and method 'onViewClicked'");
    target.mIvStar25 = finder.castView(view, R.id.iv_star_2_5, "field 'mIvStar25'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_fen_2, "field 'mIvFen2'");
    target.mIvFen2 = finder.castView(view, R.id.iv_fen_2, "field 'mIvFen2'");
    view = finder.findRequiredView(source, R.id.iv_star_3_1, "field 'mIvStar31' and method 'onViewClicked'");
    target.mIvStar31 = finder.castView(view, R.id.iv_star_3_1, "field 'mIvStar31'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_star_3_2, "field 'mIvStar32' and method 'onViewClicked'");
    target.mIvStar32 = finder.castView(view, R.id.iv_star_3_2, "field 'mIvStar32'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_star_3_3, "field 'mIvStar33' and method 'onViewClicked'");
    target.mIvStar33 = finder.castView(view, R.id.iv_star_3_3, "field 'mIvStar33'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_star_3_4, "field 'mIvStar34' and method 'onViewClicked'");
    target.mIvStar34 = finder.castView(view, R.id.iv_star_3_4, "field 'mIvStar34'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_star_3_5, "field 'mIvStar35' and method 'onViewClicked'");
    target.mIvStar35 = finder.castView(view, R.id.iv_star_3_5, "field 'mIvStar35'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_fen_3, "field 'mIvFen3'");
    target.mIvFen3 = finder.castView(view, R.id.iv_fen_3, "field 'mIvFen3'");
    // tv_fa_bu shares the common handler; onViewClicked's tv_fa_bu case validates the review and
    // submits it.
    view = finder.findRequiredView(source, R.id.tv_fa_bu, "field 'mTvFaBu' and method 'onViewClicked'");
    target.mTvFaBu = finder.castView(view, R.id.tv_fa_bu, "field 'mTvFaBu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The recycler needs only the field, because taps inside its rows arrive through the
    // PingJiaAdapter callbacks the activity registers.
    view = finder.findRequiredView(source, R.id.recycler_order_ping_jia, "field 'mRecyclerOrderPingJia'");
    target.mRecyclerOrderPingJia = finder.castView(view, R.id.recycler_order_ping_jia, "field 'mRecyclerOrderPingJia'");
    // A click here reaches the set_image_back case, which calls finish.
    view = finder.findRequiredView(source, R.id.set_image_back, "field 'mSetImageBack' and method 'onViewClicked'");
    target.mSetImageBack = finder.castView(view, R.id.set_image_back, "field 'mSetImageBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mIvStar11 = null;
    target.mIvStar12 = null;
    target.mIvStar13 = null;
    target.mIvStar14 = null;
    target.mIvStar15 = null;
    target.mIvFen1 = null;
    target.mIvStar21 = null;
    target.mIvStar22 = null;
    target.mIvStar23 = null;
    target.mIvStar24 = null;
    target.mIvStar25 = null;
    target.mIvFen2 = null;
    target.mIvStar31 = null;
    target.mIvStar32 = null;
    target.mIvStar33 = null;
    target.mIvStar34 = null;
    target.mIvStar35 = null;
    target.mIvFen3 = null;
    target.mTvFaBu = null;
    target.mRecyclerOrderPingJia = null;
    target.mSetImageBack = null;
  }

}
