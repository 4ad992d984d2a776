/*
 * Binds XiangChouBean results into rows with a photo, a name, descr text and an icon showing the
 * contribution state. The row and the zhuli icon both report to the XiangChouClick set through
 * setClick, passing the tapped view and the bind-time position so the caller can tell the two taps
 * apart. The baozhang icon opens JiaTingXQActivity for the row's id under "id".
 */
package cn.selmero.plus.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selmero.plus.App;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.baoxianUi.JiaTingXQActivity;
import cn.selmero.plus.bean.XiangChouBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class XiangChouAdapter extends RecyclerView.Adapter<XiangChouAdapter.XiangChouHolder> {
    private List<XiangChouBean.ResultBean> list;
    private Context context;
    private XiangChouClick click;

    /**
     * Must be set before a row or a zhuli icon is tapped, since the handlers call it without a
     * null check.
     */
    public void setClick(XiangChouClick click) {
        this.click = click;
    }

    public XiangChouAdapter(List<XiangChouBean.ResultBean> list, Context context) {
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
        if (holder != null) {
            // A null name clears the text.
            if (list.get(position).getName() != null) {
                holder.name.setText(list.get(position).getName());
            } else {
                holder.name.setText("");
            }
            // A null descr is replaced by the fixed default text; an empty string is shown as it
            // is.
            if (list.get(position).getDescr() != null) {
                holder.qianming.setText(list.get(position).getDescr());
            } else {
                holder.qianming.setText("惠农·利民，结伴·帮扶");
            }

            Glide.with(App.ctx)
                    .load(list.get(position).getPhoto())
                    .into(holder.img);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.click(holder.itemView, position);
                }
            });

            // Both branches set an image, so a reused holder never keeps the previous row's
            // contribution state.
            if (list.get(position).isContributed()) {
                holder.zhuli.setImageResource(R.mipmap.xiangchou_yizhuli);
            } else {
                holder.zhuli.setImageResource(R.mipmap.xiangchou_meizhuli);
            }

            holder.baozhang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id comes from the position captured at bind time.
                    context.startActivity(new Intent(context, JiaTingXQActivity.class)
                            .putExtra("id", list.get(position).getId()));
                }
            });

            holder.zhuli.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same callback as the row tap; the zhuli view passed in is how the caller
                    // tells the two apart.
                    click.click(holder.zhuli, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; each result maps to one row.
        return list.size();
    }

    class XiangChouHolder extends RecyclerView.ViewHolder {
        private ImageView img, zhuli, baozhang;
        private TextView name, qianming;

        public XiangChouHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            zhuli = (ImageView) itemView.findViewById(R.id.zhuli);
            baozhang = (ImageView) itemView.findViewById(R.id.baozhang);
            name = (TextView) itemView.findViewById(R.id.name);
            // qianming shows the descr text and is found under R.id.jieshao.
            qianming = (TextView) itemView.findViewById(R.id.jieshao);
        }
    }

    public interface XiangChouClick {
        void click(View v, int position);
    }
}
