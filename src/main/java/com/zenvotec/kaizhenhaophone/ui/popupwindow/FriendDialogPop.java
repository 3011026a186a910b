/*
 * Shows a dialog popup with a title, sure and cancel actions and four icon actions: member, set,
 * clear and chat. onViewClicked maps each known view id to one DialogClickListener callback and
 * then dismisses. Taps on ids it does not know are ignored and leave the popup open. The setters
 * adjust labels and visibility before the popup is shown. setIsCurChannel swaps the sure button
 * for its disabled twin.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvotec.kaizhenhaophone.R;

import razerdp.basepopup.BasePopupWindow;

public class FriendDialogPop extends BasePopupWindow {

    TextView tvTitle;
    TextView tvSure;
    TextView tvCancle;
    TextView tvSureDisable;
    private DialogClickListener dialogClickListener;

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                if (dialogClickListener != null) {
                    // Each case calls the listener, if one is set, before dismiss, so these taps
                    // close the popup whether or not anyone is listening.
                    dialogClickListener.onCancle();
                }
                dismiss();
                break;
            case R.id.tv_sure:
                if (dialogClickListener != null) {
                    dialogClickListener.onSure();
                }
                dismiss();
                break;
            case R.id.iv_pop_member:
                if (dialogClickListener != null) {
                    dialogClickListener.onMember();
                }
                dismiss();
                break;
            case R.id.iv_pop_set:
                if (dialogClickListener != null) {
                    dialogClickListener.onSet();
                }
                dismiss();
                break;
            case R.id.iv_pop_clear:
                if (dialogClickListener != null) {
                    dialogClickListener.onClear();
                }
                dismiss();
                break;
            case R.id.iv_pop_chat:
                if (dialogClickListener != null) {
                    dialogClickListener.onChat();
                }
                dismiss();
                break;
        }
    }

    public FriendDialogPop(Context context) {
        super(context);
        // This binds the four TextView fields that the setters below depend on.
        ButterKnife.bind(this, getContentView());
        init();
    }

    private void init() {
    }

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    public void setTitle(String title) {
        // An empty or null title hides the view. A later non-empty title only sets the text and
        // does not make the view visible again.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
    }

    public void setCancleTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            tvCancle.setVisibility(View.GONE);
        } else {
            tvCancle.setText(title);
        }
    }

    public void setSureTitle(String title) {
        // An empty or null title keeps whatever text tvSure has from the layout.
        if (!TextUtils.isEmpty(title)) {
            tvSure.setText(title);
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_friend_dialog);
    }

    public interface DialogClickListener {
        void onCancle();

        void onSure();

        void onMember();

        void onSet();

        void onClear();

        void onChat();
    }

    public void setIsCurChannel(boolean isCurrentChannel) {
        // After this call exactly one of the two sure views is visible: the disabled one when
        // true, the active one when false.
        if (isCurrentChannel) {
            tvSure.setVisibility(View.GONE);
            tvSureDisable.setVisibility(View.VISIBLE);
        } else {
            tvSure.setVisibility(View.VISIBLE);
            tvSureDisable.setVisibility(View.GONE);
        }
    }
}
