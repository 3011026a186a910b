/*
 * Binds InvitListActivity's RecyclerView and SmartRefreshLayout fields by resource id and nulls
 * them in unbind. A missing id or a view of the wrong type makes the constructor throw. A second
 * unbind throws IllegalStateException.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;

public class InvitListActivity_ViewBinding implements Unbinder {
    private InvitListActivity target;

    public InvitListActivity_ViewBinding(InvitListActivity target) {
        // Searches the window's decor view, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public InvitListActivity_ViewBinding(InvitListActivity target, View source) {
        this.target = target;

        target.mRlvInvitList = Utils.findRequiredViewAsType(source, R.id.rlv_invit_list, "field 'mRlvInvitList'", RecyclerView.class);
        // The layout must use the id refreshLayout for a SmartRefreshLayout, or the lookup throws.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        InvitListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlvInvitList = null;
        target.mRefreshLayout = null;
    }
}
