/*
 * Shows the picked pictures as tiles, each with a delete badge, plus a trailing add tile until the
 * list size equals num. Adding and deleting both go through the click callback. The adapter never
 * edits list1, so the caller has to change the list and refresh the adapter.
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
import cn.selmero.plus.bean.PictureModel;

import com.bumptech.glide.Glide;

import java.util.List;

public class SelectPictureAdapter extends RecyclerView.Adapter<SelectPictureAdapter.MyHolder> {

    private Context context;
    private List<PictureModel> list1;
    private click click;
    /**
     * Picture count at which the add tile stops being offered.
     */
    private int num;

    public SelectPictureAdapter(Context context, List<PictureModel> list,
                                click click, int num) {
        this.context = context;
        this.list1 = list;
        this.click = click;
        this.num = num;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        MyHolder myHolder = new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_product1, parent, false));
        return myHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        // The position one past the last picture is the add tile. Example: num 3 with 2 pictures
        // gives 3 rows, and position 2 is the add tile.
        if (position == list1.size()) {
            holder.delete.setVisibility(View.GONE);
            holder.img.setImageResource(R.mipmap.addicon);
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.add();
                }
            });
        } else {
            holder.delete.setVisibility(View.VISIBLE);
            // A holder reused from the add tile would keep its add listener on the image, so that
            // listener is cleared here.
            holder.img.setOnClickListener(null);
            Glide.with(App.ctx)
                    .load(list1.get(position).getPath())
                    .into(holder.img);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time.
                    click.delete(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        // one extra slot for the "add" button until the maximum is reached
        if (list1.size() == num) {
            return list1.size();
        }
        return list1.size() + 1;
    }

    /**
     * Implemented by the caller to add a picture or to delete the one at a position.
     */
    public interface click {
        void add();

        void delete(int position);

    }

    class MyHolder extends RecyclerView.ViewHolder {
        private ImageView img, delete;

        public MyHolder(View itemView) {
            super(itemView);

            img = (ImageView) itemView.findViewById(R.id.img);
            delete = (ImageView) itemView.findViewById(R.id.delete);

        }
    }
}
