/*
 * Looks up NearUserActivity's four views by id, assigns them to its fields, and clears those
 * fields again in unbind.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;

public class NearUserActivity_ViewBinding implements Unbinder {
  private NearUserActivity target;

  @UiThread
  public NearUserActivity_ViewBinding(NearUserActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearUserActivity_ViewBinding(NearUserActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mLlyNear = Utils.findRequiredViewAsType(source, R.id.lly_near, "field 'mLlyNear'", LinearLayout.class);
    target.mRcyNearlist = Utils.findRequiredViewAsType(source, R.id.rcy_nearlist, "field 'mRcyNearlist'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearUserActivity target = this.target;
    // unbind works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAddress = null;
    target.mLlyNear = null;
    target.mRcyNearlist = null;
    target.mRefreshLayout = null;
  }
}
