/*
 * Builds the order-confirmation list: one card per shop with the shop name, a message-to-seller
 * EditText and a nested list of product rows. Text typed into the EditText is written back into
 * the shop bean's edit field. The message therefore survives view recycling and stays in the list
 * passed to the constructor. Tapping the shop header opens ShopHomeActivity unless market is "jd".
 * Tapping a product row opens ProductActivity for "jd" shops and CommodityDetailsActivity
 * otherwise.
 */
package cn.selmero.plus.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selmero.plus.R;
import cn.selmero.plus.activity.CommodityDetailsActivity;
import cn.selmero.plus.activity.ShopHomeActivity;
import cn.selmero.plus.activity.villageUi.ProductActivity;
import cn.selmero.plus.bean.FeiYongBean;
import cn.selmero.plus.utils.AmountUtils;

import com.bumptech.glide.Glide;

import java.util.List;

public class OrderCfm2Adapter extends RecyclerView.Adapter<OrderCfm2Adapter.OrderCfmHolder> {
    private List<FeiYongBean.ResultBean.ShopsBean> list;
    private Context context;

    public OrderCfm2Adapter(Context context, List<FeiYongBean.ResultBean.ShopsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public OrderCfmHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_oc_recyler, parent, false);
        OrderCfmHolder holder = new OrderCfmHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(OrderCfmHolder holder, final int position) {
        final FeiYongBean.ResultBean.ShopsBean be = list.get(position);
        holder.name.setText(list.get(position).name);
        // For market "jd" the tap does nothing; for other shops the shop id is passed under the
        // key "id".
        holder.shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (be.market.equals("jd")) {
                } else {
                    context.startActivity(new Intent(context, ShopHomeActivity.class).putExtra("id", be.id));
                }
            }
        });
        // The old watcher must come off before setText. Otherwise it would fire on the restored
        // text and write it into the bean of the position this holder showed before.
        if (holder.watcher != null) {
            holder.edit.removeTextChangedListener(holder.watcher);
        }
        // Restores the message saved for this shop; a null edit shows an empty field with the
        // hint.
        if (be.edit != null) {
            holder.edit.setText(be.edit);
        } else {
            holder.edit.setText("");
            holder.edit.setHint("给卖家留言");
        }
        // The new watcher captures this bind's position, and each text change stores the full
        // current text into that shop's edit field.
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                list.get(position).edit = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // Added only after setText, so restoring the saved text does not trigger a write-back.
        holder.edit.addTextChangedListener(holder.watcher);
        initLayout(holder, position);
    }

    /**
     * Rebuilds the product rows for shop i inside the holder's LinearLayout, one inflated view per
     * product.
     */
    private void initLayout(OrderCfmHolder holder, final int i) {
        final List<FeiYongBean.ResultBean.ShopsBean.ProductsBean> li = list.get(i).products;
        final FeiYongBean.ResultBean.ShopsBean shop = list.get(i);
        // Clears product views left from the shop this recycled holder showed before; without it,
        // rows would accumulate.
        holder.layout.removeAllViews();
        for (int j = 0; j < li.size(); j++) {
            View v = LayoutInflater.from(context).inflate(R.layout.view_item_oc, null);
            FeiYongBean.ResultBean.ShopsBean.ProductsBean bean = li.get(j);
            TextView name = v.findViewById(R.id.view_item_oc_name);
            TextView price = v.findViewById(R.id.view_item_oc_price);
            TextView num = v.findViewById(R.id.view_item_oc_num);
            TextView view1 = v.findViewById(R.id.view_item_oc_fapiao);
            TextView aixinkuan = v.findViewById(R.id.view_item_oc_aixinkuan);
            aixinkuan.setVisibility(View.GONE);
            ImageView img = v.findViewById(R.id.view_item_oc_img);
            name.setText(li.get(j).name);
            price.setText(AmountUtils.changeF2Y(li.get(j).sales));
            // The quantity is prefixed with "x", so a quantity of 3 shows "x3".
            num.setText("x" + li.get(j).quantity);
            Glide.with(context).load(li.get(j).titlePhoto).into(img);
            // The loop counter changes every pass, so the listener needs this per-row copy to
            // reach its own product.
            final int finalJ = j;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both branches pass the product's sku: "jd" shops send it under the key
                    // "sku", and others under the key "id".
                    if (shop.market.equals("jd")) {
                        //京东商品
                        context.startActivity(new Intent(context, ProductActivity.class).putExtra("sku", li.get(finalJ).sku));
                    } else {
                        //正常的系统商品
                        context.startActivity(new Intent(context, CommodityDetailsActivity.class).putExtra("id", li.get(finalJ).sku));
                    }
                }
            });
            holder.layout.addView(v);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class OrderCfmHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private EditText edit;
        private FrameLayout shop;
        private LinearLayout layout;
        /**
         * The TextWatcher currently attached to edit, kept so the next bind can remove it; it is
         * null until the first bind.
         */
        private TextWatcher watcher;

        public OrderCfmHolder(View itemView) {
            super(itemView);
            shop = itemView.findViewById(R.id.shopname);
            name = itemView.findViewById(R.id.item_oc_shop_name);
            edit = itemView.findViewById(R.id.item_oc_edit);
            layout = itemView.findViewById(R.id.item_oc_ll);
        }


    }
}
