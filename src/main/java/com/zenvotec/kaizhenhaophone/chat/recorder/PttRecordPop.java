/*
 * Popup shown while push-to-talk is held. Once started, it redraws an elapsed-time label about
 * every millisecond on its handler's thread. Its other methods switch between a volume icon and a
 * countdown number, and pick one of eight volume icons from a level. ButterKnife binds the views
 * through PttRecordPop_ViewBinding when the popup is built.
 */
package com.zenvotec.kaizhenhaophone.chat.recorder;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvotec.kaizhenhaophone.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import razerdp.basepopup.BasePopupWindow;

public class PttRecordPop extends BasePopupWindow {

    @BindView(R.id.rc_ptt_time_text)
    TextView mPttPopTimeTv;
    @BindView(R.id.rc_ptt_state_image)
    ImageView stateImageView;
    @BindView(R.id.rc_ptt_timer)
    TextView countDownTextView;
    @BindView(R.id.rc_ptt_state_text)
    TextView stateTextView;


    private Activity mContext;

    public PttRecordPop(Context context) {
        super(context);
        // ButterKnife locates PttRecordPop_ViewBinding for this class and fills the annotated
        // fields from the inflated layout, so from here on they are non-null.
        ButterKnife.bind(this, getContentView());
        setBackground(0);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.ptt_popup_wi_vo);
    }

    public static String getFormatedDateTime(long t) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("mm:ss.S");
        // Formats through Date in the default time zone, so mm and ss read as elapsed minutes and
        // seconds wherever that offset is a whole number of hours.
        return sDateFormat.format(new Date(t + 0));
    }

    /**
     * Created with no Looper argument, so it posts to the thread that builds the popup.
     */
    private Handler handler = new Handler();

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // handler自带方法实现定时器
            //计时
            long time = System.currentTimeMillis() - mCurentTime;
            // Example: 2500 ms elapsed shows 1500 ms as 00:01.500, while 800 ms is shown unchanged
            // as 00:00.800.
            time = time > 1000 ? time - 1000 : time;
            String recordTime = getFormatedDateTime(time);
            mPttPopTimeTv.setText(recordTime);
            // Reposts itself every millisecond, so the label keeps updating until setStopTime
            // removes the runnable.
            handler.postDelayed(this, 1);
        }
    };

    private long mCurentTime;

    public void setStartTime() {
        if (handler != null && runnable != null) {
            mCurentTime = System.currentTimeMillis();
            // A second call without setStopTime starts a second repost chain; removeCallbacks
            // clears every pending post of the runnable, which ends both chains.
            handler.postDelayed(runnable, 1);
        }
    }

    public void setStopTime() {
        if (handler != null && runnable != null) {
            mCurentTime = 0;
            handler.removeCallbacks(runnable);
        }
    }


    /**
     * A true countDown shows the countdown text in place of the volume icon; false resets the icon
     * to the lowest level.
     */
    public void showTalking(boolean countDown) {
        if (countDown) {
            countDownTextView.setVisibility(View.VISIBLE);
            stateImageView.setVisibility(View.GONE);
        } else {
            stateImageView.setVisibility(View.VISIBLE);
            stateImageView.setImageResource(R.mipmap.ic_volume_1);
            countDownTextView.setVisibility(View.GONE);

        }

        stateTextView.setVisibility(View.VISIBLE);
        stateTextView.setText("松手结束对讲");
        stateTextView.setBackgroundResource(R.drawable.bg_voice_popup);
    }


    public void showCountDown(int second) {
        stateImageView.setVisibility(View.GONE);
        stateTextView.setVisibility(View.VISIBLE);
        stateTextView.setText("松手结束对讲");
        stateTextView.setBackgroundResource(R.drawable.bg_voice_popup);
        // Shows the given number as plain text, so 5 shows "5".
        countDownTextView.setText(String.format("%s", second));
        countDownTextView.setVisibility(View.VISIBLE);
    }


    public void updateVolume(int i) {
        if (null == stateImageView) {
            return;
        }
        // Chooses an icon by thousands, capped at 7: 2500 gives ic_volume_3 and 9500 gives
        // ic_volume_8. A negative value such as -1500 gives -1 and falls to ic_volume_8.
        switch (Math.min(i / 1000, 7)) {
            // Integer division truncates toward zero, so -500 also gives 0 and ic_volume_1.
            case 0:
                stateImageView.setImageResource(R.mipmap.ic_volume_1);
                break;
            case 1:
                stateImageView.setImageResource(R.mipmap.ic_volume_2);
                break;
            case 2:
                stateImageView.setImageResource(R.mipmap.ic_volume_3);
                break;
            case 3:
                stateImageView.setImageResource(R.mipmap.ic_volume_4);
                break;
            case 4:
                stateImageView.setImageResource(R.mipmap.ic_volume_5);
                break;
            case 5:
                stateImageView.setImageResource(R.mipmap.ic_volume_6);
                break;
            case 6:
                stateImageView.setImageResource(R.mipmap.ic_volume_7);
                break;
            default:
                stateImageView.setImageResource(R.mipmap.ic_volume_8);
                break;
        }
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.listener = listener;
    }

    private OnConfirmClickListener listener;

    public interface OnConfirmClickListener {

        void onConfirm(String title, String content);

    }

    public void clear() {
    }
}
