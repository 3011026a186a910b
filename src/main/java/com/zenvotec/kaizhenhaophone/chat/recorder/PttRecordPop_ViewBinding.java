/*
 * Connects PttRecordPop's four view fields to views in its layout and clears them again. The
 * constructor looks up each view by id in the source view and casts it, and unbind sets the fields
 * back to null.
 */
package com.zenvotec.kaizhenhaophone.chat.recorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class PttRecordPop_ViewBinding implements Unbinder {
  private PttRecordPop target;

  public PttRecordPop_ViewBinding(PttRecordPop target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in its message.
    target.mPttPopTimeTv = Utils.findRequiredViewAsType(source, R.id.rc_ptt_time_text, "field 'mPttPopTimeTv'", TextView.class);
    target.stateImageView = Utils.findRequiredViewAsType(source, R.id.rc_ptt_state_image, "field 'stateImageView'", ImageView.class);
    target.countDownTextView = Utils.findRequiredViewAsType(source, R.id.rc_ptt_timer, "field 'countDownTextView'", TextView.class);
    target.stateTextView = Utils.findRequiredViewAsType(source, R.id.rc_ptt_state_text, "field 'stateTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PttRecordPop target = this.target;
    // A second unbind finds target already null and throws, so a repeated clear is caught rather
    // than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPttPopTimeTv = null;
    target.stateImageView = null;
    target.countDownTextView = null;
    target.stateTextView = null;
  }
}
