/*
 * Shows a village home screen: it sizes two rows, fetches news headlines, cycles them through two
 * scrolling text views and turns taps into EventBus posts or activity launches. A thread started
 * in onCreate wakes every 3 seconds and, while isRunning is set, sends message 199 to handler,
 * which rotates queue1 and queue2 and shows their heads. onDestroyView unbinds the views, stops
 * ticks and cancels requests tagged with this fragment, and onDestroy interrupts the thread.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.villageUi.DaShiJiActivity;
import cn.selmero.plus.bean.NewsGlanceBean;
import cn.selmero.plus.enent.MainEvent;
import cn.selmero.plus.enent.VillageHomeEvent;
import cn.selmero.plus.utils.DisplayUtil;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;
import cn.selmero.plus.widget.AutoVerticalScrollTextView;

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

public class VillageHomeFragment extends BaseFragment {
	@Bind(R.id.statusbar)
	View statusbar;
	@Bind(R.id.kaitonggeshu)
	TextView kaitonggeshu;
	@Bind(R.id.img1)
	ImageView img1;
	@Bind(R.id.img2)
	ImageView img2;
	@Bind(R.id.img3)
	ImageView img3;
	@Bind(R.id.ll1)
	LinearLayout ll1;
	@Bind(R.id.img4)
	ImageView img4;
	@Bind(R.id.img5)
	ImageView img5;
	@Bind(R.id.img6)
	ImageView img6;
	@Bind(R.id.ll2)
	LinearLayout ll2;
	@Bind(R.id.ll)
	LinearLayout ll;
	@Bind(R.id.chaxun)
	Button chaxun;
	private View view;
	private String TAG = "VillageHomeFragment";

	private String villageName;
	private int areaId;
	private int id;
	private String areaName;
	boolean isVillage;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_villagehome, container, false);
		// Binding must come before initView and getNews, which read ll1, ll2 and the text views.
		ButterKnife.bind(this, view);
		// Reset here because onDestroyView clears it, while the thread from onCreate can outlive a
		// torn-down view.
		isRunning=true;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			statusbar.setVisibility(View.GONE);
		}
		initView();
		getNews(HttpModel.LANDMARKNEWSGLANCE + "&public=1");
		return view;
	}

	@Bind(R.id.main_tv1)
	AutoVerticalScrollTextView mainTv1;
	@Bind(R.id.main_tv2)
	AutoVerticalScrollTextView mainTv2;
	@Bind(R.id.zhuliBanner)
	LinearLayout zhuliBanner;
	@Bind(R.id.parent)
	FrameLayout parent;
	/**
	 * Both queues hold the same maps with keys title and id; queue2 runs one step ahead of queue1,
	 * so the two views show consecutive items.
	 */
	Queue<Map<String, String>> queue1;
	Queue<Map<String, String>> queue2;
	int type=1;
	boolean isRunning=true;
	Thread th;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e(TAG, "onCreate: " );
		if(th==null){
			// ticks every 3 seconds to scroll the two headline views
			th=new Thread(){
				@Override
				public void run() {
					// The loop ends once onDestroy interrupts it; isRunning only decides whether
					// a tick is posted.
					while (!isInterrupted()){
						// SystemClock.sleep does not throw on interrupt and leaves the flag set,
						// so the loop stops only after the current 3-second wait ends.
						SystemClock.sleep(3000);
						if(isRunning){
							handler.sendEmptyMessage(199);
						}
					}
				}
			};
		}

		Log.e(TAG, "onSuccess: "+th.getState() );

		// A thread just created above is in state NEW, so it is started here.
		if(th.getState()!= Thread.State.RUNNABLE){

			th.start();
		}
	}

	private void initView() {
		ViewGroup.LayoutParams lp=ll1.getLayoutParams();
		lp.width=ViewGroup.LayoutParams.MATCH_PARENT;
		// Integer division happens first: a 1080-pixel-wide screen gives 1080/100 = 10, then 10 *
		// 35 = 350 pixels; widths under 100 pixels give height 0.
		lp.height=DisplayUtil.getScreenWidth(getActivity())/100*35;
		ll1.setLayoutParams(lp);
		// ll1 and ll2 share one LayoutParams object, so later changes to it affect both rows.
		ll2.setLayoutParams(lp);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After unbind the bound fields are null, and the handler relies on this through its
		// mainTv1 check to skip ticks.
		ButterKnife.unbind(this);
		isRunning=false;
		// Cancels a pending getNews request whose callback would otherwise write to unbound views.
		OkGo.getInstance().cancelTag(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		th.interrupt();
	}

	private void getNews(String url) {

		OkGo.get(url).tag(this)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String s, Call call, Response response) {
						Log.e(TAG, "getNews: "+s );
						NewsGlanceBean be = JsonUtil.parseJsonToBean(s, NewsGlanceBean.class);
						try {
							JSONObject o=new JSONObject(s);
							// optBoolean gives false when ok is missing, which leads to the toast
							// branch with the description parsed into be.
							if(o.optBoolean("ok")){
								JSONArray arr=o.optJSONArray("result");
								// Two views show two items, so at least two results are needed;
								// with one or none, the views keep their current text.
								if(arr!=null&&arr.length()>1){
									queue1 = new LinkedBlockingDeque<>();  //初始化链表
									queue2 = new LinkedBlockingDeque<>();
									List<Map<String,String>> li=new ArrayList<>();
									for (int i = 0; i < arr.length(); i++) {
										JSONObject ob=arr.optJSONObject(i);
										Map<String,String> map=new HashMap<>();
										map.put("title",ob.optString("title"));
										map.put("id",ob.optString("id"));
										li.add(map);
									}
									Log.e(TAG, "queue1: "+li.size() );
									queue1.addAll(li);
									queue2.addAll(li);
									// Trace with results A, B, C: queue1 is A B C and queue2
									// becomes B C A. The views show A and B, then both queues
									// rotate to B C A and C A B, so the first tick shows B and C.
									queue2.offer(queue2.poll());

									mainTv1.setText(arr.optJSONObject(0).optString("title"));
									mainTv2.setText(arr.optJSONObject(1).optString("title"));

									queue1.offer(queue1.poll());
									queue2.offer(queue2.poll());
								}
							}else {
								ToastUtils.showToast(be.getDescr());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@OnClick({R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6,R.id.chaxun,R.id.zhuliBanner,
	R.id.main_tv1,R.id.main_tv2})
	public void onViewClicked(View view) {
		Intent intent;
		// img1 to img6 each post a MainEvent(1) that wraps a VillageHomeEvent(false), with id 2,
		// 3, 6, 7, 4 and 5 in that order; the other four ids start activities.
		switch (view.getId()) {
			case R.id.img1:
				VillageHomeEvent event=new VillageHomeEvent(false);
				event.setId(2);
				MainEvent ev=new MainEvent(1);
				ev.setEv(event);
				EventBus.getDefault().post(ev);
				break;
			case R.id.img2:
				VillageHomeEvent event1=new VillageHomeEvent(false);
				event1.setId(3);
				MainEvent ev1=new MainEvent(1);
				ev1.setEv(event1);
				EventBus.getDefault().post(ev1);
				break;
			case R.id.img3:
				VillageHomeEvent event2=new VillageHomeEvent(false);
				event2.setId(6);
				MainEvent ev2=new MainEvent(1);
				ev2.setEv(event2);
				EventBus.getDefault().post(ev2);
				break;

			case R.id.img4:
				VillageHomeEvent event3=new VillageHomeEvent(false);
				event3.setId(7);
				MainEvent ev3=new MainEvent(1);
				ev3.setEv(event3);
				EventBus.getDefault().post(ev3);
				break;
			case R.id.img5:
				VillageHomeEvent event4=new VillageHomeEvent(false);
				event4.setId(4);
				MainEvent ev4=new MainEvent(1);
				ev4.setEv(event4);
				EventBus.getDefault().post(ev4);
				break;
			case R.id.img6:
				VillageHomeEvent event5=new VillageHomeEvent(false);
				event5.setId(5);
				MainEvent ev5=new MainEvent(1);
				ev5.setEv(event5);
				EventBus.getDefault().post(ev5);
				break;
			case R.id.chaxun:
				intent=new Intent(getActivity(),VillageHomeFragment2.class);
				startActivity(intent);
				break;
			case R.id.zhuliBanner:
				startActivity(new Intent(getActivity(), DaShiJiActivity.class));
				break;
			case R.id.main_tv1:
				startActivity(new Intent(getActivity(), DaShiJiActivity.class));
				break;
			case R.id.main_tv2:
				startActivity(new Intent(getActivity(), DaShiJiActivity.class));
				break;
		}
	}

	/**
	 * A Handler built with no looper uses the looper of the thread that constructs the fragment,
	 * so ticks from the background thread are handled there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 199:
					// mainTv1 is null once onDestroyView has unbound the views, which turns late
					// ticks into no-ops.
					boolean isNeedScroll=msg.what == 199 & mainTv1 != null;
					if(isNeedScroll&&queue1!=null&&queue1.size()>=2){
						mainTv1.next();
						mainTv2.next();
						// Each tick moves each queue's head to its tail and shows it, so titles
						// cycle in list order with queue2 one step ahead.
						Map<String, String> t1 = queue1.poll();
						queue1.offer(t1);
						Map<String,String> t2 = queue2.poll();
						queue2.offer(t2);
						mainTv1.setText(t1.get("title"));
						mainTv2.setText(t2.get("title"));
					}
					break;
				default:
					break;
			}
		}
	};

}
