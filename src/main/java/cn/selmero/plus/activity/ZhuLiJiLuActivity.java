/*
 * Shows a record of amounts between the user and one friend, in one of two directions chosen by
 * the from_where extra. onCreate binds views, shows the loading indicator and calls initData,
 * which sets the title and issues one GET for the friend's record. The success callback fills
 * avatars, names, the total and the empty-state images, splits the returned items into the user's
 * and the friend's lists, and hands one of them to initRecycler. The avatar fields and from_where,
 * set before initRecycler runs, are read again by the adapter for every row. onAfter hides the
 * loading indicator after the request finishes, and onDestroy cancels requests tagged with this
 * activity.
 */
package cn.selmero.plus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.baseadapter.ViewHolder;
import cn.selmero.plus.baseadapter.recyclerview.CommonAdapter;
import cn.selmero.plus.bean.ZhuLiPK;
import cn.selmero.plus.utils.ImgUtil;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 助力记录
 */
public class ZhuLiJiLuActivity extends BaseActivity {
    @Bind(R.id.set_image_back)
    ImageView mSetImageBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_left_photo)
    RoundedImageView mIvLeftPhoto;
    @Bind(R.id.tv_zhu_li_num)
    TextView mTvZhuLiNum;
    @Bind(R.id.iv_right_photo)
    RoundedImageView mIvRightPhoto;
    @Bind(R.id.recycler_zhu_li)
    RecyclerView mRecyclerZhuLi;
    @Bind(R.id.tv_left)
    TextView mTvLeft;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.iv_to_me_empty)
    ImageView mIvToMeEmpty;
    @Bind(R.id.iv_to_him_empty)
    ImageView mIvToHimEmpty;
    /**
     * Items whose isMine flag is true, appended by the success callback and shown in the "to_him"
     * direction.
     */
    private List<ZhuLiPK.ResultBean.ItemsBean> datasMine = new ArrayList<>();
    /**
     * Items whose isMine flag is false, shown in the "to_me" direction.
     */
    private List<ZhuLiPK.ResultBean.ItemsBean> datasFriend = new ArrayList<>();
    private Context mContext;
    /**
     * Direction read from the intent; only "to_me" and "to_him" are handled, and any other value
     * matches no case in any of the switches.
     */
    private String from_where;
    /**
     * Avatars filled from the response, used both for the two header photos and for every row's
     * photo.
     */
    private String avatarFriend;
    private String avatarMine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhu_li_ji_lu);
        mContext = this;
        ButterKnife.bind(this);

        //清空列表数据
        if (datasMine != null) {
            datasMine.clear();
        }
        if (datasFriend != null) {
            datasFriend.clear();
        }

        // Shown before the request starts; onAfter dismisses it once the request ends.
        loadingShow();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // friendship defaults to 0 when absent; only the value 3 adds the "?mine=1" query to the
        // request.
        int friendship = intent.getIntExtra("friendship", 0);
        from_where = intent.getStringExtra("from_where");
        String him = intent.getStringExtra("him");
        String wo = intent.getStringExtra("wo");

        // Only the title is set here; everything else waits for the response.
        switch (from_where) {
            case "to_me":
                //Ta给我助力
                mTvTitle.setText("Ta给我亲友助力");
                break;
            case "to_him":
                //我给Ta助力
                mTvTitle.setText("我给Ta亲友助力");
                break;
        }
        //他的助力记录
        OkGo.get(HttpModel.SERVER + "contact/pk/" + him +
                (friendship == 3 ? "?mine=1" : "")
        )
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        // This log line builds its URL from the wo extra, so it can differ from
                        // the URL actually requested.
                        Log.e("~~~~~~~~~~~", "onSuccess: " + HttpModel.SERVER + "contact/pk/" + him + "?mine=" + wo);
                        Log.e("~~~~~~~~~~~", "onSuccess: " + s + "");

                        Logger.json(s);
                        ZhuLiPK zhuLiPK = JsonUtil.parseJsonToBean(s, ZhuLiPK.class);
                        // When the response is not ok, the server's descr text is shown as a toast
                        // and the views keep their layout defaults.
                        if (zhuLiPK.isOk()) {
                            ZhuLiPK.ResultBean result = zhuLiPK.getResult();
                            avatarFriend = result.getFriend().getAvatar();
                            avatarMine = result.getMe().getAvatar();
                            List<ZhuLiPK.ResultBean.ItemsBean> items = result.getItems();

                            // The two directions swap sides: "to_me" puts the friend on the left
                            // and the user on the right, "to_him" the reverse.
                            switch (from_where) {
                                case "to_me":
                                    Glide.with(mContext).load(ImgUtil.getPhoto(avatarMine)).apply(new RequestOptions().error(R.mipmap.image_1)).into(mIvRightPhoto);
                                    // The total shown is the amount divided by 100f and turned
                                    // into text, e.g. 1250 shows as "12.5" and 1200 as "12.0".
                                    Glide.with(mContext).load(ImgUtil.getPhoto(avatarFriend)).apply(new RequestOptions().error(R.mipmap.image_1)).into(mIvLeftPhoto);

                                    //Ta给我助力
                                    mTvZhuLiNum.setText(result.getFriend().getAmount() / 100f + "");
                                    mTvLeft.setText(result.getFriend().getName());
                                    mTvRight.setText("我的亲友");
                                    // A zero total from the friend shows the "to me" empty image;
                                    // otherwise both empty images are hidden.
                                    if (result.getFriend().getAmount() == 0) {
                                        mIvToHimEmpty.setVisibility(View.GONE);
                                        mIvToMeEmpty.setVisibility(View.VISIBLE);
                                    } else {
                                        mIvToHimEmpty.setVisibility(View.GONE);
                                        mIvToMeEmpty.setVisibility(View.GONE);
                                    }
                                    break;
                                case "to_him":
                                    Glide.with(mContext).load(ImgUtil.getPhoto(avatarMine)).apply(new RequestOptions().error(R.mipmap.image_1)).into(mIvLeftPhoto);
                                    Glide.with(mContext).load(ImgUtil.getPhoto(avatarFriend)).apply(new RequestOptions().error(R.mipmap.image_1)).into(mIvRightPhoto);

                                    //我给Ta助力
                                    mTvZhuLiNum.setText(result.getMe().getAmount() / 100f + "");
                                    mTvLeft.setText("我");
                                    mTvRight.setText(result.getFriend().getName() + "的亲友");

                                    // Mirrors the case above: a zero total from the user shows the
                                    // "to him" empty image.
                                    if (result.getMe().getAmount() == 0) {
                                        mIvToHimEmpty.setVisibility(View.VISIBLE);
                                        mIvToMeEmpty.setVisibility(View.GONE);
                                    } else {
                                        mIvToHimEmpty.setVisibility(View.GONE);
                                        mIvToMeEmpty.setVisibility(View.GONE);
                                    }
                                    break;
                            }

                            //结果进行区分
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i).isMine()) {
                                    datasMine.add(items.get(i));
                                } else {
                                    datasFriend.add(items.get(i));
                                }
                            }

                            // The split lists are serialized again only so they can be logged.
                            Gson gson = new Gson();
                            String mineJson = gson.toJson(datasMine);
                            String friendJson = gson.toJson(datasFriend);
                            Logger.json(mineJson);
                            Logger.json(friendJson);

                            // "to_me" lists the friend's items and "to_him" the user's own; the
                            // other list stays filled but unshown.
                            switch (from_where) {
                                case "to_me":
                                    initRecycler(datasFriend);
                                    break;
                                case "to_him":
                                    initRecycler(datasMine);
                                    break;
                            }

                        } else {
                            ToastUtils.showToast(zhuLiPK.getDescr());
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
     * Builds a vertical list over the given items, with a fresh layout manager and adapter each
     * time it is called; a successful response calls it once.
     */
    private void initRecycler(final List<ZhuLiPK.ResultBean.ItemsBean> items) {
        //优化
        if (mRecyclerZhuLi != null) {
            //设置固定大小
            mRecyclerZhuLi.setHasFixedSize(true);
        }

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        //设置方向
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerZhuLi.setLayoutManager(manager);

        CommonAdapter<ZhuLiPK.ResultBean.ItemsBean> mAdapter = new CommonAdapter<ZhuLiPK.ResultBean.ItemsBean>(mContext, R.layout.item_zhu_li_ji_lu, items) {
            @Override
            public void convert(ViewHolder holder, ZhuLiPK.ResultBean.ItemsBean itemsBean) {
                RoundedImageView iv_photo = (RoundedImageView) holder.getView(R.id.iv_photo);

                // Every row uses the same photo, the friend's avatar in "to_me" and the user's in
                // "to_him"; the title is a fixed prefix plus the item's name, and the amount is
                // divided by 100f and prefixed with "+", e.g. 300 shows as "+3.0".
                switch (from_where) {
                    case "to_me":
                        Glide.with(mContext).load(ImgUtil.getPhoto(avatarFriend)).into(iv_photo);
                        holder.setText(R.id.tv_title, "Ta助力我" + itemsBean.getName());
                        holder.setText(R.id.tv_zhu_li_num, "+" + itemsBean.getAmount() / 100f);
                        holder.setText(R.id.tv_time, itemsBean.getTime());
                        break;
                    case "to_him":
                        Glide.with(mContext).load(ImgUtil.getPhoto(avatarMine)).into(iv_photo);
                        holder.setText(R.id.tv_title, "我助力Ta" + itemsBean.getName());
                        holder.setText(R.id.tv_zhu_li_num, "+" + itemsBean.getAmount() / 100f);
                        holder.setText(R.id.tv_time, itemsBean.getTime());
                        break;
                }
            }
        };
        mRecyclerZhuLi.setAdapter(mAdapter);
    }

    /**
     * Only the back image is bound to this handler, and it closes the screen.
     */
    @OnClick({R.id.set_image_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.set_image_back:
                finish();
                break;
        }
    }

    /**
     * Reports the screen as resumed to the analytics agent; onPause reports the matching pause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 友盟统计
         */
        MobclickAgent.onResume(this);
    }

    /**
     * Cancels the in-flight request tagged in initData before tearing down, so a late response
     * does not update this finished screen.
     */
    @Override
    protected void onDestroy() {
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * Pairs with the analytics call in onResume so each visit is closed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        /**
         * 友盟统计
         */
        MobclickAgent.onPause(this);
    }
}
