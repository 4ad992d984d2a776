/*
 * Binds a list of home entries to item_f3 rows, each showing a name, a tag, an area and an image
 * loaded with Glide. A tap on any row is passed by position to the OnitemClick set through
 * setClick, so the host maps it back to its own list.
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
import cn.selmero.plus.bean.GongZhuHomeBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class F3Adapter extends RecyclerView.Adapter<F3Adapter.FHolder>{

	/**
	 * Row-tap listener; stays null until setClick is called.
	 */
	private OnitemClick click;

	public void setClick(OnitemClick click) {
		this.click = click;
	}

	private List<GongZhuHomeBean.ResultBean> list;
	private Context context;
	public F3Adapter(List<GongZhuHomeBean.ResultBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public FHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_f3, parent, false);
		return new FHolder(view);
	}

	@Override
	public void onBindViewHolder(FHolder holder, final int position) {
		// The name, tag and area fields of the bean go to tv1, tv2 and tv3 in that order.
		holder.tv1.setText(list.get(position).name);
		Glide.with(App.ctx).load(list.get(position).photo).into(holder.img);
		holder.tv2.setText(list.get(position).tag);
		holder.tv3.setText(list.get(position).area);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports the position captured when the row was bound.
				click.click(position);
			}
		});
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	class FHolder extends RecyclerView.ViewHolder {

		private TextView tv1;
		private TextView tv2;
		private TextView tv3;
		private ImageView img;
		public FHolder(View itemView) {
			super(itemView);
			tv1 = itemView.findViewById(R.id.f3_tv1);
			tv2 = itemView.findViewById(R.id.f3_tv2);
			tv3 = itemView.findViewById(R.id.f3_tv3);
			img = itemView.findViewById(R.id.f3_img);
		}
	}

	/**
	 * Single callback that receives the adapter position of the tapped row.
	 */
	public interface OnitemClick{
		void click(int position);
	}
}
