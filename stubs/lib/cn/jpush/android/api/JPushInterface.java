// Stand-in for the JPush SDK (not served; push is a cloud service that cannot be reached here):
// keeps a locally made registration id and the alias in SharedPreferences and answers through
// JPushMessageReceiver broadcasts (onRegister, onAliasOperatorResult) as the SDK would. No network.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    /**
     * Action of the broadcast that JPushMessageReceiver subclasses declare in the manifest.
     */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_OP = "jpush.op";
    public static final String EXTRA_REGISTRATION_ID = "jpush.registrationId";
    public static final String EXTRA_ALIAS = "jpush.alias";
    public static final String EXTRA_SEQUENCE = "jpush.sequence";
    public static final String OP_REGISTER = "register";
    public static final String OP_ALIAS = "alias";
    /** Pushes as the push service delivers them: a custom message, a notification, a tap on a shown one. */
    public static final String OP_MESSAGE = "message";
    public static final String OP_NOTIFICATION = "notification";
    public static final String OP_NOTIFICATION_OPENED = "notificationOpened";
    public static final String EXTRA_MSG_ID = "jpush.msgId";
    public static final String EXTRA_TITLE = "jpush.title";
    public static final String EXTRA_MESSAGE = "jpush.message";
    public static final String EXTRA_CONTENT_TYPE = "jpush.contentType";
    public static final String EXTRA_EXTRA = "jpush.extra";
    public static final String EXTRA_NOTIFICATION_ID = "jpush.notificationId";
    private static final String PREFS = "jpush_standin";

    /**
     * Only switches the SDK's own logging, which the stand-in does not have.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        Intent intent = message(context, OP_REGISTER);
        intent.putExtra(EXTRA_REGISTRATION_ID, getRegistrationID(context));
        context.sendBroadcast(intent);
    }

    /**
     * Made once per installation: 19 hex characters, like the SDK's ids.
     */
    public static String getRegistrationID(Context context) {
        SharedPreferences sp = prefs(context);
        String id = sp.getString("registrationId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            sp.edit().putString("registrationId", id).apply();
        }
        return id;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        aliasResult(context, sequence, alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
        aliasResult(context, sequence, null);
    }

    private static void aliasResult(Context context, int sequence, String alias) {
        Intent intent = message(context, OP_ALIAS);
        intent.putExtra(EXTRA_SEQUENCE, sequence);
        intent.putExtra(EXTRA_ALIAS, alias);
        context.sendBroadcast(intent);
    }

    private static Intent message(Context context, String op) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_OP, op);
        return intent;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
