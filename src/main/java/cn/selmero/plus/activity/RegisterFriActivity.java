/*
 * Shows the contacts returned by the server for the query `friendship=3` as one alphabetical list,
 * with a letter side bar, a floating section header and an add-friend button on each row. Each
 * time the activity becomes visible, onStart calls loadData, which fetches the grouped contacts
 * and flattens them into SourceDateList. Only after that does it call initViews, which builds the
 * adapter and every listener over that list. The list positions used by clicks, the side bar and
 * scrolling all index into that same list, so initViews must not run before the list is filled.
 */
package cn.selmero.plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.selmero.plus.App;
import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.adapter.SortAdapter;
import cn.selmero.plus.bean.PostBean;
import cn.selmero.plus.bean.RegisterFriBean;
import cn.selmero.plus.utils.ImgUtil;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;
import cn.selmero.plus.widget.SideBar;
import cn.selmero.plus.widget.SortModel;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFriActivity extends BaseActivity {
    /**
     * Flat list of rows shown by the adapter, where a row's list position equals its index here; a
     * new list replaces it on every successful load.
     */
    private List<SortModel> SourceDateList;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    private ListView sortListView;
    private LinearLayout xuanfuLayout;
    private TextView xuanfaText;
    private String TAG = "RegisterFriActivity";
    private LinearLayout kongceng;
    private List<RegisterFriBean.ResultBean.MembersBean> members;
    /**
     * First visible position seen by the previous onScroll call; -1 means none yet, so the first
     * scroll callback always sets the header letter.
     */
    private int lastFirstVisibleItem = -1;
    /**
     * True only while item 0 sits with its top edge at 0; any other first visible item sets it
     * false.
     */
    private boolean canRefresh = true;
    private TextView QunFa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend);
        TextView tv = (TextView) findViewById(R.id.title);
        // Empty-state layout: shown when the result is null or has no groups, hidden once rows
        // exist.
        kongceng = (LinearLayout) findViewById(R.id.kongceng_msg);

        tv.setText("注册联系人");

        findViewById(R.id.friend_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onStart() {
        // Runs on every return to the foreground, so the list is fetched again and initViews
        // rebuilds the adapter each time.
        super.onStart();
        //初始化数据
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Called only from the success path of loadData, after SourceDateList is filled, because the
     * adapter wraps that list and the click and button callbacks index into it.
     */
    private void initViews() {
        xuanfuLayout = (LinearLayout) findViewById(R.id.top_layout);
        xuanfaText = (TextView) findViewById(R.id.top_char);

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // Section keys are character codes, so tapping "B" looks up section 66; a result
                // of -1 means no row starts that section and the list does not move.
                Log.e(TAG, "onTouchingLetterChanged: " + position);
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG, "onItemClick: " + position);
                startActivity(new Intent(App.ctx, HomePageActivity.class).putExtra("id", SourceDateList.get(position).getId()));
            }
        });


        adapter = new SortAdapter(this, SourceDateList, 2);
        sortListView.setAdapter(adapter);

        adapter.setClick(new SortAdapter.btnClick() {
            @Override
            public void click(int i) {
                //添加好友
                tianjia(SourceDateList.get(i).getId());
            }
        });

        sortListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //view.getChildAt(0).getTop() view与视图顶部的距离
                if (firstVisibleItem == 0) {

                    View firstVisibleItemView = sortListView.getChildAt(0);
                    if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                        Log.d("ListView", "##### 滚动到顶部 ######");
                        canRefresh = true;
                    }
                } else {
                    canRefresh = false;
                }

                // The next section key is the following character code, for example 65 ('A')
                // followed by 66 ('B'); nextSecPosition is where that section starts in the
                // adapter.
                int section = adapter.getSectionForPosition(firstVisibleItem);
                int nextSecPosition = adapter.getPositionForSection(section + 1);
                // The header letter is reset only when the first visible row changes. Its margin
                // returns to 0 and the text becomes the section cast back to a char, for example
                // 65 shows "A".
                if (firstVisibleItem != lastFirstVisibleItem) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) xuanfuLayout.getLayoutParams();
                    params.topMargin = 0;
                    xuanfuLayout.setLayoutParams(params);
                    xuanfaText.setText(String.valueOf((char) section));
                }
                // When the next section starts on the second visible row, its header is about to
                // reach the top, so the floating header is pushed up. With a header height of 60
                // and a first child whose bottom is at 40, topMargin becomes -20 and the header
                // slides 20px up.
                if (nextSecPosition == firstVisibleItem + 1) {
                    View childView = view.getChildAt(0);
                    if (childView != null) {
                        int titleHeight = xuanfuLayout.getHeight();
                        int bottom = childView.getBottom();
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) xuanfuLayout.getLayoutParams();
                        if (bottom < titleHeight) {
                            float pushedDistance = bottom - titleHeight;
                            params.topMargin = (int) pushedDistance;
                            xuanfuLayout.setLayoutParams(params);
                        } else {
                            // The margin is restored to 0 only if it was changed, which avoids a
                            // layout request on every scroll event.
                            if (params.topMargin != 0) {
                                params.topMargin = 0;
                                xuanfuLayout.setLayoutParams(params);
                            }
                        }
                    }
                }
                lastFirstVisibleItem = firstVisibleItem;
            }
        });
    }

    /**
     * 请求后台网络接口，获取联系人数据
     */
    private void loadData() {
        // loadingShow pairs with loadingDismiss in onAfter, which the callback runs after success
        // or failure, so the indicator is hidden either way.
        loadingShow();
        OkGo.get(HttpModel.CCONTACTS_GET + "friendship=3")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "-s为" + s);
                        RegisterFriBean contactBean = (RegisterFriBean) JsonUtil.parseJsonToBean(s, RegisterFriBean.class);
                        // When ok is false, the descr message is shown as a toast only if the raw
                        // response text contains "descr".
                        if (contactBean.ok) {
                            if (contactBean.result != null) {
                                if (contactBean.result.size() > 0) {
                                    kongceng.setVisibility(View.GONE);
                                    SourceDateList = new ArrayList<>();
                                    members = new ArrayList<>();
                                    // Each group's index letter is copied onto every member as its
                                    // sort letter, keeping group and member order. For example,
                                    // groups A[Amy, Ann] and B[Bob] become three rows tagged A, A,
                                    // B.
                                    for (int i = 0; i < contactBean.result.size(); i++) {
                                        RegisterFriBean.ResultBean group = contactBean.result.get(i);
                                        String index = group.index;
                                        List<RegisterFriBean.ResultBean.MembersBean> members = group.members;
                                        for (int j = 0; j < members.size(); j++) {
                                            RegisterFriBean.ResultBean.MembersBean member = members.get(j);
                                            SortModel sortModel = new SortModel();
                                            sortModel.setName(member.name);
                                            sortModel.setIconUrl(ImgUtil.getPhoto(member.user_avatar));
                                            sortModel.setId(member.user_id);
                                            sortModel.setSortLetters(index);
                                            SourceDateList.add(sortModel);
                                        }
                                    }
                                    // Resetting to -1 before rebuilding makes the first scroll on
                                    // the new adapter set the header letter.
                                    lastFirstVisibleItem = -1;
                                    initViews();
                                } else {
                                    kongceng.setVisibility(View.VISIBLE);
                                }
                            } else {
                                kongceng.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (s.contains("descr")) {
                                ToastUtils.showToast(contactBean.descr);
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
     * 添加好友
     */
    private void tianjia(String id) {
        // The request body carries user_id, an empty note and scene 1; a JSONException is only
        // printed and the request is still sent with the fields already set.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", id);
            jsonObject.put("note", "");
            jsonObject.put("scene", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "tianjia: " + jsonObject);
        // The body is posted as JSON. No loading indicator is shown for this request; only a toast
        // reports the outcome.
        PostRequest request = OkGo.post(HttpModel.CONTACTS_REQUEST_PUT)
                .upJson(jsonObject);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("PhoneContacts0Adapter", "-s为" + s);
                PostBean jsonBean = JsonUtil.parseJsonToBean(s, PostBean.class);
                // A successful reply shows "已邀请"; otherwise descr is shown only when the raw text
                // contains it.
                if (jsonBean.ok) {
                    ToastUtils.showToast("已邀请");
                } else {
                    if (s.contains("descr")) {
                        ToastUtils.showToast(jsonBean.descr);
                    }
                }

            }
        });
    }
}
