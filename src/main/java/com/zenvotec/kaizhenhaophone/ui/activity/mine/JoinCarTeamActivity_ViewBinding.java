/*
 * Binds JoinCarTeamActivity's two EditText fields and routes taps on the submit button to onClick
 * through a debounced listener. unbind clears the fields, removes the listener and throws if it is
 * called twice.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class JoinCarTeamActivity_ViewBinding implements Unbinder {
    private JoinCarTeamActivity target;

    /**
     * Kept so that unbind can remove the listener from the submit button.
     */
    private View mBtnSubmitView;

    public JoinCarTeamActivity_ViewBinding(JoinCarTeamActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public JoinCarTeamActivity_ViewBinding(final JoinCarTeamActivity target, View source) {
        this.target = target;

        target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
        target.mEtKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'mEtKey'", EditText.class);

        // The quoted string describes the failure if btn_submit is missing; the lookup throws in
        // that case.
        mBtnSubmitView = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        mBtnSubmitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onClick takes no arguments, so the tapped view is not passed on.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        JoinCarTeamActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtAccount = null;
        target.mEtKey = null;

        mBtnSubmitView.setOnClickListener(null);
        mBtnSubmitView = null;
    }
}
