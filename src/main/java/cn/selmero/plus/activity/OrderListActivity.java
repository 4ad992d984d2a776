/*
 * Shows the user's orders as five swipeable pages under a tab strip, with one fragment per order
 * state, and opens on the page the caller asks for. onCreate binds the views and reads the integer
 * "flag" extra. initView then fills the fragment list, attaches the pager adapter, names the tabs
 * and selects one. The inner adapter serves pages straight from the shared list field, which is
 * filled before the adapter is set. onResume and onPause report the screen to the analytics agent.
 */
package cn.selmero.plus.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.R;
import cn.selmero.plus.fragment.OrederListFragment1;
import cn.selmero.plus.fragment.OrederListFragment2;
import cn.selmero.plus.fragment.OrederListFragment3;
import cn.selmero.plus.fragment.OrederListFragment4;
import cn.selmero.plus.fragment.OrederListFragment5;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends AppCompatActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.pager)
    ViewPager pager;
    /**
     * Index of the tab to open; values 0 to 4 select that tab, and any other value leaves the
     * pager's default selection.
     */
    private int flag;
    private MyFpagerAdapter adapter;
    /**
     * Pages in tab order, shared with MyFpagerAdapter, which reads it by position.
     */
    private List<Fragment> list = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        // A missing extra gives 0, which is the first tab.
        flag = getIntent().getIntExtra("flag", 0);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {
        // The order of these adds fixes the page positions, which must match the tab titles set
        // below.
        list.add(new OrederListFragment1());
        list.add(new OrederListFragment2());  //待付款
        list.add(new OrederListFragment3());    //待发货
        list.add(new OrederListFragment4());    //待收货
        list.add(new OrederListFragment5());    //已完成
        tablayout.setupWithViewPager(pager);
        //设置适配器
        adapter = new MyFpagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        //获取tab对象，并设置对象的名称
        tablayout.getTabAt(0).setText("全部");
        // The titles after "全部" (all) are pending payment, pending shipment, pending receipt and
        // completed.
        tablayout.getTabAt(1).setText("待付款");
        tablayout.getTabAt(2).setText("待发货");
        tablayout.getTabAt(3).setText("待收货");
        tablayout.getTabAt(4).setText("已完成");
        // Example: flag 3 selects the pending-receipt tab; flag 7 matches no case, so the pager
        // stays on its first page.
        switch (flag) {
            case 0:
                tablayout.getTabAt(0).select();
                break;

            case 1:
                tablayout.getTabAt(1).select();
                break;

            case 2:
                tablayout.getTabAt(2).select();
                break;

            case 3:
                tablayout.getTabAt(3).select();
                break;

            case 4:
                tablayout.getTabAt(4).select();
                break;
        }
    }

    /**
     * Sends the back arrow through onBackPressed, the same path the system back key takes.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        onBackPressed();
    }

    //导航适配器
    class MyFpagerAdapter extends FragmentPagerAdapter {
        public MyFpagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter asks getItem for a position only when that page has no fragment
         * attached yet; later visits reuse the attached fragment.
         */
        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            // The count is the list size, which is five once initView has run.
            return list.size();
        }


    }


}
