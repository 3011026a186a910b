/*
 * Foreground service that owns the AudioPlayer's lifetime. Creating it calls AudioPlayer.init and
 * shows an ongoing notification, and destroying it stops playback, gives up audio focus and
 * releases the player. Clients that bind get the service instance back through PlayBinder.
 */
package com.zenvotec.kaizhenhaophone.chat.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.zenvotec.kaizhenhaophone.R;

/**
 * 播放服务
 */
public class PlayService extends Service {
    /**
     * Notification id passed to startForeground, which needs a non-zero id.
     */
    private final int PLAY_CHANNEL = 10000;

    public PlayService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 将MediaPlayer对象创建完毕
        AudioPlayer.get().init();
        //前台服务
        startForeground(PLAY_CHANNEL, createNotification());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PlayBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping runs before release, because stopPlayerAndAbandonAudioFocus still uses the
        // MediaPlayer that release frees.
        stop();
        stopForeground(true);
    }

    private void stop() {
        // 音频播放结束，回收MediaPlayer对象的资源
        AudioPlayer.get().stopPlayerAndAbandonAudioFocus();
        AudioPlayer.get().release();
    }

    private Notification createNotification() {
        String channelId = "notification_channel_play";
        String channelName = "播放服务";
        Notification notification;
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O on; this one is created without sound or
        // vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel(channelId, channelName,
                            NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(channelName);
            channel.enableVibration(false);
            channel.setSound(null, null);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setSmallIcon(R.mipmap.logo)
                .setContentTitle("卡友对讲机")
                .setContentText("播放服务正在运行")
                .setWhen(System.currentTimeMillis());
        notification = builder.build();
        return notification;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY: if the system kills the service, it is not recreated until it is
        // started or bound again.
        return START_NOT_STICKY;
    }
    /**
     * 可用于与服务绑定
     */
    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }
}
