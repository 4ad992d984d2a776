/*
 * Shows a donation ranking card for the signed-in user or for another contact, choosing the
 * endpoint and the placeholder wording from the intent extras. onCreate binds the views, decides
 * url and avatar, and shows a loading indicator. initData then loads the avatar image and fetches
 * the rank with a GET. The callback fills the rank, amount and donation count, and onAfter hides
 * the indicator. url and avatar are set in onCreate before initData reads them, so initData cannot
 * run earlier.
 */
package cn.selmero.plus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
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
import cn.selmero.plus.bean.AiXinGeRen;
import cn.selmero.plus.utils.AmountUtils;
import cn.selmero.plus.utils.ImgUtil;
import cn.selmero.plus.utils.PrefUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

public class AiXinPaiMingDetailActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.fl_title)
    FrameLayout mFlTitle;
    @Bind(R.id.iv_photo)
    RoundedImageView mIvPhoto;
    @Bind(R.id.tv_ming_ci)
    TextView mTvMingCi;
    @Bind(R.id.ll_ming_ci)
    LinearLayout mLlMingCi;
    @Bind(R.id.tv_wei_zhu_li)
    TextView mTvWeiZhuLi;
    @Bind(R.id.tv_money)
    TextView mTvMoney;
    @Bind(R.id.ll_content1)
    LinearLayout mLlContent1;
    @Bind(R.id.tv_num)
    TextView mTvNum;
    @Bind(R.id.ll_content2)
    LinearLayout mLlContent2;
    @Bind(R.id.btn_qu_juan_zeng)
    Button mBtnQuJuanZeng;

    private Context mContext;
    /**
     * Endpoint for the rank request, chosen in onCreate from the extras.
     */
    private String url;
    /**
     * Avatar path passed to ImgUtil.getPhoto; only the own-card case with no avatar extra falls
     * back to the stored preference.
     */
    private String avatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_xin_pai_ming_detail);

        mContext = this;

        ButterKnife.bind(this);

        // Missing extras become empty strings, so the equals checks below cannot throw.
        String id = getIntent().getStringExtra("id") == null ? "" : getIntent().getStringExtra("id");
        avatar = getIntent().getStringExtra("avatar") == null ? "" : getIntent().getStringExtra("avatar");
        if (id.equals("")) {//表示自己没有id
            if (avatar.equals("")) {//表示自己是用ME接口
                //自己点击爱心
                url = HttpModel.SERVER + "contact/me/favor-rank";
                // With no avatar extra the picture comes from the saved preference, which defaults
                // to empty.
                avatar = PrefUtils.getString(App.ctx, "avatar", "");
                mTvWeiZhuLi.setText("精准扶贫，爱心助农");
                mBtnQuJuanZeng.setVisibility(View.VISIBLE);
            } else {
                //自己点击别人的爱心
                url = HttpModel.SERVER + "contact/me/favor-rank";
                // Same endpoint as the branch above, but this one keeps the passed avatar and
                // shows the not-yet-donated wording.
                mTvWeiZhuLi.setText("您还未捐赠，排名暂无");
                mBtnQuJuanZeng.setVisibility(View.VISIBLE);
            }
        } else {//别人点击他人的爱心
            // The contact id goes into the path, so id 42 gives SERVER + "contact/42/favor-rank";
            // the donate button is hidden on this card.
            url = HttpModel.SERVER + "contact/" + id + "/favor-rank";
            mTvWeiZhuLi.setText("Ta还未捐赠，排名暂无");
            mBtnQuJuanZeng.setVisibility(View.GONE);
        }
        // The matching loadingDismiss is in the request's onAfter.
        loadingShow();
        initData();
    }

    private void initData() {
        // If the image fails to load, Glide shows R.mipmap.user02 instead.
        Glide.with(mContext).load(ImgUtil.getPhoto(avatar)).apply(new RequestOptions().error(R.mipmap.user02)).into(mIvPhoto);
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Logger.json(s);
                Gson gson = new Gson();
                AiXinGeRen aiXinGeRen = gson.fromJson(s, AiXinGeRen.class);
                // A false ok flag or a missing result leaves every view as onCreate set it.
                if (aiXinGeRen.isOk() && aiXinGeRen.getResult() != null) {
                    AiXinGeRen.ResultBean result = aiXinGeRen.getResult();
                    // A rank of 1 or more shows the rank row and hides the wording; 0 or below
                    // does the reverse. For example, rank 3 displays "3". Amount and donation
                    // count are filled either way.
                    if (result.getRank() >= 1) {
                        mTvWeiZhuLi.setVisibility(View.GONE);
                        mTvMingCi.setText(result.getRank() + "");
                        mLlMingCi.setVisibility(View.VISIBLE);
                        // getFavor_total is turned into display text by AmountUtils.changeF2Y.
                        mTvMoney.setText(AmountUtils.changeF2Y(result.getFavor_total()));
                        mTvNum.setText(result.getDonations() + "");
                    } else {
                        Logger.d("走了没");
                        mTvWeiZhuLi.setVisibility(View.VISIBLE);
                        mLlMingCi.setVisibility(View.GONE);
                        mTvMoney.setText(AmountUtils.changeF2Y(result.getFavor_total()));
                        mTvNum.setText(result.getDonations() + "");
                    }
                }
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                loadingDismiss();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.ll_content1, R.id.ll_content2, R.id.btn_qu_juan_zeng})
    public void onViewClicked(View view) {
        // Back finishes the screen and the donate button opens ChooseNongHuActivity. The two
        // content rows are also routed here by the binder but match no case, so tapping them does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.btn_qu_juan_zeng:
                startActivity(new Intent(mContext, ChooseNongHuActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page to Umeng analytics, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
