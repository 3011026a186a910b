/*
 * Connects ManagerGroupActivity to its layout. The constructor looks up each id under the source
 * view, failing if a required view is absent, and writes the typed view into the matching activity
 * field. Clickable views also get a debounced listener, and every listener passes the clicked view
 * to the one onViewClicked(View) method, so the activity must tell the clicks apart by that view.
 * Each clickable view is kept in a private field here so unbind can detach its listener. unbind
 * must run once after binding: it nulls the activity's view fields, removes every listener and
 * drops the held references.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class ManagerGroupActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind nulls it, and that null is what marks the binding as already
   * released.
   */
  private ManagerGroupActivity target;

  /**
   * References to each view given a click listener, kept only so unbind can clear those listeners;
   * three of them have no matching activity field.
   */
  private View tvOnlineView;
  private View tvGroupNameView;
  private View tvNickNameView;
  private View tvShareCommandView;
  private View tvChangeGroupView;
  private View btnTopGroupView;
  private View btnExitGroupView;
  private View imgSwitchView;
  private View tvNoticeView;
  private View tvExitGroupView;
  private View pttNumLayoutView;
  private View tvMuteView;
  private View lyClearRecordView;
  private View layoutGroupCodeView;

  public ManagerGroupActivity_ViewBinding(ManagerGroupActivity target) {
    // Searches from the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ManagerGroupActivity_ViewBinding(final ManagerGroupActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fetches the view and castView then checks it against TextView; the
    // description string names the field and method in the error raised for a missing or wrongly
    // typed view.
    view = Utils.findRequiredView(source, R.id.tvOnline, "field 'mTvOnline' and method 'onViewClicked'");
    target.mTvOnline = Utils.castView(view, R.id.tvOnline, "field 'mTvOnline'", TextView.class);
    tvOnlineView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick hands the view to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound only as fields, such as this list, get no listener and so no private reference
    // here.
    target.mRlvGroup = Utils.findRequiredViewAsType(source, R.id.rlvGroup, "field 'mRlvGroup'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvGroupName, "field 'mTvGroupName' and method 'onViewClicked'");
    target.mTvGroupName = Utils.castView(view, R.id.tvGroupName, "field 'mTvGroupName'", TextView.class);
    tvGroupNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNickName, "field 'mTvNickName' and method 'onViewClicked'");
    target.mTvNickName = Utils.castView(view, R.id.tvNickName, "field 'mTvNickName'", TextView.class);
    tvNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShareCommand, "field 'mTvShareCommand' and method 'onViewClicked'");
    target.mTvShareCommand = Utils.castView(view, R.id.tvShareCommand, "field 'mTvShareCommand'", TextView.class);
    tvShareCommandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChangeGroup, "field 'mTvChangeGroup' and method 'onViewClicked'");
    target.mTvChangeGroup = Utils.castView(view, R.id.tvChangeGroup, "field 'mTvChangeGroup'", TextView.class);
    tvChangeGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Buttons are cast to Button rather than TextView, so changing the widget type in the layout
    // would make castView throw.
    view = Utils.findRequiredView(source, R.id.btnTopGroup, "field 'mBtnTopGroup' and method 'onViewClicked'");
    target.mBtnTopGroup = Utils.castView(view, R.id.btnTopGroup, "field 'mBtnTopGroup'", Button.class);
    btnTopGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnExitGroup, "field 'mBtnExitGroup' and method 'onViewClicked'");
    target.mBtnExitGroup = Utils.castView(view, R.id.btnExitGroup, "field 'mBtnExitGroup'", Button.class);
    btnExitGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Divider lines, containers and the title text are bound as plain View, LinearLayout or
    // TextView fields with no click handling.
    target.mViewTopLine = Utils.findRequiredView(source, R.id.viewTopLine, "field 'mViewTopLine'");
    target.mLayoutGroupName = Utils.findRequiredViewAsType(source, R.id.layoutGroupName, "field 'mLayoutGroupName'", LinearLayout.class);
    target.mLayoutPermission = Utils.findRequiredViewAsType(source, R.id.layoutPermission, "field 'mLayoutPermission'", LinearLayout.class);
    target.mViewBottomLine = Utils.findRequiredView(source, R.id.viewBottomLine, "field 'mViewBottomLine'");
    target.lineShareCommand = Utils.findRequiredView(source, R.id.line_sharecommand, "field 'lineShareCommand'");
    target.mLineCommand = Utils.findRequiredView(source, R.id.lineCommand, "field 'mLineCommand'");
    target.mLlMute = Utils.findRequiredViewAsType(source, R.id.ll_mute, "field 'mLlMute'", LinearLayout.class);
    target.titleContentText = Utils.findRequiredViewAsType(source, R.id.title_content_text, "field 'titleContentText'", TextView.class);
    // img_switch is cast to ImageView and, like the text rows, forwards its clicks to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.img_switch, "field 'imgSwitch' and method 'onViewClicked'");
    target.imgSwitch = Utils.castView(view, R.id.img_switch, "field 'imgSwitch'", ImageView.class);
    imgSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notice, "field 'mTvNotice' and method 'onViewClicked'");
    target.mTvNotice = Utils.castView(view, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    tvNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ExitGroup, "field 'mTvExitGroup' and method 'onViewClicked'");
    target.mTvExitGroup = Utils.castView(view, R.id.tv_ExitGroup, "field 'mTvExitGroup'", TextView.class);
    tvExitGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mTvPttNum is display-only; the clickable part is the ptt_num_layout RelativeLayout bound
    // next.
    target.mTvPttNum = Utils.findRequiredViewAsType(source, R.id.tvPttNum, "field 'mTvPttNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ptt_num_layout, "field 'pttNumLayout' and method 'onViewClicked'");
    target.pttNumLayout = Utils.castView(view, R.id.ptt_num_layout, "field 'pttNumLayout'", RelativeLayout.class);
    pttNumLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pttNumLine = Utils.findRequiredView(source, R.id.ptt_num_line, "field 'pttNumLine'");
    // tv_mute, ly_clearRecord and layoutGroupCode are looked up only to attach listeners; the
    // activity gets no field for them, so tvMuteView, lyClearRecordView and layoutGroupCodeView
    // are the only references to them here.
    view = Utils.findRequiredView(source, R.id.tv_mute, "method 'onViewClicked'");
    tvMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_clearRecord, "method 'onViewClicked'");
    lyClearRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutGroupCode, "method 'onViewClicked'");
    layoutGroupCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ManagerGroupActivity target = this.target;
    // Copying target to a local and nulling the field first makes any later call throw instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 22 view fields the constructor assigned, so the activity holds no views after
    // unbinding.
    target.mTvOnline = null;
    target.mRlvGroup = null;
    target.mTvGroupName = null;
    target.mTvNickName = null;
    target.mTvShareCommand = null;
    target.mTvChangeGroup = null;
    target.mBtnTopGroup = null;
    target.mBtnExitGroup = null;
    target.mViewTopLine = null;
    target.mLayoutGroupName = null;
    target.mLayoutPermission = null;
    target.mViewBottomLine = null;
    target.lineShareCommand = null;
    target.mLineCommand = null;
    target.mLlMute = null;
    target.titleContentText = null;
    target.imgSwitch = null;
    target.mTvNotice = null;
    target.mTvExitGroup = null;
    target.mTvPttNum = null;
    target.pttNumLayout = null;
    target.pttNumLine = null;

    // Detaches all 14 listeners and drops each held view; any clickable view added to the
    // constructor needs a matching pair of lines here.
    tvOnlineView.setOnClickListener(null);
    tvOnlineView = null;
    tvGroupNameView.setOnClickListener(null);
    tvGroupNameView = null;
    tvNickNameView.setOnClickListener(null);
    tvNickNameView = null;
    tvShareCommandView.setOnClickListener(null);
    tvShareCommandView = null;
    tvChangeGroupView.setOnClickListener(null);
    tvChangeGroupView = null;
    btnTopGroupView.setOnClickListener(null);
    btnTopGroupView = null;
    btnExitGroupView.setOnClickListener(null);
    btnExitGroupView = null;
    imgSwitchView.setOnClickListener(null);
    imgSwitchView = null;
    tvNoticeView.setOnClickListener(null);
    tvNoticeView = null;
    tvExitGroupView.setOnClickListener(null);
    tvExitGroupView = null;
    pttNumLayoutView.setOnClickListener(null);
    pttNumLayoutView = null;
    tvMuteView.setOnClickListener(null);
    tvMuteView = null;
    lyClearRecordView.setOnClickListener(null);
    lyClearRecordView = null;
    layoutGroupCodeView.setOnClickListener(null);
    layoutGroupCodeView = null;
  }
}
