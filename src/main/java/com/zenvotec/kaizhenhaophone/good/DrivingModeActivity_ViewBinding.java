/*
 * Binds the views of the driving-mode activity's layout to its fields and routes clicks on ten of
 * those views to the activity's onClickVew method, using Butter Knife's runtime helpers. The
 * constructor looks up each view by id in a root view, casts it where it fills a field, and keeps
 * every clicked view in its own field. unbind reverses this exactly once: it clears the activity's
 * view fields, then detaches each stored listener. The layout must already be in place when
 * binding runs, because every lookup here is a required one.
 */
package com.zenvotec.kaizhenhaophone.good;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;

/**
 * The single Unbinder for one activity instance; it holds the activity until unbind, and each view
 * field exists only so unbind can later remove that view's click listener.
 */
public class DrivingModeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value to detect a second call.
   */
  private DrivingModeActivity target;

  /**
   * Each of these view fields keeps one clicked view, whether or not the activity also has a field
   * for it.
   */
  private View view2131296439;

  private View view2131297035;

  private View view2131297914;

  private View view2131296852;

  private View view2131296929;

  private View view2131296919;

  private View view2131297033;

  private View view2131296881;

  private View view2131297760;

  private View view2131296733;

  /**
   * Binds against the window's decor view, so any view in the activity's content can be found;
   * setContentView must already have run, or the first required lookup fails.
   */
  public DrivingModeActivity_ViewBinding(DrivingModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DrivingModeActivity_ViewBinding(final DrivingModeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the quoted description names the field
    // and method in that error; castView then checks the type before the field is assigned.
    view = Utils.findRequiredView(source, R.id.button_right, "field 'mButtonRight' and method 'onClickVew'");
    target.mButtonRight = Utils.castView(view, R.id.button_right, "field 'mButtonRight'", Button.class);
    view2131296439 = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so a double tap reaches onClickVew once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickVew(clicked);
      }
    });
    // These views only fill fields and get no listener, so unbind just nulls them and has no view
    // field to clear.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.mRlvList = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'mRlvList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mBtnRecord = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'mBtnRecord'", Button.class);
    target.mTvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'mTvRecord'", TextView.class);
    target.mLiRoot = Utils.findRequiredViewAsType(source, R.id.li_root, "field 'mLiRoot'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_content_text, "field 'mTvTitle'", TextView.class);
    target.mLayoutRecordWho = Utils.findRequiredViewAsType(source, R.id.layout_record_who, "field 'mLayoutRecordWho'", LinearLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mIvWeather = Utils.findRequiredViewAsType(source, R.id.iv_drving_weather, "field 'mIvWeather'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mIvAudio = Utils.findRequiredViewAsType(source, R.id.iv_audio, "field 'mIvAudio'", ImageView.class);
    target.mButtonLeft = Utils.findRequiredViewAsType(source, R.id.button_left, "field 'mButtonLeft'", Button.class);
    // The search row, like the right button before it, is both a field and a click target; both
    // share the one onClickVew handler, which tells them apart by the clicked view.
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onClickVew'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    view2131297035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickVew(clicked);
      }
    });
    target.mRlvPtt = Utils.findRequiredViewAsType(source, R.id.rlv_ptt, "field 'mRlvPtt'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'onClickVew'");
    target.mTvMore = Utils.castView(view, R.id.tv_more, "field 'mTvMore'", TextView.class);
    view2131297914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickVew(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onClickVew'");
    target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    view2131296852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickVew(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_traffic, "field 'mIvTraffic' and method 'onClickVew'");
    target.mIvTraffic = Utils.castView(view, R.id.iv_traffic, "field 'mIvTraffic'", ImageView.class);
    view2131296929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickVew(clicked);
      }
    });
    // From here on the views are click targets only: the activity gets no field for them, and the
    // view fields are the sole references kept.
    view = Utils.findRequiredView(source, R.id.iv_submit, "method 'onClickVew'");
    view2131296919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickVew(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_navi_record, "method 'onClickVew'");
    view2131297033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickVew(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onClickVew'");
    view2131296881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickVew(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chat, "method 'onClickVew'");
    view2131297760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickVew(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_loc, "method 'onClickVew'");
    view2131296733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickVew(clicked);
      }
    });
  }

  /**
   * Calling unbind a second time throws IllegalStateException, because target is already null.
   */
  @Override
  public void unbind() {
    // Takes a local copy and clears the field first, so the guard above trips on any later call
    // even if a step below fails.
    DrivingModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding views after unbinding; the views stay in
    // the hierarchy.
    target.mButtonRight = null;
    target.mMapView = null;
    target.mRlvList = null;
    target.mRefreshLayout = null;
    target.mBtnRecord = null;
    target.mTvRecord = null;
    target.mLiRoot = null;
    target.mTvTitle = null;
    target.mLayoutRecordWho = null;
    target.mIvHead = null;
    target.mIvWeather = null;
    target.mTvName = null;
    target.mTvDuration = null;
    target.mIvAudio = null;
    target.mButtonLeft = null;
    target.llSearch = null;
    target.mRlvPtt = null;
    target.mTvMore = null;
    target.mIvMore = null;
    target.mIvTraffic = null;

    // Removing each listener ensures later clicks no longer call into the activity, and nulling
    // the field drops this binder's reference to the view.
    view2131296439.setOnClickListener(null);
    view2131296439 = null;
    view2131297035.setOnClickListener(null);
    view2131297035 = null;
    view2131297914.setOnClickListener(null);
    view2131297914 = null;
    view2131296852.setOnClickListener(null);
    view2131296852 = null;
    view2131296929.setOnClickListener(null);
    view2131296929 = null;
    view2131296919.setOnClickListener(null);
    view2131296919 = null;
    view2131297033.setOnClickListener(null);
    view2131297033 = null;
    view2131296881.setOnClickListener(null);
    view2131296881 = null;
    view2131297760.setOnClickListener(null);
    view2131297760 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
  }
}
