/*
 * Shows a tabbed pager of top-level charity categories fetched from the server. onCreate binds the
 * views and then starts the category request. Its success callback fills two parallel lists,
 * titles and ids, with a leading "全部" entry whose id is empty, keeping only entries whose
 * parent_id is 0. initView then builds one fragment per title, passing the title as "type" and the
 * id as "cateId", and attaches the pager to the tab strip.
 */
package cn.selmero.plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.adapter.FragmentAixinAdapter;
import cn.selmero.plus.bean.AixinMoreLanmuBean;
import cn.selmero.plus.fragment.FragmentAixinMoreItem;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AixinMoreActivity extends AppCompatActivity {

    @Bind(R.id.aixin_more_back)
    ImageView mBack;
    @Bind(R.id.aixin_more_fenlei)
    TextView mFenlei;
    @Bind(R.id.aixin_more_tablayout)
    TabLayout mTabLayout;
    @Bind(R.id.aixin_more_viewpager)
    ViewPager mViewpager;

    /**
     * Index i here matches index i in mTitleIdList; initView reads both lists at the same index.
     */
    private List<String> mTitleList = new ArrayList<>(); // 标题
    private List<String> mTitleIdList = new ArrayList<>(); // ID
    /**
     * Replaced with a new list on every initView call, so it never holds pages from an earlier
     * load.
     */
    private List<Fragment> mFragments;
    private Bundle mBundle;

    private FragmentAixinAdapter mAdapter;

    private String TAG = AixinMoreActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aixin_more);
        // Binding must come before loadTitle, because initView, reached from the callback, uses
        // mViewpager and mTabLayout.
        ButterKnife.bind(this);

        loadTitle();

    }

    private void loadTitle() {
        OkGo.get(HttpModel.AIXIN_LEIMU)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "爱心类目-s为" + s);
                        AixinMoreLanmuBean bean = JsonUtil.parseJsonToBean(s, AixinMoreLanmuBean.class);
                        if (null != bean) {
                            if (bean.ok) {
                                List<AixinMoreLanmuBean.ResultBean> rsBeanList = bean.result;
                                // Both lists are cleared before refilling so a repeated load does
                                // not duplicate tabs. For example, results {id 3, parent 0}, {id
                                // 7, parent 3} and {id 5, parent 0} give titles "全部", name of 3,
                                // name of 5 and ids "", "3", "5".
                                if (null != rsBeanList && rsBeanList.size() > 0) {
                                    mTitleList.clear();
                                    mTitleIdList.clear();
                                    mTitleList.add("全部");
                                    mTitleIdList.add("");
                                    for (int j = 0; j < rsBeanList.size(); j++) {
                                        if (rsBeanList.get(j).parent_id == 0) {
                                            mTitleList.add(rsBeanList.get(j).name);
                                            mTitleIdList.add(rsBeanList.get(j).id+"");
                                            Log.e(TAG, "mTitle为"+rsBeanList.get(j).name+"-id为"+rsBeanList.get(j).id+"-parentId为"+rsBeanList.get(j).parent_id);
                                        }

                                    }
                                }
                            } else if (s.contains("descr")) {
                                // The server message is shown only when ok is false and the raw
                                // response text contains "descr".
                                ToastUtils.showToast(bean.descr);
                            }
                        }
                        // Runs whether or not parsing succeeded. After a failed first load both
                        // lists are empty, so the adapter gets zero pages and no tabs appear.
                        initView();
                    }
                });
    }

    private void initView() {
        mFragments = new ArrayList<>();
        for (int i = 0; i < mTitleList.size(); i++) {
            FragmentAixinMoreItem fragment = new FragmentAixinMoreItem();
            // A fresh Bundle per fragment gives each page its own arguments. The field ends up
            // holding only the last one.
            mBundle = new Bundle();
            mBundle.putString("type", mTitleList.get(i));
            mBundle.putString("cateId", mTitleIdList.get(i));
            fragment.setArguments(mBundle); // 设置参数
            mFragments.add(fragment);
        }
        Log.e(TAG, "mTitleList.size-2为" + mTitleList.size());
        mAdapter = new FragmentAixinAdapter(getSupportFragmentManager(), mFragments, mTitleList);
        mViewpager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewpager);
    }

    /**
     * These ids match the two click listeners set up in the view binder.
     */
    @OnClick({R.id.aixin_more_back, R.id.aixin_more_fenlei})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aixin_more_back:
                onBackPressed();
                break;
            case R.id.aixin_more_fenlei:
                startActivity(new Intent(this, H5AixinFenleiActivity.class));
                break;
            default:
                break;
        }
    }
}
