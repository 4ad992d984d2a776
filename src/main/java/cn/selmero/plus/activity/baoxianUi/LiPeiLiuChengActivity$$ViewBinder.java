/*
 * Attaches LiPeiLiuChengActivity's title text, back icon and web view by id, and clears them on
 * unbind. The back icon's debounced click calls target.onViewClicked with no argument, and no
 * other view is routed to it.
 */
package cn.selmero.plus.activity.baoxianUi;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class LiPeiLiuChengActivity$$ViewBinder<T extends LiPeiLiuChengActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv, "field 'tv'");
        target.tv = (TextView) finder.castView(view, R.id.tv, "field 'tv'");
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.web, "field 'web'");
        target.web = (WebView) finder.castView(view, R.id.web, "field 'web'");
    }

    @Override
    public void unbind(T target) {
        // The three references that bind assigned are released here.
        target.tv = null;
        target.back = null;
        target.web = null;
    }
}
