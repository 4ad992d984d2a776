/*
 * Shows a product's plans as swipeable tabs. onCreate reads the product id from the intent and
 * requests its plan list. On success, each result entry adds a tab title and its bean to two
 * parallel lists at matching indexes. initView then builds one fragment per entry carrying that
 * bean, hands fragments and titles to a pager adapter, and ties the tab layout to the pager.
 */
package cn.selmero.plus.activity.baoxianUi;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.AixinMoreActivity;
import cn.selmero.plus.adapter.FragmentAixinAdapter;
import cn.selmero.plus.bean.BaoZhangXQBean;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class BaoZhangXQActivity extends AppCompatActivity {

    @Bind(R.id.aixin_more_back)
    ImageView aixinMoreBack;
    @Bind(R.id.aixin_more_tablayout)
    TabLayout aixinMoreTablayout;
    @Bind(R.id.aixin_more_viewpager)
    ViewPager aixinMoreViewpager;
    @Bind(R.id.activity_aixin_more)
    LinearLayout activityAixinMore;
    private List<String> mTitleList = new ArrayList<>();
    private List<BaoZhangXQBean.ResultBean> mTitleIdList = new ArrayList<>();
    private List<Fragment> mFragments;
    private FragmentAixinAdapter mAdapter;
    private Bundle mBundle;
    private int id;
    /**
     * The log tag is taken from AixinMoreActivity, so this screen's log lines appear under that
     * class's name.
     */
    private String TAG = AixinMoreActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao_zhang_xq);
        ButterKnife.bind(this);

        // A missing extra yields 0, which is still put into the request path.
        id = getIntent().getIntExtra("id", 0);


        loadTitle();
    }

    private void loadTitle() {
        // The path is the BAOXIANPRODUCT base, then the id, then "/plan"; for example, id 12 gives
        // base + "12/plan".
        OkGo.get(HttpModel.BAOXIANPRODUCT + id + "/plan").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "onSuccess: " + s);
                BaoZhangXQBean bean = JsonUtil.parseJsonToBean(s, BaoZhangXQBean.class);

                if (bean.ok) {

                    // Titles and beans are appended in the same step, so index i of both lists
                    // describes the same entry; initView relies on that pairing.
                    for (BaoZhangXQBean.ResultBean res : bean.result) {
                        mTitleList.add(res.value);
                        mTitleIdList.add(res);

                    }


                } else {
                    // The raw body is checked for the text descr before the parsed message is
                    // toasted.
                    if (s.contains("descr")) {

                        ToastUtils.showToast(bean.descr);
                    }

                }
                // Runs after both branches, so the pager is set up even when ok is false, with no
                // tabs in that case.
                initView();

            }
        });

    }

    private void initView() {
        mFragments = new ArrayList<>();

        for (int i = 0; i < mTitleList.size(); i++) {
            FragmentBaoZhangXQ fragment = new FragmentBaoZhangXQ();
            // Each fragment needs its own Bundle; sharing one would give every fragment the last
            // entry's arguments.
            mBundle = new Bundle();
            mBundle.putString("type", mTitleList.get(i));
            mBundle.putSerializable("result", mTitleIdList.get(i));
            fragment.setArguments(mBundle);
            mFragments.add(fragment);
        }

        Log.e(TAG, "mTitleList.size-2为" + mTitleList.size());

        mAdapter = new FragmentAixinAdapter(getSupportFragmentManager(), mFragments, mTitleList);
        aixinMoreViewpager.setAdapter(mAdapter);
        // Builds the tabs from the pager's adapter, so it has to come after setAdapter.
        aixinMoreTablayout.setupWithViewPager(aixinMoreViewpager);
    }

    @OnClick(R.id.aixin_more_back)
    public void onViewClicked() {
        this.onBackPressed();
    }
}
