package com.zenvotec.kaizhenhaophone.ui.activity.mine.keeplive.ioctl;

import android.content.Context;
import android.content.Intent;

/**
 * What KeepAlive.init keeps running: the persistent (foreground) service, whether to ask for the
 * battery-optimisation exemption, and what to do when the phone has booted.
 */
public class KeepAliveConfigs {

    final Config persistentConfig;
    boolean ignoreBatteryOptimization;
    OnBootReceivedListener bootReceivedListener;

    public KeepAliveConfigs(Config persistentConfig) {
        this.persistentConfig = persistentConfig;
    }

    /** Asks the user, once init runs, to exempt the app from battery optimisation. */
    public KeepAliveConfigs ignoreBatteryOptimization() {
        ignoreBatteryOptimization = true;
        return this;
    }

    public KeepAliveConfigs setOnBootReceivedListener(OnBootReceivedListener listener) {
        bootReceivedListener = listener;
        return this;
    }

    public interface OnBootReceivedListener {
        void onReceive(Context context, Intent intent);
    }

    /**
     * A service to keep alive. processName is the process the manifest runs it in (e.g.
     * "pkg:resident"); the manifest is what places it there.
     */
    public static class Config {
        final String serviceName;

        public Config(String processName, String serviceName) {
            this.serviceName = serviceName;
        }
    }
}
