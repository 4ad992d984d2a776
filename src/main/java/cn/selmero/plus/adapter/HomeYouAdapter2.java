/*
 * Binds a list of shop entries to item views that each show a poster image, a name and a status
 * icon, and reports taps to the listener given to setClick as a type code plus position. When
 * built with my set to true, the adapter reports one extra item past the end of the list. It binds
 * that trailing slot as an entry that opens ShopOpenActivity directly, without calling the
 * listener. Null bean fields show placeholder images or backgrounds instead of content.
 */
package cn.selmero.plus.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selmero.plus.App;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.ShopOpenActivity;
import cn.selmero.plus.bean.HomeFriendV2Bean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class HomeYouAdapter2 extends RecyclerView.Adapter<HomeYouAdapter2.HomeYouHolder2> {
    private List<HomeFriendV2Bean.ResultBean.ShopsBean> list;
    private Context context;
    private OnHomeYou2click click;
    /**
     * When true, getItemCount adds one and the slot at index list.size() becomes the open-shop
     * entry; the two-argument constructor leaves it false.
     */
    private boolean my;

    public void setClick(OnHomeYou2click click) {
        this.click = click;
    }

    public interface OnHomeYou2click {
        /**
         * type is 0 for a tap on the shop image and 1 for a tap on the status icon; p is the
         * adapter position captured when the row was bound.
         */
        void click(int type, int p);
    }

    public HomeYouAdapter2(Context context, List<HomeFriendV2Bean.ResultBean.ShopsBean> list, boolean my) {
        this.context = context;
        this.list = list;
        this.my = my;
    }

    public HomeYouAdapter2(Context context, List<HomeFriendV2Bean.ResultBean.ShopsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public HomeYouHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shouye_youc, parent, false);
        return new HomeYouHolder2(view);
    }

    @Override
    public void onBindViewHolder(HomeYouHolder2 holder, final int position) {
        // With my true and a list of 3 shops, getItemCount returns 4, and position 3 lands here,
        // so list.get is never called with an index past the end.
        if (my && position == list.size()) {
            //最后一个位置：开店入口
            holder.img.setImageResource(R.mipmap.kong1);
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, ShopOpenActivity.class));
                }
            });
            // The trailing slot clears the name text and background and hides zhuli because
            // holders are recycled; a holder last bound to a shop would otherwise keep that shop's
            // name and icon.
            holder.name.setText("");
            holder.name.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.zhuli.setVisibility(View.GONE);
        } else {
            HomeFriendV2Bean.ResultBean.ShopsBean bean = list.get(position);

            // Restores the icon that the trailing slot may have set to GONE on this recycled
            // holder.
            holder.zhuli.setVisibility(View.VISIBLE);

            //设置助力图片
            if (bean.cotributed == null) {
                // A null cotributed shows the placeholder shape, and this branch clears any click
                // listener.
                holder.zhuli.setImageResource(R.drawable.shape_huizhanwei);
                holder.zhuli.setOnClickListener(null);
            } else {
                // cotributed is a Boolean; true and false pick different icons, and both attach a
                // listener that reports type 1.
                if (bean.cotributed == true) {
                    holder.zhuli.setImageResource(R.mipmap.shouye_yizhuli);
                } else {
                    holder.zhuli.setImageResource(R.mipmap.shouye_meizhuli);
                }
                holder.zhuli.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        click.click(1, position);
                    }
                });
            }

            //设置名字内容
            if (bean.name == null) {
                holder.name.setBackgroundResource(R.drawable.shape_huizhanwei);
                holder.name.setText("");
            } else {
                // A white background replaces any placeholder shape left on this view by an
                // earlier bind with a null name.
                holder.name.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.name.setText(list.get(position).name);
            }

            //设置店铺图片
            if (bean.poster == null) {
                // A null poster shows the default shop image, while a poster equal to "1" is not
                // loaded and shows the placeholder shape instead.
                holder.img.setImageResource(R.mipmap.shopmoren);
            } else if (bean.poster.equals("1")) {
                holder.img.setImageResource(R.drawable.shape_huizhanwei);
            } else {
                // Loads through the application-wide App.ctx, and shows the default shop image if
                // loading fails.
                Glide.with(App.ctx).load(list.get(position).poster)
                        .apply(new RequestOptions().error(R.mipmap.shopmoren))
                        .into(holder.img);
            }

            // Replaces any open-shop listener that a recycled holder may still carry from the
            // trailing slot.
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    click.click(0, position);
                }
            });

        }

    }


    @Override
    public int getItemCount() {
        return my ? list.size() + 1 : list.size();
    }

    class HomeYouHolder2 extends RecyclerView.ViewHolder {
        private ImageView zhuli;
        private ImageView img;
        private TextView name;
        private TextView biaoqian;

        public HomeYouHolder2(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.item_shouye_youc_img);
            zhuli = itemView.findViewById(R.id.item_shouye_youc_zhuli);
            name = itemView.findViewById(R.id.item_shouye_youc_name);
            biaoqian = itemView.findViewById(R.id.biaoqian);
        }
    }
}
