/*
 * Swipes through a list of photo URLs with a ViewPager whose adapter builds one ImageView per page
 * and loads it with Glide. The page counter is set once for the opening page and then on each page
 * change. A tap on any page, or on the back arrow, finishes the screen.
 */
package cn.selmero.plus.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Photos full screen, swiped one by one. Extras: "photos", the photo URLs (a String ArrayList),
 * and "position", the photo to show first. The top line shows "n/total". A tap on a photo or the
 * back arrow closes it.
 */
public class PhotosActivity extends BaseActivity {

    private ArrayList<String> photos;
    private TextView index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);
        photos = getIntent().getStringArrayListExtra("photos");
        // Without the extra the list is empty, so the pager has no pages and the counter is never
        // set.
        if (photos == null) {
            photos = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("position", 0);

        index = (TextView) findViewById(R.id.photos_index);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ViewPager pager = (ViewPager) findViewById(R.id.photos_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page's ImageView is itself the key object that instantiateItem returns.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView img = new ImageView(PhotosActivity.this);
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The view is added at full size first; Glide then fills it, or shows image_1 if
                // loading fails.
                container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(PhotosActivity.this).load(photos.get(position))
                        .apply(new RequestOptions().error(R.mipmap.image_1)).into(img);
                return img;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page the pager no longer keeps, which is the same view
                // instantiateItem returned.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // An out-of-range start is ignored: position 5 with 3 photos stays on the first photo.
        if (position > 0 && position < photos.size()) {
            pager.setCurrentItem(position);
        }
        // Set here so the counter is correct before any swipe; a start of position 2 with 4 photos
        // shows "3/4".
        showIndex(pager.getCurrentItem());
    }

    private void showIndex(int position) {
        // With no photos the counter text is left as the layout has it.
        if (photos.size() > 0) {
            index.setText((position + 1) + "/" + photos.size());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
