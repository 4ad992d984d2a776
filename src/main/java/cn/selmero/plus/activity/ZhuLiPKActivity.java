/*
 * Compares the amounts of the current user and a friend and lists the individual entries behind
 * them, from one server request per screen. onCreate binds the views, and then initData requests
 * contact/pk/{id} using the "id" intent extra. On an ok response it loads both avatars, prints
 * both amounts and applies leftWin, pingJu or rightWin by comparing the amounts. It then fills
 * mItems and only afterwards builds the list in initRecycler. The friend is shown on the left and
 * the user on the right, and the saved avatar keys are reused by every row.
 */
package cn.selmero.plus.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.baseadapter.ViewHolder;
import cn.selmero.plus.baseadapter.recyclerview.CommonAdapter;
import cn.selmero.plus.bean.ZhuLiPK;
import cn.selmero.plus.utils.ImgUtil;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.PrefUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ZhuLiPKActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.iv_photo_left)
    RoundedImageView mIvPhotoLeft;
    @Bind(R.id.iv_huang_guan_left)
    ImageView mIvHuangGuanLeft;
    @Bind(R.id.iv_vs)
    ImageView mIvVs;
    @Bind(R.id.iv_ping_ju)
    ImageView mIvPingJu;
    @Bind(R.id.iv_photo_right)
    RoundedImageView mIvPhotoRight;
    @Bind(R.id.iv_huang_guan_right)
    ImageView mIvHuangGuanRight;
    @Bind(R.id.recycler_pk)
    XRecyclerView mRecyclerPk;
    @Bind(R.id.ll_right)
    LinearLayout mLlRight;
    @Bind(R.id.ll_left)
    LinearLayout mLlLeft;
    @Bind(R.id.tv_left)
    TextView mTvLeft;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    private ArrayList<String> urls = new ArrayList<>();
    private Context mContext;
    /**
     * This backing list is shared with the adapter built in initRecycler.
     */
    private List<ZhuLiPK.ResultBean.ItemsBean> mItems = new ArrayList<>();
    @Bind(R.id.iv_kong_ceng)
    ImageView mIvKongCeng;
    /**
     * These are set in onSuccess before initRecycler runs, so convert can read them for every row.
     * Left is the friend and right is the current user.
     */
    private String mLeftAvatar;
    private String mRightAvatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, which looks the bound ids up in the
        // content view.
        setContentView(R.layout.activity_zhu_li_pk);
        mContext = this;
        ButterKnife.bind(this);
        initData();
    }

    private void initRecycler() {
        // Pull-to-refresh and load-more are both off, so the list holds only the items from the
        // single response.
        mRecyclerPk.setPullRefreshEnabled(false);
        mRecyclerPk.setLoadingMoreEnabled(false);
        mRecyclerPk.setLoadingMoreProgressStyle(7);
        mRecyclerPk.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // This runs only if load-more is enabled. It hides the footer after 2000 ms
                // without loading anything.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerPk.loadMoreComplete();
                    }
                }, 2000);
            }
        });
        if (mRecyclerPk != null) {
            mRecyclerPk.setHasFixedSize(true);
        }
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerPk.setLayoutManager(manager);
        CommonAdapter<ZhuLiPK.ResultBean.ItemsBean> adapter = new CommonAdapter<ZhuLiPK.ResultBean.ItemsBean>(mContext, R.layout.item_pk, mItems) {
            @Override
            public void convert(ViewHolder holder, ZhuLiPK.ResultBean.ItemsBean itemsBean) {
                //获取每个Item的索引值
                int index = mItems.indexOf(itemsBean);
                RoundedImageView ivPhoto = (RoundedImageView) holder.getView(R.id.iv_photo);
                // Rows from isMine use the right (user) avatar and a fixed hex color for the
                // amount. Other rows use the left (friend) avatar and a color resource. Both fall
                // back to friend_image if loading fails.
                if (itemsBean.isMine()) {
                    Glide.with(mContext).load(ImgUtil.getPhoto(mRightAvatar)).apply(new RequestOptions().error(R.mipmap.friend_image)).into(ivPhoto);
                    holder.setText(R.id.tv_title, "我为Ta" + itemsBean.getName() + "的店铺助力");
                    // Amounts arrive as integers in hundredths and print as floats, so 1250 shows
                    // as "+12.5" and 300 as "+3.0".
                    holder.setText(R.id.tv_num, "+" + itemsBean.getAmount() / 100F);
                    holder.setTextColor(R.id.tv_num, Color.parseColor("#FF7400"));
                } else {
                    Glide.with(mContext).load(ImgUtil.getPhoto(mLeftAvatar)).apply(new RequestOptions().error(R.mipmap.friend_image)).into(ivPhoto);
                    holder.setText(R.id.tv_title, "Ta为我" + itemsBean.getName() + "的店铺助力");
                    holder.setText(R.id.tv_num, "+" + itemsBean.getAmount() / 100F);
                    holder.setTextColorRes(R.id.tv_num, R.color.grey_color1);
                }
                holder.setText(R.id.tv_time, itemsBean.getTime());
            }
        };
        mRecyclerPk.setAdapter(adapter);
    }

    private void initData() {
        // loadingDismiss in onAfter closes this indicator whether the request succeeds or fails.
        loadingShow();
        if (mItems != null) {
            mItems.clear();
        }
        final String id = getIntent().getStringExtra("id");
        final String uid = PrefUtils.getString(App.ctx, "uid", null);
        Logger.d(id);
        Logger.d(uid);
        Logger.d(HttpModel.SERVER + "contact/pk/" + id);
        OkGo.get(HttpModel.SERVER + "contact/pk/" + id).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Logger.json(s);
                ZhuLiPK zhuLiPK = JsonUtil.parseJsonToBean(s, ZhuLiPK.class);
                // When isOk is false, nothing is drawn, no adapter is set and mIvKongCeng keeps
                // its layout visibility.
                if (zhuLiPK.isOk()) {
                    ZhuLiPK.ResultBean result = zhuLiPK.getResult();
                    mLeftAvatar = result.getFriend().getAvatar();
                    mRightAvatar = result.getMe().getAvatar();
                    Glide.with(mContext).load(ImgUtil.getPhoto(mLeftAvatar)).apply(new RequestOptions().error(R.mipmap.image_1)).into(mIvPhotoLeft);
                    Glide.with(mContext).load(ImgUtil.getPhoto(mRightAvatar)).apply(new RequestOptions().error(R.mipmap.image_1)).into(mIvPhotoRight);
                    // The raw integers are compared, not the divided floats, so 500 vs 500 picks
                    // pingJu and 501 vs 500 picks leftWin.
                    int rightInt = result.getMe().getAmount();
                    int leftInt = result.getFriend().getAmount();
                    mTvLeft.setText("" + leftInt / 100F);
                    mTvRight.setText("" + rightInt / 100F);
                    if (leftInt > rightInt) {
                        //左边赢
                        leftWin();
                    } else if (leftInt == rightInt) {
                        //平局
                        pingJu();
                    } else {
                        //右边赢
                        rightWin();
                    }
                    // A null item list is skipped. A null or empty list shows mIvKongCeng, and any
                    // other list hides it.
                    if (result.getItems() != null) mItems.addAll(result.getItems());
                    if (result.getItems() == null || result.getItems().size() == 0) {
                        //设置空白页面
                        mIvKongCeng.setVisibility(View.VISIBLE);
                    } else {
                        mIvKongCeng.setVisibility(View.GONE);
                    }
                    // The adapter is created after mItems is filled, so it sees the items on first
                    // layout without a notify call.
                    initRecycler();
                }
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                loadingDismiss();
            }
        });
    }

    /**
     * Only iv_back does anything, by finishing the activity. The four photo ids reach this handler
     * and do nothing.
     */
    @OnClick({R.id.iv_back, R.id.iv_photo_left, R.id.iv_huang_guan_left, R.id.iv_photo_right, R.id.iv_huang_guan_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_photo_left:
                break;
            case R.id.iv_huang_guan_left:
                break;
            case R.id.iv_photo_right:
                break;
            case R.id.iv_huang_guan_right:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent expects a matching onResume and onPause call for each activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // This cancels the request tagged with this in initData, before super.onDestroy, so a late
        // response does not reach onSuccess for a finished activity.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * pingJu runs when both amounts are equal. It swaps mIvVs for mIvPingJu, hides both
     * mIvHuangGuan images and gives both photos a white border.
     */
    private void pingJu() {
        mIvVs.setVisibility(View.GONE);
        mIvPingJu.setVisibility(View.VISIBLE);
        mIvHuangGuanLeft.setVisibility(View.GONE);
        mIvPhotoLeft.setBorderColor(Color.WHITE);
        mIvHuangGuanRight.setVisibility(View.GONE);
        mIvPhotoRight.setBorderColor(Color.WHITE);
    }

    /**
     * leftWin shows mIvHuangGuanLeft, gives the left photo a highlight border and scales mLlLeft
     * to 1.1. It also dims mLlRight to alpha 0.8 with a muted border. Nothing resets scale or
     * alpha, and initData, the only caller, runs once per screen.
     */
    private void leftWin() {
        mIvVs.setVisibility(View.VISIBLE);
        mIvPingJu.setVisibility(View.GONE);
        mIvHuangGuanLeft.setVisibility(View.VISIBLE);
        mIvPhotoLeft.setAlpha(1F);
        mIvPhotoLeft.setBorderColor(Color.parseColor("#FEE147"));
        mIvHuangGuanRight.setVisibility(View.GONE);
        mLlRight.setAlpha(0.8F);
        mIvPhotoRight.setBorderColor(Color.parseColor("#999999"));
        mLlLeft.setScaleX(1.1F);
        mLlLeft.setScaleY(1.1F);
    }

    /**
     * rightWin mirrors leftWin with the sides swapped: it enlarges mLlRight and dims mLlLeft.
     */
    private void rightWin() {
        mIvVs.setVisibility(View.VISIBLE);
        mIvPingJu.setVisibility(View.GONE);
        mIvHuangGuanLeft.setVisibility(View.GONE);
        mLlLeft.setAlpha(0.8F);
        mIvPhotoLeft.setBorderColor(Color.parseColor("#999999"));
        mIvHuangGuanRight.setVisibility(View.VISIBLE);
        mIvPhotoRight.setAlpha(1F);
        mIvPhotoRight.setBorderColor(Color.parseColor("#FEE147"));
        mLlRight.setScaleX(1.1F);
        mLlRight.setScaleY(1.1F);
    }
}
