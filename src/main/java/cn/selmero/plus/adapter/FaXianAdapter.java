/*
 * Feeds a RecyclerView with a mixed list of feed entries, choosing for each entry one of six row
 * layouts, or an empty placeholder, from its type, the bit flags in its attributes string and its
 * product count. getItemViewType picks a code, onCreateViewHolder inflates the matching layout
 * into a holder that caches its views, and onBindViewHolder fills that holder from the same list
 * entry and wires taps that open shop, contact, product, main or H5 news screens. The list is kept
 * by the reference the constructor received, so the caller changes it and then notifies the
 * adapter. Product grids inside entries go to FaXianAdapter2 and FaXianAdapter3, whose click
 * callbacks report the tapped product index back here.
 */
package cn.selmero.plus.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selmero.plus.App;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.CommodityDetailsActivity;
import cn.selmero.plus.activity.Fragment2Activity;
import cn.selmero.plus.activity.H5DetailActivity;
import cn.selmero.plus.activity.H5TopMessageActivity;
import cn.selmero.plus.activity.MainActivity;
import cn.selmero.plus.activity.ShopHomeActivity;
import cn.selmero.plus.activity.XiangChouShopActivity;
import cn.selmero.plus.bean.FaXian;
import cn.selmero.plus.enent.MainEvent;
import cn.selmero.plus.utils.AmountUtils;
import cn.selmero.plus.utils.ImgUtil;
import cn.selmero.plus.utils.PrefUtils;
import cn.selmero.plus.utils.TimeUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class FaXianAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The feed entries. getItemCount, getItemViewType and onBindViewHolder all read this list by
     * position, so a caller that changes it must notify the adapter before the next layout pass.
     */
    private List<FaXian.ResultBean> faXianList;
    /**
     * Used to inflate layouts, load images through Glide, read color resources and start every
     * screen that a tap opens.
     */
    private Context mContext;
    private String picUrl = "http://www.cnr.cn/china/xwwgf/201111/W020111128658021231674.jpg";

    public FaXianAdapter(List<FaXian.ResultBean> faXianList, Context mContext) {
        this.faXianList = faXianList;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        // The count is the list size, so an empty list gives 0 rows.
        return faXianList.size() == 0 ? 0 : faXianList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This stays null only for a viewType that no branch matches, and getItemViewType returns
        // only the seven codes handled below.
        RecyclerView.ViewHolder holder = null;
        // Each code maps to one layout and one holder class, and onBindViewHolder tells the rows
        // apart with instanceof. A new row kind therefore needs a code, a branch here, a holder
        // class and a bind branch.
        if (viewType == TYPE_1) {
            View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_fa_xian_1, parent, false);
            holder = new MyHolder1(view1);
        } else if (viewType == TYPE_2) {
            View view2 = LayoutInflater.from(mContext).inflate(R.layout.item_fa_xian_2, parent, false);
            holder = new MyHolder2(view2);
        } else if (viewType == TYPE_3) {
            View view3 = LayoutInflater.from(mContext).inflate(R.layout.item_fa_xian_3, parent, false);
            holder = new MyHolder3(view3);
        } else if (viewType == TYPE_4) {
            View view4 = LayoutInflater.from(mContext).inflate(R.layout.item_fa_xian_4, parent, false);
            holder = new MyHolder4(view4);
        } else if (viewType == TYPE_5) {
            View view5 = LayoutInflater.from(mContext).inflate(R.layout.item_fa_xian_5, parent, false);
            holder = new MyHolder5(view5);
        } else if (viewType == TYPE_6) {
            View view6 = LayoutInflater.from(mContext).inflate(R.layout.item_fa_xian_6, parent, false);
            holder = new MyHolder6(view6);
        } else if (viewType == -1) {
            View view7 = LayoutInflater.from(mContext).inflate(R.layout.item_empty_view, parent, false);
            holder = new MyHolder7(view7);
        }

        return holder;
    }

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder. They only
     * need to differ from each other and from -1, the empty-row code.
     */
    private static final int TYPE_1 = 1111;
    private static final int TYPE_2 = 2222;
    private static final int TYPE_3 = 3333;
    private static final int TYPE_4 = 4444;
    private static final int TYPE_5 = 5555;
    private static final int TYPE_6 = 6666;

    @Override
    public int getItemViewType(int position) {

        // The layout depends on the type, the attribute bits and the product count. With type 1,
        // attributes "5" gives 5&2 = 0 and 5&1 set, so TYPE_1. Attributes "6" has 6&2 set, so
        // TYPE_5. Attributes "8" is nonzero and has none of bits 1, 2 or 4, so it falls through to
        // -1.
        FaXian.ResultBean resultBean = faXianList.get(position);
        int attribute = 0;
        String attributes = resultBean.getAttributes();
        if (attributes != null) {
            // A null attributes string counts as 0. A non-numeric one makes Integer.parseInt throw
            // NumberFormatException.
            attribute = Integer.parseInt(attributes);
        }
        // For type 1, bit 2 chooses the TYPE_5 row. Without it, only 0 or bit 1 or bit 4 give
        // TYPE_1, and onBindViewHolder reads bits 1 and 4 again to show or hide its markers.
        if (resultBean.getType() == 1) {
            if ((attribute & 2) == 0) {
                if (attribute == 0 || (attribute & 1) != 0 || (attribute & 4) != 0) {
                    //联系人 或者 公主
                    return TYPE_1;
                }
            } else if ((attribute & 2) != 0) {
                //助理
                return TYPE_5;
            }
        } else if (resultBean.getType() == 2) {
            // For type 2 the product count picks the layout: one gives TYPE_2, two give TYPE_3,
            // three or more give TYPE_4, and a null or empty list falls to -1. The bind branches
            // rely on these counts when they read products.get(0) or pass the list to a grid
            // adapter.
            if (resultBean.getProducts() != null && !resultBean.getProducts().isEmpty()) {
                if (resultBean.getProducts().size() == 1) {
                    return TYPE_2;
                } else if (resultBean.getProducts().size() == 2) {
                    return TYPE_3;
                } else if (resultBean.getProducts().size() >= 3) {
                    return TYPE_4;
                }
            }
        } else if (resultBean.getType() == 3) {
            //资讯
            return TYPE_6;
        }
        // Reached for unknown types, for type-1 entries whose nonzero attributes have none of the
        // tested bits, and for type-2 entries without products. onBindViewHolder fills nothing in
        // these rows.
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Binding also runs for recycled holders, so each branch sets its views and listeners
        // again from this entry. The listeners capture resultBean, so a reused holder opens the
        // entry it now shows, not the one it showed before.
        FaXian.ResultBean resultBean = faXianList.get(position);
        String time = resultBean.getTime();
        String toTime = null;
        // If TimeUtils.secondToTime throws ParseException, toTime stays null, and
        // TextView.setText(null) then shows an empty time instead of failing the bind.
        try {
            toTime = TimeUtils.secondToTime(time);
        } catch (ParseException e) {
            Logger.d("toTime----->error");
            e.printStackTrace();
        }

        // The holder class matches the view type chosen for this position, so each branch can rely
        // on the product count and attribute bits that getItemViewType checked.
        if (holder instanceof MyHolder1) {
            //文字 - 类型一
            MyHolder1 myHolder1 = ((MyHolder1) holder);
            String contentStr = resultBean.getContent() == null ? "" : resultBean.getContent();
            String attributes = resultBean.getAttributes();
            // The clickable span runs from the opening “ through the closing ”, which is why end
            // adds 1. For "店铺“甲”上新", start is 2 and end is 5. setSpan needs 0 <= start <= end <=
            // length, so the span is added only when the content has “ before ”.
            SpannableStringBuilder content = new SpannableStringBuilder(contentStr);
            //字符串 start
            int start = contentStr.indexOf("“");
            //字符串 end
            int end = contentStr.indexOf("”") + 1;
            if (start >= 0 && end > start) content.setSpan(new ClickableSpan() {

                // The quoted name is drawn in the blue color resource with no underline, so it
                // reads as a link inside plain text.
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(mContext.getResources().getColor(R.color.blue));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    // A tap on the quoted name opens ShopHomeActivity with the fid extra. If there
                    // are no extras or the fid is null, the tap does nothing.
                    if (resultBean.getExtras() != null) {
                        if (resultBean.getExtras().getFid() != null) {
                            String fid = resultBean.getExtras().getFid();

                            Intent intent = new Intent(mContext, ShopHomeActivity.class);
                            intent.putExtra("fid", fid);
                            mContext.startActivity(intent);
                        }
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Text and time are written only inside this block. A null attributes string counts
            // as 0, as in getItemViewType.
            if (content != null) {

                int attribute = attributes == null ? 0 : Integer.parseInt(attributes);
                if (attribute == 0) {
                    //联系人
                    myHolder1.tvDaXie.setVisibility(View.GONE);
                    myHolder1.ivGongZhu.setVisibility(View.GONE);
                    myHolder1.tvDes.setText(content);
                    myHolder1.tvTime.setText(toTime);
                }

                myHolder1.tvDes.setText(content);
                myHolder1.tvTime.setText(toTime);

                // Bit 1 shows tvDaXie and bit 4 shows ivGongZhu. Both views are set in every case,
                // so a recycled holder does not keep the previous entry's visibility. Attributes 5
                // shows both, and 1 shows only tvDaXie.
                if ((attribute & 1) != 0) {
                    //可答复
                    myHolder1.tvDaXie.setVisibility(View.VISIBLE);
                } else {
                    myHolder1.tvDaXie.setVisibility(View.GONE);
                }

                if ((attribute & 4) != 0) {
                    //公主
                    myHolder1.ivGongZhu.setVisibility(View.VISIBLE);
                } else {
                    myHolder1.ivGongZhu.setVisibility(View.GONE);
                }

            }
            // tvDaXie opens Fragment2Activity with the entry's uid under the key id. Missing
            // extras or a null uid means the tap does nothing.
            myHolder1.tvDaXie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resultBean.getExtras() != null) {
                        if (resultBean.getExtras().getUid() != null) {
                            //联系人页面
                            String uid = resultBean.getExtras().getUid();
                            Intent intent = new Intent(mContext, Fragment2Activity.class);
                            intent.putExtra("id", uid);
                            mContext.startActivity(intent);
                        }
                    }

                }
            });

            myHolder1.ivGongZhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //首页
                    Intent intent = new Intent(mContext, MainActivity.class);
                    // MainEvent(3) is posted on the default EventBus before MainActivity starts,
                    // so only subscribers registered at the moment of posting receive it.
                    EventBus.getDefault().post(new MainEvent(3));
                    mContext.startActivity(intent);
                }
            });
            // A tap on the content area opens the same shop home as the quoted-name span, keyed by
            // fid.
            myHolder1.lLContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resultBean.getExtras() != null) {
                        if (resultBean.getExtras().getFid() != null) {
                            //店铺主页
                            String fid = resultBean.getExtras().getFid();
                            Intent intent = new Intent(mContext, ShopHomeActivity.class);
                            intent.putExtra("fid", fid);
                            mContext.startActivity(intent);
                        }
                    }
                }
            });

        } else if (holder instanceof MyHolder2) {
            //一个图片内容 - 类型二
            MyHolder2 myHolder2 = ((MyHolder2) holder);
            // TYPE_2 guarantees exactly one product, so index 0 is that product.
            myHolder2.tvName.setText(resultBean.getTitle());
            myHolder2.tvDes.setText(resultBean.getProducts().get(0).getName());
            myHolder2.tvTime.setText(toTime);
            //单位 分转为元
            int yuanPrice = resultBean.getProducts().get(0).getPrice_tags().get(0).getPrice();
            myHolder2.tvMoney.setText(AmountUtils.changeF2Y(yuanPrice) + "");
            // The avatar URL goes through ImgUtil.getPhoto, and Glide shows image_1 if the load
            // fails. The product poster loads as given and shows zhanweitu while it loads.
            Glide.with(mContext).load(ImgUtil.getPhoto(resultBean.getAvatar())).apply(new RequestOptions().error(R.mipmap.image_1)).into(myHolder2.ivPhoto);
            Glide.with(mContext).load(resultBean.getProducts().get(0).getPoster()).apply(new RequestOptions().placeholder(R.drawable.zhanweitu)).into(myHolder2.ivPic);
            // An avatar tap opens ShopHomeActivity with sid under the key id. The text rows reach
            // the same screen with fid under the key fid.
            myHolder2.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resultBean.getExtras() != null) {
                        if (resultBean.getExtras().getSid() != null) {

                            Intent intent = new Intent(mContext, ShopHomeActivity.class);
                            intent.putExtra("id", resultBean.getExtras().getSid());
                            mContext.startActivity(intent);
                        }
                    }

                }
            });
            // A content tap opens CommodityDetailsActivity for the single product's id. It checks
            // only that extras exist.
            myHolder2.lLContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resultBean.getExtras() != null) {

                        Intent intent = new Intent(mContext, CommodityDetailsActivity.class);
                        intent.putExtra("id", resultBean.getProducts().get(0).getId());
                        mContext.startActivity(intent);
                    }
                }
            });
        } else if (holder instanceof MyHolder3) {
            //两个图片内容 - 类型三
            MyHolder3 myHolder3 = ((MyHolder3) holder);
            myHolder3.tvName.setText(resultBean.getTitle());
            myHolder3.tvTime.setText(toTime);
            Glide.with(mContext).load(ImgUtil.getPhoto(resultBean.getAvatar())).apply(new RequestOptions().error(R.mipmap.image_1)).into(myHolder3.ivPhoto);
            RecyclerView recyclerGoods = myHolder3.recyclerGoods;
            // A new 3-column vertical grid is built on every bind and replaces any manager from an
            // earlier bind. Nested scrolling is turned off so the outer feed does all the
            // scrolling. A TYPE_3 entry has two products, so they fill two cells of one row.
            GridLayoutManager manager = new GridLayoutManager(mContext, 3);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerGoods.setLayoutManager(manager);
            recyclerGoods.setNestedScrollingEnabled(false);
            // Each bind creates a fresh FaXianAdapter2 over this entry's product list. Its chaKan
            // callback returns the tapped cell position, which is used as an index into that same
            // list.
            FaXianAdapter2 adapter2 = new FaXianAdapter2(mContext, resultBean.getProducts());
            recyclerGoods.setAdapter(adapter2);

            adapter2.setClick(new FaXianAdapter2.Click() {
                @Override
                public void chaKan(int picPosition) {
                    if (resultBean.getExtras() != null) {

                        Intent intent = new Intent(mContext, CommodityDetailsActivity.class);
                        intent.putExtra("id", resultBean.getProducts().get(picPosition).getId());
                        mContext.startActivity(intent);
                    }

                }
            });
            // The avatar tap opens the shop by sid, as in the TYPE_2 row.
            myHolder3.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resultBean.getExtras() != null) {
                        if (resultBean.getExtras().getSid() != null) {

                            Intent intent = new Intent(mContext, ShopHomeActivity.class);
                            intent.putExtra("id", resultBean.getExtras().getSid());
                            mContext.startActivity(intent);
                        }
                    }

                }
            });


        } else if (holder instanceof MyHolder4) {
            //三个及以上图片内容 - 类型四

            MyHolder4 myHolder4 = ((MyHolder4) holder);
            myHolder4.tvName.setText(resultBean.getTitle());
            myHolder4.tvTime.setText(toTime);
            Glide.with(mContext).load(ImgUtil.getPhoto(resultBean.getAvatar())).apply(new RequestOptions().error(R.mipmap.image_1)).into(myHolder4.ivPhoto);
            RecyclerView recyclerPhotos = myHolder4.recyclerPhotos;
            // This is the same grid setup as TYPE_3, but with FaXianAdapter3. Three or more
            // products fill rows of three, so 7 products give three rows (3, 3 and 1).
            GridLayoutManager manager = new GridLayoutManager(mContext, 3);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerPhotos.setLayoutManager(manager);
            recyclerPhotos.setNestedScrollingEnabled(false);
            FaXianAdapter3 adapter3 = new FaXianAdapter3(mContext, resultBean.getProducts());
            recyclerPhotos.setAdapter(adapter3);
            // picPosition indexes getProducts(), so it points at the right product only while the
            // child adapter shows that list in the same order.
            adapter3.setClick(new FaXianAdapter3.Click() {
                @Override
                public void chaKan(int picPosition) {
                    if (resultBean.getExtras() != null) {

                        Intent intent = new Intent(mContext, CommodityDetailsActivity.class);
                        intent.putExtra("id", resultBean.getProducts().get(picPosition).getId());
                        mContext.startActivity(intent);
                    }
                }
            });
            myHolder4.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resultBean.getExtras() != null) {
                        if (resultBean.getExtras().getSid() != null) {

                            Intent intent = new Intent(mContext, ShopHomeActivity.class);
                            intent.putExtra("id", resultBean.getExtras().getSid());
                            mContext.startActivity(intent);
                        }
                    }

                }
            });

        } else if (holder instanceof MyHolder5) {
            //助理 - 类型五

            int attribute = Integer.parseInt(resultBean.getAttributes());
            // No null check is needed on attributes here. TYPE_5 is chosen only when bit 2 is set,
            // and that requires a non-null numeric attributes string for this entry.
            MyHolder5 myHolder5 = ((MyHolder5) holder);
            // The bit rules are the same as in TYPE_1: 4 shows ivGongZhu and 1 shows tvDaXie. Each
            // view is reset in both cases for reused holders.
            if ((attribute & 4) != 0) {
                //公主
                myHolder5.ivGongZhu.setVisibility(View.VISIBLE);
            } else {
                myHolder5.ivGongZhu.setVisibility(View.GONE);
            }
            if ((attribute & 1) != 0) {
                //可答复
                myHolder5.tvDaXie.setVisibility(View.VISIBLE);
            } else {
                myHolder5.tvDaXie.setVisibility(View.GONE);
            }
            myHolder5.tvName.setText(resultBean.getTitle());
            String contentStr = resultBean.getContent() == null ? "" : resultBean.getContent();
            SpannableStringBuilder content = new SpannableStringBuilder(contentStr);
            //字符串 start
            int start = contentStr.indexOf("“");
            //字符串 end
            int end = contentStr.indexOf("”") + 1;
            // The same “ ” rule as in the TYPE_1 branch applies. With no quote marks, or with ”
            // before “, the content shows without a link.
            if (start >= 0 && end > start) content.setSpan(new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(mContext.getResources().getColor(R.color.blue));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    if (resultBean.getExtras() != null) {
                        if (resultBean.getExtras().getFid() != null) {
                            String fid = resultBean.getExtras().getFid();
                            Intent intent = new Intent(mContext, ShopHomeActivity.class);
                            intent.putExtra("fid", fid);
                            mContext.startActivity(intent);
                        }
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            myHolder5.tvDes.setText(content);
            myHolder5.tvTime.setText(toTime);
            // If the avatar fails to load, this row shows faxian_zhulixiaoxi instead of image_1.
            Glide.with(mContext).load(ImgUtil.getPhoto(resultBean.getAvatar())).apply(new RequestOptions().error(R.drawable.faxian_zhulixiaoxi)).into(myHolder5.ivPhoto);
            // tvZhuLi opens XiangChouShopActivity with fid. The content area and the quoted name
            // open ShopHomeActivity with the same fid.
            myHolder5.tvZhuLi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resultBean.getExtras() != null) {
                        if (resultBean.getExtras().getFid() != null) {

                            Intent intent = new Intent(mContext, XiangChouShopActivity.class);
                            intent.putExtra("fid", resultBean.getExtras().getFid());
                            mContext.startActivity(intent);
                        }
                    }


                }
            });

            myHolder5.tvDaXie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resultBean.getExtras() != null) {
                        if (resultBean.getExtras().getUid() != null) {
                            String uid = resultBean.getExtras().getUid();
                            Intent intent = new Intent(mContext, Fragment2Activity.class);
                            intent.putExtra("id", uid);
                            mContext.startActivity(intent);
                        }
                    }

                }
            });
            // The avatar and tvDaXie both open Fragment2Activity with uid under the key id.
            myHolder5.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resultBean.getExtras() != null) {
                        if (resultBean.getExtras().getUid() != null) {

                            Intent intent = new Intent(mContext, Fragment2Activity.class);
                            intent.putExtra("id", resultBean.getExtras().getUid());
                            mContext.startActivity(intent);
                        }
                    }


                }
            });
            myHolder5.lLContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resultBean.getExtras() != null) {
                        if (resultBean.getExtras().getFid() != null) {

                            Intent intent = new Intent(mContext, ShopHomeActivity.class);
                            intent.putExtra("fid", resultBean.getExtras().getFid());
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
            // This handler does the same as the ivGongZhu handler in the TYPE_1 row: it posts
            // MainEvent(3), then starts MainActivity.
            myHolder5.ivGongZhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //首页
                    Intent intent = new Intent(mContext, MainActivity.class);
                    EventBus.getDefault().post(new MainEvent(3));
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof MyHolder6) {
            //资讯 - 类型六
            MyHolder6 myHolder6 = ((MyHolder6) holder);
            myHolder6.tvName.setText(resultBean.getTitle());
            myHolder6.tvTime.setText(toTime);
            // This row loads the entry's poster, not its avatar, into ivPic through
            // ImgUtil.getPhoto.
            Glide.with(mContext).load(ImgUtil.getPhoto(resultBean.getPoster())).apply(new RequestOptions().error(R.mipmap.image_1)).into(myHolder6.ivPic);
            myHolder6.lLContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resultBean.getExtras() != null) {
                        if (resultBean.getExtras().getHid() != null) {
                            //详情页
                            String hid = resultBean.getExtras().getHid();

                            Intent intent = new Intent(mContext, H5DetailActivity.class);
                            // The detail URL is the H5 base URL plus news/detail.html with id, uid
                            // and token parameters read from preferences. Java string
                            // concatenation writes a null value as the text null.
                            String url = HttpModel.URL_H5_TOU_SERVER + "news/detail.html?id=" + hid + "&uid=" + PrefUtils.getString(App.ctx, "uid", null)
                                    + "&token=" + PrefUtils.getString(App.ctx, "token", null);
                            intent.putExtra("id", hid);
                            intent.putExtra("url", url);
                            intent.putExtra("title", "发现详情");
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
            myHolder6.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //头条首页

                    Intent intent = new Intent(mContext, H5TopMessageActivity.class);
                    // The news index page opens in H5TopMessageActivity, and its URL goes under
                    // the key tturl, not url.
                    String tturl = HttpModel.URL_H5_TOU_SERVER + "news/index.html?uid=" + PrefUtils.getString(App.ctx, "uid", null)
                            + "&token=" + PrefUtils.getString(App.ctx, "token", null);
                    intent.putExtra("tturl", tturl);
                    intent.putExtra("title", "头条列表");
                    mContext.startActivity(intent);
                }
            });
            String html = "";
            if (resultBean.getContent() != null) {
                // Jsoup.parse reads the content as HTML, and text() returns its visible text with
                // tags removed and whitespace collapsed. With null content, html stays "" and the
                // row shows empty text.
                Document parse = Jsoup.parse(resultBean.getContent());
                html = parse.text() == null ? "" : parse.text();
            }

            Logger.d("html---->" + html);

            myHolder6.tvPicTitle.setText(resultBean.getPoster_header());
            // Text of 92 chars or fewer is shown whole. Longer text is cut to 83 chars and
            // followed by "..." and a link. A 100-char text gives 83 + 3 + 2 = 88 chars, and the
            // span covers 86 to 88.
            if (html.length() <= 92) {
                myHolder6.tvContent.setText(html);
            } else {
                //自定义 , 查看全文
                TextView tvContent = myHolder6.tvContent;
                // LinkMovementMethod lets the TextView pass taps to the ClickableSpan. Without it
                // the link would be colored but would not respond.
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                tvContent.setTextColor(mContext.getResources().getColor(R.color.grey_color1));
                String trim = trim(html, 83);
                Logger.d("html---->" + trim);
                tvContent.setText(trim + "..." + "全文");
                // The text is read back from the TextView so the span offsets match the string
                // actually displayed. The span covers only its last two chars.
                String s = tvContent.getText().toString();
                SpannableStringBuilder style = new SpannableStringBuilder(s);
                //字符串 end
                int end = s.length();
                //字符串 start
                String substring = "全文";
                int start = end - substring.length();
                // The span opens the same detail page as a tap on the content area.
                style.setSpan(new ClickableSpan() {

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.blue));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        if (resultBean.getExtras() != null) {
                            if (resultBean.getExtras().getHid() != null) {
                                //详情页
                                String hid = resultBean.getExtras().getHid();

                                Intent intent = new Intent(mContext, H5DetailActivity.class);
                                String url = HttpModel.URL_H5_TOU_SERVER + "news/detail.html?id=" + hid + "&uid=" + PrefUtils.getString(App.ctx, "uid", null)
                                        + "&token=" + PrefUtils.getString(App.ctx, "token", null);
                                intent.putExtra("id", hid);
                                intent.putExtra("url", url);
                                intent.putExtra("title", "发现详情");
                                mContext.startActivity(intent);
                            }
                        }
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvContent.setText(style);
            }

        }
    }

    /**
     * Each holder looks up its views once, when it is created. The fields are private, but
     * onBindViewHolder can read them because nested classes share access with the enclosing
     * adapter.
     */
    public static class MyHolder1 extends RecyclerView.ViewHolder {
        private TextView tvDaXie;
        private TextView tvTime;
        private TextView tvDes;
        private ImageView ivGongZhu;
        private LinearLayout lLContent;

        public MyHolder1(View itemView) {
            super(itemView);
            tvDaXie = ((TextView) itemView.findViewById(R.id.tv_da_xie));
            tvTime = ((TextView) itemView.findViewById(R.id.tv_time));
            tvDes = ((TextView) itemView.findViewById(R.id.tv_des));
            ivGongZhu = ((ImageView) itemView.findViewById(R.id.iv_gong_zhu));
            lLContent = (LinearLayout) itemView.findViewById(R.id.ll_content);
        }
    }

    public static class MyHolder2 extends RecyclerView.ViewHolder {
        private ImageView ivPhoto;
        private ImageView ivPic;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvDes;
        private TextView tvMoney;
        private LinearLayout lLContent;

        public MyHolder2(View itemView) {
            super(itemView);
            ivPhoto = ((ImageView) itemView.findViewById(R.id.iv_photo));
            ivPic = ((ImageView) itemView.findViewById(R.id.iv_pic));
            tvName = ((TextView) itemView.findViewById(R.id.tv_name));
            tvTime = ((TextView) itemView.findViewById(R.id.tv_time));
            tvDes = ((TextView) itemView.findViewById(R.id.tv_des));
            tvMoney = ((TextView) itemView.findViewById(R.id.tv_money));
            lLContent = (LinearLayout) itemView.findViewById(R.id.ll_content);
        }
    }

    public static class MyHolder3 extends RecyclerView.ViewHolder {
        private ImageView ivPhoto;
        private TextView tvName;
        private TextView tvTime;
        private RecyclerView recyclerGoods;
        private LinearLayout lLContent;

        public MyHolder3(View itemView) {
            super(itemView);
            ivPhoto = ((ImageView) itemView.findViewById(R.id.iv_photo));
            tvName = ((TextView) itemView.findViewById(R.id.tv_name));
            tvTime = ((TextView) itemView.findViewById(R.id.tv_time));
            recyclerGoods = ((RecyclerView) itemView.findViewById(R.id.recycler_goods));
            lLContent = (LinearLayout) itemView.findViewById(R.id.ll_content);
        }
    }

    public static class MyHolder4 extends RecyclerView.ViewHolder {
        private ImageView ivPhoto;
        private TextView tvName;
        private TextView tvTime;
        private RecyclerView recyclerPhotos;
        private LinearLayout lLContent;

        public MyHolder4(View itemView) {
            super(itemView);
            ivPhoto = ((ImageView) itemView.findViewById(R.id.iv_photo));
            tvName = ((TextView) itemView.findViewById(R.id.tv_name));
            tvTime = ((TextView) itemView.findViewById(R.id.tv_time));
            recyclerPhotos = ((RecyclerView) itemView.findViewById(R.id.recycler_photos));
            lLContent = ((LinearLayout) itemView.findViewById(R.id.ll_content));
        }
    }

    public static class MyHolder5 extends RecyclerView.ViewHolder {
        private ImageView ivPhoto;
        private ImageView ivGongZhu;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvDes;
        private TextView tvZhuLi;
        private TextView tvDaXie;
        private LinearLayout lLContent;

        public MyHolder5(View itemView) {
            super(itemView);
            ivPhoto = ((ImageView) itemView.findViewById(R.id.iv_photo));
            ivGongZhu = ((ImageView) itemView.findViewById(R.id.iv_gong_zhu));
            tvName = ((TextView) itemView.findViewById(R.id.tv_name));
            tvTime = ((TextView) itemView.findViewById(R.id.tv_time));
            tvDes = ((TextView) itemView.findViewById(R.id.tv_des));
            tvZhuLi = ((TextView) itemView.findViewById(R.id.tv_zhu_li));
            tvDaXie = ((TextView) itemView.findViewById(R.id.tv_da_xie));
            lLContent = ((LinearLayout) itemView.findViewById(R.id.ll_content));
        }
    }

    public static class MyHolder6 extends RecyclerView.ViewHolder {
        private ImageView ivPhoto, ivPic;
        private TextView tvName, tvTime, tvContent, tvPicTitle;
        private LinearLayout lLContent;

        public MyHolder6(View itemView) {
            super(itemView);
            ivPic = ((ImageView) itemView.findViewById(R.id.iv_pic));
            ivPhoto = ((ImageView) itemView.findViewById(R.id.iv_photo));
            tvName = ((TextView) itemView.findViewById(R.id.tv_name));
            tvTime = ((TextView) itemView.findViewById(R.id.tv_time));
            tvContent = ((TextView) itemView.findViewById(R.id.tv_content));
            tvPicTitle = ((TextView) itemView.findViewById(R.id.tv_pic_title));
            lLContent = ((LinearLayout) itemView.findViewById(R.id.ll_content));
        }
    }

    /**
     * Holds the empty-view layout for code -1. onBindViewHolder has no branch for it, so its views
     * keep what the layout defines.
     */
    public static class MyHolder7 extends RecyclerView.ViewHolder {
        private ImageView ivPic;
        private TextView tvName, tvTime, tvContent, tvPicTitle;
        private LinearLayout lLContent;

        public MyHolder7(View itemView) {
            super(itemView);
            ivPic = ((ImageView) itemView.findViewById(R.id.iv_pic));
            tvName = ((TextView) itemView.findViewById(R.id.tv_name));
            tvTime = ((TextView) itemView.findViewById(R.id.tv_time));
            tvContent = ((TextView) itemView.findViewById(R.id.tv_content));
            tvPicTitle = ((TextView) itemView.findViewById(R.id.tv_pic_title));
            lLContent = ((LinearLayout) itemView.findViewById(R.id.ll_content));
        }
    }

    /**
     * Strips leading and trailing whitespace first, then keeps at most limit chars. For "  abcd  "
     * with limit 2 the result is "ab". A string shorter than limit comes back trimmed but not cut.
     */
    public static String trim(String str, int limit) {
        String mStr = str.trim();
        if (mStr.length() > limit) {
            mStr = mStr.substring(0, limit);
        }
        return mStr;
    }

}
