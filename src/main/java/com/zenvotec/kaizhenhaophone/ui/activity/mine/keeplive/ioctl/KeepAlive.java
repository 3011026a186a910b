package com.zenvotec.kaizhenhaophone.ui.activity.mine.keeplive.ioctl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

/**
 * Keeps a foreground service (Service1, in its own process) running: starts it, asks for the
 * battery-optimisation exemption if configured, and starts it again after a reboot.
 */
public final class KeepAlive {

    private static final String TAG = "KeepAlive";
    private static final String PREFS = "keep_alive";
    private static final String KEY_SERVICE = "persistent_service";

    private static KeepAliveConfigs sConfigs;

    private KeepAlive() {
    }

    public static void init(Context context, KeepAliveConfigs configs) {
        Context app = context.getApplicationContext();
        sConfigs = configs;
        String service = configs.persistentConfig.serviceName;
        // Remembered for the boot broadcast, which arrives in a fresh process.
        app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_SERVICE, service).apply();
        if (configs.ignoreBatteryOptimization) {
            requestIgnoreBatteryOptimization(app);
        }
        startService(app, service);
    }

    /**
     * The phone has booted: runs the app's boot listener when init ran in this process, else
     * starts the service that init last kept alive (if any).
     */
    public static void onBootCompleted(Context context, Intent intent) {
        KeepAliveConfigs configs = sConfigs;
        if (configs != null && configs.bootReceivedListener != null) {
            configs.bootReceivedListener.onReceive(context, intent);
            return;
        }
        String service = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_SERVICE, null);
        if (service != null) {
            startService(context, service);
        }
    }

    /** Starts the service by class name; from Android 8 as a foreground service. */
    static void startService(Context context, String serviceName) {
        Intent intent = new Intent().setClassName(context, serviceName);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot start " + serviceName, e);
        }
    }

    private static void requestIgnoreBatteryOptimization(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null || pm.isIgnoringBatteryOptimizations(context.getPackageName())) {
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot ask for the battery optimisation exemption", e);
        }
    }
}
