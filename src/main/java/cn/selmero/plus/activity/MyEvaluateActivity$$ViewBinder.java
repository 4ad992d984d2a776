/*
 * Looks up each view that MyEvaluateActivity declares with @Bind in its inflated layout, casts it
 * to the field's declared type and stores it on the activity, then sends the back button's clicks
 * to the activity's onViewClicked. ButterKnife calls bind when the activity binds itself and
 * unbind to clear the references again. Both methods write the same twenty fields, so a field
 * added to one must be added to the other.
 */
package cn.selmero.plus.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

/**
 * The type parameter T lets this binder serve MyEvaluateActivity or any subclass, since every
 * field it writes is declared on MyEvaluateActivity itself.
 */
public class MyEvaluateActivity$$ViewBinder<T extends MyEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup; each pair of calls first finds the view by id in
    // source, then casts it into the target field.
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text names the
    // field in that error. A layout lacking any of these ids therefore fails at bind time rather
    // than later with a null field.
    view = finder.findRequiredView(source, R.id.recycler_order_ping_jia, "field 'mRecyclerOrderPingJia'");
    target.mRecyclerOrderPingJia = finder.castView(view, R.id.recycler_order_ping_jia, "field 'mRecyclerOrderPingJia'");
    view = finder.findRequiredView(source, R.id.iv_star_1_1, "field 'mIvStar11'");
    target.mIvStar11 = finder.castView(view, R.id.iv_star_1_1, "field 'mIvStar11'");
    view = finder.findRequiredView(source, R.id.iv_star_1_2, "field 'mIvStar12'");
    target.mIvStar12 = finder.castView(view, R.id.iv_star_1_2, "field 'mIvStar12'");
    view = finder.findRequiredView(source, R.id.iv_star_1_3, "field 'mIvStar13'");
    target.mIvStar13 = finder.castView(view, R.id.iv_star_1_3, "field 'mIvStar13'");
    view = finder.findRequiredView(source, R.id.iv_star_1_4, "field 'mIvStar14'");
    target.mIvStar14 = finder.castView(view, R.id.iv_star_1_4, "field 'mIvStar14'");
    view = finder.findRequiredView(source, R.id.iv_star_1_5, "field 'mIvStar15'");
    target.mIvStar15 = finder.castView(view, R.id.iv_star_1_5, "field 'mIvStar15'");
    view = finder.findRequiredView(source, R.id.iv_fen_1, "field 'mIvFen1'");
    target.mIvFen1 = finder.castView(view, R.id.iv_fen_1, "field 'mIvFen1'");
    view = finder.findRequiredView(source, R.id.iv_star_2_1, "field 'mIvStar21'");
    target.mIvStar21 = finder.castView(view, R.id.iv_star_2_1, "field 'mIvStar21'");
    view = finder.findRequiredView(source, R.id.iv_star_2_2, "field 'mIvStar22'");
    target.mIvStar22 = finder.castView(view, R.id.iv_star_2_2, "field 'mIvStar22'");
    view = finder.findRequiredView(source, R.id.iv_star_2_3, "field 'mIvStar23'");
    target.mIvStar23 = finder.castView(view, R.id.iv_star_2_3, "field 'mIvStar23'");
    view = finder.findRequiredView(source, R.id.iv_star_2_4, "field 'mIvStar24'");
    target.mIvStar24 = finder.castView(view, R.id.iv_star_2_4, "field 'mIvStar24'");
    view = finder.findRequiredView(source, R.id.iv_star_2_5, "field 'mIvStar25'");
    target.mIvStar25 = finder.castView(view, R.id.iv_star_2_5, "field 'mIvStar25'");
    view = finder.findRequiredView(source, R.id.iv_fen_2, "field 'mIvFen2'");
    target.mIvFen2 = finder.castView(view, R.id.iv_fen_2, "field 'mIvFen2'");
    view = finder.findRequiredView(source, R.id.iv_star_3_1, "field 'mIvStar31'");
    target.mIvStar31 = finder.castView(view, R.id.iv_star_3_1, "field 'mIvStar31'");
    view = finder.findRequiredView(source, R.id.iv_star_3_2, "field 'mIvStar32'");
    target.mIvStar32 = finder.castView(view, R.id.iv_star_3_2, "field 'mIvStar32'");
    view = finder.findRequiredView(source, R.id.iv_star_3_3, "field 'mIvStar33'");
    target.mIvStar33 = finder.castView(view, R.id.iv_star_3_3, "field 'mIvStar33'");
    view = finder.findRequiredView(source, R.id.iv_star_3_4, "field 'mIvStar34'");
    target.mIvStar34 = finder.castView(view, R.id.iv_star_3_4, "field 'mIvStar34'");
    view = finder.findRequiredView(source, R.id.iv_star_3_5, "field 'mIvStar35'");
    target.mIvStar35 = finder.castView(view, R.id.iv_star_3_5, "field 'mIvStar35'");
    view = finder.findRequiredView(source, R.id.iv_fen_3, "field 'mIvFen3'");
    target.mIvFen3 = finder.castView(view, R.id.iv_fen_3, "field 'mIvFen3'");
    // The back button is both stored in mIvBack and given a click handler, so its lookup message
    // names the field and the method together.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // ButterKnife's DebouncingOnClickListener drops a repeat click that arrives before the
    // previous one has been reset, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerOrderPingJia = null;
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
    target.mIvBack = null;
  }
}
