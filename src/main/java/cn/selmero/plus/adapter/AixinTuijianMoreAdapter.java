/*
 * Shows recommended items as cards in a RecyclerView, each with a poster image, a name, the first
 * tag price and a "¥"-prefixed favor_amount. onCreateViewHolder inflates item_aixin_tuijian_more,
 * and MyViewHolder looks its views up once. onBindViewHolder then fills those views from mData at
 * the given position. Taps on a card go to the aixinTuijinaMoreClick set through
 * setAixinTuijianClick; mClick is read only when a tap happens, so the listener may be set after
 * rows are shown.
 */
package cn.selmero.plus.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selmero.plus.R;
import cn.selmero.plus.bean.AixinTuijianMoreBean;
import cn.selmero.plus.utils.AmountUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class AixinTuijianMoreAdapter extends RecyclerView.Adapter<AixinTuijianMoreAdapter.MyViewHolder> {
    /**
     * The constructor keeps a reference to the caller's list, so changes the caller makes to it
     * appear after the adapter is notified.
     */
    private List<AixinTuijianMoreBean.ResultBean> mData;
    private Context mContext;
    private aixinTuijinaMoreClick mClick;

    public AixinTuijianMoreAdapter(List<AixinTuijianMoreBean.ResultBean> data, Context context) {
        mData = data;
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_aixin_tuijian_more, parent, false);
        MyViewHolder myHolder = new MyViewHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // If the poster fails to load, Glide shows R.mipmap.image_1 in its place.
        Glide.with(mContext)
                .load(mData.get(position).poster)
                .apply(new RequestOptions()
                        .error(R.mipmap.image_1))
                .into(holder.mImageView);
        // Appending "" turns a null name into the text "null" instead of passing null to setText.
        holder.mName.setText(mData.get(position).name + "");
        // Only the first entry of price_tags is shown, so each item needs at least one tag, or
        // get(0) throws IndexOutOfBoundsException.
        holder.mPrice.setText(AmountUtils.changeF2Y(mData.get(position).price_tags.get(0).price));
        holder.mAixinKuan.setText("¥" + AmountUtils.changeF2Y(mData.get(position).favor_amount));
        // A new listener is attached on every bind and captures that bind's position, so the index
        // it reports is the one from the latest bind of this holder.
        holder.mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClick.tuijianClick(holder.mItem, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setAixinTuijianClick(aixinTuijinaMoreClick click) {
        mClick = click;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;
        private TextView mName;
        private TextView mPrice;
        private TextView mAixinKuan;
        private CardView mItem;

        public MyViewHolder(View itemView) {
            super(itemView);
            mItem = itemView.findViewById(R.id.item_aixin_tuijian_more);
            mImageView = itemView.findViewById(R.id.item_aixin_tuijian_more_image);
            mName = itemView.findViewById(R.id.item_aixin_tuijian_more_name);
            mPrice = itemView.findViewById(R.id.item_aixin_tuijian_more_price);
            mAixinKuan = itemView.findViewById(R.id.item_aixin_tuijian_more_aixinkuan);
        }
    }

    public interface aixinTuijinaMoreClick {
        void tuijianClick(View view, int position);
    }
}
