/*
 * Lists name and phone pairs from ShopAddListBean results. A tap on a row's RelativeLayout is
 * passed to the OnItemClickListener set through setClickListener. The listener receives that
 * layout and the position captured when the row was bound.
 */
package cn.selmero.plus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selmero.plus.R;
import cn.selmero.plus.bean.ShopAddListBean;

import java.util.List;

public class ShopAddListAdapter extends RecyclerView.Adapter<ShopAddListAdapter.MyHolder> {
    private List<ShopAddListBean.ResultBean> mData;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Shared by all rows and overwritten on every bind, so it only ever refers to the most
     * recently bound item.
     */
    private ShopAddListBean.ResultBean mResultBean;

    public ShopAddListAdapter(List<ShopAddListBean.ResultBean> mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the inflater does not apply the layout_ attributes of the item's root
        // view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_namephone, null, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        mResultBean = mData.get(position);
        holder.mTvName.setText(mResultBean.relative_name);
        holder.mTvPhone.setText(mResultBean.relative_phone);
        holder.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setClickListener has to be called before a row is tapped, because the listener
                // is used without a null check.
                onItemClickListener.setOnItemClick(holder.mRl,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Both branches give the list size, so an empty list gives 0; the list itself must not be
        // null.
        return mData.size() == 0 ? 0 : mData.size();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        private TextView mTvName;
        private TextView mTvPhone;
        private ImageView mIv;
        private RelativeLayout mRl;

        public MyHolder(View itemView) {
            super(itemView);
            mRl = (RelativeLayout) itemView.findViewById(R.id.item_namephone_rl);
            mTvName = (TextView) itemView.findViewById(R.id.item_namephone_name);
            mTvPhone = (TextView) itemView.findViewById(R.id.item_namephone_phone);
            mIv = (ImageView) itemView.findViewById(R.id.item_namephone_iv);

        }
    }

    public interface OnItemClickListener {
         void setOnItemClick(View view, int i);
    }

    public void setClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
