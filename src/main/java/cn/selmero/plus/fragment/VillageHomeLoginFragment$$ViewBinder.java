/*
 * Connects the fragment's layout to its fields and click handler. bind looks up each view by
 * resource id in the inflated root, casts it to the type of the matching fragment field and
 * assigns it. For the ids named in the fragment's @OnClick list, it also installs a listener that
 * forwards to the single onViewClicked method. bind must run after inflation and before any field
 * is read. unbind nulls the same fields so the fragment stops referencing views once its view is
 * torn down.
 */
package cn.selmero.plus.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

/**
 * T is bounded by the fragment type, so the binder can write straight into the fragment's
 * package-visible view fields without reflection.
 */
public class VillageHomeLoginFragment$$ViewBinder<T extends VillageHomeLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout. The description string ends up
    // in that exception's message, so a layout edit that drops an id fails here and names the
    // field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView casts the found view to the field's declared type. If the layout uses a different
    // widget class for this id, the failure surfaces here with the same description instead of
    // later at a use site.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.villagebg, "field 'villagebg'");
    target.villagebg = finder.castView(view, R.id.villagebg, "field 'villagebg'");
    // The description names both the field and the method because this single lookup serves the
    // field assignment and the click wiring below it.
    view = finder.findRequiredView(source, R.id.cunname, "field 'cunname' and method 'onViewClicked'");
    target.cunname = finder.castView(view, R.id.cunname, "field 'cunname'");
    // The debouncing listener ignores further clicks on any debounced view until a runnable it
    // posts to the main thread has run. A rapid double tap therefore reaches onViewClicked once,
    // not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every wired view calls the same onViewClicked, which picks its action by switching on
        // the clicked view's id. Adding a clickable view means adding a case there as well as an
        // id here.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.myscroll, "field 'myscroll'");
    target.myscroll = finder.castView(view, R.id.myscroll, "field 'myscroll'");
    view = finder.findRequiredView(source, R.id.touxiang, "field 'touxiang'");
    target.touxiang = finder.castView(view, R.id.touxiang, "field 'touxiang'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.chengyuan, "field 'chengyuan' and method 'onViewClicked'");
    target.chengyuan = finder.castView(view, R.id.chengyuan, "field 'chengyuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dongtai, "field 'dongtai' and method 'onViewClicked'");
    target.dongtai = finder.castView(view, R.id.dongtai, "field 'dongtai'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pingji, "field 'pingji'");
    target.pingji = finder.castView(view, R.id.pingji, "field 'pingji'");
    view = finder.findRequiredView(source, R.id.main_tv1, "field 'mainTv1' and method 'onViewClicked'");
    target.mainTv1 = finder.castView(view, R.id.main_tv1, "field 'mainTv1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.main_tv2, "field 'mainTv2' and method 'onViewClicked'");
    target.mainTv2 = finder.castView(view, R.id.main_tv2, "field 'mainTv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dongtaitv1, "field 'dongtaitv1'");
    target.dongtaitv1 = finder.castView(view, R.id.dongtaitv1, "field 'dongtaitv1'");
    view = finder.findRequiredView(source, R.id.dongtaitv2, "field 'dongtaitv2'");
    target.dongtaitv2 = finder.castView(view, R.id.dongtaitv2, "field 'dongtaitv2'");
    view = finder.findRequiredView(source, R.id.dongtaifl, "field 'dongtaifl' and method 'onViewClicked'");
    target.dongtaifl = finder.castView(view, R.id.dongtaifl, "field 'dongtaifl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.xiangguantv1, "field 'xiangguantv1'");
    target.xiangguantv1 = finder.castView(view, R.id.xiangguantv1, "field 'xiangguantv1'");
    view = finder.findRequiredView(source, R.id.xiangguantv2, "field 'xiangguantv2'");
    target.xiangguantv2 = finder.castView(view, R.id.xiangguantv2, "field 'xiangguantv2'");
    view = finder.findRequiredView(source, R.id.xiangguanfl, "field 'xiangguanfl' and method 'onViewClicked'");
    target.xiangguanfl = finder.castView(view, R.id.xiangguanfl, "field 'xiangguanfl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fabiaotv1, "field 'fabiaotv1'");
    target.fabiaotv1 = finder.castView(view, R.id.fabiaotv1, "field 'fabiaotv1'");
    view = finder.findRequiredView(source, R.id.fabiaotv2, "field 'fabiaotv2'");
    target.fabiaotv2 = finder.castView(view, R.id.fabiaotv2, "field 'fabiaotv2'");
    view = finder.findRequiredView(source, R.id.fabiaofl, "field 'fabiaofl' and method 'onViewClicked'");
    target.fabiaofl = finder.castView(view, R.id.fabiaofl, "field 'fabiaofl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.recyler, "field 'recyler'");
    target.recyler = finder.castView(view, R.id.recyler, "field 'recyler'");
    view = finder.findRequiredView(source, R.id.dashiji, "field 'dashiji' and method 'onViewClicked'");
    target.dashiji = finder.castView(view, R.id.dashiji, "field 'dashiji'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.newmsgtv, "field 'newmsgtv'");
    target.newmsgtv = finder.castView(view, R.id.newmsgtv, "field 'newmsgtv'");
    view = finder.findRequiredView(source, R.id.newmsgfl, "field 'newmsgfl' and method 'onViewClicked'");
    target.newmsgfl = finder.castView(view, R.id.newmsgfl, "field 'newmsgfl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.huifuedt, "field 'huifuedt'");
    target.huifuedt = finder.castView(view, R.id.huifuedt, "field 'huifuedt'");
    view = finder.findRequiredView(source, R.id.pinglun, "field 'pinglun' and method 'onViewClicked'");
    target.pinglun = finder.castView(view, R.id.pinglun, "field 'pinglun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.kongceng, "field 'kongceng'");
    target.kongceng = finder.castView(view, R.id.kongceng, "field 'kongceng'");
    view = finder.findRequiredView(source, R.id.huifufl, "field 'huifufl'");
    target.huifufl = finder.castView(view, R.id.huifufl, "field 'huifufl'");
    view = finder.findRequiredView(source, R.id.imgbanner, "field 'imgbanner'");
    target.imgbanner = finder.castView(view, R.id.imgbanner, "field 'imgbanner'");
    view = finder.findRequiredView(source, R.id.gohome, "field 'gohome'");
    target.gohome = finder.castView(view, R.id.gohome, "field 'gohome'");
    // renzheng is looked up only for its click listener. The fragment declares no field for it, so
    // nothing is assigned here and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.renzheng, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.villagebg = null;
    target.cunname = null;
    target.more = null;
    target.appbar = null;
    target.myscroll = null;
    target.touxiang = null;
    target.name = null;
    target.chengyuan = null;
    target.dongtai = null;
    target.pingji = null;
    target.mainTv1 = null;
    target.mainTv2 = null;
    target.dongtaitv1 = null;
    target.dongtaitv2 = null;
    target.dongtaifl = null;
    target.xiangguantv1 = null;
    target.xiangguantv2 = null;
    target.xiangguanfl = null;
    target.fabiaotv1 = null;
    target.fabiaotv2 = null;
    target.fabiaofl = null;
    target.recyler = null;
    target.dashiji = null;
    target.banner = null;
    target.refresh = null;
    target.newmsgtv = null;
    target.newmsgfl = null;
    target.huifuedt = null;
    target.pinglun = null;
    target.kongceng = null;
    target.huifufl = null;
    target.imgbanner = null;
    target.gohome = null;
  }
}
