/*
 * Shows a centered dialog with a confirm button and an underlined "later" link; each one reports
 * to an optional confirmListener and then dismisses the dialog. The layout is built late: the
 * constructor only stores the listener and the context, and onCreate calls initView to inflate the
 * view, wire both clicks, stretch the view to the display width and set up the window. The
 * constructor marks the dialog cancelable, but initView ends by turning that off, so once the
 * dialog is created the back key and outside taps no longer close it and only the two controls do.
 */
package com.zenvotec.kaizhenhaophone.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.util.YXOnClickListener;

public class PttTipDialog extends Dialog {
    private View mView;
    private Context mContext;
    private confirmListener mConfirmListener;

    public interface confirmListener{
        void onConfirmClick();
        void sayLatterClick();
    }

    /**
     * A null listener is allowed, because both click handlers check for it before calling.
     */
    public PttTipDialog(Context context, confirmListener confirmListener){
        super(context, R.style.ActionSheetDialogStyle);
        mConfirmListener = confirmListener;
        this.mContext = context;
        this.setCancelable(true);
    }

    private void initView(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.ptt_tip_dialog, null);
        Button btConfirm = mView.findViewById(R.id.confirm_btn);
        TextView tvSayLatter = mView.findViewById(R.id.say_latter_tv);
        btConfirm.setOnClickListener(new YXOnClickListener() {
            @Override
            public void onNewClick(View v) {
                // The callback runs before dismiss, so the listener is called while the dialog is
                // still showing.
                if (mConfirmListener != null)
                    mConfirmListener.onConfirmClick();
                dismiss();
            }
        });
        // Underlines the "later" text through the TextView's paint flags.
        tvSayLatter.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvSayLatter.setOnClickListener(new YXOnClickListener() {
            @Override
            public void onNewClick(View v) {
                if (mConfirmListener != null)
                    mConfirmListener.sayLatterClick();
                dismiss();
            }
        });
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        // Sets the root view's minimum width to the full display width, so the content is at least
        // as wide as the screen.
        mView.setMinimumWidth(defaultDisplay.getWidth());
        // 设置窗口位置和全屏
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(mView);
        // 设置点击外边是否可以取消
        this.setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs from here, once per dialog instance on its first creation, which is why
        // its setCancelable(false) replaces the constructor's setting.
        initView(mContext);
    }
}
