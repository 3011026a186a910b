/*
 * A message popup that renders HTML text into its TextView. It can be closed only through the sure
 * button or the close icon, since outside touches are disabled.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;

import razerdp.basepopup.BasePopupWindow;

public class SingleCallPop extends BasePopupWindow {
    TextView mTvContent;


    public SingleCallPop(Context context, String showText) {
        super(context);
        setOutSideDismiss(false);
        // Binding has to come before setText, because mTvContent is assigned during the bind.
        ButterKnife.bind(this, getContentView());
        // The input passes through CommonUtil.isNullString before Html.fromHtml turns its markup
        // into styled spans.
        Spanned spanned = Html.fromHtml(CommonUtil.isNullString(showText));
        mTvContent.setText(spanned);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_singlecall);
    }

    /**
     * Both ids just close the popup.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
