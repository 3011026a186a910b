/*
 * Shows a startup dialog that cannot be dismissed by touching outside it, offering links to two
 * policy pages plus cancel and confirm actions. The constructor binds the layout's views, then
 * initView makes each policy text start WebViewActivity with a title and a page address. Cancel
 * and confirm clicks arrive through onViewClicked, which reports to the caller's listener and
 * closes the dialog.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.WebViewActivity;

import razerdp.basepopup.BasePopupWindow;

/**
 * @描述： 应用启动弹窗
 */
public class AppStarPop extends BasePopupWindow {
    TextView tvServiceProtocol;
    TextView tvPrivacyPolicies;

    private OnBtnClickListener mOnBtnClickListener;

    private Context mContext;

    public AppStarPop(Context context) {
        super(context);
        // Binding must come before initView, because initView dereferences the two text fields
        // that this call fills.
        ButterKnife.bind(this, getContentView());
        setOutSideDismiss(false);
        // Stored before initView because the click handlers use it to build and start the intent.
        mContext = context;
        initView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.appstar_pop_layout);
    }

    private void initView() {

        tvServiceProtocol.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The title and weburl extras carry the page heading and address to
                // WebViewActivity; the second handler below uses the same two keys.
                Intent it = new Intent();
                it.putExtra("title", "《服务协议》");
                it.putExtra("weburl", "http://www.app-docs.example:8568/ae33/kydjj_service.html");
                it.setClass(mContext, WebViewActivity.class);
                mContext.startActivity(it);
            }
        });

        tvPrivacyPolicies.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent it = new Intent();
                it.putExtra("title", "《隐私政策》");
                it.putExtra("weburl", "http://www.app-docs.example:8568/ae33/kydjj_pp.html");
                it.setClass(mContext, WebViewActivity.class);
                mContext.startActivity(it);
            }
        });
    }

    /**
     * Reached through the click listeners that the binding class attaches to tv_cancle and
     * tv_sure. A listener must already have been set with setOnBtnClickListener, and the dialog
     * closes only after the listener returns.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                mOnBtnClickListener.cancelBtn();
                dismiss();
                break;
            case R.id.tv_sure:
                mOnBtnClickListener.confirmBtn();
                dismiss();
                break;
        }
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        mOnBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        void cancelBtn();

        void confirmBtn();
    }

}
