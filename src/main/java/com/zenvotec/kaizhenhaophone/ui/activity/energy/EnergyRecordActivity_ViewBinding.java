/*
 * Finds the list and refresh views in the activity's layout by id and assigns them to its listview
 * and refreshLayout fields. findRequiredViewAsType requires each view to be present with the right
 * type. unbind clears both fields and may run only once.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;

public class EnergyRecordActivity_ViewBinding implements Unbinder {

    private EnergyRecordActivity target;

    public EnergyRecordActivity_ViewBinding(EnergyRecordActivity target) {
        // When only the activity is given, the views are searched in its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public EnergyRecordActivity_ViewBinding(EnergyRecordActivity target, View source) {
        this.target = target;

        target.listview = Utils.findRequiredViewAsType(source,
                R.id.listview, "field 'listview'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source,
                R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        EnergyRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.refreshLayout = null;
    }
}
