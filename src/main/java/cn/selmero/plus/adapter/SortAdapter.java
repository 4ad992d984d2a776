package cn.selmero.plus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.selmero.plus.R;
import cn.selmero.plus.widget.SortModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Contact rows grouped under letter headers. A section is the char code of a row's first sort
 * letter, and the list must already be ordered by sort letter. The first row of each section
 * shows the letter header.
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * List type whose rows are registered users that can be added as friends: every row shows
     * the add-friend button, reported through btnClick.
     */
    private static final int TYPE_REGISTERED = 2;

    private final Context mContext;
    private final List<SortModel> list;
    private final int type;
    private btnClick click;

    public SortAdapter(Context mContext, List<SortModel> list, int type) {
        this.mContext = mContext;
        this.list = list;
        this.type = type;
    }

    public void setClick(btnClick click) {
        this.click = click;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_contacts, parent, false);
            holder = new ViewHolder();
            holder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.phone = (TextView) view.findViewById(R.id.phone);
            holder.btn = (TextView) view.findViewById(R.id.btn);
            holder.yitianjia = (TextView) view.findViewById(R.id.yitianjia);
            holder.img = (ImageView) view.findViewById(R.id.img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        SortModel model = list.get(position);

        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(model.getSortLetters());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.name.setText(model.getName());
        holder.phone.setText(model.getPhone());
        Glide.with(mContext).load(model.getIconUrl())
                .apply(new RequestOptions().error(R.mipmap.image_1)).into(holder.img);

        holder.yitianjia.setVisibility(View.GONE);
        if (type == TYPE_REGISTERED) {
            holder.btn.setText("添加好友");
            holder.btn.setVisibility(View.VISIBLE);
            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (click != null) {
                        click.click(position);
                    }
                }
            });
        } else {
            holder.btn.setVisibility(View.GONE);
            holder.btn.setOnClickListener(null);
        }
        return view;
    }

    /**
     * The char code of the row's first sort letter, upper-cased; a row without a letter counts
     * as '#'.
     */
    @Override
    public int getSectionForPosition(int position) {
        String letters = list.get(position).getSortLetters();
        if (letters == null || letters.length() == 0) {
            return '#';
        }
        return Character.toUpperCase(letters.charAt(0));
    }

    /**
     * The first row of the section, or -1 if no row has that letter.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (getSectionForPosition(i) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Tap on a row's button, with the row position.
     */
    public interface btnClick {
        void click(int position);
    }

    private static final class ViewHolder {
        TextView tvLetter;
        TextView name;
        TextView phone;
        TextView btn;
        TextView yitianjia;
        ImageView img;
    }
}
