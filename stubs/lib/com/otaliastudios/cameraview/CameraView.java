// Stand-in for CameraView 1.x (com.otaliastudios.cameraview, not served): a camera is a device, so this is a plain
// grey view; while started, capturePicture() hands the listeners a small generated JPEG of the view's size.
// Gestures, facing and flash change nothing.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends View {
    private final List<CameraListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mStarted;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF808080);
    }

    public void start() {
        mStarted = true;
    }

    public void stop() {
        mStarted = false;
    }

    public void destroy() {
        mStarted = false;
    }

    public void addCameraListener(CameraListener listener) {
        mListeners.add(listener);
    }

    public void mapGesture(Gesture gesture, GestureAction action) {
    }

    public void toggleFacing() {
    }

    public void toggleFlash() {
    }

    public void capturePicture() {
        if (!mStarted) return;
        Bitmap frame = Bitmap.createBitmap(Math.max(getWidth(), 64), Math.max(getHeight(), 64), Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFF808080);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
        frame.recycle();
        final byte[] jpeg = out.toByteArray();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CameraListener l : new ArrayList<>(mListeners)) {
                    l.onPictureTaken(jpeg);
                }
            }
        });
    }
}
