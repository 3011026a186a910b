// Stand-in for the native library libAudioEngine (WebRTC VAD, not available): a Robolectric shadow of
// VadUtils. Every call succeeds (0) and process() reports no voice (0).
package com.zenvotec.stubs.shadow;

import com.zenvotec.webrtcaudio.VadUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = VadUtils.class, isInAndroidSdk = false)
public class ShadowVadUtils {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int validRateAndFrameLength(int rate, int frameSize) {
        return 0;
    }

    @Implementation
    protected int process(int rate, short[] arr, int frameSize) {
        return 0;
    }

    @Implementation
    protected void create() {
    }

    @Implementation
    protected int init() {
        return 0;
    }

    @Implementation
    protected void free() {
    }

    @Implementation
    protected int setMode(int mode) {
        return 0;
    }
}
