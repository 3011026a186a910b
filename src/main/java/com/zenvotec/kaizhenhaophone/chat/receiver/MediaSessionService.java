/*
 * Keeps a media session active while the service lives, so play and pause button presses reach
 * this app and become recording events on the EventBus. The session's callback flips a toggle flag
 * on each button release, restarting at true after a gap of more than 180 seconds. sendKeyEvent
 * then posts the event that matches the flag.
 */
package com.zenvotec.kaizhenhaophone.chat.receiver;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import com.zenvotec.kaizhenhaophone.bean.event.DrivingRecordEvent;
import com.zenvotec.kaizhenhaophone.util.YXLog;

import org.greenrobot.eventbus.EventBus;

public class MediaSessionService extends Service {

    private static final String TAG = MediaSessionService.class.getSimpleName();
    private MediaSessionCompat mMediaSession;

    /**
     * Toggle sent with each release; set back to true when the last release is more than 180
     * seconds old.
     */
    private boolean mPressDown = false;

    /**
     * Milliseconds of the last release; 0 means there has been none yet, which forces the next
     * release to true.
     */
    private long mLastPressTime;

    @Override
    public void onCreate() {
        super.onCreate();
        YXLog.i(TAG, "MediaSessionService onCreate", true);
        initMediaSession();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mMediaSession) {
            mMediaSession.release();
        }
    }

    private void initMediaSession() {
        ComponentName compName = new ComponentName(getPackageName(), MediaButtonReceiver.class.getName());
        mMediaSession = new MediaSessionCompat(this, "mbr", compName, null);
        // Asks for media button and transport control events; the callback below relies on the
        // media button events.
        mMediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mMediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                if (Intent.ACTION_MEDIA_BUTTON.equals(mediaButtonEvent.getAction())) {
                    KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                    if (event != null) {
                        int keyCode = event.getKeyCode();
                        int action = event.getAction();
                        YXLog.i(TAG, "onMediaButtonEvent keyCode=" + keyCode + " action=" + action, true);
                        switch (keyCode) {
                            // Both the down and up events of play and pause return true, so the
                            // default handling never sees them; only the up event changes state.
                            case KeyEvent.KEYCODE_MEDIA_PLAY:
                            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                                // each release within the interval toggles the recording state
                                if (KeyEvent.ACTION_UP == action) {
                                    // Example: the first release posts event 0; a second release
                                    // 10 seconds later flips to false and posts event 1; a release
                                    // 200 seconds after that exceeds 180000 ms and starts again at
                                    // true.
                                    if (0 == mLastPressTime || (System.currentTimeMillis() - mLastPressTime) > 180000) {
                                        mPressDown = true;
                                    } else {
                                        mPressDown = !mPressDown;
                                    }

                                    mLastPressTime = System.currentTimeMillis();
                                    sendKeyEvent(mPressDown);
                                }
                                return true;
                            default:
                                break;
                        }
                    }
                }
                return super.onMediaButtonEvent(mediaButtonEvent);
            }
        });
        if (!mMediaSession.isActive()) {
            mMediaSession.setActive(true);
        }
    }

    /**
     * Maps true to DrivingRecordEvent(0) and false to DrivingRecordEvent(1), posting on the
     * default EventBus from the calling thread.
     */
    private void sendKeyEvent(boolean longPressDown) {
        YXLog.i(TAG, "sendKeyEvent = longPressDwon=" + longPressDown, true);
        if (longPressDown) {
            EventBus.getDefault().post(new DrivingRecordEvent(0));
        } else {
            EventBus.getDefault().post(new DrivingRecordEvent(1));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Nothing is done per start; START_NOT_STICKY tells the system not to recreate the service
     * after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

}
