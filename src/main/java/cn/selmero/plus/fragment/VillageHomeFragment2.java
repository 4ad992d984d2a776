/*
 * Shows a village-area screen with two rotating news headlines, an area picker and a query button.
 * onCreate binds the views, registers for EventBus events, requests the headline list and starts a
 * background thread that posts message 199 to the main-thread handler every three seconds. getNews
 * fills two queues with the same headlines, offset by one, and the handler rotates both on each
 * tick so the two lines advance together. A VillageAddressBean event stores the chosen area, which
 * the query button passes to VillageHomeFragment3; onDestroy unbinds, unregisters and stops the
 * ticker.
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
import cn.selmero.plus.activity.SelectCity3Activity;
import cn.selmero.plus.activity.villageUi.DaShiJiActivity;
import cn.selmero.plus.bean.NewsGlanceBean;
import cn.selmero.plus.bean.VillageAddressBean;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VillageHomeFragment2 extends BaseActivity {

    private String TAG = "VillageHomeFragment";
    @Bind(R.id.statusbar)
    View statusbar;
    @Bind(R.id.kaitonggeshu)
    TextView kaitonggeshu;
    @Bind(R.id.tv5)
    TextView tv5;
    @Bind(R.id.fl5)
    FrameLayout fl5;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.fl1)
    FrameLayout fl1;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.chaxun)
    Button chaxun;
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

    int type = 1;

    /**
     * Written on the main thread in onDestroy and read by the ticker thread; volatile makes the
     * false value visible so the loop ends within one sleep.
     */
    volatile boolean isRunning = true;
    /**
     * Stays 0 until an address event with at least one entry arrives; onViewClicked treats 0 as no
     * area chosen.
     */
    private int id = 0;
    private String areaName;
    private int areaId;
    private String villageName;
    boolean isVillage;
    /**
     * Static handle to the live instance; onDestroy clears it only when it still refers to that
     * instance.
     */
    public static VillageHomeFragment2 frag2;

    /**
     * Both queues hold the same headline maps, each with title and id keys, with queue2 one entry
     * ahead of queue1.
     */
    Queue<Map<String, String>> queue1;
    Queue<Map<String, String>> queue2;

    Thread th;
    // Message 199 rotates both headline lines to their next entries
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The mainTv1 check stops ticks from touching views after onDestroy has unbound them.
            boolean isNeedScroll = (msg.what == 199) & (mainTv1 != null);
            if (isNeedScroll) {
                // Rotation needs at least two headlines; queue2 is built from the same list, so it
                // is the same size as queue1.
                if (!(queue1 == null || queue1.size() < 2)) {
                    mainTv1.next();
                    mainTv2.next();
                    // Each map is taken from the head and put back at the tail, so the queues
                    // cycle; with titles A, B, C, line one shows B, C, A and line two C, A, B on
                    // successive ticks.
                    Map<String, String> t1 = queue1.poll();
                    queue1.offer(t1);
                    Map<String, String> t2 = queue2.poll();
                    queue2.offer(t2);
                    mainTv1.setText(t1.get("title"));
                    mainTv2.setText(t2.get("title"));
                }
                return;
            }
        }
    };

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_villagehome2);

        ButterKnife.bind(this);
        frag2=this;
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setImmersionBar();
        EventBus.getDefault().register(this);


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            statusbar.setVisibility(View.GONE);
        }
        getNews(HttpModel.LANDMARKNEWSGLANCE + "&public=1");

        Log.e(TAG, "onCreate: " );
        // The ticker sleeps before posting, so the first rotation comes three seconds after start,
        // and it re-checks isRunning after the sleep so nothing is posted once onDestroy has run.
        if (th == null) {
            th = new Thread() {
                @Override
                public void run() {
                    while (isRunning) {
                        SystemClock.sleep(3000);
                        if (isRunning)
                            handler.sendEmptyMessage(199);
                    }
                }
            };
        }
        Log.e(TAG, "onSuccess: "+th.getState());
        // On a new instance th was just created and is in state NEW, so it is started here.
        if (th.getState() != Thread.State.RUNNABLE)
            th.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(VillageAddressBean event) {
        // Entries 0 and 1 go to tv1 and the rest to tv2, each followed by a space, while id, name
        // and flags keep only the last entry's values; names A, B, C, D give A B and C D, with D's
        // id.
        String s1 = "";
        String s2 = "";
        int flag=0;
        if (event.result != null) {
            for (int i = 0; i < event.result.size(); i++) {
                VillageAddressBean.ResultBean res = event.result.get(i);

                if (i < 2) {
                    s1 += res.name + " ";
                } else {
                    s2 += res.name + " ";
                }
                id = res.id;
                villageName = res.name;
                flag=res.flags;
            }
            tv1.setText(s1);
            tv2.setText(s2);
            areaName = s1 + s2;
            areaId = id;
            // Bit 128 of the last entry's flags marks the area as a village.
            isVillage=(flag&128)!=0;
        }
        // The placeholder fl5 is swapped for fl1 even when the event has no result list.
        fl5.setVisibility(View.GONE);
        fl1.setVisibility(View.VISIBLE);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        isRunning = false;
        // Checked so a newer instance already stored in frag2 is not cleared when an older one is
        // destroyed.
        if (frag2 == this) {
            frag2 = null;
        }
    }


    private void getNews(String url) {

        OkGo.get(url)
                .execute(new StringCallback() {
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "getNews: " + s);
                        // The response can arrive after onDestroy has unbound the views; it is
                        // then dropped.
                        if (mainTv1 == null) {
                            return;
                        }
                        // This bean is only used for the error description when ok is false.
                        NewsGlanceBean be = JsonUtil.parseJsonToBean(s, NewsGlanceBean.class);
                        try {
                            JSONObject o = new JSONObject(s);
                            if (o.optBoolean("ok")) {
                                JSONArray arr = o.optJSONArray("result");
                                // With fewer than two headlines the queues and texts are left
                                // unchanged, since each line needs its own title.
                                if (arr != null && arr.length() > 1) {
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
                                    // queue2 is rotated one extra time so it starts a headline
                                    // ahead; with A, B, C, queue1 is A B C and queue2 B C A.
                                    queue2.offer(queue2.poll());
                                    mainTv1.setText(arr.optJSONObject(0).optString("title"));
                                    mainTv2.setText(arr.optJSONObject(1).optString("title"));
                                    // Both queues are moved past the titles now shown, leaving
                                    // queue1 at B C A and queue2 at C A B, so the first tick shows
                                    // B and C.
                                    queue1.offer(queue1.poll());
                                    queue2.offer(queue2.poll());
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

    @OnClick({R.id.main_tv1, R.id.main_tv2, R.id.tv2, R.id.zhuliBanner, R.id.fl5, R.id.tv1, R.id.chaxun, R.id.back})
    public void onViewClicked(View view) {
        // tv1, tv2 and fl5 all open the area picker, while the banner and both headlines open
        // DaShiJiActivity.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv2:
                startActivity(new Intent(this, SelectCity3Activity.class));
                break;
            case R.id.tv1:
                startActivity(new Intent(this, SelectCity3Activity.class));
                break;
            case R.id.chaxun:
                // Until an address event sets a nonzero id, the query only shows a toast instead
                // of navigating.
                if (id == 0) {
                    ToastUtils.showToast("请先选择地区");
                } else {
                    // The extras carry the joined area names, the last entry's id and name, and
                    // the village flag set by onMessage.
                    Intent intent = new Intent(this, VillageHomeFragment3.class);
                    intent.putExtra("name", areaName);
                    intent.putExtra("id", areaId);
                    intent.putExtra("isVillage",isVillage);
                    intent.putExtra("villageName", villageName);
                    startActivity(intent);
                }
                break;

            case R.id.zhuliBanner:
                startActivity(new Intent(this,DaShiJiActivity.class));
                break;
            case R.id.main_tv1:
                startActivity(new Intent(this,DaShiJiActivity.class));
                break;
            case R.id.main_tv2:
                startActivity(new Intent(this,DaShiJiActivity.class));
                break;
            case R.id.fl5:
                startActivity(new Intent(this, SelectCity3Activity.class));
                break;
        }
    }
}
