/*
 * Singleton that requests and abandons audio focus for AudioPlayer and turns focus changes back
 * into player commands. On Android O and later it builds one AudioFocusRequest for media playback
 * that accepts delayed gain and reports to this object; older versions use the stream-based calls
 * with this object as listener. requestAudioFocus records whether the grant was deferred, and
 * AudioPlayer sets the resume flag through setResumeOnFocusGain. onAudioFocusChange reads both
 * flags to decide whether regained focus restarts AudioPlayer, and it pauses the player on any
 * loss.
 */
package com.zenvotec.kaizhenhaophone.chat.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.zenvotec.kaizhenhaophone.App;

/**
 * 音频焦点管理
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
    /**
     * 保证多线程的安全
     */
    final Object mFocusLock = new Object();
    /**
     * True only while a request came back as delayed; the next AUDIOFOCUS_GAIN then starts the
     * player that was waiting.
     */
    private boolean mPlaybackDelayed;
    /**
     * True when a transient loss paused a track that was playing, so regaining focus resumes it;
     * AudioPlayer.pause resets it to false.
     */
    private boolean mResumeOnFocusGain;
    private AudioManager audioManager;
    private AudioFocusRequest mAudioFocusRequest;

    public static AudioFocusManager get() {
        return SingletonHolder.instance;
    }

    /**
     * Runs once, on the first get(), and needs App.getContext() to be available by then.
     */
    AudioFocusManager() {
        //获取系统音频管理
        audioManager = (AudioManager) App.getContext().getSystemService(Context.AUDIO_SERVICE);
        //如果系统版本大于8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mAudioFocusRequest = //创建音频获取请求Builder
                    new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAudioAttributes(new AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_MEDIA)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                    .build())
                            .setAcceptsDelayedFocusGain(true)
                            .setOnAudioFocusChangeListener(this)
                            .build();
        }
    }

    /**
     * 申请独占播放音频，并指定事件监听者
     *
     * @return 是否获取成功
     */
    boolean requestAudioFocus() {
        int result;

        //API 26开始，使用AudioFocusRequest作为参数传递
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            result = audioManager.requestAudioFocus(mAudioFocusRequest);
        } else {
            //Calling this with focus gain request informs the system that the calling app
            // is playing media
            result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
        // Only GRANTED returns true. A DELAYED result also returns false, so AudioPlayer.start
        // leaves its state as it was and waits for onAudioFocusChange to call start again.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
            mPlaybackDelayed = false; //不能延迟或强迫获取焦点
            return false;
        } else if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mPlaybackDelayed = false; //不做延迟
            return true;
        } else if (result == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {
            mPlaybackDelayed = true; //延迟到申请成功
            return false;
        }
        return false;
    }

    /**
     * 播放完成后取消音频焦点的播放
     */
    void abandonAudioFocus() {
        // The same request object (O and later) or listener that requestAudioFocus used is passed
        // back here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(mAudioFocusRequest);
        } else {
            audioManager.abandonAudioFocus(this);
        }
    }

    /**
     * 设置是否恢复播放
     *
     * @param resume 是否继续播放
     */
    void setResumeOnFocusGain(boolean resume) {
        mResumeOnFocusGain = resume;
    }

    /**
     * 音频焦点状态改变回调，能获取到焦点说明音频通道可用
     *
     * @param focusChange 焦点状态
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            // Permanent loss: nothing is resumed later, and pause(true) also abandons focus.
            case AudioManager.AUDIOFOCUS_LOSS:
                synchronized (mFocusLock) {
                    mResumeOnFocusGain = false;
                    mPlaybackDelayed = false;
                }
                //暂停播放并放弃音频焦点
                AudioPlayer.get().pause(true);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // The playing state is read before pausing, because pause switches the state to
                // paused.
                boolean playing = AudioPlayer.get().isPlaying();
                //暂停播放
                // pause clears the resume flag, so the flag is set after it.
                AudioPlayer.get().pause(false);
                synchronized (mFocusLock) {
                    mResumeOnFocusGain = playing;
                    mPlaybackDelayed = false;
                }
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                //只有暂停是因为失去焦点且需要继续播放才会继续
                if (mPlaybackDelayed || mResumeOnFocusGain) {
                    synchronized (mFocusLock) {
                        mPlaybackDelayed = false;
                        mResumeOnFocusGain = false;
                    }
                    AudioPlayer.get().start();
                }
                break;
        }
    }
    /**
     * 保存单例
     */
    private static class SingletonHolder {
        private static AudioFocusManager instance = new AudioFocusManager();
    }
}
