/*
 * Lists ranked companies in a RecyclerView, turning each AixinQiyeBangBean.ResultBean into an
 * item_aixin_qiyebang row. Each row shows the company's photo, company name, shop name and rank.
 * onBindViewHolder chooses the rank badge background from the rank value and connects the row tap
 * to the aixinBangClick registered through setAixinBangClick. The list passed to the constructor
 * is used directly, and getItemCount reports its current size.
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
import cn.selmero.plus.bean.AixinQiyeBangBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class AixinQiyeBangAdapter extends RecyclerView.Adapter<AixinQiyeBangAdapter.MyViewHolder> {

    private String TAG = AixinQiyeBangAdapter.class.getSimpleName();

    private List<AixinQiyeBangBean.ResultBean> mData;
    private Context mContext;
    /**
     * Holds the most recently inflated row; each onCreateViewHolder call overwrites it.
     */
    private View view;
    private aixinBangClick mAixinBangClick;

    public AixinQiyeBangAdapter(List<AixinQiyeBangBean.ResultBean> list, Context context) {
        mData = list;
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(mContext).inflate(R.layout.item_aixin_qiyebang, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        RequestOptions requestOptions = new RequestOptions().error(R.mipmap.image_1);
        // Glide loads the photo and falls back to image_1 when loading fails.
        Glide.with(mContext).load(mData.get(position).photo).apply(requestOptions).into(holder.mImageView);
        holder.mQiyeName.setText(mData.get(position).company_name + "");
        holder.mShopName.setText(" " + mData.get(position).name);
        int status = mData.get(position).rank;
        holder.mStatus.setText(mData.get(position).rank + "");
        // rank is shown as text and also picks the badge. Ranks above 3 get aixinqiyebang_hui and
        // all others get aixinqiyebang_huang; for example, rank 2 gives aixinqiyebang_huang and
        // rank 5 gives aixinqiyebang_hui.
        if (status > 3) {
            holder.mStatus.setBackgroundResource(R.mipmap.aixinqiyebang_hui);
        } else if (status <= 3) {
            holder.mStatus.setBackgroundResource(R.mipmap.aixinqiyebang_huang);
        }
        holder.mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row view and the bound position; the listener has to be registered
                // before any tap.
                mAixinBangClick.aixinBangClick(holder.mItem, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the row's views so that binding needs no lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mItem;
        private ImageView mImageView;
        private TextView mQiyeName;
        private TextView mShopName;
        private TextView mStatus;

        public MyViewHolder(View itemView) {
            super(itemView);
            mItem = (RelativeLayout) itemView.findViewById(R.id.item_aixin_qiyebang);
            mImageView = (ImageView) itemView.findViewById(R.id.item_aixin_qiyebang_image);
            mQiyeName = (TextView) itemView.findViewById(R.id.item_aixin_qiyebang_qiyename);
            mShopName = (TextView) itemView.findViewById(R.id.item_aixin_qiyebang_shopname);
            mStatus = (TextView) itemView.findViewById(R.id.item_aixin_qiyebang_status);
        }
    }

    //定义一个点击接口
    public interface aixinBangClick {
        /**
         * position is the adapter index of the tapped row and can be used to index the caller's
         * list.
         */
        void aixinBangClick(View view, int position);
    }

    //定义设置暴露给调用者设置监听的方法
    public void setAixinBangClick(aixinBangClick aixinBangClick) {
        // Only one listener is kept, and a later call replaces it.
        this.mAixinBangClick = aixinBangClick;
    }
}
