/*
 * Shows a product's photos in a grid followed by one trailing "add" cell. Photo cells carry a
 * delete button. Taps on the add cell or a delete button are reported through Click, which must be
 * set first because it is called without a null check.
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

import com.bumptech.glide.Glide;

import java.util.List;

public class PingjiaAdapter2 extends RecyclerView.Adapter<PingjiaAdapter2.Holder> {
    private Context context;
    private List<String> list;
    private Click click;

    public interface Click {
        void add();
        void delete(int photoIndex);
    }

    public PingjiaAdapter2(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }


    public void setClick(Click click) {
        this.click = click;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // The cell one past the last photo is the add cell. With 2 photos, positions 0 and 1 show
        // photos and position 2 shows the add icon.
        if (position == list.size()) {
            holder.delete.setVisibility(View.GONE);
            holder.img.setImageResource(R.drawable.shangpinqingjia_tianjiatupian);
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.add();
                }
            });
            holder.img.setVisibility(View.VISIBLE);
        } else {
            holder.delete.setVisibility(View.VISIBLE);
            // Removes any add-cell listener left on a recycled view, so tapping a photo does
            // nothing.
            holder.img.setOnClickListener(null);
            holder.img.setVisibility(View.VISIBLE);
            Glide.with(App.ctx).load(list.get(position).toString()).into(holder.img);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.delete(position);
                }
            });
        }
        // Position 6 is always hidden. With six photos this hides the add cell, which stops more
        // being added; with seven or more it hides the seventh photo.
        if (position==6) {
            holder.delete.setVisibility(View.GONE);
            holder.img.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // One more than the photo count, for the trailing add cell.
        return list.size() + 1;
    }

    class Holder extends RecyclerView.ViewHolder {

        private ImageView img, delete;

        public Holder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.iv_photo);
            delete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
