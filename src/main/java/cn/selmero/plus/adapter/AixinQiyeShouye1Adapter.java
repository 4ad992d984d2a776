/*
 * Displays the products part of AixinQiyeShouyeBean.ResultBean, items of type ProductsBean, in a
 * RecyclerView. It uses the same item_aixin_tuijian_more card and binding steps as
 * AixinQiyeShouye0Adapter. Each bind loads the poster with Glide, falling back to image_1, and
 * sets the name. It formats the first price tag and the ¥-prefixed favor_amount with
 * AmountUtils.changeF2Y and points the card's tap at the aixinQiyeShouye1Click.
 * setAixinTuijianClick1 registers that listener and has to run before the first tap, and the list
 * given to the constructor is used directly as the data source.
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
import cn.selmero.plus.bean.AixinQiyeShouyeBean;
import cn.selmero.plus.utils.AmountUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class AixinQiyeShouye1Adapter extends RecyclerView.Adapter<AixinQiyeShouye1Adapter.MyViewHolder> {

    private String TAG= AixinQiyeShouye1Adapter.class.getSimpleName();

    private List< AixinQiyeShouyeBean.ResultBean.ProductsBean> mData;
    private Context mContext;
    /**
     * The only listener kept; a later setAixinTuijianClick1 call replaces it.
     */
    private aixinQiyeShouye1Click mClick1;

    public AixinQiyeShouye1Adapter(Context context, List<AixinQiyeShouyeBean.ResultBean.ProductsBean> list) {
        mContext = context;
        mData = list;
    }

    @Override
    public AixinQiyeShouye1Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_aixin_tuijian_more, parent, false);
        // Inflating with attachToRoot false uses parent only for layout parameters, and
        // RecyclerView attaches the view itself.
        AixinQiyeShouye1Adapter.MyViewHolder myViewHolder = new AixinQiyeShouye1Adapter.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final AixinQiyeShouye1Adapter.MyViewHolder holder, final int position) {
        RequestOptions requestOptions = new RequestOptions().error(R.mipmap.image_1);
        Glide.with(mContext).load(mData.get(position).poster).apply(requestOptions).into(holder.mImage);
        holder.mName.setText(mData.get(position).name);
        // Needs at least one entry in price_tags, and only the first is shown.
        holder.mPrice.setText(AmountUtils.changeF2Y(mData.get(position).price_tags.get(0).price));
        holder.mAixinkuan.setText("¥" +AmountUtils.changeF2Y(mData.get(position).favor_amount));
        //设置点击事件
        holder.mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClick1.shouye1Click(holder.mItem,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports the current size of the caller's list; changes to that list need an adapter
        // notification before they show.
        return mData.size();
    }

    class MyViewHolder  extends RecyclerView.ViewHolder {

        private CardView mItem;
        private ImageView mImage;
        private TextView mName;
        private TextView mPrice;
        private TextView mAixinkuan;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The casts require the card layout's ids to refer to a CardView, an ImageView and
            // three TextViews.
            mItem=(CardView)itemView.findViewById(R.id.item_aixin_tuijian_more);
            mImage=(ImageView)itemView.findViewById(R.id.item_aixin_tuijian_more_image);
            mName=(TextView)itemView.findViewById(R.id.item_aixin_tuijian_more_name);
            mPrice=(TextView)itemView.findViewById(R.id.item_aixin_tuijian_more_price);
            mAixinkuan=(TextView)itemView.findViewById(R.id.item_aixin_tuijian_more_aixinkuan);
        }
    }

    //定义接口
    public interface aixinQiyeShouye1Click{
        /**
         * Receives the tapped card view and its bound position.
         */
        void shouye1Click(View view, int position);
    }

    /**
     * @Description: 设置接口方法
     */
    public void setAixinTuijianClick1(aixinQiyeShouye1Click click){
        this.mClick1=click;
    }
}
