/*
 * onCreate binds the views, builds a list adapter over the list field and starts loadData, which
 * fills that list from the relatives response and refreshes the adapter. A row tap first asks for
 * confirmation in a dialog, and only that dialog's callback calls addShop with the tapped
 * relative's shop_id. Both requests show the loading indicator before sending and hide it in
 * onAfter. The adapter and loadData share one list object, which is cleared and refilled in place
 * rather than replaced.
 */
package cn.selmero.plus.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.baseadapter.ViewHolder;
import cn.selmero.plus.baseadapter.recyclerview.CommonAdapter;
import cn.selmero.plus.baseadapter.recyclerview.OnItemClickListener;
import cn.selmero.plus.bean.MyQinyouBean;
import cn.selmero.plus.bean.PostBean;
import cn.selmero.plus.utils.DialogUtils;
import cn.selmero.plus.utils.ImgUtil;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 亲友店铺列表: my relatives that own a shop (GET MYQINYOU, members with a shop_id). Started by
 * QinYouShopSetActivity's add tile for REQUEST_CODE. Tapping a relative and confirming adds the
 * shop to the shop set with POST SERVER + "shop/blacklist" {ids:[shop_id]} (the list
 * QinYouShopSetActivity reads from member/shop/blacklist); on success the screen returns
 * RESULT_OK, which makes the caller reload that list. Back returns RESULT_CANCELED.
 */
public class QinYouShopListActivity extends BaseActivity {

    /**
     * Log tag for the raw server responses, which are printed at error level.
     */
    private static final String TAG = QinYouShopListActivity.class.getSimpleName();

    @Bind(R.id.qin_you_shop_list_back)
    ImageView mBack;
    @Bind(R.id.qin_you_shop_list_recycler)
    RecyclerView mRecycler;
    @Bind(R.id.qin_you_shop_list_empty)
    TextView mEmpty;

    /**
     * Handed to the adapter once; loadData clears and refills this same list before calling
     * notifyDataSetChanged.
     */
    private List<MyQinyouBean.ResultBean.MembersBean> list = new ArrayList<>();
    private CommonAdapter<MyQinyouBean.ResultBean.MembersBean> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qin_you_shop_list);
        // Binding must come before the recycler setup below, because mRecycler is null until
        // ButterKnife fills it.
        ButterKnife.bind(this);

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonAdapter<MyQinyouBean.ResultBean.MembersBean>(this, R.layout.item_my_qinyou_inner, list) {
            @Override
            public void convert(ViewHolder holder, MyQinyouBean.ResultBean.MembersBean member) {
                // A null name or nickname is shown as empty text.
                holder.setText(R.id.item_my_qinyou_inner_name, member.name == null ? "" : member.name);
                holder.setText(R.id.item_my_qinyou_inner_chenghu, member.nickname == null ? "" : member.nickname);
                ImageView image = holder.getView(R.id.item_my_qinyou_inner_image);
                // ImgUtil.getPhoto turns the avatar value into what Glide loads; when the load
                // fails, the friend_image picture is shown instead.
                Glide.with(QinYouShopListActivity.this).load(ImgUtil.getPhoto(member.avatar))
                        .apply(new RequestOptions().error(R.mipmap.friend_image)).into(image);
            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener<MyQinyouBean.ResultBean.MembersBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, final MyQinyouBean.ResultBean.MembersBean member, int position) {
                // The tap adds nothing by itself; addShop runs only from the dialog's ok callback,
                // which reaches the tapped member through the final parameter.
                DialogUtils.CreateDialog(QinYouShopListActivity.this, "提示",
                        "确定添加" + (member.name == null ? "" : member.name) + "的店铺吗?", new DialogUtils.OkClick() {
                            @Override
                            public void ok() {
                                addShop(member.shop_id);
                            }
                        }, "取消", "确定");
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, MyQinyouBean.ResultBean.MembersBean member, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        mRecycler.setAdapter(mAdapter);

        // The list is loaded once per creation; onResume does not reload it when the user comes
        // back from another screen.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause below, so the analytics library can time this page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * The relatives come grouped by index letter; the groups are flattened in server order and
     * relatives without a shop are left out.
     */
    private void loadData() {
        // The indicator is hidden only in onAfter, which also runs after the early return on an
        // unparsable body, so every path dismisses it.
        loadingShow();
        OkGo.get(HttpModel.MYQINYOU)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "loadData: " + s);
                        MyQinyouBean bean = JsonUtil.parseJsonToBean(s, MyQinyouBean.class);
                        // A body that does not parse into MyQinyouBean leaves the current rows and
                        // empty text as they were.
                        if (bean == null) {
                            return;
                        }
                        if (bean.ok) {
                            list.clear();
                            if (bean.result != null) {
                                for (MyQinyouBean.ResultBean group : bean.result) {
                                    if (group.members == null) {
                                        continue;
                                    }
                                    for (MyQinyouBean.ResultBean.MembersBean member : group.members) {
                                        // A member with a null or empty shop_id has no shop to add
                                        // and is skipped. For example, group A with two members,
                                        // only one with shop_id "12", and group B with one member
                                        // with "7" give two rows: "12" then "7".
                                        if (member.shop_id != null && !member.shop_id.equals("")) {
                                            list.add(member);
                                        }
                                    }
                                }
                            }
                            // The empty text is shown exactly when no member had a shop, and also
                            // when result was null.
                            mEmpty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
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

    /**
     * Posts the single shop id; its caller passes member.shop_id, which loadData only lets into
     * the list when it is non-empty.
     */
    private void addShop(String shopId) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray ids = new JSONArray();
            // For shop_id "12" the body becomes {"ids":["12"]}.
            ids.put(shopId);
            jsonObject.put("ids", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadingShow();
        OkGo.post(HttpModel.SERVER + "shop/blacklist")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "addShop: " + s);
                        PostBean postBean = JsonUtil.parseJsonToBean(s, PostBean.class);
                        // setResult has to run before finish so the caller receives RESULT_OK;
                        // only a parsed ok response gets here.
                        if (postBean != null && postBean.ok) {
                            ToastUtils.showToast("已添加");
                            setResult(RESULT_OK);
                            finish();
                        } else if (postBean != null && s.contains("descr")) {
                            ToastUtils.showToast(postBean.descr);
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        loadingDismiss();
                    }
                });
    }

    @OnClick({R.id.qin_you_shop_list_back})
    public void onClick(View view) {
        // Only the back arrow's id is bound to this method, so finish is the one action.
        switch (view.getId()) {
            case R.id.qin_you_shop_list_back:
                finish();
                break;
        }
    }
}
