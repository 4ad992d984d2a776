/*
 * Binds the activity's views by resource id into its fields and wires the back image's click, then
 * clears those fields again on unbind. bind looks up each id in the source through the finder,
 * which requires the view to exist, and casts it to the field's type. The back image gets a
 * debouncing click listener that forwards to the activity's onViewClicked. unbind nulls the same
 * ten fields so the target no longer holds view references.
 */
package cn.selmero.plus.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

import com.makeramen.roundedimageview.RoundedImageView;

public class ZhuLiJiLuActivity$$ViewBinder<T extends cn.selmero.plus.activity.ZhuLiJiLuActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup; each description string names the field, and the
    // method where one is bound, so a lookup failure can say which binding it was for.
    View view;
        view = finder.findRequiredView(source, R.id.set_image_back, "field 'mSetImageBack' and method 'onViewClicked'");
        target.mSetImageBack = finder.castView(view, R.id.set_image_back, "field 'mSetImageBack'");
        // The debouncing listener ignores further clicks until it re-enables itself, so a quick
        // double tap on back reaches onViewClicked once.
        view.setOnClickListener(
        new DebouncingOnClickListener() {
        @Override
        public void doClick(
                View p0
        ) {
            // The clicked view is passed on so onViewClicked can switch on its id.
            target.onViewClicked(p0);
        }
        }
        );
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.iv_left_photo, "field 'mIvLeftPhoto'");
        target.mIvLeftPhoto = finder.castView(view, R.id.iv_left_photo, "field 'mIvLeftPhoto'");
        view = finder.findRequiredView(source, R.id.tv_zhu_li_num, "field 'mTvZhuLiNum'");
        target.mTvZhuLiNum = finder.castView(view, R.id.tv_zhu_li_num, "field 'mTvZhuLiNum'");
        view = finder.findRequiredView(source, R.id.iv_right_photo, "field 'mIvRightPhoto'");
        target.mIvRightPhoto = finder.castView(view, R.id.iv_right_photo, "field 'mIvRightPhoto'");
        view = finder.findRequiredView(source, R.id.recycler_zhu_li, "field 'mRecyclerZhuLi'");
        target.mRecyclerZhuLi = finder.castView(view, R.id.recycler_zhu_li, "field 'mRecyclerZhuLi'");
        view = finder.findRequiredView(source, R.id.tv_left, "field 'mTvLeft'");
        target.mTvLeft = finder.castView(view, R.id.tv_left, "field 'mTvLeft'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
        target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
        view = finder.findRequiredView(source, R.id.iv_to_me_empty, "field 'mIvToMeEmpty'");
        target.mIvToMeEmpty = finder.castView(view, R.id.iv_to_me_empty, "field 'mIvToMeEmpty'");
        view = finder.findRequiredView(source, R.id.iv_to_him_empty, "field 'mIvToHimEmpty'");
        target.mIvToHimEmpty = finder.castView(view, R.id.iv_to_him_empty, "field 'mIvToHimEmpty'");
    }

    /**
     * Clears every field that bind set, in the same order, so no view is kept alive through the
     * activity after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.mSetImageBack = null;
        target.mTvTitle = null;
        target.mIvLeftPhoto = null;
        target.mTvZhuLiNum = null;
        target.mIvRightPhoto = null;
        target.mRecyclerZhuLi = null;
        target.mTvLeft = null;
        target.mTvRight = null;
        target.mIvToMeEmpty = null;
        target.mIvToHimEmpty = null;
    }
}
