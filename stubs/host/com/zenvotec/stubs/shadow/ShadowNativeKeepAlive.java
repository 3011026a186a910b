// Stand-in for the native keep_alive library (not served): a Robolectric shadow of NativeKeepAlive
// that skips loading the library; the daemon calls start no watcher and return at once.
package com.zenvotec.stubs.shadow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.zenvotec.kaizhenhaophone.ui.activity.mine.keeplive.ioctl.NativeKeepAlive",
        isInAndroidSdk = false)
public class ShadowNativeKeepAlive {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void doDaemon(String selfPkgName, String selfSerName, String serPkgName, String serClsName,
                            String watPkgName, String watClsName, int versionCode) {
    }

    @Implementation
    protected void test(String selfPkgName, String selfSerName, int versionCode) {
    }
}
