/*
 * Shows farmer shops in a RecyclerView mixed with image-only rows, and chooses the row kind per
 * item. An item whose id is null becomes an image row (view type 0, layout item_img), and any
 * other item becomes a shop card (view type 1, layout item_baoxian_home). getItemViewType picks
 * the type, onCreateViewHolder builds the matching holder, and onBindViewHolder tells the two
 * apart with instanceof. A tap on a shop card calls OnitemClick.click with its position, and a tap
 * on an image row calls help(). click is read only when a tap happens, so setClick may be called
 * after binding.
 */
package cn.selmero.plus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selmero.plus.App;
import cn.selmero.plus.R;
import cn.selmero.plus.bean.BaoXianHomeBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class BaoxianHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BaoXianHomeBean.ResultBean.FarmerShopsBean> list;
    private Context context;
    private OnitemClick click;

    public void setClick(OnitemClick click) {
        this.click = click;
    }

    public BaoxianHomeAdapter(List<BaoXianHomeBean.ResultBean.FarmerShopsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_img, parent, false);
            holder = new ImgHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_baoxian_home, parent, false);
            holder = new FHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FHolder) {
            FHolder fHolder = (FHolder) holder;
            fHolder.tv1.setText(list.get(position).name);
            fHolder.tv2.setText(list.get(position).area);
            // Photos load through App.ctx, not through the adapter's own context field.
            Glide.with(App.ctx).load(list.get(position).photo).into(fHolder.img);
            // The insured count picks the icon, text and color. For example, insureds = 3 shows
            // the active icon and "3人保障中" in orange (#ff7500). A count of 0 or less shows the
            // default icon and "暂无保障" in grey (#999999).
            if (list.get(position).insureds > 0) {
                fHolder.img2.setImageResource(R.mipmap.bao_icon_active);
                fHolder.tv3.setText(list.get(position).insureds + "人保障中");
                fHolder.tv3.setTextColor(Color.parseColor("#ff7500"));
            } else {
                fHolder.img2.setImageResource(R.mipmap.bao_icon_default);
                fHolder.tv3.setText("暂无保障");
                fHolder.tv3.setTextColor(Color.parseColor("#999999"));
            }
            fHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.click(position);
                }
            });
        } else {
            // Only an ImgHolder reaches this branch, because the only other holder
            // onCreateViewHolder builds is FHolder.
            ImgHolder imgHolder = (ImgHolder) holder;
            imgHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.help();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The value returned here comes back as viewType in onCreateViewHolder, so both methods
        // must agree that 0 means an image row.
        return list.get(position).id == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class FHolder extends RecyclerView.ViewHolder {
        private TextView tv1, tv2, tv3;
        private ImageView img, img2;

        public FHolder(View itemView) {
            super(itemView);
            tv1 = itemView.findViewById(R.id.title);
            tv2 = itemView.findViewById(R.id.content);
            tv3 = itemView.findViewById(R.id.baozhang);
            img = itemView.findViewById(R.id.img);
            img2 = itemView.findViewById(R.id.imgbaozhang);
        }
    }

    class ImgHolder extends RecyclerView.ViewHolder {
        private ImageView img;

        public ImgHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }

    /**
     * click receives the index in list of a tapped shop row; help takes no argument because image
     * rows are not tied to any shop's data.
     */
    public interface OnitemClick {
        void click(int position);

        void help();
    }
}
