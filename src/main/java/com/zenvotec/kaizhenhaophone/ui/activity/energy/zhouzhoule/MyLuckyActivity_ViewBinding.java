/*
 * Connects the views of MyLuckyActivity to its package-visible fields using Butter Knife. Six
 * required views are looked up, and no click listeners are set.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.zhouzhoule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;

public class MyLuckyActivity_ViewBinding implements Unbinder {
  private MyLuckyActivity target;

  public MyLuckyActivity_ViewBinding(MyLuckyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing from the layout or the view has the wrong type. So all
   * six ids must exist in activity_my_lucky.
   */
  public MyLuckyActivity_ViewBinding(MyLuckyActivity target, View source) {
    this.target = target;

    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_totalCount, "field 'tvTotalCount'", TextView.class);
    target.tvToytalCarbinMoney = Utils.findRequiredViewAsType(source, R.id.tv_toytalCarbinMoney, "field 'tvToytalCarbinMoney'", TextView.class);
    target.rcyExchangeInfoList = Utils.findRequiredViewAsType(source, R.id.rcy_exchangeInfoList, "field 'rcyExchangeInfoList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * This may run only once per binding. It clears target first, then nulls each field so the
   * activity no longer references its views.
   */
  @Override
  public void unbind() {
    MyLuckyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIv = null;
    target.tvName = null;
    target.tvTotalCount = null;
    target.tvToytalCarbinMoney = null;
    target.rcyExchangeInfoList = null;
    target.refreshLayout = null;
  }
}
