/*
 * Binds SingleCallActivity's ButterKnife annotations. The constructor looks up each view by id,
 * stores it in the activity's fields, and sends clicks on btn_audio, btn_end and btn_accept
 * through debouncing listeners to onViewClicked(View). The three button views are kept so unbind
 * can detach their listeners. unbind clears every field and works only once.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class SingleCallActivity_ViewBinding implements Unbinder {
  private SingleCallActivity target;

  private View btnAudioView;
  private View btnEndView;
  private View btnAcceptView;

  public SingleCallActivity_ViewBinding(SingleCallActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SingleCallActivity_ViewBinding(final SingleCallActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has a different type; the
    // quoted text names the field in that error.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mTvEnd'", TextView.class);
    target.mLyAccept = Utils.findRequiredViewAsType(source, R.id.ly_accept, "field 'mLyAccept'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_audio, "field 'mBtnAudio' and method 'onViewClicked'");
    target.mBtnAudio = Utils.castView(view, R.id.btn_audio, "field 'mBtnAudio'", Button.class);
    btnAudioView = view;
    // The debouncing listener ignores a click that follows too soon after the previous one, so a
    // quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCtTime = Utils.findRequiredViewAsType(source, R.id.ct_time, "field 'mCtTime'", Chronometer.class);
    view = Utils.findRequiredView(source, R.id.btn_end, "method 'onViewClicked'");
    btnEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_accept, "method 'onViewClicked'");
    btnAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SingleCallActivity target = this.target;
    // A second unbind call throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvEnd = null;
    target.mLyAccept = null;
    target.mBtnAudio = null;
    target.mCtTime = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // click handlers.
    btnAudioView.setOnClickListener(null);
    btnAudioView = null;
    btnEndView.setOnClickListener(null);
    btnEndView = null;
    btnAcceptView.setOnClickListener(null);
    btnAcceptView = null;
  }
}
