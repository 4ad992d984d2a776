/*
 * Shows a profile page either for the signed-in user or for another contact, chosen in initData
 * from the "id" intent extra compared with the stored uid. The chosen request fetches the profile
 * with OkGo, parses it into HomePageBean and fills the bound views in its success callback,
 * keeping the result in resultBean (own) or resultBean2 (other) and the avatar path in url.
 * onClick dispatches every tap by view id: own-page actions require id to be empty, other-page
 * actions require resultBean2, and the action button's effect depends on the friendship code saved
 * when the other profile loaded. That button can invite by SMS, add, or delete the contact, and a
 * successful delete closes the page.
 */
package cn.selmero.plus.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.bean.HomePageBean;
import cn.selmero.plus.bean.PostBean;
import cn.selmero.plus.utils.ImgUtil;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.PrefUtils;
import cn.selmero.plus.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePageActivity extends BaseActivity {

    private static final String TAG = HomePageActivity.class.getSimpleName();
    @Bind(R.id.home_page_back)
    ImageView mBack;
    @Bind(R.id.home_page_title_name)
    TextView mTitleName;
    @Bind(R.id.home_page_name)
    TextView mName;
    @Bind(R.id.home_page_qianming)
    TextView mQianming;
    @Bind(R.id.home_page_image)
    RoundedImageView mImage;
    @Bind(R.id.home_page_zhishu)
    TextView mZhishu;
    @Bind(R.id.home_page_renshu)
    TextView mRenshu;
    @Bind(R.id.home_page_dinapushu)
    TextView mDianpu;
    @Bind(R.id.home_page_homerl)
    RelativeLayout mHomeRl;
    @Bind(R.id.home_page_phonenum)
    TextView mPhone;
    @Bind(R.id.home_page_bottom)
    RelativeLayout mBottom;
    @Bind(R.id.home_page_aixin)
    RelativeLayout aixin;
    @Bind(R.id.home_page_btn)
    Button mBtn;

    @Bind(R.id.tv_to_him_num)
    TextView mTvToHimNum;
    @Bind(R.id.ll_me_to_him)
    LinearLayout mLlMeToHim;
    @Bind(R.id.tv_to_me_num)
    TextView mTvToMeNum;
    @Bind(R.id.ll_him_to_me)
    LinearLayout mLlHimToMe;
    @Bind(R.id.ll_qin_you_zhu_li)
    LinearLayout mLlQinYouZhuLi;
    @Bind(R.id.line)
    View mLine;
    @Bind(R.id.home_page_view_line)
    View line;

    /**
     * Filled only by requestMyData; the signature tap reads its slogan, so until that request
     * succeeds the tap does nothing.
     */
    private HomePageBean.ResultBean resultBean;//我的资料
    /**
     * Filled only by requestTheirData and used as the null guard for every other-page action, so
     * those taps do nothing until the other profile has loaded.
     */
    private HomePageBean.ResultBean resultBean2;//她的资料
    private String token;
    private String user_id;
    /**
     * Holds the other contact's id, or "" on the own page after initData normalises it; onClick
     * uses emptiness to tell the two modes apart.
     */
    private String id;
    /**
     * Avatar path of whichever profile loaded last, passed unchanged to PhotoActivity; null until
     * a load succeeds.
     */
    private String url;
    /**
     * friendship2 keeps the code from the other profile, 0 when it is absent or not yet loaded; 0
     * matches no branch, so the action button does nothing until a code arrives.
     */
    private int friendship, friendship2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        // Binding must come before initData, which sets visibility on mBottom, mLlQinYouZhuLi and
        // mLine; before binding those fields are still null.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics agent can time this page.
        MobclickAgent.onResume(this);

        /** 位置更新后重新请求我的数据 */
        if (PrefUtils.getBoolean(App.ctx, "updatePosition", false)){
            // This branch runs whatever id holds: it hides the bottom bar and fetches own data,
            // and the flag is cleared right after the request starts, so one setting triggers one
            // reload. onResume also runs right after onCreate, so a flag left set adds a second
            // request on first display.
            mBottom.setVisibility(View.GONE);
            requestMyData();
            PrefUtils.putBoolean(App.ctx, "updatePosition", false);
        }
    }

    private void initData() {
        token = PrefUtils.getString(App.ctx, "token", "");
        user_id = PrefUtils.getString(App.ctx, "uid", "");
        // A missing extra becomes "", which selects the own page below.
        id = getIntent().getStringExtra("id") == null ? "" : getIntent().getStringExtra("id");
        Logger.d("user_id---->" + user_id);
        Logger.d("id---->" + id);
        /** id为空、等于自己或为"me"时请求我自己的数据，id是其他联系人的id则请求其他联系人的数据 */
        if (id.equals("") || id.equals(user_id) || id.equals("me")) {
            // The own-page actions check for an empty id, so "me" and my uid become "".
            id = "";
            mBottom.setVisibility(View.GONE);
            mLlQinYouZhuLi.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);

            requestMyData();
        }else {
            // Example: extra "42" with stored uid "7" lands here and requests FRIEND_PAGE followed
            // by "42"; extra "7" or "me" would have taken the own branch instead.
            mBottom.setVisibility(View.VISIBLE);
            mLlQinYouZhuLi.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);

            requestTheirData();
        }

    }

    // 请求我的数据
    private void requestMyData() {
        // The loading dialog is closed in both onSuccess and onError, so it stays open only until
        // the response or the failure arrives.
        loadingShow("加载中...");
        OkGo.get(HttpModel.MY_PAGE).execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDismiss();
                Log.e("=== 我的资料：", s);
                HomePageBean bean = JsonUtil.parseJsonToBean(s, HomePageBean.class);
                // result is read before ok is checked, but the views are only touched when ok is
                // true and result is non-null; otherwise they keep their previous text.
                resultBean = bean.result;
                if (bean.ok) {
                    if (resultBean != null) {
                        // Loading through the application context does not tie this image request
                        // to the activity's lifecycle, unlike the load in requestTheirData.
                        Glide.with(App.ctx).load(ImgUtil.getPhoto(resultBean.avatar)).into(mImage);
                        url = resultBean.avatar;

                        mName.setText(resultBean.name == null ? "" : resultBean.name);
                        // A null slogan shows a prompt to set one, matching the own-page edit
                        // action on this view.
                        mQianming.setText(resultBean.slogan == null ? "请设置个人签名" : resultBean.slogan);

                        // The conditional yields the same value either way, so each count is shown
                        // as its int value, with 0 printed as "0".
                        int dianpuNum = resultBean.following_shops == 0 ? 0 : resultBean.following_shops;
                        int zhishuNum = resultBean.contributions == 0 ? 0 : resultBean.contributions;
                        int renshuNum = resultBean.friends == 0 ? 0 : resultBean.friends;

                        mDianpu.setText(dianpuNum + "");
                        mZhishu.setText(zhishuNum + "");
                        mRenshu.setText(renshuNum + "");

                        mPhone.setText(resultBean.phone == null ? "" : resultBean.phone);
                    }
                } else {
                    // The server's message is shown only when the raw body contains the text
                    // "descr"; otherwise a failed response shows nothing.
                    if (s.contains("descr")) {
                        ToastUtils.showToast(bean.descr);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                loadingDismiss();
            }
        });
    }

    // 请求她的数据
    private void requestTheirData() {

        loadingShow("加载中...");
        OkGo.get(HttpModel.FRIEND_PAGE + id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDismiss();
                Logger.json(s);
                Log.e("=== 她的资料：", s);
                Log.d(TAG, "onSuccess她的资料--->: " + s);
                HomePageBean bean = JsonUtil.parseJsonToBean(s, HomePageBean.class);
                resultBean2 = bean.result;
                Log.e("=== 她重新请求数据：", s);
                if (bean.ok) {

                    if (resultBean2 != null) {
                        // The title is the contact's name followed by a fixed suffix, or just the
                        // suffix when name is null.
                        mTitleName.setText((resultBean2.name == null ? "" : resultBean2.name) + "的主页");
                        Log.e(TAG, "-avater为" + HttpModel.IMAGE_HEADER_GET + resultBean2.avatar);
                        // Loading through the activity ties this image request to the page's
                        // lifecycle.
                        Glide.with(HomePageActivity.this).load(ImgUtil.getPhoto(resultBean2.avatar)).into(mImage);
                        url = resultBean2.avatar;

                        mName.setText(resultBean2.name == null ? "" : resultBean2.name);
                        // A null slogan shows fixed placeholder text instead of the own-page
                        // prompt.
                        mQianming.setText(resultBean2.slogan == null ? "这个人很懒，什么也没留下" : resultBean2.slogan);

                        int dianpuNum = resultBean2.following_shops == 0 ? 0 : resultBean2.following_shops;
                        int zhishuNum = resultBean2.contributions == 0 ? 0 : resultBean2.contributions;
                        int renshuNum = resultBean2.friends == 0 ? 0 : resultBean2.friends;

                        mDianpu.setText(dianpuNum + "");
                        mZhishu.setText(zhishuNum + "");
                        mRenshu.setText(renshuNum + "");

                        mPhone.setText(resultBean2.phone == null ? "" : resultBean2.phone);

                        // Codes 1 to 3 only relabel the button and leave the action itself to
                        // onClick; any other value keeps the label from the layout.
                        friendship2 = resultBean2.friendship == 0 ? 0 : resultBean2.friendship;
                        if (friendship2 == 1) {
                            mBtn.setText("邀请注册");
                        } else if (friendship2 == 2) {
                            mBtn.setText("删除好友");
                        } else if (friendship2 == 3) {
                            mBtn.setText("添加好友");
                        } else if (friendship2 == 4) {
                            mBtn.setText("申请中");
                            // Code 4 greys the button and makes it unclickable; the touch listener
                            // returns true, consuming every touch so no click reaches onClick,
                            // where the button case has no branch for 4 anyway.
                            mBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_hui_page));
                            mBtn.setClickable(false);
                            mBtn.setOnTouchListener(new View.OnTouchListener() {// 拦截按钮的触摸事件
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    return true;
                                }
                            });
                        }
                    }
                } else {
                    if (s.contains("descr")) {
                        ToastUtils.showToast(bean.descr);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                loadingDismiss();
            }
        });
    }

    /**
     * Each id listed here is wired by the view binder to this method, and cases match on
     * v.getId(), so a new clickable view needs both an entry here and a case below.
     */
    @OnClick({R.id.home_page_image, R.id.home_page_back, R.id.home_page_qianming,R.id.home_page_zhishu_txt, R.id.home_page_renshu_txt, R.id.home_page_dianpu_txt, R.id.home_page_homerl, R.id.home_page_aixin, R.id.home_page_btn, R.id.ll_me_to_him, R.id.ll_him_to_me})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_page_back:// 返回
                onBackPressed();
                break;
            case R.id.home_page_image:// 头像的点击
                // url may still be null if no profile has loaded yet; it is passed as is.
                startActivity(new Intent(this, PhotoActivity.class)
                        .putExtra("url", url));
                break;
            case R.id.home_page_qianming://我自己页面编辑签名
                // The own-page actions for slogan, friends and shops check for the empty id that
                // initData gives my own page.
                if (id.equals("")) {
                    if (resultBean != null) {
                        Intent intentSign = new Intent(HomePageActivity.this, SetSignActivity.class);// 个人签名
                        intentSign.putExtra("sign", resultBean.slogan);
                        HomePageActivity.this.startActivity(intentSign);
                    }
                }
                break;
            case R.id.home_page_renshu_txt: // 自己的人数
                if (id.equals("")) {
                    startActivity(new Intent(this,
                            FriendActivity.class));
                }
                break;
            case R.id.home_page_dianpu_txt://自己的店铺
                if (id.equals("")) {
                    Intent intent = new Intent(this, Collect0Activity.class);
                    intent.putExtra("where", "fragment2");
                    startActivity(intent);
                }
                break;
            case R.id.home_page_homerl:// 主页第一项
                if (!id.equals("")) {//别人的主页第一项
                    if (resultBean2 != null) {
                        startActivity(new Intent(this,
                                Fragment2Activity.class)
                                .putExtra("id", resultBean2.id));
                    }

                } else if (id.equals("")) {//我自己的主页第一项
                    Intent intent = new Intent(this, Fragment2Activity.class);
                    startActivity(intent);
                }

                // After starting the next screen, initData reads the intent extra again, so the
                // same mode is chosen, the visibility is reapplied and this page's data is
                // requested anew.
                initData();

                break;
            case R.id.home_page_aixin:// 爱心贡献
                startActivity(new Intent(this, AiXinPaiMingActivity.class));
                break;

            case R.id.ll_me_to_him:
                if (resultBean2 == null) {
                    break;
                }
                // Both record entries pass the same three values, the stored uid, the contact id
                // and its friendship code, and differ only in from_where, "to_him" here and
                // "to_me" below.
                String wo = PrefUtils.getString(App.ctx, "uid", null);//我
                String him = resultBean2.id;
                int friendship = resultBean2.friendship;
                Intent intent = new Intent(this, ZhuLiJiLuActivity.class);
                intent.putExtra("from_where", "to_him");
                intent.putExtra("wo",wo);
                intent.putExtra("him",him);
                intent.putExtra("friendship",friendship);
                startActivity(intent);
                break;

                case R.id.ll_him_to_me:
                    if (resultBean2 == null) {
                        break;
                    }
                    Intent intent1 = new Intent(this, ZhuLiJiLuActivity.class);
                    String wo1 = PrefUtils.getString(App.ctx, "uid", null);//我
                    String him1 = resultBean2.id;
                    intent1.putExtra("from_where", "to_me");
                    intent1.putExtra("wo",wo1);
                    intent1.putExtra("him",him1);
                    int friendship1 = resultBean2.friendship;
                    intent1.putExtra("friendship",friendship1);
                    startActivity(intent1);
                    break;


            case R.id.home_page_btn:
                // Codes 1, 2 and 3 start the register invite, delete and add requests; codes 0 and
                // 4 fall through with no action. Each branch marks the button clickable before its
                // request.
                if (resultBean2 != null) {
                    if (friendship2 == 1) {//邀请注册
                        mBtn.setClickable(true);
                        requestRegister(resultBean2.phone, mBtn);
                    } else if (friendship2 == 2) {//删除好友
                        mBtn.setClickable(true);
                        requestDelete(resultBean2.id);
                    } else if (friendship2 == 3) {//添加好友
                        mBtn.setClickable(true);
                        requestAdd(resultBean2.id, mBtn);
                    }
                }
                break;
        }
    }

    // 删除好友
    private void requestDelete(String id) {
        // For contact id 42 the body is {"ids":["42"]}, a list holding just this one id.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonArray.put(id);
            jsonObject.put("ids", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.post(HttpModel.SHOP_ADDLIST_DELETE).upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("HomePageAct-reqDelete", "-s为"+s);
                        PostBean postBean = JsonUtil.parseJsonToBean(s, PostBean.class);
                        if (postBean.ok) {
                            ToastUtils.showToast("已删除");
                            // On success the activity is finished, returning the user to the
                            // previous screen.
                            finish();
                        } else {
                            if (s.contains("descr")) {
                                ToastUtils.showToast(postBean.descr);
                            }
                        }
                    }
                });
    }

    private void requestAdd(String id, final TextView button) {
        // For contact id 42 the body is {"user_id":"42","note":"","scene":1}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", id);
            jsonObject.put("note", "");
            jsonObject.put("scene", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.post(HttpModel.CONTACTS_REQUEST_PUT).upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("HomePageAct-requestAdd", "-s为"+s);
                PostBean postBean = JsonUtil.parseJsonToBean(s, PostBean.class);
                if (postBean.ok) {
                    ToastUtils.showToast("已邀请");
                    // Success only disables the button; its label stays as requestTheirData set
                    // it.
                    button.setClickable(false);
                } else {
                    if (s.contains("descr")) {
                        ToastUtils.showToast(postBean.descr);
                    }
                }
            }
        });
    }

    private void requestRegister(final String number, Button btn) {
        // The stored display name starts the invitation text; the invite link is appended once the
        // GET returns.
        String name = PrefUtils.getString(App.ctx, "name", null);
        final String title = name + "邀请你成为ta的乡愁好友~";
        OkGo.get(HttpModel.TRACK).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                JSONObject ob;
                try {
                    ob = new JSONObject(s);
                    // The response's ok flag gates the invite; its result string is appended to
                    // one of two invite bases, chosen by comparing SERVER with a fixed server
                    // base.
                    if (ob.optBoolean("ok")) {
                        String url;
                        if (HttpModel.SERVER.equals("http://api.plus-app.example/member/")) {
                            url = "http://m.invite-app.example/invite/" + ob.optString("result");
                        } else {
                            url = "http://m.invite-test.example/invite/" + ob.optString("result");
                        }

                        try {
                            // If no app handles the SMS intent, startActivity throws
                            // ActivityNotFoundException, the catch skips the two lines after it,
                            // and the button keeps its state.
                            sendSmsWithBody(HomePageActivity.this, number, title + url);
                            // This acts on the mBtn field rather than the btn parameter; from
                            // onClick both are the same view.
                            mBtn.setClickable(false);
                            mBtn.setText("邀请中");
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }

                        Log.e("", "onSuccess: " + url);
                    } else {
                        ToastUtils.showToast(ob.optString("descr"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 打开短信应用发送短信
     */
    public void sendSmsWithBody(Context context, String number, String body) {
        // ACTION_SENDTO with an smsto: URI opens a composer addressed to number, and sms_body
        // prefills the text; nothing is sent until the user confirms there.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse("smsto:" + number));
        sendIntent.putExtra("sms_body", body);
        context.startActivity(sendIntent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
