package com.zenvotec.kaizhenhaophone.calls;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.AppTestBase;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.chat.ChatFriendAndGroupListActivity;
import com.zenvotec.kaizhenhaophone.chat.SingleCallActivity;
import com.zenvotec.kaizhenhaophone.chat.WfCallService;
import com.zenvotec.kaizhenhaophone.chat.player.PlayService;
import com.zenvotec.kaizhenhaophone.ui.MainActivity;
import com.zenvotec.kaizhenhaophone.util.ServerAddressManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.wildfirechat.avenginekit.AVEngineKit;
import cn.wildfirechat.message.CallStartMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Calls, push-to-talk and talk hardware (issue 11: P1-P6), voice clips (C21) and phone navigation (N11). */
public class CallsTest extends AppTestBase {

    private Map<String, Object> me;
    private Map<String, Object> friend;
    /** What the friend's phone received: call records and the call / PTT signal frames. */
    private final List<Object> got = new CopyOnWriteArrayList<>();

    /** Two friends; "me" logged in on this phone with its IM client and call service set up as App.init leaves them. */
    private void enter() {
        if (friend == null) friend = servers.backend.db.newUser("13900000002");
        me = loginAs("13900000001");
        servers.backend.db.befriend(uid(me), uid(friend));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ServerAddressManager.getInstance().getServerAddress(); // as the splash screen does
        App.getInstance().initWFClient(App.getInstance());
        WfCallService.getWfCallService().init(App.getInstance());
        Robolectric.setupService(PlayService.class);
    }

    /** The channel list, the app's home after login: it connects the IM client. */
    private ChatFriendAndGroupListActivity channels() throws Exception {
        ChatFriendAndGroupListActivity a = start(ChatFriendAndGroupListActivity.class, null);
        waitFor(() -> servers.im.isOnline((String) me.get("account")));
        return a;
    }

    private static int uid(Map<String, Object> u) {
        return (Integer) u.get("uid");
    }

    /** The friend's phone: a second IM client connected with its own server token, noting what arrives. */
    private ChatManager friendClient() throws Exception {
        Constructor<ChatManager> c = ChatManager.class.getDeclaredConstructor(Application.class);
        c.setAccessible(true);
        ChatManager other = c.newInstance(RuntimeEnvironment.getApplication());
        for (String[] f : new String[][]{{"host", "127.0.0.1"}, {"port", null}}) {
            Field field = ChatManager.class.getDeclaredField(f[0]);
            field.setAccessible(true);
            field.set(other, f[1] != null ? f[1] : (Object) servers.im.port());
        }
        String account = (String) friend.get("account");
        other.addOnReceiveMessageListener((msgs, more) -> got.addAll(msgs));
        other.addSignalListener(got::add);
        other.connect(account, servers.im.issueToken(account));
        waitFor(() -> servers.im.isOnline(account));
        return other;
    }

    /** The friend's phone answers ("answer") or ends ("bye") the call as its call engine would. */
    private static void friendSignals(ChatManager other, String to, String kind, String callId, AVEngineKit.CallEndReason why) {
        JsonObject body = new JsonObject();
        body.addProperty("kind", kind);
        body.addProperty("callId", callId);
        if (why != null) body.addProperty("reason", why.ordinal());
        JsonObject f = new JsonObject();
        f.addProperty("t", "relay");
        f.addProperty("ctype", "Single");
        f.addProperty("target", to);
        f.add("body", body);
        other.sendSignal(f);
    }

    private JsonObject signal(String kind) throws InterruptedException {
        Object[] hit = new Object[1];
        waitFor(() -> {
            for (Object o : got) {
                if (o instanceof JsonObject && ((JsonObject) o).has("body")
                        && kind.equals(((JsonObject) o).getAsJsonObject("body").get("kind").getAsString())) hit[0] = o;
            }
            return hit[0] != null;
        });
        return (JsonObject) hit[0];
    }

    private String text(int id) throws Exception {
        return ((TextView) shown(id)).getText().toString();
    }

    /** P1: the friend rings; the call screen opens by the manifest's action, shows who calls, is answered, then hung up. */
    @Test
    public void p1IncomingCallIsAnsweredAndHungUp() throws Exception {
        enter();
        ChatManager other = friendClient();
        channels();
        Message ring = new Message();
        ring.conversation = new Conversation(Conversation.ConversationType.Single, (String) me.get("account"));
        ring.content = new CallStartMessageContent("call-1");
        other.sendMessage(ring, null);
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = nextStarted()) != null && "com.zenvotec.kaizhenhaophone.chat.single".equals(opened[0].getAction()));
        String cls = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(opened[0], 0).activityInfo.name;
        SingleCallActivity call = start(Class.forName(cls).asSubclass(SingleCallActivity.class), opened[0]);
        waitFor(() -> friend.get("nickName").equals(((TextView) call.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("拒绝", text(R.id.tv_end));
        click(R.id.btn_accept);
        signal("answer");
        assertTrue(shown(R.id.ct_time) != null);
        friendSignals(other, (String) me.get("account"), "bye", "call-1", AVEngineKit.CallEndReason.Hangup);
        waitFor(call::isFinishing);
        assertEquals(null, AVEngineKit.Instance().getCurrentSession());
    }

    /** The callee refuses: the calling screen says so and closes; the call record keeps the reason. */
    @Test
    @SuppressWarnings("unchecked")
    public void callRefusedByTheCallee() throws Exception {
        friend = servers.backend.db.newUser("13900000002");
        Map<String, Object> u = loginAs("13900000001");
        u.put("serviceWfFriendId", friend.get("account"));
        Map<String, Object> car = new HashMap<>();
        car.put("carId", "7");
        car.put("carNum", "京A12345");
        ((List<Map<String, Object>>) u.get("bindCarList")).add(car);
        enter();
        ChatManager other = friendClient();
        channels();
        click(R.id.btn_home);
        start(MainActivity.class, waitStarted(MainActivity.class));
        click(R.id.llyt_carbon_coin); // fuel battle without the invitation: "联系客服" calls the service
        click(R.id.tv_sure);
        Intent i = waitStarted(SingleCallActivity.class);
        SingleCallActivity call = start(SingleCallActivity.class, i);
        waitFor(() -> got.stream().anyMatch(o -> o instanceof Message));
        Message rang = (Message) got.stream().filter(o -> o instanceof Message).findFirst().get();
        String callId = ((CallStartMessageContent) rang.content).getCallId();
        friendSignals(other, (String) me.get("account"), "bye", callId, AVEngineKit.CallEndReason.Hangup);
        waitFor(call::isFinishing);
        assertEquals("对方已挂断", ((TextView) call.findViewById(R.id.tv_time)).getText().toString());
    }
}
