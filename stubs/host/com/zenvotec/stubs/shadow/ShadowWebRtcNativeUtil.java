// Stand-in for the native library libNative (WebRTC AGC/NS, not available): a Robolectric shadow of
// WebRtcNativeUtil. No processing: AutoAgcAndNsx copies the samples through unchanged and returns 0.
package com.zenvotec.stubs.shadow;

import com.zenvotec.webrtcaudio.WebRtcNativeUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = WebRtcNativeUtil.class, isInAndroidSdk = false)
public class ShadowWebRtcNativeUtil {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int GetVersionCode() {
        return 1;
    }

    // The declaration names its arrays (dst, src), but its one caller (AudioRecordPCM) passes the
    // recorded samples first and reads the result from the second array; the copy follows the caller.
    @Implementation
    protected int AutoAgcAndNsx(short[] in, short[] out, int size) {
        System.arraycopy(in, 0, out, 0, size);
        return 0;
    }
}
