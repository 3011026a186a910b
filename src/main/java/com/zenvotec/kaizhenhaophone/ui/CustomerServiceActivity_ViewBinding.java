/*
 * Binds CustomerServiceActivity's views by id into its package-private fields, and routes clicks
 * on the two tab labels to its onViewClicked; unbind reverses this. The single-argument
 * constructor uses the window's decor view as the root for every lookup.
 */
package com.zenvotec.kaizhenhaophone.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
    private CustomerServiceActivity target;

    /**
     * The two clickable tab views, kept so unbind can remove their listeners.
     */
    private View view2131298020;
    private View view2131297941;

    public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CustomerServiceActivity_ViewBinding(final CustomerServiceActivity target, View source) {
        this.target = target;


        // Each required lookup throws when the id is missing from the layout, and the quoted text
        // names the field in that error.
        target.mEtSerarchFriend = Utils.findRequiredViewAsType(source, R.id.et_serarch_friend, "field 'mEtSerarchFriend'", EditText.class);
        target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", Button.class);

        // Find and cast are split here because the same view also gets a click listener. The
        // debouncing listener drops rapid repeat clicks before forwarding the clicked view to
        // onViewClicked.
        View tv_single_trip = Utils.findRequiredView(source, R.id.tv_single_trip, "field 'mTvSingleTrip' and method 'onViewClicked'");
        target.mTvSingleTrip = Utils.castView(tv_single_trip, R.id.tv_single_trip, "field 'mTvSingleTrip'", TextView.class);
        view2131298020 = tv_single_trip;
        tv_single_trip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View tv_often_line = Utils.findRequiredView(source, R.id.tv_often_line, "field 'mTvOftenLine' and method 'onViewClicked'");
        target.mTvOftenLine = Utils.castView(tv_often_line, R.id.tv_often_line, "field 'mTvOftenLine'", TextView.class);
        view2131297941 = tv_often_line;
        tv_often_line.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mSerarchLayout = Utils.findRequiredViewAsType(source, R.id.serarch_layout, "field 'mSerarchLayout'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        CustomerServiceActivity target = this.target;
        // Because target is cleared right after this check, a second unbind throws instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mEtSerarchFriend = null;
        target.mBtnBack = null;
        target.mTvSingleTrip = null;
        target.mTvOftenLine = null;
        target.mViewPager = null;
        target.mSerarchLayout = null;

        // Listeners are removed so the retained tab views no longer call into the activity.
        view2131298020.setOnClickListener(null);
        view2131298020 = null;
        view2131297941.setOnClickListener(null);
        view2131297941 = null;

    }
}
