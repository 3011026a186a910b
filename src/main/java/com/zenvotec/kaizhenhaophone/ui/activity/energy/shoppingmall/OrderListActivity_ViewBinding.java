/*
 * Fills OrderListActivity's view fields by looking up ids under a root view, and sends clicks on
 * the delete icon and the search button to the activity's onViewClicked. The constructor does all
 * binding and unbind undoes it. unbind must run at most once, because a second call throws. The
 * two listener-bearing views are kept in their own fields so unbind can detach the listeners after
 * the activity's fields are cleared.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.shoppingmall;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;

public class OrderListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private OrderListActivity target;

  private View ivDeleteView;

  /**
   * The search button has no field on the activity, so this reference is the only way unbind can
   * reach it to clear its listener.
   */
  private View btSearchView;

  public OrderListActivity_ViewBinding(OrderListActivity target) {
    // The window's decor view is the root of the whole activity window, so every id in the
    // activity's layout can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", RadioButton.class);
    target.rbUnpay = Utils.findRequiredViewAsType(source, R.id.rb_unpay, "field 'rbUnpay'", RadioButton.class);
    target.rbDeliver = Utils.findRequiredViewAsType(source, R.id.rb_deliver, "field 'rbDeliver'", RadioButton.class);
    target.rbReceive = Utils.findRequiredViewAsType(source, R.id.rb_receive, "field 'rbReceive'", RadioButton.class);
    target.rbEvalute = Utils.findRequiredViewAsType(source, R.id.rb_evalute, "field 'rbEvalute'", RadioButton.class);
    target.rgp = Utils.findRequiredViewAsType(source, R.id.rgp, "field 'rgp'", RadioGroup.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlvList = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llyInput = Utils.findRequiredViewAsType(source, R.id.lly_input, "field 'llyInput'", LinearLayout.class);
    // Bound only for its click, so no cast or field assignment happens here.
    view = Utils.findRequiredView(source, R.id.bt_search, "method 'onViewClicked'");
    btSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbAll = null;
    target.rbUnpay = null;
    target.rbDeliver = null;
    target.rbReceive = null;
    target.rbEvalute = null;
    target.rgp = null;
    target.etSearch = null;
    target.ivDelete = null;
    target.rlvList = null;
    target.refreshLayout = null;
    target.llyInput = null;

    // Clearing the listeners removes the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    btSearchView.setOnClickListener(null);
    btSearchView = null;
  }
}
