/*
 * Shows the user's collection as two swipeable pages in a ViewPager, with a tab bar of two text
 * labels and two indicator bars above it. onCreate binds the views. initData then reads the
 * "where" extra, sets the starting highlight and builds both pages with their arguments, and
 * setData installs the adapter and picks the starting page. After that the highlight is kept in
 * step with the pager from two sides: swipes go through the page-change listener and taps on the
 * labels go through onClick, and each path sets the colors and indicator visibility for both tabs.
 */
package cn.selmero.plus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.R;
import cn.selmero.plus.adapter.FragmentAdapter;
import cn.selmero.plus.fragment.CollectProFragment;
import cn.selmero.plus.fragment.CollectShopFragment;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏fragment控制，里面包含2个fragment
 */

public class Collect0Activity extends AppCompatActivity {

    private static final String TAG = Collect0Activity.class.getSimpleName();
    @Bind(R.id.collect0_back)
    ImageView mBack;
    @Bind(R.id.collect0_wancheng)
    TextView mFinish;//编辑按钮，收藏一级菜单
    @Bind(R.id.collect0_shangpin)
    TextView mShangpin;//商品
    @Bind(R.id.collect0_dianpu)
    TextView mDianpu;//店铺
    @Bind(R.id.collect0_vp)
    ViewPager mViewPager;
    @Bind(R.id.collect0_view1)
    View mViewShangpin;
    @Bind(R.id.collect0_view2)
    View mViewDianpu;

    /**
     * Both mFragments and mTitles are filled once in initData and handed to FragmentAdapter; index
     * 0 is the CollectProFragment page and index 1 the CollectShopFragment page, matching the
     * first and second title.
     */
    private List<Fragment> mFragments;//Fragment
    private String[] mTitles;//选项卡名称
    private FragmentPagerAdapter mAdapter;
    private Bundle mBundle;
    /**
     * Never null after initData: a missing extra becomes "", which takes the default first-tab
     * path.
     */
    private String where;//区别进入的是哪个tab对应的编辑


    @Override
    protected void onResume() {
        super.onResume();
        // Session reporting to MobclickAgent is paired with the call in onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect0);
        // Binding must come before initData because initView and initView2 touch the bound views.
        ButterKnife.bind(this);
        initData();
        setData();
    }

    private void initData() {
        where = getIntent().getStringExtra("where") == null ? "" : getIntent().getStringExtra("where");
        // Only the exact value "fragment2" starts on the second tab; any other value, including
        // "", starts on the first.
        if (where.equals("fragment2")) {

            initView2();
        } else {
            initView();
        }
        mTitles = new String[]{"商品", "店铺"};
        mFragments = new ArrayList<>();
        // The loop runs twice, once per title. Each fragment receives the same where value and its
        // own title as type, so each page knows which tab opened the screen.
        for (int i = 0; i < mTitles.length; i++) {//使用动态生成效果
            if (i == 0) {
                CollectProFragment fragmentPro = new CollectProFragment();
                mBundle = new Bundle();
                mBundle.putString("type", mTitles[0]);//类型
                mBundle.putString("where", where);//位置
                fragmentPro.setArguments(mBundle);
                mFragments.add(fragmentPro);
            } else {
                CollectShopFragment fragmentShop = new CollectShopFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", mTitles[1]);//类型
                bundle.putString("where", where);//位置
                fragmentShop.setArguments(bundle);
                mFragments.add(fragmentShop);
            }
        }
        mAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);

    }

    private void setData() {
        // The adapter is installed before setCurrentItem so that index 1 refers to an existing
        // page.
        mViewPager.setAdapter(mAdapter);
        if (where.equals("fragment2")) {
            mViewPager.setCurrentItem(1);//设置初始状态
        } else {
            mViewPager.setCurrentItem(0);//设置初始状态
        }

        /**
         * 标题栏简单动画效果，动态
         */
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the index of the leftmost page on screen, so with two pages it is
                // only 0 or 1. For example, dragging from page 1 toward page 0 reports 0 as soon
                // as page 0 starts to show, which switches the highlight to the first tab before
                // the drag ends.
                switch (position) {
                    case 0:
                        //商品选中
                        mShangpin.setTextColor(getResources().getColor(R.color.app));
                        mViewShangpin.setVisibility(View.VISIBLE);
                        mViewShangpin.setBackgroundColor(getResources().getColor(R.color.app));
                        //店铺未选中
                        mDianpu.setTextColor(getResources().getColor(R.color.color3));
                        mViewDianpu.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        //店铺选中
                        mDianpu.setTextColor(getResources().getColor(R.color.app));
                        mViewDianpu.setVisibility(View.VISIBLE);
                        mViewDianpu.setBackgroundColor(getResources().getColor(R.color.app));
                        //商品未选中
                        mShangpin.setTextColor(getResources().getColor(R.color.color3));
                        mViewShangpin.setVisibility(View.INVISIBLE);
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始默认选中
     */
    private void initView() {
        mShangpin.setTextColor(getResources().getColor(R.color.app));
        mViewShangpin.setVisibility(View.VISIBLE);
        mViewShangpin.setBackgroundColor(getResources().getColor(R.color.app));
        mViewDianpu.setVisibility(View.INVISIBLE);
    }

    /**
     * Mirror of initView for the second tab, used when where is "fragment2".
     */
    private void initView2() {
        //店铺
        mDianpu.setTextColor(getResources().getColor(R.color.app));
        mViewDianpu.setVisibility(View.VISIBLE);
        mViewDianpu.setBackgroundColor(getResources().getColor(R.color.app));
        mViewShangpin.setVisibility(View.INVISIBLE);
    }


    @OnClick({R.id.collect0_back, R.id.collect0_shangpin, R.id.collect0_dianpu})
    public void onClick(View view) {
        // Runs before the switch, so the back button also resets the highlight to the first tab;
        // in the two tab cases the case body then sets both tabs explicitly.
        initView();//设置默认回显
        switch (view.getId()) {
            case R.id.collect0_back:
                onBackPressed();
                break;
            case R.id.collect0_shangpin:
                Log.e(TAG, "-------2-0");
                //商品
                mShangpin.setTextColor(getResources().getColor(R.color.app));
                mViewShangpin.setVisibility(View.VISIBLE);
                mViewShangpin.setBackgroundColor(getResources().getColor(R.color.app));
                //店铺
                mDianpu.setTextColor(getResources().getColor(R.color.color3));
                mViewDianpu.setVisibility(View.INVISIBLE);
                // Passing false jumps to the page without a scroll animation.
                mViewPager.setCurrentItem(0, false);

                break;
            case R.id.collect0_dianpu:
                Log.e(TAG, "--------2-1");
                //店铺
                mDianpu.setTextColor(getResources().getColor(R.color.app));
                mViewDianpu.setVisibility(View.VISIBLE);
                mViewDianpu.setBackgroundColor(getResources().getColor(R.color.app));
                //商品
                mShangpin.setTextColor(getResources().getColor(R.color.color3));
                mViewShangpin.setVisibility(View.INVISIBLE);
                mViewPager.setCurrentItem(1, false);

                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
