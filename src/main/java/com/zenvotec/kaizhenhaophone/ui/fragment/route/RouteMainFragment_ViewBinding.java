/*
 * Binds RouteMainFragment's two tab TextViews and its ViewPager from an inflated view and sends
 * clicks on both TextViews to the fragment's onViewClicked. unbind clears the fields and
 * listeners, and it can succeed only once per construction.
 */
package com.zenvotec.kaizhenhaophone.ui.fragment.route;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class RouteMainFragment_ViewBinding implements Unbinder {
  private RouteMainFragment target;

  private View tvSingleTripView;
  private View tvOftenLineView;

  public RouteMainFragment_ViewBinding(final RouteMainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, using the quoted text to say what the lookup
    // was for; the view is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_single_trip, "field 'mTvSingleTrip' and method 'onViewClicked'");
    target.mTvSingleTrip = Utils.castView(view, R.id.tv_single_trip, "field 'mTvSingleTrip'", TextView.class);
    tvSingleTripView = view;
    // Both tabs share one handler, so the fragment tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_often_line, "field 'mTvOftenLine' and method 'onViewClicked'");
    target.mTvOftenLine = Utils.castView(view, R.id.tv_often_line, "field 'mTvOftenLine'", TextView.class);
    tvOftenLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RouteMainFragment target = this.target;
    // Nulling target first makes a second unbind call throw instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSingleTrip = null;
    target.mTvOftenLine = null;
    target.mViewPager = null;

    tvSingleTripView.setOnClickListener(null);
    tvSingleTripView = null;
    tvOftenLineView.setOnClickListener(null);
    tvOftenLineView = null;

  }
}
