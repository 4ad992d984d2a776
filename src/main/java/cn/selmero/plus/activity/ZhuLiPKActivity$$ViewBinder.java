/*
 * Wires ZhuLiPKActivity's fourteen view fields and its click handler to the views in its layout.
 * bind looks up each id, assigns the view to the field of that id and gives five of the views a
 * listener that forwards clicks to target.onViewClicked. unbind must come after bind. It nulls the
 * same fourteen fields and leaves the listeners in place.
 */
package cn.selmero.plus.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;

public class ZhuLiPKActivity$$ViewBinder<T extends ZhuLiPKActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The single view variable is reused for every lookup, so each click listener is attached
     * before the next lookup overwrites it.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error carrying the quoted description when the id is
        // absent, so every id here must exist in the layout. The assignment fails if the view
        // there has a different type from the field.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        // The description names both the field and the method because this one view feeds both of
        // them.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // dispatched, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_photo_left, "field 'mIvPhotoLeft' and method 'onViewClicked'");
        target.mIvPhotoLeft = finder.castView(view, R.id.iv_photo_left, "field 'mIvPhotoLeft'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_huang_guan_left, "field 'mIvHuangGuanLeft' and method 'onViewClicked'");
        target.mIvHuangGuanLeft = finder.castView(view, R.id.iv_huang_guan_left, "field 'mIvHuangGuanLeft'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no handler are only stored, and the activity styles them itself.
        view = finder.findRequiredView(source, R.id.iv_vs, "field 'mIvVs'");
        target.mIvVs = finder.castView(view, R.id.iv_vs, "field 'mIvVs'");
        view = finder.findRequiredView(source, R.id.iv_ping_ju, "field 'mIvPingJu'");
        target.mIvPingJu = finder.castView(view, R.id.iv_ping_ju, "field 'mIvPingJu'");
        view = finder.findRequiredView(source, R.id.iv_photo_right, "field 'mIvPhotoRight' and method 'onViewClicked'");
        target.mIvPhotoRight = finder.castView(view, R.id.iv_photo_right, "field 'mIvPhotoRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_huang_guan_right, "field 'mIvHuangGuanRight' and method 'onViewClicked'");
        target.mIvHuangGuanRight = finder.castView(view, R.id.iv_huang_guan_right, "field 'mIvHuangGuanRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.recycler_pk, "field 'mRecyclerPk'");
        target.mRecyclerPk = finder.castView(view, R.id.recycler_pk, "field 'mRecyclerPk'");
        view = finder.findRequiredView(source, R.id.ll_right, "field 'mLlRight'");
        target.mLlRight = finder.castView(view, R.id.ll_right, "field 'mLlRight'");
        view = finder.findRequiredView(source, R.id.ll_left, "field 'mLlLeft'");
        target.mLlLeft = finder.castView(view, R.id.ll_left, "field 'mLlLeft'");
        view = finder.findRequiredView(source, R.id.tv_left, "field 'mTvLeft'");
        target.mTvLeft = finder.castView(view, R.id.tv_left, "field 'mTvLeft'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
        target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
        view = finder.findRequiredView(source, R.id.iv_kong_ceng, "field 'mIvKongCeng'");
        target.mIvKongCeng = finder.castView(view, R.id.iv_kong_ceng, "field 'mIvKongCeng'");
    }

    /**
     * Only the field references are cleared, and the listeners still hold target.
     */
    @Override
    public void unbind(T target) {
        target.mTvTitle = null;
        target.mIvBack = null;
        target.mIvPhotoLeft = null;
        target.mIvHuangGuanLeft = null;
        target.mIvVs = null;
        target.mIvPingJu = null;
        target.mIvPhotoRight = null;
        target.mIvHuangGuanRight = null;
        target.mRecyclerPk = null;
        target.mLlRight = null;
        target.mLlLeft = null;
        target.mTvLeft = null;
        target.mTvRight = null;
        target.mIvKongCeng = null;
    }
}
