/*
 * Shows a centred, full-width dialog that asks the user to copy a generated image code. It calls
 * the listener only when the typed text matches. The view is built in onCreate, so the image and
 * the expected code are first made on the first show. Tapping the image makes a new image and
 * re-reads the expected code, so the check always compares against the latest value. Empty or
 * mismatched input shows a toast and leaves the dialog open.
 */
package com.zenvotec.kaizhenhaophone.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.util.ImageCheckCodeUtil;
import com.zenvotec.kaizhenhaophone.util.LogUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.YXOnClickListener;

public class CheckCodeDialog extends Dialog implements Runnable {


    private View mView;
    private Context mContext;


    private ConfirmListener mConfirmListener;
    /*
     * 图形验证码
     */
    private ImageView mIvCheckImg;
    private Button mConfirmBtn;
    /**
     * The code the typed text is compared against. It is set in initView and replaced on each
     * image tap.
     */
    private String mCheckCode;
    private EditText mCheckCodeEt;


    public CheckCodeDialog(Context context,
                           ConfirmListener confirmBtnListener) {
        super(context, R.style.ActionSheetDialogStyle);

        this.mConfirmListener = confirmBtnListener;
        this.mContext = context;
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(
                R.layout.check_code_dialog, null);

        mIvCheckImg = (ImageView) mView.findViewById(R.id.iv_code);
        mConfirmBtn = (Button) mView.findViewById(R.id.button_dialog_confirm);
        mCheckCodeEt = (EditText) mView.findViewById(R.id.et_code);


        // The first bitmap is made before getCode is read, the same order the tap handler uses, so
        // mCheckCode matches the image shown.
        Bitmap bitmap = ImageCheckCodeUtil.getInstance().createBitmap();
        mIvCheckImg.setImageBitmap(bitmap);

        mIvCheckImg.setOnClickListener(new YXOnClickListener() {
            @Override
            public void onNewClick(View v) {
                Bitmap bitmap = ImageCheckCodeUtil.getInstance().createBitmap();
                mIvCheckImg.setImageBitmap(bitmap);
                mCheckCode = ImageCheckCodeUtil.getInstance().getCode();
                LogUtil.d("校验码  getCode " + mCheckCode);
            }
        });


        mCheckCode = ImageCheckCodeUtil.getInstance().getCode();
        LogUtil.d("校验码  getCode " + mCheckCode);


        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // The minimum width is the display width, so the dialog spans the screen.
        mView.setMinimumWidth(display.getWidth());

        getWindow().setGravity(Gravity.CENTER);

        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(mView);


        mConfirmBtn.setOnClickListener(new YXOnClickListener() {
            @Override
            public void onNewClick(View v) {
                // The check uses String.equals, so it is exact and case-sensitive: "aB3d" does not
                // match "ab3d".
                String checkCode = mCheckCodeEt.getText().toString();

                if (TextUtils.isEmpty(checkCode)) {
                    ToastUtil.showToast("请输入校验码");
                    return;
                } else if (!mCheckCode.equals(checkCode)) {
                    ToastUtil.showToast("校验码不匹配，请重新输入");
                    return;
                } else if (mConfirmListener != null) {
                    // The listener runs only on a match, and the dialog then closes. With no
                    // listener, a match just closes it.
                    mConfirmListener.onConfirmClick();
                }
                dismiss();

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs here, not in the constructor, so the window and layout exist before
        // getWindow and setContentView are used.
        initView(mContext);
    }

    @Override
    public void run() {

    }

    public interface ConfirmListener {
        void onConfirmClick();
    }
}
