/*
 * Connects ChatJoinGroupActivity's six @BindView fields to views found under a root view and
 * attaches click listeners on ly_show_input and iv_close that forward to onViewClicked; unbind
 * undoes both. The one-argument constructor uses the window's decor view as root, so the content
 * view must already be set. Each lookup is a required one and throws if the id is absent from that
 * view tree. DebouncingOnClickListener ignores repeated taps that arrive in quick succession.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class ChatJoinGroupActivity_ViewBinding implements Unbinder {
    private ChatJoinGroupActivity target;

    /**
     * Listener views kept so unbind can detach their click handlers.
     */
    private View view2131297198;
    private View view2131296759;

    @UiThread
    public ChatJoinGroupActivity_ViewBinding(ChatJoinGroupActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatJoinGroupActivity_ViewBinding(final ChatJoinGroupActivity target, View source) {
        this.target = target;

        View view;
        target.mTvCommand = Utils.findRequiredViewAsType(source, R.id.tvCommand, "field 'mTvCommand'", EditText.class);
        target.mRlvCommand = Utils.findRequiredViewAsType(source, R.id.rlvCommand, "field 'mRlvCommand'", RecyclerView.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'mEtName'", EditText.class);
        target.mRlvGroup = Utils.findRequiredViewAsType(source, R.id.rlvGroup, "field 'mRlvGroup'", RecyclerView.class);
        target.mLyList = Utils.findRequiredViewAsType(source, R.id.ly_list, "field 'mLyList'", LinearLayout.class);
        target.mLyInput = Utils.findRequiredViewAsType(source, R.id.ly_input, "field 'mLyInput'", LinearLayout.class);
        // The description string is used only in the error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.ly_show_input, "method 'onViewClicked'");
        view2131297198 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        view2131296759 = view;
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
        ChatJoinGroupActivity target = this.target;
        // Binding can be cleared once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views after unbinding.
        target.mTvCommand = null;
        target.mRlvCommand = null;
        target.mEtName = null;
        target.mRlvGroup = null;
        target.mLyList = null;
        target.mLyInput = null;

        view2131297198.setOnClickListener(null);
        view2131297198 = null;
        view2131296759.setOnClickListener(null);
        view2131296759 = null;
    }
}
