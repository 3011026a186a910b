package com.zenvotec.kaizhenhaophone.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

/**
 * Binds the create-channel form; back, the speaker options, the current-channel switch and the
 * create button all route to onViewClicked.
 */
public class ChatCreateGroupActivity_ViewBinding implements Unbinder {
  private static final int[] CLICKS = {R.id.button_left, R.id.tv_speaker1, R.id.iv_speaker1, R.id.tv_speaker2,
      R.id.iv_speaker2, R.id.tv_speaker3, R.id.iv_speaker3, R.id.iv_switch, R.id.btn_create_group};

  private ChatCreateGroupActivity target;

  private View source;

  public ChatCreateGroupActivity_ViewBinding(ChatCreateGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatCreateGroupActivity_ViewBinding(final ChatCreateGroupActivity target, View source) {
    this.target = target;
    this.source = source;
    target.mEtGroupname = Utils.findRequiredViewAsType(source, R.id.et_groupname, "field 'mEtGroupname'", EditText.class);
    target.mRbCreateTalk = Utils.findRequiredViewAsType(source, R.id.rbCreateTalk, "field 'mRbCreateTalk'", RadioButton.class);
    target.mRgCreate = Utils.findRequiredViewAsType(source, R.id.rg_create, "field 'mRgCreate'", RadioGroup.class);
    target.mTitleContentText = Utils.findRequiredViewAsType(source, R.id.title_content_text, "field 'mTitleContentText'", TextView.class);
    target.mIvSpeaker1 = Utils.findRequiredViewAsType(source, R.id.iv_speaker1, "field 'mIvSpeaker1'", ImageView.class);
    target.mIvSpeaker2 = Utils.findRequiredViewAsType(source, R.id.iv_speaker2, "field 'mIvSpeaker2'", ImageView.class);
    target.mIvSpeaker3 = Utils.findRequiredViewAsType(source, R.id.iv_speaker3, "field 'mIvSpeaker3'", ImageView.class);
    target.mIvSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'mIvSwitch'", ImageView.class);
    for (int id : CLICKS) {
      Utils.findRequiredView(source, id, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    ChatCreateGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtGroupname = null;
    target.mRbCreateTalk = null;
    target.mRgCreate = null;
    target.mTitleContentText = null;
    target.mIvSpeaker1 = null;
    target.mIvSpeaker2 = null;
    target.mIvSpeaker3 = null;
    target.mIvSwitch = null;
    for (int id : CLICKS) source.findViewById(id).setOnClickListener(null);
    source = null;
  }
}
