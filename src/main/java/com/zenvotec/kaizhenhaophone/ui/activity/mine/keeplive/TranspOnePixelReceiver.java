package com.zenvotec.kaizhenhaophone.ui.activity.mine.keeplive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvotec.kaizhenhaophone.ui.activity.mine.keeplive.ioctl.KeepAlive;

/**
 * Screen off shows the one-pixel activity, screen on closes it (registered at run time by
 * TranspOnePixelManager). Declared in the manifest for BOOT_COMPLETED, it restarts the kept-alive
 * service after a reboot.
 */
public class TranspOnePixelReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            TranspOnePixelManager.getInstance().startTranspOnePixelActivity(context);
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            TranspOnePixelManager.getInstance().finishTranspOnePixelActivity();
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            KeepAlive.onBootCompleted(context, intent);
        }
    }
}
