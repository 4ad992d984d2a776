/*
 * Shows the list's entries from the second one onward. Each row has a name, an avatar and a nested
 * horizontal list of that entry's shops. Position i is bound to list element i + 1, and the count
 * is one less than the list size, so element 0 never gets a row. Taps on the avatar and on shops
 * go to OnHomeYou1click with an id. A tap on the row's frame starts Fragment2Activity with the
 * entry's id.
 */
package cn.selmero.plus.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selmero.plus.App;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.Fragment2Activity;
import cn.selmero.plus.bean.HomeFriendV2Bean;
import cn.selmero.plus.utils.ImgUtil;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class HomeYouAdapter1 extends RecyclerView.Adapter<HomeYouAdapter1.HomeYouHolder1> {
    private Context context;
    private List<HomeFriendV2Bean.ResultBean> list;
    private OnHomeYou1click click;

    public void setClick(OnHomeYou1click click) {
        this.click = click;
    }

    public HomeYouAdapter1(Context context, List<HomeFriendV2Bean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public HomeYouHolder1 onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shouye_youf, viewGroup, false);
        return new HomeYouHolder1(view);
    }

    @Override
    public void onBindViewHolder(HomeYouHolder1 homeYouHolder, final int i) {
        // Offset by one to skip list element 0: with a list of 4, positions 0, 1 and 2 show
        // elements 1, 2 and 3.
        final int index = i + 1;
        homeYouHolder.name.setText(list.get(index).name);
        Glide.with(App.ctx).load(ImgUtil.getPhoto(list.get(index).avatar)).into(homeYouHolder.img);
        homeYouHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is read from list.get(index) when the tap happens, so it reflects the
                // list's contents at that moment.
                click.photoClick(list.get(index).getId());
            }
        });

        homeYouHolder.fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, Fragment2Activity.class).putExtra("id", list.get(index).getId()));
            }
        });
        // A new HomeYouAdapter2 and a new horizontal LinearLayoutManager are built on every bind,
        // so a recycled row's inner list is fully replaced with the current entry's shops.
        HomeYouAdapter2 adapter2 = new HomeYouAdapter2(context, list.get(index).shops);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        homeYouHolder.recyclerView.setLayoutManager(manager);
        homeYouHolder.recyclerView.setAdapter(adapter2);

        adapter2.setClick(new HomeYouAdapter2.OnHomeYou2click() {
            @Override
            public void click(int status, int i) {
                // The child adapter reports a status and a shop position. Status 1 goes to zhuli
                // and status 0 goes to xiangqing, each with the id of that shop in this row's
                // list; any other status is ignored.
                if (status == 1) {//助力
                    click.zhuli(list.get(index).shops.get(i).id);
                } else if (status == 0) {//详情
                    click.xiangqing(list.get(index).shops.get(i).id);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One less than the list size, matching the i + 1 offset in onBindViewHolder; with 4
        // entries this reports 3 rows.
        return list.size() - 1;
    }

    class HomeYouHolder1 extends RecyclerView.ViewHolder {
        private FrameLayout fl;
        private RoundedImageView img;
        private ImageView right;
        private TextView name;
        private RecyclerView recyclerView;

        public HomeYouHolder1(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.item_shouye_youf_img);
            right = itemView.findViewById(R.id.item_shouye_youf_right);
            name = itemView.findViewById(R.id.item_shouye_youf_name);
            fl = itemView.findViewById(R.id.item_shouye_youf);
            recyclerView = itemView.findViewById(R.id.item_shouye_youf_re);
        }
    }

    /**
     * Host callbacks; each receives an entry id or a shop id rather than an adapter position.
     */
    public interface OnHomeYou1click {
        void photoClick(String id);

        void rightclick(String id);

        void xiangqing(String id);

        void zhuli(String id);
    }
}
