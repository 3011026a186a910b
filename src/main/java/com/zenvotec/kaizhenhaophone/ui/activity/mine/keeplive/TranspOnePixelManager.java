package com.zenvotec.kaizhenhaophone.ui.activity.mine.keeplive;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;

/**
 * One process-wide instance, created eagerly when the class loads.
 */
public class TranspOnePixelManager {
    private static final TranspOnePixelManager ourInstance = new TranspOnePixelManager();
    /**
     * A weak reference never keeps the activity alive. Finishing is skipped once it has been
     * collected.
     */
    private WeakReference<TranspOnePixelActivity> reference;
    private TranspOnePixelReceiver receiver;

    public static TranspOnePixelManager getInstance() {
        return ourInstance;
    }

    private TranspOnePixelManager() {
    }

    public void setTranspOnePixelActivity(TranspOnePixelActivity transpOnePixelActivity) {
        reference = new WeakReference<>(transpOnePixelActivity);
    }

    public void startTranspOnePixelActivity(Context context) {
        Intent intent = new Intent(context, TranspOnePixelActivity.class);
        // Needed when the context is not an Activity, such as a service or receiver context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void finishTranspOnePixelActivity() {
        if (reference != null && reference.get() != null) {
            reference.get().finish();
        }
    }

    public void registerTranspOnePixelReceiver(Context context) {
        receiver = new TranspOnePixelReceiver();
        IntentFilter filter = new IntentFilter();
        // Screen on/off broadcasts reach only receivers registered at runtime, not manifest ones.
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        context.registerReceiver(receiver, filter);
    }

    public void unregisterTranspOnePixelReceiver(Context context) {
        // Skips unregistering when the register method was never called.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
