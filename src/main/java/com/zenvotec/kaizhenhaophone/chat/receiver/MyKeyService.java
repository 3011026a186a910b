/*
 * Accessibility service that logs each key event and accessibility event it receives and leaves
 * key events unconsumed. It also holds a pair of helpers around a one-shot timer that posts
 * DrivingRecordEvent(0) 300 ms after being started, unless it is cancelled first.
 */
package com.zenvotec.kaizhenhaophone.chat.receiver;

import android.accessibilityservice.AccessibilityService;
import android.util.Log;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;

import com.zenvotec.kaizhenhaophone.bean.event.DrivingRecordEvent;
import com.zenvotec.kaizhenhaophone.util.YXLog;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class MyKeyService extends AccessibilityService {

    private static final String TAG = MyKeyService.class.getSimpleName();

    private Timer mKeyPressTimer;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: MyKeyService isStart !");
    }

    @Override
    protected boolean onKeyEvent(KeyEvent event) {
        Log.i(TAG, "onKeyEvent " + event);

        int keyType = event.getAction();
        int keyCode = event.getKeyCode();

        // The base implementation returns false, so the key event still reaches the rest of the
        // system.
        return super.onKeyEvent(event);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        System.out.println("KEYCODE_onAccessibilityEvent");
        Log.i(TAG, "KEYCODE_onAccessibilityEvent");
    }

    @Override
    public void onInterrupt() {

    }

    /**
     * Schedules only when no timer is held. The task runs on the Timer's own thread, and the field
     * stays set after it fires, so later starts do nothing until cancel is called.
     */
    private void startKeyPressTimer() {
        if (mKeyPressTimer == null) {
            mKeyPressTimer = new Timer();
            mKeyPressTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    YXLog.i(TAG, "KeyPress timeOut DrivingRecordEvent(0) ", true);
                    EventBus.getDefault().post(new DrivingRecordEvent(0));
                }
            }, 300);
        }
    }

    /**
     * Nulls the field because a cancelled Timer cannot schedule again; this lets the next start
     * create a new one.
     */
    private void cancelKeyPressTimer() {
        if(mKeyPressTimer != null) {
            mKeyPressTimer.cancel();
            mKeyPressTimer = null;
        }
    }

}
