/*
 * Binds ChatPersonInfoActivity's views and click handlers the Butter Knife way. The constructor
 * looks up each required view by id in the source view, casts it into the activity's field, and
 * routes clicks on six views to the single target.onViewClicked(View), which has to tell them
 * apart by view id. The binding keeps its own references to those six views only so that unbind
 * can detach their listeners. unbind may run once; it nulls every injected field and listener and
 * throws if called again.
 */
package com.zenvotec.kaizhenhaophone.chat.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class ChatPersonInfoActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until unbind, which uses a null here to detect a second
     * call.
     */
    private ChatPersonInfoActivity target;

    /**
     * Raw references to the clickable views. button_left has no activity field, so mButtonLeftView
     * is the only reference to it.
     */
    private View mSendMsgView;
    private View mAddFriendView;
    private View mLlytNotenameView;
    private View mLlytReportView;
    private View mCkFollowView;
    private View mButtonLeftView;

    @UiThread
    public ChatPersonInfoActivity_ViewBinding(ChatPersonInfoActivity target) {
        // Searches from the window's decor view, so setContentView must already have run;
        // Utils.findRequiredView throws when an id is not found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatPersonInfoActivity_ViewBinding(final ChatPersonInfoActivity target, View source) {
        this.target = target;

        target.mNoteName = Utils.findRequiredViewAsType(source, R.id.tv_notename, "field 'mNoteName'", TextView.class);
        // One lookup serves both the field and the click wiring. castView then checks that the
        // view is a TextView, and the description string is used only in the exception message if
        // the lookup or cast fails.
        View view = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'mSendMsg' and method 'onViewClicked'");
        target.mSendMsg = Utils.castView(view, R.id.tv_send_msg, "field 'mSendMsg'", TextView.class);
        mSendMsgView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables them,
        // so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_friend, "field 'mAddFriend' and method 'onViewClicked'");
        target.mAddFriend = Utils.castView(view, R.id.tv_add_friend, "field 'mAddFriend'", TextView.class);
        mAddFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mNickName'", TextView.class);
        target.mCarNo = Utils.findRequiredViewAsType(source, R.id.tv_carno, "field 'mCarNo'", TextView.class);
        target.mAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mAccount'", TextView.class);
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        // Bound as a plain View with no cast, because the field needs no subtype and gets no click
        // handler.
        target.mVLine = Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
        view = Utils.findRequiredView(source, R.id.llyt_notename, "field 'mLlytNotename' and method 'onViewClicked'");
        target.mLlytNotename = Utils.castView(view, R.id.llyt_notename, "field 'mLlytNotename'", RelativeLayout.class);
        mLlytNotenameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_report, "field 'mLlytReport' and method 'onViewClicked'");
        target.mLlytReport = Utils.castView(view, R.id.llyt_report, "field 'mLlytReport'", LinearLayout.class);
        mLlytReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The RecyclerView is only injected here; this binding does not set its adapter or layout
        // manager.
        target.mRlvGroup = Utils.findRequiredViewAsType(source, R.id.rlvGroup, "field 'mRlvGroup'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ck_follow_check, "field 'mCkFollow' and method 'onViewClicked'");
        // Clicks go through the shared onViewClicked, while the CheckBox still toggles its own
        // checked state before the listener fires.
        target.mCkFollow = Utils.castView(view, R.id.ck_follow_check, "field 'mCkFollow'", CheckBox.class);
        mCkFollowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Bound only for its click and never stored in the activity, so unbind only has its
        // listener to clear.
        view = Utils.findRequiredView(source, R.id.button_left, "method 'onViewClicked'");
        mButtonLeftView = view;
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
        ChatPersonInfoActivity target = this.target;
        // A second unbind fails fast here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as released before the fields below are nulled.
        this.target = null;

        target.mNoteName = null;
        target.mSendMsg = null;
        target.mAddFriend = null;
        target.mNickName = null;
        target.mCarNo = null;
        target.mAccount = null;
        target.mIvHead = null;
        target.mVLine = null;
        target.mLlytNotename = null;
        target.mLlytReport = null;
        target.mRlvGroup = null;
        target.mCkFollow = null;

        // The listeners are removed because each anonymous listener captures the activity, and the
        // views would otherwise keep it reachable.
        mSendMsgView.setOnClickListener(null);
        mSendMsgView = null;
        mAddFriendView.setOnClickListener(null);
        mAddFriendView = null;
        mLlytNotenameView.setOnClickListener(null);
        mLlytNotenameView = null;
        mLlytReportView.setOnClickListener(null);
        mLlytReportView = null;
        mCkFollowView.setOnClickListener(null);
        mCkFollowView = null;
        mButtonLeftView.setOnClickListener(null);
        mButtonLeftView = null;
    }
}
