/*
 * Takes the help screen's title text, toolbar and web view from the layout by id and casts each to
 * its field type. unbind nulls all three fields. Every lookup is required, so a layout missing any
 * of these ids fails at bind time.
 */
package cn.selmero.plus.activity.baoxianUi;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.selmero.plus.R;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.web, "field 'web'");
        target.web = finder.castView(view, R.id.web, "field 'web'");
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.toolbar = null;
        target.web = null;
    }
}
