/*
 * Binds order summaries into RecyclerView rows. Each row shows the shop name, the order total and
 * one inflated sub-view per product, then sets a status label and the action buttons. The status
 * label comes from a switch on status. Button visibility is reset after that switch and decided
 * again from the bits of attributes, so later flag checks overwrite the one shared fukuan button.
 * Navigation taps start activities directly, while cancel, pay, receipt, review and after-sale
 * taps go to the Click listener, which must be set through setClick before any such button is
 * tapped.
 */
package cn.selmero.plus.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selmero.plus.App;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.AixinQiyeActivity;
import cn.selmero.plus.activity.CommodityDetailsActivity;
import cn.selmero.plus.activity.H5DetailActivity;
import cn.selmero.plus.activity.MyEvaluateActivity;
import cn.selmero.plus.activity.ShopHomeActivity;
import cn.selmero.plus.bean.OrderListBean;
import cn.selmero.plus.utils.AmountUtils;
import cn.selmero.plus.utils.PrefUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderListHolder>{
    /**
     * Kept by reference, not copied, so edits the caller makes to this list are what getItemCount
     * and onBindViewHolder read.
     */
    private List<OrderListBean.ResultBean> list;
    private Context context;
    /**
     * Must be set through setClick before any action button is tapped, since the tap handlers call
     * it directly.
     */
    private Click click;
    public OrderListAdapter(Context context, List<OrderListBean.ResultBean> list){
        this.context=context;
        this.list=list;

    }

    public void setClick(Click click) {
        this.click = click;
    }

    @Override
    public OrderListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view= LayoutInflater.from(context).inflate(R.layout.item_orderlist,parent,false);
        OrderListHolder holder=new OrderListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(OrderListHolder holder, final int position) {
        holder.shopname.setText(list.get(position).shop_name);

        holder.shopname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the bind position and re-reads the list on tap. Market 3
                // opens AixinQiyeActivity and any other value opens ShopHomeActivity, both with
                // shop_id passed as "id".
                if(list.get(position).market==3){
                    context.startActivity(new Intent(context, AixinQiyeActivity.class).putExtra("id",list.get(position).shop_id));
                }else {
                    context.startActivity(new Intent(context, ShopHomeActivity.class).putExtra("id",list.get(position).shop_id));
                }

            }
        });

        holder.price.setText("¥"+ AmountUtils.changeF2Y(list.get(position).amount));

        final List<OrderListBean.ResultBean.ProductsBean> li=list.get(position).products;
        // Rows are recycled, so product sub-views left by an earlier bind must be cleared before
        // this order's products are added.
        holder.layout.removeAllViews();
        for(int j=0;j<li.size();j++){
            // Inflated with no parent, so the root's layout_ attributes are not applied and
            // addView gives it the LinearLayout's default params.
            View v= LayoutInflater.from(context).inflate(R.layout.view_item_oc,null);

            final OrderListBean.ResultBean.ProductsBean product=li.get(j);
            TextView name=v.findViewById(R.id.view_item_oc_name);
            TextView price=v.findViewById(R.id.view_item_oc_price);
            TextView num=v.findViewById(R.id.view_item_oc_num);
            ImageView photo=v.findViewById(R.id.view_item_oc_img);
            TextView aixin=v.findViewById(R.id.view_item_oc_aixinkuan);

            name.setText(li.get(j).name);
            price.setText("¥"+AmountUtils.changeF2Y(li.get(j).amount));
            num.setText("x"+li.get(j).quantity);
            // Loads the poster through the application context and falls back to user03 when the
            // load fails.
            Glide.with(App.ctx).load(li.get(j).poster).apply(new RequestOptions().error(R.mipmap.user03)).into(photo);

            // A final copy of j lets the tap handler look up this product's id after the loop has
            // moved on.
            final int finalJ = j;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, CommodityDetailsActivity.class).putExtra("id",li.get(finalJ).id));
                    Log.e("", "onClick: "+li.get(finalJ).id );
                }
            });

            // The love-fund line shows only when both favor and its amount are present. The amount
            // is boxed, so intValue() unboxes it for formatting.
            if(product.favor!=null&&product.favor.amount!=null){
                aixin.setVisibility(View.VISIBLE);
                aixin.setText("可获得爱心款 ¥"+ AmountUtils.changeF2Y(product.favor.amount.intValue()));
            }else {
                aixin.setVisibility(View.GONE);
            }


            holder.layout.addView(v);
        }


        holder.xiangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, H5DetailActivity.class);
                // Missing uid or token preferences fall back to empty strings, so the URL is still
                // built, with empty values.
                String userid= PrefUtils.getString(App.ctx,"uid","");
                String token= PrefUtils.getString(App.ctx,"token","");
                // The detail URL is ORDERDETAIL followed by uid, token and the order id as query
                // parameters.
                String url= HttpModel.ORDERDETAIL+"uid="+userid+"&token="+token+"&id="+list.get(position).id;
                intent.putExtra("title","订单详情");
                intent.putExtra("url",url);
                context.startActivity(intent);

            }
        });

        holder.quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.quxiao(position);
            }
        });
        // Sets the state label for statuses 1 to 7; any other value leaves the text from the row's
        // previous bind. The visibility changes in this switch are reset below, so only its label
        // text, fukuan text and listeners carry through.
        switch (list.get(position).status){
            case 1:
                holder.state.setText("待付款");
                break;
            case 2:
                holder.state.setText("待发货");
                holder.quxiao.setVisibility(View.GONE);
                holder.fukuan.setVisibility(View.GONE);
                break;
            case 3:
                holder.state.setText("待收货");
                holder.quxiao.setVisibility(View.GONE);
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
                holder.quxiao.setVisibility(View.GONE);
                holder.fukuan.setVisibility(View.GONE);
                break;
            case 5:
                holder.state.setText("已收货");
                break;
            case 6:
                holder.state.setText("已关闭");
                holder.quxiao.setVisibility(View.GONE);
                holder.fukuan.setVisibility(View.GONE);
                holder.fukuan.setText("已评价");
                holder.fukuan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            case 7:
                holder.state.setText("已取消");
                holder.quxiao.setVisibility(View.GONE);
                holder.fukuan.setVisibility(View.GONE);
                break;
        }


        // All three action buttons start hidden before the attribute bits are read, so a recycled
        // row does not keep a button from its previous order.
        holder.quxiao.setVisibility(View.GONE);
        holder.fukuan.setVisibility(View.GONE);
        holder.shenqing.setVisibility(View.GONE);
        // attributes is a bit set, and each check below is independent. The checks that touch
        // fukuan run in the order 2, 4, 8, 32, so the last set bit decides its text and listener.
        // Example: attributes 10 (2|8) shows fukuan as the review button calling pingJia, and
        // quxiao stays hidden because bit 1 is clear.
        long a=list.get(position).attributes;
        //订单一键取消 1
        if((a & 1) !=0){
            holder.quxiao.setVisibility(View.VISIBLE);
            holder.quxiao.setText("取消订单");

        }
        //待付款订单 2
        if((a & 2) !=0){
            holder.fukuan.setVisibility(View.VISIBLE);
            holder.fukuan.setText("去付款");
            holder.fukuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.fukuan(position);
                }
            });
        }
        //待收货订单 4
        if((a & 4) !=0){
           holder.fukuan.setVisibility(View.VISIBLE);
           holder.fukuan.setText("确认收货");
            holder.fukuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.shouhuo(position);
                }
            });


        }
        //待评价订单 8
        if((a & 8) !=0){
            holder.fukuan.setVisibility(View.VISIBLE);
            holder.fukuan.setText("评价");
            holder.fukuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.pingJia(position);
                }
            });
        }
        // Bit 16 is tested but changes nothing in the row.
        if((a & 16) !=0){

        }
        //已评价订单 32
        if((a & 32) !=0){
            holder.fukuan.setVisibility(View.VISIBLE);
            holder.fukuan.setText("已评价");
            holder.fukuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the review screen for this order by its id directly, without going
                    // through Click.
                    context.startActivity(new Intent(context,MyEvaluateActivity.class).putExtra("id",list.get(position).id));

                }
            });
        }
        //售后申请 128
        if((a & 128) !=0){
            // The after-sale button is shown only by bit 128; no status value shows it.
            holder.shenqing.setVisibility(View.VISIBLE);
            holder.shenqing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.shenqing(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        return list.size();
    }
    class OrderListHolder extends RecyclerView.ViewHolder{
        /**
         * quxiao is orderlist_tv1, fukuan orderlist_tv2, shenqing orderlist_tv0 and xiangqing
         * orderlist_tv3. fukuan is shared by the pay, confirm-receipt and review actions.
         */
        private TextView shopname,state,price,quxiao,fukuan,xiangqing,shenqing;
        private LinearLayout layout;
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

        }
    }
    /**
     * Each callback gets the adapter position captured at bind time, which indexes the list the
     * adapter was built with. quxiao, fukuan, shouhuo, pingJia and shenqing fire from the cancel,
     * pay, confirm-receipt, review and after-sale buttons.
     */
    public interface Click{
        void quxiao(int position);
        void shouhuo(int position);
        void fukuan(int position);
        void pingJia(int position);
        void shenqing(int position);
    }
}
