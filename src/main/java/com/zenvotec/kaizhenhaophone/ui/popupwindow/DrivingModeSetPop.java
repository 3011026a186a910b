/*
 * Shows driving-mode toggles for camera, chat and road in a popup, using the codes 1, 2 and 3 for
 * them throughout. A tap on a toggle only reports its code to the listener. The icon does not
 * change until the caller passes that code and the new state to setSwitch. setHide removes a
 * toggle's row from view, and tv_close dismisses the popup. onClick calls the listener directly,
 * so the listener must be set before any toggle is tapped.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zenvotec.kaizhenhaophone.R;

import razerdp.basepopup.BasePopupWindow;

public class DrivingModeSetPop extends BasePopupWindow {
    private SwitchCheckedChangeListener mSwitchCheckedChangeListener;
    ImageView  mSwitchCamera;
    ImageView  mSwitchChat;
    ImageView  mSwitchRoad;

    LinearLayout mLlytCamera;
    LinearLayout mLlytChat;
    LinearLayout mLlytRoad;
    private Boolean mIsClick = true;

    public DrivingModeSetPop(Context context) {
        super(context);
        // There is no init step: each icon keeps its layout image until setSwitch is called.
        ButterKnife.bind(this, getContentView());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_driving_mode_set);
    }

    public  void onClick(View view) {
        switch (view.getId()) {
            case R.id.switch_camera:
                // The codes sent here match the ids that setSwitch and setHide take, so the
                // listener can pass them straight back.
                mSwitchCheckedChangeListener.onSwitchCheckedChanged(1);
                break;
            case R.id.switch_chat:
                mSwitchCheckedChangeListener.onSwitchCheckedChanged(2);
                break;
            case R.id.switch_road:
                mSwitchCheckedChangeListener.onSwitchCheckedChanged(3);
                break;
            case R.id.tv_close:
                dismiss();
                break;
                default:
                    break;
        }
    }

    public interface SwitchCheckedChangeListener {
        void onSwitchCheckedChanged(int id);
    }

    public void setSwitchCheckedChangeListener(SwitchCheckedChangeListener listener) {
        mSwitchCheckedChangeListener = listener;
    }

    public void setSwitch(int id, int check) {
        switch (id) {
            case 1:
                // Only 1 counts as on; 0 or any other value shows the off icon. An id outside 1 to
                // 3 changes nothing.
                if (check == 1) {
                    mSwitchCamera.setImageResource(R.mipmap.icon_swich_on);
                } else {
                    mSwitchCamera.setImageResource(R.mipmap.icon_swich_off);
                }
                break;
            case 2:
                if (check == 1) {
                    mSwitchChat.setImageResource(R.mipmap.icon_swich_on);
                } else {
                    mSwitchChat.setImageResource(R.mipmap.icon_swich_off);
                }
                break;
            case 3:
                if (check == 1) {
                    mSwitchRoad.setImageResource(R.mipmap.icon_swich_on);
                }else{
                    mSwitchRoad.setImageResource(R.mipmap.icon_swich_off);
                }
                break;
            default:
                break;
        }
    }

    public void setHide(int id) {
        switch (id) {
            case 1:
                // GONE also frees the row's space. No method here makes the row visible again.
                mLlytCamera.setVisibility(View.GONE);
                break;
            case 2:
                mLlytChat.setVisibility(View.GONE);
                break;
            case 3:
                mLlytRoad.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
