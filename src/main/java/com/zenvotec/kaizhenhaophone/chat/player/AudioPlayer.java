/*
 * Singleton MediaPlayer wrapper that plays the voice messages of a play list one after another and
 * reports progress to registered listeners, each report tagged with the current channel. init,
 * called from PlayService, creates the player and hooks its callbacks. setNewPlayList or
 * playSingle supply the messages, and startPlayer calls play, which prepares the item at
 * currentPosition. A finished preparation leads to start, which asks AudioFocusManager for focus
 * before playing; completion reports the item and calls next until the list ends. start, pause and
 * the stop methods all check state before acting.
 */
package com.zenvotec.kaizhenhaophone.chat.player;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;

import cn.wildfirechat.message.MediaMessageContent;
import cn.wildfirechat.message.SoundMessageContent;

import com.zenvotec.kaizhenhaophone.chat.bean.UiMessage;
import com.zenvotec.kaizhenhaophone.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 音频播放
 */
public class AudioPlayer {
    //未在播放
    private static final int STATE_IDLE = 0;
    //准备中或是缓冲中
    private static final int STATE_PREPARING = 1;
    //正在播放
    private static final int STATE_PLAYING = 2;
    //暂停
    private static final int STATE_PAUSE = 3;
    //播放结束
    private static final int STATE_FINISH = 4;
    //通道 单聊
    private final static int CHANNEL_SINGLE = 0;
    //通道 群聊
    private final static int CHANNEL_GROUP = 1;
    //通道 朋友圈
    private final static int CHANNEL_FRIEND_CONVERSATION = 2;
    //通道 群朋友圈
    private final static int CHANNEL_GROUP_CONVERSATION = 3;
    //通道 历史记录
    private final static int CHANNEL_HISTORY = 4;

    /**
     * 共享音频播放 - 事件回调
     */
    private final List<PlayerEventListener> listeners;
    private AudioFocusManager audioFocusManager;
    /**
     * 核心组件 音频播放
     */
    private MediaPlayer mediaPlayer;
    /**
     * One of the STATE_ constants; start acts only in PREPARING or PAUSE, and pause only in
     * PLAYING.
     */
    private int state;

    /**
     * Holds a Channel ordinal, which lines up with the CHANNEL_ constants; for example
     * Channel.GROUP gives 1, the same as CHANNEL_GROUP.
     */
    private int mChannel;

    /**
     * 音频文件的播放列表
     */
    private List<UiMessage> playList;
    /**
     * Index into playList of the item being prepared or played; it can sit one past the end after
     * next has run off the list.
     */
    private int currentPosition;

    /**
     * 定义播放完成规则
     */
    private MediaPlayer.OnCompletionListener onCompletionListener =
            new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    // An out-of-range position is caught here, leaving uiMessage null, so no
                    // listener is called and the list does not advance.
                    UiMessage uiMessage = null;
                    try {
                        uiMessage = playList.get(currentPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    state = STATE_FINISH;

                    if (uiMessage != null) {
                        // Example with three items: at position 1, 1 < 2, so listeners hear that
                        // the list is not finished and next plays item 2; at position 2 the list
                        // is reported finished and nothing more is played.
                        if (currentPosition < playList.size() - 1) {
                            //某个音频播放完成之后，回调
                            for (PlayerEventListener listener : listeners) {
                                listener.PlayComplete(uiMessage, mChannel);
                                listener.PlayListComplete(false, mChannel);
                            }
                            next();
                        } else {
                            for (PlayerEventListener listener : listeners) {
                                listener.PlayComplete(uiMessage, mChannel);
                                listener.PlayListComplete(true, mChannel);
                            }
                        }
                    }

                }
            };
    /**
     * audio focus when received prepared message
     */
    private MediaPlayer.OnPreparedListener onPreparedListener =
            new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Only a player still marked as preparing is started, so a prepared event that
                    // arrives after the state has changed does nothing.
                    if (isPreparing()) {
                        start();
                    }
                }
            };
    /**
     * Duration of the last sound message handed to play, read back through
     * getLastSoundMsgDuration.
     */
    private int mLastSoundMsgDuration;

    public static AudioPlayer get() {
        return SingletonHolder.instance;
    }

    private AudioPlayer() {
        state = STATE_IDLE;
        listeners = new ArrayList<>();
        mChannel = CHANNEL_SINGLE;
        currentPosition = 0;
    }

    /**
     * 初始化播放器并设置各类回调
     */
    void init() {
        // playList is null until this runs, and init replaces any list that was set before it.
        playList = new ArrayList<>();
        mediaPlayer = new MediaPlayer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置当前 MediaPlayer 对象的音频内容为音乐文件
            mediaPlayer.setAudioAttributes(
                    new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .build());
        } else {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        audioFocusManager = AudioFocusManager.get();

        mediaPlayer.setOnCompletionListener(onCompletionListener);
        mediaPlayer.setOnPreparedListener(onPreparedListener);
        // Returning false lets MediaPlayer go on to call the completion listener, so a failed item
        // is skipped like a finished one.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtil.d("播放器 OnError - Error code: " + what + " Extra code: " + extra);
                return false;
            }
        });
    }

    /**
     * mediaPlayer - 设置播放源并prepare
     */
    private void play() {
        if (playList.isEmpty()) {
            return;
        }

        final UiMessage uiMessage = playList.get(currentPosition);
        try {
            // reset returns the player to its idle state, which setDataSource needs before every
            // new item.
            mediaPlayer.reset();
            if (uiMessage.message.content instanceof SoundMessageContent) {
                SoundMessageContent soundContent = (SoundMessageContent) uiMessage.message.content;
                mLastSoundMsgDuration = soundContent.getDuration();
                MediaMessageContent mediaMessageContent = (MediaMessageContent) uiMessage.message.content;
                // A local file is used only when localPath is set and the message is not
                // push-to-talk; otherwise the remote URL is streamed with prepareAsync.
                if (!TextUtils.isEmpty(mediaMessageContent.localPath) && !soundContent.isPtt()) {
                    mediaPlayer.setDataSource(mediaMessageContent.localPath);
                    // State is set before preparing so the isPreparing check in the prepared
                    // callback passes.
                    state = STATE_PREPARING;
                    mediaPlayer.prepare();
                } else {
                    mediaPlayer.setDataSource(mediaMessageContent.remoteUrl);
                    state = STATE_PREPARING;
                    //mediaPlayer准备好时会去监听OnPreparedListener
                    mediaPlayer.prepareAsync();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A source that cannot be opened is handled as a finished item, so the list moves on.
            onCompletionListener.onCompletion(mediaPlayer);
        }
    }

    void start() {
        if (isPreparing() || isPausing()) {
            //请求独占播放音频，并指定焦点事件监听者
            if (audioFocusManager.requestAudioFocus()) {
                if (currentPosition > playList.size() - 1)
                    return;
                mediaPlayer.start();
                state = STATE_PLAYING;
                UiMessage uiMessage1 = playList.get(currentPosition);
                for (PlayerEventListener listener : listeners) {
                    listener.StartPlay(uiMessage1, mChannel);
                    listener.PlayListComplete(false, mChannel);
                }
            }
        }
    }

    /**
     * Advances by one. Running past the end reports the list as finished and leaves
     * currentPosition at the list size, so startPlayer does nothing until a new list resets it.
     */
    private void next() {
        if (playList != null && !playList.isEmpty()) {
            currentPosition++;
            if (currentPosition > playList.size() - 1) {
                for (PlayerEventListener listener : listeners) {
                    listener.PlayListComplete(true, mChannel);
                }
                return;
            } else {
                for (PlayerEventListener listener : listeners) {
                    listener.PlayListComplete(false, mChannel);
                }
            }
            play();
        }
    }

    public void pause(boolean isPauseDrawableState) {
        if (!isPlaying()) {
            return;
        }
        mediaPlayer.pause();
        state = STATE_PAUSE;
        // Clears the focus manager's resume flag; on a transient loss AudioFocusManager sets it
        // again after this call.
        audioFocusManager.setResumeOnFocusGain(false);
        // stopPlayerAndAbandonAudioFocus and permanent focus loss pass true, which also gives the
        // focus back.
        if (isPauseDrawableState) {
            audioFocusManager.abandonAudioFocus();
        }
        // Listeners get PlayComplete for a paused item too, the same callback as for a finished
        // one.
        UiMessage uiMessage = playList.get(currentPosition);
        for (PlayerEventListener listener : listeners) {
            listener.PlayComplete(uiMessage, mChannel);
        }
    }

    MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    private boolean isPausing() {
        return state == STATE_PAUSE;
    }

    private boolean isPreparing() {
        return state == STATE_PREPARING;
    }


    private boolean isIdle() {
        return state == STATE_IDLE;
    }

    void release() {
        // A released MediaPlayer cannot be used again; init must run to create a new one.
        mediaPlayer.release();
        state = STATE_IDLE;
        listeners.clear();
        playList.clear();
        currentPosition = 0;
        mChannel = CHANNEL_SINGLE;
    }

    public void setChannel(final Channel channel) {
        // Before the channel changes, the item that is playing and the list are reported done
        // using the old mChannel value.
        if (playList != null && !playList.isEmpty() && isPlaying()) {
            UiMessage uiMessage1 = playList.get(currentPosition);
            for (PlayerEventListener listener : listeners) {
                listener.PlayComplete(uiMessage1, mChannel);
            }
        }

        for (PlayerEventListener listener : listeners) {
            listener.PlayListComplete(true, mChannel);
        }
        mChannel = channel.ordinal();
    }

    public void setNewPlayList(List<UiMessage> msgList) {
        if (msgList.isEmpty()) return;
        currentPosition = 0;
        // The caller's list object is kept, not copied, so later addPlayList calls append into it.
        playList = msgList;
    }

    public void addPlayList(List<UiMessage> msgList) {
        if (msgList.isEmpty()) return;
        playList.addAll(msgList);
    }

    public void playSingle(UiMessage uiMessage) {
        if (this.isPlaying()) {
            // Pausing the item that is playing first also reports it to listeners as completed.
            pause(false);
        }
        List<UiMessage> list = new ArrayList<>();
        list.add(uiMessage);
        currentPosition = 0;
        playList = list;
        startPlayer();
    }

    /**
     * 播放当前位置的音频
     */
    public void startPlayer() {
        if (this.currentPosition > playList.size() - 1) {
            return;
        }
        play();
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPause() {
        return state == STATE_PAUSE;
    }

    public int getChannel() {
        return mChannel;
    }
    /**
     * 注册事件监听者
     *
     * @param l PlayerEventListener
     */
    public void registerPlayEventListener(PlayerEventListener l) {
        // Duplicates are ignored, so a listener registered twice is still called once per event.
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }
    /**
     * 移除事件监听者
     *
     * @param l PlayerEventListener
     */
    public void unRegisterPlayEventListener(PlayerEventListener l) {
        listeners.remove(l);
    }

    public void stopPlayer() {
        if (isIdle()) {
            return;
        }
        pause(false);
        // After the pause, reset drops the current source, and the idle state makes later stop
        // calls return early.
        mediaPlayer.reset();
        state = AudioPlayer.STATE_IDLE;
    }

    public void stopPlayerAndAbandonAudioFocus() {
        if (isIdle()) {
            return;
        }
        // pause(true) abandons focus only if something was playing; otherwise it returns before
        // reaching that step.
        pause(true);
        mediaPlayer.reset();
        state = AudioPlayer.STATE_IDLE;
    }

    public void pausePlayer() {
        if (isIdle()) {
            return;
        }
        pause(false);
    }

    public void playNext() {
        next();
    }

    public int getLastSoundMsgDuration() {
        return mLastSoundMsgDuration;
    }
    /**
     * 保存单例
     */
    private static class SingletonHolder {
        private static AudioPlayer instance = new AudioPlayer();
    }
}
