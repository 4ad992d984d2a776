/*
 * Lists area names in a RecyclerView using item_xiaofeifenlei rows and shades each row from a
 * parallel list of Boolean flags. A true flag gives a light grey (#eeeeee) background, and false
 * gives white. The caller owns both lists. Binding reads li.get(position) for each row, so li must
 * be at least as long as list. Row taps are reported to the MyItemClick passed to setMyItemClick.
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
import cn.selmero.plus.bean.AreasBean;

import java.util.List;

public class AreasAdapter extends RecyclerView.Adapter<AreasAdapter.MyHoder> {
    /**
     * This list shares its indexes with list; for example, li = [false, true] shades only the
     * second area.
     */
    private List<Boolean> li;
    private Context ctx;
    private List<AreasBean.ResultBean> list;
    private MyItemClick myItemClick;

    public AreasAdapter(Context ctx, List<AreasBean.ResultBean> list, List<Boolean> li) {
        this.ctx = ctx;
        this.list = list;
        this.li = li;
    }

    @Override
    public MyHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The current myItemClick is handed to each new holder here, so setMyItemClick must be
        // called before holders are created; a holder built earlier keeps the listener it was
        // given.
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
                    // getPosition() is read at the moment of the tap, so the reported index
                    // follows the row's current place, not its place when the holder was built.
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
