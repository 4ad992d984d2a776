/*
 * Lists one plan's items in a vertical RecyclerView, where each row shows an item's name, value
 * and description. The hosting activity passes the plan bean as the "result" argument. lazyLoad
 * reads it back and initView builds the adapter over that bean's items list.
 */
package cn.selmero.plus.activity.baoxianUi;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import cn.selmero.plus.R;
import cn.selmero.plus.baseadapter.ViewHolder;
import cn.selmero.plus.baseadapter.recyclerview.CommonAdapter;
import cn.selmero.plus.bean.BaoZhangXQBean;
import cn.selmero.plus.widget.LazyLodeFragment;

public class FragmentBaoZhangXQ extends LazyLodeFragment {
    @Bind(R.id.recyler)
    RecyclerView mRecycler;
    CommonAdapter adapter;
    private BaoZhangXQBean.ResultBean resultBean;


    @Override
    protected int setConvertView() {
        return R.layout.fragment_baozhangxiangqing;
    }

    @Override
    protected void lazyLoad() {
        // This expects arguments holding a serializable under "result"; without arguments,
        // getArguments returns null and this line throws.
        resultBean = (BaoZhangXQBean.ResultBean) getArguments().getSerializable("result");


        initView();
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(manager);
        // CommonAdapter inflates item_baozhangxiangqing for each row and calls convert with the
        // matching entry of resultBean.items.
        adapter = new CommonAdapter<BaoZhangXQBean.ResultBean.ItemsBean>(getActivity(), R.layout.item_baozhangxiangqing, resultBean.items) {
            @Override
            public void convert(ViewHolder holder, BaoZhangXQBean.ResultBean.ItemsBean itemsBean) {
                holder.setText(R.id.name, itemsBean.name);
                holder.setText(R.id.jine, itemsBean.value);
                holder.setText(R.id.content, itemsBean.description);
            }
        };

        mRecycler.setAdapter(adapter);
    }
}
