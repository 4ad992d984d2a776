/*
 * Shows one row per message category with its latest content, time and unread count, and picks the
 * row's icon and title from the category number. Tapping a row calls the Click listener with the
 * row position and its category.
 */
package cn.selmero.plus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selmero.plus.R;
import cn.selmero.plus.bean.MsgBean;

import java.util.List;

public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.Holder> {
    private List<MsgBean.ResultBean> list;
    private Context context;

    public MsgAdapter(List<MsgBean.ResultBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setClick(Click click) {
        this.click = click;
    }

    private Click click;

    public interface Click {
        /**
         * p is the adapter position captured at bind time, and cate is the bean's category value.
         */
        void click(int p, int cate);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_msg, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.tv2.setText(list.get(position).latest_content);
        holder.tv3.setText(list.get(position).latest_time);
        // missed is a nullable Integer: null or 0 hides the badge, while 5, for example, shows
        // "5".
        Integer i = list.get(position).missed;
        if (i != null && i != 0) {
            holder.tv4.setVisibility(View.VISIBLE);
            // Appending "" makes a string; passing the int itself would call setText(int), which
            // looks the number up as a string resource id.
            holder.tv4.setText(i + "");
        } else {
            holder.tv4.setVisibility(View.GONE);
        }

        // The listener is recreated on every bind, so a recycled view reports its current position
        // rather than an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("~~~", "onClick: Adapter");
                click.click(position, list.get(position).category);
            }
        });
        // Only categories 1 and 3 through 8 set an icon and title. Any other value, such as 2,
        // sets neither, so those views keep whatever an earlier bind left on them.
        switch (list.get(position).category) {
            case 1:
                holder.img.setImageResource(R.mipmap.dingdanxiaoxi);
                holder.tv1.setText("订单消息");
                break;
            case 3:
                holder.img.setImageResource(R.mipmap.zhulixiaoxi);
                holder.tv1.setText("助力消息");
                break;
            case 4:
                holder.img.setImageResource(R.mipmap.tianjiahaoyou);
                holder.tv1.setText("添加好友");
                break;
            case 5:
                holder.img.setImageResource(R.mipmap.nonghudongtai);
                holder.tv1.setText("农户动态");
                break;
            case 6:
                holder.img.setImageResource(R.mipmap.xitongxiaoxi);
                holder.tv1.setText("系统消息");
                break;
            case 7:
                holder.img.setImageResource(R.mipmap.aixinxiaoxi);
                holder.tv1.setText("爱心消息");
                break;
            case 8:
                holder.img.setImageResource(R.mipmap.yaoqingxiaoxi);
                holder.tv1.setText("村群邀请消息");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        /**
         * tv1 holds the category title, tv2 the latest content, tv3 the latest time and tv4 the
         * unread badge.
         */
        private TextView tv1;
        private TextView tv2;
        private TextView tv3;
        private TextView tv4;
        private ImageView img;

        public Holder(View itemView) {
            super(itemView);
            tv1 = itemView.findViewById(R.id.tv1);
            tv2 = itemView.findViewById(R.id.tv2);
            tv3 = itemView.findViewById(R.id.tv3);
            tv4 = itemView.findViewById(R.id.tv4);
            img = itemView.findViewById(R.id.img);
        }
    }
}
