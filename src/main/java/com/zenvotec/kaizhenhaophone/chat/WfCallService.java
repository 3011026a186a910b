/*
 * Connects the Wildfire call engine to the app. A lazily created single instance registers itself
 * as the AVEngineKit callback in init, which also stores the Application and adds the TURN server
 * from preferences. Incoming calls reach onReceiveCall, which checks the engine's current session,
 * may post a notification when the app is not in the foreground, and opens the single-call screen.
 * The engine's ring callbacks drive one shared AsyncPlayer, and singleCall is the outgoing path.
 * init must run before any callback, since ringing, notifications and activity launches all use
 * the stored Application and player.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import cn.wildfirechat.avenginekit.AVEngineKit;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.OnRecallMessageListener;
import cn.wildfirechat.remote.OnReceiveMessageListener;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.constant.Config;
import com.zenvotec.kaizhenhaophone.ui.MainActivity;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.widget.AsyncPlayer;

import java.util.Collections;
import java.util.List;

public class WfCallService implements AVEngineKit.AVEngineCallback, OnReceiveMessageListener, OnRecallMessageListener {
    private static final String TAG = "LB";

    /**
     * Set only by init. The ringing, notifying and activity-starting methods all read it, so it is
     * null until init runs.
     */
    private Application application;

    private AsyncPlayer ringPlayer;

    private static WfCallService wfCallService;

    private WfCallService() {
    }

    public static WfCallService getWfCallService() {
        if (wfCallService == null) {
            wfCallService = new WfCallService();
        }
        return wfCallService;
    }

    public void init(Application application) {
        this.application = application;
        if (ringPlayer == null) {
            ringPlayer = new AsyncPlayer(null);
        }
        // Registering this object with the engine is what delivers onReceiveCall and the ring
        // callbacks to it.
        AVEngineKit.init(application, this);
        AVEngineKit.Instance().addIceServer(AppSpUtil.getTurnServerAddress(), Config.ICE_USERNAME, Config.ICE_PASSWORD);
    }

    /**
     * Reads the conversation and state from the engine's current session rather than from the
     * argument, which supplies only the participant list. With no current session nothing happens.
     * If the conversation target equals the stored user's phone plus "a" (phone 123 gives 123a),
     * the call is ended at once. A session that is not Incoming, or one with no participants, is
     * ignored. Otherwise a notification is posted when isBackground says so, and a Single
     * conversation opens the call screen through an implicit action intent.
     */
    @Override
    public void onReceiveCall(AVEngineKit.CallSession session) {
        AVEngineKit.CallSession currentSession = AVEngineKit.Instance().getCurrentSession();
        if (currentSession == null) {
            return;
        }
        Conversation conversation = currentSession.getConversation();
        UserInfo mUserInfo = GsonUtils.fromJson(AppSpUtil.getUserInfo(), UserInfo.class);
        String signalChatGroupNum = mUserInfo.getPhone() + "a";
        if (conversation.target.equals(signalChatGroupNum)) {
            currentSession.endCall();
            return;
        }
        if (currentSession != null && currentSession.getState() == AVEngineKit.CallState.Incoming) {
            List<String> participantIds = session.getParticipantIds();
            if (participantIds == null || participantIds.isEmpty()) {
                return;
            }
            if (isBackground(application)) {
                createNotification(session);
            }
        } else {
            return;
        }
        if (conversation.type == Conversation.ConversationType.Single) {
            Intent intent = new Intent("com.zenvotec.kaizhenhaophone.chat.single");
            intent.putExtra("isComming", true);
            intent.putExtra("wfFriendId", conversation.target);
            startActivity(application, intent);
        }
    }

    /**
     * The flag is not consulted, so both directions play the same raw resource. It is addressed by
     * an android.resource URI built from the package name and resource id and played on the ring
     * audio stream.
     */
    @Override
    public void shouldStartRing(boolean isIncomming) {
        Uri uri = Uri.parse("android.resource://" + application.getPackageName() + "/" + R.raw.wf_cold_call_ring);
        ringPlayer.play(application, uri, true, AudioManager.STREAM_RING);
    }

    /**
     * Starts the engine call first, in a one-to-one conversation keyed by the friend's id with the
     * friend as the only participant. It then opens SingleCallActivity for that friend; audioOnly
     * goes straight to the engine.
     */
    public static void singleCall(Context context, String friendId, boolean audioOnly) {
        Conversation conversation = new Conversation(Conversation.ConversationType.Single, friendId);
        AVEngineKit.Instance().startCall(conversation, Collections.singletonList(friendId), audioOnly, null);
        Intent voip = new Intent(context, SingleCallActivity.class);
        voip.putExtra("wfFriendId", friendId);
        startActivity(context, voip);
    }

    /**
     * An Activity context starts the intent directly. Any other context needs
     * FLAG_ACTIVITY_NEW_TASK, and the intent is sent through a PendingIntent with request code 100
     * and FLAG_UPDATE_CURRENT. If that PendingIntent is cancelled, the stack trace is printed and
     * nothing starts.
     */
    public static void startActivity(Context context, Intent intent) {
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivities(context, 100, new Intent[]{intent},
                    PendingIntent.FLAG_UPDATE_CURRENT);
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }

    private static final int NOTIFICATION_ID = 1;

    /**
     * On Android 8.0 and later the silent, non-vibrating channel is created because the builder
     * names the same channel id. Every state other than Outgoing, Incoming and Connecting gets the
     * in-call title, and tapping opens MainActivity. The fixed id 88881 makes each call replace
     * the previous notification rather than add one.
     */
    private void createNotification(AVEngineKit.CallSession session) {
        NotificationManager notificationManager = null;
        try {
            notificationManager = (NotificationManager) (application.getSystemService(Context.NOTIFICATION_SERVICE));
        } catch (Exception e) {
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String description = "来电服务";
            String CHANNEL_ID = "notification_channel_chat";
            String CHANNEL_NAME = "来电服务";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            mChannel.setDescription(description);
            mChannel.enableVibration(false);
            mChannel.setSound(null, null);
            if (notificationManager != null) notificationManager.createNotificationChannel(mChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(application, "notification_channel_chat");
        builder.setSmallIcon(R.mipmap.logo);
        String text = "";
        switch (session.getState()) {
            case Outgoing:
                text = "等待对方接听...";
                break;
            case Incoming:
                text = "邀请您进行通话...";
                break;
            case Connecting:
                text = "接听中...";
                break;
            default:
                text = "通话中...";
                break;
        }
        builder.setContentTitle(text);
        builder.setContentText("有来电");
        builder.setWhen(System.currentTimeMillis());
        Intent intent = new Intent(application, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivities(application, 100, new Intent[]{intent},
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        notificationManager.notify(88881, notification);
    }



    /**
     * Stops the shared player that shouldStartRing started.
     */
    @Override
    public void shouldSopRing() {
        ringPlayer.stop();
    }



    @Override
    public void onReceiveMessage(List<Message> messages, boolean hasMore) {

    }

    @Override
    public void onRecallMessage(Message messageId) {

    }


    // The last process entry matching the package name decides the result
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Starts as true, so when no running process matches the package name the app counts as in
        // the background.
        boolean background = true;
        for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
            if (appProcess.processName.equals(context.getPackageName())) {
                String processName = appProcess.processName;
                // Only FOREGROUND and VISIBLE count as not in the background: VISIBLE gives false,
                // while SERVICE or BACKGROUND gives true.
                background = appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND
                        || appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
            }
        }
        return background;
    }
}
