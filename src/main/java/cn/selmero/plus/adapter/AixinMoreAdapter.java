/*
 * Feeds a RecyclerView with one card per AixinMoreBean.ResultBean. onCreateViewHolder inflates
 * item_aixin_more, MyViewHolder looks up its five views once, and onBindViewHolder fills them from
 * the item at the given position. Poster images load through Glide with image_1 as the error
 * image, and amounts pass through AmountUtils.changeF2Y. Taps on a card go to the aixinMoreClick
 * registered by setAixinTuijianClick, which has to be set before the first tap. The constructor
 * keeps the caller's list by reference, so the caller changes what is shown by changing that list
 * and notifying the adapter.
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
import cn.selmero.plus.bean.AixinMoreBean;
import cn.selmero.plus.utils.AmountUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class AixinMoreAdapter extends RecyclerView.Adapter<AixinMoreAdapter.MyViewHolder> {

    private Context mContext;
    private List<AixinMoreBean.ResultBean> mData;
    /**
     * Receives card taps and stays null until setAixinTuijianClick is called.
     */
    private aixinMoreClick mClick;

    public AixinMoreAdapter(List<AixinMoreBean.ResultBean> list, Context context) {
        mData = list;
        mContext = context;
    }

    @Override
    public AixinMoreAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_aixin_more, parent, false);
        AixinMoreAdapter.MyViewHolder myHolder = new AixinMoreAdapter.MyViewHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(final AixinMoreAdapter.MyViewHolder holder, final int position) {
        RequestOptions requestOptions = new RequestOptions().error(R.mipmap.image_1);
        Glide.with(mContext).load(mData.get(position).poster).apply(requestOptions).into(holder.mImageView);
        holder.mName.setText(mData.get(position).name + "");
        // Shows the price of the first entry in price_tags, so every item needs at least one tag.
        holder.mPrice.setText(AmountUtils.changeF2Y(mData.get(position).price_tags.get(0).price));
        // favor_amount is formatted with the same conversion as the price and is shown without a
        // currency sign.
        holder.mAixinKuan.setText(AmountUtils.changeF2Y(mData.get(position).favor_amount) + "");
        holder.mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClick.aixinClick(holder.mItem, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mItem;
        private ImageView mImageView;
        private TextView mName;
        private TextView mPrice;
        private TextView mAixinKuan;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Views are found once per holder and reused each time the holder is rebound.
            mItem = (RelativeLayout) itemView.findViewById(R.id.item_aixin_more);
            mImageView = (ImageView) itemView.findViewById(R.id.item_aixin_more_image);
            mName = (TextView) itemView.findViewById(R.id.item_aixin_more_name);
            mPrice = (TextView) itemView.findViewById(R.id.item_aixin_more_price);
            mAixinKuan = (TextView) itemView.findViewById(R.id.item_aixin_more_aixinkuan);
        }
    }

    /**
     * Callback the host implements to react to a tapped card.
     */
    public interface aixinMoreClick {
        void aixinClick(View view, int position);
    }

    public void setAixinTuijianClick(aixinMoreClick click) {
        this.mClick = click;
    }
}
