/*
 * Shows a shop's products in a two-column grid, with three sort buttons and page-by-page loading
 * as the user scrolls. Work starts only when the fragment argument "type" names the all-products
 * tab; initData then builds the list and requests page 1. requestData turns a sort code into a
 * query, fetches it with OkGo and either replaces the list or appends to it. The paging state (p,
 * total, capcity) and the sort generation mSortSeq are shared by the scroll listener, the click
 * handler and the response callbacks, so responses that arrive late or fail cannot leave the page
 * count out of step.
 */
package cn.selmero.plus.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.CommodityDetailsActivity;
import cn.selmero.plus.adapter.AixinQiyeQuanbuAdapter;
import cn.selmero.plus.bean.AixinTuijianMoreBean;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;
import cn.selmero.plus.widget.LazyLodeFragment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentAixinQiyeQItem extends LazyLodeFragment {

    private String TAG=FragmentAixinQiyeQItem.class.getSimpleName();
    private Context mCtx;
    private Dialog mLoadingDialog;
    private Bundle mBundle;
    /**
     * Read from the "id" argument and sent as the shop parameter of every request.
     */
    private String mShopId;
    @Bind(R.id.fragment_aixinqiye_quanbu_scroll)
    NestedScrollView scroll;
    @Bind(R.id.fragment_aixinqiye_quanbu_gduorecyler)
    RecyclerView mRecyclerView;
    private AixinQiyeQuanbuAdapter mAdapter;
    private List<AixinTuijianMoreBean.ResultBean> mData;

    /**
     * The current 1-based page. It is advanced before an append request, replaced by the server's
     * index on success, and rolled back when an append fails.
     */
    private int p=1;
    /**
     * total and capcity start at 1, so ceil(1/1) = 1 and p < 1 is false. Before the first response
     * arrives, scrolling to the bottom only shows the "no more data" toast.
     */
    private int total=1;
    private int capcity=1;
    /**
     * 排序方式:
     * 0 默认排序(sort为空)
     * 1 favor
     * 2 -favor
     * 3 price
     * 4 -price
     */
    private int mType=0;
    /**
     * The sort value for the query. Code 0 maps to an empty string, giving "&sort=&p=1".
     */
    private String mSort;
    /**
     * A generation counter that is raised by every clearing request. Callbacks compare their
     * captured copy against it to drop responses for an earlier sort.
     */
    private int mSortSeq;
    @Bind(R.id.fragment_aixinqiye_quanbu_1)
    ImageView mZonghe;
    @Bind(R.id.fragment_aixinqiye_quanbu_2)
    ImageView mXiaoliang;
    @Bind(R.id.fragment_aixinqiye_quanbu_3)
    ImageView mPrice;
    @Bind(R.id.fragment_aixinqiye_quanbu_wushuju)
    ImageView mWushuju;
    @Bind(R.id.fragment_aixinqiye_quanbu_wushujutext)
    TextView mWushujuText;


    @Override
    protected int setConvertView() {
        mCtx=getContext();
        return R.layout.fragment_aixin_qiye_quanbu;
    }

    @Override
    protected void lazyLoad() {
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FragmentAixinQiyeQItem");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentAixinQiyeQItem");
    }

    private void initData() {
        // The argument bundle must hold a non-null "type". Only the second label, 全部商品, starts
        // loading, so the shop-home variant of this fragment stays empty.
        String[] ss={"店铺首页","全部商品"};
        mBundle=getArguments();
        if (mBundle.getString("type").equals(ss[1])){
            mShopId=mBundle.getString("id");
            initView();
            // Each run creates a new mData and a new adapter, replacing any list built earlier.
            initView2();
            loadingShow();
            p=1;
            // mType is passed straight through. A value outside 0 to 4 would send no request, and
            // the loading dialog would stay up.
            if (mType==0){
                requestData(0,true);
            }else if (mType==1){
                requestData(1,true);
            }else if (mType==2){
                requestData(2,true);
            }else if (mType==3){
                requestData(3,true);
            }else if (mType==4){
                requestData(4,true);
            }
        }
    }

    private void initView() {
        if (scroll!=null){
                scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // 滑动到底部时加载下一页
                        if (scrollY==(v.getChildAt(0).getMeasuredHeight()-v.getMeasuredHeight())){
                            Log.e(TAG, "-p为" + p);
                            Log.e(TAG, "-total为" + total);
                            Log.e(TAG, "-capcity为" + capcity);
                            Log.e(TAG, "-mType为" + mType);
                            // The division is done in double so it is not truncated. With total 45
                            // and capcity 20, ceil(2.25) = 3, so pages 2 and 3 load, and at p = 3
                            // the toast appears.
                            if (p < Math.ceil((double) total / capcity)) {
                                // p is raised before the request because requestData reads p to
                                // build the URL. onError lowers it again if the append fails.
                                p = p + 1;
                                if (mType == 0) {
                                    // isClear false appends to the list and keeps mSortSeq, so the
                                    // result is accepted unless a new sort starts meanwhile.
                                    requestData(0,false);
                                }else if (mType == 1) {
                                    requestData(1,false);
                                }else if (mType == 2) {
                                    requestData(2,false);
                                }else if (mType == 3) {
                                    requestData(3,false);
                                }else if (mType == 4) {
                                    requestData(4,false);
                                }
                            } else {
                                ToastUtils.showToast("没有更多数据");
                            }
                        }
                    }
                });
        }
    }
    private void initView2() {
        mData=new ArrayList<>();
        GridLayoutManager layoutManager=new GridLayoutManager(getActivity(),2);
        mAdapter=new AixinQiyeQuanbuAdapter(getActivity(),mData);
        mRecyclerView.setLayoutManager(layoutManager);
        // Turning off the grid's own nested scrolling lets the NestedScrollView scroll all the
        // content, so its listener can detect the bottom.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.onClick(new AixinQiyeQuanbuAdapter.aixinQiyeQuanbuClick() {
            @Override
            public void quanbuCick(View view, int position) {
                switch (view.getId()){
                    case R.id.item_aixin_tuijian_more:
                        // position indexes mData, the list given to the adapter, and that row's id
                        // is passed to the detail screen.
                        startActivity(new Intent(getActivity(), CommodityDetailsActivity.class).putExtra("id",mData.get(position).id));
                        break;
                }
            }
        });
    }

    private void requestData(int type,final boolean isClear) {
        // Any other code leaves mSort at its previous value.
        if (type==0){
            mSort="";
        }
        if (type==1){
            mSort="favor";
        }
        if (type==2){
            mSort="-favor";
        }
        if (type==3){
            mSort="price";
        }
        if (type==4){
            mSort="-price";
        }
        Log.e(TAG, "requestData: type为"+type);
        Log.e(TAG, "requestData: sort为"+mSort);
        Log.e(TAG, "requestData: shopId为"+mShopId);
        // Only a clearing request starts a new generation. For example, if the user picks a sort
        // while page 2 is in flight, mSortSeq goes from 3 to 4 and the page-2 reply, captured as
        // 3, is ignored.
        if (isClear){
            mSortSeq++;
        }
        final int seq=mSortSeq;
        // The page this request asked for. onError uses it to tell whether p has moved since.
        final int reqPage=p;
        OkGo.get(HttpModel.AIXIN_QIYEZHUYE_JIANSUO+"&shop="+mShopId+"&sort="+mSort+"&p="+p)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (seq!=mSortSeq){
                            return;
                        }

                        Log.e(TAG, "s为" + s);
                        AixinTuijianMoreBean aixinQiyeQuanbuBean = JsonUtil.parseJsonToBean(s, AixinTuijianMoreBean.class);
                        if (aixinQiyeQuanbuBean != null) {
                            if (!aixinQiyeQuanbuBean.ok){
                                // A reply that is not ok shows the empty placeholder only when the
                                // raw text contains "descr". Otherwise the view is left unchanged.
                                if (s.contains("descr")){
                                    Log.e(TAG, "descr为" + aixinQiyeQuanbuBean.descr);
                                    mWushuju.setVisibility(View.VISIBLE);
                                    mWushujuText.setVisibility(View.VISIBLE);
                                    mWushujuText.setText("暂无商品~");
                                }
                            }else {
                                AixinTuijianMoreBean.PaginationBean page = aixinQiyeQuanbuBean.pagination;
                                if (page!=null){
                                    // The server's index replaces p, so the next bottom check uses
                                    // the page the server actually returned.
                                    p=page.index;
                                    Log.e(TAG, "--index-page为"+p);
                                    total=page.total;
                                    capcity=page.capacity;
                                }
                                List<AixinTuijianMoreBean.ResultBean> resultBeen=aixinQiyeQuanbuBean.result;
                                if (resultBeen!=null&&resultBeen.size()>0){
                                    // The old rows are cleared only here, once a non-empty result
                                    // for the new sort arrives, so the previous list stays visible
                                    // until it is replaced.
                                    if (isClear){
                                        mData.clear();
                                    }
                                    mData.addAll(resultBeen);
                                    mAdapter.notifyDataSetChanged();
                                    mWushuju.setVisibility(View.GONE);
                                    mWushujuText.setVisibility(View.GONE);
                                }else{
                                    mWushuju.setVisibility(View.VISIBLE);
                                    mWushujuText.setVisibility(View.VISIBLE);
                                    mWushujuText.setText("暂无商品~");
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The rollback applies only to an append request in the current generation
                        // whose page p still holds. For example, p goes 2 to 3, page 3 fails, and
                        // p returns to 2, so the next bottom scroll asks for page 3 again.
                        if (!isClear&&seq==mSortSeq&&p==reqPage){
                            p=reqPage-1;
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        // onAfter runs after both success and error, including replies dropped as
                        // stale, so the loading dialog closes either way.
                        super.onAfter(s, e);
                        loadingDismiss();
                    }
                });
    }

    /**
     * Both toggles start at 0, so the first tap on a sort button takes the else branch and sorts
     * descending.
     */
    private int mUpDownXiaoliang;
    private int mUpDownPrice;
    @OnClick({R.id.fragment_aixinqiye_quanbu_1, R.id.fragment_aixinqiye_quanbu_2, R.id.fragment_aixinqiye_quanbu_3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_aixinqiye_quanbu_1:
                mType=0;
                // p is reset before requestData because the URL is built from p.
                p=1;
                requestData(0,true);
                // The chosen button shows its active icon and the other two are reset to their
                // inactive icons.
                mZonghe.setImageDrawable(getResources().getDrawable(R.mipmap.zonghe));
                mXiaoliang.setImageDrawable(getResources().getDrawable(R.mipmap.quanbushangpin_aixin1));
                mPrice.setImageDrawable(getResources().getDrawable(R.mipmap.quanbushangpin_jiage1));
                break;
            case R.id.fragment_aixinqiye_quanbu_2:
                if (mUpDownXiaoliang==1){
                    mType=1;
                    p=1;
                    requestData(1,true);
                    mXiaoliang.setImageDrawable(getResources().getDrawable(R.mipmap.quanbushangpin_aixin2));
                    mZonghe.setImageDrawable(getResources().getDrawable(R.mipmap.zonghe_hui));
                    mPrice.setImageDrawable(getResources().getDrawable(R.mipmap.quanbushangpin_jiage1));
                }else {
                    mType=2;
                    p=1;
                    requestData(2,true);
                    mXiaoliang.setImageDrawable(getResources().getDrawable(R.mipmap.quanbushangpin_aixin3));
                    mZonghe.setImageDrawable(getResources().getDrawable(R.mipmap.zonghe_hui));
                    mPrice.setImageDrawable(getResources().getDrawable(R.mipmap.quanbushangpin_jiage1));
                }
                // 0 becomes 1, 1 becomes 2, and 2 becomes 1. Taps therefore alternate -favor,
                // favor, -favor, and so on, starting with the descending order.
                mUpDownXiaoliang=mUpDownXiaoliang%2+1;
                break;
            case R.id.fragment_aixinqiye_quanbu_3:
                if (mUpDownPrice==1){
                    mType=3;
                    p=1;
                    requestData(3,true);
                    mPrice.setImageDrawable(getResources().getDrawable(R.mipmap.quanbushangpin_jiage2));
                    mZonghe.setImageDrawable(getResources().getDrawable(R.mipmap.zonghe_hui));
                    mXiaoliang.setImageDrawable(getResources().getDrawable(R.mipmap.quanbushangpin_aixin1));
                }else {
                    mType=4;
                    p=1;
                    requestData(4,true);
                    mPrice.setImageDrawable(getResources().getDrawable(R.mipmap.quanbushangpin_jiage3));
                    mZonghe.setImageDrawable(getResources().getDrawable(R.mipmap.zonghe_hui));
                    mXiaoliang.setImageDrawable(getResources().getDrawable(R.mipmap.quanbushangpin_aixin1));
                }
                // Uses the same cycle as the sales toggle: the first tap sends -price, then price,
                // then -price again.
                mUpDownPrice=mUpDownPrice%2+1;
                break;
        }
    }

}
