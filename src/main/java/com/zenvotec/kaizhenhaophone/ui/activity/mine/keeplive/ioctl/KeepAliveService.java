package com.zenvotec.kaizhenhaophone.ui.activity.mine.keeplive.ioctl;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

/**
 * Base of the kept-alive service: runs in the foreground with an ongoing notification, asks to
 * be restarted by the system (START_STICKY) and starts the process watcher.
 */
public abstract class KeepAliveService extends Service {

    private static final String CHANNEL_ID = "keep_alive";
    private static final int NOTIFICATION_ID = 0x4b41;

    @Override
    public void onCreate() {
        super.onCreate();
        startForeground(NOTIFICATION_ID, buildNotification());
        final Context context = this;
        final String serviceName = getClass().getName();
        // The native daemon may block while it forks, so it is started off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                IKeepAliveProcess.Fetcher.fetchStrategy().onPersistentCreate(context, serviceName);
            }
        }, "keep_alive").start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private Notification buildNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "后台运行", NotificationManager.IMPORTANCE_MIN));
            }
        }
        int icon = getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.ic_dialog_info;
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText("正在后台运行")
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .build();
    }
}
