/*
 * Keeps one list of SortModel rows that the adapter, the item clicks and the scroll handler all
 * read, and loadData refills it each time the screen starts. Scrolling drives pinHeader, which
 * asks the adapter which letter section a row is in and slides the floating header. Touching the
 * side bar asks the adapter where a letter starts and jumps there. lastFirstVisibleItem carries
 * the last first visible row between scroll events, so the header letter is rewritten only when
 * that row changes; a reload resets it so the next scroll repaints the header.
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

import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.adapter.SortAdapter;
import cn.selmero.plus.bean.FriendBean;
import cn.selmero.plus.utils.ImgUtil;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;
import cn.selmero.plus.widget.SideBar;
import cn.selmero.plus.widget.SortModel;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * My friends, grouped under their index letters (GET contact, FriendBean), with a letter side bar
 * and a pinned letter header, on the activity_friend layout that RegisterFriActivity shares. A tap
 * on a friend opens the friend's HomePageActivity with "id". The list is loaded on every start.
 */
public class FriendActivity extends BaseActivity {
    private String TAG = "FriendActivity";
    private List<SortModel> list = new ArrayList<>();
    private SortAdapter adapter;
    private ListView listView;
    private LinearLayout kongceng;
    private LinearLayout xuanfuLayout;
    private TextView xuanfaText;
    /**
     * -1 never matches a real row index, so the first scroll after a start or reload always sets
     * the header letter.
     */
    private int lastFirstVisibleItem = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend);
        ((TextView) findViewById(R.id.title)).setText("我的好友");
        kongceng = (LinearLayout) findViewById(R.id.kongceng_msg);
        xuanfuLayout = (LinearLayout) findViewById(R.id.top_layout);
        xuanfaText = (TextView) findViewById(R.id.top_char);
        listView = (ListView) findViewById(R.id.country_lvcountry);
        findViewById(R.id.friend_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The adapter is handed the list field itself; loadData refills that same object with
        // clear and add rather than assigning a new list, then notifies the adapter.
        adapter = new SortAdapter(this, list, 1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the tapped row, looked up in list, so the id sent as "id" belongs to
                // the friend on that row.
                startActivity(new Intent(FriendActivity.this, HomePageActivity.class)
                        .putExtra("id", list.get(position).getId()));
            }
        });

        SideBar sideBar = (SideBar) findViewById(R.id.sidrbar);
        sideBar.setTextView((TextView) findViewById(R.id.dialog));
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used, and a -1 result leaves
                // the list where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With nothing loaded there are no sections to ask the adapter about, and the
                // header is hidden anyway, so pinning is skipped.
                if (list.size() == 0) {
                    return;
                }
                pinHeader(view, firstVisibleItem);
            }
        });

    }

    /**
     * Loads on every start, as RegisterFriActivity does, so a friend deleted on their page is gone
     * when the list shows again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadData();
    }

    /**
     * Keeps the letter of the first visible row pinned at the top, pushed up by the next
     * section's first row as it arrives.
     */
    private void pinHeader(AbsListView view, int firstVisibleItem) {
        // The section comes back as a character code, which is why it is cast to char for the
        // header text; section + 1 is the next letter's code, e.g. 'A' (65) gives 66, 'B'.
        int section = adapter.getSectionForPosition(firstVisibleItem);
        int nextSecPosition = adapter.getPositionForSection(section + 1);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) xuanfuLayout.getLayoutParams();
        // Only when a different row becomes first are the margin reset and the letter rewritten,
        // so scrolling within one row does not keep relaying out the header.
        if (firstVisibleItem != lastFirstVisibleItem) {
            params.topMargin = 0;
            xuanfuLayout.setLayoutParams(params);
            xuanfaText.setText(String.valueOf((char) section));
        }
        // Holds only when the row just below the first visible one starts letter section + 1, i.e.
        // the first visible row is the last before that section.
        if (nextSecPosition == firstVisibleItem + 1) {
            View childView = view.getChildAt(0);
            if (childView != null) {
                int titleHeight = xuanfuLayout.getHeight();
                int bottom = childView.getBottom();
                // Example: header 40px tall, first row's bottom at 25px, so topMargin becomes 25 -
                // 40 = -15 and the header is pushed up 15px by the arriving row; as bottom nears 0
                // it slides fully off.
                if (bottom < titleHeight) {
                    params.topMargin = bottom - titleHeight;
                    xuanfuLayout.setLayoutParams(params);
                } else if (params.topMargin != 0) {
                    params.topMargin = 0;
                    xuanfuLayout.setLayoutParams(params);
                }
            }
        }
        // Stored for the comparison on the next scroll event.
        lastFirstVisibleItem = firstVisibleItem;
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

    /**
     * Flattens the groups in the server's order; each friend takes the group's index as its
     * letter.
     */
    private void loadData() {
        // The spinner shown here is dismissed in onAfter, which runs after success and failure
        // alike.
        loadingShow();
        OkGo.get(HttpModel.FRIEND_CONTACTS).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "onSuccess: " + s);
                FriendBean bean = JsonUtil.parseJsonToBean(s, FriendBean.class);
                // An unparseable reply leaves the previous list on screen unchanged.
                if (bean == null) {
                    return;
                }
                if (bean.ok) {
                    // Cleared before refilling because onStart calls this on every return to the
                    // screen; without it each friend would be listed again. The header tracking is
                    // reset for the new rows.
                    list.clear();
                    lastFirstVisibleItem = -1;
                    if (bean.result != null) {
                        for (FriendBean.ResultBean group : bean.result) {
                            // A group with no members adds no rows, so its index letter has
                            // nothing under it.
                            if (group.members == null) {
                                continue;
                            }
                            for (FriendBean.ResultBean.MembersBean member : group.members) {
                                SortModel model = new SortModel();
                                model.setId(member.id);
                                model.setName(member.name);
                                model.setIconUrl(ImgUtil.getPhoto(member.avatar));
                                // Each member takes the group's index, not a letter from its own
                                // name, so the server's grouping decides the sections.
                                model.setSortLetters(group.index);
                                list.add(model);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The empty layer and the floating header are opposites: with zero friends
                    // only the empty layer shows.
                    kongceng.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                    xuanfuLayout.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
                } else if (s.contains("descr")) {
                    ToastUtils.showToast(bean.descr);
                }
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                loadingDismiss();
            }
        });
    }
}
