/*
 * Shows a ranking list loaded from the favor-rank endpoint, with the current user's own rank in a
 * header above it. onCreate binds views, builds the adapter over mDatas, fetches the header
 * through initHeader and the list through initRankData, and installs a pull-to-refresh listener
 * that clears the list and repeats both requests. Ranked rows show a medal image or a number, and
 * unranked rows show an invite or invited label. Tapping the invite label opens a popup whose
 * confirm button posts the invitation and, on success, marks that row as invited. The window is
 * dimmed while the popup is open.
 */
package cn.selmero.plus.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import cn.selmero.plus.baseadapter.recyclerview.OnItemClickListener;
import cn.selmero.plus.bean.AiXinGeRen;
import cn.selmero.plus.bean.AiXinRank;
import cn.selmero.plus.bean.MsgBean;
import cn.selmero.plus.utils.AmountUtils;
import cn.selmero.plus.utils.ImgUtil;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.PrefUtils;
import cn.selmero.plus.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AiXinPaiMingActivity extends BaseActivity {


    @Bind(R.id.recycler_ai_xin_pai_ming)
    RecyclerView mRecyclerAiXinPaiMing;
    @Bind(R.id.set_image_back)
    ImageView mSetImageBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.fl_title)
    FrameLayout mFlTitle;
    @Bind(R.id.rl_parent)
    LinearLayout mRlParent;
    @Bind(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @Bind(R.id.tv_ming_ci)
    TextView mTvMingCi;
    @Bind(R.id.ll_ming_ci)
    LinearLayout mLlMingCi;
    @Bind(R.id.tv_wei_zhu_li)
    TextView mTvWeiZhuLi;
    @Bind(R.id.tv_money)
    TextView mTvMoney;
    @Bind(R.id.tv_juan_zeng_num)
    TextView mTvJuanZengNum;
    @Bind(R.id.tv_people_num)
    TextView mTvPeopleNum;
    /**
     * Shared with mAdapter, which receives this same instance. Rows change only by mutating this
     * list and calling notifyDataSetChanged; the shown code never reassigns it.
     */
    private List<AiXinRank.ResultBean> mDatas = new ArrayList<>();
    private CommonAdapter mAdapter;
    private Context mContext;
    /**
     * Loaded from assets in onCreate and applied to the numeric rank text for ranks above 3.
     */
    private Typeface typeface;
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_xin_pai_ming);
        mContext = this;
        // Binding has to follow setContentView so the required views exist. initRecycler and every
        // callback below use the bound fields.
        ButterKnife.bind(this);
        uid = PrefUtils.getString(App.ctx, "uid", null);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/FZPTYJW.TTF");
        // initRecycler runs before either request so mAdapter already exists when the rank
        // callback notifies it.
        initRecycler();
        initHeader();
        // The loading dialog opened here is closed when the rank request succeeds or fails.
        loadingShow();
        initRankData();
        // Only installs the pull-to-refresh listener and loads nothing itself.
        refresh();
    }

    /**
     * 排行榜数据
     *
     */
    private void initRankData() {
        // Appends the server's list to mDatas rather than replacing it, so a caller wanting a
        // fresh list must clear mDatas first, as the refresh listener does.
        OkGo.get(HttpModel.SERVER + "contact/favor-rank")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDismiss();
                        // Both finish calls run on every response, ending the spinner of a user
                        // pull whenever one is running.
                        mRefresh.finishLoadmore();
                        mRefresh.finishRefresh();
                        Logger.json(s);
                        Gson gson = new Gson();
                        AiXinRank aiXinRank = gson.fromJson(s, AiXinRank.class);
                        // On a response that is not ok, the server's descr text is shown as a
                        // toast and the list is left as it was.
                        if (aiXinRank.isOk()) {
                            mDatas.addAll(aiXinRank.getResult());
                            if (mDatas.size() > 0) {

                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showToast(aiXinRank.getDescr());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Errors only close the loading dialog and stop the refresh indicators.
                        // The list keeps what it had, which is empty after a refresh.
                        super.onError(call, response, e);
                        loadingDismiss();
                        mRefresh.finishLoadmore();
                        mRefresh.finishRefresh();
                    }
                });

    }

    /**
     * 个人排行数据
     *
     */
    private void initHeader() {
        // Fills the header with the user's own rank. Nothing changes unless status_code is 200, ok
        // is true and result is non-null. This request has no loading dialog and does not touch
        // the refresh indicators.
        OkGo.get(HttpModel.AI_XIN_HANG_GE_REN).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Logger.json(s);
                Gson gson = new Gson();
                AiXinGeRen aiXinGeRen = gson.fromJson(s, AiXinGeRen.class);
                if (aiXinGeRen.getStatus_code() == 200) {
                    if (aiXinGeRen.isOk()) {
                        if (aiXinGeRen.getResult() != null) {
                            AiXinGeRen.ResultBean result = aiXinGeRen.getResult();
                            // A rank of 1 or more shows the rank block with the amount formatted
                            // by AmountUtils.changeF2Y, the donation count and the participant
                            // count. For example, rank 4 puts "4" in tv_ming_ci. Rank 0 or below
                            // hides the block, shows tv_wei_zhu_li and sets money and people to
                            // "0".
                            if (result.getRank() >= 1) {
                                mTvMingCi.setText(result.getRank() + "");
                                mLlMingCi.setVisibility(View.VISIBLE);
                                mTvWeiZhuLi.setVisibility(View.GONE);
                                mTvMoney.setText(AmountUtils.changeF2Y(result.getFavor_total()));
                                mTvJuanZengNum.setText(result.getDonations() + "");
                                mTvPeopleNum.setText(result.getParticipants() + "");
                            } else {
                                mLlMingCi.setVisibility(View.GONE);
                                mTvWeiZhuLi.setVisibility(View.VISIBLE);
                                mTvMoney.setText("0");
                                mTvPeopleNum.setText("0");
                            }
                        }
                    }
                }
            }
        });
    }

    private void refresh() {
        // Pull-to-refresh is on and load-more is off; the rank request sends no paging parameters.
        mRefresh.setEnableRefresh(true);
        mRefresh.setEnableLoadmore(false);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing and notifying first empties the screen at once. Without the clear,
                // initRankData would append the new results behind the old ones and every row
                // would appear twice.
                mDatas.clear();
                mAdapter.notifyDataSetChanged();
                initHeader();
                initRankData();
            }

        });

    }

    /**
     * 爱心排行榜
     *
     */
    private void initRecycler() {
        if (mRecyclerAiXinPaiMing != null) {

            mRecyclerAiXinPaiMing.setHasFixedSize(true);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerAiXinPaiMing.setLayoutManager(layoutManager);
        // Takes the list out of nested scrolling with its container.
        mRecyclerAiXinPaiMing.setNestedScrollingEnabled(false);
        mAdapter = new CommonAdapter<AiXinRank.ResultBean>(mContext, R.layout.item_ai_xin_pai_ming, mDatas) {
            @Override
            public void convert(final ViewHolder holder, final AiXinRank.ResultBean resultBean) {
                TextView tvMingCi = holder.getView(R.id.tv_ming_ci);
                ImageView ivMingCi = holder.getView(R.id.iv_ming_ci);
                // Captured when the row is bound and later passed to the invite popup.
                // faSongYaoQing checks it against the list again before using it.
                final int pos = holder.getItemPosition();
                // All three optional views are hidden first because row views are recycled. The
                // branches below turn back on only what this item needs.
                holder.setVisible(R.id.iv_pk, false);
                holder.setVisible(R.id.tv_yi_yao_qing, false);
                holder.setVisible(R.id.tv_yao_qing, false);
                if (resultBean != null) {
                    // A null rank marks an unranked row that shows an invite state instead of a
                    // rank. Invitation 1 shows tv_yao_qing and 2 shows tv_yi_yao_qing; each label
                    // is hidden on the user's own row. Any other invitation value leaves the rank
                    // views untouched. The user's own name is orange and others use grey_color1.
                    if (resultBean.getRank() == null) {
                        if (resultBean.isMe()) {
                            holder.setTextColor(R.id.tv_name, Color.parseColor("#FE7600"));
                        } else {
                            holder.setTextColorRes(R.id.tv_name, R.color.grey_color1);
                        }
                        //1助力 2 已助力
                        int invitation = resultBean.getInvitation();
                        if (invitation == 2) {
                            tvMingCi.setVisibility(View.GONE);
                            ivMingCi.setVisibility(View.GONE);
                            if (resultBean.isMe()) {
                                holder.setVisible(R.id.tv_yi_yao_qing, false);
                            } else {
                                holder.setVisible(R.id.tv_yi_yao_qing, true);
                            }
                            holder.setVisible(R.id.tv_yao_qing, false);
                        } else if (invitation == 1) {
                            tvMingCi.setVisibility(View.GONE);
                            ivMingCi.setVisibility(View.GONE);
                            if (resultBean.isMe()) {
                                holder.setVisible(R.id.tv_yao_qing, false);
                            } else {
                                holder.setVisible(R.id.tv_yao_qing, true);
                            }
                            holder.setVisible(R.id.tv_yi_yao_qing, false);
                        }
                    } else {
                        // The rank arrives as a string and is parsed here. Ranks 1, 2 and 3 show
                        // the jinpai, yinpai and tongpai images with the text cleared. Any other
                        // rank shows the number in the asset font; for example, "7" displays 7 in
                        // tv_ming_ci.
                        int rank = Integer.parseInt(resultBean.getRank());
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
                        if (resultBean.isMe()) {
                            holder.setTextColor(R.id.tv_name, Color.parseColor("#FE7600"));
                            holder.setVisible(R.id.tv_yi_yao_qing, false);
                            holder.setVisible(R.id.tv_yao_qing, false);
                        } else {
                            holder.setTextColorRes(R.id.tv_name, R.color.grey_color1);
                        }

                    }

                }
                holder.setText(R.id.tv_name, resultBean.getName());
                holder.setText(R.id.tv_des, resultBean.getSlogan());
                RoundedImageView ivPhoto = holder.getView(R.id.iv_photo);
                // The avatar path goes through ImgUtil.getPhoto, and Glide shows user02 if loading
                // fails.
                Glide.with(mContext).load(ImgUtil.getPhoto(resultBean.getAvatar())).apply(new RequestOptions().error(R.mipmap.user02)).into(ivPhoto);
                // Listeners are attached again on every bind so a recycled row acts on its current
                // item's id and pos.
                holder.setOnClickListener(R.id.tv_yao_qing, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        creatYaoQingZhuLiPop(resultBean.getId(), pos);
                    }
                });
                holder.setOnClickListener(R.id.iv_photo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, AiXinPaiMingDetailActivity.class);
                        intent.putExtra("id", resultBean.getId());
                        intent.putExtra("avatar", resultBean.getAvatar());
                        startActivity(intent);
                    }
                });

            }
        };

        // Tapping the user's own row opens the detail screen without an id extra, while other rows
        // pass their id. Both cases pass the avatar.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                if (mDatas.get(position).isMe()) {
                    Intent intent = new Intent(mContext, AiXinPaiMingDetailActivity.class);
                    intent.putExtra("avatar", mDatas.get(position).getAvatar());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, AiXinPaiMingDetailActivity.class);
                    intent.putExtra("id", mDatas.get(position).getId());
                    intent.putExtra("avatar", mDatas.get(position).getAvatar());
                    startActivity(intent);
                }

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Long presses are not consumed.
                return false;
            }
        });
        mRecyclerAiXinPaiMing.setAdapter(mAdapter);


    }

    /**
     * 创建邀请助力的pop
     */
    private void creatYaoQingZhuLiPop(final String id, final int pos) {
        // Builds a focusable popup centred on mRlParent. Confirm sends the invitation and then
        // dismisses; close only dismisses.
        View contentView = LayoutInflater.from(App.ctx).inflate(R.layout.view_yao_qing_ai_xin, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        ImageView ivConfirm = (ImageView) contentView.findViewById(R.id.iv_confirm);
        ivConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        popupWindow.setTouchable(true);
        // The interceptor returns false, so touches go on to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // A non-null background lets the focusable popup be dismissed by an outside touch or the
        // back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Every dismissal path, whether confirm, close, an outside touch or back, passes through
        // here and restores full opacity after the 0.5 set below.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(mRlParent, Gravity.CENTER, 0, 0);
        // Changes the activity window's alpha, not the popup's, so the screen behind the popup is
        // dimmed.
        backgroundAlpha(0.5f);
    }

    /**
     * 发送助力请求
     *
     */
    private void faSongYaoQing(final String id, final int pos) {
        // The body holds only user_id. A JSONException from put is only logged, and the request is
        // sent either way.
        JSONObject o = new JSONObject();
        try {
            o.put("user_id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.post(HttpModel.FA_SONG_AI_XIN_ZHU_LI).upJson(o).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Logger.json(s);
                MsgBean msgBean = JsonUtil.parseJsonToBean(s, MsgBean.class);
                // The response can arrive after a pull-to-refresh has rebuilt the list, so the row
                // is updated only if pos is still in range and the item there has the same id. For
                // example, if row 3 was id "a" but after a refresh row 3 is id "b", the update is
                // skipped. Invitation 2 makes the row show the invited label when it is bound
                // again. Failed or non-ok responses change nothing.
                if (msgBean.ok && pos >= 0 && pos < mDatas.size() && id != null && id.equals(mDatas.get(pos).getId())) {
                    mDatas.get(pos).setInvitation(2);
                    mAdapter.notifyDataSetChanged();
                }
            }


        });

    }

    @OnClick(R.id.set_image_back)
    public void onViewClicked(View view) {
        // Only the back image is bound to this handler, and it closes the activity.
        switch (view.getId()) {
            case R.id.set_image_back:
                finish();
                break;
        }
    }

    /**
     * 1f is fully opaque and lower values dim the whole activity window. It is set to 0.5 while
     * the invite popup is open and back to 1 when the popup is dismissed.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics session is paired: this onResume call matches the onPause call below on
        // each visit to the screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
