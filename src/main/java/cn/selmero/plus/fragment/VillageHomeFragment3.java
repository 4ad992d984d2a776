/*
 * Shows the brand-certification state of one area and a two-line rotating news ticker, and routes
 * taps to registration, a news list or back to the main flow. onCreate reads the area id, the
 * names and the village flag from the launching intent, then fires two HTTP requests: match fills
 * the certification panel and sets type, while getNews loads titles into two rotating queues. A
 * background thread posts message 199 every three seconds to handler, which advances both tickers
 * from the queues on the main thread. onViewClicked branches on type for the main button, so its
 * effect depends on match having answered. onDestroy stops the thread loop and unbinds the views
 * that the callbacks check.
 */
package cn.selmero.plus.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.villageUi.ApplyForVillageActivity;
import cn.selmero.plus.activity.villageUi.DaShiJiActivity;
import cn.selmero.plus.bean.NewsGlanceBean;
import cn.selmero.plus.enent.MainEvent;
import cn.selmero.plus.enent.VillageHomeEvent;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;
import cn.selmero.plus.widget.AutoVerticalScrollTextView;
import cn.selmero.plus.widget.UltimateBar;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VillageHomeFragment3 extends BaseActivity {


    @Bind(R.id.kaitonggeshu)
    TextView kaitonggeshu;
    @Bind(R.id.kaitongimg)
    ImageView kaitongimg;
    @Bind(R.id.kaitongtvname)
    TextView kaitongtvname;
    @Bind(R.id.kaitongtv2)
    TextView kaitongtv2;
    @Bind(R.id.kaitongfl)
    LinearLayout kaitongfl;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.chaxun)
    Button chaxun;
    @Bind(R.id.statusbar)
    View statusbar;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.main_tv1)
    AutoVerticalScrollTextView mainTv1;
    @Bind(R.id.main_tv2)
    AutoVerticalScrollTextView mainTv2;
    @Bind(R.id.zhuliBanner)
    LinearLayout zhuliBanner;
    @Bind(R.id.parent)
    FrameLayout parent;

    /**
     * Both queues hold the same title/id maps, but queue2 is kept one step ahead of queue1 so that
     * mainTv2 always shows the title after the one in mainTv1.
     */
    Queue<Map<String, String>> queue1;
    Queue<Map<String, String>> queue2;

    private String TAG = "VillageHomeFragment";
    private View view;
    private String areaName;
    private int id;
    private String villageName;
    boolean isVillage;
    /**
     * Static handle to the live instance. It is set in onCreate and cleared in onDestroy only if
     * it still points to this instance, so destroying an older screen does not wipe a newer one's
     * handle.
     */
    public static VillageHomeFragment3 frag3;
    /**
     * Stays 1 until match succeeds, then becomes 3 for an uncertified area or 4 for a certified
     * one. onViewClicked has no case for 1, so the main button does nothing before the match
     * answer arrives.
     */
    int type = 1;
    Thread th;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_villagehome3);
        ButterKnife.bind(this);
        frag3 = this;
        UltimateBar ultimateBar = new UltimateBar(VillageHomeFragment3.this);
        ultimateBar.setImmersionBar();
        // Below KitKat (API 19) the statusbar spacer view is hidden.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            statusbar.setVisibility(View.GONE);
        }
        // Missing extras give id 0, null names and isVillage false. The id goes straight into the
        // match URL and, like the names, is passed on to the registration screen.
        id = getIntent().getIntExtra("id", 0);
        areaName = getIntent().getStringExtra("name");
        villageName = getIntent().getStringExtra("villageName");
        isVillage = getIntent().getBooleanExtra("isVillage", false);
        Log.e(TAG, "onCreate: " + areaName + "~" + villageName + "~" + id + "~" + isVillage);
        match();
        getNews(HttpModel.LANDMARKNEWSGLANCE + "&" + "public=1");
        Log.e(TAG, "onCreate: ");

        //线程里面做轮播
        if (th == null) {
            th = new Thread() {
                @Override
                public void run() {
                    // The flag is re-checked after each sleep, so once onDestroy clears it no
                    // further tick is posted and the thread ends within one three-second sleep.
                    while (isRunning) {
                        SystemClock.sleep(3000);
                        if (isRunning) {
                            handler.sendEmptyMessage(199);
                        }
                    }
                }
            };
        }
        Log.e(TAG, "onSuccess: " + th.getState());
        if (th.getState() != Thread.State.RUNNABLE) {
            th.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Clearing the flag is what ends the ticker thread. The view fields were just nulled by
        // unbind, and the callbacks test for that before touching any view.
        isRunning = false;
        if (frag3 == this) {
            frag3 = null;
        }
    }

    /**
     * The main thread writes this in onDestroy and the ticker thread reads it, hence volatile.
     */
    volatile boolean isRunning = true;

    private void match() {
        OkGo.get(HttpModel.LANDMARKMATCH + id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        VillageMatchBean bean = JsonUtil.parseJsonToBean(s, VillageMatchBean.class);
                        // The response can arrive after onDestroy has unbound the views. A null
                        // kaitongimg means the screen is gone, so nothing is updated.
                        if (kaitongimg == null) {
                            return;
                        }
                        if (bean.ok) {
                            if (bean.result.open) {//已认证
                                kaitongimg.setImageResource(R.mipmap.rzok);
                                kaitongtvname.setText("《" + bean.result.name + "》");
                                kaitongtv2.setText("已通过乡愁·村品牌认证");
                                kaitongtvname.setTextColor(getResources().getColor(R.color.moccasin));
                                kaitongtv2.setTextColor(getResources().getColor(R.color.moccasin));
                                chaxun.setText("进入村品牌门户");
                                type = 4;
                            } else {//未认证，白
                                kaitongimg.setImageResource(R.mipmap.rzno);
                                kaitongtvname.setText("《" + bean.result.name + "》");
                                kaitongtv2.setText("暂未注册村品牌 可申请注册");
                                kaitongtvname.setTextColor(getResources().getColor(R.color.white));
                                kaitongtv2.setTextColor(getResources().getColor(R.color.white));
                                chaxun.setText("立即申请该村品牌");
                                type = 3;
                            }
                            // mat is stored only on success, in the same branch that sets type to
                            // 4, so the chaxun case that reads mat runs only after mat is set.
                            mat = bean.result;
                            kaitongfl.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtils.showToast(bean.descr);
                        }
                    }
                });
    }

    VillageMatchBean.ResultBean mat;

    private void getNews(String url) {
        OkGo.get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "getNews: " + s);
                        NewsGlanceBean be = JsonUtil.parseJsonToBean(s, NewsGlanceBean.class);
                        try {
                            JSONObject o = new JSONObject(s);
                            if (o.optBoolean("ok")) {
                                JSONArray arr = o.optJSONArray("result");
                                // At least two results are needed because the two tickers show
                                // results 0 and 1 at the same time. A null mainTv1 means the views
                                // were unbound. In either case the tickers keep their previous
                                // text.
                                if (arr != null && arr.length() > 1 && mainTv1 != null) {
                                    queue1 = new LinkedBlockingDeque<>();
                                    queue2 = new LinkedBlockingDeque<>();
                                    List<Map<String, String>> li = new ArrayList<>();
                                    for (int i = 0; i < arr.length(); i++) {
                                        JSONObject ob = arr.optJSONObject(i);
                                        Map<String, String> map = new HashMap<>();
                                        map.put("title", ob.optString("title"));
                                        map.put("id", ob.optString("id"));
                                        li.add(map);
                                    }
                                    Log.e(TAG, "queue1: " + li.size());
                                    queue1.addAll(li);
                                    queue2.addAll(li);
                                    // Worked example with titles A, B and C: queue1 holds A,B,C
                                    // and queue2, rotated once here, holds B,C,A, so the tickers
                                    // show A and B. The two rotations below leave queue1 at B,C,A
                                    // and queue2 at C,A,B, so the first tick shows B and C and the
                                    // next shows C and A.
                                    Map<String, String> t = queue2.poll();
                                    queue2.offer(t);
                                    mainTv1.setText(arr.optJSONObject(0).optString("title"));
                                    mainTv2.setText(arr.optJSONObject(1).optString("title"));
                                    t = queue1.poll();
                                    queue1.offer(t);
                                    t = queue2.poll();
                                    queue2.offer(t);
                                }
                            } else {
                                ToastUtils.showToast(be.getDescr());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // This runs on the main thread, so view updates are allowed here. The guards skip
            // ticks that arrive before the news has loaded or after the views are unbound.
            if (msg.what == 199 & mainTv1 != null) {
                if (queue1 != null && queue1.size() >= 2) {
                    mainTv1.next();
                    mainTv2.next();
                    // Each poll/offer pair takes the head and puts it back at the tail, so both
                    // queues keep their length and their one-step offset, and the titles cycle
                    // without end.
                    Map<String, String> t1 = queue1.poll();
                    queue1.offer(t1);
                    Map<String, String> t2 = queue2.poll();
                    queue2.offer(t2);
                    mainTv1.setText(t1.get("title"));
                    mainTv2.setText(t2.get("title"));
                }
            }
        }
    };

    @OnClick({R.id.back, R.id.zhuliBanner, R.id.main_tv1, R.id.main_tv2, R.id.chaxun})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            // The banner and both tickers all open DaShiJiActivity with no extras.
            case R.id.zhuliBanner:
                Intent intent = new Intent(this, DaShiJiActivity.class);
                startActivity(intent);
                break;
            case R.id.main_tv1:
                intent = new Intent(this, DaShiJiActivity.class);
                startActivity(intent);
                break;
            case R.id.main_tv2:
                intent = new Intent(this, DaShiJiActivity.class);
                startActivity(intent);
                break;
            case R.id.chaxun:
                // type comes from match. With 3, the intent's area data is forwarded to
                // ApplyForVillageActivity; with 4, the matched area is handed to the main flow and
                // this screen closes. Any other value, including the starting 1, is ignored.
                switch (type) {
                    case 3://申请注册
                        intent = new Intent(this, ApplyForVillageActivity.class);
                        intent.putExtra("name", areaName);
                        intent.putExtra("id", id);
                        intent.putExtra("isVillage", isVillage);
                        intent.putExtra("villageName", villageName);
                        startActivity(intent);
                        break;
                    case 4://进入认证
                        // The matched area's member flag and id are wrapped in a MainEvent with
                        // code 1 and posted on the default EventBus. VillageHomeFragment2's static
                        // instance, if still alive, is finished too, so both screens close
                        // together.
                        VillageHomeEvent ev = new VillageHomeEvent(mat.member);//true是会员，false是非会员
                        ev.setId(mat.id);
                        MainEvent main = new MainEvent(1);
                        main.setEv(ev);
                        EventBus.getDefault().post(main);
                        if (VillageHomeFragment2.frag2 != null) {
                            VillageHomeFragment2.frag2.finish();
                        }
                        finish();
                        break;
                }
                break;
        }
    }

    /**
     * Holds the match response as parsed by JsonUtil. match reads ok, descr and result, and
     * result.open picks the certified or uncertified panel.
     */
    public static class VillageMatchBean {

        public boolean ok;
        public ResultBean result;
        public int status_code;
        public int inner_code;
        public String descr;

        public static class ResultBean {

            public String logo;
            public boolean open;
            public boolean member;
            public String name;
            public int id;
        }
    }
}
