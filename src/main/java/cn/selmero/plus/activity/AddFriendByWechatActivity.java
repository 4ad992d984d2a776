/*
 * Sends a friend invitation through WeChat. onCreate registers the app with the WeChat SDK and
 * keeps the result. Each tap on invite checks that registration and that WeChat is installed, then
 * asks the TRACK endpoint for my invite code. The link built from that code is shared by
 * sendToWechat as a web-page message to a single chat, titled with the saved "name" preference.
 * The loading dialog covers only the network request and is closed in onAfter, whatever the
 * outcome.
 */
package cn.selmero.plus.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.utils.PrefUtils;
import cn.selmero.plus.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信邀请好友: fetches my invite code from TRACK and sends the invite link to a WeChat chat as a
 * web page message. Opened from AddFriendActivity's "weixin" entry with no extras.
 */
public class AddFriendByWechatActivity extends BaseActivity {

    private static final String TAG = AddFriendByWechatActivity.class.getSimpleName();
    /**
     * The WeChat app id the payment screens register with.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    @Bind(R.id.add_friend_wechat_back)
    ImageView mBack;
    @Bind(R.id.add_friend_wechat_invite)
    TextView mInvite;

    private IWXAPI mApi;
    /**
     * False when WeChat refused the registration; the invite then only explains that WeChat is not
     * available.
     */
    private boolean mRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend_by_wechat);
        ButterKnife.bind(this);
        // The last argument turns signature checking off. registerApp's boolean is stored so that
        // every invite tap can check it before any network request is made.
        mApi = WXAPIFactory.createWXAPI(this, APP_ID, false);
        mRegistered = mApi.registerApp(APP_ID);
    }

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

    @OnClick({R.id.add_friend_wechat_back, R.id.add_friend_wechat_invite})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_friend_wechat_back:
                onBackPressed();
                break;
            case R.id.add_friend_wechat_invite:
                // Both conditions are tested on every tap, so WeChat installed while the screen is
                // open is picked up. A failed registration is only tried again when the screen is
                // reopened.
                if (!mRegistered || !mApi.isWXAppInstalled()) {
                    ToastUtils.showToast("微信不可用，请确认已安装微信");
                } else {
                    invite();
                }
                break;
        }
    }

    /**
     * The invite link is the same one the SMS invitation of PhoneContactsAdapter sends: the invite
     * host chosen by HttpModel.isDebug plus "/invite/" and my invite code.
     */
    private void invite() {
        loadingShow();
        OkGo.get(HttpModel.TRACK)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        try {
                            JSONObject ob = new JSONObject(s);
                            // The answer is read as {"ok":..., "result": code}. When ok is false,
                            // the server's "descr" is shown instead. A body that is not JSON is
                            // only logged, and nothing is sent.
                            if (ob.optBoolean("ok")) {
                                String url;
                                // isDebug 0 picks the first host and any other value picks the
                                // second. A result of "ABC" then gives the chosen host followed by
                                // "/invite/ABC".
                                if (HttpModel.isDebug == 0) {
                                    url = "http://m.shop.example/invite/" + ob.optString("result");
                                } else {
                                    url = "http://m.staging.example/invite/" + ob.optString("result");
                                }
                                sendToWechat(url);
                            } else {
                                ToastUtils.showToast(ob.optString("descr"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        loadingDismiss();
                    }
                });
    }

    private void sendToWechat(String url) {
        String name = PrefUtils.getString(App.ctx, "name", null);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // Without a saved name, the title starts directly with the invite text rather than with
        // "null".
        msg.title = (name == null ? "" : name) + "邀请你成为ta的好友~";
        msg.description = "一起为家乡产品代言，为村里亲朋助力";

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag only has to be unique for each request, and the current time in
        // milliseconds makes it so.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends the message to one chat the user picks in WeChat, not to the
        // timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // sendReq returns false when the request could not be handed to WeChat. The same toast as
        // for a missing install is shown then.
        if (!mApi.sendReq(req)) {
            ToastUtils.showToast("微信不可用，请确认已安装微信");
        }
    }
}
