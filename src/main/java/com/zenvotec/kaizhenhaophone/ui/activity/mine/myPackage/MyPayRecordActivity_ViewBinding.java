/*
 * Connects MyPayRecordActivity's list and refresh layout fields to the views of its layout and
 * clears them on unbind. Lookups start from the given source view, or from the window's decor view
 * in the one-argument form. A lookup fails, naming the field, when its id is missing or the view
 * has another type.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine.myPackage;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;

public class MyPayRecordActivity_ViewBinding implements Unbinder {
  private MyPayRecordActivity target;

  @UiThread
  public MyPayRecordActivity_ViewBinding(MyPayRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPayRecordActivity_ViewBinding(MyPayRecordActivity target, View source) {
    this.target = target;

    target.mRlvRecord = Utils.findRequiredViewAsType(source, R.id.rlv_record, "field 'mRlvRecord'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyPayRecordActivity target = this.target;
    // A second unbind throws because target is already null. This screen binds no listeners, so
    // only the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlvRecord = null;
    target.mRefreshLayout = null;
  }
}
