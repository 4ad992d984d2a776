/*
 * Shows one village's home page: a header with the village name, owner, member and moment counts,
 * rating, banner, two rotating headline lines, and three tabs that share a single RecyclerView.
 * The tabs hold the village moments, items about the user, and the user's own posts. Loading
 * starts from a VillageHomeEvent received on EventBus or from pull-to-refresh. getGlance fills the
 * header and updates portal_id, and its onAfter chains the moments, about-me, own-posts and
 * new-message requests that all read portal_id. Moments are paged with the cursor field last and
 * either replaced or appended depending on clearList. A background thread posts a tick every three
 * seconds to a main-thread handler that rotates the headline queues. Clicks are gated first by
 * isLogin, read from preferences in onResume, and then by isMine, the village membership flag.
 */
package cn.selmero.plus.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.LoginActivity;
import cn.selmero.plus.activity.villageUi.AboutMeActivity;
import cn.selmero.plus.activity.villageUi.DaShiJiActivity;
import cn.selmero.plus.activity.villageUi.VillageBookActivity;
import cn.selmero.plus.adapter.DynamicAdapter;
import cn.selmero.plus.baseadapter.ViewHolder;
import cn.selmero.plus.baseadapter.recyclerview.CommonAdapter;
import cn.selmero.plus.baseadapter.recyclerview.OnItemClickListener;
import cn.selmero.plus.bean.AboutMeBean;
import cn.selmero.plus.bean.BaseBean;
import cn.selmero.plus.bean.DynamicBean;
import cn.selmero.plus.bean.HuiFuBean;
import cn.selmero.plus.bean.LandmarkBean;
import cn.selmero.plus.bean.NewsGlanceBean;
import cn.selmero.plus.enent.MainEvent;
import cn.selmero.plus.enent.VillageHomeEvent;
import cn.selmero.plus.utils.DialogUtils;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.PrefUtils;
import cn.selmero.plus.utils.TimeUtils;
import cn.selmero.plus.utils.ToastUtils;
import cn.selmero.plus.widget.AutoVerticalScrollTextView;
import cn.selmero.plus.widget.MyScroll;
import cn.selmero.plus.widget.NetImageViewHolder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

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

/**
 * loadingShow and loadingDismiss come from BaseFragment. Here they bracket the event-driven load
 * and each posted comment.
 */
public class VillageHomeLoginFragment extends BaseFragment {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.villagebg)
    ImageView villagebg;
    @Bind(R.id.cunname)
    TextView cunname;
    @Bind(R.id.more)
    ImageView more;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.myscroll)
    MyScroll myscroll;
    @Bind(R.id.touxiang)
    RoundedImageView touxiang;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.chengyuan)
    TextView chengyuan;
    @Bind(R.id.dongtai)
    TextView dongtai;
    @Bind(R.id.pingji)
    TextView pingji;
    @Bind(R.id.main_tv1)
    AutoVerticalScrollTextView mainTv1;
    @Bind(R.id.main_tv2)
    AutoVerticalScrollTextView mainTv2;
    @Bind(R.id.dongtaitv1)
    TextView dongtaitv1;
    @Bind(R.id.dongtaitv2)
    TextView dongtaitv2;
    @Bind(R.id.dongtaifl)
    FrameLayout dongtaifl;
    @Bind(R.id.xiangguantv1)
    TextView xiangguantv1;
    @Bind(R.id.xiangguantv2)
    TextView xiangguantv2;
    @Bind(R.id.xiangguanfl)
    FrameLayout xiangguanfl;
    @Bind(R.id.fabiaotv1)
    TextView fabiaotv1;
    @Bind(R.id.fabiaotv2)
    TextView fabiaotv2;
    @Bind(R.id.fabiaofl)
    FrameLayout fabiaofl;
    @Bind(R.id.recyler)
    RecyclerView recyler;
    @Bind(R.id.dashiji)
    FrameLayout dashiji;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    @Bind(R.id.newmsgtv)
    TextView newmsgtv;
    @Bind(R.id.newmsgfl)
    FrameLayout newmsgfl;
    @Bind(R.id.huifuedt)
    EditText huifuedt;
    @Bind(R.id.pinglun)
    TextView pinglun;
    @Bind(R.id.kongceng)
    ImageView kongceng;
    @Bind(R.id.huifufl)
    FrameLayout huifufl;
    @Bind(R.id.banner)
    ConvenientBanner banner;
    @Bind(R.id.imgbanner)
    ImageView imgbanner;
    @Bind(R.id.gohome)
    ImageView gohome;
    Context ctx = getActivity();

    private View view;
    // 是否打开
    boolean isRunning = true;
    private String TAG ="VillageHome";
    /**
     * Village id put into every request URL. onDataSynEvent sets it from the event for another
     * village, and getGlance overwrites it with the id the server returns.
     */
    int portal_id =0;
    /**
     * The no-argument Handler attaches to the looper of the thread that builds the fragment, which
     * lets handleMessage touch views. Message code 199 is the tick sent by tickThread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The null test on mainTv1 skips ticks that arrive after unbind has cleared the views.
            if (msg.what == 199&mainTv1!=null) {
                // The queues stay null until getNews receives at least two headlines. Each tick
                // moves the head of each queue to its tail and shows it. queue2 runs one ahead of
                // queue1, so the two lines show consecutive titles. With titles A, B, C, the ticks
                // show (B, C), then (C, A), then (A, B).
                if (queue1!=null&&queue1.size()>=2) {
                    mainTv1.next();
                    mainTv2.next();
                    Map<String,String> t1=queue1.poll();
                    queue1.offer(t1);
                    Map<String,String> t2=queue2.poll();
                    queue2.offer(t2);
                    mainTv1.setText(t1.get("title"));
                    mainTv2.setText(t2.get("title"));
                }
            }
        }
    };
    /**
     * Both queues hold the same headline maps with keys title and id. They are rebuilt by getNews
     * and rotated by the handler, both on the main thread.
     */
    Queue<Map<String,String>> queue1,queue2;
    /**
     * True makes the next getMoment replace the moments list. onLoadmore sets it false so the next
     * page is appended. Refresh and a new event set it back to true.
     */
    boolean clearList=true;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before registering on EventBus, because onDataSynEvent writes to them as
        // soon as an event is delivered.
        view = inflater.inflate(R.layout.fragment_villagehomelogin,container,false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // Starts with the app bar collapsed. The offset listener installed in initView keeps
        // pull-to-refresh disabled until the bar is fully expanded.
        appbar.setExpanded(false);
        Log.e(TAG, "onCreateView: ");

        initView();


        return view;
    }
    /**
     * Created once per fragment instance in onCreate and interrupted in onDestroy, so it outlives
     * view re-creation between those two calls.
     */
    Thread tickThread;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate: " );
        //创建线程对象
        if (tickThread==null) {
            tickThread = new Thread() {
                @Override
                public void run() {
                    // The loop ends once onDestroy interrupts it.
                    while (!isInterrupted()) {
                        // SystemClock.sleep does not throw on interruption; it restores the
                        // interrupt flag after sleeping. An interrupt from onDestroy therefore
                        // ends the loop only after the current sleep, up to three seconds later.
                        SystemClock.sleep(3000);
                        if (isRunning) {
                            handler.sendEmptyMessage(199);
                        }
                    }
                }
            };
        }
        Log.e(TAG, "onSuccess: "+tickThread.getState() );
        // In a fresh instance the thread is in state NEW, so this starts it.
        if (tickThread.getState()!=Thread.State.RUNNABLE){
            tickThread.start();
        }

    }

    /**
     * Adapter and list for the village moments tab. This is the only tab that pages with last and
     * load-more.
     */
    DynamicAdapter adapter;
    List<DynamicBean.ResultBean> list;
    /**
     * Builds the adapter for the tab of items about the user. Each row shows the sender's name and
     * avatar, the first attached photo if any, and a time formatted as month-day hour:minute. Type
     * 2 rows show their text and hide the zan view. Type 1 rows show no text and show the zan
     * view.
     */
    private void initAdapter2() {
        list2 = new ArrayList<>();
        adapter2=new CommonAdapter<AboutMeBean.ResultBean>(getActivity(), R.layout.item_yuwoxiangguan, list2) {
            @Override
            public void convert(ViewHolder holder, AboutMeBean.ResultBean s) {
                holder.setText(R.id.name,s.user.name);
                RoundedImageView img1=holder.getView(R.id.img1);
                RoundedImageView img2=holder.getView(R.id.img2);
                Glide.with(App.ctx).load(s.user.avatar).apply(new RequestOptions().error(R.mipmap.user02)).into(img1);
                if (s.photos!=null&&s.photos.size()>0){
                    Glide.with(App.ctx).load(s.photos.get(0)).apply(new RequestOptions().error(R.mipmap.user02)).into(img2);
                }
                if (s.type==2){
                    holder.setText(R.id.content,s.content);
                    holder.setVisible(R.id.zan,false);
                }
                if (s.type==1){
                    holder.setText(R.id.content,"");
                    holder.setVisible(R.id.zan,true);
                }

                holder.setText(R.id.time, TimeUtils.stampToDate(s.creation,"MM-dd HH:mm"));
            }
        };
        adapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Any row opens AboutMeActivity without extras, whichever item was tapped.
                startActivity(new Intent(getActivity(), AboutMeActivity.class));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    /**
     * Membership in the displayed village. It is set by the event, overwritten by the glance
     * result, and changed by join and quit. onViewClicked and comment posting check it.
     */
    boolean isMine;
    boolean member;
    DynamicAdapter adapter3;
    List<DynamicBean.ResultBean> list3;
    /**
     * Builds the adapter for the user's own posts. Deleting asks for confirmation and then calls
     * deleteMine. Starting a reply stores the reply target with replyMode 2, so the later reply
     * refreshes this adapter rather than the moments one.
     */
    private void initAdapter3() {
        list3 = new ArrayList<>();
        adapter3 = new DynamicAdapter(list3, getActivity(), true,getActivity());
        adapter3.setClick(new DynamicAdapter.OnitemClick() {
            @Override
            public void click(int i) {
            }

            @Override
            public void delete(int i) {
                DialogUtils.CreateDialog(getActivity(), "删除动态", "是否删除?", new DialogUtils.OkClick() {
                    @Override
                    public void ok() {
                        deleteMine(list3, i);
                    }
                });

            }

            @Override
            public void huifu(String id, DynamicBean.ResultBean.CommentsBean comment, List<DynamicBean.ResultBean.CommentsBean> comments, int position) {

                // Opens the reply bar and keyboard, then stores everything the send button needs,
                // because the reply is sent later from onViewClicked. Nothing else carries the
                // target.
                huifufl.setVisibility(View.VISIBLE);
                showSoftInputFromWindow(getActivity(), huifuedt);
                huifuedt.setHint("回复" + comment.user.name);
                resultid = id;
                comentid = comment.id;
                commentss = comments;
                replyMode = 2;
                comm = comment;
                posit = position;

            }

            @Override
            public void pinlun(String id, String content, List<DynamicBean.ResultBean.CommentsBean> comment, int position) {
                // Top-level comments are sent only for members. Non-members get a toast and no
                // request.
                if (isMine) {
                    comment(id, content, comment, position, adapter3);
                } else {
                    ToastUtils.showToast("非本村成员不能回复");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        String uid = PrefUtils.getString(getActivity(), "uid", "");
        if (!uid.equals("") && uid != null) {
            isLogin = true;
        } else {
            isLogin = false;
        }
    }
    boolean isLogin;
    private void initView() {

        gohome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts a MainEvent with code 7 to whatever subscriber handles it outside this
                // fragment.
                EventBus.getDefault().post(new MainEvent(7));
            }
        });
        // Load-more waits for an explicit pull instead of firing when the list end comes into
        // view.
        refresh.setEnableAutoLoadmore(false);
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more appends from the current cursor. Refresh replaces the list and reloads
                // the header through refresh().
                clearList=false;
                getMoment();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                clearList=true;
                refresh();
            }
        });
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // An offset of 0 means the app bar is fully expanded. Any negative offset turns
                // pull-to-refresh off, so a downward drag expands the bar instead of triggering a
                // reload.
                if (verticalOffset >= 0) {
                    refresh.setEnableRefresh(true);
                } else {
                    refresh.setEnableRefresh(false);
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyler.setLayoutManager(manager);
        // Nested scrolling is off so the list scrolls with the surrounding MyScroll instead of on
        // its own.
        recyler.setNestedScrollingEnabled(false);
        list = new ArrayList<>();
        adapter = new DynamicAdapter(list, getActivity(), false,getActivity());
        adapter.setClick(new DynamicAdapter.OnitemClick() {
            @Override
            public void click(int i) {
                // noLogin only shows a toast when logged out. The moments are then reloaded with
                // whatever clearList currently holds.
                noLogin();
                getMoment();
            }

            @Override
            public void delete(int i) {

            }

            @Override
            public void huifu(String id, DynamicBean.ResultBean.CommentsBean comment, List<DynamicBean.ResultBean.CommentsBean> comments, int position) {

                huifufl.setVisibility(View.VISIBLE);
                showSoftInputFromWindow(getActivity(), huifuedt);
                huifuedt.setHint("回复" + comment.user.name);
                resultid = id;
                comentid = comment.id;
                commentss = comments;
                comm = comment;
                // replyMode 1 marks a reply started from the moments tab, so a successful send
                // refreshes adapter.
                replyMode = 1;
                posit = position;

            }

            @Override
            public void pinlun(String id, String content, List<DynamicBean.ResultBean.CommentsBean> comment, int position) {
                if (isMine) {
                    comment(id, content, comment, position, adapter);
                } else {
                    ToastUtils.showToast("非本村成员不能回复");
                }

            }
        });

        recyler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        initAdapter2();
        initAdapter3();

        // Losing focus closes the reply bar and keyboard. It also resets the soft-input mode to
        // ADJUST_NOTHING, undoing the ADJUST_PAN set by showSoftInputFromWindow.
        huifuedt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.e(TAG, "onFocusChange: "+hasFocus );
                if (!hasFocus) {

                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    huifufl.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
        // Any touch on the scroll area hides the reply bar. Returning false lets the touch still
        // scroll.
        myscroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                huifufl.setVisibility(View.GONE);
                return false;
            }
        });
    }

    /**
     * Paging cursor: the id of the last loaded moment. An empty value requests the first page.
     */
    private String last = "";

    private void afterComment(int position) {
        if (list.size() > 10) {
            int a = (position + 1) % 10;
            int b = list.size() - a;
            Log.e(TAG, "afterComment: " + a + "~" + position + "~" + b);
            last = list.get(b).id;
            List<DynamicBean.ResultBean> res = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (i > b) {
                    res.add(list.get(i));
                }
            }
            list.removeAll(res);
            getMoment();
        } else {
            last = "";
            list.clear();
            getMoment();
        }
    }

    /**
     * Posts a top-level comment as JSON with a single content key. On success it builds the new
     * comment locally from the stored uid and name plus the id returned under result. It appends
     * this to the given comments list and refreshes only the adapter passed in, so nothing is
     * reloaded. The loading dialog closes in onAfter, which runs after success or failure.
     */
    private void comment(final String id, final String content, final List<DynamicBean.ResultBean.CommentsBean> comment,final int position, final DynamicAdapter ada) {
        loadingShow();
        JSONObject ob = new JSONObject();
        try {
            ob.put("content", content);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.post(HttpModel.LANDMARKMOMENT + "/" + id + "/comment").upJson(ob).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "onSuccess: " + s);
                BaseBean base = JsonUtil.parseJsonToBean(s, BaseBean.class);
                if (base.ok) {
                    try {
                        JSONObject o = new JSONObject(s);
                        DynamicBean.ResultBean.CommentsBean com = new DynamicBean.ResultBean.CommentsBean();
                        DynamicBean.ResultBean.CommentsBean.UserBeanXX user = new DynamicBean.ResultBean.CommentsBean.UserBeanXX();
                        user.id = PrefUtils.getString(App.ctx,"uid","");
                        user.name =PrefUtils.getString(App.ctx,"name","");
                        com.content = content;
                        com.user = user;
                        com.id=o.optJSONObject("result").optString("id");
                        comment.add(com);
                        ada.notifyDataSetChanged();
                    } catch (JSONException e2) {
                        e2.printStackTrace();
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

    /**
     * Sends a reply; replied_id is added only when it is not null. On success the new comment
     * names the saved comment comm as its replied user and goes into commentss right after the
     * comment at position. replyMode picks which adapter to refresh. hide() runs on both outcomes,
     * so the bar closes and its text clears even when the server refuses. No loading dialog is
     * shown for replies.
     */
    private void comment(final String id, String content, String replied_id, final int position) {
        JSONObject ob = new JSONObject();
        try {
            ob.put("content", content);
            if (replied_id != null) {
                ob.put("replied_id", replied_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.post(HttpModel.LANDMARKMOMENT + "/" + id + "/comment").upJson(ob).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "onSuccess: " + s + ob);
                HuiFuBean bean = JsonUtil.parseJsonToBean(s, HuiFuBean.class);
                if (bean.ok) {
                    DynamicBean.ResultBean.CommentsBean com = new DynamicBean.ResultBean.CommentsBean();
                    DynamicBean.ResultBean.CommentsBean.UserBeanXX user = new DynamicBean.ResultBean.CommentsBean.UserBeanXX();
                    user.id = PrefUtils.getString(App.ctx,"uid","");
                    user.name =PrefUtils.getString(App.ctx,"name","");
                    DynamicBean.ResultBean.CommentsBean.RepliedBean rep = new DynamicBean.ResultBean.CommentsBean.RepliedBean();
                    rep.name = comm.user.name;
                    rep.id = comm.user.id;
                    com.content = content;
                    com.user = user;
                    com.replied = rep;
                    com.id=bean.result.id;
                    // The reply lands just below its target. Replying to the comment at index 2
                    // inserts the new one at index 3.
                    commentss.add(position + 1, com);
                    if (replyMode == 1) adapter.notifyDataSetChanged();
                    if (replyMode == 2) adapter3.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(bean.descr);
                }
                hide();
            }
        });
    }

    /**
     * Reply state set together by the huifu callbacks and read when the send button is clicked.
     * resultid is the moment id, comentid the replied comment's id, commentss the list the reply
     * goes into, comm the replied comment, and posit its index.
     */
    String resultid;
    String comentid;
    List<DynamicBean.ResultBean.CommentsBean> commentss;
    int replyMode;
    DynamicBean.ResultBean.CommentsBean comm;
    int posit;

    @Override
    public void onPause() {//Fragment可见到不可见执行
        super.onPause();
        // Leaving the screen closes the reply bar and keyboard and clears any half-typed reply.
        hide();
    }

    private void hide() {
        // Resets the soft-input mode, hides the reply bar, empties the edit text and hides the
        // keyboard. The keyboard is hidden through the fragment root's window token, so this needs
        // the view to exist.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        huifufl.setVisibility(View.GONE);
        huifuedt.setText("");
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Makes the edit text focusable and gives it focus. It then sets the window to keep the
     * keyboard visible and pan the content above it, and asks the input method to show the
     * keyboard for that field.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(VillageHomeEvent event) {
        Log.e(TAG, "onDataSynEvent: " + event.isMine());
        isMine=event.isMine();
        last = "";
        clearList = true;
        if (isMine) gohome.setVisibility(View.GONE);
        else gohome.setVisibility(View.VISIBLE);
        loadingShow();
        if (event.isMine()) {

            getGlance(HttpModel.LANDMARKMINE,true);
            getNews(HttpModel.LANDMARKNEWSGLANCE+event.getId()+"&public=1");
        } else {
            getGlance(HttpModel.LANDMARKGLANCE + event.getId(),false);
            getNews(HttpModel.LANDMARKNEWSGLANCE+event.getId()+"&public=1");
            portal_id=event.getId();
            getMoment();
        }
    }

    /**
     * Only the glance and headlines are requested here. Moments follow from getGlance's onAfter
     * because loadafter is true.
     */
    private void refresh() {
        last = "";
        // Only the member path shows the loading dialog. Both paths reuse the portal_id left by
        // the last glance, and onRefresh has already set clearList to true.
        if (isMine) {
            loadingShow();
            getGlance(HttpModel.LANDMARKMINE, true);
            getNews(HttpModel.LANDMARKNEWSGLANCE + portal_id + "&public=1");

        } else {
            getGlance(HttpModel.LANDMARKGLANCE + portal_id, true);
            getNews(HttpModel.LANDMARKNEWSGLANCE + portal_id + "&public=1");
        }
    }

    /**
     * Gives each page of the ConvenientBanner a NetImageViewHolder for one image URL. It is called
     * even for a null or empty list; getGlance then picks which of banner and imgbanner is
     * visible.
     */
    private void initBanner(List<String> list) {
        banner.setPages(new CBViewHolderCreator<NetImageViewHolder>() {
            @Override
            public NetImageViewHolder createHolder() {
                return new NetImageViewHolder();
            }
        }, list);
    }

    private void getGlance(String url, final boolean loadafter) {
        OkGo.get(url).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "getGlance: " + s);
                LandmarkBean bean = JsonUtil.parseJsonToBean(s, LandmarkBean.class);
                if (bean.ok){
                    LandmarkBean.ResultBean result=bean.result;
                    // The server's id replaces portal_id, so the requests chained in onAfter use
                    // the village this answer describes.
                    portal_id=result.id;
                    cunname.setText(result.name);
                    name.setText(result.owner);
                    Glide.with(App.ctx).load(result.avatar).apply(new RequestOptions().error(R.mipmap.zhu_img)).into(touxiang);
                    Glide.with(App.ctx).load(result.banner).apply(new RequestOptions().error(R.mipmap.village_banner)).into(villagebg);
                    chengyuan.setText("成员"+result.members);
                    // Saved for the member-list screen opened from the chengyuan click. These stay
                    // null until a glance succeeds.
                    zNum=result.members+"";
                    zPhoto=result.avatar;
                    zName=result.owner;
                    dongtai.setText("动态"+result.moments);
                    pingji.setText("评级 "+result.rating);
                    // A non-empty server rating is shown as is. Otherwise a label is derived from
                    // the moment count: 30 takes the mid-range label, 50 or more the high one, and
                    // 10 or fewer, or a null count, the low one.
                    if (result.rating!=null&&!result.rating.equals("")) pingjiShow=true;
                    else pingjiShow=false;
                    if (!pingjiShow) {
                        if (result.moments != null && result.moments > 10) {
                            if (result.moments > 10 && result.moments < 50) {
                                pingji.setText("评级 活跃");
                            } else {
                                pingji.setText("评级 热闹");
                            }
                        } else {
                            pingji.setText("评级 冷清");
                        }
                    }
                    initBanner(result.signboards);
                    // The banner is shown only when there are signboards; otherwise a static image
                    // takes its place.
                    if (result.signboards==null||result.signboards.size()==0){
                        imgbanner.setVisibility(View.VISIBLE);
                        banner.setVisibility(View.GONE);

                    }else {
                        banner.setVisibility(View.VISIBLE);
                        imgbanner.setVisibility(View.GONE);
                    }
                    // The membership the server reports overrides the isMine the event supplied.
                    isMine=bean.result.member;
                    if (isMine) gohome.setVisibility(View.GONE);
                    else gohome.setVisibility(View.VISIBLE);
                }else {
                    ToastUtils.showToast(bean.descr);
                }
            }

            @Override
            public void onAfter(String s, Exception e) {
                // onAfter runs after success or failure, so the chained requests start even when
                // the glance fails, using whatever portal_id was last set. getMoment runs here
                // only when the caller asked for it, which avoids a second moments load on the
                // path that already started one.
                super.onAfter(s, e);

                if (loadafter) getMoment();
                getAboutMe();
                getMine();
                getMessageNew();
            }
        });
    }
    boolean pingjiShow;
    private void getMoment() {
        // A load that replaces the list starts from the top, whatever cursor an earlier answer left.
        if (clearList) last = "";
        // The URL carries the village and the cursor. The first page sends an empty last, and
        // later pages send the id of the final item loaded.
        OkGo.get(HttpModel.LANDMARKMOMENT + "?portal_id=" + portal_id + "&last=" + last).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "getMoment: " + s);
                DynamicBean bean = JsonUtil.parseJsonToBean(s, DynamicBean.class);
                // Clearing happens when the answer arrives, not when the request is sent, so the
                // old list stays visible during the load. Resetting last makes the empty-result
                // branch below treat this as a first page.
                if (clearList) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    last="";
                }
                if (bean.ok) {

                    if (bean.result != null && bean.result.size() > 0) {
                        list.addAll(bean.result);
                        // Example: a page ending with id m10 sets last to m10. A following
                        // load-more that returns nothing finds last non-empty and shows the
                        // no-more toast instead of the empty layer.
                        last = list.get(list.size() - 1).id;
                        kongceng.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();

                    }else {
                        if (last.equals("")) {
                            kongceng.setVisibility(View.VISIBLE);
                        }else {
                            ToastUtils.showToast("没有更多数据");
                        }
                    }
                }

            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                // Both the refresh and load-more indicators are finished, because either gesture
                // can lead here.
                loadingDismiss();
                refresh.finishRefresh();
                refresh.finishLoadmore();
            }
        });
    }
    private void getMessageNew() {
        // A positive count shows the new-message bar with that number. A zero or failed answer
        // leaves the bar as it was; the bar is hidden when it is clicked.
        OkGo.get(HttpModel.LANDMARKMESSAGE + "/new?portal_id=" + portal_id).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "getMessageNew: "+s );
                JSONObject obj = null;
                try {
                    obj = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (obj != null && obj.optBoolean("ok")){
                    int a=obj.optInt("result");
                    if (a>0) {
                        newmsgfl.setVisibility(View.VISIBLE);
                        newmsgtv.setText(a + "条新消息");
                    }
                }
            }
        });
    }

    /**
     * Needs at least two headlines; with fewer, the queues and both lines keep their earlier
     * contents. Both queues get the same maps, then queue2 is rotated one step so it leads queue1.
     * After showing titles 0 and 1, both queues rotate once more, so the first tick shows titles 1
     * and 2.
     */
    private void getNews(String url) {
        OkGo.get(url).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "getNews: " + s);
                NewsGlanceBean be = JsonUtil.parseJsonToBean(s, NewsGlanceBean.class);
                JSONObject o = null;
                try {
                    o = new JSONObject(s);
                    if (o.optBoolean("ok")) {
                        JSONArray arr=o.optJSONArray("result");
                        if (arr!=null&&arr.length()>1) {
                            queue1 = new LinkedBlockingDeque<>();
                            queue2 = new LinkedBlockingDeque<>();
                            List<Map<String,String>> li=new ArrayList<>();
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject ob = arr.optJSONObject(i);
                                Map<String,String> map=new HashMap<>();
                                map.put("title",ob.optString("title"));
                                map.put("id",ob.optString("id"));
                                li.add(map);
                            }
                            Log.e(TAG, "queue1: "+li.size() );
                            queue1.addAll(li);
                            queue2.addAll(li);
                            queue2.offer(queue2.poll());
                            mainTv1.setText(arr.optJSONObject(0).optString("title"));
                            mainTv2.setText(arr.optJSONObject(1).optString("title"));
                            queue1.offer(queue1.poll());
                            queue2.offer(queue2.poll());
                        }
                    } else {
                        // The typed bean parse of the same string supplies the error text shown
                        // when ok is false.
                        ToastUtils.showToast(be.getDescr());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getAboutMe() {
        // This request carries no portal_id, unlike the others in the chain. The list is cleared
        // and refilled only when the answer is ok.
        OkGo.get(HttpModel.LANDMARKMESSAGE).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "getAboutMe: " + s);
                AboutMeBean bean = JsonUtil.parseJsonToBean(s, AboutMeBean.class);
                if (bean.ok) {
                    list2.clear();
                    if (bean.result != null && bean.result.size() > 0) {
                        list2.addAll(bean.result);
                        // The empty layer is hidden whichever tab is showing, as in getMine.
                        kongceng.setVisibility(View.GONE);
                    }
                    adapter2.notifyDataSetChanged();
                }
            }
        });
    }

    private void getMine() {
        OkGo.get(HttpModel.LANDMARKMOMENT + "/mine?portal_id=" + portal_id).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "getMine: " + s);
                DynamicBean bean = JsonUtil.parseJsonToBean(s, DynamicBean.class);
                // The own-posts list is emptied before ok is checked, so a failed answer leaves
                // this tab empty.
                list3.clear();
                adapter3.notifyDataSetChanged();
                if (bean.ok) {
                    if (bean.result != null && bean.result.size() > 0) {
                        list3.addAll(bean.result);
                        kongceng.setVisibility(View.GONE);

                    }
                    adapter3.notifyDataSetChanged();
                }
            }
        });
    }

    private void deleteMine(List<DynamicBean.ResultBean> list, final int position) {
        // The id is read when the request is sent, and the same position is removed when it
        // succeeds. Only adapter3 is refreshed, matching the one caller that passes list3.
        String id = list.get(position).id;
        OkGo.delete(HttpModel.LANDMARKMOMENT + "/" + id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "onSuccess: " + s);
                BaseBean baseBean = JsonUtil.parseJsonToBean(s, BaseBean.class);
                if (baseBean.ok) {
                    ToastUtils.showToast("删除成功");
                    list.remove(position);
                    adapter3.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(baseBean.descr);
                }
            }
        });
    }

    /**
     * Adapter and list for the tab of items about the user. They are built in initAdapter2 and
     * filled by getAboutMe.
     */
    CommonAdapter adapter2;
    List<AboutMeBean.ResultBean> list2;

    @Override
    public void onStop() {
        super.onStop();
        isRunning = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        isRunning = true;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the view fields and unregistering stops event delivery. cancelTag drops
        // requests started with tag(this); the comment, delete, join and quit requests carry no
        // tag and are not cancelled.
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        isRunning=false;
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the tick loop after its current sleep.
        tickThread.interrupt();
    }

    /**
     * Sends a membership application with portal_id. On success it stores portal_id in
     * preferences, posts a MainEvent with code 6, marks the user as a member and hides the go-home
     * button.
     */
    private void join() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("portal_id", portal_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.post(HttpModel.LANDMARKMEMBERAPPLICATION).upJson(obj).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "join: " + s);
                BaseBean bean = JsonUtil.parseJsonToBean(s, BaseBean.class);
                if (bean.ok) {
                    ToastUtils.showToast("申请成功");
                    PrefUtils.putInt(App.ctx,"portal_id",portal_id);
                    EventBus.getDefault().post(new MainEvent(6));
                    isMine=true;
                    gohome.setVisibility(View.GONE);
                } else {
                    ToastUtils.showToast(bean.descr);
                }
            }
        });
    }
    private void quit() {
        // Sends no body. On success the stored portal_id becomes 0, the user is treated as a
        // non-member again, and the go-home button returns.
        OkGo.post(HttpModel.LANDMARKMEQUIT).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "onSuccess: " + s);
                BaseBean base = JsonUtil.parseJsonToBean(s, BaseBean.class);
                if (base.ok) {
                    ToastUtils.showToast("退出成功");
                    PrefUtils.putInt(App.ctx,"portal_id",0);
                    isMine=false;
                    gohome.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showToast(base.descr);
                }
            }
        });
    }
    /**
     * The popup offers join or quit depending on isMember, plus a share row that only closes it.
     * It is created focusable and given a background so touches outside dismiss it. The window
     * dims to half alpha while it is shown and returns to full alpha on dismiss.
     */
    private void createPop(View parent, final boolean isMember) {
        View contentView = LayoutInflater.from(App.ctx).inflate(R.layout.view_shenqingjiaru, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                // 宽度
                ViewGroup.LayoutParams.WRAP_CONTENT,
                // 高度
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        FrameLayout fl1 = contentView.findViewById(R.id.jiaru);
        FrameLayout fl2 = contentView.findViewById(R.id.fenxiang);
        FrameLayout fl3 = contentView.findViewById(R.id.tuichui);
        if (isMember) {
            fl3.setVisibility(View.VISIBLE);
            fl1.setVisibility(View.GONE);
        } else {
            fl1.setVisibility(View.VISIBLE);
            fl3.setVisibility(View.GONE);
        }
        fl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                join();
                popupWindow.dismiss();
            }
        });
        fl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        fl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quit();
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 我们这里设置为false,点击外部区域要能响应ss
            }
        });

        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // popupWindow隐藏时恢复亮度
                backgroundAlpha(1f);
            }
        });
        popupWindow.showAsDropDown(parent, 0, 5);
        backgroundAlpha(0.5f);
    }
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window. Passing 1 restores full opacity.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }
    private void noLogin() {

        // Only warns when logged out; callers carry on with their own work either way.
        if (!isLogin) {
            ToastUtils.showToast("您未登录请登陆后操作");
        }
    }
    String zNum,zPhoto,zName;
    @OnClick({R.id.chengyuan,R.id.cunname,R.id.renzheng, R.id.dongtaifl, R.id.xiangguanfl, R.id.fabiaofl,R.id.dashiji,R.id.pinglun,R.id.newmsgfl,R.id.main_tv2,R.id.main_tv1,R.id.more,R.id.dongtai})
    public void onViewClicked(View view) {
        if (!isLogin) {
            DialogUtils.CreateDialog(getActivity(), "请登录后操作", "是否登录？", new DialogUtils.OkClick() {
                @Override
                public void ok() {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            });
        } else if (isMine) {
            switch (view.getId()) {

                case R.id.pinglun:
                    // An empty reply shows a toast and sends nothing.
                    if (TextUtils.isEmpty(huifuedt.getText())) {
                        ToastUtils.showToast("回复内容不能为空");
                        break;
                    }
                    // Uses the target saved when the reply bar was opened by a huifu callback.
                    comment(resultid, huifuedt.getText().toString(), comentid, posit);
                    break;
                case R.id.more:
                    createPop(more,isMine);
                    break;
                case R.id.main_tv1:
                    startActivity(new Intent(getActivity(), DaShiJiActivity.class).putExtra("id",portal_id));
                    break;
                case R.id.main_tv2:
                    startActivity(new Intent(getActivity(), DaShiJiActivity.class).putExtra("id",portal_id));
                    break;
                case R.id.renzheng:
                    startActivity(new Intent(getActivity(), VillageHomeFragment4.class).putExtra("name",cunname.getText().toString()));
                    break;
                case R.id.newmsgfl:
                    startActivity(new Intent(getActivity(), AboutMeActivity.class).putExtra("id", portal_id));
                    // The bar is hidden once the message screen is opened. It comes back only when
                    // getMessageNew next sees a positive count.
                    newmsgfl.setVisibility(View.GONE);
                    break;
                case R.id.chengyuan:
                    startActivity(new Intent(getActivity(), VillageBookActivity.class).putExtra("id", portal_id).putExtra("name", zName).putExtra("photo", zPhoto).putExtra("num", zNum));
                    break;
                case R.id.dashiji:
                    startActivity(new Intent(getActivity(), DaShiJiActivity.class).putExtra("id",portal_id));
                    break;
                case R.id.dongtaifl:
                    // Each tab case recolors the three labels and shows only its own underline. It
                    // swaps its adapter onto the shared RecyclerView and shows the empty layer if
                    // its list is empty. Load-more is enabled only for the moments tab, the one
                    // list that pages with last.
                    dongtaitv1.setTextColor(getResources().getColor(R.color.app));
                    xiangguantv1.setTextColor(getResources().getColor(R.color.color3));
                    fabiaotv1.setTextColor(getResources().getColor(R.color.color3));
                    dongtaitv2.setVisibility(View.VISIBLE);
                    xiangguantv2.setVisibility(View.GONE);
                    fabiaotv2.setVisibility(View.GONE);
                    recyler.setAdapter(adapter);
                    if (list.size() == 0) {
                        kongceng.setVisibility(View.VISIBLE);
                    } else kongceng.setVisibility(View.GONE);
                    refresh.setEnableLoadmore(true);
                    break;
                case R.id.xiangguanfl:
                    dongtaitv1.setTextColor(getResources().getColor(R.color.color3));
                    xiangguantv1.setTextColor(getResources().getColor(R.color.app));
                    fabiaotv1.setTextColor(getResources().getColor(R.color.color3));
                    dongtaitv2.setVisibility(View.GONE);
                    xiangguantv2.setVisibility(View.VISIBLE);
                    fabiaotv2.setVisibility(View.GONE);
                    recyler.setAdapter(adapter2);
                    if (list2.size() == 0) {
                        kongceng.setVisibility(View.VISIBLE);
                    } else kongceng.setVisibility(View.GONE);
                    refresh.setEnableLoadmore(false);
                    break;
                case R.id.fabiaofl:
                    dongtaitv1.setTextColor(getResources().getColor(R.color.color3));
                    xiangguantv1.setTextColor(getResources().getColor(R.color.color3));
                    fabiaotv1.setTextColor(getResources().getColor(R.color.app));
                    dongtaitv2.setVisibility(View.GONE);
                    xiangguantv2.setVisibility(View.GONE);
                    fabiaotv2.setVisibility(View.VISIBLE);
                    recyler.setAdapter(adapter3);
                    if (list3.size() == 0) {
                        kongceng.setVisibility(View.VISIBLE);
                    } else kongceng.setVisibility(View.GONE);
                    refresh.setEnableLoadmore(false);
                    break;
                default:
                    break;
            }
        } else {
            DialogUtils.CreateDialog(getActivity(), "您不是该村成员", "是否加入？", new DialogUtils.OkClick() {
                @Override
                public void ok() {
                    join();
                }
            });
        }

    }
}
