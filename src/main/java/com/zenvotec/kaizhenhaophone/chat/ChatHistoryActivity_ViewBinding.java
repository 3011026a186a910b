/*
 * Binds ChatHistoryActivity's message list, swipe refresh layout, title and delete text onto its
 * fields, searching from the decor view or from a given root. Clicks on the delete text and on the
 * left header button both go to onViewClicked, which picks the action by view id. Both clicked
 * views are kept in their own fields so that unbind can detach their listeners after nulling the
 * four bound fields. unbind can run only once, and a second call throws IllegalStateException.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class ChatHistoryActivity_ViewBinding implements Unbinder {
    private ChatHistoryActivity target;
    private View view2131296516;
    /**
     * Keeps the left button only so unbind can remove its listener, since the activity has no
     * field for it.
     */
    private View view2131296437;

    public ChatHistoryActivity_ViewBinding(ChatHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChatHistoryActivity_ViewBinding(final ChatHistoryActivity target, View source) {
        this.target = target;

        View view;
        target.mRlvChatHistory = Utils.findRequiredViewAsType(source, R.id.rlv_chat_history, "field 'mRlvChatHistory'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mTitleContentText = Utils.findRequiredViewAsType(source, R.id.title_content_text, "field 'mTitleContentText'", TextView.class);
        // The delete text both fills delTv and takes a click listener, so it is looked up untyped
        // and then cast.
        view = Utils.findRequiredView(source, R.id.del_tv, "field 'delTv' and method 'onViewClicked'");
        target.delTv = Utils.castView(view, R.id.del_tv, "field 'delTv'", TextView.class);
        view2131296516 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only a listener is attached here, so unbind has no activity field to clear for this
        // button.
        view = Utils.findRequiredView(source, R.id.button_left, "method 'onViewClicked'");
        view2131296437 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChatHistoryActivity target = this.target;
        // Stops a second unbind from running.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlvChatHistory = null;
        target.mSwipeRefreshLayout = null;
        target.mTitleContentText = null;
        target.delTv = null;

        // The listeners are removed through the kept views, because the activity fields were
        // already nulled.
        view2131296516.setOnClickListener(null);
        view2131296516 = null;
        view2131296437.setOnClickListener(null);
        view2131296437 = null;
    }
}
