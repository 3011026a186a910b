/*
 * Connects the fragment's annotated view fields to the inflated layout. The constructor looks up
 * each required view by id in the source view, casts it to the field's type and assigns it. unbind
 * reverses this by nulling every field and dropping the fragment reference. A second unbind
 * therefore throws IllegalStateException, and the fields stay null until a new binding is made.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class WildfireChatFragment_ViewBinding implements Unbinder {
    private WildfireChatFragment target;

    @UiThread
    public WildfireChatFragment_ViewBinding(WildfireChatFragment target, View source) {
        this.target = target;

        target.mButtonLeft = Utils.findRequiredViewAsType(source, R.id.button_left, "field 'mButtonLeft'", Button.class);
        target.mTitleContentText = Utils.findRequiredViewAsType(source, R.id.title_content_text, "field 'mTitleContentText'", TextView.class);
        target.mIBtnSwitch = Utils.findRequiredViewAsType(source, R.id.iBtnSwitch, "field 'mIBtnSwitch'", ImageView.class);
        target.mIvSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
        target.mTvOnline = Utils.findRequiredViewAsType(source, R.id.tvOnline, "field 'mTvOnline'", TextView.class);
        target.mRlvUser = Utils.findRequiredViewAsType(source, R.id.rlvUser, "field 'mRlvUser'", RecyclerView.class);
        target.mUserLv = Utils.findRequiredViewAsType(source, R.id.user_lv, "field 'mUserLv'", SwipeRefreshLayout.class);
        target.mIvCheJi = Utils.findRequiredViewAsType(source, R.id.iv_cheji, "field 'mIvCheJi'", ImageView.class);
        target.mLayoutCheji = Utils.findRequiredViewAsType(source, R.id.layout_cheji, "field 'mLayoutCheji'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WildfireChatFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what lets a repeated unbind be caught by the check
        // above.
        this.target = null;

        target.mButtonLeft = null;
        target.mTitleContentText = null;
        target.mIBtnSwitch = null;
        target.mIvSetting = null;
        target.mTvOnline = null;
        target.mRlvUser = null;
        target.mUserLv = null;
        target.mIvCheJi = null;
        target.mLayoutCheji = null;
    }
}
