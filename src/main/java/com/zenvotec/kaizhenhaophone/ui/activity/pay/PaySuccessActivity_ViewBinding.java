/*
 * Wires PaySuccessActivity to its layout. Two text views are assigned directly. The detail and
 * finish buttons are each stored in a field and routed to the same onViewClicked, which tells them
 * apart by view id. Each button is also kept in view2131296394 or view2131296397, so unbind can
 * remove its listener. unbind clears the fields and listeners once, and a second call throws.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.pay;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
    private PaySuccessActivity target;
    private View view2131296394;
    private View view2131296397;

    public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
        this.target = target;

        View view;
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        // The view is found first and then cast, so one lookup serves as both the field and the
        // click source. castView throws if the view at this id is not a Button.
        view = Utils.findRequiredView(source, R.id.btn_detail, "field 'mBtnDetail' and method 'onViewClicked'");
        target.mBtnDetail = Utils.castView(view, R.id.btn_detail, "field 'mBtnDetail'", Button.class);
        view2131296394 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through because onViewClicked switches on its id to
                // choose between detail and finish.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish' and method 'onViewClicked'");
        target.mBtnFinish = Utils.castView(view, R.id.btn_finish, "field 'mBtnFinish'", Button.class);
        view2131296397 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PaySuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvMoney = null;
        target.mTvContent = null;
        target.mBtnDetail = null;
        target.mBtnFinish = null;

        // Listeners are removed through the kept views, because the activity's button fields were
        // already set to null above.
        view2131296394.setOnClickListener(null);
        view2131296394 = null;
        view2131296397.setOnClickListener(null);
        view2131296397 = null;
    }
}
