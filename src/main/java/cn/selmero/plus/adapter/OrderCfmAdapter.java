/*
 * Binds a list of ShopsBean entries into RecyclerView rows, one row per shop, each showing the
 * shop name, a message field and a nested LinearLayout holding one inflated view per product.
 * onCreateViewHolder inflates the row and the holder looks up its views once. onBindViewHolder
 * wires the shop click, restores and tracks the message text, and calls initLayout, which calls
 * setPrice for each product. Typed messages are written back into the same ShopsBean list passed
 * to the constructor, so the text lives in that shared list rather than in the recycled views.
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
import cn.selmero.plus.activity.AixinQiyeActivity;
import cn.selmero.plus.activity.CommodityDetailsActivity;
import cn.selmero.plus.activity.ShopHomeActivity;
import cn.selmero.plus.bean.OrderCfmBean.ResultBean;
import cn.selmero.plus.bean.OrderCfmBean.ResultBean.ShopsBean;
import cn.selmero.plus.utils.AmountUtils;

import com.bumptech.glide.Glide;

import java.util.List;

public class OrderCfmAdapter extends RecyclerView.Adapter<OrderCfmAdapter.OrderCfmHolder> {

    /**
     * The context is used for inflating layouts and starting activities; the list is kept by
     * reference, so changes the caller makes to it show up in getItemCount and binding.
     */
    private Context context;
    private List<ShopsBean> list;
    public OrderCfmAdapter(Context context, List<ShopsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public OrderCfmHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_oc_recyler , parent, false);
        OrderCfmAdapter.OrderCfmHolder holder = new OrderCfmAdapter.OrderCfmHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(OrderCfmHolder holder, final int position) {
        // be is the bean for this position; the shop click listener reads its market value when
        // tapped.
        final ShopsBean be = list.get(position);
        holder.name.setText(list.get(position).getName());
        holder.shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A market value of 3 opens AixinQiyeActivity; every other value opens
                // ShopHomeActivity. Both pass the shop id under the extra key "id".
                if (be.getMarket() == 3){
                    context.startActivity(new Intent(context, AixinQiyeActivity.class)
                                   .putExtra("id" , list.get(position).getId()));
                }else {
                    context.startActivity(new Intent(context, ShopHomeActivity.class)
                            .putExtra("id" , list.get(position).getId()));
                }
            }
        });
        // Detach the watcher added by an earlier bind of this recycled holder before setText.
        // Otherwise setText would fire it and copy this row's text into the previously bound shop,
        // and watchers would pile up on the EditText.
        if (holder.watcher != null){
            holder.edit.removeTextChangedListener(holder.watcher);
        }
        // A null stored message shows an empty field with a hint; an empty string is set as it is.
        if (be.getEdit() != null){
            holder.edit.setText(be.getEdit());
        }else {
            holder.edit.setText("");
            holder.edit.setHint("给卖家留言");
        }
        // The new watcher saves each change into the bean at this position, so the text survives
        // scrolling and rebinding. It is stored on the holder so the next bind can remove it.
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                list.get(position).setEdit(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.edit.addTextChangedListener(holder.watcher);
        initLayout(holder ,position);
    }

    /**
     * Rebuilds the product rows from scratch: removeAllViews drops the views from the last bind,
     * then one view_item_oc view is inflated, filled and appended per product, in list order.
     */
    private void initLayout(OrderCfmHolder holder, int i) {
        List<ResultBean.ShopsBean.ProductsBean> li = list.get(i).getProducts();
        holder.layout.removeAllViews();
        for (int j = 0 ; j < li.size() ; j++){
            View v = LayoutInflater.from(context).inflate(R.layout.view_item_oc , null);
            ResultBean.ShopsBean.ProductsBean bean = li.get(j);
            final TextView name =  v.findViewById(R.id.view_item_oc_name);
            TextView price =  v.findViewById(R.id.view_item_oc_price);
            TextView num =  v.findViewById(R.id.view_item_oc_num);
            TextView fapiao =  v.findViewById(R.id.view_item_oc_fapiao);
            TextView aixin =  v.findViewById(R.id.view_item_oc_aixinkuan);
            // The invoice text depends on getInvoice().getSupported(). Null or empty gives the
            // first message and two entries give the second. A single entry picks by its value:
            // for example, [1] gives the third message, and [2] or any other value gives the last.
            if (li.get(j).getInvoice().getSupported() == null || li.get(j).getInvoice().getSupported().size() == 0){
                fapiao.setText("该商品不支持开发票");
            }else{
                if (li.get(j).getInvoice().getSupported().size() == 2){
                    fapiao.setText("该商品支持纸质和电子发票");
                }else{
                    if (li.get(j).getInvoice().getSupported().get(0) == 1){
                        fapiao.setText("该商品支持纸质发票");
                    }else{
                        fapiao.setText("该商品支持电子发票");
                    }
                }
            }
                // The extra line is shown only when favor and its amount are both non-null, with
                // the amount formatted by AmountUtils.changeF2Y; otherwise it is GONE and takes no
                // space.
                if (bean.getFavor() != null && bean.getFavor().getAmount() != null ){
                    aixin.setVisibility(View.VISIBLE);
                    aixin.setText("可获得爱心款 ¥"+ AmountUtils.changeF2Y(bean.getFavor().getAmount()));
                }else{
                    aixin.setVisibility(View.GONE);
                }
             ImageView img = (ImageView) v.findViewById(R.id.view_item_oc_img);
             name.setText(li.get(j).getName());
            // The price text comes only from price tags of type 1; see setPrice.
            setPrice(li.get(j).getPrice_tags() , price);
             num.setText("x"+li.get(j).getQuantity());
             Glide.with(context).load(li.get(j).getPoster()).into(img);
             // Copies the loop index for the click listener, which opens CommodityDetailsActivity
             // with that product's id under "id".
             final int finalJ = j;
             v.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     context.startActivity(new Intent(context , CommodityDetailsActivity.class)
                                    .putExtra("id" , li.get(finalJ).getId()));
                 }
             });
            holder.layout.addView(v);
        }
    }

    /**
     * Writes the price of each type 1 tag into the text view, so with several type 1 tags the last
     * one wins. With none, the view keeps the text it already had from the layout.
     */
    private void setPrice(List<ResultBean.ShopsBean.ProductsBean.PriceTagsBean> price_tags, TextView textView) {
        for (ResultBean.ShopsBean.ProductsBean.PriceTagsBean tags : price_tags){
            switch (tags.getType()){
                case 1:
                    textView.setText("¥ "+ AmountUtils.changeF2Y(tags.getPrice()));
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row views, looked up once by id, plus the TextWatcher currently attached to edit,
     * which is null until the first bind.
     */
    class OrderCfmHolder extends RecyclerView.ViewHolder{
        private TextView name;
        private EditText edit;
        private LinearLayout layout;
        private FrameLayout shop;
        private TextWatcher watcher;
        public OrderCfmHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_oc_shop_name);
            edit = itemView.findViewById(R.id.item_oc_edit);
            shop = itemView.findViewById(R.id.shopname);

            layout = itemView.findViewById(R.id.item_oc_ll);
        }
    }

}
