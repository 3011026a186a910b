/*
 * Keeps a home-screen widget showing the current, previous and next channel, and turns taps on the
 * widget into app broadcasts. Widget ids live in one static set that is loaded lazily from SpUtil
 * as a "#"-separated string. onUpdate adds ids to that set, onDeleted removes them, and each
 * change is saved straight back. updateAllWidget reads the channel names, bitmaps and playState
 * from static fields of ChatFriendAndGroupListActivity and pushes a full view to every stored id.
 * Each entry point calls initDesktopWidgetIds before touching the set, since the set stays null
 * until that first load.
 */
package com.zenvotec.kaizhenhaophone.good;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.chat.ChatFriendAndGroupListActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.SplashActivity;
import com.zenvotec.kaizhenhaophone.util.SpUtil;
import com.zenvotec.kaizhenhaophone.util.YXLog;

import java.util.HashSet;
import java.util.Set;

public class DesktopChannelProvider extends AppWidgetProvider {

    private static String TAG = DesktopChannelProvider.class.getSimpleName();

    /**
     * Filled only through getInstance; the system creates its own provider objects for the widget
     * callbacks, which is why the id set is static rather than held per instance.
     */
    private static volatile DesktopChannelProvider mInstance;

    public static final String ACTION_DESKTOP_UP = "com.zenvotec.kaizhenhaophone.widget.desktop.channel.up";
    public static final String ACTION_DESKTOP_DOWN = "com.zenvotec.kaizhenhaophone.widget.desktop.channel.down";
    public static final String ACTION_DESKTOP_SILENCE = "com.zenvotec.kaizhenhaophone.widget.desktop.channel.silence";
    /**
     * This string is the standard widget update action, so onReceive sees it for system updates as
     * well as for its own branch.
     */
    public static final String ACTION_DESKTOP_UPDATE = "android.appwidget.action.APPWIDGET_UPDATE";
    public static final String ACTION_ACTIVITY_UP = "com.zenvotec.kaizhenhaophone.widget.activity.channel.up";
    public static final String ACTION_ACTIVITY_DOWN = "com.zenvotec.kaizhenhaophone.widget.activity.channel.down";
    public static final String ACTION_ACTIVITY_SILENCE = "com.zenvotec.kaizhenhaophone.widget.activity.channel.silence";
    public static final String ACTION_ACTIVITY_UPDATE = "com.zenvotec.kaizhenhaophone.widget.activity.channel.update";

    private static final String SP_TAG_WIDGET_IDS = "DesktopWidgetIds";
    /**
     * Saved strings end with a trailing separator: ids 5 and 12 are stored as "5#12#" or "12#5#",
     * depending on HashSet iteration order.
     */
    private static final String WIDGET_IDS_GAP = "#";

    /**
     * Raw set of Integer widget ids, shared by all provider objects in the process; it is null
     * until initDesktopWidgetIds first runs.
     */
    private static Set idsSet = null;

    public static synchronized DesktopChannelProvider getInstance() {
        if (mInstance == null) {
            mInstance = new DesktopChannelProvider();
        }
        return mInstance;
    }

    /**
     * 每次更新频道，都将更新当前的每一个小部件的UI界面信息
     */
    public void updateAllWidget() {
        initDesktopWidgetIds();

        if (idsSet == null) {
            YXLog.w(TAG, "idsSet == null", true);
            return;
        }

        // Builds a fresh RemoteViews for each stored id, so an empty set updates nothing.
        for (int appID : (Set<Integer>) idsSet) {
            YXLog.i(TAG, "updateAllWidget  appID=" + appID, true);

            // 更新当前频道信息
            RemoteViews remoteViews = new RemoteViews(App.getContext().getPackageName(), R.layout.widget_desktop_channel);
            remoteViews.setTextViewText(R.id.tv_cur_channel_name, ChatFriendAndGroupListActivity.mCurChannelName);
            BitmapDrawable mBitmap = ChatFriendAndGroupListActivity.mBitmap;
            // A null bitmap falls back to the default icon, so the widget never keeps an image
            // from an earlier channel.
            if (mBitmap == null) {
                remoteViews.setImageViewResource(R.id.iv_cur_channel_icon, R.mipmap.chat_default_icon);
            } else {
                remoteViews.setImageViewBitmap(R.id.iv_cur_channel_icon, mBitmap.getBitmap());
            }

            // A playState of exactly 1 selects the unmute icon; any other value selects the mute
            // icon.
            if (ChatFriendAndGroupListActivity.playState == 1) {
                remoteViews.setImageViewResource(R.id.iv_cur_channel_silence, R.mipmap.icon_unmute_list_white);
            } else {
                remoteViews.setImageViewResource(R.id.iv_cur_channel_silence, R.mipmap.icon_mute_list_white);
            }

            // 更新上一频道信息
            remoteViews.setTextViewText(R.id.tv_desktop_channel_up, ChatFriendAndGroupListActivity.mUpChannelName);
            BitmapDrawable mUpBitmap = ChatFriendAndGroupListActivity.mUpBitmap;
            if (mUpBitmap == null) {
                remoteViews.setImageViewResource(R.id.iv_up_channel_icon, R.mipmap.chat_default_icon);
            } else {
                remoteViews.setImageViewBitmap(R.id.iv_up_channel_icon, mUpBitmap.getBitmap());
            }

            // 更新下一频道信息
            remoteViews.setTextViewText(R.id.tv_desktop_channel_down, ChatFriendAndGroupListActivity.mDownChannelName);
            BitmapDrawable mDownBitmap = ChatFriendAndGroupListActivity.mDownBitmap;
            if (mDownBitmap == null) {
                remoteViews.setImageViewResource(R.id.iv_down_channel_icon, R.mipmap.chat_default_icon);
            } else {
                remoteViews.setImageViewBitmap(R.id.iv_down_channel_icon, mDownBitmap.getBitmap());
            }

            // A full update replaces the widget's views, so the click intents are set again too.
            setClickIntents(App.getContext(), remoteViews);

            // 将 remoteViews 应用到对应的小部件
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(App.getContext());
            appWidgetManager.updateAppWidget(appID, remoteViews);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive first routes the standard widget actions to onUpdate, onDeleted and the
        // other callbacks, so for an update broadcast both onUpdate and the branch below run.
        super.onReceive(context, intent);

        String action = intent.getAction();
        YXLog.i(TAG, "onReceive action=" + action, true);

        initDesktopWidgetIds();

        // The null-safe equals on the constant means an intent with no action matches no branch
        // and sends nothing.
        if(ACTION_DESKTOP_UPDATE.equals(intent.getAction())) {
            // 更新部件UI
            Intent intentUpdate = new Intent();
            intentUpdate.setAction(ACTION_ACTIVITY_UPDATE);
            // Each desktop action is re-sent under its matching activity action with no extras;
            // the provider itself changes no channel state here.
            context.sendBroadcast(intentUpdate);
        } else if (ACTION_DESKTOP_SILENCE.equals(intent.getAction())) {
            // 静音操作
            Intent intentUp = new Intent();
            intentUp.setAction(ACTION_ACTIVITY_SILENCE);
            context.sendBroadcast(intentUp);
        } else if (ACTION_DESKTOP_UP.equals(intent.getAction())) {
            // 前一个频道操作
            Intent intentUp = new Intent();
            intentUp.setAction(ACTION_ACTIVITY_UP);
            context.sendBroadcast(intentUp);
        } else if (ACTION_DESKTOP_DOWN.equals(intent.getAction())) {
            // 下一个频道操作
            Intent intentDown = new Intent();
            intentDown.setAction(ACTION_ACTIVITY_DOWN);
            context.sendBroadcast(intentDown);
        }
    }

    @Override
    public void onEnabled(Context context) {
        YXLog.i(TAG, "onEnabled", true);
        super.onEnabled(context);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        YXLog.i(TAG, "onAppWidgetOptionsChanged", true);
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        YXLog.i(TAG, "onRestored", true);
        super.onRestored(context, oldWidgetIds, newWidgetIds);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] widgetIds) {
        YXLog.i(TAG, "onUpdate", true);

        // Loads the saved ids first, so new ids are added to them instead of replacing them.
        initDesktopWidgetIds();

        super.onUpdate(context, appWidgetManager, widgetIds);

        // 更新小部件的 id
        for (int appWidgetId : widgetIds) {
            YXLog.i(TAG, "onUpdate  appWidgetId = " + appWidgetId, true);

            if(idsSet != null) {
                // Duplicate ids are skipped without a write. Each new id triggers its own save, so
                // three new ids cause three writes.
                if(!idsSet.contains(appWidgetId)) {
                    idsSet.add(appWidgetId);
                    saveDesktopWidgetIds();
                } else {
                    YXLog.w(TAG, "idsSet already contains this id", true);
                }
            } else {
                YXLog.w(TAG, "idsSet == null", true);
            }


            // 实例化RemoteViews和定义 PendingIntent 事件
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_desktop_channel);

            setClickIntents(context, remoteViews);
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }

    /**
     * Sets the silence, previous, next and home click intents on remoteViews.
     */
    private static void setClickIntents(Context context, RemoteViews remoteViews) {
        // 静音操作
        Intent intentUpdate = new Intent();
        // The explicit class sends each click back to this provider's onReceive, which then relays
        // it as an activity action.
        intentUpdate.setClass(context, DesktopChannelProvider.class);
        intentUpdate.setAction(DesktopChannelProvider.ACTION_DESKTOP_SILENCE);
        // All broadcast PendingIntents use request code 0 and are told apart by action. The up
        // button and the up text therefore get the same PendingIntent, and so do the down pair.
        PendingIntent pendingIntentSilence = PendingIntent.getBroadcast(context, 0, intentUpdate, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_cur_channel_silence, pendingIntentSilence);

        // 前一个频道操作
        Intent intentUp = new Intent();
        intentUp.setClass(context, DesktopChannelProvider.class);
        intentUp.setAction(DesktopChannelProvider.ACTION_DESKTOP_UP);
        PendingIntent pendingIntentUp = PendingIntent.getBroadcast(context, 0, intentUp, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.btn_desktop_channel_up, pendingIntentUp);

        // 下一个频道操作
        Intent intentDown = new Intent();
        intentDown.setClass(context, DesktopChannelProvider.class);
        intentDown.setAction(DesktopChannelProvider.ACTION_DESKTOP_DOWN);
        PendingIntent pendingIntentDown = PendingIntent.getBroadcast(context, 0, intentDown, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.btn_desktop_channel_down, pendingIntentDown);

        // 上一频道信息操作
        Intent intentUpChannel = new Intent();
        intentUpChannel.setClass(context, DesktopChannelProvider.class);
        intentUpChannel.setAction(DesktopChannelProvider.ACTION_DESKTOP_UP);
        PendingIntent pendingIntentUpChannel = PendingIntent.getBroadcast(context, 0, intentUpChannel, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.tv_desktop_channel_up, pendingIntentUpChannel);

        // 下一频道信息操作
        Intent intentDownChannel = new Intent();
        intentDownChannel.setClass(context, DesktopChannelProvider.class);
        intentDownChannel.setAction(DesktopChannelProvider.ACTION_DESKTOP_DOWN);
        PendingIntent pendingIntentDownChannel = PendingIntent.getBroadcast(context, 0, intentDownChannel, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.tv_desktop_channel_down, pendingIntentDownChannel);

        // 显示当前频道信息的界面
        Intent intentHome = new Intent();
        intentHome.setClass(context, SplashActivity.class);
        // Tapping the current-channel area starts SplashActivity instead of sending a broadcast.
        PendingIntent pendingIntentHome = PendingIntent.getActivity(context, 0, intentHome, 0);
        remoteViews.setOnClickPendingIntent(R.id.ll_cur_channel, pendingIntentHome);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        YXLog.i(TAG, "onDeleted", true);

        initDesktopWidgetIds();

        for (int appWidgetId : appWidgetIds) {
            YXLog.i(TAG, "onDeleted  appWidgetId = " + appWidgetId, true);

            if(idsSet != null) {
                if(idsSet.contains(appWidgetId)) {
                    // Set has only remove(Object), so the int is boxed and removed as a value, not
                    // as an index.
                    idsSet.remove(appWidgetId);
                    saveDesktopWidgetIds();
                } else {
                    YXLog.w(TAG, "idsSet not contains this id", true);
                }
            } else {
                YXLog.w(TAG, "idsSet == null", true);
            }
        }
        // The base callback runs after the ids are removed and saved.
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        YXLog.i(TAG, "onDisabled", true);
        super.onDisabled(context);
    }

    private void initDesktopWidgetIds() {
        // The load happens at most once per process; later calls keep the in-memory set even if
        // the stored string changes elsewhere.
        if(idsSet == null) {
            // The set is created before reading, so a missing or empty stored string still leaves
            // an empty, non-null set.
            idsSet = new HashSet();
            // Widget id 从SP查询
            String idsSetStr = SpUtil.getString(SP_TAG_WIDGET_IDS);
            if(TextUtils.isEmpty(idsSetStr)) {
                YXLog.w(TAG, "idsSetStr is empty", true);
                return;
            }

            // "5#12#" splits into "5" and "12" because split drops trailing empty strings. An
            // empty middle piece, as in "5##12", is skipped by the isEmpty check. A non-numeric
            // piece throws, is logged and skipped, and the remaining ids still load.
            String[] ids = idsSetStr.split(WIDGET_IDS_GAP);
            for(String id : ids) {
                try {
                    if(!TextUtils.isEmpty(id)) {
                        int i = Integer.parseInt(id);
                        idsSet.add(i);
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                    YXLog.w(TAG, e.toString(), true);
                }
            }

            for(int id : (Set<Integer>) idsSet) {
                YXLog.i(TAG, "InitDesktopWidgetIds  -->  " + id, true);
            }
        }
    }

    private void saveDesktopWidgetIds() {
        if(idsSet == null) {
            YXLog.e(TAG, "idsSet == null", true);
            return;
        }
        // Every id is written with a "#" after it. An empty set saves "", which reads back as an
        // empty set.
        StringBuffer sb = new StringBuffer();
        for (int id : (Set<Integer>) idsSet) {
            YXLog.i(TAG, "saveDesktopWidgetIds  -->  " + id, true);
            sb.append(id + WIDGET_IDS_GAP);
        }

        String idsSetStr = sb.toString();
        YXLog.i(TAG, "saveDesktopWidgetIdsStr  -->  " + idsSetStr, true);

        // The whole string overwrites the previous value, so the stored list always mirrors the
        // in-memory set.
        SpUtil.setString(SP_TAG_WIDGET_IDS, idsSetStr);
    }
}
