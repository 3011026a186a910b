/*
 * Binds a MessageFragment to its inflated layout: the constructor looks up each required view by
 * resource id, stores it in the fragment's fields, and gives the clickable ones debounced
 * listeners that all forward to the fragment's single onViewClicked handler. Views with a listener
 * are also kept in this object's own fields so unbind can detach them. The constructor must run
 * against the layout before the fragment uses those fields, and unbind may run only once, since a
 * second call throws.
 */
package com.zenvotec.kaizhenhaophone.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;

public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MessageFragment target;

  /**
   * Each of the seven view fields holds one view that got a click listener in the constructor, so
   * unbind can remove it.
   */
  private View view2131296902;

  private View view2131296900;

  private View view2131296906;

  private View view2131296904;

  private View view2131296903;

  private View view2131296909;

  private View view2131296759;

  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // class, so a mismatched layout fails here rather than leaving a null field.
    target.mRlvData = Utils.findRequiredViewAsType(source, R.id.rlv_data, "field 'mRlvData'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLlySetting = Utils.findRequiredViewAsType(source, R.id.lly_setting, "field 'mLlySetting'", LinearLayout.class);
    // Clickable views are fetched untyped first so the same instance can be stored as a field and
    // given a listener; castView then checks its class.
    view = Utils.findRequiredView(source, R.id.iv_set_sytx, "field 'mIvSetSytx' and method 'onViewClicked'");
    target.mIvSetSytx = Utils.castView(view, R.id.iv_set_sytx, "field 'mIvSetSytx'", ImageView.class);
    view2131296902 = view;
    // The shared handler receives v, which is how it tells the buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_set_sl, "field 'mIvSetSl' and method 'onViewClicked'");
    target.mIvSetSl = Utils.castView(view, R.id.iv_set_sl, "field 'mIvSetSl'", ImageView.class);
    view2131296900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_set_zdtx, "field 'mIvSetZdtx' and method 'onViewClicked'");
    target.mIvSetZdtx = Utils.castView(view, R.id.iv_set_zdtx, "field 'mIvSetZdtx'", ImageView.class);
    view2131296906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_set_tb, "field 'mIvSetTb' and method 'onViewClicked'");
    target.mIvSetTb = Utils.castView(view, R.id.iv_set_tb, "field 'mIvSetTb'", ImageView.class);
    view2131296904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_set_tannengliang, "field 'mIvSetTannengliang' and method 'onViewClicked'");
    target.mIvSetTannengliang = Utils.castView(view, R.id.iv_set_tannengliang, "field 'mIvSetTannengliang'", ImageView.class);
    view2131296903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are fields only and get no listener, so unbind just nulls them.
    target.mIvSetWaybill = Utils.findRequiredViewAsType(source, R.id.iv_set_waybill, "field 'mIvSetWaybill'", ImageView.class);
    target.mLySetTb = Utils.findRequiredViewAsType(source, R.id.ly_set_tb, "field 'mLySetTb'", LinearLayout.class);
    target.mDivSetTb = Utils.findRequiredView(source, R.id.div_set_tb, "field 'mDivSetTb'");
    target.mLiSetWaybill = Utils.findRequiredViewAsType(source, R.id.li_set_waybill, "field 'mLiSetWaybill'", LinearLayout.class);
    target.liSetWaybillDiv = Utils.findRequiredView(source, R.id.li_set_waybill_div, "field 'liSetWaybillDiv'");
    // iv_show_set and iv_close get a listener but no fragment field, so only this object holds
    // them.
    view = Utils.findRequiredView(source, R.id.iv_show_set, "method 'onViewClicked'");
    view2131296909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view2131296759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // Without this check a second call would fail on the already-null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlvData = null;
    target.mRefreshLayout = null;
    target.mLlySetting = null;
    target.mIvSetSytx = null;
    target.mIvSetSl = null;
    target.mIvSetZdtx = null;
    target.mIvSetTb = null;
    target.mIvSetTannengliang = null;
    target.mIvSetWaybill = null;
    target.mLySetTb = null;
    target.mDivSetTb = null;
    target.mLiSetWaybill = null;
    target.liSetWaybillDiv = null;

    // Removing listeners drops the anonymous listeners' captured reference to the fragment, so the
    // views no longer keep it reachable.
    view2131296902.setOnClickListener(null);
    view2131296902 = null;
    view2131296900.setOnClickListener(null);
    view2131296900 = null;
    view2131296906.setOnClickListener(null);
    view2131296906 = null;
    view2131296904.setOnClickListener(null);
    view2131296904 = null;
    view2131296903.setOnClickListener(null);
    view2131296903 = null;
    view2131296909.setOnClickListener(null);
    view2131296909 = null;
    view2131296759.setOnClickListener(null);
    view2131296759 = null;
  }
}
