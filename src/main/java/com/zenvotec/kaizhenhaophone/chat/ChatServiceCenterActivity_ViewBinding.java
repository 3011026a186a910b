/*
 * Binds the views of ChatServiceCenterActivity's layout to the activity's fields and routes clicks
 * on four views to its single onViewClicked handler. Construction must run after the activity's
 * content view is set, because every lookup is required and fails when an id is missing. The four
 * click views are kept in this object's own fields so that unbind can detach their listeners.
 * After unbind has cleared the activity's view fields, the binding cannot be reused.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class ChatServiceCenterActivity_ViewBinding implements Unbinder {
  private ChatServiceCenterActivity target;

  private View lyCallView;

  private View chatTypeView;

  private View buttonLeftView;

  private View tvSendView;

  public ChatServiceCenterActivity_ViewBinding(ChatServiceCenterActivity target) {
    // With only the activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public ChatServiceCenterActivity_ViewBinding(final ChatServiceCenterActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type; the quoted
    // text names the field in that error message.
    target.mFriendMsgLv = Utils.findRequiredViewAsType(source, R.id.rlv_group, "field 'mFriendMsgLv'", RecyclerView.class);
    target.mBtnRecord = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'mBtnRecord'", Button.class);
    // The description names both the field and the click method, so a failure shows which binding
    // needed this view.
    view = Utils.findRequiredView(source, R.id.ly_call, "field 'mLyCall' and method 'onViewClicked'");
    target.mLyCall = Utils.castView(view, R.id.ly_call, "field 'mLyCall'", LinearLayout.class);
    // The view is held here as well as in the activity, so unbind can still reach it after the
    // activity's field is nulled.
    lyCallView = view;
    // ButterKnife's debouncing listener lets only one click through within a short window, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFriendLvLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mFriendLvLayout'", SwipeRefreshLayout.class);
    target.mLiRoot = Utils.findRequiredViewAsType(source, R.id.li_root, "field 'mLiRoot'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvSet = Utils.findRequiredViewAsType(source, R.id.iv_set, "field 'mIvSet'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_chat_type, "field 'mIvChatType' and method 'onViewClicked'");
    target.mIvChatType = Utils.castView(view, R.id.iv_chat_type, "field 'mIvChatType'", ImageView.class);
    chatTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlyRecord = Utils.findRequiredViewAsType(source, R.id.lly_record, "field 'mLlyRecord'", LinearLayout.class);
    target.mLlyInput = Utils.findRequiredViewAsType(source, R.id.lly_input, "field 'mLlyInput'", LinearLayout.class);
    target.mEdtInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'mEdtInput'", EditText.class);
    target.mLlyChatInput = Utils.findRequiredViewAsType(source, R.id.lly_chat_input, "field 'mLlyChatInput'", LinearLayout.class);
    // The back button and the send text only get click handling; the activity has no field for
    // them, so onViewClicked must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.button_left, "method 'onViewClicked'");
    buttonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onViewClicked'");
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChatServiceCenterActivity target = this.target;
    // A second unbind fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated call hits the check above even if
    // a later step throws.
    this.target = null;

    target.mFriendMsgLv = null;
    target.mBtnRecord = null;
    target.mLyCall = null;
    target.mFriendLvLayout = null;
    target.mLiRoot = null;
    target.mTvTitle = null;
    target.mIvSet = null;
    target.mIvChatType = null;
    target.mLlyRecord = null;
    target.mLlyInput = null;
    target.mEdtInput = null;
    target.mLlyChatInput = null;

    // Listeners are removed so the views no longer keep references to the activity through the
    // anonymous click handlers.
    lyCallView.setOnClickListener(null);
    lyCallView = null;
    chatTypeView.setOnClickListener(null);
    chatTypeView = null;
    buttonLeftView.setOnClickListener(null);
    buttonLeftView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
