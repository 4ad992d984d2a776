/*
 * Shows a vertical list of message items, each with a sender name and avatar, the first photo of
 * the related entry, and a time. onCreate binds the views, builds the adapter over the shared list
 * and calls getAboutMe. getAboutMe fetches messages with status 1, appends them to list, and
 * stores the first item's id under the preference key lastmsg. From the fetch's onAfter callback,
 * read then builds a JSON object holding that id and posts to the read endpoint. Tapping a row
 * opens DongTaiXQActivity for that row's moment_id.
 */
package cn.selmero.plus.activity.villageUi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.baseadapter.ViewHolder;
import cn.selmero.plus.baseadapter.recyclerview.CommonAdapter;
import cn.selmero.plus.baseadapter.recyclerview.OnItemClickListener;
import cn.selmero.plus.bean.AboutMeBean;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.PrefUtils;
import cn.selmero.plus.utils.TimeUtils;
import cn.selmero.plus.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutMeActivity extends AppCompatActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.recyler)
    RecyclerView recyler;
    @Bind(R.id.smart)
    SmartRefreshLayout smart;
    CommonAdapter adapter;
    /**
     * The adapter, the item click listener and getAboutMe all share this one list, so adapter
     * positions index straight into it.
     */
    private List<AboutMeBean.ResultBean> list;
    private int id;
    /**
     * Id of the newest message. It starts from the stored lastmsg, is replaced by the first
     * fetched item's id, and is put under latest in read's JSON object.
     */
    String last;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);
        ButterKnife.bind(this);
        // Defaults to 0 when the intent carries no id extra.
        id = getIntent().getIntExtra("id", 0);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyler.setLayoutManager(manager1);
        list = new ArrayList<>();
        // Each row takes the user's name and avatar; if the avatar fails to load, the user02
        // placeholder is shown.
        adapter = new CommonAdapter<AboutMeBean.ResultBean>(this, R.layout.item_yuwoxiangguan, list) {
            @Override
            public void convert(ViewHolder holder, AboutMeBean.ResultBean resultBean) {
                holder.setText(R.id.name, resultBean.user.name);
                RoundedImageView img1 = holder.getView(R.id.img1);
                RoundedImageView img2 = holder.getView(R.id.img2);
                Glide.with(App.ctx).load(resultBean.user.avatar).apply(new RequestOptions().error(R.mipmap.user02)).into(img1);
                // The second image loads only when photos has at least one entry, and only the
                // first photo is shown.
                if (resultBean.photos != null && resultBean.photos.size() > 0) {
                    Glide.with(App.ctx).load(resultBean.photos.get(0)).apply(new RequestOptions().error(R.mipmap.user02)).into(img2);
                }
                // Type 2 rows show the message content with zan hidden; type 1 rows clear the
                // content and show zan.
                if (resultBean.type == 2) {
                    holder.setText(R.id.content, resultBean.content);
                    holder.setVisible(R.id.zan, false);
                }
                if (resultBean.type == 1) {
                    holder.setText(R.id.content, "");
                    holder.setVisible(R.id.zan, true);
                }
                // creation is rendered as month-day hour:minute, for example 03-07 14:05.
                holder.setText(R.id.time, TimeUtils.stampToDate(resultBean.creation,
                        "MM-dd HH:mm"));

            }
        };

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // position indexes list directly, which works because list is the adapter's own
                // data.
                startActivity(new Intent(AboutMeActivity.this, DongTaiXQActivity.class).
                        putExtra("id", list.get(position).moment_id));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        recyler.setAdapter(adapter);
        // autoRefresh only starts the refresh indicator; the refresh listener closes it again
        // without fetching, and data comes from the getAboutMe call below.
        smart.autoRefresh();
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                smart.finishRefresh();
            }
        });
        smart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }
        });


        getAboutMe();

    }

    private void getAboutMe() {
        // last starts as the stored lastmsg, or an empty string on first use, so read has a value
        // even when the fetch returns nothing new.
        last = PrefUtils.getString(AboutMeActivity.this, "lastmsg", "");
        OkGo.get(HttpModel.LANDMARKMESSAGE + "?status=1").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                Log.e("aboutme", "getAboutMe: " + s);
                // bean.ok decides between appending the results and showing the server's descr in
                // a toast.
                AboutMeBean bean = JsonUtil.parseJsonToBean(s, AboutMeBean.class);
                if (bean.ok) {
                    if (bean.result != null && bean.result.size() > 0) {
                        list.addAll(bean.result);
                        // Index 0 is the first entry of this response, because list is empty
                        // before this single load.
                        last = list.get(0).id;
                        PrefUtils.putString(AboutMeActivity.this, "lastmsg", last);
                    } else {
                        ToastUtils.showToast("没有更多动态");

                    }
                    // Runs for both empty and non-empty results, so the list always redraws after
                    // a successful response.
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(bean.descr);

                }
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                // Running read in onAfter, after onSuccess, means any new last value is already
                // set when read builds its object.
                read();
            }
        });


    }

    /**
     * Puts last under latest in a JSON object, then posts to the read path of the same base URL
     * and logs the response next to that object.
     */
    private void read() {
        JSONObject ob = new JSONObject();

        try {
            ob.put("latest", last);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        OkGo.post(HttpModel.LANDMARKMESSAGE + "/read")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        Log.e("LANDMARKMESSAGE", "onSuccess: " + s + "~" + ob + "~~" + HttpModel.LANDMARKMESSAGE + "/read");

                    }
                });
    }


    /**
     * Back simply delegates to the normal back handling.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        onBackPressed();
    }
}
