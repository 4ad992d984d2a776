/*
 * Renders contacts grouped by index. Each row shows a group's index as a title, and beneath it one
 * inflated item_friend view per member, added to the row's LinearLayout. Rows are recycled, so
 * each bind first strips the member views left by the previous group before it inflates the
 * current ones. The number of member views in a row therefore matches its current group.
 */
package cn.selmero.plus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selmero.plus.R;
import cn.selmero.plus.bean.FriendBean;

import java.util.List;

public class FriendAdapter extends RecyclerView.Adapter<FriendAdapter.MyHolder> {

    private List<FriendBean.ResultBean> mData;
    private Context mContext;
    private OnItemClickListener mListener;
    public FriendAdapter(Context context, List<FriendBean.ResultBean> data) {
        this.mContext = context;
        this.mData = data;
    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_phone_contact0, null);
        FriendAdapter.MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        FriendBean.ResultBean resultBean=mData.get(position);
        holder.title.setText(resultBean.index);
        // Walks backwards so that removing a child does not shift the indices still to be visited.
        // Only children whose subtree holds item_friend_name are removed, which are the member
        // views from an earlier bind. Example: children [X, A, B], where only A and B hold the
        // name view: c=2 removes B, c=1 removes A, and c=0 keeps X.
        for (int c = holder.linearLayout.getChildCount() - 1; c >= 0; c--) {
            if (holder.linearLayout.getChildAt(c).findViewById(R.id.item_friend_name) != null) {
                holder.linearLayout.removeViewAt(c);
            }
        }
        for (int i=0; i<resultBean.members.size(); i++) {
            // A fresh member view is inflated for each member with no parent and appended in list
            // order, so the names appear in the order of resultBean.members.
            LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout view = (RelativeLayout) mLayoutInflater.inflate(R.layout.item_friend, null);//动态加载布局
            TextView nameTx = view.findViewById(R.id.item_friend_name);
            ImageView imageView=view.findViewById(R.id.item_friend_image);
            holder.linearLayout.addView(view);
            nameTx.setText(resultBean.members.get(i).name);
        }
    }

    @Override
    public int getItemCount() {
        // Both branches return mData.size(), so an empty list simply yields 0 rows.
        return mData.size() == 0 ? 0 : mData.size();
    }

    public void setOnItemClick(OnItemClickListener clickListener) {
        this.mListener = clickListener;
    }

    public interface OnItemClickListener {
        void setOnItemClick(View view);
    }
    public static class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        private TextView title;

        public MyHolder(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.item_phone_contact0_ll);
            title = itemView.findViewById(R.id.item_phone_contact0_tex);

        }
    }
}
