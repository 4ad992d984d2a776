/*
 * Shows orders in five tabs, one OrderListFragment per tab, in a ViewPager linked to a TabLayout.
 * Each fragment receives its tab title as "type" and a matching "stage" value through its
 * arguments. The intent extra "flag" picks the tab shown first.
 */
package cn.selmero.plus.activity.villageUi;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.R;
import cn.selmero.plus.adapter.FragmentAixinAdapter;
import cn.selmero.plus.fragment.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends AppCompatActivity {

    private FragmentAixinAdapter mAdapter;
    private List<String> mTitleList = new ArrayList<>();

    /**
     * Stage values index-aligned with mTitleList. Both lists must keep the same length, since
     * initView reads them with the same index.
     */
    private List<String> mTitleIdList = new ArrayList<>();
    private List<Fragment> mFragments;
    /**
     * Starting tab from the intent extra "flag"; 0 or an absent extra shows the first tab.
     */
    int flag;
    @Bind(R.id.aixin_more_back)
    ImageView mBack;
    @Bind(R.id.aixin_more_tablayout)
    TabLayout mTabLayout;
    @Bind(R.id.aixin_more_viewpager)
    ViewPager mViewpager;

    private Bundle mBundle;

    private String TAG = OrderListActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderlist2);
        ButterKnife.bind(this);
        flag = getIntent().getIntExtra("flag",0);
        Log.e(TAG, "onCreate: "+flag );
        loadTitle();
    }

    private void loadTitle(){
        mTitleList.add("全部");
        mTitleList.add("待付款");
        mTitleList.add("待发货");
        mTitleList.add("待收货");
        mTitleList.add("已完成");

        mTitleIdList.add("");
        mTitleIdList.add("1");
        mTitleIdList.add("2");
        mTitleIdList.add("3");
        mTitleIdList.add("6");

        initView();

    }

    /**
     * Builds one fragment per title, each with a fresh Bundle so no two fragments share arguments.
     * The adapter gets the fragment and title lists in the same order.
     */
    private void initView() {
        mFragments = new ArrayList<>();
        for (int i = 0; i < mTitleList.size(); i++) {
            OrderListFragment fragment = new OrderListFragment();
            mBundle = new Bundle();
            mBundle.putString("type", mTitleList.get(i));
            mBundle.putString("stage",mTitleIdList.get(i));
            fragment.setArguments(mBundle);
            mFragments.add(fragment);
        }
        Log.e(TAG, "mTitleList.size-2为" + mTitleList.size());
        mAdapter = new FragmentAixinAdapter(getSupportFragmentManager(), mFragments, mTitleList);
        mViewpager.setAdapter(mAdapter);
        // Linking the tab bar must follow setAdapter so the tabs are created from the adapter's
        // titles.
        mTabLayout.setupWithViewPager(mViewpager);
        // flag 1 to 4 opens the tab with that index; for example, flag 2 opens the third tab. Any
        // other value leaves the pager on the first tab.
        switch (flag){
            case 0:
                break;
            case 1:
                mViewpager.setCurrentItem(1);
                mTabLayout.getTabAt(1).select();
                break;
            case 2:
                mViewpager.setCurrentItem(2);
                mTabLayout.getTabAt(2).select();
                break;
            case 3:
                mViewpager.setCurrentItem(3);
                mTabLayout.getTabAt(3).select();
                break;
            case 4:
                mViewpager.setCurrentItem(4);
                mTabLayout.getTabAt(4).select();
                break;
        }
    }

    @OnClick({R.id.aixin_more_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aixin_more_back:
                onBackPressed();
                break;
        }
    }
}
