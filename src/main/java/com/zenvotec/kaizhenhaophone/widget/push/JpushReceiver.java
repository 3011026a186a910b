package com.zenvotec.kaizhenhaophone.widget.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenvotec.kaizhenhaophone.bean.event.JpushEvent;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.MessageListActivity;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.jpushpop.FunctionintroductionPop;
import com.zenvotec.kaizhenhaophone.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 极光推送消息接收：自定义消息转为JpushEvent（功能介绍弹出FunctionintroductionPop），
 * 点击通知打开对应类型的消息列表
 */
public class JpushReceiver extends JPushMessageReceiver {

    /** Custom message type of a feature introduction (extra: coverImage, webUrl). */
    public static final String TYPE_FUNCTION_INTRODUCTION = "functionIntroduction";

    @Override
    public void onRegister(Context context, String registrationId) {
        LogUtil.d("极光注册成功：" + registrationId);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage message) {
        LogUtil.d("极光别名：" + message.getAlias() + " code=" + message.getErrorCode());
    }

    @Override
    public void onMessage(Context context, CustomMessage message) {
        JSONObject extra = toJson(message.extra);
        String type = message.contentType == null ? "" : message.contentType;
        if (TYPE_FUNCTION_INTRODUCTION.equals(type)) {
            // Shown over the screen in front; with none in front the introduction is dropped.
            Activity front = JpushConfig.getInstance().getFrontActivity();
            if (front != null) {
                new FunctionintroductionPop(front, extra.optString("coverImage"), extra.optString("webUrl")).showPopupWindow();
            }
            return;
        }
        EventBus.getDefault().post(new JpushEvent(type, extra));
    }

    /** A message-centre notification was tapped: its list (extra msgType), back goes to the main tabs. */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("QueryMessageType", toJson(message.notificationExtras).optInt("msgType"));
        intent.putExtra("fromNotifyMessageOpened", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private static JSONObject toJson(String json) {
        try {
            return json == null || json.isEmpty() ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            LogUtil.e("推送附加字段格式错误：" + json);
            return new JSONObject();
        }
    }
}
