/*
 * Shows a ranking list in an XRecyclerView with a header row for the signed-in user. onCreate
 * reads the stored uid and a font, then initRecycler fetches the list and builds a new
 * CommonAdapter over mResult, while initHeader inflates the header and fetches the user's own
 * standing. Each row shows either a medal or number with a PK button, or invite labels, depending
 * on its rank and invitation fields. Tapping invite opens a popup whose confirm posts through
 * faSongYaoQing, which edits mResult in place and redraws. The uid field is what the binding and
 * click handlers compare row ids with to single out the user's own row.
 */
package cn.selmero.plus.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import cn.selmero.plus.bean.MsgBean;
import cn.selmero.plus.bean.ZhuLiGeRen;
import cn.selmero.plus.bean.ZhuLiPaiHang;
import cn.selmero.plus.utils.ImgUtil;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.PrefUtils;
import cn.selmero.plus.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

// 助力排行榜
public class ZhuLiPaiHangActivity extends BaseActivity {


    @Bind(R.id.recycler_zhu_li_pai_hang)
    XRecyclerView mRecyclerZhuLiPaiHang;
    @Bind(R.id.set_image_back)
    ImageView mSetImageBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.fl_title)
    FrameLayout mFlTitle;
    @Bind(R.id.rl_parent)
    RelativeLayout mRlParent;
    /**
     * The activity itself, used as context for inflating, Glide loads and intents from inside
     * callbacks.
     */
    private Context mContext;
    /**
     * Replaced by a new adapter on every successful list load; faSongYaoQing notifies whichever
     * one is current.
     */
    private CommonAdapter mAdapter;

    private ArrayList<String> datas = new ArrayList<>();
    /**
     * The latest ranking from the server with null entries stripped; the adapter reads this same
     * list object, so in-place edits show after a redraw.
     */
    private List<ZhuLiPaiHang.ResultBean> mResult;
    /**
     * Read once in onCreate and null when nothing is stored; row ids are compared with it to
     * detect the user's own row.
     */
    private String uid;

    /**
     * The header views below are assigned only when initHeader inflates the header, and the two
     * network callbacks write to them.
     */
    private TextView mTvMingCi;
    private TextView mTvWeiZhuLi;
    private TextView mTvBiShu;

    private TextView mTvPeopleNum;
    /**
     * Applied only to plain rank numbers, that is ranks above 3; the top three show images
     * instead.
     */
    private Typeface typeface;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhu_li_pai_hang);
        mContext = this;
        // Must follow setContentView, since binding looks the annotated views up in the layout
        // just set.
        ButterKnife.bind(this);


        uid = PrefUtils.getString(App.ctx, "uid", null);


        // Loaded once and reused for every row, rather than being created again in each convert
        // call.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/FZPTYJW.TTF");

        // The list request goes out first, but its callback writes mTvPeopleNum only when the
        // response arrives, and initHeader assigns that view before then.
        initRecycler();

        initHeader();
        refresh();


    }


    /**
     * Header line that holds the user's rank; visible only when the header request reports a rank
     * of 1 or more.
     */
    private LinearLayout mLlMingCi;

    /**
     * 添加插入到RecyclerView 的Header
     */
    private void initHeader() {
        // Inflated against the content view so its layout params resolve, but not attached,
        // because addHeaderView places it.
        View header = LayoutInflater.from(mContext).inflate(R.layout.head_zhu_li_pai_hang, (ViewGroup) findViewById(android.R.id.content), false);
        mLlMingCi = (LinearLayout) header.findViewById(R.id.ll_ming_ci);
        mTvMingCi = (TextView) header.findViewById(R.id.tv_ming_ci);
        mTvWeiZhuLi = (TextView) header.findViewById(R.id.tv_wei_zhu_li);
        mTvBiShu = (TextView) header.findViewById(R.id.tv_bi_shu);
        mTvPeopleNum = (TextView) header.findViewById(R.id.tv_people_num);

        // Fetches the user's own standing; the header changes only when status_code is 200 and
        // isOk holds, otherwise it keeps whatever it showed.
        OkGo.get(HttpModel.ZHU_LI_PAI_HANG_GE_REN)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Logger.json(s);
                        Gson gson = new Gson();
                        ZhuLiGeRen zhuLiGeRen = gson.fromJson(s, ZhuLiGeRen.class);
                        ZhuLiGeRen.ResultBean result = zhuLiGeRen.getResult();
                        if (zhuLiGeRen.getStatus_code() == 200) {
                            if (zhuLiGeRen.isOk()) {
                                int rank = result.getRank();
                                // A rank of 1 or more means the user is on the board and gets the
                                // rank line and contribution count. Otherwise the "not helped yet"
                                // text shows and the contribution count is blanked; the ranked
                                // count written by initRecycler is left alone.
                                if (rank >= 1) {
                                    mTvMingCi.setText(rank + "");
                                    mLlMingCi.setVisibility(View.VISIBLE);
                                    mTvWeiZhuLi.setVisibility(View.GONE);
                                    mTvBiShu.setText(result.getContributions() + "");
                                } else {
                                    mTvMingCi.setText(rank + "");
                                    mLlMingCi.setVisibility(View.GONE);
                                    mTvWeiZhuLi.setVisibility(View.VISIBLE);
                                    mTvBiShu.setText("");
                                }

                            }
                        }


                    }
                });

        // Opens QinYouZhuLiDetailActivity with no extras.
        header.findViewById(R.id.ll_see_my).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, QinYouZhuLiDetailActivity.class);
                startActivity(intent);
            }
        });


        // Sits above the ranking rows and stays in place when initRecycler later swaps the
        // adapter.
        mRecyclerZhuLiPaiHang.addHeaderView(header);
    }


    /**
     * Sets up pull-to-refresh rather than loading anything itself; onCreate calls it after the
     * first requests have started.
     */
    private void refresh() {
        mRecyclerZhuLiPaiHang.setLoadingMoreEnabled(false);
        mRecyclerZhuLiPaiHang.setRefreshProgressStyle(22);
        mRecyclerZhuLiPaiHang.setLoadingMoreProgressStyle(22);

        // A pull re-runs only the list request, so the header's own rank and contribution count
        // are not re-fetched.
        mRecyclerZhuLiPaiHang.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initRecycler();
            }

            @Override
            public void onLoadMore() {
                initHeader();
                initRecycler();
            }
        });
    }


    /**
     * Each call shows the loading dialog and replaces the layout manager and adapter when a valid
     * response comes back.
     */
    private void initRecycler() {

        loadingShow();


        // Fetches the full ranking; rows with a non-null rank are counted as ranked, and the rest
        // are unranked entries that may carry an invitation state.
        OkGo.get(HttpModel.ZHU_LI_PAI_HANG)
                .execute(new StringCallback() {


                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The pull-to-refresh indicator and the loading dialog are closed in onAfter.
                        Logger.json(s);

                        // Counts ranked rows for the header; for entries [rank "1", null, rank
                        // null], the null is removed and num ends as 1.
                        int num = 0;

                        ZhuLiPaiHang zhuLiPaiHang = JsonUtil.parseJsonToBean(s, ZhuLiPaiHang.class);
                        // On a not-ok response the list and adapter stay as they were, while
                        // onAfter still closes the indicators.
                        if (zhuLiPaiHang.isOk()) {

                            mResult = zhuLiPaiHang.getResult();

                            for (int i = 0; i < mResult.size(); i++) {
                                if (mResult.get(i) == null) {
                                    mResult.remove(i);
                                    // 删除后下一项移到当前位置，需重新检查
                                    i--;
                                } else {
                                    if (mResult.get(i).getRank() != null) {
                                        num++;
                                    }
                                }
                            }

                            // Shows how many rows have a rank, not the list size, so unranked
                            // invite rows are excluded.
                            mTvPeopleNum.setText(num + "");


                            if (mRecyclerZhuLiPaiHang != null) {
                                // RecyclerView 尺寸固定，不随内容变化
                                mRecyclerZhuLiPaiHang.setHasFixedSize(true);
                            }

                            // A new layout manager is set on every load together with the new
                            // adapter.
                            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                            layoutManager.setOrientation(OrientationHelper.VERTICAL);
                            mRecyclerZhuLiPaiHang.setLayoutManager(layoutManager);

                            // Built over mResult itself, not a copy, which is what lets
                            // faSongYaoQing flip a row's invitation and just notify.
                            mAdapter = new CommonAdapter<ZhuLiPaiHang.ResultBean>(mContext, R.layout.item_zhu_li_pai_hang, mResult) {
                                @Override
                                public void convert(ViewHolder holder, final ZhuLiPaiHang.ResultBean resultBean) {


                                    TextView tvMingCi = (TextView) holder.getView(R.id.tv_ming_ci);
                                    ImageView ivMingCi = (ImageView) holder.getView(R.id.iv_ming_ci);

                                    // Position of this bean in mResult, looked up with indexOf and
                                    // handed to the invite popup.
                                    final int pos = mResult.indexOf(resultBean);
                                    TextView tvYiYaoQing = (TextView) holder.getView(R.id.tv_yi_yao_qing);
                                    TextView tvYaoQing = (TextView) holder.getView(R.id.tv_yao_qing);

                                    holder.setVisible(R.id.iv_pk, true);
                                    holder.setVisible(R.id.tv_yi_yao_qing, false);
                                    holder.setVisible(R.id.tv_yao_qing, false);
                                    holder.setTextColorRes(R.id.tv_name, R.color.color3);
                                    if (resultBean != null) {
                                        // Unranked rows: invitation 2 shows only tv_yi_yao_qing,
                                        // invitation 1 shows the tv_yao_qing button to other users
                                        // and nothing on the user's own row, and any other value
                                        // keeps the defaults set above.
                                        if (resultBean.getRank() == null) {
                                            int invitation = resultBean.getInvitation();


                                            if (invitation == 2) {
                                                tvMingCi.setVisibility(View.GONE);
                                                ivMingCi.setVisibility(View.GONE);
                                                holder.setVisible(R.id.iv_pk, false);
                                                holder.setVisible(R.id.tv_yi_yao_qing, true);
                                                holder.setVisible(R.id.tv_yao_qing, false);


                                            } else if (invitation == 1) {

                                                if (!uid.equals(resultBean.getId())) {
                                                    tvMingCi.setVisibility(View.GONE);
                                                    ivMingCi.setVisibility(View.GONE);
                                                    holder.setVisible(R.id.iv_pk, false);
                                                    holder.setVisible(R.id.tv_yi_yao_qing, false);
                                                    holder.setVisible(R.id.tv_yao_qing, true);
                                                } else {

                                                    tvMingCi.setVisibility(View.GONE);
                                                    ivMingCi.setVisibility(View.GONE);
                                                    holder.setVisible(R.id.iv_pk, false);
                                                    holder.setVisible(R.id.tv_yi_yao_qing, false);
                                                    holder.setVisible(R.id.tv_yao_qing, false);
                                                }


                                            }


                                        } else {

                                            // On a ranked row the user's own entry hides the PK
                                            // button and gets a fixed name color; other entries
                                            // show PK and the grey name color.
                                            if (resultBean.getId().equals(uid)) {
                                                holder.setVisible(R.id.iv_pk, false);
                                                holder.setTextColor(R.id.tv_name, Color.parseColor("#FE7600"));
                                            } else {
                                                holder.setVisible(R.id.iv_pk, true);
                                                holder.setTextColorRes(R.id.tv_name, R.color.grey_color1);
                                            }


                                            // The rank comes as a string; "1", "2" and "3" map to
                                            // the three medal images, while "4" shows the text "4"
                                            // in the loaded typeface.
                                            int rank = Integer.parseInt(resultBean.getRank());
                                            // 前三名显示奖牌图标，其余显示名次数字
                                            if (rank == 1) {
                                                tvMingCi.setVisibility(View.GONE);
                                                ivMingCi.setVisibility(View.VISIBLE);
                                                tvMingCi.setText("");
                                                ivMingCi.setImageResource(R.drawable.zhulipaihangbang_jinpai);
                                            } else if (rank == 2) {
                                                tvMingCi.setVisibility(View.GONE);
                                                ivMingCi.setVisibility(View.VISIBLE);
                                                tvMingCi.setText("");
                                                ivMingCi.setImageResource(R.drawable.zhulipaihangbang_yinpai);
                                            } else if (rank == 3) {
                                                tvMingCi.setVisibility(View.GONE);
                                                ivMingCi.setVisibility(View.VISIBLE);
                                                tvMingCi.setText("");
                                                ivMingCi.setImageResource(R.drawable.zhulipaihangbang_tongpai);
                                            } else {
                                                tvMingCi.setVisibility(View.VISIBLE);
                                                ivMingCi.setVisibility(View.GONE);
                                                tvMingCi.setText(rank + "");

                                                tvMingCi.setTypeface(typeface);
                                            }


                                        }
                                    }


                                    // Name, slogan and avatar are set for every row, ranked or
                                    // not.
                                    holder.setText(R.id.tv_name, resultBean.getName());
                                    holder.setText(R.id.tv_des, resultBean.getSlogan());

                                    RoundedImageView ivPhoto = (RoundedImageView) holder.getView(R.id.iv_photo);
                                    // The avatar path goes through ImgUtil.getPhoto, and image_1
                                    // is shown if the load fails.
                                    Glide.with(mContext)
                                            .load(ImgUtil.getPhoto(resultBean.getAvatar()))
                                            .apply(new RequestOptions().error(R.mipmap.image_1))
                                            .into(ivPhoto);

                                    // The uid is read from preferences again here rather than from
                                    // the field; the user's own row gets a toast, and other rows
                                    // open ZhuLiPKActivity with the row's id.
                                    holder.setOnClickListener(R.id.iv_pk, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {


                                            if (resultBean.getId().equals(PrefUtils.getString(App.ctx, "uid", null))) {

                                                ToastUtils.showToast("无法与自己PK");
                                            } else {
                                                Intent intent = new Intent(mContext, ZhuLiPKActivity.class);
                                                intent.putExtra("id", resultBean.getId());
                                                startActivity(intent);

                                            }


                                        }
                                    });


                                    // Hands the row's id and position to the popup, and nothing is
                                    // sent until its confirm button is tapped.
                                    holder.setOnClickListener(R.id.tv_yao_qing, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            //弹出助力的popwindow


                                            creatYaoQingZhuLiPop(resultBean.getId(), pos);


                                        }
                                    });


                                    // The user's own avatar opens Fragment2Activity with no extra,
                                    // while other users' avatars pass their id as "id"; the name
                                    // area below does the same.
                                    holder.setOnClickListener(R.id.iv_photo, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            String id = resultBean.getId();


                                            if (uid.equals(id)) {
                                                Intent intent = new Intent(mContext, Fragment2Activity.class);
                                                startActivity(intent);
                                            } else {
                                                startActivity(new Intent(mContext, Fragment2Activity.class).putExtra("id", id));

                                            }


                                        }
                                    });


                                    holder.setOnClickListener(R.id.ll_name, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String id = resultBean.getId();
                                            if (uid.equals(id)) {
                                                Intent intent = new Intent(mContext, Fragment2Activity.class);
                                                startActivity(intent);
                                            } else {
                                                startActivity(new Intent(mContext, Fragment2Activity.class).putExtra("id", id));

                                            }
                                        }
                                    });


                                }
                            };
                            // Replaces any adapter from an earlier load.
                            mRecyclerZhuLiPaiHang.setAdapter(mAdapter);

                        }


                    }

                    // Runs after both success and failure, so the pull indicator and the loading
                    // dialog from loadingShow close either way.
                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);

                        mRecyclerZhuLiPaiHang.refreshComplete();
                        loadingDismiss();

                    }
                });


    }

    /**
     * Popup inflated without a parent at wrap-content size and made focusable, so back presses and
     * outside taps reach it.
     */
    private void creatYaoQingZhuLiPop(final String id, final int pos) {
        View contentView = LayoutInflater.from(App.ctx).inflate(R.layout.view_yao_qing_zhu_li, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        ImageView ivConfirm = (ImageView) contentView.findViewById(R.id.iv_confirm);

        // Sends the invite and closes the popup at once, without waiting for the server's answer.
        ivConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送邀请助力

                faSongYaoQing(id, pos);
                popupWindow.dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        //设置弹出窗体可点击
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        //点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Every way of closing the popup passes through here, so the window dimming is always
        // undone.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // Centered over the root layout, and the window is dimmed only after it is shown.
        popupWindow.showAtLocation(mRlParent, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);
    }


    /**
     * Sends an invite for user id. On success it marks the row for id as invited (2) locally and
     * redraws, so the label switches without reloading the list.
     */
    private void faSongYaoQing(final String id, final int pos) {
        // Request body is {"user_id": id}.
        JSONObject o = new JSONObject();
        try {
            o.put("user_id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts the JSON body; when msgBean.ok is false, the list and the rows stay unchanged.
        OkGo.post(HttpModel.FA_SONG_YAO_QING_ZHU_LI)
                .upJson(o)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Logger.json(s);
                        MsgBean msgBean = JsonUtil.parseJsonToBean(s, MsgBean.class);
                        if (msgBean.ok) {

                            // Matched by id, since mResult may have been reloaded in the meantime.
                            for (ZhuLiPaiHang.ResultBean bean : mResult) {
                                if (bean != null && id.equals(bean.getId())) {
                                    bean.setInvitation(2);
                                }
                            }
                            // Rebinds every row, and convert then shows the tv_yi_yao_qing label
                            // for the updated bean.
                            mAdapter.notifyDataSetChanged();
                        }

                    }
                });


    }


    /**
     * Bound by annotation; only the back image is handled, and it closes the screen.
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
     * Sets alpha on this activity's window, not the popup's, so 0.5f dims what lies behind the
     * popup and 1f restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * Paired with onPause so the analytics agent records when this screen starts and stops.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
