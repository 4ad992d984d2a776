/*
 * Backs a letter-grouped ListView of phone contacts, where each row shows name, phone, avatar and
 * a button or label chosen by the contact's friend type. getView uses getSectionForPosition and
 * getPositionForSection to show the letter header only on the first row whose sort letter matches.
 * Tapping the button for type 1 fetches an invite code over HTTP and opens the SMS app with a
 * prefilled invitation. For type 3 it posts a friend request and, on success, sets that row to
 * type 4 and redraws. updateListView replaces the whole list and triggers a redraw.
 */
package cn.selmero.plus.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.selmero.plus.App;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.bean.PostBean;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;
import cn.selmero.plus.widget.SortModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneContactsAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * The adapter reads the caller's list through this reference and never copies it. Every method
     * dereferences it, so the constructor and updateListView need a non-null list.
     */
    private List<SortModel> list = null;
    private Context mContext;
    private boolean isNeedCheck;

    public void setClick(btnClick click) {
        this.click = click;
    }

    private btnClick click;

    public PhoneContactsAdapter(Context mContext, List<SortModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public boolean isNeedCheck() {
        return isNeedCheck;
    }

    public void setNeedCheck(boolean needCheck) {
        isNeedCheck = needCheck;
    }

    /**
     * Swaps the reference and calls notifyDataSetChanged so the ListView asks again for the count
     * and every visible row.
     */
    public void updateListView(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        // Uses the position as the id, so ids follow index rather than contact and change when the
        // list is replaced.
        return position;
    }

    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        final SortModel mContent = list.get(position);
        // Inflates only when there is no recycled view, and keeps the child lookups in a
        // ViewHolder stored as the view's tag so later binds skip findViewById.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_contacts, null);
            viewHolder.name = (TextView) view.findViewById(R.id.name);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            viewHolder.phone= (TextView) view.findViewById(R.id.phone);
            viewHolder.btn= (TextView) view.findViewById(R.id.btn);
            viewHolder.yitianjia= (TextView) view.findViewById(R.id.yitianjia);
            viewHolder.img= (RoundedImageView) view.findViewById(R.id.img);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Sections are char codes. With sort letters A, A, B the section for row 1 is 65,
        // getPositionForSection(65) returns 0, so row 1 hides its header. For row 2 the section is
        // 66, which maps back to 2, so row 2 shows "B".
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.getSortLetters());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        // This is the same element as mContent, read a second time.
        final SortModel model = list.get(position);
        viewHolder.name.setText(model.getName());
        viewHolder.phone.setText(model.getPhone());
        Glide.with(App.ctx).load(model.getIconUrl())
                .apply(new RequestOptions().error(R.mipmap.image_1)).into(viewHolder.img);
        // 1: invite to register, 2: already added, 3: add friend, 4: request pending
        switch (model.getFriendType()) {
            // Each case sets the visibility of both views because rows are recycled. A friend type
            // outside 1–4 matches no case and keeps whatever the recycled row showed.
            case 1:
                viewHolder.btn.setText("邀请注册");
                viewHolder.btn.setVisibility(View.VISIBLE);
                viewHolder.yitianjia.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.btn.setVisibility(View.GONE);
                viewHolder.yitianjia.setText("已添加");
                viewHolder.yitianjia.setVisibility(View.VISIBLE);
                break;
            case 3:
                viewHolder.btn.setText("添加好友");
                viewHolder.btn.setVisibility(View.VISIBLE);
                viewHolder.yitianjia.setVisibility(View.GONE);
                break;
            case 4:
                viewHolder.btn.setVisibility(View.GONE);
                viewHolder.yitianjia.setVisibility(View.VISIBLE);
                viewHolder.yitianjia.setText("申请中");
                break;
        }
        // A new listener is attached on every bind. It reads the friend type at click time, so a
        // change made by tianjia is seen on the next tap. Types 2 and 4 do nothing, and their
        // button is hidden anyway.
        viewHolder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (model.getFriendType()) {
                    case 1:
                        setData(mContent.getPhone(), list.get(position).getName());
                        Log.e("~~~~~~~~~", "sendSmsWithBody: " +mContent.getPhone() );
                        break;
                    case 2:

                        break;
                    case 3:
                        tianjia(position);
                        break;
                    case 4:
                        break;
                }
            }
        });

        return view;
    }

    /**
     * GETs an invite code from HttpModel.TRACK. If "ok" is true, it appends the "result" code to
     * an invite URL, adds that URL to the greeting and opens the SMS composer. Otherwise it toasts
     * "descr". A malformed response is only printed.
     */
    private void setData(final String number, final String name) {
        final String title=name+"你好！我注册了【源乡愁】产品，邀请您一起参与“乡愁.共助”，为家乡产品代言，为村里亲朋助力";
        OkGo.get(HttpModel.TRACK)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject ob=new JSONObject(s);
                            if (ob.optBoolean("ok")){
                                String url;
                                // An isDebug of 0 selects the first host; any other value selects
                                // the second.
                                if (HttpModel.isDebug==0){
                                    url= "http://m.shop.example/invite/"+ob.optString("result");
                                }else {
                                    url= "http://m.staging.example/invite/"+ob.optString("result");
                                }
                                try {
                                    sendSmsWithBody(mContext,number,title+url);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                                Log.e("", "onSuccess: "+url );

                            }else {
                                ToastUtils.showToast(ob.optString("descr"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
    /**
     * ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the number, and the
     * "sms_body" extra prefills the text. The user still has to press send.
     */
    public void sendSmsWithBody(Context context, String phone, String body) {
        Log.e("~~~~~~~~~", "sendSmsWithBody: "+phone );
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse("smsto:" + phone));
        sendIntent.putExtra("sms_body", body);
        context.startActivity(sendIntent);
    }

    public interface btnClick {
        void click(int position);
    }

    static final class ViewHolder {
        TextView tvLetter;
        TextView name;
        TextView phone;
        TextView btn;
        TextView yitianjia;
        RoundedImageView img;
    }

    /**
     * Returns the char code of the first sort letter, for example "B" gives 66. Unlike
     * getPositionForSection it does not uppercase. An empty sort string throws.
     */
    public int getSectionForPosition(int position) {
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * Scans linearly and returns the first row whose uppercased first letter equals the section,
     * or -1 if none does. getView calls it once per bind.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Takes the first character after trimming and uppercases it. For example " zhang" gives "Z",
     * while a digit or non-Latin character gives "#". A blank string throws.
     */
    public String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    public Object[] getSections() {
        return null;
    }

    //添加好友网络请求
    private void tianjia(final int position){
        // The request body carries the row's user id, an empty note and scene 1, and is posted as
        // JSON to CONTACTS_REQUEST_PUT.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id",list.get(position).getId());
            jsonObject.put("note", "");
            jsonObject.put("scene",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request= OkGo.post(HttpModel.CONTACTS_REQUEST_PUT).upJson(jsonObject);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("PhoneContacts0Adapter", "-s为"+s);
                PostBean postBean=JsonUtil.parseJsonToBean(s,PostBean.class);
                // On success the row's type becomes 4 and the list redraws, so the button gives
                // way to the pending label.
                if(postBean.ok){
                    list.get(position).setFriendType(4);
                    notifyDataSetChanged();
                    ToastUtils.showToast("已邀请");
                }else if (s.contains("descr")){
                    ToastUtils.showToast(postBean.descr);
                }
            }
        });
    }
}
