/*
 * Binds a ranked list in which each row shows a name, a description, a rank number and a photo. An
 * icon on each row shows whether the entry has been contributed to. Taps on the whole row and on
 * that icon both go to the XiangChouClick set through setClick, together with the tapped view, so
 * the listener tells the two apart by comparing views. The listener must be set before any tap.
 */
package cn.selmero.plus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selmero.plus.App;
import cn.selmero.plus.R;
import cn.selmero.plus.bean.RankBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.XiangChouHolder> {

    private List<RankBean.ResultBean> list;
    private Context context;
    private XiangChouClick click;

    public void setClick(XiangChouClick click) {
        this.click = click;
    }

    public RankAdapter(Context context, List<RankBean.ResultBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public XiangChouHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_xiangchou, parent, false);
        XiangChouHolder holder = new XiangChouHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final XiangChouHolder holder, final int position) {

        holder.name.setText(list.get(position).getName());
        // A null descr clears the text view.
        if (list.get(position).getDescr()!=null){
            holder.qianming.setText(list.get(position).getDescr());
        } else {
            holder.qianming.setText("");
        }

        // Appending "" turns the rank into text. Passing an int to setText would be treated as a
        // string resource id.
        holder.paiming.setText(list.get(position).getRank() + "");

        Glide.with(App.ctx).load(list.get(position).getPhoto()).into(holder.img);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.click(holder.itemView, position);

            }
        });

        // Both branches set the icon, so a recycled row never keeps the previous entry's state.
        if (list.get(position).isContributed()) {
            holder.zhuli.setImageResource(R.mipmap.xiangchou_yizhuli);
        } else {
            holder.zhuli.setImageResource(R.mipmap.xiangchou_meizhuli);
        }
        holder.zhuli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                click.click(holder.zhuli, position);

            }
        });


    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow index rather than entry.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class XiangChouHolder extends RecyclerView.ViewHolder {

        private ImageView img, zhuli;
        /**
         * qianming is bound to the view with id jieshao, and that is where the description is
         * shown.
         */
        private TextView name, paiming, cun, jieshao, qianming;

        public XiangChouHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            zhuli = itemView.findViewById(R.id.zhuli);
            name = itemView.findViewById(R.id.name);
            cun = itemView.findViewById(R.id.cun);
            // cun is made visible once, when the holder is created, and bind never changes it.
            cun.setVisibility(View.VISIBLE);
            paiming = itemView.findViewById(R.id.paiming);
            qianming = itemView.findViewById(R.id.jieshao);
        }
    }


    public interface XiangChouClick {
        void click(View view, int position);
    }
}
