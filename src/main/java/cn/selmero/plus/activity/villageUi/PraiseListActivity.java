/*
 * Lists the users who liked a moment, whose id comes from the intent. onCreate runs initView,
 * which builds an empty list and an adapter over it, and then initData. initData fetches the
 * likers and either appends them to that shared list and refreshes the adapter, or shows the
 * kongceng placeholder when none come back. A failure reported by the server is shown as a toast.
 */
package cn.selmero.plus.activity.villageUi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.baseadapter.ViewHolder;
import cn.selmero.plus.baseadapter.recyclerview.CommonAdapter;
import cn.selmero.plus.bean.PraiseListBean;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PraiseListActivity extends AppCompatActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.recyler)
    RecyclerView recyler;
    CommonAdapter adapter;
    String id;
    List<PraiseListBean.ResultBean> list;
    @Bind(R.id.kongceng)
    ImageView kongceng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_list);
        ButterKnife.bind(this);
        // A missing extra gives null, and string concatenation then puts "null" into the request
        // path.
        id = getIntent().getStringExtra("id");
        // initView must run first so that list and adapter exist before the callback fills them.
        initView();
        initData();
    }

    private void initData() {
        OkGo.get(HttpModel.LANDMARKMOMENT + "/" + id + "/liker").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                PraiseListBean bean = JsonUtil.parseJsonToBean(s, PraiseListBean.class);
                // When ok is false, the server's descr text is shown as a toast and the list stays
                // empty.
                if (bean.ok) {
                    // A null or empty result shows the placeholder in place of the list.
                    if (bean.result != null && bean.result.size() > 0) {
                        // The fetched items are added to the list the adapter already holds, and
                        // notifyDataSetChanged then redraws it.
                        list.addAll(bean.result);
                        adapter.notifyDataSetChanged();
                        kongceng.setVisibility(View.GONE);
                    } else {
                        kongceng.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.showToast(bean.descr);
                }
            }
        });
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyler.setLayoutManager(manager);
        list = new ArrayList<>();
        adapter = new CommonAdapter<PraiseListBean.ResultBean>(this, R.layout.item_praiselist, list) {
            @Override
            public void convert(ViewHolder holder, PraiseListBean.ResultBean resultBean) {
                RoundedImageView img = (RoundedImageView) holder.getView(R.id.img);
                // Loads the avatar with Glide, falling back to default_head if it fails to load.
                Glide.with(App.ctx).load(resultBean.user.avatar).apply(new RequestOptions().error(R.mipmap.default_head)).into(img);
                holder.setText(R.id.name, resultBean.user.name);
            }
        };
        recyler.setAdapter(adapter);
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        onBackPressed();
    }
}
