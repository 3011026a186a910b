/*
 * Connects FollowFriendActivity's three view fields to views found by id, either in the activity's
 * decor view or in a given root view. Taps on the add view are sent to target.onClick through a
 * debouncing listener. unbind clears the fields and the listener, and it may be called only once.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class FollowFriendActivity_ViewBinding implements Unbinder {
    private FollowFriendActivity target;

    /**
     * Keeps the add view so unbind can detach its click listener.
     */
    private View view2131297840;

    public FollowFriendActivity_ViewBinding(FollowFriendActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FollowFriendActivity_ViewBinding(final FollowFriendActivity target, View source) {
        this.target = target;

        View view;
        target.mTvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'mTvFollowNum'", TextView.class);
        target.mRcyFollow = Utils.findRequiredViewAsType(source, R.id.rcy_follow, "field 'mRcyFollow'", RecyclerView.class);
        // A missing id makes the required-view lookup fail, and the message string names the field
        // and method being bound.
        view = Utils.findRequiredView(source, R.id.tv_follow_add, "field 'mTvFollowAdd' and method 'onClick'");
        target.mTvFollowAdd = Utils.castView(view, R.id.tv_follow_add, "field 'mTvFollowAdd'", TextView.class);
        view2131297840 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        FollowFriendActivity target = this.target;
        // target is set to null on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvFollowNum = null;
        target.mRcyFollow = null;
        target.mTvFollowAdd = null;

        view2131297840.setOnClickListener(null);
        view2131297840 = null;
    }
}
