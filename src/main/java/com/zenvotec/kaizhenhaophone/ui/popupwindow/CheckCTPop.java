/*
 * Asks for a verification code in a popup and hands the code and phone number to a listener. init
 * fills the phone field from the stored user info and locks it. onViewClicked sorts taps by view
 * id. A tap on the code label hands the label and phone field to one listener. A confirm tap
 * checks that a code was typed before it calls the other listener. The close views just dismiss.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;

import razerdp.basepopup.BasePopupWindow;

public class CheckCTPop extends BasePopupWindow {
    private CheckCTListener mCheckCTListener;
    private GetCheckCodeListener mGetCheckCodeListener;
    EditText mEtCode;
    TextView mTvCode;
    EditText mEtPhone;

    public CheckCTPop(Context context) {
        super(context);
        ButterKnife.bind(this, getContentView());
        init();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_check_ct);
    }

    private void init() {
        UserInfo userInfo;
        String userInfoStr = AppSpUtil.getUserInfo();
        // If no UserInfo comes back, the phone field stays empty and editable, so the user has to
        // type the number.
        userInfo = GsonUtils.strToJavaBean(userInfoStr, UserInfo.class);
        if (userInfo != null) {
            mEtPhone.setText(userInfo.getPhone());
            mEtPhone.setEnabled(false);
        }
    }

    public void setCheckCTListener(CheckCTListener listener) {
        mCheckCTListener = listener;
    }

    public void setGetCheckCodeListener(GetCheckCodeListener listener) {
        mGetCheckCodeListener = listener;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Only the code is checked; the phone number is sent as typed, even if it is
                // empty. An empty code shows a toast and leaves the popup open.
                if (TextUtils.isEmpty(mEtCode.getText().toString())) {
                    ToastUtil.showToast("请输入验证码");
                } else {
                    if (mCheckCTListener != null) {
                        mCheckCTListener.onCheckCT(mEtCode.getText().toString(),mEtPhone.getText().toString());
                    }
                    // Confirm closes the popup even when no listener is set.
                    dismiss();
                }
                break;
            case R.id.tv_close:
            case R.id.layout_close2:
            case R.id.layout_close:
                dismiss();
                break;
            case R.id.tv_code:
                if (mGetCheckCodeListener != null) {
                    // The views themselves are passed, not their text. The listener therefore
                    // reads the phone number at the moment it runs and can change the code label.
                    mGetCheckCodeListener.onGetCheckCode(mTvCode, mEtPhone);
                }
                break;
            default:
                break;
        }
    }

    public interface CheckCTListener {
        void onCheckCT(String code,String phone);
    }

    public interface GetCheckCodeListener {
        void onGetCheckCode(TextView code,EditText phone);
    }
}
