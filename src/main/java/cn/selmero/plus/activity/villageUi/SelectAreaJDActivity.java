/*
 * Lets the user drill down through a hierarchy of areas. The list shows the children of the last
 * picked area, which are fetched from the area endpoint by parent id. Each pick is appended to
 * citys and drawn as a breadcrumb row in linear. Tapping a breadcrumb rewinds the path to that
 * entry, and quanguo restarts from the top level. list holds the level loaded by the latest
 * successful request, and citys holds the chosen path. Finishing either PUTs the deepest chosen
 * area to an existing address (when from equals BOTH) or posts the whole path over EventBus and
 * closes.
 */
package cn.selmero.plus.activity.villageUi;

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
import cn.selmero.plus.activity.AddAddressActivity;
import cn.selmero.plus.baseadapter.ViewHolder;
import cn.selmero.plus.baseadapter.recyclerview.CommonAdapter;
import cn.selmero.plus.baseadapter.recyclerview.OnItemClickListener;
import cn.selmero.plus.bean.AreasBean;
import cn.selmero.plus.bean.BaseBean;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址区域逐级选择页面
 */
public class SelectAreaJDActivity extends BaseActivity {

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
    TextView     quanguo;
    /**
     * Address id from the intent. update appends it to the address URL for the PUT.
     */
    private String id;
    /**
     * Mode from the intent, defaulting to 0. Only AddAddressActivity.BOTH switches wancheng to the
     * update path.
     */
    private int    from;
    /**
     * Sent unchanged as the "default" flag in the update body.
     */
    boolean def;
    /**
     * Backing list of the adapter. It is cleared and refilled in place so the adapter keeps the
     * same reference.
     */
    private List<AreasBean.ResultBean> list;
    private CommonAdapter              adapter;
    /**
     * Selected path from the top level down. For example, picking A and then B gives [A, B], and
     * the last entry is the deepest area.
     */
    private List<AreasBean.ResultBean> citys = new ArrayList<>();
    String TAG = "SelectAreaJDActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city2);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        from = getIntent().getIntExtra(AddAddressActivity.FROM, 0);
        def = getIntent().getBooleanExtra("default", false);
        Log.e(TAG, "onCreate: " + id + "~" + from + "~" + def);
        initView();
        // The first load takes no parent, so the top-level areas are shown before anything is
        // picked.
        netProvince();
    }

    private void initView() {
        recyler.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        adapter = new CommonAdapter<AreasBean.ResultBean>(this, R.layout.item_selectcity2, list) {
            @Override
            public void convert(ViewHolder holder, AreasBean.ResultBean itemsBean) {
                holder.setText(R.id.tv, itemsBean.getName());
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Appends the tapped area to the path, redraws the breadcrumbs, then requests that
                // area's children to replace the list.
                citys.add(list.get(position));
                initTop();
                netProvince(list.get(position).getId());
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        recyler.setAdapter(adapter);
    }

    /**
     * Scratch copy used when rewinding the path to a tapped breadcrumb.
     */
    private List<AreasBean.ResultBean> huancun;//缓存前面的数据

    /**
     * Rebuilds the breadcrumb row from scratch with one inflated view per entry in citys, so it
     * always matches the current path.
     */
    private void initTop() {
        linear.removeAllViews();
        for (int i = 0; i < citys.size(); i++) {
            View v = LayoutInflater.from(this).inflate(R.layout.view_selectcity2_cityname, null);
            TextView tv = (TextView) v.findViewById(R.id.name);
            tv.setText(citys.get(i).getName());
            final int cityIndex = i;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    huancun = new ArrayList<>();
                    // Keeps entries 0..cityIndex inclusive. With path [A, B, C] and B tapped
                    // (cityIndex 1), the path becomes [A, B], and the list is reloaded with B's
                    // children.
                    for (int j = 0; j < cityIndex + 1; j++) {
                        huancun.add(citys.get(j));
                    }
                    netProvince(citys.get(cityIndex).getId());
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
            // Restarts from the top level: reloads the root areas and empties the path and
            // breadcrumbs.
            case R.id.quanguo:
                netProvince();
                citys.clear();
                initTop();
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.wancheng://准备传数据给上一页
                // Clicks on qingxuanze also reach this method but match no case, so they change
                // nothing.
                if (from == AddAddressActivity.BOTH) {//更新
                    update();
                } else {//添加
                    AreasBean areas = new AreasBean();
                    // Posts the path list itself rather than a copy, ordered from the top level to
                    // the deepest area.
                    areas.setResult(citys);
                    EventBus.getDefault().post(areas);//选中的区域列表直接发出去
                    finish();
                }
                break;
        }
    }

    /**
     * Loads the children of the area with the given id into the list. A failed or non-ok response
     * leaves the current list as it was.
     */
    private void netProvince(int id) {
        loadingShow();
        OkGo.get(HttpModel.LANDMARKJDAREA + "?parent=" + id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("~~~~~~~~~~", "onSuccess: " + s);
                AreasBean bean = JsonUtil.parseJsonToBean(s, AreasBean.class);
                if (bean.isOk()) {
                    list.clear();
                    if (bean.getResult() != null && bean.getResult().size() > 0) {
                        list.addAll(bean.getResult());
                        qingxuanze.setVisibility(View.VISIBLE);
                    } else {
                        // An empty result means the parent has no children, so the list is cleared
                        // and qingxuanze is hidden.
                        qingxuanze.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                // onAfter runs after both success and failure, so the loading indicator is always
                // dismissed.
                loadingDismiss();

            }
        });
    }

    /**
     * Same handling as netProvince(int), but the request carries no parent parameter, which
     * returns the top level.
     */
    private void netProvince() {
        loadingShow();
        OkGo.get(HttpModel.LANDMARKJDAREA).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("~~~~~~~~~~", "onSuccess: " + s);
                AreasBean bean = JsonUtil.parseJsonToBean(s, AreasBean.class);
                if (bean.isOk()) {
                    list.clear();
                    if (bean.getResult() != null && bean.getResult().size() > 0) {
                        list.addAll(bean.getResult());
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

    @Override
    public void onBackPressed() {//返回上一页时，同时关闭添加地址页
        // CTX is a static reference that may be null if that page is not open, hence the check
        // before finishing it.
        if (AddAddressActivity.CTX != null) {
            AddAddressActivity.CTX.finish();
        }
        super.onBackPressed();
    }

    private void update() {
        // With nothing picked there is no area to send, so tapping wancheng does nothing.
        if (citys.isEmpty()) {
            return;
        }
        JSONObject address = new JSONObject();
        try {
            address.put("scope", AddAddressActivity.JD);
            address.put("default", def);
            // Only the deepest selected area is sent. For a path [A, B, C], area_id is C's id.
            address.put("area_id", citys.get(citys.size() - 1).getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "update: " + address + "~" + HttpModel.LANDMARKADDRESS + "/" + id);
        OkGo.put(HttpModel.LANDMARKADDRESS + "/" + id)
                .upJson(address)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        BaseBean base = JsonUtil.parseJsonToBean(s, BaseBean.class);
                        // Only a successful response closes this page and the add-address page
                        // through onBackPressed. A failure leaves both open without a message.
                        if (base.ok) {
                            ToastUtils.showToast("完善成功");
                            onBackPressed();
                        }
                    }
                });
    }
}
