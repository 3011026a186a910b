/*
 * Binds the activity's four view fields by resource id and routes commit-button clicks to
 * onViewClicked; unbind clears those references and the listener again, and may run only once.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.widget.indexlistview.SideBar;

public class ManagerMemberActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, where nulling it marks the binding as cleared.
     */
    private ManagerMemberActivity target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View tvCommitView;

    public ManagerMemberActivity_ViewBinding(ManagerMemberActivity target) {
        // The window's decor view serves as the root for every view lookup.
        this(target, target.getWindow().getDecorView());
    }

    public ManagerMemberActivity_ViewBinding(ManagerMemberActivity target, View source) {
        this.target = target;

        target.mEtName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'mEtName'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
        target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
        tvCommitView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one tap opens at most one
        // confirmation dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mRlvGroup = Utils.findRequiredViewAsType(source, R.id.rlvGroup, "field 'mRlvGroup'", ListView.class);
        target.mSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mSideBar'", SideBar.class);
    }

    @Override
    public void unbind() {
        ManagerMemberActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtName = null;
        target.mTvCommit = null;
        target.mRlvGroup = null;
        target.mSideBar = null;

        tvCommitView.setOnClickListener(null);
        tvCommitView = null;
    }
}
