/*
 * Hosts the app's main screen: a radio-group tab bar whose choice swaps fragments inside the
 * main_group container, plus to-do popups fetched from the server and a press-back-twice exit.
 * onCreate binds views, shows tab 0 through initView, registers for EventBus and posts delayed
 * handler messages that fetch to-dos and announce the village portal. onStart reloads uid and
 * portal_id from preferences; a null uid blocks the login-only tabs and a zero portal_id blocks
 * the aixin posting screen. Other screens switch tabs by posting a MainEvent, and isLandMark
 * decides which of two fragments tab 0 shows.
 */
package cn.selmero.plus.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.villageUi.FaBuDongTaiActivity;
import cn.selmero.plus.bean.HomeToDoBean;
import cn.selmero.plus.enent.MainEvent;
import cn.selmero.plus.enent.RefreshEvent;
import cn.selmero.plus.enent.VillageHomeEvent;
import cn.selmero.plus.fragment.Fragment1;
import cn.selmero.plus.fragment.Fragment4;
import cn.selmero.plus.fragment.FragmentAixin;
import cn.selmero.plus.fragment.StoreFragment;
import cn.selmero.plus.fragment.VillageHomeFragment;
import cn.selmero.plus.fragment.VillageHomeLoginFragment;
import cn.selmero.plus.utils.DialogUtils;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.PrefUtils;
import cn.selmero.plus.utils.ToastUtils;
import cn.selmero.plus.widget.UltimateBar;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    private VillageHomeFragment villageHomeFragment;
    private StoreFragment storeFragment;
    private Fragment1 fragment1;
    private Fragment4 fragment4;
    private FragmentAixin aixinFragment;
    @Bind(R.id.main_home)
    RadioButton mainHome;
    @Bind(R.id.main_qinyou)
    RadioButton mainQinyou;
    @Bind(R.id.main_gongyingshang)
    RadioButton mainGongyingshang;
    @Bind(R.id.main_my)
    RadioButton mainMy;
    @Bind(R.id.main_radiogroup)
    RadioGroup mainRadiogroup;
    @Bind(R.id.main_group)
    FrameLayout mainGroup;
    @Bind(R.id.main_aixin)
    Button mainAixin;
    private FragmentManager mFragmentManager;
    private FragmentTransaction fragmentTransaction;
    private boolean isRefresh;
    private String TAG = "MainActivity";
    /**
     * Static handle to the running instance, set in onCreate and cleared in onDestroy only while
     * it still points to this instance, so a newer instance's value survives an older one being
     * destroyed.
     */
    public static MainActivity context;
    /**
     * Counts the popups raised by one homeToDo response. Scene 1 and scene 2 items both add one.
     * A scene 2 item is shown at once only when it is the first one counted.
     */
    private int todoSize = 0;
    /**
     * Holds the scene 2 text when another popup is already on screen. The dismiss listener of
     * either popup shows it and clears it.
     */
    private String pendingTitle;
    /**
     * Only pendingTitle being non-null marks a stash; this content travels with it.
     */
    private String pendingContent;
    private HomeToDoBean.ResultBean.ItemsBean itemBean;
    private RelativeLayout parent;

    private VillageHomeLoginFragment villageLogin;
    /**
     * True makes tab 0 show VillageHomeLoginFragment, false VillageHomeFragment; set from the
     * intent, by onStart after a login, and by MainEvent types 1 and 7.
     */
    boolean isLandMark;
    /**
     * Zero means no village joined; the aixin button refuses to open the posting screen while it
     * is zero.
     */
    int portal_id;
    /**
     * Null means not logged in; read in onStart and checked before the second and third tabs and
     * the aixin button.
     */
    String uid;
    private int type = 0;
    /**
     * Static so the press-back flag is shared across instances; a timer resets it two seconds
     * after the first press.
     */
    private static Boolean isExit = false;
    /**
     * Event received with MainEvent type 1 and posted again by handler message 1.
     */
    VillageHomeEvent villageHomeEvent;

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

    /**
     * Runs on the main thread: message 0 fetches to-do items, 1 reposts the stored village event,
     * and 2 builds a fresh VillageHomeEvent(true) carrying the current portal_id.
     */
    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    homeToDo();
                    break;
                //只有在主activity中才会执行
                case 1:
                    EventBus.getDefault().post(villageHomeEvent);
                    break;
                case 2:
                    VillageHomeEvent villageHomeEvent=new VillageHomeEvent(true);
                    villageHomeEvent.setId(portal_id);
                    EventBus.getDefault().post(villageHomeEvent);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        UltimateBar ultimateBar=new UltimateBar(this);
        ultimateBar.setImmersionBar();
        App.getInstance().addActivity(this);
        Log.e("Main", "onCreate: "  );
        ButterKnife.bind(this);
        context = this;
        // portal_id read here is overwritten by onStart from preferences, which runs before either
        // delayed message fires, so message 2 carries the stored value.
        isLandMark = getIntent().getBooleanExtra("isMine", false);
        portal_id = getIntent().getIntExtra("id", 0);
        // initView needs the fields ButterKnife.bind has just filled, and it sets parent, which
        // the popups anchor to.
        initView();
        EventBus.getDefault().register(this);
        // The to-do fetch waits 1000 ms and the portal event 500 ms, so the event is posted first.
        popupHandler.sendEmptyMessageDelayed(0, 1000);
        popupHandler.sendEmptyMessageDelayed(2, 500);


    }

    @Override
    protected void onStart() {
        super.onStart();
        portal_id = PrefUtils.getInt(App.ctx, "portal_id", 0);
        uid = PrefUtils.getString(App.ctx, "uid", null);
        Log.e(TAG, "onStart: "+portal_id+"~"+uid );
        // App.login is a one-shot flag: after a login with stored uid and portal, this shows the
        // login fragment on tab 0, announces the portal and clears the flag so later starts skip
        // it.
        if (App.login&&portal_id!=0&&uid!=null){
            isLandMark=true;
            popupHandler.sendEmptyMessageDelayed(2, 500);
            mainRadiogroup.check(R.id.main_home);
            setTabSelection(0);
            App.login=false;
        }
    }

    private void homeToDo(){
        // The stored timestamp is appended to the request URL; it is empty before the first
        // successful response.
        String time = PrefUtils.getString(App.ctx, "timestamp", "");
        // Reset per request so scene 2 decisions depend only on this response's items.
        todoSize = 0;
        Log.e(TAG, "homeToDo: " + time);
        // Tagging with the activity lets onDestroy cancel the request.
        OkGo.get(HttpModel.HOMETODO + time).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("Mainactivity", "hometodo " + s);
                HomeToDoBean homeToDo = JsonUtil.parseJsonToBean(s, HomeToDoBean.class);
                boolean parsed = homeToDo != null;
                if (parsed && homeToDo.ok) {
                    // The X-Api-Ts response header becomes the timestamp for the next request, but
                    // only when the body parsed and reported ok.
                    PrefUtils.putString(App.ctx, "timestamp", response.headers().get("X-Api-Ts"));
                    if (parsed && (homeToDo.result != null && homeToDo.result.items.size() > 0)) {
                        for (int i = 0; i < homeToDo.result.items.size(); i++) {
                            HomeToDoBean.ResultBean.ItemsBean bean = homeToDo.result.items.get(i);
                            if (bean.scene == 1) {
                                createPop(bean.title);
                                todoSize = todoSize+1;
                            }
                            if (bean.scene == 2) {
                                todoSize = todoSize+1;
                                // Each scene 2 popup keeps the item held here when it is
                                // created, so a stashed item opens its own target.
                                itemBean = bean;
                                //有弹窗
                                Log.e(TAG, "onSuccess: "+todoSize );
                                // Only the first counted item opens directly; later scene 2 items
                                // overwrite the stash, so with three scene 2 items the first shows
                                // now, the third after it closes, and the second is never shown.
                                if (todoSize == 1) {
                                    createZhuliPop(bean.title, bean.content);
                                } else {
                                    pendingTitle = bean.title;
                                    pendingContent = bean.content;
                                }

                            }
                        }
                    }
                }

            }
        });
    }

    /** Shows the stashed scene 2 item, if any, and clears it; both popups call this when dismissed. */
    private void showPendingZhuliPop() {
        if (pendingTitle != null) {
            String nextTitle = pendingTitle;
            // Clearing before creating matters: the new popup's dismiss listener calls back here,
            // and a still-set stash would show the same item again.
            pendingTitle = null;
            createZhuliPop(nextTitle, pendingContent);
        }
    }

    /**
     * Shows a centred, focusable popup with a title and content; its view button opens a target
     * chosen from the item's extras and its close button just dismisses.
     */
    private void createZhuliPop(String titlecontent, String content) {
        //首先创建一个布局和一个popupWindow对象
        View fram = LayoutInflater.from(App.ctx).inflate(R.layout.view_home_zhuli_dialog, null);
        final PopupWindow popupWindow = new PopupWindow(fram, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Captured now because itemBean changes as later items are processed; the view button uses
        // this captured reference.
        final HomeToDoBean.ResultBean.ItemsBean shownBean = itemBean;

        //关闭或者下一条
        ImageView close = (ImageView) fram.findViewById(R.id.close);
        TextView title = (TextView) fram.findViewById(R.id.title);
        TextView contentview = (TextView) fram.findViewById(R.id.content);
        title.setText(titlecontent);
        contentview.setText(content);
        ImageView chakan = (ImageView) fram.findViewById(R.id.chakan);
        chakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no extras, or extras without sid, the message list opens with category 3;
                // extras containing the text sid are parsed as JSON and the sid value is passed to
                // XiangChouShopActivity as id.
                if (shownBean.extras != null) {
                    if (shownBean.extras.contains("sid")) {
                        String id=null;
                        // If the JSON fails to parse, id stays null and the shop screen still
                        // opens.
                        try {
                            JSONObject jsonobject=new JSONObject(shownBean.extras);

                            id = jsonobject.optString("sid");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(new Intent(MainActivity.this,XiangChouShopActivity.class).putExtra("id",id));

                    }else {
                        String tag = null;
                        try {
                            JSONObject jsonobject=new JSONObject(shownBean.extras);
                            tag=jsonobject.optString("tag");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(new Intent(MainActivity.this, MsgListActivity.class).putExtra("category",3));

                    }
                }else {
                    startActivity(new Intent(MainActivity.this, MsgListActivity.class).putExtra("category",3));
                }


                // Dismissing triggers the listener below, which restores the window alpha and
                // shows any stashed item.
                popupWindow.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置pop关闭监听，用于改变背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity before a stashed popup dims the window again.
                backgroundAlpha(1f);
                showPendingZhuliPop();
            }
        });

        // parent comes from initView, so this needs initView to have run; the popup is centred
        // with no offset.
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);//0.0-1.0
    }

    /**
     * Shows the scene 1 popup: its button opens AddFriendActivity, and closing it in any way also
     * releases a stashed scene 2 popup.
     */
    private void createPop(String titlecontent) {
        //首先创建一个布局和一个popupWindow对象
        View fram = LayoutInflater.from(App.ctx).inflate(R.layout.view_home_dialog, null);
        final PopupWindow popupWindow = new PopupWindow(fram, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //关闭或者下一条
        ImageView close = (ImageView) fram.findViewById(R.id.close);
        TextView title = (TextView) fram.findViewById(R.id.title);
        title.setText(titlecontent);
        Button chakan = (Button) fram.findViewById(R.id.chakan);
        chakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AddFriendActivity.class));
                popupWindow.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置pop关闭监听，用于改变背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                showPendingZhuliPop();
            }
        });
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);//0.0-1.0
    }

    /**
     * Changes the alpha of the whole activity window: 0.5 dims it while a popup is up and 1
     * restores it on dismiss.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Delivered on the main thread. Each tab-switching case sets the fragment manager and listener
     * again before acting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(MainEvent event) {
        Log.e("MainActivity", "onDataSynEvent: " + event.getType());
        switch (event.getType()) {
            // Type 1 switches tab 0 to the login fragment without checking a radio button and
            // reposts the event's VillageHomeEvent 500 ms later through message 1.
            case 1:
                mFragmentManager = getSupportFragmentManager();
                mainRadiogroup.setOnCheckedChangeListener(this);
                isLandMark=true;
                villageHomeEvent = event.getEv();
                setTabSelection(0);
                popupHandler.sendEmptyMessageDelayed(1, 500);
                break;
            case 2:
                mFragmentManager = getSupportFragmentManager();
                mainRadiogroup.setOnCheckedChangeListener(this);
                // Checking a button fires onCheckedChanged, which applies the login gate and
                // switches the fragment.
                mainRadiogroup.check(R.id.main_qinyou);
                break;
            case 3:
                mFragmentManager = getSupportFragmentManager();
                mainRadiogroup.setOnCheckedChangeListener(this);
                mainRadiogroup.check(R.id.main_gongyingshang);
                break;
            case 4:
                mFragmentManager = getSupportFragmentManager();
                mainRadiogroup.setOnCheckedChangeListener(this);
                mainRadiogroup.check(R.id.main_my);
                break;
            case 5:
                // Type 5 swaps the top icon of the last tab between two drawables depending on
                // isShow.
                if (event.isShow()) {
                    Drawable drawableTop = getResources().getDrawable(R.drawable.main_104);
                    mainMy.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);
                } else {
                    Drawable drawableTop = getResources().getDrawable(R.drawable.main_04);
                    mainMy.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);
                }
                break;
            case 6:
                // Type 6 rereads the stored portal id, which the aixin button checks.
                portal_id=PrefUtils.getInt(App.ctx,"portal_id",0);
                break;
            case 7:
                //返回到村子
                isLandMark=false;
                mFragmentManager = getSupportFragmentManager();
                mainRadiogroup.setOnCheckedChangeListener(this);
                mainRadiogroup.check(R.id.main_home);
                setTabSelection(0);
                break;

        }
    }

    /**
     * Runs for clicks on the tab buttons and the aixin button; switching is handled by
     * onCheckedChanged, so only two ids do work here.
     */
    @OnClick({R.id.main_home, R.id.main_qinyou, R.id.main_gongyingshang, R.id.main_my, R.id.main_aixin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_home:
                break;
            case R.id.main_qinyou:
                // The first click on this tab only arms isRefresh; each later click posts a
                // RefreshEvent.
                if (isRefresh) {
                    Logger.d("Fragment2点了吗");
                    RefreshEvent refreshEvent = new RefreshEvent("Fragment2刷新");
                    EventBus.getDefault().post(refreshEvent);
                } else {
                    isRefresh = true;
                }
                break;
            case R.id.main_gongyingshang:
                break;
            case R.id.main_my:
                break;
            case R.id.main_aixin:
                // Posting needs both a uid and a joined village; without a uid the bar falls back
                // to the home tab and a dialog offers the login screen.
                if (uid!=null){
                    if (portal_id!=0){
                        startActivity(new Intent(this, FaBuDongTaiActivity.class));

                    }else {
                        ToastUtils.showToast("您还未加入村子，请先加入一个村子");
                    }
                }else {
                    mainRadiogroup.check(R.id.main_home);
                    DialogUtils.CreateDialog(MainActivity.this, "您还未登录", "是否去登录?", new DialogUtils.OkClick() {
                        @Override
                        public void ok() {
                            startActivity(new Intent(MainActivity.this,LoginActivity.class));
                        }
                    });
                }
                break;

        }
    }

    /**
     * Needs mFragmentManager set first. Each fragment is created and added on its first selection
     * and only shown afterwards, so its state survives tab switches.
     */
    private void setTabSelection(int index) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        switch (index) {
            case 0:
                // Tab 0 has two possible fragments; hideFragments hides both, so switching
                // isLandMark leaves only the chosen one visible.
                if (!isLandMark) {
                    if (villageHomeFragment == null) {
                        villageHomeFragment = new VillageHomeFragment();
                        transaction.add(R.id.main_group, villageHomeFragment);
                    } else {
                        transaction.show(villageHomeFragment);
                    }
                } else {
                    if (villageLogin == null) {
                        villageLogin = new VillageHomeLoginFragment();
                        transaction.add(R.id.main_group, villageLogin);
                    } else {
                        transaction.show(villageLogin);
                    }
                }
                break;
            case 1:
                if (storeFragment == null) {
                    storeFragment = new StoreFragment();
                    transaction.add(R.id.main_group, storeFragment);
                } else {
                    transaction.show(storeFragment);
                }
                break;
            case 2:
                if (fragment1 == null) {
                    fragment1 = new Fragment1();
                    transaction.add(R.id.main_group, fragment1);
                } else {
                    transaction.show(fragment1);
                }
                break;
            case 3:
                if (fragment4 == null) {
                    fragment4 = new Fragment4();
                    transaction.add(R.id.main_group, fragment4);
                } else {
                    transaction.show(fragment4);
                }
                break;
            case 4:
                if (aixinFragment == null) {
                    aixinFragment = new FragmentAixin();
                    transaction.add(R.id.main_group, aixinFragment);
                } else {
                    transaction.show(aixinFragment);
                }
                break;
        }
        // Allowing state loss lets the commit proceed even after the activity state was saved, at
        // the cost of the change being lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    //隐藏所有的Fragment
    private void hideFragments(FragmentTransaction transaction) {
        if (villageHomeFragment != null) {

            transaction.hide(villageHomeFragment);
        }
        if (villageLogin != null) {
            transaction.hide(villageLogin);

        }
        if (storeFragment != null) {

            transaction.hide(storeFragment);
        }
        if (fragment1 != null) {

            transaction.hide(fragment1);
        }
        if (fragment4 != null) {

            transaction.hide(fragment4);
        }
        if (aixinFragment != null) {

            transaction.hide(aixinFragment);
        }
    }

    private void initView() {
        parent = (RelativeLayout) findViewById(R.id.main_parent);
        mFragmentManager = getSupportFragmentManager();
        mainRadiogroup.setOnCheckedChangeListener(this);
        mainRadiogroup.check(R.id.main_home);
        Log.e("main", "initView: " + System.currentTimeMillis());
        setTabSelection(0);
    }

    /**
     * Tabs 1 and 2 need a uid; without one the bar is set back to home, which re-enters here and
     * shows tab 0, then a dialog offers login. The last tab is not gated.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkId) {
        switch (checkId) {
            case R.id.main_home:
                setTabSelection(0);
                break;
            case R.id.main_qinyou:
                if (uid!=null){
                    setTabSelection(1);
                }else {
                    mainRadiogroup.check(R.id.main_home);
                    DialogUtils.CreateDialog(MainActivity.this, "您还未登录", "是否去登录?", new DialogUtils.OkClick() {
                        @Override
                        public void ok() {
                            startActivity(new Intent(MainActivity.this,LoginActivity.class));
                        }
                    });
                }

                break;
            case R.id.main_gongyingshang:
                if (uid!=null){
                    setTabSelection(2);
                }else {
                    mainRadiogroup.check(R.id.main_home);
                    DialogUtils.CreateDialog(MainActivity.this, "您还未登录", "是否去登录?", new DialogUtils.OkClick() {
                        @Override
                        public void ok() {
                            startActivity(new Intent(MainActivity.this,LoginActivity.class));
                        }
                    });
                }
                break;
            case R.id.main_my:
                setTabSelection(3);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering, dropping queued handler messages and cancelling tagged requests keep
        // events, delayed messages and responses from reaching this activity after it is gone.
        EventBus.getDefault().unregister(this);
        popupHandler.removeCallbacksAndMessages(null);
        OkGo.getInstance().cancelTag(this);
        if (context == this) {
            context = null;
        }

    }

    /**
     * Pops every back stack entry, one call per entry counted before the loop, then replaces the
     * container's content with newFragment.
     */
    public void switchFragment(Fragment newFragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        int count = mFragmentManager.getBackStackEntryCount();
        for (int i = count; i > 0; i--) {
            mFragmentManager.popBackStack();
        }
        transaction.replace(R.id.main_group, newFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press returns false; the back key instead goes to exitBy2Click.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }

        return false;
    }

    /**
     * Example: presses at 0 s and 1.5 s exit the app; presses at 0 s and 2.5 s each count as a
     * first press, because the timer cleared the flag at 2 s.
     */
    private void exitBy2Click() {
        Timer tExit = null;
        if (isExit == false) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // The reset runs on the Timer's own thread, not the main thread.
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

        } else {
            // The second press reports the process end to analytics, finishes the activity and
            // ends the process.
            MobclickAgent.onKillProcess(App.ctx);
            finish();
            System.exit(0);
        }
    }
}
