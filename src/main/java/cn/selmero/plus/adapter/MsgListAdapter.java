/*
 * Lists message details with their time, content and title, and reports taps on each row's chakan
 * view to the Click listener as the adapter position.
 */
package cn.selmero.plus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selmero.plus.R;
import cn.selmero.plus.bean.MsgXqBean;

import java.util.List;

public class MsgListAdapter extends RecyclerView.Adapter<MsgListAdapter.MsgHolder> {
    private List<MsgXqBean.ResultBean> list;

    private Context context;

    public void setClick(Click click) {
        this.click = click;
    }

    private Click click;

    public interface Click {
        /**
         * p is the position captured when the row was bound, not read again at tap time.
         */
        void click(int p);
    }

    public MsgListAdapter(Context context, List<MsgXqBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MsgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MsgHolder(LayoutInflater.from(context).inflate(R.layout.item_msgxq, parent, false));
    }

    @Override
    public void onBindViewHolder(MsgHolder holder, final int position) {
        MsgXqBean.ResultBean bean = list.get(position);
        holder.time.setText(bean.time);
        holder.content.setText(bean.content);
        holder.title.setText(bean.title);

        // Only the chakan view gets a listener here; this adapter attaches none to the rest of the
        // row.
        holder.chakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.click(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MsgHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView content;
        TextView title;
        TextView chakan;

        public MsgHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            content = itemView.findViewById(R.id.content);
            title = itemView.findViewById(R.id.title);
            chakan = itemView.findViewById(R.id.chakan);
        }
    }
}
