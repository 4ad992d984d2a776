/*
 * Lets the user drill down a tree of areas level by level and send the chosen path back. onCreate
 * binds the views, initView sets up the list and its adapter, and netProvince() loads the top
 * level. Tapping a row appends it to the path in citys, redraws the path row in linear and loads
 * that area's children. Tapping a path entry cuts the path back to it, quanguo returns to the top
 * level with an empty path, and wancheng posts the path over EventBus and closes. Both loaders
 * share list and adapter and replace the shown rows when a reply parses as ok.
 */
package cn.selmero.plus.activity;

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
import cn.selmero.plus.baseadapter.ViewHolder;
import cn.selmero.plus.baseadapter.recyclerview.CommonAdapter;
import cn.selmero.plus.baseadapter.recyclerview.OnItemClickListener;
import cn.selmero.plus.bean.AreasBean;
import cn.selmero.plus.utils.JsonUtil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SelectCity2Activity extends BaseActivity {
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
     * Rows of the current level. The same object is handed to the adapter, so it is only cleared
     * and refilled, never replaced.
     */
    private List<AreasBean.ResultBean> list;
    private CommonAdapter adapter;
    /**
     * Path from the top level down, one entry per tap with the deepest entry last. It drives both
     * the path row and the result posted on wancheng.
     */
    private List<AreasBean.ResultBean> citys = new ArrayList<>();
    private List<AreasBean.ResultBean> huancun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city2);
        ButterKnife.bind(this);
        // initView must run first, because netProvince's callback writes to list and adapter.
        initView();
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
                // The tapped entry is read from list before netProvince replaces the rows, and the
                // old rows stay on screen until the reply arrives.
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

    private void initTop() {
        // Rebuilds the path row from scratch, one inflated view per entry in citys, so it always
        // matches the path.
        linear.removeAllViews();
        for (int i = 0; i < citys.size(); i++) {
            View v = LayoutInflater.from(this).inflate(R.layout.view_selectcity2_cityname, null);
            TextView tv = (TextView) v.findViewById(R.id.name);
            tv.setText(citys.get(i).getName());
            final int finalI = i;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keeps entries 0..finalI. With path [A, B, C], tapping B (finalI 1) leaves
                    // [A, B], loads B's children and redraws two entries.
                    huancun = new ArrayList<>();
                    for (int j = 0; j < finalI + 1; j++) {
                        huancun.add(citys.get(j));
                    }
                    netProvince(citys.get(finalI).getId());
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
            case R.id.wancheng:
                // The posted AreasBean carries citys as its result, the whole path with the
                // deepest choice last.
                AreasBean areas = new AreasBean();
                areas.setResult(citys);
                EventBus.getDefault().post(areas);
                finish();
                break;
            case R.id.quanguo:
                // Reloads the top level and empties the path, so the path row ends up blank.
                netProvince();
                citys.clear();
                initTop();
                break;
        }
    }



    /**
     * Loads the children of the area with this id from HttpModel.AREA/<id>. An empty or missing
     * result clears the rows and hides qingxuanze.
     */
    private void netProvince(int id) {
        loadingShow();
        OkGo.get(HttpModel.AREA + "/" + id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("~~~~~~~~~~", "onSuccess: " + s);
                AreasBean bean = JsonUtil.parseJsonToBean(s, AreasBean.class);
                // A reply that fails to parse or is not ok leaves the current rows as they are.
                if (bean != null && bean.isOk()) {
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
                // onAfter runs once the request ends, whether it succeeded or not, so the loading
                // indicator shown at the start is dismissed.
                loadingDismiss();
            }
        });

    }

    /**
     * Same handling as netProvince(int), but requests HttpModel.AREA with no id to get the top
     * level.
     */
    private void netProvince() {
        loadingShow();
        OkGo.get(HttpModel.AREA).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("~~~~~~~~~~", "onSuccess: " + s);
                AreasBean bean = JsonUtil.parseJsonToBean(s, AreasBean.class);
                if (bean != null && bean.isOk()) {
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

}
