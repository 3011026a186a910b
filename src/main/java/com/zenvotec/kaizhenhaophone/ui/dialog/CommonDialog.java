/*
 * Builds a general-purpose dialog with a title and up to three buttons (confirm, middle, cancel).
 * One initDialog overload must run first: it records the listeners and a mode, then inflates the
 * layout. The mode decides whether the confirm button is shown. The middle button appears only
 * when a middle listener was given. The text setters and addContentView work only after
 * initDialog, since the buttons and content view are created there. Each button calls its listener
 * if set and then closes the dialog.
 */
package com.zenvotec.kaizhenhaophone.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.util.YXOnClickListener;

public class CommonDialog extends Dialog implements Runnable {
    private Context mContext;
    private TextView titletTextView;//标题
    private Button mBtnSure; //确定按钮
    private Button mBtnCancel; //取消按钮
    private Button mBtnMiddle; //中间按钮
    private final int ZERO = 0;
    private final int ONE = 1;
    private final int TWO = 2;
    private final int THREE = 3;
    /**
     * Mode chosen by initDialog. ZERO and ONE hide the confirm button and its divider. TWO and
     * THREE keep it. THREE is otherwise the same as TWO here; it differs only in supplying a
     * middle listener.
     */
    private int mType;
    private ConfirmListener mConfirmListener;
    private CancelListener mCancelListener;
    private MiddleListener mMiddleListener;

    private View bottomContainer;

    public CommonDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
    }

    public void initDialog(ConfirmListener listener) {
        mType = TWO;
        mConfirmListener = listener;
        initView();
    }

    /**
     * The isSingle argument is not read. The mode is ZERO, so only the cancel button shows.
     */
    public void initDialog(boolean isSingle) {
        mType = ZERO;
        // closes itself after two seconds, see run()
        new Thread(this).start();
        initView();
    }

    public void initDialog(ConfirmListener confirmListener, MiddleListener middleListener, CancelListener cancelListener) {
        mType = THREE;
        mConfirmListener = confirmListener;
        mMiddleListener = middleListener;
        mCancelListener = cancelListener;
        initView();
    }

    /**
     * Cancel-only mode. setCancelable(false) means back and outside taps do not close it, so the
     * cancel button is the way out.
     */
    public void initDialog(CancelListener cancelListener) {
        mType = ONE;
        mCancelListener = cancelListener;
        setCancelable(false);
        initView();
    }

    public void initDialog(ConfirmListener confirmListener, CancelListener cancelListener) {
        mType = TWO;
        mConfirmListener = confirmListener;
        mCancelListener = cancelListener;
        initView();
    }

    public void initDialog(ConfirmListener confirmListener, CancelListener cancelListener, boolean cancelAble) {
        mType = TWO;
        mConfirmListener = confirmListener;
        mCancelListener = cancelListener;
        setCancelable(cancelAble);
        initView();
    }

    /**
     * Lookup within a given view, used before setContentView while the inflated layout is not yet
     * attached to the dialog.
     */
    public View findViewById(View parent, int id) {
        return parent.findViewById(id);
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.common_dialog, null);
        titletTextView = (TextView) findViewById(view, R.id.text_title);

        ViewStub stub = (ViewStub) findViewById(view, R.id.viewstub_button);

        // When the stub is absent, no buttons are created, the button fields stay null and every
        // text setter below does nothing.
        if (stub != null) {
            bottomContainer = stub.inflate();
            // The confirm button is hidden, but its field and click handler are still set. Text
            // set on it later stays invisible.
            if (mType == ONE || mType == ZERO) {
                findViewById(bottomContainer, R.id.button_dialog_confirm).setVisibility(View.GONE);
                findViewById(bottomContainer, R.id.line_horizontal_1).setVisibility(View.GONE);
            }
            mBtnSure = (Button) findViewById(bottomContainer, R.id.button_dialog_confirm);
            mBtnSure.setOnClickListener(new YXOnClickListener() {
                @Override
                public void onNewClick(View v) {
                    if (mConfirmListener != null) {
                        mConfirmListener.onClick();
                    }
                    dismiss();
                }
            });

            mBtnCancel = (Button) findViewById(bottomContainer, R.id.button_dialog_cancel);
            mBtnCancel.setOnClickListener(new YXOnClickListener() {
                @Override
                public void onNewClick(View v) {
                    if (mCancelListener != null) {
                        mCancelListener.onClick();
                    }
                    dismiss();
                }
            });
            // The middle button and its divider are shown only when a middle listener was given.
            // Otherwise mBtnMiddle stays null and the middle-text setters do nothing.
            if (mMiddleListener != null){
                findViewById(bottomContainer,R.id.button_dialog_middle).setVisibility(View.VISIBLE);
                findViewById(bottomContainer, R.id.line_horizontal_2).setVisibility(View.VISIBLE);
                mBtnMiddle= (Button) findViewById(bottomContainer,R.id.button_dialog_middle);
                mBtnMiddle.setOnClickListener(new YXOnClickListener() {
                    @Override
                    public void onNewClick(View v) {
                        mMiddleListener.onClick();
                        dismiss();
                    }
                });

            }

        }
        setContentView(view);
    }

    /**
     * Uses Dialog.findViewById, which searches the content view set in initView. Calling this
     * before any initDialog finds no container.
     */
    public void addContentView(View view) {
        ViewGroup container = (ViewGroup) findViewById(R.id.linearlayout_content);
        // Added views fill the width and wrap their height, and stack in the order added.
        container.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }


    @Override
    public void run() {
        // Runs on the thread started by initDialog(boolean). It waits 2000 ms, then closes the
        // dialog only if it is still showing, so an earlier button tap does not cause a second
        // dismiss.
        try {
            Thread.sleep(2 * 1000);
            if (isShowing()) {
                dismiss();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    public interface ConfirmListener {
        void onClick();
    }

    public interface MiddleListener{
        void onClick();
    }

    public interface CancelListener {
        void onClick();
    }

    /**
     * Both title setters also make the title visible, so the title appears only once one is set.
     * Before initDialog the view is null and nothing happens.
     */
    public void setDialogTitle(int stringId) {
        if (titletTextView != null) {
            titletTextView.setText(stringId);
            titletTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setDialogTitle(String title) {
        if (titletTextView != null) {
            titletTextView.setText(title);
            titletTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setConfirmBtnText(String s) {
        if (mBtnSure != null) {
            mBtnSure.setText(s);
        }
    }

    public void setConfirmBtnTextAndColor(String s, int color) {
        if (mBtnSure != null) {
            mBtnSure.setText(s);
            mBtnSure.setTextColor(color);
        }
    }

    public void setConfirmBtnText(int id) {
        if (mBtnSure != null) {
            mBtnSure.setText(id);
        }
    }

    public void setMiddleBtnText(String s) {
        if (mBtnMiddle != null) {
            mBtnMiddle.setText(s);
        }
    }

    public void setMiddleBtnText(int id) {
        if (mBtnMiddle != null) {
            mBtnMiddle.setText(id);
        }
    }

    public void setCancelBtnText(String s) {
        if (mBtnCancel != null) {
            mBtnCancel.setText(s);
        }
    }

    public void setCancelBtnText(int id) {
        if (mBtnCancel != null) {
            mBtnCancel.setText(id);
        }
    }

    public void setCancelBtnTextAndColor(String s, int color) {
        if (mBtnCancel != null) {
            mBtnCancel.setText(s);
            mBtnCancel.setTextColor(color);
        }
    }
    /**
     * Each button is set only if it exists. For a dialog without a middle listener, the middle id
     * is ignored.
     */
    public void setBtnText(int confirmId,int middleId,int cancelId){
        if(mBtnSure!=null){
            mBtnSure.setText(confirmId);
        }
        if(mBtnMiddle!=null){
            mBtnMiddle.setText(middleId);
        }
        if(mBtnCancel!=null){
            mBtnCancel.setText(cancelId);
        }
    }

    public void setBtnText(String confirmText,String middleText,String cancelText){
        if(mBtnSure!=null){
            mBtnSure.setText(confirmText);
        }
        if(mBtnMiddle!=null){
            mBtnMiddle.setText(middleText);
        }
        if(mBtnCancel!=null){
            mBtnCancel.setText(cancelText);
        }
    }
}
