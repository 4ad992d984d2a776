/*
 * Lists the user's insurance policies. onCreate binds the views, makes the toolbar's back icon
 * finish the activity, and sets up a vertical list over an activity-owned ArrayList with an inline
 * adapter, then calls getData. getData fetches the policy list, appends any results to that shared
 * list and toggles the empty layer. A tap on a row opens BaoDanXQActivity with the policy id and a
 * "my" flag.
 */
package cn.selmero.plus.activity.baoxianUi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.baseadapter.ViewHolder;
import cn.selmero.plus.baseadapter.recyclerview.CommonAdapter;
import cn.selmero.plus.bean.BaoDaoLieBiaoBean;
import cn.selmero.plus.utils.AmountUtils;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyActivity extends AppCompatActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recyler)
    RecyclerView recyler;
    @Bind(R.id.kongceng)
    LinearLayout kongceng;
    /**
     * The activity owns this list and gives it to the adapter by reference; getData only appends
     * to it.
     */
    List<BaoDaoLieBiaoBean.ResultBean> list;
    CommonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyler.setLayoutManager(layoutManager);
        // With nested scrolling off, scrolling is left to the surrounding layout.
        recyler.setNestedScrollingEnabled(false);
        list = new ArrayList<>();
        adapter = new CommonAdapter<BaoDaoLieBiaoBean.ResultBean>(this, R.layout.item_baoxian_my, list) {
            @Override
            public void convert(ViewHolder holder, final BaoDaoLieBiaoBean.ResultBean resultBean) {
                holder.setText(R.id.xianzhong, resultBean.product);
                // AmountUtils.changeF2Y formats the premium before the 元 suffix is added.
                holder.setText(R.id.baofei, "保费：" + AmountUtils.changeF2Y(resultBean.premium) + "元");
                holder.setText(R.id.qixian, "保障期限：" + resultBean.period);
                // Stages 1 to 5 each pick a status icon; any other value leaves the icon that the
                // recycled row last showed.
                switch (resultBean.stage) {
                    case 1:
                        holder.setImageResource(R.id.baozhangzhong, R.mipmap.daizhifu_icon);
                        break;
                    case 2:
                        holder.setImageResource(R.id.baozhangzhong, R.mipmap.daichudan_icon);
                        break;
                    case 3:
                        holder.setImageResource(R.id.baozhangzhong, R.mipmap.daishengxiao_icon);
                        break;
                    case 4:
                        holder.setImageResource(R.id.baozhangzhong, R.mipmap.baozhangzhong_icon);
                        break;
                    case 5:
                        holder.setImageResource(R.id.baozhangzhong, R.mipmap.yishixiao_icon);
                        break;
                }
                // Every row sets a fresh tap listener, so a recycled row opens its own policy. The
                // "flag" extra set to "my" goes along with the policy id.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MyActivity.this, BaoDanXQActivity.class).putExtra("id", resultBean.id).putExtra("flag", "my"));
                    }
                });
            }
        };
        recyler.setAdapter(adapter);
        getData();
    }

    /**
     * Requests BAODANLIEBIAO with no parameters. Only the success callback is overridden, and no
     * loading indicator is shown or hidden here.
     */
    private void getData() {
        OkGo.get(HttpModel.BAODANLIEBIAO).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("~~~~~", "onSuccess: " + s);
                BaoDaoLieBiaoBean bean = JsonUtil.parseJsonToBean(s, BaoDaoLieBiaoBean.class);
                if (bean.ok) {
                    if (bean.result != null && bean.result.size() > 0) {
                        list.addAll(bean.result);
                        kongceng.setVisibility(View.GONE);
                    } else {
                        kongceng.setVisibility(View.VISIBLE);
                    }
                    // Notifying in both branches keeps the adapter in step with the list, whether
                    // or not rows were added.
                    adapter.notifyDataSetChanged();
                } else {
                    // The descr toast appears only when the raw response text contains "descr", so
                    // a failure body without that key shows nothing.
                    if (s.contains("descr")) {
                        ToastUtils.showToast(bean.descr);
                    }
                }
            }
        });
    }
}
