/*
 * A banner page holder for ConvenientBanner recommendations: createView inflates
 * view_shophome_banner and caches its image, name and price views, and UpdateUI then fills those
 * cached views from one recommendation. UpdateUI relies on createView having run first on the same
 * holder.
 */
package cn.selmero.plus.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selmero.plus.App;
import cn.selmero.plus.R;
import cn.selmero.plus.bean.ShopHomeBean;
import cn.selmero.plus.utils.AmountUtils;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

import java.util.List;

public class ShopHomeViewHolder implements Holder<ShopHomeBean.ResultBean.RecommendationsBean> {
    private ImageView imageView;
    private TextView name;
    private TextView price;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_shophome_banner, null);
        imageView = (ImageView) view.findViewById(R.id.shop_img);
        name = (TextView) view.findViewById(R.id.sp_name);
        price = (TextView) view.findViewById(R.id.pirce);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, ShopHomeBean.ResultBean.RecommendationsBean data) {
        name.setText(data.getName());
        price.setText("¥" + AmountUtils.changeF2Y(getPrice(data.getPrice_tags())));
        Glide.with(App.ctx).load(data.getPoster()).into(imageView);
    }

    /**
     * Returns the price of the first tag whose type is 1, or 0 when none matches or the list is
     * empty; for tags of type 2 priced 500 and type 1 priced 1200, it returns 1200.
     */
    private int getPrice(List<ShopHomeBean.ResultBean.RecommendationsBean.PriceTagsBeanX> price_tags) {
        for (int i = 0; i < price_tags.size(); i++) {
            if (price_tags.get(i).getType() == 1) {
                return price_tags.get(i).getPrice();
            }
        }
        return 0;
    }
}
