/*
 * Created by ButterKnife.bind in CommoditySelectPop's constructor, this binder fills the popup's
 * view fields and sends clicks on the cart, buy, confirm, reduce and add buttons to its
 * onViewClicked. unbind clears those fields, detaches the five listeners and throws if called a
 * second time.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class CommoditySelectPop_ViewBinding implements Unbinder {
  private CommoditySelectPop target;

  private View viewBtAddCart;

  private View viewBtBuy;

  private View viewBtSure;

  private View viewBtReduce;

  private View viewBtAdd;

  public CommoditySelectPop_ViewBinding(final CommoditySelectPop target, View source) {
    this.target = target;

    // A required lookup fails with an exception naming the quoted member if the layout lacks the
    // id or the view has another type.
    target.rcyProperty = Utils.findRequiredViewAsType(source, R.id.rcy_property, "field 'rcyProperty'", RecyclerView.class);
    View view;
    // This view is both a field and a click source, so it is found once, cast to Button for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.bt_add_cart, "field 'btAddCart' and method 'onViewClicked'");
    target.btAddCart = Utils.castView(view, R.id.bt_add_cart, "field 'btAddCart'", Button.class);
    viewBtAddCart = view;
    // The debouncing listener ignores a click that arrives before the previous one is re-enabled
    // on the main thread, so one double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_buy, "field 'btBuy' and method 'onViewClicked'");
    target.btBuy = Utils.castView(view, R.id.bt_buy, "field 'btBuy'", Button.class);
    viewBtBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sure, "field 'btSure' and method 'onViewClicked'");
    target.btSure = Utils.castView(view, R.id.bt_sure, "field 'btSure'", Button.class);
    viewBtSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views take no clicks and only fill fields.
    target.llyNum = Utils.findRequiredViewAsType(source, R.id.lly_num, "field 'llyNum'", LinearLayout.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    // Reduce and add have no fields in the popup; they are kept here only so unbind can detach
    // their listeners.
    view = Utils.findRequiredView(source, R.id.bt_reduce, "method 'onViewClicked'");
    viewBtReduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_add, "method 'onViewClicked'");
    viewBtAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommoditySelectPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.rcyProperty = null;
    target.btAddCart = null;
    target.btBuy = null;
    target.btSure = null;
    target.llyNum = null;
    target.tvOldPrice = null;
    target.etNum = null;

    // Removing the listeners drops the references to the popup that the views held through them.
    viewBtAddCart.setOnClickListener(null);
    viewBtAddCart = null;
    viewBtBuy.setOnClickListener(null);
    viewBtBuy = null;
    viewBtSure.setOnClickListener(null);
    viewBtSure = null;
    viewBtReduce.setOnClickListener(null);
    viewBtReduce = null;
    viewBtAdd.setOnClickListener(null);
    viewBtAdd = null;
  }
}
