/*
 * Runs a one-to-one voice call screen on top of AVEngineKit. It attaches itself as the current
 * call session's callback, loads the other party's name and avatar from the server, and lets the
 * user answer, hang up or switch the speakerphone. The "isComming" intent extra picks the incoming
 * or outgoing layout in initUI. Engine callbacks push their view changes through runOnUiThread:
 * Connected resets mLastClock and starts the chronometer, and call end picks completeTask or
 * finish by the time passed since mLastClock. Each state change also posts a RefreshChatEvent on
 * EventBus.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.wildfirechat.avenginekit.AVAudioManager;
import cn.wildfirechat.avenginekit.AVEngineKit;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshChatEvent;
import com.zenvotec.kaizhenhaophone.chat.bean.NearUserBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;
import com.zenvotec.kaizhenhaophone.util.permission.OnPermission;
import com.zenvotec.kaizhenhaophone.util.permission.XXPermissions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.webrtc.StatsReport;

public class SingleCallActivity extends BaseActivity implements AVEngineKit.CallSessionCallback {


    private static final String TAG = "sdsf";


    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_end)
    TextView mTvEnd;
    @BindView(R.id.ly_accept)
    LinearLayout mLyAccept;
    @BindView(R.id.btn_audio)
    Button mBtnAudio;
    /**
     * Takes the place of mTvTime once the call connects; startClock sets its text to elapsed
     * HH:mm:ss.
     */
    @BindView(R.id.ct_time)
    Chronometer mCtTime;
    /**
     * 是否是来电
     */
    private boolean mIsComming;

    /**
     * Read from the "wfFriendId" intent extra; when it is non-empty it is the key for the profile
     * lookup in getuserinfo.
     */
    private String wfFriendId;// 野火IM好友id

    /**
     * Wall-clock millis treated as the call start for the 30-second check at call end. It is first
     * set when the screen initializes and reset on Connected, so ringing time is not counted: 20 s
     * of ringing and then 15 s of talk counts as 15 s.
     */
    private long mLastClock = 0l;

    /**
     * onViewClicked reads this without a null check, so initData must have run before any button
     * is clicked.
     */
    private AVEngineKit engineKit;

    private AudioManager audioManager;

    @Override
    protected int getLayoutResId() {
        return R.layout.pop_chat_call;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning without calling super means the key is never tracked, so releasing it triggers
        // no back navigation; the screen is left through the end button or the call-end callback.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false; //禁用返回键
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // A missing extra defaults to false, which the screen treats as an outgoing call.
        mIsComming = getIntent().getBooleanExtra("isComming", false);

        engineKit = AVEngineKit.Instance();
        if (engineKit != null) {
            // The callback is attached only if a session already exists; otherwise this screen
            // receives no engine events at all.
            if (engineKit.getCurrentSession() != null) {
                Log.e(TAG, "initData: ");
                engineKit.getCurrentSession().setCallback(this);
            }
        }

        audioManager = (AudioManager) getActivity().getSystemService(AUDIO_SERVICE);
        // Starts on speaker at maximum voice-call volume with the hands-free icon highlighted, so
        // the toggle in onViewClicked, which checks isSpeakerphoneOn, begins in step with the
        // icon.
        audioManager.setSpeakerphoneOn(true);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        mBtnAudio.setBackground(getDrawable(R.mipmap.icon_chat_handfree_hover));

        wfFriendId = getIntent().getStringExtra("wfFriendId");
        if (!TextUtils.isEmpty(wfFriendId)) {
            getuserinfo(wfFriendId);
        }

        // Baseline for a call that ends before it ever reaches Connected.
        mLastClock = System.currentTimeMillis();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the chronometer so its tick listener no longer rewrites the text once the screen
        // is destroyed.
        if (mCtTime != null) {
            Log.e(TAG, "onDestroy: ");

            mCtTime.stop();
            mCtTime.setVisibility(View.GONE);
        }
        if (mTvTime != null) {
            mTvTime.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initUI() {
        // Outgoing calls hide the accept row and label the red button "end". Incoming calls show
        // the invitation text and label it "reject".
        if (!mIsComming) {
            mLyAccept.setVisibility(View.GONE);
            mTvEnd.setText("结束");
        } else {
            mTvTime.setText("邀请您语音通话");
            mTvEnd.setText("拒绝");
        }
    }

    @Override
    public void didCallEndWithReason(final AVEngineKit.CallEndReason callEndReason) {
        Log.e(TAG, "111001 callEndReason=" + callEndReason);
        // Reasons other than the three checked below keep whatever status text is already showing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCtTime != null) {
                    mCtTime.stop();
                    mCtTime.setVisibility(View.GONE);
                }
                mTvTime.setVisibility(View.VISIBLE);

                if (callEndReason == AVEngineKit.CallEndReason.RemoteTimeout) {
                    mTvTime.setText("对方未接听");
                }
                if (callEndReason == AVEngineKit.CallEndReason.RemoteBusy) {
                    mTvTime.setText("对方忙线中");
                }
                if (callEndReason == AVEngineKit.CallEndReason.RemoteHangup) {
                    mTvTime.setText("对方已挂断");
                }
                // 通话满30秒且不是首次通话时走任务完成流程
                if (System.currentTimeMillis() - mLastClock >= 30 * 1000 && (!AppSpUtil.getFirstCall())) {
                    completeTask();
                } else {
                    finish();
                }

            }
        });


    }

    @Override
    public void didChangeState(final AVEngineKit.CallState callState) {
        Log.e(TAG, "111001 didChangeState=" + callState);
        // Matching ordinals is the same as matching the enum constants. Connecting only changes
        // the status text.
        if (callState.ordinal() == AVEngineKit.CallState.Connecting.ordinal()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTvTime.setText("接听中...");
                }
            });
        } else if (callState.ordinal() == AVEngineKit.CallState.Connected.ordinal()) {
            // Set on the callback's thread before the UI work is posted, so the duration counts
            // from the moment of connection.
            mLastClock = System.currentTimeMillis();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLyAccept.setVisibility(View.GONE);
                    startClock();
                }
            });
        } else if (callState.ordinal() == AVEngineKit.CallState.Idle.ordinal()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTvTime.setText("您已挂断");
                }
            });
        }
        // Posted for every state change, including states not handled above.
        EventBus.getDefault().post(new RefreshChatEvent());

    }

    /**
     * The video, stats, participant, error and device callbacks below are empty because this
     * screen handles audio only.
     */
    @Override
    public void didChangeMode(boolean isAudioOnly) {

    }

    @Override
    public void didCreateLocalVideoTrack() {

    }

    @Override
    public void didReceiveRemoteVideoTrack(String s, boolean pstn) {

    }

    @Override
    public void didRemoveRemoteVideoTrack(String s) {

    }

    @Override
    public void didReportAudioVolume(String s, int i) {

    }

    @Override
    public void didError(String error) {

    }

    @Override
    public void didGetStats(StatsReport[] reports) {

    }

    @Override
    public void didVideoMuted(String s, boolean b) {

    }

    @Override
    public void didParticipantConnected(String s, boolean pstn) {

    }

    @Override
    public void didParticipantLeft(String s, AVEngineKit.CallEndReason callEndReason, boolean pstn) {

    }

    @Override
    public void didParticipantJoined(String s, boolean pstn) {

    }

    @Override
    public void didAudioDeviceChanged(AVAudioManager.AudioDevice audioDevice) {

    }

    /**
     * Resets the base to elapsedRealtime so the count starts at zero. The tick listener replaces
     * the default text by formatting the elapsed millis as a UTC Date with HH:mm:ss, so 3725000 ms
     * shows 01:02:05 with no local time-zone offset added. Because HH is the hour of the day, 24
     * hours or more wraps back to 00.
     */
    private void startClock() {
        if (mCtTime == null) {
            return;
        }

        mTvTime.setVisibility(View.GONE);
        // Shown until the first tick arrives.
        mCtTime.setText("00:00:00");
        mCtTime.setVisibility(View.VISIBLE);
        mCtTime.setBase(SystemClock.elapsedRealtime());
        mCtTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {

            @Override
            public void onChronometerTick(Chronometer chronometer) {
                Log.e(TAG, "onChronometerTick: ");
                long time = SystemClock.elapsedRealtime() - chronometer.getBase();
                Date date = new Date(time);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                mCtTime.setText(simpleDateFormat.format(date));
            }
        });
        mCtTime.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_end, R.id.btn_accept, R.id.btn_audio})
    public void onViewClicked(View view) {

        // Null when no call is active; end and accept then just close the screen.
        AVEngineKit.CallSession callSession = engineKit.getCurrentSession();

        switch (view.getId()) {
            case R.id.btn_audio:
                // Toggles on the real AudioManager state rather than a stored flag.
                if (!audioManager.isSpeakerphoneOn()) {
                    openSpeaker();
                } else {
                    closeSpeaker();
                }
                break;
            case R.id.btn_end:
                if (callSession != null) {
                    callSession.endCall();
                } else {
                    finish();
                }
                break;
            case R.id.btn_accept:
                // If these permissions are missing they are requested, but the call is not
                // answered from the result callback; the user has to tap accept again after
                // granting.
                boolean ishas = XXPermissions.isHasPermission(this, "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
                if (ishas) {
                    if (callSession != null) {
                        // answerCall runs only while the session is still Incoming, but the end
                        // label and hidden accept row are applied either way.
                        if (callSession.getState() == AVEngineKit.CallState.Incoming) {
                            callSession.answerCall(true);
                        }
                        mTvEnd.setText("结束");
                        mLyAccept.setVisibility(View.GONE);
                    } else {
                        finish();
                    }
                } else {
                    XXPermissions.with(this)
                            .permission("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").
                            request(new OnPermission() {
                                @Override
                                public void hasPermission(List<String> granted, boolean isAll) {
                                    if (!isAll) {
                                        ToastUtil.showToast("部分权限未正常授予,请重新授权");
                                    }
                                }

                                @Override
                                public void noPermission(List<String> denied, boolean quick) {
                                    // When quick is true, the toast treats the denial as permanent
                                    // and the app's permission settings page is opened.
                                    if (quick) {
                                        ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                                        XXPermissions.gotoPermissionSettings(SingleCallActivity.this);
                                    } else {
                                        ToastUtil.showToast("获取权限失败");
                                    }

                                }
                            });
                }
                break;
        }
    }


    /**
     * Enters MODE_IN_CALL first. If the speaker was off, it turns it on at maximum volume and goes
     * back to MODE_NORMAL, the same audio state initData sets, with the matching highlighted icon.
     * Any exception is only printed.
     */
    public void openSpeaker() {
        try {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
                audioManager.setMode(AudioManager.MODE_NORMAL);
                mBtnAudio.setBackground(getDrawable(R.mipmap.icon_chat_handfree_hover));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void closeSpeaker() {
        try {
            // Reads the volume before turning the speaker off so it can be applied again
            // afterwards. The method leaves the mode as MODE_IN_COMMUNICATION.
            int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            if (audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(false);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, curVolume, 0);
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                mBtnAudio.setBackground(getDrawable(R.mipmap.icon_chat_handfree));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户信息
     *
     * @param wfFriendId
     */
    private void getuserinfo(String wfFriendId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("wfFriendId", wfFriendId);
        addDisposable(ApiManager.getApiService().queryUserInfoByWfFriendId(map), new BaseObserver<BaseBean<NearUserBean>>() {
            @Override
            public void onSuccess(BaseBean<NearUserBean> response) {
                if (response == null) {
                    return;
                }
                NearUserBean data = response.data;
                if (data != null) {

                    if (!TextUtils.isEmpty(data.getName())) {
                        mTvName.setText(data.getName());
                    }

                    if (response == null || TextUtils.isEmpty(data.getImageUrl())) {
                        ImageLoader.LoadCircleImageWithDefaultImg(getActivity(), "", mIvHead, R.mipmap.chat_default_icon);
                    } else {
                        ImageLoader.LoadCircleImageWithDefaultImg(getActivity(), AppSpUtil.getServerAddress() + data.getImageUrl(), mIvHead, R.mipmap.chat_default_icon);
                    }
                }
            }


            @Override
            public void onFailure(String errorMsg, ErrorType errorType) {

            }

        });
    }


    public void onViewClicked() {

    }

    /**
     * Parses the stored user-info JSON. The screen is finished only when it parses and the role is
     * 4; otherwise the method returns and the screen stays open.
     */
    private void completeTask() {
        UserInfo userInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
        if (userInfo != null && userInfo.getRole() == 4) {


            finish();


        }


    }

}
