/*
 * Shows a bottom-anchored share sheet with two image buttons, a user button and a WeChat button,
 * and each has its own optional listener. The constructor stores both listeners and the context
 * and marks the dialog cancelable; onCreate then calls Init to inflate the layout, wire the
 * clicks, stretch the view to the display width and set the window gravity and full-screen flag.
 * Each click dismisses the sheet first and calls its listener after.
 */
package com.zenvotec.kaizhenhaophone.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.util.YXOnClickListener;

public class ShareCommandDialog extends Dialog {

    private View mView;
    private UserListener mUserListener;
    private WeChatListener mWeChatListener;
    private Context mContext;

    public interface UserListener{
        void onUserClick();
    }

    public interface WeChatListener{
        void onWeChatClick();
    }

    private void Init(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.dialog_share_command, null);
        ImageView ivUser = mView.findViewById(R.id.iv_user);
        ImageView ivWeChat = mView.findViewById(R.id.iv_wechat);
        ivUser.setOnClickListener(new YXOnClickListener() {
            @Override
            public void onNewClick(View v) {
                // The sheet is dismissed before the listener runs, the reverse of the order in
                // PttTipDialog.
                dismiss();
                if (mUserListener != null)
                    mUserListener.onUserClick();
            }
        });
        ivWeChat.setOnClickListener(new YXOnClickListener() {
            @Override
            public void onNewClick(View v) {
                dismiss();
                if (mWeChatListener != null)
                    mWeChatListener.onWeChatClick();
            }
        });
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        // Sets the root view's minimum width to the display width, so the bottom sheet spans the
        // whole screen.
        mView.setMinimumWidth(defaultDisplay.getWidth());
        // 设置窗口位置和全屏
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(mView);
    }

    public ShareCommandDialog(Context context, UserListener userListener, WeChatListener weChatListener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.mUserListener = userListener;
        this.mWeChatListener = weChatListener;
        this.mContext = context;
        // The sheet stays cancelable because Init never resets this, so the back key or an outside
        // tap closes it without calling either listener.
        this.setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Init runs once, when the dialog is first created, so the listeners must be passed in
        // through the constructor.
        Init(mContext);
    }
}
