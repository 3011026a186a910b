/*
 * Assigns LoadShareMyFragment's list and refresh-container fields from views found by id in its
 * layout, and clears them again on unbind.
 */
package com.zenvotec.kaizhenhaophone.ui.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;

public class LoadShareMyFragment_ViewBinding implements Unbinder {
  private LoadShareMyFragment target;

  public LoadShareMyFragment_ViewBinding(LoadShareMyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.rcyShare = Utils.findRequiredViewAsType(source, R.id.rcy_share, "field 'rcyShare'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LoadShareMyFragment target = this.target;
    // unbind may run only once; a second call throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyShare = null;
    target.refreshLayout = null;
  }
}
