/*
 * Steps the ringtone stream volume up or down by one level and shows the system volume panel each
 * time. At either limit it shows a toast and changes nothing. A single lazily created instance
 * holds the AudioManager, which is fetched on the first add or lower call. printVolume only logs
 * the current and maximum levels of the media, ring and call streams.
 */
package com.zenvotec.kaizhenhaophone.util;

import android.content.Context;
import android.media.AudioManager;

import com.zenvotec.kaizhenhaophone.App;

public class ChatVolumeUtil {

    private static final String TAG = "ChatVolumeUtil";

    /**
     * Fetched from the application context on first use by addVoice or lowerVoice, and reused
     * after that.
     */
    private AudioManager audioManager;

    private ChatVolumeUtil() {
    }

    private static ChatVolumeUtil mChatVolumeUtilInstance = null;
    /**
     * Creates the instance on the first call and checks again inside the class lock, so that
     * concurrent first calls do not each build their own instance.
     */
    public static ChatVolumeUtil getInstance() {
        if (mChatVolumeUtilInstance == null) {
            synchronized (ChatVolumeUtil.class) {
                if (mChatVolumeUtilInstance == null) {
                    mChatVolumeUtilInstance = new ChatVolumeUtil();
                }
            }
        }
        return mChatVolumeUtilInstance;
    }


    public void addVoice() {
        if (audioManager == null) {
            audioManager = (AudioManager) App.getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager == null) {
            return;
        }

        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING); // 最大音量

        int volume = audioManager.getStreamVolume(AudioManager.STREAM_RING);

        // The ring stream runs from 0 to maxVolume. At the top the user gets a toast and no call
        // is made; otherwise, with a maximum of 7 and a current level of 6, the new level is 7.
        if (volume >= maxVolume) {
            ToastUtil.showToast("音量已调到最大");
            return;
        }
        volume += 1;
        YXLog.i(TAG, "设置音量值RING maxVolume=" + maxVolume + " volume=" + volume, true);

        // FLAG_SHOW_UI makes the system display its volume panel for this change.
        audioManager.setStreamVolume(AudioManager.STREAM_RING,volume, AudioManager.FLAG_SHOW_UI);
    }


    public void lowerVoice() {
        if (audioManager == null) {
            audioManager = (AudioManager) App.getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager == null) {
            return;
        }
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        // Level 0 is the floor, so the method stops there with a toast instead of setting -1.
        if (volume <= 0) {
            ToastUtil.showToast("音量已调到最小");
            return;
        }
        volume -= 1;

        YXLog.i(TAG, "设置音量值RING volume=" + volume, true);
        audioManager.setStreamVolume(AudioManager.STREAM_RING,volume, AudioManager.FLAG_SHOW_UI);
    }

    public void printVolume() {

        // Uses a local AudioManager on every call and leaves the cached field untouched. The
        // method only logs and changes no volume.
        AudioManager audioManager = (AudioManager) App.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 最大音量
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);   //当前媒体
            int maxVoice = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING); // 最大音量
            int voiceCall = audioManager.getStreamVolume(AudioManager.STREAM_RING);  //当前铃声
            int maxsteamVoice = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL); // 最大音量
            int steamVoice = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);  //当前通话
            YXLog.i(TAG, "音量值 媒体音量 最大值=" + maxVolume + " 当前媒体=" + volume, true);
            YXLog.i(TAG, "音量值 铃声音量 最大值=" + maxVoice + " 当前铃声=" + voiceCall, true);
            YXLog.i(TAG, "音量值 通话音量 最大值=" + maxsteamVoice + " 当前通话=" + steamVoice, true);
        }
    }
}
