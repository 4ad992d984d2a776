/*
 * Binds a list of XiangCshopBean.ResultBean items to RecyclerView rows. Each row shows two text
 * fields and a vertical group with one sub-row per entry from getReceiving(). onCreateViewHolder
 * inflates the row, and the holder caches its three views. onBindViewHolder then clears that group
 * and rebuilds its sub-rows from the bound item.
 */
package cn.selmero.plus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selmero.plus.R;
import cn.selmero.plus.bean.XiangCshopBean;

import java.util.List;

/**
 * 乡筹资产店适配器
 */

public class XiangchouShopAdapter extends RecyclerView.Adapter<XiangchouShopAdapter.XiangCSHolder> {

    private Context context;
    /**
     * Stored by reference, not copied; after changing it, the caller must notify the adapter so
     * that getItemCount and binding agree.
     */
    private List<XiangCshopBean.ResultBean> list;

    public XiangchouShopAdapter(Context context, List<XiangCshopBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public XiangCSHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row keep its layout params while
        // RecyclerView attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_xiangchou_shop, parent, false);
        return new XiangCSHolder(view);
    }

    @Override
    public void onBindViewHolder(XiangCSHolder holder, int position) {
        holder.name.setText(list.get(position).getRelative_name());
        holder.chenghu.setText(list.get(position).getRelative_nickname());
        List<XiangCshopBean.ResultBean.ReceivingBean> receive = list.get(position).getReceiving();
        // recycled holders still carry the rows of their previous item
        holder.group.removeAllViews();
        for (int i = 0; i < receive.size(); i++) {
            // With a null root, the sub-row's own root layout params are dropped, and the group
            // applies its defaults when the row is added.
            View v = LayoutInflater.from(context).inflate(R.layout.view_shop_zhuli, null);
            TextView tv = (TextView) v.findViewById(R.id.li);
            TextView num = (TextView) v.findViewById(R.id.num);
            ImageView img = (ImageView) v.findViewById(R.id.img);
            // A missing tag gets a fixed label and icon. A tag other than the three matched below
            // keeps the text and image the sub-row layout declares, yet it still gets its quantity
            // and is added.
            if (receive.get(i).getTag() == null) {
                tv.setText("亲情之力");
                img.setImageResource(R.mipmap.qinqingzhili);
                // Appending "" turns the quantity into a String; setText(int) would treat the
                // number as a string resource id and throw if no such resource exists.
                num.setText(receive.get(i).getQuantity()+"");
                holder.group.addView(v);
            }
            else{
                if (receive.get(i).getTag().equals("绵薄之力")) {
                    tv.setText("绵薄之力");
                    img.setImageResource(R.mipmap.mianbozhili);
                }
                if (receive.get(i).getTag().equals("一臂之力")) {
                    tv.setText("一臂之力");
                    img.setImageResource(R.mipmap.yibizhili);
                }
                if (receive.get(i).getTag().equals("洪荒之力")) {
                    tv.setText("洪荒之力");
                    img.setImageResource(R.mipmap.honghuangzhili);
                }
                num.setText(receive.get(i).getQuantity()+"");

                holder.group.addView(v);
            }

        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class XiangCSHolder extends RecyclerView.ViewHolder {

        private TextView name, chenghu;
        private LinearLayout group;

        public XiangCSHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_xiangchou_name);
            chenghu = (TextView) itemView.findViewById(R.id.item_xiangchou_chenghu);
            group = (LinearLayout) itemView.findViewById(R.id.item_xiangchou_group);
        }
    }
}
