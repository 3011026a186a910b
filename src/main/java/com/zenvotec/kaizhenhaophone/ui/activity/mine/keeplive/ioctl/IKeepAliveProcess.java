package com.zenvotec.kaizhenhaophone.ui.activity.mine.keeplive.ioctl;

import android.content.Context;
import android.util.Log;

/**
 * How the persistent service's process is watched and brought back when it dies.
 */
public interface IKeepAliveProcess {

    /**
     * Runs in the persistent service's process: starts the watcher for that service. False when
     * no watcher could be started (the keep_alive library is missing).
     */
    boolean onPersistentCreate(Context context, String serviceName);

    /** The watcher saw the other side die: start the persistent service again. */
    void onDaemonDead();

    class Fetcher {
        private static IKeepAliveProcess sStrategy;

        public static synchronized IKeepAliveProcess fetchStrategy() {
            if (sStrategy == null) {
                sStrategy = new NativeWatch();
            }
            return sStrategy;
        }

        /** Watches through the native keep_alive daemon, with Service2 as its peer. */
        private static class NativeWatch implements IKeepAliveProcess {
            private static final String TAG = "KeepAlive";
            private Context mContext;
            private String mServiceName;

            @Override
            public boolean onPersistentCreate(Context context, String serviceName) {
                mContext = context.getApplicationContext();
                mServiceName = serviceName;
                String pkg = context.getPackageName();
                try {
                    int versionCode = context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
                    // self: this service; ser: the service to start again; wat: the peer to watch.
                    new NativeKeepAlive().doDaemon(pkg, serviceName, pkg, serviceName,
                            pkg, Service2.class.getName(), versionCode);
                    return true;
                } catch (Throwable e) {
                    Log.w(TAG, "no native watcher, relying on the foreground service alone", e);
                    return false;
                }
            }

            @Override
            public void onDaemonDead() {
                if (mContext != null) {
                    KeepAlive.startService(mContext, mServiceName);
                }
            }
        }
    }
}
