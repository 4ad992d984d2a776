/*
 * Renders filter groups, one row per inner list of BiaoQIanBean, as toggleable BiaoQian tags
 * inside a FlowLayout. Row 0 gets one fixed heading and every later row gets the other. A tap
 * flips both the bean's checked flag and the tag's look, so the beans themselves hold the
 * selection for code that reads the list afterwards. Holder views are filled by ButterKnife.
 */
package cn.selmero.plus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.selmero.plus.App;
import cn.selmero.plus.R;
import cn.selmero.plus.bean.BiaoQIanBean;
import cn.selmero.plus.utils.DisplayUtil;
import cn.selmero.plus.widget.BiaoQian;
import cn.selmero.plus.widget.FlowLayout;
import cn.selmero.plus.widget.SearchHistoryTextView;

import java.util.List;

public class ShaiXuanAdapter extends RecyclerView.Adapter<ShaiXuanAdapter.MyHolder> {
    private List<List<BiaoQIanBean>> list;
    private Context ctx;

    public ShaiXuanAdapter(List<List<BiaoQIanBean>> list, Context ctx) {
        this.list = list;
        this.ctx = ctx;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_shaixuan, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        if (position == 0) {
            holder.tv.setText("品牌");
        } else {
            holder.tv.setText("类别");
        }
        // A reused holder's FlowLayout still holds the previous row's tags, so it is emptied
        // before new ones are added.
        holder.flow.removeAllViews();
        for (final BiaoQIanBean lei : list.get(position)) {
            final BiaoQian biao = new BiaoQian(ctx);
            biao.setText(lei.getName());
            // The tag's look starts from the bean, so rebinding a row restores its selection.
            if (lei.isChecked()) {
                biao.checked();
            } else {
                biao.unCheck();
            }
            biao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Bean and tag are flipped together so they stay in step; nothing is reported
                    // to the adapter or to any listener.
                    if (lei.isChecked()) {
                        lei.setChecked(false);
                        biao.unCheck();
                    } else {
                        lei.setChecked(true);
                        biao.checked();
                    }
                }
            });
            holder.flow.addView(biao);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Builds a centred 13sp SearchHistoryTextView with 10dp padding on every side, converted to
     * pixels with DisplayUtil.dip2px, over the shape_hui_btn background.
     */
    private SearchHistoryTextView buildLabel(String his) {
        SearchHistoryTextView textview = new SearchHistoryTextView(ctx);
        textview.setText(his);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textview.setPadding(DisplayUtil.dip2px(App.ctx, 10), DisplayUtil.dip2px(App.ctx, 10), DisplayUtil.dip2px(App.ctx, 10), DisplayUtil.dip2px(App.ctx, 10));
        textview.setGravity(Gravity.CENTER);
        textview.setBackgroundResource(R.drawable.shape_hui_btn);

        return textview;
    }


    class MyHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv)
        TextView tv;
        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.flow)
        FlowLayout flow;

        public MyHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields through the generated ShaiXuanAdapter$MyHolder$$ViewBinder.
            ButterKnife.bind(this, itemView);
        }
    }

}
