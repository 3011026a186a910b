// Stand-in for JVerification (not served): one-tap carrier sign-in. Here there is no carrier SDK and no SIM:
// init succeeds (8000), checkVerifyEnable is false, preLogin and loginAuth fail with 2016 (network not supported),
// so callers take their no-one-tap path. Callbacks come on the main thread.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class JVerificationInterface {

    private static final int CODE_INIT_SUCCESS = 8000;
    private static final int CODE_NOT_SUPPORTED = 2016;
    private static final String MSG_NOT_SUPPORTED = "network type not supported";
    private static final int CODE_DISMISS_FAILED = 1;

    private static final Handler sMain = new Handler(Looper.getMainLooper());
    private static boolean sInitSuccess;
    private static boolean sDebugMode;
    private static JVerifyUIConfig sUIConfig;

    private JVerificationInterface() {
    }

    public static void init(Context context, final RequestCallback<String> callback) {
        sInitSuccess = true;
        sMain.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(CODE_INIT_SUCCESS, "init success");
            }
        });
    }

    public static boolean isInitSuccess() {
        return sInitSuccess;
    }

    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    /** No carrier data network and no SIM here. */
    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void preLogin(Context context, int timeout, final PreLoginListener listener) {
        sMain.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(CODE_NOT_SUPPORTED, MSG_NOT_SUPPORTED);
            }
        });
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        sUIConfig = config;
    }

    /** Opens no sign-in page: answers failure with no operator. */
    public static void loginAuth(Context context, boolean autoFinish, final VerifyListener listener,
                                 AuthPageEventListener eventListener) {
        sMain.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(CODE_NOT_SUPPORTED, MSG_NOT_SUPPORTED, "");
            }
        });
    }

    public static void clearPreLoginCache() {
    }

    /** There is never a sign-in page to close. */
    public static void dismissLoginAuthActivity(boolean needCloseAnim, final RequestCallback<String> callback) {
        sMain.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(CODE_DISMISS_FAILED, "no login auth page");
            }
        });
    }
}
