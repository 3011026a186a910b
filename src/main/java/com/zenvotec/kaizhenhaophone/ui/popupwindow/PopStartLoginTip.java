/*
 * A login notice popup with confirm and cancel buttons that cannot be closed by tapping outside.
 * After binding, initView puts HTML-formatted notice text into tvContent. A tap on either button
 * is passed to the registered OnBtnClickListener and then closes the popup, so
 * setOnBtnClickListener must be called before the popup is shown.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvotec.kaizhenhaophone.R;

import razerdp.basepopup.BasePopupWindow;

public class PopStartLoginTip extends BasePopupWindow {
    TextView tvContent;
    private OnBtnClickListener mOnBtnClickListener;
    private Context mContext;


    public PopStartLoginTip(Context context) {
        super(context);
        ButterKnife.bind(this, getContentView());
        // Outside taps are ignored, so the user must leave through one of the two buttons.
        setOutSideDismiss(false);
        mContext = context;
        initView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_start_login_tip);
    }

    private void initView() {
        String str = "尊敬的用户，本app需登录建立数据连接后才能为您提供服务。为了提供安全便捷的<font color='#00000000'><b>免密登录</b></font>服务，需要您为本app<font color='#00000000'><b>授权本机电话权限</b></font>，如不同意授权将每次以随机验证码的方式登录。";
        // The text goes through Html.fromHtml so the font and bold tags are rendered instead of
        // shown as tags. The leading non-breaking spaces indent the first line, because plain
        // spaces at the start would be collapsed.
        tvContent.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+str));
    }


    /**
     * Tells the two buttons apart by view id. The listener is called before dismiss, so it runs
     * while the popup is still showing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                mOnBtnClickListener.confirmBtn();
                dismiss();
                break;
            case R.id.tv_cancle:
                mOnBtnClickListener.cancelBtn();
                dismiss();
                break;
        }
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener){
        this.mOnBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener{
        void cancelBtn();
        void confirmBtn();
    }
}
