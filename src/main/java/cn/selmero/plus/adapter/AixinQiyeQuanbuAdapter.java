/*
 * Shows products from AixinTuijianMoreBean.ResultBean as item_aixin_tuijian_more cards in a
 * RecyclerView, the same card layout the two AixinQiyeShouye adapters use. Each bind loads the
 * poster through Glide, showing image_1 on error, and sets the name. It shows the first price tag
 * and favor_amount through AmountUtils.changeF2Y, with a ¥ sign before the latter, and routes card
 * taps to the aixinQiyeQuanbuClick. That listener is registered through the method named onClick,
 * which is not a View click callback and has to be called before the first tap.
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

public class AixinQiyeQuanbuAdapter extends RecyclerView.Adapter<AixinQiyeQuanbuAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The caller's list, kept by reference; its size is the item count.
     */
    private List<AixinTuijianMoreBean.ResultBean> mData;
    private aixinQiyeQuanbuClick mClick;

    public AixinQiyeQuanbuAdapter(Context context, List<AixinTuijianMoreBean.ResultBean> list) {
        mContext = context;
        mData = list;
    }

    @Override
    public AixinQiyeQuanbuAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_aixin_tuijian_more, parent, false);
        AixinQiyeQuanbuAdapter.MyViewHolder myViewHolder = new AixinQiyeQuanbuAdapter.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final AixinQiyeQuanbuAdapter.MyViewHolder holder, final int position) {
        RequestOptions requestOptions = new RequestOptions().error(R.mipmap.image_1);
        Glide.with(mContext).load(mData.get(position).poster).apply(requestOptions).into(holder.mImage);
        holder.mName.setText(mData.get(position).name);
        // price_tags.get(0) requires every item to have at least one price tag.
        holder.mPrice.setText(AmountUtils.changeF2Y(mData.get(position).price_tags.get(0).price));
        // The ¥ sign is added here, not by changeF2Y.
        holder.mAixinkuan.setText("¥" + AmountUtils.changeF2Y(mData.get(position).favor_amount));
        //设置点击事件
        holder.mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClick.quanbuCick(holder.mItem, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private CardView mItem;
        private ImageView mImage;
        private TextView mName;
        private TextView mPrice;
        private TextView mAixinkuan;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The root is cast to CardView, so the layout's item_aixin_tuijian_more view has to be
            // one.
            mItem = (CardView) itemView.findViewById(R.id.item_aixin_tuijian_more);
            mImage = (ImageView) itemView.findViewById(R.id.item_aixin_tuijian_more_image);
            mName = (TextView) itemView.findViewById(R.id.item_aixin_tuijian_more_name);
            mPrice = (TextView) itemView.findViewById(R.id.item_aixin_tuijian_more_price);
            mAixinkuan = (TextView) itemView.findViewById(R.id.item_aixin_tuijian_more_aixinkuan);
        }
    }

    //定义接口
    public interface aixinQiyeQuanbuClick {
        void quanbuCick(View view, int position);
    }

    //定义设置接口方法
    public void onClick(aixinQiyeQuanbuClick click) {
        this.mClick = click;
    }
}
