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

public class ChatGroupConversationActivity_ViewBinding implements Unbinder {
  private ChatGroupConversationActivity target;

  private View buttonLeftView;

  private View buttonCancelView;

  private View ivChatTypeView;

  private View ivSetView;

  private View ivSetOilchatView;

  private View ivSetSoundView;

  private View tvDeleteView;

  private View tvSendView;

  @UiThread
  public ChatGroupConversationActivity_ViewBinding(ChatGroupConversationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatGroupConversationActivity_ViewBinding(final ChatGroupConversationActivity target, View source) {
    this.target = target;

    View view;
    target.mBtnRecord = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'mBtnRecord'", Button.class);
    target.mEdtInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'mEdtInput'", EditText.class);
    target.mRlvGroup = Utils.findRequiredViewAsType(source, R.id.rlv_group, "field 'mRlvGroup'", RecyclerView.class);
    target.mTvGroupWord = Utils.findRequiredViewAsType(source, R.id.tv_group_word, "field 'mTvGroupWord'", TextView.class);
    target.mTvKouLing = Utils.findRequiredViewAsType(source, R.id.tv_kouling, "field 'mTvKouLing'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvWordTip = Utils.findRequiredViewAsType(source, R.id.tv_word_tip, "field 'mTvWordTip'", TextView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SwipeRefreshLayout.class);
    target.mLlytInput = Utils.findRequiredViewAsType(source, R.id.llyt_input, "field 'mLlytInput'", LinearLayout.class);
    target.mLiRoot = Utils.findRequiredViewAsType(source, R.id.li_root, "field 'mLiRoot'", RelativeLayout.class);
    target.mLlytBottom = Utils.findRequiredViewAsType(source, R.id.llyt_bottom, "field 'mLlytBottom'", LinearLayout.class);
    target.mLlytDelete = Utils.findRequiredViewAsType(source, R.id.llyt_delete, "field 'mLlytDelete'", LinearLayout.class);
    target.silentTv = Utils.findRequiredViewAsType(source, R.id.silent_tv, "field 'silentTv'", TextView.class);
    target.voiceProgressBar = Utils.findRequiredViewAsType(source, R.id.voiceProgressBar, "field 'voiceProgressBar'", ProgressBar.class);
    target.rlvPttRv = Utils.findRequiredViewAsType(source, R.id.rlv_ptt_rv, "field 'rlvPttRv'", RecyclerView.class);
    target.btnRecordLayout = Utils.findRequiredViewAsType(source, R.id.btn_record_layout, "field 'btnRecordLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.button_left, "field 'mBtnLeft' and method 'onViewClicked'");
    target.mBtnLeft = Utils.castView(view, R.id.button_left, "field 'mBtnLeft'", TextView.class);
    buttonLeftView = view;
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
    view = Utils.findRequiredView(source, R.id.iv_chat_type, "field 'mIvChatType' and method 'onViewClicked'");
    target.mIvChatType = Utils.castView(view, R.id.iv_chat_type, "field 'mIvChatType'", ImageView.class);
    ivChatTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'mIvSet' and method 'onViewClicked'");
    target.mIvSet = Utils.castView(view, R.id.iv_set, "field 'mIvSet'", ImageView.class);
    ivSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_set_oilchat, "field 'mIvSetOilChat' and method 'onViewClicked'");
    target.mIvSetOilChat = Utils.castView(view, R.id.iv_set_oilchat, "field 'mIvSetOilChat'", ImageView.class);
    ivSetOilchatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_set_sound, "field 'mIvSetSound' and method 'onViewClicked'");
    target.mIvSetSound = Utils.castView(view, R.id.iv_set_sound, "field 'mIvSetSound'", ImageView.class);
    ivSetSoundView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onViewClicked'");
    target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
    tvSendView = view;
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
    ChatGroupConversationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvChatType = null;
    target.mBtnRecord = null;
    target.mEdtInput = null;
    target.mRlvGroup = null;
    target.mIvSet = null;
    target.mIvSetOilChat = null;
    target.mTvGroupWord = null;
    target.mTvKouLing = null;
    target.mTvTitle = null;
    target.mTvWordTip = null;
    target.mTvSend = null;
    target.mSrl = null;
    target.mLlytInput = null;
    target.mIvSetSound = null;
    target.mLiRoot = null;
    target.mLlytBottom = null;
    target.mLlytDelete = null;
    target.mBtnLeft = null;
    target.mBtnCancel = null;
    target.silentTv = null;
    target.voiceProgressBar = null;
    target.rlvPttRv = null;
    target.btnRecordLayout = null;

    buttonLeftView.setOnClickListener(null);
    buttonLeftView = null;
    buttonCancelView.setOnClickListener(null);
    buttonCancelView = null;
    ivChatTypeView.setOnClickListener(null);
    ivChatTypeView = null;
    ivSetView.setOnClickListener(null);
    ivSetView = null;
    ivSetOilchatView.setOnClickListener(null);
    ivSetOilchatView = null;
    ivSetSoundView.setOnClickListener(null);
    ivSetSoundView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
