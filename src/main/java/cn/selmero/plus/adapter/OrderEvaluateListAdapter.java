/*
 * Shows a list of OrderEvaluateListBean.ResultBean reviews as RecyclerView rows, each with an
 * avatar, a name, a rating icon, text, a time value and up to six photos. onBindViewHolder reads
 * every field straight from the bean at the bound position. Avatar URLs are built by prefixing
 * HttpModel.IMAGE_HEADER_GET, while photo entries are loaded as given. Rows that have photos send
 * taps on the whole row and on the photo area to the Click callback set through setClick, along
 * with the adapter position. Rows without photos clear the row click.
 */
package cn.selmero.plus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.bean.OrderEvaluateListBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class OrderEvaluateListAdapter extends RecyclerView.Adapter<OrderEvaluateListAdapter.OrderEvaluateListHolder> {
    /**
     * Tag for the Log.e calls that report the photo count and some photo values during binding.
     */
    private static final String TAG = OrderEvaluateListAdapter.class.getSimpleName();
    private Context context;
    private List<OrderEvaluateListBean.ResultBean> list;
    /**
     * Receiver of row taps. It stays null until setClick is called and is only invoked from rows
     * that have at least one photo.
     */
    private Click click;

    public void setClick(Click click) {
        this.click = click;
    }

    /**
     * The list is kept by reference, so getItemCount and binding always use its current contents.
     */
    public OrderEvaluateListAdapter(Context context, List<OrderEvaluateListBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public OrderEvaluateListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_evaluate_list, parent, false);
        OrderEvaluateListHolder holder = new OrderEvaluateListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final OrderEvaluateListHolder holder, final int position) {
        // The avatar path from user_avatar is appended to HttpModel.IMAGE_HEADER_GET and loaded
        // through Glide. If the load fails, the nimingtouxiang mipmap is shown.
        Glide.with(context).load(HttpModel.IMAGE_HEADER_GET + list.get(position).user_avatar)
                .apply(new RequestOptions().error(R.mipmap.nimingtouxiang))
                .into(holder.image);
        holder.name.setText(list.get(position).user_name);
        // Ratings 1, 2 and 3 each select their own icon. Any other value sets nothing in this
        // call, so the icon view keeps whatever it showed before.
        int rating = list.get(position).rating;
        switch (rating) {
            case 1:
                holder.state.setImageResource(R.mipmap.haoping_xianzhong);
                break;
            case 2:
                holder.state.setImageResource(R.mipmap.zhongping_xuanzhong);
                break;
            case 3:
                holder.state.setImageResource(R.mipmap.chaping_xuanzhong);
                break;
        }
        holder.content.setText(list.get(position).content);

        // No photos (a null or empty list): the photo area is hidden and the row click is set to
        // null, which removes a listener left by an earlier bind of this recycled holder.
        if (list.get(position).photos == null || list.get(position).photos.size() <= 0) {

            holder.view.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);

        } else {

            // Show the photo area again, since a previous bind of this holder may have hidden it.
            holder.view.setVisibility(View.VISIBLE);
            // size decides how many of the six image views appear. The first size views are made
            // VISIBLE and loaded in order, photos.get(k) into image k+1, and the rest are GONE.
            // For example, size 4 fills image1 to image4 and hides image5 and image6. Only sizes 1
            // to 6 match a branch.
            int size = list.get(position).photos.size();

            Log.e(TAG, "photo的个数为" + size);
            if (size == 1) {
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.GONE);
                holder.image3.setVisibility(View.GONE);
                holder.image4.setVisibility(View.GONE);
                holder.image5.setVisibility(View.GONE);
                holder.image6.setVisibility(View.GONE);
                // Only the single-photo branch sets an error image (the image_1 mipmap); the loads
                // in the other branches have none.
                Glide.with(context).load(list.get(position).photos.get(0))
                        .apply(new RequestOptions().error(R.mipmap.image_1))
                        .into(holder.image1);
            }
            if (size == 2) {
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.VISIBLE);
                holder.image3.setVisibility(View.GONE);
                holder.image4.setVisibility(View.GONE);
                holder.image5.setVisibility(View.GONE);
                holder.image6.setVisibility(View.GONE);
                Glide.with(context).load(list.get(position).photos.get(0)).into(holder.image1);
                Glide.with(context).load(list.get(position).photos.get(1)).into(holder.image2);
            }
            if (size == 3) {
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.VISIBLE);
                holder.image3.setVisibility(View.VISIBLE);
                holder.image4.setVisibility(View.GONE);
                holder.image5.setVisibility(View.GONE);
                holder.image6.setVisibility(View.GONE);
                Glide.with(context).load(list.get(position).photos.get(0)).into(holder.image1);
                Glide.with(context).load(list.get(position).photos.get(1)).into(holder.image2);
                Glide.with(context).load(list.get(position).photos.get(2)).into(holder.image3);
            }
            if (size == 4) {
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.VISIBLE);
                holder.image3.setVisibility(View.VISIBLE);
                holder.image4.setVisibility(View.VISIBLE);
                holder.image5.setVisibility(View.GONE);
                holder.image6.setVisibility(View.GONE);
                // These log lines print some photo values for inspection and do not affect
                // binding.
                Log.e(TAG, "--photo6-3为" + list.get(position).photos.get(2));
                Log.e(TAG, "--photo6-4为" + list.get(position).photos.get(3));
                Glide.with(context).load(list.get(position).photos.get(0)).into(holder.image1);
                Glide.with(context).load(list.get(position).photos.get(1)).into(holder.image2);
                Glide.with(context).load(list.get(position).photos.get(2)).into(holder.image3);
                Glide.with(context).load(list.get(position).photos.get(3)).into(holder.image4);

            }
            if (size == 5) {
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.VISIBLE);
                holder.image3.setVisibility(View.VISIBLE);
                holder.image4.setVisibility(View.VISIBLE);
                holder.image5.setVisibility(View.VISIBLE);
                holder.image6.setVisibility(View.GONE);
                Log.e(TAG, "--photo6-4为" + list.get(position).photos.get(3));
                Log.e(TAG, "--photo6-5为" + list.get(position).photos.get(4));
                Glide.with(context).load(list.get(position).photos.get(0)).into(holder.image1);
                Glide.with(context).load(list.get(position).photos.get(1)).into(holder.image2);
                Glide.with(context).load(list.get(position).photos.get(2)).into(holder.image3);
                Glide.with(context).load(list.get(position).photos.get(3)).into(holder.image4);
                Glide.with(context).load(list.get(position).photos.get(4)).into(holder.image5);
            }
            // Six is the largest count handled here; all six image views are shown and filled from
            // photos 0 to 5.
            if (size == 6) {
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.VISIBLE);
                holder.image3.setVisibility(View.VISIBLE);
                holder.image4.setVisibility(View.VISIBLE);
                holder.image5.setVisibility(View.VISIBLE);
                holder.image6.setVisibility(View.VISIBLE);
                Log.e(TAG, "--photo6-3为" + list.get(position).photos.get(2));
                Log.e(TAG, "--photo6-4为" + list.get(position).photos.get(3));
                Log.e(TAG, "--photo6-5为" + list.get(position).photos.get(4));
                Log.e(TAG, "--photo6-6为" + list.get(position).photos.get(5));
                Glide.with(context).load(list.get(position).photos.get(0)).into(holder.image1);
                Glide.with(context).load(list.get(position).photos.get(1)).into(holder.image2);
                Glide.with(context).load(list.get(position).photos.get(2)).into(holder.image3);
                Glide.with(context).load(list.get(position).photos.get(3)).into(holder.image4);
                Glide.with(context).load(list.get(position).photos.get(4)).into(holder.image5);
                Glide.with(context).load(list.get(position).photos.get(5)).into(holder.image6);

            }
            // The row and the photo area both forward to click.chakan1, passing the view that was
            // tapped and the position captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.chakan1(holder.itemView, position);
                }
            });
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.chakan1(holder.view, position);
                }
            });



        }
        // Concatenating with an empty string turns time into its text form, whatever its type.
        holder.riqi.setText(""+ list.get(position).time);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Views are found once per holder: the header fields on the row, and the six photo views
     * inside the content_main_list_rl1 container. So image1 to image6 must be children of that
     * container in the layout.
     */
    class OrderEvaluateListHolder extends RecyclerView.ViewHolder {
        private RoundedImageView image;
        private TextView name;
        private ImageView state;
        private TextView content;
        private TextView riqi;
        private View view;
        private ImageView image1;
        private ImageView image2;
        private ImageView image3;
        private ImageView image4;
        private ImageView image5;
        private ImageView image6;
        public OrderEvaluateListHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_order_evaluate_list_image);
            name = itemView.findViewById(R.id.item_order_evaluate_list_name);
            state = itemView.findViewById(R.id.item_order_evaluate_list_state);
            content = itemView.findViewById(R.id.item_order_evaluate_list_content);
            riqi = itemView.findViewById(R.id.item_order_evaluate_list_riqi);
            view = itemView.findViewById(R.id.content_main_list_rl1);
            image1 = view.findViewById(R.id.content_main_list_image1);
            image2 = view.findViewById(R.id.content_main_list_image2);
            image3 = view.findViewById(R.id.content_main_list_image3);
            image4 = view.findViewById(R.id.content_main_list_image4);
            image5 = view.findViewById(R.id.content_main_list_image5);
            image6 = view.findViewById(R.id.content_main_list_image6);

        }
    }
    /**
     * Callback for taps on the row or the photo area of a row with photos, given the tapped view
     * and the row position.
     */
    public  interface  Click{
        void chakan1(View v, int position);
    }
}
