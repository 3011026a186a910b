/*
 * Native bindings into the Native library, loaded at class initialization.
 */
package com.zenvotec.webrtcaudio;

public class WebRtcNativeUtil {
    static {
        System.loadLibrary("Native");
    }

    public native int GetVersionCode();
    public native int AutoAgcAndNsx(short[] dst, short[] src, int size);
}
