/*
 * Binds the ranking activity's views to its fields by id and sends clicks on the lly_zan view to
 * its no-argument onViewClicked, then undoes all of this in unbind. The one-argument constructor
 * searches the activity's decor view, while the two-argument form accepts any root view. Binding
 * fills eight view fields and keeps the clickable view so its listener can be removed later.
 * unbind may run only once, because a second call throws.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;

public class LoadShareRankActivity_ViewBinding implements Unbinder {
  private LoadShareRankActivity target;

  /**
   * Held only so unbind can detach the click listener, since the activity has no field for this
   * view.
   */
  private View view2131297112;

  public LoadShareRankActivity_ViewBinding(LoadShareRankActivity target) {
    // The window's decor view is the root, so any id in the activity's content can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public LoadShareRankActivity_ViewBinding(final LoadShareRankActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // the layout must contain every one of these ids.
    target.rcyRank = Utils.findRequiredViewAsType(source, R.id.rcy_rank, "field 'rcyRank'", RecyclerView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvRankValue = Utils.findRequiredViewAsType(source, R.id.tv_rankValue, "field 'tvRankValue'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_likeNum, "field 'tvLikeNum'", TextView.class);
    target.ivIsLike = Utils.findRequiredViewAsType(source, R.id.iv_isLike, "field 'ivIsLike'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lly_zan, "method 'onViewClicked'");
    view2131297112 = view;
    // The debouncing listener suppresses rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoadShareRankActivity target = this.target;
    // Because target is nulled first, a second unbind fails here instead of touching fields that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyRank = null;
    target.tvRank = null;
    target.ivHead = null;
    target.tvUserName = null;
    target.tvRankValue = null;
    target.refreshLayout = null;
    target.tvLikeNum = null;
    target.ivIsLike = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    view2131297112.setOnClickListener(null);
    view2131297112 = null;
  }
}
