/*
 * Looks up each view the fragment uses by ID in the inflated layout and assigns it straight into
 * the fragment's package-visible fields. Unbind clears those fields again and can only run once.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.widget.CircleImageView;

public class WildfireChatMapFragment_ViewBinding implements Unbinder {
  private WildfireChatMapFragment target;

  public WildfireChatMapFragment_ViewBinding(WildfireChatMapFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing from the layout or the view has another
    // type, and the message names the field.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'mIvPhoto'", CircleImageView.class);
    target.mIvGroupOwner = Utils.findRequiredViewAsType(source, R.id.ivGroupOwner, "field 'mIvGroupOwner'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'mTvRemark'", TextView.class);
    target.mIvVoice = Utils.findRequiredViewAsType(source, R.id.ivVoice, "field 'mIvVoice'", ImageView.class);
    target.mLayoutOtherSpeak = Utils.findRequiredViewAsType(source, R.id.layoutOtherSpeak, "field 'mLayoutOtherSpeak'", LinearLayout.class);
    target.mIBtnSwitch = Utils.findRequiredViewAsType(source, R.id.iBtnSwitch, "field 'mIBtnSwitch'", ImageButton.class);
    target.mIBtnExit = Utils.findRequiredViewAsType(source, R.id.iBtnExit, "field 'mIBtnExit'", ImageButton.class);
  }

  @Override
  public void unbind() {
    WildfireChatMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call fails at the check above.
    this.target = null;

    // Once this is null, the fragment's lifecycle callbacks skip forwarding to the MapView.
    target.mMapView = null;
    target.mIvPhoto = null;
    target.mIvGroupOwner = null;
    target.mTvName = null;
    target.mTvRemark = null;
    target.mIvVoice = null;
    target.mLayoutOtherSpeak = null;
    target.mIBtnSwitch = null;
    target.mIBtnExit = null;
  }
}
