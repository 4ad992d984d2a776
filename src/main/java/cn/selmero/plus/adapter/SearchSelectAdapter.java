/*
 * Binds search results into product rows that show a title, a Glide-loaded poster, price text
 * built from price tags, and a cart icon. Taps on the row or on its inner LinearLayout go to the
 * OnClickListeners set through setClickListener, together with the tapped view and the position
 * captured at bind time. Tapping the cart icon runs postCatr, which posts the item's id with
 * quantity 1 to HttpModel.CART through OkGo and reads the reply as a BaseBean. Each holder's
 * itemView tag holds the item it was last bound to, so the reply can check whether the holder
 * still shows that item.
 */
package cn.selmero.plus.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.bean.BaseBean;
import cn.selmero.plus.bean.SearchListBean;
import cn.selmero.plus.utils.AmountUtils;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchSelectAdapter extends RecyclerView.Adapter<SearchSelectAdapter.MyViewHolder> {

    /**
     * Rows come straight from this list; it may be null, in which case getItemCount reports no
     * rows.
     */
    private List<SearchListBean.ResultBean> mData;
    private Context context;
    private OnClickListeners clickListener;

    public SearchSelectAdapter(List<SearchListBean.ResultBean> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_productist, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Prices come from price_tags; with no tags the price views are left empty.
        final SearchListBean.ResultBean searchData = mData.get(position);
        // Tagging the holder with its item lets postCatr's callback compare by identity later,
        // after the holder may have been reused for another row.
        holder.itemView.setTag(searchData);
        // Both price views are cleared because holders are reused; without this, a row with no
        // matching tag would keep the previous row's prices.
        holder.mTextViewPrice.setText("");
        holder.mTextViewMarketPrice.setText("");
        holder.mTextViewTitle.setText(searchData.name);
        Log.e("TAG-SearchSelectAdapter", "名字为" + searchData.name);
        if (searchData.price_tags != null && searchData.price_tags.size() > 0) {
            // A single tag is shown as the price with the ¥ prefix and changeF2Y conversion.
            if (searchData.price_tags.size() == 1) {
                holder.mTextViewPrice.setText("¥" + AmountUtils.changeF2Y(searchData.price_tags.get(0).price));
            } else {
                // With two or more tags, type 1 fills the price view and type 3 fills the market
                // price view. Other types are skipped, and a later tag of the same type overwrites
                // an earlier one. For example, tags of types 1 and 3 give both views text.
                for (SearchListBean.ResultBean.PriceTagsBean price : searchData.price_tags) {
                    if (price.type == 1) {
                        holder.mTextViewPrice.setText("¥" + AmountUtils.changeF2Y(price.price));
                    }
                    if (price.type == 3) {
                        holder.mTextViewMarketPrice.setText("¥" + AmountUtils.changeF2Y(price.price));
                    }
                }
                // The strike-through is applied only in this branch, so it marks the type 3 value
                // as the crossed-out market price.
                holder.mTextViewMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
        Glide.with(context)
                .load(searchData.poster)
                .into(holder.mImageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound; it is not read again at
                // click time.
                clickListener.onItemClick(holder.itemView, position);
            }
        });
        holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(holder.mLinearLayout, position);
            }
        });
        //添加到购物车
        holder.mIvAddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder is passed along so the network reply can update this row's cart icon.
                postCatr(position, holder);
            }
        });

    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {


        private ImageView mImageView;
        private TextView mTextViewTitle;
        private TextView mTextViewPrice;
        private TextView mTextViewMarketPrice;
        private ImageView mIvAddCar;
        private LinearLayout mLinearLayout;

        public MyViewHolder(final View itemView) {
            super(itemView);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.ll_product);
            mImageView = (ImageView) itemView.findViewById(R.id.item_search_productlist_icon);
            mTextViewTitle = (TextView) itemView.findViewById(R.id.item_search_productlist_title);
            mTextViewPrice = (TextView) itemView.findViewById(R.id.item_search_productlist_price);
            mTextViewMarketPrice = (TextView) itemView.findViewById(R.id.item_search_productlist_marketprice);
            mIvAddCar = (ImageView) itemView.findViewById(R.id.item_search_productlist_car);
        }
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Must be set before any row is tapped, because the click handlers call the listener directly.
     */
    public void setClickListener(OnClickListeners listener) {
        this.clickListener = listener;
    }

    public interface OnClickListeners {
        void onItemClick(View view, int i);
    }

    /**
     * Builds a JSON body of sku_id and quantity 1 for the item at position. If put throws, the
     * trace is printed and the request is still sent. The reply changes the given holder's icon
     * only if that holder's tag is still the same object as the item read here.
     */
    private void postCatr(final int position, final MyViewHolder holder) {
        final SearchListBean.ResultBean item = mData.get(position);
        JSONObject ob = new JSONObject();
        try {
            ob.put("sku_id", mData.get(position).id);
            ob.put("quantity", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post(HttpModel.CART).upJson(ob).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("SearchSeletctAdapter-s", "onSuccess: " + s);
                BaseBean base = JsonUtil.parseJsonToBean(s, BaseBean.class);
                // On success the cart icon of the holder passed in switches to the selected image
                // if it still shows this row; otherwise the server's descr is shown as a toast.
                if (base.ok) {
                    ToastUtils.showToast("添加成功");
                    if (holder.itemView.getTag() == item) {
                        holder.mIvAddCar.setImageResource(R.mipmap.sousuo_gouwuche_select);
                    }
                } else {
                    ToastUtils.showToast(base.descr);
                }
            }
        });
    }

}
