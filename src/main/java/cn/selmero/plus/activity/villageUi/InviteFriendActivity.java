/*
 * Runs a three-step invite flow tracked by page. Step one checks the typed phone number with the
 * account-check endpoint: a found account is shown on step two, while a not-ok answer skips
 * straight to sending the invitation. On step two, next sends the invitation for that number and
 * for the village id taken from the launching intent. Success moves to step three, where next
 * closes the screen. The three panes are swapped by visibility, and back from step two returns to
 * the phone input.
 */
package cn.selmero.plus.activity.villageUi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.bean.BaseBean;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteFriendActivity extends AppCompatActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tichu)
    TextView tichu;
    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.phonefl)
    FrameLayout phonefl;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.zhanghao)
    TextView zhanghao;
    @Bind(R.id.zhanghaofl)
    LinearLayout zhanghaofl;
    @Bind(R.id.chenggongfl)
    LinearLayout chenggongfl;
    @Bind(R.id.next)
    Button next;
    /**
     * The phone number as typed in step one; invitation sends this value, so check must have run
     * first.
     */
    private String account;
    // 1: phone input, 2: found account shown, 3: invitation sent
    private int page = 1;
    /**
     * Village id from the intent extra "id"; it is 0 when the extra is absent.
     */
    private int portal_id;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        ButterKnife.bind(this);
        portal_id = getIntent().getIntExtra("id",0);
        Log.e("~~~~~~~~~~~~", "onCreate: "+portal_id );
    }

    @Override
    public void onBackPressed() {
        // Only step two steps back inside the screen; from step one or three, back closes the
        // activity.
        if(page==2){
            zhanghaofl.setVisibility(View.GONE);
            phonefl.setVisibility(View.VISIBLE);
            page =1;
        }else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.back, R.id.next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.next:
                // page picks the action, so the same button checks, invites or closes depending on
                // the step.
                switch (page){
                    case 1:
                        check();
                        break;
                    case 2:
                        invitation();
                        break;
                    case 3:
                        // page is 3 here, so onBackPressed falls through to closing the activity.
                        onBackPressed();
                        break;
                }
        }
    }

    /**
     * An empty box only shows a prompt. Otherwise the number is posted with type 1 and the reply
     * decides the next step. If the reply is ok but carries no result, the screen stays on step
     * one and shows nothing.
     */
    private void check(){
        JSONObject obj = new JSONObject();
        if (TextUtils.isEmpty(phone.getText())){
            ToastUtils.showToast("请输入手机号码");
        }else {
            try {
                account = phone.getText().toString();
                obj.put("account",account);
                obj.put("type",1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkGo.<String>post(HttpModel.ACCOUNTCHECK)
                    .upJson(obj)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.e("InviteFriendActivity", "onSuccess: "+s );
                            CheckBean bean = JsonUtil.parseJsonToBean(s,CheckBean.class);
                            if(bean.ok){
                                if (bean.result!=null){
                                    zhanghaofl.setVisibility(View.VISIBLE);
                                    phonefl.setVisibility(View.GONE);
                                    page = 2;
                                    name.setText(bean.result.name);
                                    zhanghao.setText(bean.result.account);
                                    Glide.with(App.ctx).load(bean.result.avatar).apply(new RequestOptions().error(R.mipmap.user02)).into(img);
                                    id = bean.result.id;
                                }
                            }else {
                                // A not-ok check still sends an invitation to the typed number,
                                // skipping the confirmation step.
                                invitation();
                            }
                        }
                    });
        }
    }

    /**
     * Posts the stored phone number and village id. On ok it hides the account pane, shows the
     * success pane, sets page to 3 and relabels next. Otherwise it shows the server's descr and
     * stays on the current step.
     */
    private void invitation(){
        JSONObject ob = new JSONObject();
        try {
            ob.put("phone",account);
            ob.put("portal_id",portal_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.<String>post(HttpModel.LANDMARKINVITATION)
                .upJson(ob)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("InviteFriendActivity", "onSuccess: " + String.valueOf(ob) +"\n"+ s);
                        BaseBean bean = JsonUtil.parseJsonToBean(s,BaseBean.class);
                        if(bean.ok){
                            zhanghaofl.setVisibility(View.GONE);
                            chenggongfl.setVisibility(View.VISIBLE);
                            page = 3;
                            next.setText("返回");
                        }else {
                            ToastUtils.showToast(bean.descr);
                        }
                    }
                });
    }

    /**
     * Holds the account-check reply; the field names match the reply's JSON keys, and result
     * carries the found account shown on step two.
     */
    static class CheckBean{

        public int inner_code;
        public boolean ok;
        public ResultBean result;
        public int status_code;
        public String descr;

        public static class ResultBean {

            public String account;
            public String avatar;
            public String id;
            public String name;
            public boolean open;
        }
    }
}
