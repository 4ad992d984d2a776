/*
 * Shows product poster images from the list handed to the constructor, one image per item, and
 * forwards each tap to a Click listener. onCreateViewHolder inflates the photo item layout.
 * onBindViewHolder loads the poster with Glide and wires the tap. The list is kept by reference,
 * so changes the host makes to it show after the adapter is notified.
 */
package cn.selmero.plus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.selmero.plus.App;
import cn.selmero.plus.R;
import cn.selmero.plus.bean.FaXian;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class FaXianAdapter3 extends RecyclerView.Adapter<FaXianAdapter3.Holder> {
    private Context context;
    private List<FaXian.ResultBean.ProductsBean> list;

     /**
      * Set through setClick; every poster tap is passed on to it with the row's position.
      */
     private Click click;

   public void setClick(Click click){
        this.click=click;
    }

    public FaXianAdapter3(Context context, List<FaXian.ResultBean.ProductsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fa_xian_photos, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int i) {
        holder.img.setVisibility(View.VISIBLE);
        // The zhanweitu drawable shows while Glide loads the poster, so a recycled holder does not
        // keep showing the previous row's image during the load.
        Glide.with(App.ctx).load(list.get(i).getPoster()).apply(new RequestOptions().placeholder(R.drawable.zhanweitu)).into(holder.img);
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.chaKan(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        private  ImageView img;

        public Holder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.iv_photo);
        }
    }


    /**
     * Host callback for poster taps; chaKan receives the position that was bound to the tapped
     * row.
     */
    public interface Click {

        void chaKan(int i);
    }



}
