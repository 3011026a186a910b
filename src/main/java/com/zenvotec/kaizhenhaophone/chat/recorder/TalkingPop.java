/*
 * Shows a full-screen intercom popup with the talker's name, avatar and an elapsed-time label.
 * setStartTime stores the current time and posts a runnable that keeps rewriting the label as
 * mm:ss.S until setStopTime or dismiss removes it. On dismiss the activity window's alpha is also
 * reset to 1. onKey closes the popup on the back key, and onViewClicked closes it on the close
 * view.
 */
package com.zenvotec.kaizhenhaophone.chat.recorder;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @Description: 对讲
 */
public class TalkingPop extends PopupWindow implements View.OnKeyListener {
    private TextView mTvPerson;
    private ImageView mIvHead;
    private TextView mTvTime;

    private Chronometer mChronmeter;
    private OnConfirmClickListener listener;
    private String startTime = "";
    private String endTime = "";
    /**
     * Used for the avatar and animation loads and for restoring the window's alpha when the popup
     * closes.
     */
    private Activity mContext;
    private ImageView mLoadHeadIv;

    public TalkingPop(Activity context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View conentView = inflater.inflate(R.layout.pop_talking_layout, null);
        setContentView(conentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(false);
        // Focusable while shown, so key input goes to the popup.
        this.setFocusable(true);
        this.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        initView(conentView);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Full opacity is restored first, then pending label updates are removed so
                // nothing writes to the hidden view.
                WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
                params.alpha = 1f;
                mContext.getWindow().setAttributes(params);
                handler.removeCallbacks(runnable);
            }
        });
    }


    private void initView(View view) {
        mTvPerson = view.findViewById(R.id.tv_name);
        mIvHead = view.findViewById(R.id.iv_head);
        mTvTime = view.findViewById(R.id.rc_ptt_timer);
        mLoadHeadIv = view.findViewById(R.id.head_load_iv);

    }

    /**
     * Bound at construction to the Looper of the thread building the popup.
     */
    private Handler handler = new Handler();
    /**
     * Start time in milliseconds; each label update shows now minus this value.
     */
    private long mCurentTime;
    /**
     * Reposts itself every 1 ms on the Handler's thread until setStopTime or dismiss removes it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            String time = getFormatedDateTime(System.currentTimeMillis() - mCurentTime);
            mTvTime.setText(time);
            handler.postDelayed(this, 1);
        }
    };

    /**
     * Example: 125300 ms formats as "02:05.300" and 3600000 ms as "00:00.0", since hours are not
     * in the pattern and the millisecond field has no padding. A new formatter per call avoids
     * sharing one across callers.
     */
    public static String getFormatedDateTime(long dateTime) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("mm:ss.S");
        return sDateFormat.format(new Date(dateTime + 0));
    }

    /**
     * Only the close view dismisses; other ids sent here match no case.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    public void show(View rootView) {
        showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }


    public void setSpeekPerson(String person) {
        // The name changes only for non-empty input, so null or "" keeps the old text.
        if (!TextUtils.isEmpty(person) && mIvHead != null)
            mTvPerson.setText(person);
    }

    public void setHead(String headImg) {
        if (mIvHead == null)
            return;
        // Null or empty becomes "", so the loaded path is just the server address.
        headImg = TextUtils.isEmpty(headImg) ? "" : headImg;
        headImg = AppSpUtil.getServerAddress() + headImg;
        ImageLoader.LoadCircleImageWithDefaultImg(mContext, headImg, mIvHead, R.mipmap.chat_default_icon);
        Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.head_load_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        // A linear interpolator keeps the head loading animation at an even speed.
        mLoadHeadIv.startAnimation(operatingAnim);
    }

    public void setStartTime() {
        if (handler != null && runnable != null) {
            // Calling twice starts two posting chains; a single setStopTime removes both, because
            // removeCallbacks drops every pending post of the runnable.
            mCurentTime = System.currentTimeMillis();
            handler.postDelayed(runnable, 1);
        }
    }

    public void setStopTime() {
        if (handler != null && runnable != null) {
            // The label keeps its final value after this.
            mCurentTime = 0;
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Clears the stored strings without notifying the listener.
     */
    public void clear() {
        startTime = "";
        endTime = "";
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back dismisses and consumes the event only while shown; otherwise false lets the key
        // pass on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowing()) {
                dismiss();
                return true;
            }
        }
        return false;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmClickListener {
        void onConfirm(String startTime, String endTime);
    }
}
