/*
 * A confirm popup with a "don't show again" toggle. Outside touches do not close it. Tapping iv_no
 * flips noAgain and swaps its icon. Sure and cancel both report setNoshow when the toggle is on.
 * Sure then also calls naviToPerson, and both buttons dismiss the popup. The listener is called
 * without a null check, so it must be set before either button is clicked.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zenvotec.kaizhenhaophone.R;

import razerdp.basepopup.BasePopupWindow;

public class ShowEditPop extends BasePopupWindow {
    ImageView mIvNo;
    private OnSetNoShowAgainListener mOnSetNoShowAgainListener;

    private Context mContext;
    private boolean noAgain = false; // 是否不再提示

    public ShowEditPop(Context context) {
        super(context);
        ButterKnife.bind(this, getContentView());
        setOutSideDismiss(false);
        mContext = context;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_show_edit);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_no:
                // The icon shows the state after the flip: when noAgain is currently true it
                // becomes false, so the normal icon is drawn.
                if (noAgain) {
                    ((ImageView) view).setImageResource(R.mipmap.icon_chat_box_normal);
                } else {
                    ((ImageView) view).setImageResource(R.mipmap.icon_chat_box_pressed);
                }
                noAgain = !noAgain;
                break;
            case R.id.tv_sure:
                // setNoshow runs before naviToPerson, so the preference is recorded before
                // navigation starts.
                if (noAgain) {
                    mOnSetNoShowAgainListener.setNoshow();
                }
                mOnSetNoShowAgainListener.naviToPerson();
                dismiss();
                break;
            case R.id.tv_cancle:
                if (noAgain) {
                    mOnSetNoShowAgainListener.setNoshow();
                }
                dismiss();
                break;
        }
    }

    public interface OnSetNoShowAgainListener {
        void setNoshow();

        void naviToPerson();
    }

    public void setmOnSetNoShowAgainListener(OnSetNoShowAgainListener listener) {
        mOnSetNoShowAgainListener = listener;
    }
}
