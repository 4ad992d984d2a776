/*
 * Shows shop products as grid cards with a name, a square poster and the price from the type 1
 * tag. Tapping a card opens CommodityDetailsActivity with the product id under "id". The item's
 * layout params are cast to GridLayoutManager.LayoutParams, so the RecyclerView must use a
 * GridLayoutManager. The card sizing assumes two columns.
 */
package cn.selmero.plus.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selmero.plus.App;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.CommodityDetailsActivity;
import cn.selmero.plus.bean.ShopHomeListBean;
import cn.selmero.plus.utils.AmountUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ShopHomeAdapter extends RecyclerView.Adapter<ShopHomeAdapter.ShopHomeHolder> {
    private Context context;
    private List<ShopHomeListBean.ResultBean> list;


    public ShopHomeAdapter(Context context, List<ShopHomeListBean.ResultBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public ShopHomeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shophome, parent, false);
        return new ShopHomeHolder(view);
    }

    @Override
    public void onBindViewHolder(ShopHomeHolder holder, final int position) {

        holder.tv1.setText(list.get(position).getName());
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        params.setMargins(20, 20, 20, 20);
        // Odd positions get a 10px left margin and even positions a 10px right margin. With two
        // columns, the inner gap is 10 + 10 = 20px, matching the 20px outer edges. Example:
        // position 3 gets margins of 10, 20, 20, 20.
        if (position % 2 == 1) {
            params.setMargins(10, 20, 20, 20);
        } else {

            params.setMargins(20, 20, 10, 20);
        }

        holder.itemView.setLayoutParams(params);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams pa = (LinearLayout.LayoutParams) holder.img.getLayoutParams();
        // The image side is the screen width minus three 20px gaps, halved. On a 1080px-wide
        // screen that is (1080 - 60) / 2 = 510px, applied to both width and height.
        pa.height = (width - 20 * 3) / 2;
        pa.width = (width - 20 * 3) / 2;
        holder.img.setLayoutParams(pa);

        Glide.with(App.ctx)
                .load(list.get(position).getPoster())
                .apply(new RequestOptions().error(R.mipmap.image_1))
                .into(holder.img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time to pick the id.
                context.startActivity(new Intent(context, CommodityDetailsActivity.class)
                        .putExtra("id", list.get(position).getId()));
            }
        });
        // Cleared first for reused holders. If there are several type 1 tags the last one wins,
        // and with none the price stays empty. getPrice_tags must not return null for the loop.
        holder.tv2.setText("");
        for (ShopHomeListBean.ResultBean.PriceTagsBean price : list.get(position).getPrice_tags()) {
            if (price.getType() == 1) {
                holder.tv2.setText("¥" + AmountUtils.changeF2Y(price.getPrice()));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ShopHomeHolder extends RecyclerView.ViewHolder {
        private TextView tv1;
        private TextView tv2;
        private ImageView img;

        public ShopHomeHolder(View itemView) {
            super(itemView);
            tv1 = (TextView) itemView.findViewById(R.id.shophome_tv);
            tv2 = (TextView) itemView.findViewById(R.id.shophome_price);
            img = (ImageView) itemView.findViewById(R.id.shophome_img);
        }
    }
}
