/*
 * Native bindings into the AudioEngine library, which is loaded once when the class is first
 * initialized.
 */
package com.zenvotec.webrtcaudio;

public class VadUtils {

    static {
        System.loadLibrary("AudioEngine");
    }

    public native int validRateAndFrameLength(int rate, int frameSize);
    public native int process(int rate, short[] arr, int frameSize);
    public native void create();
    public native int init();
    public native void free();
    public native int setMode(int mode);
}
