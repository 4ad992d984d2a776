/*
 * Shows search results as one of four preconfigured FragmentSearchSelect pages and switches
 * between them with three sort icons. onCreate reads the "where" and "keyword" extras, then
 * initFragment builds the four fragments with a shared keyword and category and adds the first to
 * the container. Each click in onClick sets mTarIndex and the icon images. changeFragment then
 * hides the current fragment, shows or swaps in the target and records mCurrIndex. The price icon
 * alternates between two of the fragments, using upDown1.
 */
package cn.selmero.plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.R;
import cn.selmero.plus.db.SearchHistory;
import cn.selmero.plus.fragment.FragmentSearchSelect;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchSelectActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = SearchSelectActivity.class.getSimpleName();
    @Bind(R.id.search_select_back)
    ImageView mBack;
    @Bind(R.id.search_select_rl)
    RelativeLayout mSearchRl;
    @Bind(R.id.ll_search_details_fragment)
    LinearLayout mLinearLayout;
    @Bind(R.id.search_select_1)
    ImageView tvZongHe;
    @Bind(R.id.search_select_2)
    ImageView tvXiaoLiang;
    @Bind(R.id.search_select_3)
    ImageView tvPrice;
    private List<Fragment> mFragments;
    /**
     * -1 means no switch has happened yet, even though fragment 0 is already on screen after
     * initFragment.
     */
    private int mCurrIndex = -1;
    private int mTarIndex;
    private String keyword;
    private String where;
    private List<SearchHistory> mSearchHistories;
    private List<SearchHistory> histories;
    private int type;
    private int categoryid;
    //升降序标示
    private int upDown1;
    private int upDown2;
    /**
     * Holds the most recently created instance so other classes can reach it statically.
     */
    public static SearchSelectActivity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_select);
        mContext=this;
        ButterKnife.bind(this);
        initData();
        initFragment();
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

    private void initData() {
        Intent intent = getIntent();
        where=getIntent().getStringExtra("where")==null ?"":getIntent().getStringExtra("where");
        keyword=intent.getStringExtra("keyword")==null ?"":getIntent().getStringExtra("keyword");
        Log.e(TAG, "keyword-0为"+keyword);
        mFragments = new ArrayList<>();
        histories = new ArrayList<>();
    }

    private void initFragment() {
        // Only on the "fenleiactivity" path is the category taken from the "fenleiid" extra, and
        // the keyword is then cleared. A missing or non-numeric extra makes parseInt throw
        // NumberFormatException. Every other path uses category 0.
        if(where.equals("fenleiactivity")){
            String cateid = getIntent().getStringExtra("fenleiid");
            categoryid=Integer.parseInt(cateid);
            keyword = "";
            Log.e(TAG, "cateId为"+cateid+"关键字为"+keyword);
        }else{
          categoryid=0;
        }
        // List order matters because onClick refers to fragments by index: 0 is type 1, 1 is type
        // 2, 2 is type 3 with sort "1", and 3 is type 3 with sort "2".
        addFragment(1, keyword,"1",categoryid);
        addFragment(2, keyword,"1",categoryid);
        addFragment(3, keyword,"1",categoryid);
        addFragment(3, keyword,"2",categoryid);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        tvZongHe.setImageDrawable(getResources().getDrawable(R.mipmap.quanbu_gao));
        // Only fragment 0 is attached at start; changeFragment attaches the others when they are
        // first chosen.
        transaction.add(R.id.ll_search_details_fragment, mFragments.get(0)).commit();
    }

    /**
     * Packs the parameters into the fragment's arguments under categoryid, type, keyword and sort,
     * then appends the fragment to mFragments, so its index is its creation order.
     */
    private void addFragment(int fragmentType, String keyword,String sort,int cateid) {
        FragmentSearchSelect fragment = new FragmentSearchSelect();
        Bundle bundle = new Bundle();
        bundle.putInt("categoryid",cateid);
        bundle.putInt("type", fragmentType);
        bundle.putString("keyword", keyword);
        bundle.putString("sort", sort);
        Log.e(TAG+"type", "为："+fragmentType);
        Log.e(TAG+"keyword", "为："+keyword);
        Log.e(TAG+"sort", "为："+sort);
        Log.e(TAG+"cateid", "为:"+cateid);
        fragment.setArguments(bundle);
        mFragments.add(fragment);
    }


    private void changeFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // When the target equals the current index, the begun transaction is never committed and
        // nothing changes on screen.
        if (mCurrIndex != mTarIndex) {
            Log.e(TAG, "mCurrIndex" + mCurrIndex);
            Log.e(TAG, "mTargetIndex" + mTarIndex);
            // The first switch treats fragment 0 as current, since initFragment put it in the
            // container.
            if (mCurrIndex == -1) {
                mCurrIndex = 0;
            }
            // A target that is already attached is simply shown. Otherwise replace puts it into
            // the container, and replace removes the fragments already in that container, so
            // earlier fragments are detached and go through replace again when revisited.
            if (mFragments.get(mTarIndex).isAdded()) {
                Log.e(TAG, "0000");
                transaction.hide(mFragments.get(mCurrIndex))
                        .show(mFragments.get(mTarIndex));
            } else {
                Log.e(TAG, "1111");
                transaction.hide(mFragments.get(mCurrIndex)).replace(R.id.ll_search_details_fragment, mFragments.get(mTarIndex));
            }
            transaction.commit();
        }
        mCurrIndex = mTarIndex;
    }


    @Override
    @OnClick({R.id.search_select_back, R.id.search_select_rl, R.id.search_select_1, R.id.search_select_2, R.id.search_select_3})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_select_back:
                onBackPressed();
                break;
            case R.id.search_select_rl:
                // Opens SearchActivity with the "where" extra set to "searchseect".
                Intent intent = new Intent(SearchSelectActivity.this, SearchActivity.class);
                Log.e(TAG, "---传值");
                intent.putExtra("where","searchseect");
                startActivity(intent);
                break;
            case R.id.search_select_1:
                Log.e(TAG, "全部按钮");
                mTarIndex = 0;
                tvZongHe.setImageDrawable(getResources().getDrawable(R.mipmap.quanbu_gao));
                tvXiaoLiang.setImageDrawable(getResources().getDrawable(R.mipmap.xiaoliang_meixuanze));
                tvPrice.setImageDrawable(getResources().getDrawable(R.mipmap.jiage_meixuanze));
                break;
            case R.id.search_select_2:
                Log.e(TAG, "销量最高");
                mTarIndex = 1;
                tvZongHe.setImageDrawable(getResources().getDrawable(R.mipmap.quanbu_meixuanze));
                tvXiaoLiang.setImageDrawable(getResources().getDrawable(R.mipmap.xiaolianggao));
                tvPrice.setImageDrawable(getResources().getDrawable(R.mipmap.jiage_meixuanze));
                break;
            case R.id.search_select_3:
                Log.e(TAG, "价格按钮");
                if (upDown1 == 1) {
                    mTarIndex = 2;
                    Log.e(TAG, "价格按钮降序");
                    tvZongHe.setImageDrawable(getResources().getDrawable(R.mipmap.quanbu_meixuanze));
                    tvXiaoLiang.setImageDrawable(getResources().getDrawable(R.mipmap.xiaoliang_meixuanze));
                    tvPrice.setImageDrawable(getResources().getDrawable(R.mipmap.jiage_xuanzedi));
                } else {
                    mTarIndex = 3;
                    Log.e(TAG, "价格按钮升序");
                    tvZongHe.setImageDrawable(getResources().getDrawable(R.mipmap.quanbu_meixuanze));
                    tvXiaoLiang.setImageDrawable(getResources().getDrawable(R.mipmap.xiaoliang_meixuanze));
                    tvPrice.setImageDrawable(getResources().getDrawable(R.mipmap.jiage_xuanzegao));
                    Log.e(TAG, "价格按钮升序");
                }
                // Trace: upDown1 starts at 0, so the first tap picks index 3 and sets it to 1. The
                // next tap picks index 2 and sets it to 2. The tap after that picks index 3 again
                // and sets it to 1, so taps alternate between index 3 and index 2.
                upDown1 = upDown1 % 2 + 1;
                break;
        }
        // Runs after every click, including back and the search bar, which leave mTarIndex
        // unchanged. Before any switch, mCurrIndex -1 against mTarIndex 0 hides and re-shows
        // fragment 0; after that, those clicks change nothing.
        changeFragment();
        ImageView[] iv = new ImageView[]{tvZongHe, tvXiaoLiang, tvPrice, tvPrice};

    }
}
