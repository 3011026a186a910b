/*
 * Connects CarNavigateActivity to its layout. The constructor looks up each required view by id
 * and stores many of them in the activity's fields. It attaches a debounced click listener to
 * twenty views, and every one of them forwards to the single target.onViewClicked, so that method
 * must tell the sources apart by view id. The clickable views are also kept in this object's own
 * fields so that unbind can detach their listeners later. Construct it only after the activity's
 * content view is set, and call unbind at most once, because a second call throws.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zenvotec.kaizhenhaophone.R;

/**
 * Implements ButterKnife's Unbinder so the owner can release every reference this binding created
 * with one unbind call.
 */
public class CarNavigateActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and read first in unbind; a null value here marks the binding as
   * already released.
   */
  private CarNavigateActivity target;

  /**
   * Each of these twenty fields holds a view that received a click listener, including views with
   * no matching activity field, so unbind can still reach them after the activity's fields are
   * cleared.
   */
  private View tvStartView;
  private View tvWay1View;
  private View tvWay2View;
  private View tvEndView;
  private View ivLukuanView;
  private View ivWeatherView;
  private View lyStrategyView;
  private View buttonLeftView;
  private View ivAddWayView;
  private View ivWay1View;
  private View ivWay2View;
  private View tvSearchView;
  private View btnStartNavView;
  private View btnFinishDeviceNavView;
  private View lyHeighView;
  private View lyLoadView;
  private View buttonLeft2View;
  private View lyLpnView;
  private View btnStartMobilenavView;
  private View ivHelpView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or every required lookup fails.
   */
  public CarNavigateActivity_ViewBinding(CarNavigateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes any root view that contains all the ids below. Lookups run in order, and the first
   * missing or mistyped view throws, leaving every later field unassigned.
   */
  public CarNavigateActivity_ViewBinding(final CarNavigateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the description string, if the
    // id is absent from source. It also fails if the view is not of the given class, so layout and
    // field types must match.
    target.mLyMapInfo = Utils.findRequiredViewAsType(source, R.id.ly_mapinfo, "field 'mLyMapInfo'", LinearLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.mLySearch = Utils.findRequiredViewAsType(source, R.id.ly_search, "field 'mLySearch'", LinearLayout.class);
    target.mLyRoute = Utils.findRequiredViewAsType(source, R.id.ly_route, "field 'mLyRoute'", LinearLayout.class);
    // Reused holder for views that need both a field assignment and a click listener.
    View view;
    // Looked up once as a plain View; castView then narrows it for the activity field, while the
    // same instance is kept for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'mTvStart' and method 'onViewClicked'");
    target.mTvStart = Utils.castView(view, R.id.tv_start, "field 'mTvStart'", TextView.class);
    tvStartView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has finished handling
    // the current one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, and its id is how onViewClicked decides what was tapped.
        target.onViewClicked(p0);
      }
    });
    target.mLyWay1 = Utils.findRequiredViewAsType(source, R.id.ly_way1, "field 'mLyWay1'", LinearLayout.class);
    target.mLyWay2 = Utils.findRequiredViewAsType(source, R.id.ly_way2, "field 'mLyWay2'", LinearLayout.class);
    target.mLyResultInfo = Utils.findRequiredViewAsType(source, R.id.ly_result_info, "field 'mLyResultInfo'", LinearLayout.class);
    target.mLyNavigating = Utils.findRequiredViewAsType(source, R.id.ly_navigating, "field 'mLyNavigating'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_way1, "field 'mTvWay1' and method 'onViewClicked'");
    target.mTvWay1 = Utils.castView(view, R.id.tv_way1, "field 'mTvWay1'", TextView.class);
    tvWay1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_way2, "field 'mTvWay2' and method 'onViewClicked'");
    target.mTvWay2 = Utils.castView(view, R.id.tv_way2, "field 'mTvWay2'", TextView.class);
    tvWay2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end, "field 'mTvEnd' and method 'onViewClicked'");
    target.mTvEnd = Utils.castView(view, R.id.tv_end, "field 'mTvEnd'", TextView.class);
    tvEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two are bound as plain View with no cast, so any view type with these ids is accepted.
    target.mVWay3 = Utils.findRequiredView(source, R.id.v_way3, "field 'mVWay3'");
    target.mVWay2 = Utils.findRequiredView(source, R.id.v_way2, "field 'mVWay2'");
    target.mEtLoad = Utils.findRequiredViewAsType(source, R.id.et_load, "field 'mEtLoad'", TextView.class);
    target.mEtHigh = Utils.findRequiredViewAsType(source, R.id.et_heigh, "field 'mEtHigh'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_lukuan, "field 'mIvLukuan' and method 'onViewClicked'");
    target.mIvLukuan = Utils.castView(view, R.id.iv_lukuan, "field 'mIvLukuan'", ImageView.class);
    ivLukuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvStrategy = Utils.findRequiredViewAsType(source, R.id.tv_strategy, "field 'mTvStrategy'", TextView.class);
    target.mTvLyLpn = Utils.findRequiredViewAsType(source, R.id.tv_ly_lpn, "field 'mTvLyLpn'", TextView.class);
    target.mTvUnAvoid = Utils.findRequiredViewAsType(source, R.id.tv_un_avoid, "field 'mTvUnAvoid'", TextView.class);
    target.mLyUnavoid = Utils.findRequiredViewAsType(source, R.id.ly_un_avoid, "field 'mLyUnavoid'", LinearLayout.class);
    target.mLyAvoid = Utils.findRequiredViewAsType(source, R.id.ly_avoid, "field 'mLyAvoid'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_weather, "field 'mIvWeather' and method 'onViewClicked'");
    target.mIvWeather = Utils.castView(view, R.id.iv_weather, "field 'mIvWeather'", ImageView.class);
    ivWeatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLySetResult = Utils.findRequiredViewAsType(source, R.id.ly_set_result, "field 'mLySetResult'", LinearLayout.class);
    target.mTvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'mTvWeather'", TextView.class);
    target.mLyWeather = Utils.findRequiredViewAsType(source, R.id.ly_weather, "field 'mLyWeather'", LinearLayout.class);
    // This LinearLayout is both a field and a click source, so taps inside it that its children do
    // not consume also reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.ly_strategy, "field 'mLyStrategy' and method 'onViewClicked'");
    target.mLyStrategy = Utils.castView(view, R.id.ly_strategy, "field 'mLyStrategy'", LinearLayout.class);
    lyStrategyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views are bound only for clicks: the activity gets no field for them, and this
    // binding's own field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.button_left, "method 'onViewClicked'");
    buttonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_way, "method 'onViewClicked'");
    ivAddWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_way1, "method 'onViewClicked'");
    ivWay1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_way2, "method 'onViewClicked'");
    ivWay2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_nav, "method 'onViewClicked'");
    btnStartNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish_device_nav, "method 'onViewClicked'");
    btnFinishDeviceNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_heigh, "method 'onViewClicked'");
    lyHeighView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_load, "method 'onViewClicked'");
    lyLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_left_2, "method 'onViewClicked'");
    buttonLeft2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_lpn, "method 'onViewClicked'");
    lyLpnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_mobilenav, "method 'onViewClicked'");
    btnStartMobilenavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'onViewClicked'");
    ivHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the activity fields first and then detaches each listener. Each anonymous listener
   * captures the activity, so a view that outlives it would otherwise keep the activity reachable.
   */
  @Override
  public void unbind() {
    CarNavigateActivity target = this.target;
    // A second unbind call stops here instead of calling setOnClickListener on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These resets mirror the constructor's field lookups one for one; a field added there needs a
    // matching reset here.
    target.mLyMapInfo = null;
    target.mMapView = null;
    target.mLySearch = null;
    target.mLyRoute = null;
    target.mTvStart = null;
    target.mLyWay1 = null;
    target.mLyWay2 = null;
    target.mLyResultInfo = null;
    target.mLyNavigating = null;
    target.mTvWay1 = null;
    target.mTvWay2 = null;
    target.mTvEnd = null;
    target.mVWay3 = null;
    target.mVWay2 = null;
    target.mEtLoad = null;
    target.mEtHigh = null;
    target.mIvLukuan = null;
    target.mTvStrategy = null;
    target.mTvLyLpn = null;
    target.mTvUnAvoid = null;
    target.mLyUnavoid = null;
    target.mLyAvoid = null;
    target.mIvWeather = null;
    target.mLySetResult = null;
    target.mTvWeather = null;
    target.mLyWeather = null;
    target.mLyStrategy = null;

    // Listeners are removed through this class's fields, not the activity's, because the activity
    // fields were just nulled and some clickable views never had one.
    tvStartView.setOnClickListener(null);
    tvStartView = null;
    tvWay1View.setOnClickListener(null);
    tvWay1View = null;
    tvWay2View.setOnClickListener(null);
    tvWay2View = null;
    tvEndView.setOnClickListener(null);
    tvEndView = null;
    ivLukuanView.setOnClickListener(null);
    ivLukuanView = null;
    ivWeatherView.setOnClickListener(null);
    ivWeatherView = null;
    lyStrategyView.setOnClickListener(null);
    lyStrategyView = null;
    buttonLeftView.setOnClickListener(null);
    buttonLeftView = null;
    ivAddWayView.setOnClickListener(null);
    ivAddWayView = null;
    ivWay1View.setOnClickListener(null);
    ivWay1View = null;
    ivWay2View.setOnClickListener(null);
    ivWay2View = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    btnStartNavView.setOnClickListener(null);
    btnStartNavView = null;
    btnFinishDeviceNavView.setOnClickListener(null);
    btnFinishDeviceNavView = null;
    lyHeighView.setOnClickListener(null);
    lyHeighView = null;
    lyLoadView.setOnClickListener(null);
    lyLoadView = null;
    buttonLeft2View.setOnClickListener(null);
    buttonLeft2View = null;
    lyLpnView.setOnClickListener(null);
    lyLpnView = null;
    btnStartMobilenavView.setOnClickListener(null);
    btnStartMobilenavView = null;
    ivHelpView.setOnClickListener(null);
    ivHelpView = null;
  }
}
