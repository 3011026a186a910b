/*
 * Assigns the RecyclerView and TextView from the exchange popup layout to ExchangeCarbonPop's
 * fields, and clears them again on unbind.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class ExchangeCarbonPop_ViewBinding implements Unbinder {
    private ExchangeCarbonPop target;

    public ExchangeCarbonPop_ViewBinding(ExchangeCarbonPop target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type, so
        // a mismatched layout fails as soon as the popup is built.
        target.rcvExchange = Utils.findRequiredViewAsType(source, R.id.rcv_exchange, "field 'rcvExchange'", RecyclerView.class);
        target.tvEnergy = Utils.findRequiredViewAsType(source, R.id.tv_energy, "field 'tvEnergy'", TextView.class);
    }

    @Override
    public void unbind() {
        ExchangeCarbonPop target = this.target;
        // A second unbind call fails instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvExchange = null;
        target.tvEnergy = null;

    }
}
