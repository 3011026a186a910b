/*
 * Shows a full-screen transparent popup with a seconds countdown and a volume icon while a voice
 * clip is recorded to a file through AudioRecordPCM. startRecord builds the file paths, starts the
 * recorder and reports START. It then starts a CountDownTimer for the label and a 100 ms tick loop
 * that checks the time limit and refreshes the icon. stopRecord is called by the owner or by the
 * timeout. It reports success or a failure reason by cancel flag and length, dismisses the popup,
 * and clears the recorder, handler and timer so the next startRecord builds fresh ones.
 */
package com.zenvotec.kaizhenhaophone.chat.recorder;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.event.BTMessageEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 录音
 */
public class RecordPop extends PopupWindow {
    private static final String TAG = "WF";
    private Context context;
    /**
     * True from startRecord until a stop finishes; it keeps the tick loop alive and makes a second
     * stopRecord call return at once.
     */
    private boolean isRecording;
    private OnRecordListener recordListener;
    private ImageView stateImageView;
    private TextView tvCountDown;

    /**
     * Created lazily in startRecord and set to null on stop, so each recording after a stop gets a
     * new instance; updateVolume treats null as not recording.
     */
    private AudioRecordPCM mRecordPCM;

    /**
     * Both limits are in milliseconds; setSpeekTime replaces the 15000 default, and a clip must
     * last strictly longer than minDuration to count as a success.
     */
    private int maxDuration = 15000;
    private int minDuration = 1000;
    /**
     * Absolute paths filled by genAudioFile on every startRecord and passed to onRecordSuccess;
     * both share one timestamp prefix.
     */
    private String currentAudioFile;
    private String fileType;
    private String uploadAudioFile;
    /**
     * Wall-clock start in milliseconds, the base for both the timeout check and the reported
     * length.
     */
    private long startTime;
    private CountDownTimer mTimer;
    /**
     * Created with the recorder in startRecord on the calling thread's Looper, so startRecord has
     * to run on a thread that has one; set to null on stop, which ends the tick loop.
     */
    private Handler handler;

    public RecordPop(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View conentView = inflater.inflate(R.layout.pop_record, null);
        setContentView(conentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(false);
        // Not focusable, so the window underneath keeps key events while this popup covers the
        // screen.
        this.setFocusable(false);
        this.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        initView(conentView);

    }


    private void initView(View view) {
        stateImageView = (ImageView) view.findViewById(R.id.rc_audio_state_image);
        tvCountDown = (TextView) view.findViewById(R.id.rc_audio_timer);
        view.findViewById(R.id.rl_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //消费点击事件
            }
        });
    }

    /**
     * 说话最长时间
     *
     * @param maxSpeekTime
     */
    public void setSpeekTime(int maxSpeekTime) {
        // Zero or negative values keep the current limit. Example: 30 gives maxDuration 30000 and
        // the label "30秒". Call before startRecord, because the countdown timer reads maxDuration
        // only when it is created.
        if (maxSpeekTime > 0) {
            maxDuration = maxSpeekTime * 1000;
            tvCountDown.setText(maxSpeekTime + "秒");
        }
    }

    public void startRecord() {
        isRecording = true;
        if (mRecordPCM == null) {
            mRecordPCM = new AudioRecordPCM(context);
            handler = new Handler();
        }
        // Must run before the recorder starts so it writes to this recording's path rather than
        // the previous one.
        genAudioFile();

        mRecordPCM.startRecord(currentAudioFile);

        if (recordListener != null) {
            recordListener.onRecordStateChanged(RecordState.START);
        }
        // Taken after the recorder starts, so both the timeout and the reported length are
        // measured from here.
        startTime = System.currentTimeMillis();
        // countDown creates a timer only while mTimer is null, which every stop guarantees by
        // clearing it.
        countDown();
        tick();

    }

    private void WebRtcAgc() {
    }

    private void tick() {
        if (isRecording) {
            // With the 15000 ms default and ticks about 100 ms apart, the timeout fires on the
            // first tick after 15 s. stopRecord has then cleared the recorder and handler, so
            // updateVolume returns at once and no further tick is posted.
            if (System.currentTimeMillis() - startTime > maxDuration) {
                timeout();
            }
            updateVolume();
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tick();
                    }
                }, 100);
            }
        }
    }

    private void timeout() {
        // TO_TIMEOUT is reported first; stopRecord(false) then treats the clip as not cancelled,
        // so a full-length clip reaches onRecordSuccess.
        if (recordListener != null) {
            recordListener.onRecordStateChanged(RecordState.TO_TIMEOUT);
        }
        stopRecord(false);
    }


    /**
     * 结束录音
     *
     * @param isCancel true取消发送录音
     */
    public void stopRecord(boolean isCancel) {
        // Makes a repeated call a no-op, for example after a timeout has already stopped the
        // recording.
        if (!isRecording) {
            return;
        }
        if (mRecordPCM != null) {
            mRecordPCM.stopRecord();
        }
        //未取消：按时长判断成功或过短
        if (recordListener != null && !isCancel) {
            // Example: 3500 ms gives (int) 3500 / 1000 = 3 seconds; 800 ms, or exactly 1000 ms, is
            // not above minDuration and takes the fail branch.
            long recordTime = System.currentTimeMillis() - startTime;
            if (recordTime > minDuration) {
                recordListener.onRecordSuccess(currentAudioFile, uploadAudioFile, (int) recordTime / 1000);
                this.dismiss();
            } else {
                recordListener.onRecordFail("录音时间过短！");
                // The popup stays up one more second after the too-short message; the runnable is
                // already queued, so clearing the handler field below does not cancel it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RecordPop.this.dismiss();
                    }
                }, 1000);
            }
        } else {
            // Reached when cancelled or when no listener is set; only a cancel with a listener
            // reports the slide-up message, and the popup closes at once in both cases.
            if (isCancel && recordListener != null) {
                recordListener.onRecordFail("向上滑动放开取消！");
            }
            this.dismiss();
        }
        isRecording = false;
        mRecordPCM = null;
        handler = null;
        // mTimer is non-null here because startRecord calls countDown before isRecording can let a
        // stop through.
        mTimer.cancel();
        mTimer = null;
    }

    /**
     * Length in milliseconds read by stopRecordTimerTask in place of the clock.
     */
    private long mDuration = 0L;

    /**
     * Same teardown as stopRecord, but the length comes from mDuration, only success is reported,
     * there is no failure callback and the popup stays shown.
     */
    private void stopRecordTimerTask(boolean isCancel) {
        if (!isRecording) {
            return;
        }
        if (mRecordPCM != null) {
            mRecordPCM.stopRecord();
        }
        //录音成功
        if (recordListener != null && !isCancel) {

            if (mDuration > minDuration) {
                recordListener.onRecordSuccess(currentAudioFile, uploadAudioFile, (int) mDuration / 1000);
            }
        }
        isRecording = false;
        mRecordPCM = null;
        handler = null;
        mTimer.cancel();
        mTimer = null;
    }

    private void countDown() {
        // The timer runs one second longer than the limit, for example 16000 ms for the default,
        // and each onTick shows the remaining whole seconds.
        long millis = maxDuration + 1000;
        if (mTimer == null) {
            mTimer = new CountDownTimer(millis, 1000) {
                public void onTick(long millisUntilFinished) {
                    tvCountDown.setText(millisUntilFinished / 1000 + "秒");
                }

                public void onFinish() {
                }
            };
            mTimer.start();
        }
    }

    private void genAudioFile() {
        // The current time in milliseconds names both files. Example: with fileType "pcm" the
        // recording is audio/<millis>.pcm under the app's files directory and the upload path is
        // upload/<millis> with no extension.
        String filePrefix = System.currentTimeMillis() + "";

        File rootFileDir = context.getFilesDir();

        File externalFileDir = new File(rootFileDir, "audio");
        if (!externalFileDir.exists()) {
            // mkdir creates a single level, which suffices because getFilesDir returns an existing
            // directory.
            externalFileDir.mkdir();
        }
        File currentFile = new File(externalFileDir, filePrefix);

        if (!TextUtils.isEmpty(fileType)) {
            currentFile = new File(externalFileDir, filePrefix + "." + fileType);
        }
        currentAudioFile = currentFile.getAbsolutePath();

        File uploadExternalFileDir = new File(rootFileDir, "upload");
        if (!uploadExternalFileDir.exists()) {
            uploadExternalFileDir.mkdir();
        }
        uploadAudioFile = new File(uploadExternalFileDir, filePrefix).getAbsolutePath();
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    private void updateVolume() {
        if (mRecordPCM == null) {
            return;
        }
        // Levels 0 to 3 show the first icon, 4 to 10 map one-to-one onto icons 2 to 8, and
        // anything above 10 stays at icon 8.
        int level = mRecordPCM.getMaxAmplitude();
        if (level >= 0 && level <= 3) {
            stateImageView.setImageResource(R.mipmap.ic_volume_1);
        } else {
            switch (level) {
                case 4:
                    stateImageView.setImageResource(R.mipmap.ic_volume_2);
                    break;
                case 5:
                    stateImageView.setImageResource(R.mipmap.ic_volume_3);
                    break;
                case 6:
                    stateImageView.setImageResource(R.mipmap.ic_volume_4);
                    break;
                case 7:
                    stateImageView.setImageResource(R.mipmap.ic_volume_5);
                    break;
                case 8:
                    stateImageView.setImageResource(R.mipmap.ic_volume_6);
                    break;
                case 9:
                    stateImageView.setImageResource(R.mipmap.ic_volume_7);
                    break;
                case 10:
                    stateImageView.setImageResource(R.mipmap.ic_volume_8);
                    break;
                default:
                    // Because tick calls this every 100 ms, a negative level posts RECORD_ERROR to
                    // the default EventBus again on each tick for as long as it stays negative.
                    if (level > 10) {
                        stateImageView.setImageResource(R.mipmap.ic_volume_8);
                    } else {
                        // 负值视为录音异常
                        stateImageView.setImageResource(R.mipmap.ic_volume_1);
                        BTMessageEvent event = new BTMessageEvent();
                        event.setMsg("RECORD_ERROR");
                        EventBus.getDefault().post(event);
                    }
                    break;
            }
        }


    }

    /**
     * Set before startRecord to receive START; a stop without a listener just dismisses.
     */
    public void setRecordListener(OnRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    //录音状态
    public enum RecordState {
        /**
         * This class reports START and TO_TIMEOUT; RECORDING and TO_CANCEL are not sent from here.
         */
        START, RECORDING, TO_CANCEL, TO_TIMEOUT
    }


    /**
     * Callbacks run on the thread that calls startRecord or stopRecord; the timeout path runs on
     * startRecord's thread through the handler, and the duration passed is truncated to whole
     * seconds.
     */
    public interface OnRecordListener {
        /**
         * 录音改变
         *
         * @param recordState
         */
        void onRecordStateChanged(RecordState recordState);

        /**
         * 录音成功
         *
         * @param filePath 原始文件
         * @param amrFile  上传文件
         * @param duration 录音时长 -秒
         */
        void onRecordSuccess(String filePath, String amrFile, int duration);

        /**
         * 录音失败
         */
        void onRecordFail(String reason);
    }
}
