package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zenvotec.kaizhenhaophone.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Bottom sheet with the share targets of a web page: 1 WeChat friend, 2 WeChat moments, 3 copy
 * the link. A tap closes the sheet and hands the type to the listener.
 */
public class MarKetSharePop extends BasePopupWindow implements View.OnClickListener {

    private SelectListener mSelectListener;

    public MarKetSharePop(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        View view = getContentView();
        view.findViewById(R.id.tv_share_wechat).setOnClickListener(this);
        view.findViewById(R.id.tv_share_moments).setOnClickListener(this);
        view.findViewById(R.id.tv_share_copy).setOnClickListener(this);
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(this);
    }

    public void setSelectListener(SelectListener listener) {
        mSelectListener = listener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_market_share);
    }

    @Override
    public void onClick(View v) {
        int type = 0;
        switch (v.getId()) {
            case R.id.tv_share_wechat:
                type = 1;
                break;
            case R.id.tv_share_moments:
                type = 2;
                break;
            case R.id.tv_share_copy:
                type = 3;
                break;
            default:
                break;
        }
        dismiss();
        if (type != 0 && mSelectListener != null) {
            mSelectListener.onSelectFinish(type);
        }
    }

    public interface SelectListener {
        void onSelectFinish(int type);
    }
}
