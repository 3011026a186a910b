/*
 * Connects CartActivity's fields to views under a root view and sends clicks on the select-all
 * box, the checkout button and tv_order_pay_detail to onViewClicked through
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind undoes both, nulling the
 * fields and detaching the listeners, and may run once only.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.shoppingmall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;

public class CartActivity_ViewBinding implements Unbinder {
  private CartActivity target;

  private View view2131296468;

  private View view2131296353;

  private View view2131297947;

  @UiThread
  public CartActivity_ViewBinding(CartActivity target) {
    // Uses the window's decor view as the root, so every id is looked up in the activity's whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CartActivity_ViewBinding(final CartActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent, so a layout that drops a view fails here instead of later.
    target.rlvList = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ck_select, "field 'ckSelect' and method 'onViewClicked'");
    target.ckSelect = Utils.castView(view, R.id.ck_select, "field 'ckSelect'", CheckBox.class);
    // The views that get listeners are kept only so unbind can detach those listeners.
    view2131296468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_pay_order, "field 'btPayOrder' and method 'onViewClicked'");
    target.btPayOrder = Utils.castView(view, R.id.bt_pay_order, "field 'btPayOrder'", Button.class);
    view2131296353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_order_pay_detail gets a click handler but no field.
    view = Utils.findRequiredView(source, R.id.tv_order_pay_detail, "method 'onViewClicked'");
    view2131297947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CartActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvList = null;
    target.refreshLayout = null;
    target.ckSelect = null;
    target.btPayOrder = null;

    view2131296468.setOnClickListener(null);
    view2131296468 = null;
    view2131296353.setOnClickListener(null);
    view2131296353 = null;
    view2131297947.setOnClickListener(null);
    view2131297947 = null;
  }
}
