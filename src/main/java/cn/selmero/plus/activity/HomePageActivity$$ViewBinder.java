/*
 * Looks up every view that HomePageActivity keeps by resource id, stores each one in the matching
 * field of the target, and sends taps on eleven of them to the target's single onClick(View),
 * which tells them apart by view id. bind must run after the activity's layout is set, because
 * every lookup is required and ButterKnife throws when an id is not found, naming the field or
 * method from the description string. unbind is its counterpart and only clears the fields, so it
 * belongs after the views are no longer used.
 */
package cn.selmero.plus.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class HomePageActivity$$ViewBinder<T extends HomePageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides where views come from, source is the object searched, and target receives the
   * fields. Each step follows the same order: find the view, cast it to the field's declared type,
   * then attach a listener when the view also handles clicks, reusing the one local variable.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears only in the error thrown when the id is missing; it names
    // both the field and onClick because this view feeds both.
    view = finder.findRequiredView(source, R.id.home_page_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.home_page_back, "field 'mBack'");
    // The debouncing listener forwards only the first click and drops clicks on any such view
    // until the main thread runs the re-enable step that this click posted, so a fast double tap
    // reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_page_title_name, "field 'mTitleName'");
    target.mTitleName = finder.castView(view, R.id.home_page_title_name, "field 'mTitleName'");
    view = finder.findRequiredView(source, R.id.home_page_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.home_page_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.home_page_qianming, "field 'mQianming' and method 'onClick'");
    target.mQianming = finder.castView(view, R.id.home_page_qianming, "field 'mQianming'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_page_image, "field 'mImage' and method 'onClick'");
    target.mImage = finder.castView(view, R.id.home_page_image, "field 'mImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_page_zhishu, "field 'mZhishu'");
    target.mZhishu = finder.castView(view, R.id.home_page_zhishu, "field 'mZhishu'");
    view = finder.findRequiredView(source, R.id.home_page_renshu, "field 'mRenshu'");
    target.mRenshu = finder.castView(view, R.id.home_page_renshu, "field 'mRenshu'");
    view = finder.findRequiredView(source, R.id.home_page_dinapushu, "field 'mDianpu'");
    target.mDianpu = finder.castView(view, R.id.home_page_dinapushu, "field 'mDianpu'");
    view = finder.findRequiredView(source, R.id.home_page_homerl, "field 'mHomeRl' and method 'onClick'");
    target.mHomeRl = finder.castView(view, R.id.home_page_homerl, "field 'mHomeRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_page_phonenum, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.home_page_phonenum, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.home_page_bottom, "field 'mBottom'");
    target.mBottom = finder.castView(view, R.id.home_page_bottom, "field 'mBottom'");
    view = finder.findRequiredView(source, R.id.home_page_aixin, "field 'aixin' and method 'onClick'");
    target.aixin = finder.castView(view, R.id.home_page_aixin, "field 'aixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_page_btn, "field 'mBtn' and method 'onClick'");
    target.mBtn = finder.castView(view, R.id.home_page_btn, "field 'mBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_him_num, "field 'mTvToHimNum'");
    target.mTvToHimNum = finder.castView(view, R.id.tv_to_him_num, "field 'mTvToHimNum'");
    view = finder.findRequiredView(source, R.id.ll_me_to_him, "field 'mLlMeToHim' and method 'onClick'");
    target.mLlMeToHim = finder.castView(view, R.id.ll_me_to_him, "field 'mLlMeToHim'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_me_num, "field 'mTvToMeNum'");
    target.mTvToMeNum = finder.castView(view, R.id.tv_to_me_num, "field 'mTvToMeNum'");
    view = finder.findRequiredView(source, R.id.ll_him_to_me, "field 'mLlHimToMe' and method 'onClick'");
    target.mLlHimToMe = finder.castView(view, R.id.ll_him_to_me, "field 'mLlHimToMe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_qin_you_zhu_li, "field 'mLlQinYouZhuLi'");
    target.mLlQinYouZhuLi = finder.castView(view, R.id.ll_qin_you_zhu_li, "field 'mLlQinYouZhuLi'");
    // mLine and line are declared as plain View, so the found view is stored directly without
    // castView.
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLine = view;
    view = finder.findRequiredView(source, R.id.home_page_view_line, "field 'line'");
    target.line = view;
    // These three ids have a click handler but no field, so each view is found only to attach its
    // listener and is then dropped.
    view = finder.findRequiredView(source, R.id.home_page_zhishu_txt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.home_page_renshu_txt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_page_dianpu_txt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each of the twenty fields that bind filled, in the same order; the click listeners stay
   * on the views, and each still refers to target until those views are released.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitleName = null;
    target.mName = null;
    target.mQianming = null;
    target.mImage = null;
    target.mZhishu = null;
    target.mRenshu = null;
    target.mDianpu = null;
    target.mHomeRl = null;
    target.mPhone = null;
    target.mBottom = null;
    target.aixin = null;
    target.mBtn = null;
    target.mTvToHimNum = null;
    target.mLlMeToHim = null;
    target.mTvToMeNum = null;
    target.mLlHimToMe = null;
    target.mLlQinYouZhuLi = null;
    target.mLine = null;
    target.line = null;
  }
}
