/*
 * Steps through a list of tips one at a time, each with text and an optional image. A final tap
 * calls the confirm listener and closes the dialog. Tips are taken from the front of the list and
 * removed as they are shown. The layout is built and the first tip shown in onCreate. Each tap on
 * the next button either shows the next tip or, once none remain, fires the listener.
 */
package com.zenvotec.kaizhenhaophone.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.KeepLiveTipBean;
import com.zenvotec.kaizhenhaophone.util.YXOnClickListener;

import java.util.ArrayList;

/**
 * 功能描述：保活提示对话框
 */

public class KeepLiveTipDialog extends Dialog {


    private View mView;
    private Context mContext;


    private confirmListener mConfirmListener;
    private ImageView mIvTip;
    private TextView mTvNext;
    private TextView mTvWord;
    /**
     * This is the caller's own list, not a copy, so showing tips removes them from it. A null list
     * becomes an empty one.
     */
    private ArrayList<KeepLiveTipBean> mTipList;


    public KeepLiveTipDialog(Context context,
                             confirmListener confirmBtnListener, ArrayList<KeepLiveTipBean> tipList) {
        super(context, R.style.ActionSheetDialogStyle);

        this.mConfirmListener = confirmBtnListener;
        this.mContext = context;
        this.mTipList = tipList;

        if (mTipList == null) {
            mTipList = new ArrayList<>();
        }

        // This value is replaced by setCancelable(false) in initView, so once shown the dialog
        // cannot be closed with back or outside taps.
        setCancelable(true);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(
                R.layout.pop_keeplive_tip, null);

        mIvTip = (ImageView) mView.findViewById(R.id.iv_tip);
        mTvWord = (TextView) mView.findViewById(R.id.tv_word);
        mTvNext = (TextView) mView.findViewById(R.id.tv_next);

        mTvNext.setOnClickListener(new YXOnClickListener() {
            @Override
            public void onNewClick(View v) {
                // By the time this runs, the tip on screen is already gone from the list. An empty
                // list therefore means the last tip is showing, and the tap goes on to the confirm
                // listener.
                if (mTipList.size() > 0) {
                    showTipConent();

                } else {
                    if (mConfirmListener != null) {
                        mConfirmListener.onConfirmClick();
                    }
                    dismiss();

                }

            }
        });


        // Shows the first tip right away. With an empty list nothing changes except the button
        // text "去设置", and the first tap fires the listener.
        showTipConent();


        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        mView.setMinimumWidth(display.getWidth());

        getWindow().setGravity(Gravity.CENTER);

        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(mView);
        setCancelable(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(mContext);
    }

    /**
     * Removes and displays the head tip, then labels the button by what remains. With 3 tips: the
     * first shows with 2 left ("下一步"), then the second with 1 left ("下一步"), then the third with 0
     * left ("去设置").
     */
    private void showTipConent() {

        if (mTipList.size() > 0) {
            KeepLiveTipBean keepLiveTipBean = mTipList.get(0);
            mTipList.remove(0);
            mTvWord.setText(keepLiveTipBean.getTipWord());
            // An image resource id of 0 or less means no image, so the image view is hidden
            // instead of left showing the previous tip's picture.
            if (keepLiveTipBean.getImageResId() > 0) {
                mIvTip.setImageResource(keepLiveTipBean.getImageResId());
                mIvTip.setVisibility(View.VISIBLE);
            } else {
                mIvTip.setVisibility(View.GONE);
            }
        }
        if (mTipList.size() > 0) {
            mTvNext.setText("下一步");
        } else {
            mTvNext.setText("去设置");

        }
    }

    public interface confirmListener {
        void onConfirmClick();
    }


}
