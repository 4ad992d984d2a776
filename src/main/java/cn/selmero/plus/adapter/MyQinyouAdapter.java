/*
 * Shows groups of people, one row per group, each with an index heading above a LinearLayout
 * filled with one inflated child view per member. Each child shows the member's name, a
 * circle-cropped avatar and a nickname. Every bind rebuilds the children from scratch. mResultBean
 * and userId are shared adapter fields that each bind overwrites.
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
import cn.selmero.plus.bean.MyQinyouBean;
import cn.selmero.plus.widget.CircleTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class MyQinyouAdapter extends RecyclerView.Adapter<MyQinyouAdapter.MyHolder> {
    private List<MyQinyouBean.ResultBean> mData;
    private Context mContext;
    private OnNRClickListener mOnClickListener;//设置Item监听的接口
    private String userId;
    /**
     * Holds the group bound most recently; every onBindViewHolder call overwrites it, so it
     * reflects the last bind, not any particular row.
     */
    private MyQinyouBean.ResultBean mResultBean;

    public MyQinyouAdapter(Context context, ArrayList<MyQinyouBean.ResultBean> data) {
       mContext=context;
       mData=data;
    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without a parent view, unlike the other adapters that pass parent with
        // attachToRoot false.
        View view = View.inflate(mContext, R.layout.item_phone_contact0, null);
        MyHolder myHolder=new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        mResultBean = mData.get(position);
        holder.mT.setText(mResultBean.index);
        // Needed because a recycled holder still contains the member views of the group it showed
        // before; without this, members would pile up across binds.
        holder.mll.removeAllViews();

        // A group with an empty member list leaves the container empty but still shows its index
        // heading.
        for (int i = 0; i <mResultBean.members.size() ; i++) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout phoneContacts = (RelativeLayout) inflater.inflate(R.layout.item_my_qinyou_inner, null);

            TextView nameTx = (TextView) phoneContacts.findViewById(R.id.item_my_qinyou_inner_name);
            ImageView imageView = (ImageView) phoneContacts.findViewById(R.id.item_my_qinyou_inner_image);
            TextView tv = (TextView) phoneContacts.findViewById(R.id.item_my_qinyou_inner_chenghu);
            holder.mll.addView(phoneContacts);
            nameTx.setText(mResultBean.members.get(i).name);
            // The avatar is cropped to a circle by CircleTransformation, and friend_image is shown
            // if the load fails.
            Glide.with(mContext).load(mResultBean.members.get(i).avatar)
                    .apply(new RequestOptions()
                            .error(R.mipmap.friend_image)
                            .transform(new CircleTransformation(mContext)))
                    .into(imageView);

            // The null check avoids showing the text "null", which string concatenation would
            // produce for a null nickname.
            if(mResultBean.members.get(i).nickname!=null){
                tv.setText(mResultBean.members.get(i).nickname+"");
            }else{
                tv.setText("");
            }

            // Overwritten on every loop pass, so it ends up holding the last member's id; members
            // with ids 7 and 9 leave "9".
            userId = mResultBean.members.get(i).id + "";
        }
    }

    @Override
    public int getItemCount() {
        // Both branches return mData.size(), so an empty list gives 0 either way.
        if (mData.size() == 0) {
            return 0;
        } else {
            return mData.size();
        }
    }

    public interface OnNRClickListener {
        void onContactsBeanClicked(MyQinyouBean.ResultBean resultBean);
    }

    /**
     * 为RecyclerView设置条目的Item项点击事件
     *
     * @param listener OnNRClickListener
     */
    public void setOnContactsBeanClickListener(OnNRClickListener listener) {
        mOnClickListener = listener;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private LinearLayout mll;
        private TextView mT;


        public MyHolder(View itemView) {
            super(itemView);
            mll = itemView.findViewById(R.id.item_phone_contact0_ll);
            mT = itemView.findViewById(R.id.item_phone_contact0_tex);
        }
    }
}
