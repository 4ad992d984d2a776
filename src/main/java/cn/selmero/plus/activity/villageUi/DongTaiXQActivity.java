/*
 * Shows one moment by its id and lets the user comment on it or reply to a comment. onCreate reads
 * the id, and initView wires a single-item list, the adapter callbacks and the keyboard handling
 * before getNet fetches the moment. A reply starts in the adapter's huifu callback, which opens
 * the reply bar and stores the target ids in resultid and comentid; the send button later passes
 * them to the three-argument comment. Each successful post ends with getNet, which rebuilds the
 * list from a fresh fetch.
 */
package cn.selmero.plus.activity.villageUi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.adapter.DynamicAdapter;
import cn.selmero.plus.bean.DynamicBean;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DongTaiXQActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.recyler)
    RecyclerView recyler;
    String id;
    List<DynamicBean.ResultBean> list;
    DynamicAdapter adapter;
    @Bind(R.id.huifuedt)
    EditText huifuedt;
    @Bind(R.id.pinglun)
    TextView pinglun;
    @Bind(R.id.huifufl)
    FrameLayout huifufl;
    /**
     * The comment being replied to and the moment it belongs to; both are set by the huifu
     * callback and read when the send button is pressed.
     */
    String comentid;
    String resultid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dong_tai_xq);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        initView();
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyler.setLayoutManager(manager);
        // Turns off nested scrolling, so the list does not pass scroll events on to a scrolling
        // parent.
        recyler.setNestedScrollingEnabled(false);
        list=new ArrayList<>();
        adapter=new DynamicAdapter(list,this,false,this);
        adapter.setClick(new DynamicAdapter.OnitemClick() {
            @Override
            public void click(int i) {
                getNet();
            }

            @Override
            public void delete(int i) {

            }

            @Override
            public void pinlun(String id, String content, List<DynamicBean.ResultBean.CommentsBean> comment, int position) {
                // Top-level comments go through the two-argument comment, which refreshes after
                // the post whether it succeeded or not.
                comment(id,content);
            }

            @Override
            public void huifu(String id, DynamicBean.ResultBean.CommentsBean commentsBean, List<DynamicBean.ResultBean.CommentsBean> comment, int position) {
                // Opens the reply bar, focuses its text field with the keyboard up, and names the
                // replied-to user in the hint.
                huifufl.setVisibility(View.VISIBLE);
                showSoftInputFromWindow(DongTaiXQActivity.this,huifuedt);
                huifuedt.setHint("回复"+commentsBean.user.name);
                resultid=id;
                comentid=commentsBean.id;
            }
        });
        recyler.setAdapter(adapter);
        getNet();
        huifuedt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus closes the reply bar and the keyboard, and switches the window back
                // to neither resizing nor panning for input.
                if (!hasFocus) {
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    huifufl.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); // 强制隐藏键盘
                    imm.hideSoftInputFromWindow(huifuedt.getWindowToken(), 0);

                }
            }
        });
        recyler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                huifufl.setVisibility(View.GONE);
                // Returning false leaves the touch unconsumed, so the list still scrolls while the
                // bar is hidden.
                return false;
            }
        });
    }

    private void getNet() {
        OkGo.get(HttpModel.LANDMARKMOMENT+"/"+id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("DongTaiXQActivity", "onSuccess: "+s);
                JSONObject obj=null;
                // A reply that is not JSON is logged and ignored, leaving the current list
                // unchanged.
                try {
                    obj=new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // The list holds at most one entry: it is emptied, then refilled only when ok is
                // true, so a failed reply leaves it empty.
                list.clear();
                if (obj.optBoolean("ok")){
                    String str=obj.optString("result");
                    DynamicBean.ResultBean resultBean = JsonUtil.parseJsonToBean(str, DynamicBean.ResultBean.class);
                    list.add(resultBean);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                // Ends the loading indicator that the two-argument comment starts with
                // loadingShow.
                loadingDismiss();
            }
        });
    }

    /**
     * 页面不可见则隐藏键盘
     */
    @Override
    public void onPause() {
        super.onPause();
        hide();
    }

    /**
     * 隐藏键盘
     */
    private void hide() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        huifufl.setVisibility(View.GONE);
        // Also discards any unsent reply text.
        huifuedt.setText("");
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); // 强制隐藏键盘
        imm.hideSoftInputFromWindow(huifuedt.getWindowToken(), 0);
    }

    /**
     * Edittext获取焦点并打开软键盘
     * @param activity
     * @param editText
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // ALWAYS_VISIBLE keeps the keyboard shown, and ADJUST_PAN moves the window so the focused
        // field stays in view.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //显示软键盘
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }
    private void comment(String id,String content) {
        // The indicator shown here is closed by getNet's onAfter, which runs after the refresh
        // started in onAfter below.
        loadingShow();
        JSONObject ob=new JSONObject();
        try {
            ob.put("content",content);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts {"content": text} to the moment's /comment path; onAfter refetches on success and
        // on error alike.
        OkGo.post(HttpModel.LANDMARKMOMENT+"/"+id+"/comment").upJson(ob).
                execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                getNet();
            }
        });
    }
    /**
     * 回复评论
     */
    private void comment(String id,String content,String comentid) {
        JSONObject object=new JSONObject();
        try {
            object.put("content",content);
            // replied_id is added only when a target comment was chosen; for example, content hi
            // for comment 42 sends {"content":"hi","replied_id":"42"}.
            if (comentid!=null)
            object.put("replied_id",comentid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.post(HttpModel.LANDMARKMOMENT+"/"+id+"/comment").upJson(object).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                // Only a successful post clears and hides the reply bar and refetches; on failure
                // the typed text stays in the field.
                hide();
                getNet();
            }
        });
    }
    @OnClick({R.id.back, R.id.pinglun})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.pinglun:
                // Empty text is refused with a toast; otherwise the reply goes to the moment and
                // comment stored by the huifu callback.
                if (TextUtils.isEmpty(huifuedt.getText())) {
                    ToastUtils.showToast("回复内容不能为空");
                }else{
                    comment(resultid,huifuedt.getText().toString(),comentid);
                }
                break;
        }
    }
}
