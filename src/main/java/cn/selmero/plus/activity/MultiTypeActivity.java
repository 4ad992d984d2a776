/*
 * Shows a vertical list of 30 locally built FaXian items through FaXianAdapter, with no network
 * use. onCreate binds the views, fills the two picture lists, and builds the data before the
 * adapter is created. Items differ only in their number and in whether they carry zero, two or
 * nine pictures, which gives the adapter varied item shapes.
 */
package cn.selmero.plus.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.selmero.plus.R;
import cn.selmero.plus.adapter.FaXianAdapter;
import cn.selmero.plus.bean.FaXian;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeActivity extends AppCompatActivity {

    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.iv_set)
    ImageView mIvSet;
    @Bind(R.id.recycler_fa_xian)
    RecyclerView mRecyclerFaXian;
    private ArrayList<FaXian.ResultBean> data = new ArrayList<>();
    /**
     * Two-entry picture list, given to items whose index mod 6 is 2.
     */
    private List<String> pics = new ArrayList<>();
    /**
     * Nine-entry picture list, given to items whose index mod 6 is 3.
     */
    private List<String> pics1 = new ArrayList<>();
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_type);
        mContext = this;
        ButterKnife.bind(this);

        pics.add("http://www.cnr.cn/china/xwwgf/201111/W020111128658021231674.jpg");
        pics.add("http://www.cnr.cn/china/xwwgf/201111/W020111128658021231674.jpg");
        for (int i = 0; i < 9; i++) {
            pics1.add("http://www.cnr.cn/china/xwwgf/201111/W020111128658021231674.jpg");
        }
        // Data is built before initView, so the adapter is created over a list that is already
        // full.
        initData();
        initView();
    }

    private void initView() {
        if (mRecyclerFaXian != null) {
            // Fixed size lets the list skip re-measuring itself when item contents change.
            mRecyclerFaXian.setHasFixedSize(true);
        }
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerFaXian.setLayoutManager(manager);
        FaXianAdapter adapter = new FaXianAdapter(data, mContext);
        mRecyclerFaXian.setAdapter(adapter);
    }

    private void initData() {
        for (int i = 0; i < 30; i++) {
            FaXian.ResultBean faXian = new FaXian.ResultBean();
            faXian.setContent("这里是文章的内容这里是文章的内容这里是文章的内容这里是文章的内容这里是文章的内容这里是文章的内容这里是文章的内容这里是文章的内容这里是文章的内容这里是文章的内容这里是文章的内容这里是文章的内容这里是文章的内容这里是文章的内容这里是文章的内容这里是文章的内容这里是文章的内容这里是文章的内容这里是文章的内容这里是文章的内容这里是文章的内容这里是文章的内容这里是文章的内容这里是文章的内容");
            faXian.setNum(i);
            // Indices 2, 8, 14, 20 and 26 get two pictures; 3, 9, 15, 21 and 27 get nine; the
            // remaining twenty items get none.
            if (i % 6 == 2) {
                faXian.setPicUrls(pics);
            } else if (i % 6 == 3) {
                faXian.setPicUrls(pics1);
            }
            data.add(faXian);
        }

    }

}
