/*
 * Shows an incoming talk popup with the caller's name and a round avatar. Touches outside are
 * refused, so the end button is the only way to close it. The constructor binds the views before
 * filling them, so the text and image calls find non-null fields.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import razerdp.basepopup.BasePopupWindow;

/**
 * 对讲接听界面
 *
 */
public class ChatCallPop extends BasePopupWindow {
    ImageView mIvHead;
    TextView mTvName;
    TextView mTvTime;
    TextView mTvEnd;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_chat_call);
    }


    public ChatCallPop(Context context, String name, String url) {
        super(context);
        ButterKnife.bind(this, getContentView());
        mTvName.setText(name);
        // The avatar path is appended to the stored server address, with chat_default_icon as the
        // fallback image.
        ImageLoader.LoadCircleImageWithDefaultImg(context, AppSpUtil.getServerAddress() + url, mIvHead, R.mipmap.chat_default_icon);
    }

    public void onViewClicked() {
        dismiss();
    }

    @Override
    public boolean isAllowDismissWhenTouchOutside() {
        return false;
    }

    @Override
    public boolean isPopupFadeEnable() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        return false;//如果想让自己管理返回按键事件则return true
    }
}
