/*
 * Connects the activity's declared view fields and its click handler to the inflated layout. bind
 * looks up each view by id in order, stores it in the matching field on the target, and for
 * clickable ids attaches a listener that forwards to the target's single onViewClicked(View)
 * method. Two ids, chongzhi and wancheng, get only a click listener and no field. unbind later
 * sets every stored field back to null. bind must run after the layout has been set, because every
 * lookup is required.
 */
package cn.selmero.plus.activity.villageUi;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VillageSearchResultActivity$$ViewBinder<T extends VillageSearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener filters rapid repeat clicks before they reach doClick. Every
    // clickable view here forwards to the same onViewClicked, which tells the views apart by
    // getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // edt, quanbutv1, quanbutv2 and the other plain text views are only stored, with no click
    // handling; the activity reads or recolours them itself.
    view = finder.findRequiredView(source, R.id.edt, "field 'edt'");
    target.edt = finder.castView(view, R.id.edt, "field 'edt'");
    view = finder.findRequiredView(source, R.id.quanbutv1, "field 'quanbutv1'");
    target.quanbutv1 = finder.castView(view, R.id.quanbutv1, "field 'quanbutv1'");
    view = finder.findRequiredView(source, R.id.quanbutv2, "field 'quanbutv2'");
    target.quanbutv2 = finder.castView(view, R.id.quanbutv2, "field 'quanbutv2'");
    view = finder.findRequiredView(source, R.id.quanbu, "field 'quanbu' and method 'onViewClicked'");
    target.quanbu = finder.castView(view, R.id.quanbu, "field 'quanbu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jingdongtv1, "field 'jingdongtv1'");
    target.jingdongtv1 = finder.castView(view, R.id.jingdongtv1, "field 'jingdongtv1'");
    view = finder.findRequiredView(source, R.id.jingdongtv2, "field 'jingdongtv2'");
    target.jingdongtv2 = finder.castView(view, R.id.jingdongtv2, "field 'jingdongtv2'");
    view = finder.findRequiredView(source, R.id.jindong, "field 'jindong' and method 'onViewClicked'");
    target.jindong = finder.castView(view, R.id.jindong, "field 'jindong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zonghetv, "field 'zonghetv'");
    target.zonghetv = finder.castView(view, R.id.zonghetv, "field 'zonghetv'");
    view = finder.findRequiredView(source, R.id.zonghefl, "field 'zonghefl' and method 'onViewClicked'");
    target.zonghefl = finder.castView(view, R.id.zonghefl, "field 'zonghefl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xiaoliangtv, "field 'xiaoliangtv'");
    target.xiaoliangtv = finder.castView(view, R.id.xiaoliangtv, "field 'xiaoliangtv'");
    view = finder.findRequiredView(source, R.id.xiaoliangfl, "field 'xiaoliangfl' and method 'onViewClicked'");
    target.xiaoliangfl = finder.castView(view, R.id.xiaoliangfl, "field 'xiaoliangfl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jiagetv, "field 'jiagetv'");
    target.jiagetv = finder.castView(view, R.id.jiagetv, "field 'jiagetv'");
    view = finder.findRequiredView(source, R.id.jiagefl, "field 'jiagefl' and method 'onViewClicked'");
    target.jiagefl = finder.castView(view, R.id.jiagefl, "field 'jiagefl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shaoxuantv, "field 'shaoxuantv'");
    target.shaoxuantv = finder.castView(view, R.id.shaoxuantv, "field 'shaoxuantv'");
    view = finder.findRequiredView(source, R.id.shaixuanfl, "field 'shaixuanfl' and method 'onViewClicked'");
    target.shaixuanfl = finder.castView(view, R.id.shaixuanfl, "field 'shaixuanfl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list, drawer, drawer list, empty-state view and refresh layout are stored only. The
    // activity configures them in initView, so they must be bound before that runs.
    view = finder.findRequiredView(source, R.id.recyler, "field 'recyler'");
    target.recyler = finder.castView(view, R.id.recyler, "field 'recyler'");
    view = finder.findRequiredView(source, R.id.drawer, "field 'drawer'");
    target.drawer = finder.castView(view, R.id.drawer, "field 'drawer'");
    view = finder.findRequiredView(source, R.id.drawer_list, "field 'drawerList'");
    target.drawerList = finder.castView(view, R.id.drawer_list, "field 'drawerList'");
    view = finder.findRequiredView(source, R.id.kongceng, "field 'kongceng'");
    target.kongceng = finder.castView(view, R.id.kongceng, "field 'kongceng'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    // chongzhi and wancheng have a click listener but no field, so the activity cannot reach these
    // views directly and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.chongzhi, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wancheng, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.search = null;
    target.edt = null;
    target.quanbutv1 = null;
    target.quanbutv2 = null;
    target.quanbu = null;
    target.jingdongtv1 = null;
    target.jingdongtv2 = null;
    target.jindong = null;
    target.zonghetv = null;
    target.zonghefl = null;
    target.xiaoliangtv = null;
    target.xiaoliangfl = null;
    target.jiagetv = null;
    target.jiagefl = null;
    target.shaoxuantv = null;
    target.shaixuanfl = null;
    target.recyler = null;
    target.drawer = null;
    target.drawerList = null;
    target.kongceng = null;
    target.refresh = null;
  }
}
