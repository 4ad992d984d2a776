/*
 * Binds a second order model into the same item_orderlist rows: vendor name, total with a freight
 * line, one sub-view per product, and action buttons. Unlike OrderListAdapter, every action button
 * is hidden first and then the switch on stage alone decides which ones show. No attribute bits
 * are read, and the after-sale button is never shown. The market string steers navigation: "jd"
 * orders get no shop link, open products by sku in ProductActivity and show no review buttons.
 * Action taps go to the Click listener set through setClick.
 */
package cn.selmero.plus.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selmero.plus.App;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.CommodityDetailsActivity;
import cn.selmero.plus.activity.H5DetailActivity;
import cn.selmero.plus.activity.MyEvaluateActivity;
import cn.selmero.plus.activity.ShopHomeActivity;
import cn.selmero.plus.activity.villageUi.ProductActivity;
import cn.selmero.plus.bean.OrderListBean2;
import cn.selmero.plus.utils.AmountUtils;
import cn.selmero.plus.utils.PrefUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class OrderListAdapter2 extends RecyclerView.Adapter<OrderListAdapter2.OrderListHolder>{
    /**
     * Kept by reference, not copied, so the caller's later edits to this list are what binding
     * reads.
     */
    private List<OrderListBean2.ResultBean> list;
    private Context context;
    /**
     * Must be set via setClick before a pay, cancel, receipt or review button is tapped, since
     * those handlers call it directly.
     */
    private Click click;
    public OrderListAdapter2(Context context, List<OrderListBean2.ResultBean> list){
        this.context=context;
        this.list=list;

    }

    public void setClick(Click click) {
        this.click = click;
    }

    @Override
    public OrderListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the same row layout as OrderListAdapter; only the extra freight label differs in
        // the holder.
        View view= LayoutInflater.from(context).inflate(R.layout.item_orderlist,parent,false);
        OrderListHolder holder=new OrderListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(OrderListHolder holder, final int position) {
        holder.shopname.setText(list.get(position).vendor.name);

        holder.shopname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // market must be non-null here. For "jd" the tap does nothing; otherwise
                // ShopHomeActivity opens with the vendor id.
                if(!list.get(position).market.equals("jd")){
                    context.startActivity(new Intent(context, ShopHomeActivity.class).putExtra("id",list.get(position).vendor.id));
                }


            }
        });

        holder.price.setText("¥"+ AmountUtils.changeF2Y(list.get(position).total));
        // Freight is shown beside the total using the same AmountUtils.changeF2Y formatting and ¥
        // prefix.
        holder.yunfei.setText("(含运费 ¥"+AmountUtils.changeF2Y(list.get(position).freight)+")");

        final List<OrderListBean2.ResultBean.ProductsBean> li=list.get(position).products;
        // Rows are recycled, so product sub-views from an earlier bind are cleared before this
        // order's products are added.
        holder.layout.removeAllViews();
        for(int j=0;j<li.size();j++){
            View v= LayoutInflater.from(context).inflate(R.layout.view_item_oc,null);

            final OrderListBean2.ResultBean.ProductsBean product=li.get(j);

            TextView name=v.findViewById(R.id.view_item_oc_name);
            TextView price=v.findViewById(R.id.view_item_oc_price);
            TextView num=v.findViewById(R.id.view_item_oc_num);
            ImageView photo=v.findViewById(R.id.view_item_oc_img);
            TextView aixin=v.findViewById(R.id.view_item_oc_aixinkuan);

            name.setText(li.get(j).name);
            price.setText("¥"+AmountUtils.changeF2Y(li.get(j).price));
            num.setText("x"+li.get(j).quantity);
            // Loads titleImage, with the same user03 fallback when the load fails.
            Glide.with(App.ctx).load(product.titleImage).apply(new RequestOptions().error(R.mipmap.user03)).into(photo);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // jd products open ProductActivity under the extra "sku"; others open
                    // CommodityDetailsActivity with the sku passed under "id".
                    if(list.get(position).market.equals("jd")){
                        context.startActivity(new Intent(context, ProductActivity.class).putExtra("sku",product.sku));
                    }else {
                        context.startActivity(new Intent(context, CommodityDetailsActivity.class).putExtra("id",product.sku));
                    }


                }
            });

            // This model carries no love-fund amount, so that line is always hidden.
            aixin.setVisibility(View.GONE);


            holder.layout.addView(v);
        }


        holder.xiangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, H5DetailActivity.class);
                String userid= PrefUtils.getString(App.ctx,"uid","");
                String token= PrefUtils.getString(App.ctx,"token","");
                // The detail URL is ORDERDETAIL plus uid, token and order id as query parameters;
                // missing preferences become empty strings.
                String url= HttpModel.ORDERDETAIL+"uid="+userid+"&token="+token+"&id="+list.get(position).id;
                intent.putExtra("title","订单详情");
                intent.putExtra("url",url);
                context.startActivity(intent);

            }
        });

        // Set for every row, though only stage 1 makes quxiao visible, and that case sets the same
        // call again.
        holder.quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.quxiao(position);
            }
        });

        // Reset before the switch so a recycled row shows only the buttons its own stage turns on.
        // The order matters because each case only turns buttons on, never off.
        holder.quxiao.setVisibility(View.GONE);
        holder.fukuan.setVisibility(View.GONE);
        holder.shenqing.setVisibility(View.GONE);

        // Stage 1 shows pay and cancel, and stages 3 and 4 show confirm receipt. Stage 5 shows
        // review and stage 6 the finished-review link, both only for non-jd markets. Stages 2 and
        // -1 set only the label. Any other stage leaves the buttons hidden and the label text from
        // the previous bind. Example: stage 5 with market jd shows 已收货 and no buttons.
        switch (list.get(position).stage){
            case 1:
                holder.state.setText("待付款");
                holder.fukuan.setText("去付款");
                holder.fukuan.setVisibility(View.VISIBLE);
                holder.fukuan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click.fukuan(position);
                    }
                });
                holder.quxiao.setVisibility(View.VISIBLE);
                holder.quxiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click.quxiao(position);
                    }
                });

                break;
            case 2:
                holder.state.setText("待发货");
                break;
            case 3:
                holder.state.setText("待收货");
                holder.fukuan.setVisibility(View.VISIBLE);
                holder.fukuan.setText("确认收货");
                holder.fukuan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click.shouhuo(position);
                    }
                });
                break;
            case 4:
                holder.state.setText("待收货");
                holder.fukuan.setVisibility(View.VISIBLE);
                holder.fukuan.setText("确认收货");
                holder.fukuan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click.shouhuo(position);
                    }
                });
                break;
            case 5:
                holder.state.setText("已收货");
                if(!list.get(position).market.equals("jd")){
                    holder.fukuan.setVisibility(View.VISIBLE);
                    holder.fukuan.setText("评价");
                    holder.fukuan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            click.pingJia(position);
                        }
                    });
                }

                break;
            case 6:
                holder.state.setText("已完成");
                if(!list.get(position).market.equals("jd")){
                    holder.fukuan.setText("已评价");
                    holder.fukuan.setVisibility(View.VISIBLE);
                    holder.fukuan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The numeric order id is converted to a String for this extra.
                            context.startActivity(new Intent(context, MyEvaluateActivity.class).putExtra("id",String.valueOf(list.get(position).id)));
                        }
                    });
                }


                break;
            case -1:
                holder.state.setText("已取消");
                break;
        }
    }

    @Override
    public int getItemCount() {

        return list.size();
    }
    class OrderListHolder extends RecyclerView.ViewHolder{
        private TextView shopname,state,price,quxiao,fukuan,xiangqing,shenqing;
        private LinearLayout layout;
        /**
         * Freight label, present only in this adapter's holder.
         */
        private TextView yunfei;
        public OrderListHolder(View itemView) {
            super(itemView);
            shopname=itemView.findViewById(R.id.orderlist_shopname);
            state=itemView.findViewById(R.id.orderlist_state);
            price=itemView.findViewById(R.id.orderlist_price);
            quxiao=itemView.findViewById(R.id.orderlist_tv1);
            fukuan=itemView.findViewById(R.id.orderlist_tv2);
            shenqing = itemView.findViewById(R.id.orderlist_tv0);
            xiangqing=itemView.findViewById(R.id.orderlist_tv3);
            layout=itemView.findViewById(R.id.orderlist_ll);
            yunfei = itemView.findViewById(R.id.orderlist_yunfei);

        }
    }
    /**
     * Same callbacks as OrderListAdapter.Click; shenqing is never called here because its button
     * stays hidden.
     */
    public interface Click{
        void quxiao(int position);
        void shouhuo(int position);
        void fukuan(int position);
        void pingJia(int position);
        void shenqing(int position);
    }
}
