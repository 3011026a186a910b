package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;

import razerdp.basepopup.BasePopupWindow;

/**
 * 新增/编辑加油记录: volume, money and a receipt photo. The screen loads the photo into outImgvNote and
 * handles its click (camera or gallery); outImgvClose removes it.
 */
public class KeepAccountPop extends BasePopupWindow implements View.OnClickListener {
    public ImageView outImgvNote; // 小票图片
    public ImageView outImgvClose; // 删除图片
    private EditText mEtVolume;
    private EditText mEtMoney;
    private boolean mEditMode; // opened with a record's values
    private String mPassedVolume; // values last handed to the screen, null if none
    private String mPassedMoney;
    private OnConfirmClickListener mOnConfirmClickListener;

    public KeepAccountPop(Context context) {
        super(context);
        View v = getContentView();
        outImgvNote = v.findViewById(R.id.iv_note);
        outImgvClose = v.findViewById(R.id.iv_close);
        mEtVolume = v.findViewById(R.id.et_volume);
        mEtMoney = v.findViewById(R.id.et_money);
        outImgvClose.setOnClickListener(this);
        v.findViewById(R.id.tv_confirm).setOnClickListener(this);
        v.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_keep_account);
    }

    /** Shows the popup filled with the given values (empty for a new record). */
    public void show(View parent, String volume, String money) {
        boolean reopened = mPassedVolume != null && mPassedVolume.equals(volume)
                && TextUtils.equals(mPassedMoney, money);
        if (!reopened) {
            mEditMode = !TextUtils.isEmpty(volume) || !TextUtils.isEmpty(money);
        }
        mPassedVolume = null;
        mPassedMoney = null;
        mEtVolume.setText(volume);
        mEtMoney.setText(money);
        showPopupWindow();
    }

    /** Hands the values typed so far to the screen, which reopens the popup with them. */
    public void mPopPassCenterValue() {
        if (mOnConfirmClickListener != null) {
            mPassedVolume = mEtVolume.getText().toString().trim();
            mPassedMoney = mEtMoney.getText().toString().trim();
            mOnConfirmClickListener.passCenterValueListener(mPassedVolume, mPassedMoney);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.deleteImageListener();
                }
                break;
            case R.id.tv_confirm:
                String volume = mEtVolume.getText().toString().trim();
                String money = mEtMoney.getText().toString().trim();
                if (TextUtils.isEmpty(volume)) {
                    ToastUtil.showToast("请输入加油量");
                    return;
                }
                if (TextUtils.isEmpty(money)) {
                    ToastUtil.showToast("请输入金额");
                    return;
                }
                dismiss();
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onConfirm(mEditMode, volume, money);
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
        }
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        mOnConfirmClickListener = listener;
    }

    public interface OnConfirmClickListener {
        void onConfirm(boolean isEditMode, String volume, String money);

        void passCenterValueListener(String mVolume, String mMoney);

        void deleteImageListener();
    }
}
