/*
 * Binds a feed of moment posts, one row per entry in the shared list, showing the author, the
 * text, a photo block, the like state with up to four liker avatars and a nested comment list.
 * Taps on a row, a photo, the like count or the like icon either open other activities or toggle
 * the like over HTTP, then mutate the same bean and call notifyDataSetChanged so the row is
 * rebound from it. Posting a comment, replying and deleting are handed to the host through the
 * OnitemClick callbacks, so setClick must be called before those controls are tapped. Every view
 * that a branch may hide is set explicitly on each bind, because holders are recycled between
 * rows.
 */
package cn.selmero.plus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selmero.plus.App;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.PhotoActivity;
import cn.selmero.plus.activity.PhotosActivity;
import cn.selmero.plus.activity.villageUi.DongTaiXQActivity;
import cn.selmero.plus.activity.villageUi.PraiseListActivity;
import cn.selmero.plus.baseadapter.ViewHolder;
import cn.selmero.plus.baseadapter.recyclerview.CommonAdapter;
import cn.selmero.plus.baseadapter.recyclerview.OnItemClickListener;
import cn.selmero.plus.bean.BaseBean;
import cn.selmero.plus.bean.DynamicBean;
import cn.selmero.plus.utils.DisplayUtil;
import cn.selmero.plus.utils.ImgUtil;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.PrefUtils;
import cn.selmero.plus.utils.TimeUtils;
import cn.selmero.plus.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DynamicAdapter extends RecyclerView.Adapter<DynamicAdapter.FHolder> {
    String TAG = "DynamicAdapter";
    /**
     * Backing list owned by the caller; rows read it by position and like toggles mutate its
     * elements in place.
     */
    private List<DynamicBean.ResultBean> list;
    private Context context;
    /**
     * When true each bound row shows the delete icon and wires it to the delete callback.
     */
    private boolean isMy;
    private Activity ac;
    /**
     * Host callbacks for comment, reply and delete; stays null until setClick is called.
     */
    private OnitemClick click;

    public void setClick(OnitemClick click) {
        this.click = click;
    }

    public DynamicAdapter(List<DynamicBean.ResultBean> list, Context context, boolean isMy, Activity ac) {
        this.list = list;
        this.context = context;
        this.isMy = isMy;
        this.ac = ac;
    }

    @Override
    public FHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dongtai, parent, false);
        return new FHolder(view);
    }

    @Override
    public void onBindViewHolder(final FHolder holder, final int position) {
        holder.name.setText(list.get(position).user.name);
        final DynamicBean.ResultBean result = list.get(position);
        Glide.with(App.ctx).load(ImgUtil.getPhoto(list.get(position).user.avatar)).apply(new RequestOptions().error(R.mipmap.default_head)).into(holder.img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row opens the detail screen with the post's id as the
                // "id" extra.
                context.startActivity(new Intent(context, DongTaiXQActivity.class).putExtra("id", result.id));
            }
        });
        // Clears the comment box so text typed into a recycled holder for another post does not
        // carry over.
        holder.edt.setText("");
        holder.edt.setHint("");
        // No photos hides both the single-image view and the grid; setting both states in every
        // branch keeps a recycled row from showing stale images.
        if (result.photos == null || result.photos.size() == 0) {
            holder.contentimg.setVisibility(View.GONE);
            holder.imgrec.setVisibility(View.GONE);
        } else {
            // Exactly one photo uses the large single image view instead of the grid.
            if (result.photos.size() == 1) {
                holder.contentimg.setVisibility(View.VISIBLE);
                holder.imgrec.setVisibility(View.GONE);
                Glide.with(App.ctx).load(list.get(position).photos.get(0)).into(holder.contentimg);
                holder.contentimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the single photo viewer with the first photo URL as "url".
                        context.startActivity(new Intent(context, PhotoActivity.class).putExtra("url", list.get(position).photos.get(0)));
                    }
                });
            } else {
                holder.contentimg.setVisibility(View.GONE);
                holder.imgrec.setVisibility(View.VISIBLE);
                CommonAdapter<String> adapt;
                GridLayoutManager manager;
                // Four photos get a two-column grid, so they form a 2 by 2 block; any other count
                // of two or more uses three columns.
                if (result.photos.size() == 4) {
                    manager = new GridLayoutManager(context, 2);
                    manager.setOrientation(GridLayoutManager.VERTICAL);
                    adapt = new CommonAdapter<String>(context, R.layout.item_imageview, result.photos) {
                        @Override
                        public void convert(ViewHolder hold, String s) {
                            ImageView image = hold.getView(R.id.img);
                            // Each cell is a square sized from the screen width minus 85 dp, split
                            // into two columns; for example, on a 1080 px screen where 85 dp comes
                            // to 255 px, each side is (1080 - 255) / 2 = 412 px.
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 85)) / 2, (DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 85)) / 2);
                            // The 5 dp right and bottom margins leave gaps between cells.
                            lp.setMargins(0, 0, DisplayUtil.dip2px(context, 5), DisplayUtil.dip2px(context, 5));
                            image.setLayoutParams(lp);
                            Glide.with(context).load(s).into(image);

                        }
                    };
                } else {
                    manager = new GridLayoutManager(context, 3);
                    manager.setOrientation(GridLayoutManager.VERTICAL);
                    adapt = new CommonAdapter<String>(context, R.layout.item_imageview, result.photos) {
                        @Override
                        public void convert(ViewHolder hold, String s) {
                            ImageView image = hold.getView(R.id.img);
                            // Three columns share the screen width minus 90 dp; on a 1080 px
                            // screen where 90 dp comes to 270 px, each side is (1080 - 270) / 3 =
                            // 270 px.
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 90)) / 3, (DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 90)) / 3);
                            lp.setMargins(0, 0, DisplayUtil.dip2px(context, 5), DisplayUtil.dip2px(context, 5));
                            image.setLayoutParams(lp);
                            Glide.with(context).load(s).into(image);
                        }
                    };
                }
                holder.imgrec.setLayoutManager(manager);
                // Turns off nested scrolling so the grid does not scroll on its own inside the
                // scrolling feed.
                holder.imgrec.setNestedScrollingEnabled(false);
                adapt.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                        List<String> strings = new ArrayList<>();
                        // Copies the photos into an ArrayList, which putStringArrayListExtra
                        // requires.
                        strings.addAll(result.photos);
                        // Opens the multi-photo viewer at the tapped index, with the whole photo
                        // list as "photos".
                        context.startActivity(new Intent(context, PhotosActivity.class).putExtra("position", position).putStringArrayListExtra("photos", (ArrayList<String>) strings));
                    }

                    @Override
                    public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                        return false;
                    }
                });
                holder.imgrec.setAdapter(adapt);
            }
        }
        // The like icon shows the liked state stored on the bean, which zanNew flips after a
        // successful request.
        if (result.liked) {
            holder.zan.setImageResource(R.mipmap.zan_after);
        } else {
            holder.zan.setImageResource(R.mipmap.zan_before);
        }
        zanList(holder, result.likers);
        // The count is set as text before the visibility check, so a count of zero is hidden
        // rather than shown as "0".
        holder.dianzanshu.setText("" + result.liker_num);
        if (result.liker_num == 0) {
            holder.dianzanshu.setVisibility(View.GONE);
        } else {
            holder.dianzanshu.setVisibility(View.VISIBLE);
        }
        holder.dianzanshu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the count opens the list of users who liked this post.
                context.startActivity(new Intent(context, PraiseListActivity.class).putExtra("id", result.id));
            }
        });
        holder.zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the like for this post; the row is redrawn only after the server
                // replies.
                zanNew(result, position);
            }
        });
        // Formats the post's creation stamp as month-day and hour-minute.
        holder.time.setText(TimeUtils.stampToDate(result.creation, "MM-dd HH:mm"));
        holder.content.setText(result.content);
        holder.pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box only shows a toast and no callback is made.
                if (TextUtils.isEmpty(holder.edt.getText())) {
                    ToastUtils.showToast("请输入内容");
                } else {
                    // Hands the post id, the typed text, the post's comment list and the row
                    // position to the host, which posts the comment.
                    click.pinlun(result.id, holder.edt.getText().toString(), result.comments, position);
                }
            }
        });
        // Renders each comment as one text line with the commenter's name, and the replied-to name
        // if there is one, drawn in the link colour.
        CommonAdapter<DynamicBean.ResultBean.CommentsBean> adapter = new CommonAdapter<DynamicBean.ResultBean.CommentsBean>(context, R.layout.item_textview, result.comments) {
            @Override
            public void convert(final ViewHolder commonholder, final DynamicBean.ResultBean.CommentsBean commentsBean) {
                SpannableStringBuilder spannable;
                Gson gg = new Gson();
                if (commentsBean == null)
                    return;
                final String user = commentsBean.user.name;
                String replied;
                String total;
                if (commentsBean.replied != null) {
                    replied = commentsBean.replied.name;
                    total = user + "回复" + replied + " : " + commentsBean.content;
                    spannable = new SpannableStringBuilder(total);
                    spannable.setSpan(new TextClick(), 0, user.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The reply text is user + "回复" + replied + " : " + content, and "回复" is two
                    // characters, so the second span starts at user.length() + 2; for a user "abc"
                    // replying to "xy" the spans cover [0, 3) and [5, 7).
                    spannable.setSpan(new TextClick(), user.length() + 2, user.length() + 2 + replied.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // A plain comment has no replied user, so only the commenter's name is
                    // highlighted.
                    total = user + " :  " + commentsBean.content;
                    spannable = new SpannableStringBuilder(total);
                    spannable.setSpan(new TextClick(), 0, user.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                TextView tv = commonholder.getView(R.id.tv);
                tv.setText(spannable);
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int posi) {
                // Tapping a comment passes the host that comment, the whole comment list and its
                // index so it can start a reply.
                click.huifu(result.id, result.comments.get(posi), result.comments, posi);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.rec.setLayoutManager(layoutManager);
        // Nested scrolling is disabled so the comment list expands inside the feed row.
        holder.rec.setNestedScrollingEnabled(false);
        holder.rec.setAdapter(adapter);
        // Only the visible state is set, and only when isMy is true; the listener deletes by the
        // row position captured at bind time.
        if (isMy) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.delete(position);
                }
            });
        }

    }

    /**
     * Only makes the field focusable and requests focus; nothing here opens the input method.
     */
    public void showSoftInputFromWindow(EditText editText) {

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Removes the like with DELETE when the post is already liked, and adds it with POST
     * otherwise, both sent to LANDMARKMOMENT/<id>/liker. The bean changes only when the response's
     * ok flag is true; otherwise the server's descr is shown as a toast.
     */
    private void zanNew(final DynamicBean.ResultBean result, final int position) {
        // The current user's id and avatar come from preferences; uid is matched against likers
        // when removing, and both are put on the new liker when adding.
        final String uid = PrefUtils.getString(App.ctx, "uid", null);
        String nme = PrefUtils.getString(App.ctx, "name", null);
        final String photo = PrefUtils.getString(App.ctx, "avatar", null);
        if (result.liked) {
            OkGo.delete(HttpModel.LANDMARKMOMENT + "/" + result.id + "/liker").execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.e(TAG, "onSuccess: " + s);
                    BaseBean base = JsonUtil.parseJsonToBean(s, BaseBean.class);
                    if (base.ok) {
                        result.liked = false;
                        result.liker_num = result.liker_num - 1;
                        // Removes the first liker whose user id equals the stored uid. The loop
                        // breaks straight after the removal, so the iteration does not go on over
                        // the changed list.
                        for (DynamicBean.ResultBean.LikersBean like : result.likers) {
                            if (like.user.id.equals(uid)) {
                                result.likers.remove(like);
                                // The redraw only happens when a matching liker was found; the
                                // liked flag and the count have changed either way.
                                notifyDataSetChanged();
                                break;
                            }
                        }
                    } else {
                        ToastUtils.showToast(base.descr);
                    }
                }
            });
        } else {
            OkGo.post(HttpModel.LANDMARKMOMENT + "/" + result.id + "/liker").execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.e(TAG, "onSuccess: " + s);
                    BaseBean base = JsonUtil.parseJsonToBean(s, BaseBean.class);
                    if (base.ok) {
                        result.liked = true;
                        result.liker_num = result.liker_num + 1;
                        // Builds a local liker entry so the avatar strip updates without fetching
                        // the post again.
                        DynamicBean.ResultBean.LikersBean like = new DynamicBean.ResultBean.LikersBean();
                        DynamicBean.ResultBean.LikersBean.UserBeanX use = new DynamicBean.ResultBean.LikersBean.UserBeanX();
                        use.id = uid;
                        use.avatar = photo;
                        like.user = use;
                        result.likers.add(like);
                        notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(base.descr);
                    }
                }
            });
        }
    }

    /**
     * Shows one avatar slot per liker, up to four; a list of five or more still shows only the
     * first four. All four slots are hidden first so a recycled row never keeps avatars from a
     * longer list.
     */
    private void zanList(FHolder holder, List<DynamicBean.ResultBean.LikersBean> lis) {
        holder.img1.setVisibility(View.GONE);
        holder.img2.setVisibility(View.GONE);
        holder.img3.setVisibility(View.GONE);
        holder.img4.setVisibility(View.GONE);
        if (lis.size() == 0) {
            return;
        }
        if (lis.size() == 1) {
            holder.img1.setVisibility(View.VISIBLE);
            // The liker avatars are loaded from the raw avatar value, without ImgUtil.getPhoto,
            // and fall back to the default head image on error.
            Glide.with(App.ctx).load(lis.get(0).user.avatar).apply(new RequestOptions().error(R.mipmap.default_head)).into(holder.img1);
        } else if (lis.size() == 2) {
            holder.img1.setVisibility(View.VISIBLE);
            holder.img2.setVisibility(View.VISIBLE);
            Glide.with(App.ctx).load(lis.get(0).user.avatar).apply(new RequestOptions().error(R.mipmap.default_head)).into(holder.img1);
            Glide.with(App.ctx).load(lis.get(1).user.avatar).apply(new RequestOptions().error(R.mipmap.default_head)).into(holder.img2);
        } else if (lis.size() == 3) {
            holder.img1.setVisibility(View.VISIBLE);
            holder.img2.setVisibility(View.VISIBLE);
            holder.img3.setVisibility(View.VISIBLE);
            Glide.with(App.ctx).load(lis.get(0).user.avatar).apply(new RequestOptions().error(R.mipmap.default_head)).into(holder.img1);
            Glide.with(App.ctx).load(lis.get(1).user.avatar).apply(new RequestOptions().error(R.mipmap.default_head)).into(holder.img2);
            Glide.with(App.ctx).load(lis.get(2).user.avatar).apply(new RequestOptions().error(R.mipmap.default_head)).into(holder.img3);
        } else if (lis.size() > 3) {
            holder.img1.setVisibility(View.VISIBLE);
            holder.img2.setVisibility(View.VISIBLE);
            holder.img3.setVisibility(View.VISIBLE);
            holder.img4.setVisibility(View.VISIBLE);
            Glide.with(App.ctx).load(lis.get(0).user.avatar).apply(new RequestOptions().error(R.mipmap.default_head)).into(holder.img1);
            Glide.with(App.ctx).load(lis.get(1).user.avatar).apply(new RequestOptions().error(R.mipmap.default_head)).into(holder.img2);
            Glide.with(App.ctx).load(lis.get(2).user.avatar).apply(new RequestOptions().error(R.mipmap.default_head)).into(holder.img3);
            Glide.with(App.ctx).load(lis.get(3).user.avatar).apply(new RequestOptions().error(R.mipmap.default_head)).into(holder.img4);
        }
    }

    /**
     * Caches every child view of item_dongtai once, so binding does not repeat findViewById.
     */
    class FHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView time;
        private TextView dianzanshu;
        private TextView content;
        private TextView pinglun;
        private RoundedImageView img;
        private ImageView contentimg;
        private RoundedImageView img1;
        private RoundedImageView img2;
        private RoundedImageView img3;
        private RoundedImageView img4;
        private RecyclerView rec;
        private RecyclerView imgrec;
        private ImageView delete;
        private ImageView zan;
        private EditText edt;

        public FHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
            dianzanshu = itemView.findViewById(R.id.dianzanshu);
            content = itemView.findViewById(R.id.content);
            pinglun = itemView.findViewById(R.id.pinglun);
            img = itemView.findViewById(R.id.img);
            contentimg = itemView.findViewById(R.id.contentimg);
            img1 = itemView.findViewById(R.id.img1);
            img2 = itemView.findViewById(R.id.img2);
            img3 = itemView.findViewById(R.id.img3);
            img4 = itemView.findViewById(R.id.img4);
            // Nested list that holds the comment lines.
            rec = itemView.findViewById(R.id.pinglunrec);
            // Nested grid used when a post has two or more photos.
            imgrec = itemView.findViewById(R.id.contentimgrecyler);
            delete = itemView.findViewById(R.id.delete);
            zan = itemView.findViewById(R.id.zan);
            edt = itemView.findViewById(R.id.pinglunedt);
        }
    }

    /**
     * Host hooks: pinlun posts a new comment, huifu replies to an existing comment, and delete
     * removes a row. Each is given the comment list or the position, so the host can update the
     * adapter's data.
     */
    public interface OnitemClick {
        void pinlun(String id, String edt, List<DynamicBean.ResultBean.CommentsBean> comments, int position);

        void huifu(String id, DynamicBean.ResultBean.CommentsBean data, List<DynamicBean.ResultBean.CommentsBean> comments, int position);

        void click(int position);

        void delete(int position);
    }

    /**
     * Colours the name ranges in comment lines. Overriding updateDrawState without calling super
     * keeps the default link underline from being applied.
     */
    private class TextClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {

        }
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.comm_text_blue));
        }
    }
}
