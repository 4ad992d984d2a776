/*
 * Shows a list of products as item_fa_xian_goods rows, each with a name, a price and a poster
 * image. The price comes from the first price tag, passed through AmountUtils.changeF2Y. The
 * poster goes through ImgUtil.getPhoto and is loaded by Glide with a placeholder. Only taps on the
 * image are forwarded to the Click callback, which receives the product's position.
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
import cn.selmero.plus.bean.FaXian;
import cn.selmero.plus.utils.AmountUtils;
import cn.selmero.plus.utils.ImgUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class FaXianAdapter2 extends RecyclerView.Adapter<FaXianAdapter2.Holder> {

    private Context context;
    private List<FaXian.ResultBean.ProductsBean> list;
    public FaXianAdapter2(Context context, List<FaXian.ResultBean.ProductsBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setClick(Click click) {
        this.click = click;
    }

    /**
     * Image-tap listener set through setClick; it is null until then.
     */
    private Click click;

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_fa_xian_goods,parent,false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.tvDes.setText(list.get(position).getName());
        // Expects each product to carry at least one price tag, because only get(0) is read;
        // prepending "" turns the converted amount into a String for setText.
        holder.tvMoney.setText("" + AmountUtils.changeF2Y(list.get(position).getPrice_tags().get(0).getPrice()));
        // The placeholder image shows until the poster loads.
        Glide.with(App.ctx).load(ImgUtil.getPhoto(list.get(position).getPoster())).apply(new RequestOptions().placeholder(R.drawable.zhanweitu)).into(holder.img);
        // The listener sits on the image only, so taps elsewhere on the row do nothing.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.chaKan(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        private ImageView img;
        private TextView tvDes;
        private TextView tvMoney;
        public Holder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.iv_photo);
            tvDes = itemView.findViewById(R.id.tv_des);
            tvMoney = itemView.findViewById(R.id.tv_money);
        }
    }

    /**
     * Receives the position of the product whose image was tapped.
     */
    public interface Click{
        void chaKan(int postion);
    }

}
