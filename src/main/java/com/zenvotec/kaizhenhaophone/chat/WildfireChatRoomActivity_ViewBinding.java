/*
 * Binds the room activity's views from its layout. Each field is looked up by id in the given
 * source view, which defaults to the window's decor view, and the map and history images pass
 * their clicks to onViewClicked through debouncing listeners. unbind may run once: it nulls the
 * fields and detaches the two click listeners.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class WildfireChatRoomActivity_ViewBinding implements Unbinder {
  private WildfireChatRoomActivity target;

  /**
   * Kept only so that unbind can remove the click listeners set on these views.
   */
  private View imgMapView;
  private View btnHistoryView;

  public WildfireChatRoomActivity_ViewBinding(WildfireChatRoomActivity target) {
    // The layout must already be set, because the required lookups throw when an id is missing
    // from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WildfireChatRoomActivity_ViewBinding(final WildfireChatRoomActivity target, View source) {
    this.target = target;

    target.mOutLayout = Utils.findRequiredViewAsType(source, R.id.out_layout, "field 'mOutLayout'", LinearLayout.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_map, "field 'mImgMap' and method 'onViewClicked'");
    target.mImgMap = Utils.castView(view, R.id.img_map, "field 'mImgMap'", ImageView.class);
    imgMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_history, "field 'mImgHistory' and method 'onViewClicked'");
    target.mImgHistory = Utils.castView(view, R.id.btn_history, "field 'mImgHistory'", ImageView.class);
    btnHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnRecord = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btnRecord'", ImageView.class);
    target.mLayoutMic = Utils.findRequiredViewAsType(source, R.id.iv_layout_mic, "field 'mLayoutMic'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WildfireChatRoomActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOutLayout = null;
    target.mFlContent = null;
    target.mImgMap = null;
    target.mImgHistory = null;
    target.btnRecord = null;
    target.mLayoutMic = null;

    imgMapView.setOnClickListener(null);
    imgMapView = null;
    btnHistoryView.setOnClickListener(null);
    btnHistoryView = null;
  }
}
