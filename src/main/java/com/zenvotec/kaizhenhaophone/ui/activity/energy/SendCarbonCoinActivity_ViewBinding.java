/*
 * Binds SendCarbonCoinActivity's avatar, name, amount, limit and remark views and routes send
 * button taps to its no-argument onViewClicked. unbind clears all of them and fails if called a
 * second time.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class SendCarbonCoinActivity_ViewBinding implements Unbinder {
  private SendCarbonCoinActivity target;

  private View viewBtSend;

  public SendCarbonCoinActivity_ViewBinding(SendCarbonCoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendCarbonCoinActivity_ViewBinding(final SendCarbonCoinActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view has another type, so these ids must
    // stay in activity_send_carbon_coin.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    // The button is kept in a field so unbind can remove its listener.
    viewBtSend = Utils.findRequiredView(source, R.id.bt_send, "method 'onViewClicked'");
    // The debouncing listener drops rapid repeat taps, which helps prevent duplicate send requests
    // from a double tap.
    viewBtSend.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SendCarbonCoinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a second unbind throw at the check above.
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.etNum = null;
    target.tvNum = null;
    target.etRemark = null;

    viewBtSend.setOnClickListener(null);
    viewBtSend = null;
  }
}
