package com.zenvotec.kaizhenhaophone.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class ChatFriendMemberActivity_ViewBinding implements Unbinder {
  private ChatFriendMemberActivity target;

  private View buttonLeftView;

  private View ivChatTypeView;

  private View tvSendView;

  private View ivSetView;

  private View tvDeleteView;

  private View ivFdSetOilchatView;

  private View ivFdSetSoundView;

  private View ivSendCarbonCoinView;

  private View buttonCancelView;

  @UiThread
  public ChatFriendMemberActivity_ViewBinding(ChatFriendMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatFriendMemberActivity_ViewBinding(final ChatFriendMemberActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mFriendLvLayout = Utils.findRequiredViewAsType(source, R.id.friend_lv_layout, "field 'mFriendLvLayout'", SwipeRefreshLayout.class);
    target.mFriendMsgLv = Utils.findRequiredViewAsType(source, R.id.friend_msg_lv, "field 'mFriendMsgLv'", RecyclerView.class);
    target.mLlytBottom = Utils.findRequiredViewAsType(source, R.id.llyt_bottom, "field 'mLlytBottom'", LinearLayout.class);
    target.mLlytDelete = Utils.findRequiredViewAsType(source, R.id.llyt_delete, "field 'mLlytDelete'", LinearLayout.class);
    target.mBtnRecord = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'mBtnRecord'", Button.class);
    target.mLiRoot = Utils.findRequiredViewAsType(source, R.id.li_root, "field 'mLiRoot'", RelativeLayout.class);
    target.silentTv = Utils.findRequiredViewAsType(source, R.id.silent_tv, "field 'silentTv'", TextView.class);
    target.voiceProgressBar = Utils.findRequiredViewAsType(source, R.id.voiceProgressBar, "field 'voiceProgressBar'", ProgressBar.class);
    target.btnRecordLayout = Utils.findRequiredViewAsType(source, R.id.btn_record_layout, "field 'btnRecordLayout'", RelativeLayout.class);
    target.mLlytInput = Utils.findRequiredViewAsType(source, R.id.llyt_input, "field 'mLlytInput'", LinearLayout.class);
    target.mEdtInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'mEdtInput'", EditText.class);
    target.mTvWordTip = Utils.findRequiredViewAsType(source, R.id.tv_word_tip, "field 'mTvWordTip'", TextView.class);
    target.mLlytCheji = Utils.findRequiredViewAsType(source, R.id.llyt_cheji, "field 'mLlytCheji'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_left, "field 'mBtnLeft' and method 'onViewClicked'");
    target.mBtnLeft = Utils.castView(view, R.id.button_left, "field 'mBtnLeft'", TextView.class);
    buttonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_type, "field 'mIvChatType' and method 'onViewClicked'");
    target.mIvChatType = Utils.castView(view, R.id.iv_chat_type, "field 'mIvChatType'", ImageView.class);
    ivChatTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onViewClicked'");
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_set, "method 'onViewClicked'");
    ivSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fd_set_oilchat, "field 'mIvSetOilChat' and method 'onViewClicked'");
    target.mIvSetOilChat = Utils.castView(view, R.id.iv_fd_set_oilchat, "field 'mIvSetOilChat'", ImageView.class);
    ivFdSetOilchatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fd_set_sound, "field 'mIvSetSound' and method 'onViewClicked'");
    target.mIvSetSound = Utils.castView(view, R.id.iv_fd_set_sound, "field 'mIvSetSound'", ImageView.class);
    ivFdSetSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send_carbon_coin, "method 'onViewClicked'");
    ivSendCarbonCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cancel, "field 'mBtnCancel' and method 'onViewClicked'");
    target.mBtnCancel = Utils.castView(view, R.id.button_cancel, "field 'mBtnCancel'", TextView.class);
    buttonCancelView = view;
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
    ChatFriendMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mFriendLvLayout = null;
    target.mFriendMsgLv = null;
    target.mLlytBottom = null;
    target.mBtnLeft = null;
    target.mBtnCancel = null;
    target.mLlytDelete = null;
    target.mIvChatType = null;
    target.mBtnRecord = null;
    target.mLiRoot = null;
    target.silentTv = null;
    target.voiceProgressBar = null;
    target.btnRecordLayout = null;
    target.mLlytInput = null;
    target.mEdtInput = null;
    target.mTvWordTip = null;
    target.mLlytCheji = null;
    target.mIvSetOilChat = null;
    target.mIvSetSound = null;

    buttonLeftView.setOnClickListener(null);
    buttonLeftView = null;
    ivChatTypeView.setOnClickListener(null);
    ivChatTypeView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    ivSetView.setOnClickListener(null);
    ivSetView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    ivFdSetOilchatView.setOnClickListener(null);
    ivFdSetOilchatView = null;
    ivFdSetSoundView.setOnClickListener(null);
    ivFdSetSoundView = null;
    ivSendCarbonCoinView.setOnClickListener(null);
    ivSendCarbonCoinView = null;
    buttonCancelView.setOnClickListener(null);
    buttonCancelView = null;
  }
}
