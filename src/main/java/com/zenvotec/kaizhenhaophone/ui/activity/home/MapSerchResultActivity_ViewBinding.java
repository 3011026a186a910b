package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zenvotec.kaizhenhaophone.R;

public class MapSerchResultActivity_ViewBinding implements Unbinder {
  private MapSerchResultActivity target;

  private View buttonLeftView;

  private View rbtType1View;

  private View rbtType2View;

  private View rbtType3View;

  private View rbtType4View;

  private View btnQueryView;

  private View lyCollectVView;

  private View btnGoView;

  private View lyChosePosView;

  private View lyCollectView;

  @UiThread
  public MapSerchResultActivity_ViewBinding(MapSerchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapSerchResultActivity_ViewBinding(final MapSerchResultActivity target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.mEtWort = Utils.findRequiredViewAsType(source, R.id.et_wort, "field 'mEtWort'", EditText.class);
    target.mRcyResult = Utils.findRequiredViewAsType(source, R.id.ry_result, "field 'mRcyResult'", RecyclerView.class);
    target.mLyResult = Utils.findRequiredViewAsType(source, R.id.ly_result, "field 'mLyResult'", LinearLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'mTvAddr'", TextView.class);
    target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    target.mLyMapInfo = Utils.findRequiredViewAsType(source, R.id.ly_map_info, "field 'mLyMapInfo'", LinearLayout.class);
    target.rgLoginTab = Utils.findRequiredViewAsType(source, R.id.rg_login_tab, "field 'rgLoginTab'", RadioGroup.class);
    target.mLyInfo = Utils.findRequiredViewAsType(source, R.id.ly_info, "field 'mLyInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_left, "method 'onViewClicked'");
    buttonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbt_type1, "field 'mRtbType1' and method 'onViewClicked'");
    target.mRtbType1 = Utils.castView(view, R.id.rbt_type1, "field 'mRtbType1'", Button.class);
    rbtType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbt_type2, "field 'mRtbType2' and method 'onViewClicked'");
    target.mRtbType2 = Utils.castView(view, R.id.rbt_type2, "field 'mRtbType2'", Button.class);
    rbtType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbt_type3, "field 'mRtbType3' and method 'onViewClicked'");
    target.mRtbType3 = Utils.castView(view, R.id.rbt_type3, "field 'mRtbType3'", Button.class);
    rbtType3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbt_type4, "field 'mRtbType4' and method 'onViewClicked'");
    target.mRtbType4 = Utils.castView(view, R.id.rbt_type4, "field 'mRtbType4'", Button.class);
    rbtType4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query, "method 'onViewClicked'");
    btnQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_collect_v, "method 'onViewClicked'");
    lyCollectVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go, "field 'mBtnGo' and method 'onViewClicked'");
    target.mBtnGo = Utils.castView(view, R.id.btn_go, "field 'mBtnGo'", Button.class);
    btnGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_chose_pos, "method 'onViewClicked'");
    lyChosePosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_collect, "field 'mLyCollect' and method 'onViewClicked'");
    target.mLyCollect = Utils.castView(view, R.id.ly_collect, "field 'mLyCollect'", LinearLayout.class);
    lyCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapSerchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mEtWort = null;
    target.mRtbType1 = null;
    target.mRtbType2 = null;
    target.mRtbType3 = null;
    target.mRtbType4 = null;
    target.mRcyResult = null;
    target.mLyResult = null;
    target.mTvName = null;
    target.mTvAddr = null;
    target.mIvCollect = null;
    target.mLyMapInfo = null;
    target.mBtnGo = null;
    target.rgLoginTab = null;
    target.mLyCollect = null;
    target.mLyInfo = null;

    buttonLeftView.setOnClickListener(null);
    buttonLeftView = null;
    rbtType1View.setOnClickListener(null);
    rbtType1View = null;
    rbtType2View.setOnClickListener(null);
    rbtType2View = null;
    rbtType3View.setOnClickListener(null);
    rbtType3View = null;
    rbtType4View.setOnClickListener(null);
    rbtType4View = null;
    btnQueryView.setOnClickListener(null);
    btnQueryView = null;
    lyCollectVView.setOnClickListener(null);
    lyCollectVView = null;
    btnGoView.setOnClickListener(null);
    btnGoView = null;
    lyChosePosView.setOnClickListener(null);
    lyChosePosView = null;
    lyCollectView.setOnClickListener(null);
    lyCollectView = null;
  }
}
