/*
 * Builds a full-screen dialog in code, without a layout file. A black FrameLayout holds a
 * ViewPager filling all the space, a counter at the top and, when a caption is set, a text at the
 * bottom. The adapter creates each page on demand as an ImageView loaded by Glide, and a page
 * listener keeps the counter in step with the shown page.
 */
package cn.selmero.plus.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Full-screen viewer that pages through a list of image URLs, with a "current/total" counter at
 * the top and an optional caption at the bottom. A tap on an image closes it.
 */
public class ImagPagerUtil {

    private final Activity mActivity;
    private final List<String> mUrls;
    /**
     * Read only inside show, so changing it while the dialog is open has no effect.
     */
    private String mContentText;

    public ImagPagerUtil(Activity activity, List<String> urls) {
        mActivity = activity;
        mUrls = urls;
    }

    /**
     * The caption under the images; empty or null shows none.
     */
    public void setContentText(String contentText) {
        mContentText = contentText;
    }

    public void show() {
        // Showing a dialog over a finishing activity can fail, and an empty list would give a
        // counter of "1/0" with no page, so either case shows nothing.
        if (mActivity.isFinishing() || mUrls == null || mUrls.isEmpty()) {
            return;
        }
        final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(mActivity);
        root.setBackgroundColor(Color.BLACK);

        ViewPager pager = new ViewPager(mActivity);
        root.addView(pager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // One 16dp margin, in pixels, serves as both the counter's top offset and the caption's
        // padding.
        int margin = DisplayUtil.dip2px(mActivity, 16);
        final TextView counter = new TextView(mActivity);
        counter.setTextColor(Color.WHITE);
        counter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams counterParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        counterParams.topMargin = margin;
        root.addView(counter, counterParams);
        // The pager opens on the first page, so three URLs start as "1/3".
        counter.setText(1 + "/" + mUrls.size());

        if (mContentText != null && mContentText.length() > 0) {
            TextView content = new TextView(mActivity);
            content.setTextColor(Color.WHITE);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            content.setText(mContentText);
            content.setPadding(margin, margin, margin, margin);
            // Added after the pager, so the caption draws over the images: FrameLayout stacks
            // later children above earlier ones.
            root.addView(content, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM));
        }

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, so the match is a plain identity
                // check.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(mActivity);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(imageView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Glide ties the load to the activity's lifecycle. Each image is fetched when the
                // pager creates its page, which it does for the shown page and its neighbours.
                Glide.with(mActivity).load(mUrls.get(position)).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the pages the pager drops as they leave its kept range, so only a few
                // ImageViews exist at once.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the third page of five shows "3/5".
                counter.setText((position + 1) + "/" + mUrls.size());
            }
        });

        dialog.setContentView(root);
        dialog.show();
    }
}
