/*
 * Binds one review form per ordered product: a three-way rating, a comment box, an anonymous
 * toggle and a nested photo grid. Every choice is written straight back onto the product bean in
 * the shared list, so the caller reads the results from that same list when submitting. Photo add
 * and delete taps from the inner PingjiaAdapter2 are forwarded to the Click given through
 * setClick, tagged with the product's position.
 */
package cn.selmero.plus.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selmero.plus.App;
import cn.selmero.plus.R;
import cn.selmero.plus.bean.OrderListBean;
import cn.selmero.plus.widget.ExtendedEditText;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class PingJiaAdapter extends RecyclerView.Adapter<PingJiaAdapter.PingJiaHolder> {

    private Context context;
    /**
     * The list is read and mutated in place. Rating, content and anonymous flags are stored on its
     * beans, not in the adapter.
     */
    private List<OrderListBean.ResultBean.ProductsBean> list;
    /**
     * Called without a null check from the photo-grid callbacks, so it must be set before any
     * photo cell is tapped.
     */
    private Click click;


    public void setClick(Click click) {
        this.click = click;
    }

    public PingJiaAdapter(Context context, List<OrderListBean.ResultBean.ProductsBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public PingJiaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_ping_jia, parent, false);
        PingJiaHolder holder = new PingJiaHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final PingJiaHolder holder, final int position) {
        final OrderListBean.ResultBean.ProductsBean be = list.get(position);
        holder.name.setText(be.name);
        Glide.with(App.ctx).load(be.poster).into(holder.photo);

        // A null rating or 1 selects "good", 2 selects "middle", and any other value falls to
        // "bad". Each branch writes its value back, so after binding the bean holds 1–3: null
        // becomes 1 and 5 becomes 3.
        if (be.getRating() == null || be.getRating()==1) {        //1 2 3 对应好 中 差评价
            holder.haoping.setImageResource(R.mipmap.haoping_xianzhong);
            holder.zhongping.setImageResource(R.mipmap.zhongping_meixuanzhong);
            holder.chaping.setImageResource(R.mipmap.chaping_meixuanzhong);
            be.setRating(1);
        } else if(be.getRating()==2) {
            holder.haoping.setImageResource(R.mipmap.haoping_meixuanzhong);
            holder.zhongping.setImageResource(R.mipmap.zhongping_xuanzhong);
            holder.chaping.setImageResource(R.mipmap.chaping_meixuanzhong);
            be.setRating(2);
        } else{
            holder.haoping.setImageResource(R.mipmap.haoping_meixuanzhong);
            holder.zhongping.setImageResource(R.mipmap.zhongping_meixuanzhong);
            holder.chaping.setImageResource(R.mipmap.chaping_xuanzhong);
            be.setRating(3);
        }


        // Each tap sets all three icons directly on this holder and stores the rating, so no
        // rebind is needed.
        holder.haoping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.haoping.setImageResource(R.mipmap.haoping_xianzhong);
                holder.zhongping.setImageResource(R.mipmap.zhongping_meixuanzhong);
                holder.chaping.setImageResource(R.mipmap.chaping_meixuanzhong);
                be.setRating(1);

            }
        });
        holder.zhongping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.haoping.setImageResource(R.mipmap.haoping_meixuanzhong);
                holder.zhongping.setImageResource(R.mipmap.zhongping_xuanzhong);
                holder.chaping.setImageResource(R.mipmap.chaping_meixuanzhong);
                be.setRating(2);
            }
        });
        holder.chaping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.haoping.setImageResource(R.mipmap.haoping_meixuanzhong);
                holder.zhongping.setImageResource(R.mipmap.zhongping_meixuanzhong);
                holder.chaping.setImageResource(R.mipmap.chaping_xuanzhong);
                be.setRating(3);
            }
        });

        Logger.d("content---->" + be.getContent());
        // A null content clears the box, so a recycled holder does not show the previous product's
        // text.
        if (be.getContent() != null) {
            holder.edt.setText(be.getContent());
        } else {
            holder.edt.setText("");
        }
        Log.e("tojson", "onBindViewHolder: " + be.getContent());
        // The text watcher is attached only while the box has focus and cleared when focus leaves.
        // Because of this, the setText calls made while binding do not write into a bean.
        // afterTextChanged copies the full text into the bean at the bound position.
        holder.edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (holder.edt.hasFocus()) {

                    holder.edt.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            list.get(position).setContent(holder.edt.getText().toString());
                        }
                    });
                } else {
                    holder.edt.clearTextChangedListeners();
                }
            }
        });

        // A null anonymous flag is treated as false and written back as false. Each tap then flips
        // both the icon and the flag.
        if (be.isAnonymous() != null && be.isAnonymous()) {
            holder.checkBox.setImageResource(R.mipmap.shangpinpingjia_xuanzhong);
        } else {
            holder.checkBox.setImageResource(R.mipmap.shangpinpingjia_buniming);
            be.setAnonymous(false);
        }
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (be.isAnonymous() != null && be.isAnonymous()) {
                    holder.checkBox.setImageResource(R.mipmap.shangpinpingjia_buniming);
                    be.setAnonymous(false);
                } else {
                    holder.checkBox.setImageResource(R.mipmap.shangpinpingjia_xuanzhong);
                    be.setAnonymous(true);
                }
            }
        });

        // A fresh 4-column grid manager and inner adapter are built on every bind.
        GridLayoutManager manager1 = new GridLayoutManager(context,4);
        manager1.setOrientation(RecyclerView.VERTICAL);
        holder.recyler.setLayoutManager(manager1);
        List<String> mPics = be.getPhotos();
        // A product with no photos gets a new empty list. This substitute is not stored on the
        // bean.
        if (mPics == null) {
            mPics = new ArrayList<>();
        }
        PingjiaAdapter2 adapter2 = new PingjiaAdapter2(context, mPics);
        holder.recyler.setAdapter(adapter2);
        adapter2.setClick(new PingjiaAdapter2.Click() {
            @Override
            public void add() {
                // The inner adapter knows only the photo index, so the product position is added
                // here before reporting to the outer Click.
                click.add(position);
            }

            @Override
            public void delete(int photoIndex) {

                click.delete(position, photoIndex);
            }
        });




    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class PingJiaHolder extends RecyclerView.ViewHolder {

        private ImageView photo, haoping, zhongping, chaping,checkBox;
        private TextView name;
        private ExtendedEditText edt;
        private RecyclerView recyler;

        public PingJiaHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            haoping = (ImageView) itemView.findViewById(R.id.iv_hao_ping);
            zhongping = (ImageView) itemView.findViewById(R.id.iv_zhong_ping);
            chaping = (ImageView) itemView.findViewById(R.id.iv_cha_ping);
            name = (TextView) itemView.findViewById(R.id.tv_des);
            edt = (ExtendedEditText) itemView.findViewById(R.id.edt_content);
            recyler = (RecyclerView) itemView.findViewById(R.id.recycler_photo);
            checkBox = (ImageView) itemView.findViewById(R.id.iv_ni_ming);
        }
    }

    public interface Click {
        void add(int position);

        void delete(int position, int photoIndex);
    }
}
