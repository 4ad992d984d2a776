/*
 * Lists category names from XiaofeiquanFenleiBean results in a RecyclerView with
 * item_xiaofeifenlei rows, shading each row from a parallel Boolean list. A true flag gives a
 * light grey (#eeeeee) background and false gives white. Binding reads li.get(position) for every
 * row, so li must be at least as long as list. A changed flag appears only after the adapter is
 * notified. Row taps are reported to the MyItemClick set by setMyItemClick.
 */
package cn.selmero.plus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selmero.plus.R;
import cn.selmero.plus.bean.XiaofeiquanFenleiBean;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.MyHoder> {
    /**
     * This list is indexed like list; for example, li = [true, false, false] shades only the first
     * category.
     */
    private List<Boolean> li;
    private Context ctx;
    private List<XiaofeiquanFenleiBean.ResultBean> list;
    private MyItemClick myItemClick;

    public CityAdapter(Context ctx, List<XiaofeiquanFenleiBean.ResultBean> list, List<Boolean> li) {
        this.ctx = ctx;
        this.list = list;
        this.li = li;
    }

    @Override
    public MyHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder keeps the listener that exists when it is built, so setMyItemClick has to be
        // called before the list is first laid out.
        MyHoder hoder = new MyHoder(LayoutInflater.from(ctx).inflate(R.layout.item_xiaofeifenlei, parent, false), myItemClick);
        return hoder;
    }

    @Override
    public void onBindViewHolder(MyHoder holder, int position) {
        if (li.get(position)) {
            holder.tv.setBackgroundColor(Color.parseColor("#eeeeee"));
        } else {
            holder.tv.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        holder.tv.setText(list.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class MyHoder extends RecyclerView.ViewHolder {
        private TextView tv;
        private MyItemClick myItemClick;

        public MyHoder(View itemView, MyItemClick myItemClick) {
            super(itemView);
            tv = itemView.findViewById(R.id.item_xiaofeiquan_tv);
            this.myItemClick = myItemClick;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index comes from getPosition() at the moment of the tap, not from the
                    // bind step.
                    myItemClick.ItemClick(v, getPosition());
                }
            });

        }
    }

    public void setMyItemClick(MyItemClick myItemClick) {

        this.myItemClick = myItemClick;

    }

    public interface MyItemClick {
        void ItemClick(View v, int position);
    }
}
