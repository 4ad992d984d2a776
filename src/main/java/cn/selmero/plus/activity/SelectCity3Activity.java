/*
 * Lets the user drill down a tree of landmark areas, then either send the chosen path back or go
 * on to apply for a missing entry. netProvince() loads the root with parent=0 from
 * HttpModel.LANDMARKAREA. Tapping a row appends it to citys, redraws the path row and loads its
 * children with parent=<id>. A level that comes back empty, or whose first entry has flags 128,
 * gains an extra row with id -1. Tapping that row opens ApplyForVillageActivity with the path's
 * names and last id instead of going deeper. Path entries, quanguo and wancheng behave as
 * truncate, reset to root, and post-and-close.
 */
package cn.selmero.plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.selmero.plus.baseadapter.ViewHolder;
import cn.selmero.plus.baseadapter.recyclerview.CommonAdapter;
import cn.selmero.plus.baseadapter.recyclerview.OnItemClickListener;
import cn.selmero.plus.bean.VillageAddressBean;
import cn.selmero.plus.utils.JsonUtil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SelectCity3Activity extends BaseActivity {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.linear)
    LinearLayout linear;
    @Bind(R.id.qingxuanze)
    FrameLayout qingxuanze;
    @Bind(R.id.recyler)
    RecyclerView recyler;
    @Bind(R.id.wancheng)
    TextView wancheng;
    @Bind(R.id.quanguo)
    TextView quanguo;
    /**
     * Rows of the current level, shared with the adapter, plus any id -1 row appended after a
     * load.
     */
    private List<VillageAddressBean.ResultBean> list;
    private CommonAdapter adapter;
    /**
     * Path of tapped entries from the root down. An id -1 row is never added to it.
     */
    private List<VillageAddressBean.ResultBean> citys = new ArrayList<>();
    private List<VillageAddressBean.ResultBean> huancun;
    /**
     * Static reference to the most recently created instance. It is assigned in onCreate and
     * cleared in onDestroy.
     */
    public static SelectCity3Activity selectCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city2);
        ButterKnife.bind(this);
        selectCity = this;
        initView();
        netProvince();
    }

    @Override
    protected void onDestroy() {
        // Clears the reference only if it still points here, so destroying an older instance does
        // not wipe out one created after it.
        if (selectCity == this) {
            selectCity = null;
        }
        super.onDestroy();
    }

    private void initView() {
        recyler.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        adapter = new CommonAdapter<VillageAddressBean.ResultBean>(this, R.layout.item_selectcity2, list) {
            @Override
            public void convert(ViewHolder holder, VillageAddressBean.ResultBean itemsBean) {
                holder.setText(R.id.tv, itemsBean.name);
                // id -1 marks the extra "add my own" entry, shown in red
                if (itemsBean.id != -1) {
                    holder.setTextColor(R.id.tv, getResources().getColor(R.color.color6));
                } else {
                    holder.setTextColor(R.id.tv, getResources().getColor(R.color.main_bottom_red));
                }
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The tapped row picks the branch. A real entry extends the path and loads deeper.
                // The id -1 row leaves the path alone and hands it to ApplyForVillageActivity.
                VillageAddressBean.ResultBean res = list.get(position);
                if (res.id != -1) {
                    citys.add(list.get(position));
                    initTop();
                    netProvince(list.get(position));
                } else {
                    // Joins the path names with a space after each and keeps the id of the last
                    // entry. For example, path [A (id 3), B (id 7)] gives name "A B " and id 7,
                    // while an empty path leaves id at 0.
                    String s = "";
                    int id = 0;
                    for (VillageAddressBean.ResultBean re : citys) {
                        s += re.name + " ";
                        id = re.id;
                    }
                    Intent intent = new Intent(SelectCity3Activity.this, ApplyForVillageActivity.class);
                    intent.putExtra("name", s);
                    intent.putExtra("id", id);
                    // This activity stays open underneath, with its path unchanged.
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        recyler.setAdapter(adapter);
    }

    private void initTop() {
        linear.removeAllViews();
        for (int i = 0; i < citys.size(); i++) {
            View v = LayoutInflater.from(this).inflate(R.layout.view_selectcity2_cityname, null);
            TextView tv = (TextView) v.findViewById(R.id.name);
            tv.setText(citys.get(i).name);
            final int finalI = i;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keeps entries 0..finalI and reloads from the kept entry. If that entry is
                    // flagged, the list is emptied at once instead of being fetched.
                    huancun = new ArrayList<>();
                    for (int j = 0; j < finalI + 1; j++) {
                        huancun.add(citys.get(j));
                    }
                    netProvince(citys.get(finalI));
                    citys.clear();
                    citys.addAll(huancun);
                    initTop();
                }
            });
            linear.addView(v);
        }
    }

    @OnClick({R.id.back, R.id.wancheng, R.id.quanguo, R.id.qingxuanze})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.qingxuanze:
                break;
            // Posts a VillageAddressBean whose result is citys, the path with the deepest choice
            // last, and then closes.
            case R.id.wancheng:
                VillageAddressBean areas = new VillageAddressBean();
                areas.result = citys;
                EventBus.getDefault().post(areas);
                finish();
                break;
            case R.id.quanguo:
                // Reloads the root level and empties the path and the path row.
                netProvince();
                citys.clear();
                initTop();
                break;
        }
    }

    /**
     * Shows the children of the given entry. A flagged entry empties the list and hides qingxuanze
     * without any request; any other entry has its children fetched with parent set to its id.
     */
    private void netProvince(VillageAddressBean.ResultBean id) {
        // entries flagged 0x80 load no sub-areas
        if ((id.flags & 0x80) != 0) {
            qingxuanze.setVisibility(View.GONE);
            list.clear();
            adapter.notifyDataSetChanged();
        } else {
            loadingShow();
            OkGo.get(HttpModel.LANDMARKAREA + "?parent=" + id.id).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.e("~~~~~~~~~~", "onSuccess: " + s);
                    VillageAddressBean bean = JsonUtil.parseJsonToBean(s, VillageAddressBean.class);
                    // A reply with ok false leaves the current rows untouched.
                    if (bean.ok) {
                        list.clear();
                        if (bean.result != null && bean.result.size() > 0) {
                            list.addAll(bean.result);
                            qingxuanze.setVisibility(View.VISIBLE);
                            // Only the first entry's flags are compared, and against the exact
                            // value 128 rather than the bit tested above. When it matches, the id
                            // -1 row goes after all results, so three results become four rows.
                            if (bean.result.get(0).flags == 128) {
                                VillageAddressBean.ResultBean res = new VillageAddressBean.ResultBean();
                                res.name = "我要补充";
                                res.id = -1;
                                list.add(res);
                            }
                        } else {
                            qingxuanze.setVisibility(View.GONE);
                        }
                        // An empty or missing result still ends with the id -1 row, so the list
                        // shows that single row while qingxuanze stays hidden.
                        if (bean.result == null || bean.result.size() == 0) {
                            VillageAddressBean.ResultBean res = new VillageAddressBean.ResultBean();
                            res.name = "我要补充";
                            res.id = -1;
                            list.add(res);
                        }
                        // Redraws after every branch above, since list was changed in place.
                        adapter.notifyDataSetChanged();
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

    /**
     * Loads the root level with parent=0. Unlike netProvince(ResultBean), it never appends the id
     * -1 row, so an empty root level shows no rows.
     */
    private void netProvince() {
        loadingShow();
        OkGo.get(HttpModel.LANDMARKAREA + "?parent=0").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("~~~~~~~~~~", "onSuccess: " + s);
                VillageAddressBean bean = JsonUtil.parseJsonToBean(s, VillageAddressBean.class);
                if (bean.ok) {
                    list.clear();
                    if (bean.result != null && bean.result.size() > 0) {
                        list.addAll(bean.result);
                        qingxuanze.setVisibility(View.VISIBLE);
                    } else {
                        qingxuanze.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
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
