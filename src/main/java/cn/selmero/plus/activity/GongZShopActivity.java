/*
 * Shows a shop's card for the id passed in the Intent and lets the user follow or unfollow that
 * shop. onCreate reads id plus the stored uid and token. initData then loads the card, fills the
 * name, owner, count and photo views, and sets isFlow from the server's following flag. A click on
 * guanzhu posts either an add or a delete request depending on isFlow, and only a successful reply
 * flips isFlow and restyles the button; f1, f2 and f3 open ZhuLiActivity with a type of 1, 2 or 3
 * and the shopid taken from the card.
 */
package cn.selmero.plus.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.bean.PostBean;
import cn.selmero.plus.bean.ShopCartBean;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.PrefUtils;
import cn.selmero.plus.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GongZShopActivity extends BaseActivity {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.roundedImageView)
    RoundedImageView roundedImageView;
    @Bind(R.id.shopname)
    TextView shopname;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.zhulirenshu)
    TextView zhulirenshu;
    @Bind(R.id.guanzhu)
    TextView guanzhu;
    @Bind(R.id.f1)
    FrameLayout f1;
    @Bind(R.id.f2)
    FrameLayout f2;
    @Bind(R.id.f3)
    FrameLayout f3;
    /**
     * bean and shopid are filled by the card response; startActi forwards whatever shopid holds at
     * the time of the tap.
     */
    private ShopCartBean bean;
    private String shopid;
    private String token;
    private String userId;
    /**
     * isFlow records whether the user follows this shop. It selects which request setGuanzhu sends
     * and is changed only by a successful card load or a successful follow reply.
     */
    private boolean isFlow;
    private String id;
    private String TAG = "GongZShopActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gong_zshop);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        // Both values are read from stored preferences with an empty-string fallback; setGuanzhu
        // checks them before posting.
        userId = PrefUtils.getString(App.ctx, "uid", "");
        token = PrefUtils.getString(App.ctx, "token", "");
        Log.e(TAG, "onCreate: " + id);
        initData();
    }

    private void initData() {
        loadingShow();
        // Tagging the request with this ties it to the activity, so onDestroy can cancel it.
        OkGo.get(HttpModel.SERVER + "shop/" + id + "/card").tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "onSuccess: " + s);
                loadingDismiss();
                bean = JsonUtil.parseJsonToBean(s, ShopCartBean.class);
                // On a non-ok reply nothing is updated or shown; the loading indicator has already
                // been dismissed above.
                if (bean.isOk()) {
                    name.setText(bean.getResult().getOwner_name());
                    shopname.setText(bean.getResult().getName());
                    shopid = bean.getResult().getId();
                    isFlow = bean.getResult().isFollowing();
                    // Concatenating with "" turns the value into text, so setText never gets a
                    // bare int, which it would read as a string resource id.
                    zhulirenshu.setText(bean.getResult().getReceiving() + "");
                    // The two branches are the followed and unfollowed styles (text, left icon and
                    // colour); the follow reply handlers below apply the same pairs.
                    if (isFlow) {
                        guanzhu.setText("已关注");
                        Drawable imagelike = getResources().getDrawable(R.mipmap.focus_btn);
                        // setCompoundDrawables draws with the drawable's own bounds, so without
                        // this setBounds the icon would have zero size and not appear.
                        imagelike.setBounds(0, 0, imagelike.getMinimumWidth(), imagelike.getMinimumHeight());
                        guanzhu.setCompoundDrawables(imagelike, null, null, null);
                        guanzhu.setTextColor(getResources().getColor(R.color.app));
                        Log.e(TAG, isFlow + "---0");
                    } else {
                        guanzhu.setText("关注");
                        Drawable imagelike = getResources().getDrawable(R.mipmap.hui);
                        imagelike.setBounds(0, 0, imagelike.getMinimumWidth(), imagelike.getMinimumHeight());
                        guanzhu.setCompoundDrawables(imagelike, null, null, null);
                        guanzhu.setTextColor(getResources().getColor(R.color.color9));
                        Log.e(TAG, isFlow + "---1");
                    }
                    Glide.with(GongZShopActivity.this).load(bean.getResult().getPhoto()).into(roundedImageView);
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.roundedImageView, R.id.guanzhu, R.id.f1, R.id.f2, R.id.f3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.guanzhu:
                setGuanzhu();
                break;
            case R.id.f1:
                startActi(1);
                break;
            case R.id.f2:
                startActi(2);
                break;
            case R.id.f3:
                startActi(3);
                break;
        }
    }

    /**
     * type is 1, 2 or 3 depending on whether f1, f2 or f3 was tapped.
     */
    private void startActi(int type) {
        startActivity(new Intent(this, ZhuLiActivity.class).putExtra("type", type).putExtra("shopid",
                shopid));
    }

    private void setGuanzhu() {
        // Both stored credentials must be non-null for either request to be sent; otherwise the
        // click does nothing.
        if (userId != null && token != null) {
            // 没关注添加关注
            if (!isFlow) {
                // The request body is {"ids": [id]}, built from the Intent's id; the delete branch
                // sends the same shape.
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(id);
                try {
                    jsonObject.put("ids", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // isFlow and the button change only inside onSuccess when ok is true, so a failed
                // or rejected request leaves the current state in place.
                OkGo.post(HttpModel.COLLECT_SHOP_ADD).upJson(jsonObject).execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "-s为" + s);
                        PostBean postBean = JsonUtil.parseJsonToBean(s, PostBean.class);
                        if (postBean.ok) {
                            ToastUtils.showToast("已关注");
                            Drawable imagelike = getResources().getDrawable(R.mipmap.focus_btn);
                            imagelike.setBounds(0, 0, imagelike.getMinimumWidth(),
                                    imagelike.getMinimumHeight());
                            guanzhu.setCompoundDrawables(imagelike, null, null, null);
                            guanzhu.setText("已关注");
                            guanzhu.setTextColor(getResources().getColor(R.color.app));
                            isFlow = true;
                            Log.e(TAG, isFlow + "---33333");
                        } else {
                            // The error toast is shown only when the raw reply actually carries a
                            // descr field.
                            if (s.contains("descr")) {
                                ToastUtils.showToast(postBean.descr);
                            }
                        }
                    }
                });
            } else {
                // 取消关注
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(id);
                try {
                    jsonObject.put("ids", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e(TAG, isFlow + "---4444");
                // Mirrors the add path: it posts to the delete endpoint, and on success restores
                // the unfollowed style and clears isFlow.
                OkGo.post(HttpModel.COLLECT_SHOP_DELETE).upJson(jsonObject).execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "-s为" + s);
                        PostBean postBean = JsonUtil.parseJsonToBean(s, PostBean.class);
                        if (postBean.ok) {
                            ToastUtils.showToast("已取消关注");
                            Drawable imagelike = getResources().getDrawable(R.mipmap.hui);
                            imagelike.setBounds(0, 0, imagelike.getMinimumWidth(),
                                    imagelike.getMinimumHeight());
                            guanzhu.setCompoundDrawables(imagelike, null, null, null);
                            guanzhu.setText("关注");
                            guanzhu.setTextColor(getResources().getColor(R.color.color9));
                            isFlow = false;
                        } else {
                            if (s.contains("descr")) {
                                ToastUtils.showToast(postBean.descr);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics onResume and onPause calls come in matched pairs around the period the
        // activity is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onDestroy() {
        // Cancels requests tagged with this activity, which here is the card load, before
        // teardown; the follow and unfollow posts carry no tag and are not cancelled by this call.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
