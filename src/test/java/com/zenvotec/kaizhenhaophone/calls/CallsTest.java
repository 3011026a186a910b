package com.zenvotec.kaizhenhaophone.calls;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.wildfirechat.avenginekit.AVEngineKit;
import cn.wildfirechat.message.CallStartMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.SoundMessageContent;
import cn.wildfirechat.message.custom.MuteMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import com.google.gson.JsonObject;
import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.AppTestBase;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.chat.ChatFriendAndGroupListActivity;
import com.zenvotec.kaizhenhaophone.chat.ChatGroupConversationActivity;
import com.zenvotec.kaizhenhaophone.chat.SingleCallActivity;
import com.zenvotec.kaizhenhaophone.chat.bean.UiMessage;
import com.zenvotec.kaizhenhaophone.chat.player.AudioFocusManager;
import com.zenvotec.kaizhenhaophone.chat.player.AudioPlayer;
import com.zenvotec.kaizhenhaophone.chat.player.PlayService;
import com.zenvotec.kaizhenhaophone.chat.player.PlayerEventListener;
import com.zenvotec.kaizhenhaophone.chat.receiver.MediaSessionService;
import com.zenvotec.kaizhenhaophone.chat.receiver.MyKeyService;
import com.zenvotec.kaizhenhaophone.good.DrivingModeActivity;
import com.zenvotec.kaizhenhaophone.good.util.BluetoothManagerUtils;
import com.zenvotec.kaizhenhaophone.ui.MainActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.home.RouteNaviActivity;
import com.zenvotec.kaizhenhaophone.ui.adapter.PttInfoAdapter;
import com.zenvotec.kaizhenhaophone.util.ServerAddressManager;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.PipedOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AMapNavi and AMapNaviView (the prefix) are instrumented so that their stand-ins (ShadowAMapNavi, ShadowAMapNaviView) apply on the driving and navigation screens. */
@Config(instrumentedPackages = {"com.amap.api.navi.AMapNavi", "com.amap.api.services.geocoder.GeocodeSearch"})
/** Calls, push-to-talk and talk hardware (P1-P6), voice clips (C21) and phone navigation (N11). */
public class CallsTest extends AppTestBase {

    private Map<String, Object> me;
    private Map<String, Object> friend;
    /** What the friend's phone received: call records and the call / PTT signal frames. */
    private final List<Object> got = new CopyOnWriteArrayList<>();

    /** A fresh Bluetooth helper, spoken-tip queue, EventBus and voice player per test (process singletons that keep the first test's app). */
    @Before
    public void freshSingletons() throws Exception {
        Field bt = BluetoothManagerUtils.class.getDeclaredField("mBluetoothManagerUtils");
        bt.setAccessible(true);
        bt.set(null, null);
        freshTipsAndBus();
        freshPlayer();
    }

    /** Two friends; "me" logged in on this phone with its IM client and call service set up as App.init leaves them. */
    private void enter() {
        if (friend == null) friend = servers.backend.db.newUser("13900000002");
        me = loginAs("13900000001");
        servers.backend.db.befriend(uid(me), uid(friend));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() { // the driver speaks: a 400 Hz tone at 32 kHz, in real time
            @Override
            public int readInShortArray(short[] buf, int off, int n, boolean blocking) {
                for (int i = 0; i < n; i++) buf[off + i] = (short) (3000 * Math.sin(i * 2 * Math.PI / 80));
                try {
                    Thread.sleep(n / 32);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return n;
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ServerAddressManager.getInstance().getServerAddress(); // as the splash screen does
        App.getInstance().init(); // as after consent in the app's process: IM, PTT and call clients, floats
        Robolectric.setupService(PlayService.class);
    }

    /** The channel list, the app's home after login: it connects the IM client. */
    private ChatFriendAndGroupListActivity channels() throws Exception {
        ChatFriendAndGroupListActivity a = start(ChatFriendAndGroupListActivity.class, null);
        waitFor(() -> servers.im.isOnline((String) me.get("account")));
        return a;
    }

    /** A group of the friend's that I am in: my current talk channel and my car device's group. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> group() {
        Map<String, Object> g = servers.backend.db.newGroup(uid(friend), "车队", "123456");
        servers.backend.db.joinGroup((Integer) g.get("groupID"), uid(me));
        ((Map<Integer, Map<String, Object>>) g.get("members")).get(uid(me)).put("oilChatGroup", 1);
        servers.backend.db.currentChannels.put(uid(me), new int[]{2, (Integer) g.get("groupID")});
        return g;
    }

    private DrivingModeActivity driving() throws Exception {
        channels();
        click(R.id.btn_driving_mode);
        return start(DrivingModeActivity.class, waitStarted(DrivingModeActivity.class));
    }

    /** Presses a view for ms (the main looper's clock runs too, as on a phone), then lets go. */
    private static void hold(View v, long ms) throws InterruptedException {
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
        run(ms);
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        run(300);
    }

    private static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The voice clips the friend's phone received. */
    private List<SoundMessageContent> clips() {
        List<SoundMessageContent> out = new ArrayList<>();
        for (Object o : got) if (o instanceof Message && ((Message) o).content instanceof SoundMessageContent) out.add((SoundMessageContent) ((Message) o).content);
        return out;
    }

    /** Taps the group's row on the channel list; the intent of the conversation it opens. */
    private static Intent openGroup(ChatFriendAndGroupListActivity list) throws Exception {
        RecyclerView rv = list.findViewById(R.id.rlv_channel);
        View[] row = new View[1];
        waitFor(() -> {
            for (int n = 0; n < rv.getChildCount(); n++) {
                ArrayList<View> hits = new ArrayList<>();
                rv.getChildAt(n).findViewsWithText(hits, "车队", View.FIND_VIEWS_WITH_TEXT);
                if (!hits.isEmpty()) row[0] = rv.getChildAt(n);
            }
            return row[0] != null;
        });
        row[0].performClick();
        return waitStarted(ChatGroupConversationActivity.class);
    }

    private static int uid(Map<String, Object> u) {
        return (Integer) u.get("uid");
    }

    /** The friend's phone: a second IM client, noting what arrives. */
    private ChatManager friendClient() throws Exception {
        ChatManager other = imClient((String) friend.get("account"));
        other.addOnReceiveMessageListener((msgs, more) -> got.addAll(msgs));
        other.addSignalListener(got::add);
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
        SingleCallActivity call = ringFrom(other);
        assertEquals("拒绝", text(R.id.tv_end));
        click(R.id.btn_accept);
        signal("answer");
        assertTrue(shown(R.id.ct_time) != null);
        friendSignals(other, (String) me.get("account"), "bye", "call-1", AVEngineKit.CallEndReason.Hangup);
        waitFor(call::isFinishing);
        assertEquals(null, AVEngineKit.Instance().getCurrentSession());
    }

    /** The friend rings; the call screen opens by the manifest's action and shows who calls. */
    private SingleCallActivity ringFrom(ChatManager other) throws Exception {
        Message ring = new Message();
        ring.conversation = new Conversation(Conversation.ConversationType.Single, (String) me.get("account"));
        ring.content = new CallStartMessageContent("call-1");
        other.sendMessage(ring, null);
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = nextStarted()) != null && "com.zenvotec.kaizhenhaophone.chat.single".equals(opened[0].getAction()));
        String cls = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(opened[0], 0).activityInfo.name;
        SingleCallActivity call = start(Class.forName(cls).asSubclass(SingleCallActivity.class), opened[0]);
        waitFor(() -> friend.get("nickName").equals(((TextView) call.findViewById(R.id.tv_name)).getText().toString()));
        return call;
    }

    /** P1: the engine reports the call as connected on its own thread, while the accept row still shows. */
    @Test
    public void callConnectedOnTheEngineThread() throws Exception {
        enter();
        ChatManager other = friendClient();
        channels();
        SingleCallActivity call = ringFrom(other);
        assertNull(onOtherThread(() -> call.didChangeState(AVEngineKit.CallState.Connected)));
        idle(300);
        assertNull(shown(R.id.ly_accept));
    }

    /** P1 with the app in the background: the incoming call also shows a notification that opens the main screen. */
    @Test
    public void p1IncomingCallInBackgroundNotifies() throws Exception {
        enter();
        ChatManager other = friendClient();
        channels();
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo proc = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 0, null);
        proc.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(proc));
        Message ring = new Message();
        ring.conversation = new Conversation(Conversation.ConversationType.Single, (String) me.get("account"));
        ring.content = new CallStartMessageContent("call-2");
        other.sendMessage(ring, null);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getNotification(88881) != null);
        Notification n = shadowOf(nm).getNotification(88881);
        assertEquals("邀请您进行通话...", shadowOf(n).getContentTitle().toString());
        n.contentIntent.send();
        waitStarted(MainActivity.class);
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

    /** P3 and C21: the driving screen's talk button records a clip, LAME makes it an MP3, it reaches the channel's
     *  members and its seconds come off the talk time; a clip from the channel is played. */
    @Test
    public void p3c21DrivingRecordsSendsAndPlays() throws Exception {
        enter();
        Map<String, Object> g = group();
        Map<String, Object> plan = paid(me, 0, 600);
        ChatManager other = friendClient();
        DrivingModeActivity d = driving();
        idle(1000);
        hold(d.findViewById(R.id.btn_record), 2500);
        waitFor(() -> clips().size() == 1);
        byte[] mp3 = Files.readAllBytes(new File(clips().get(0).localPath).toPath());
        assertTrue(mp3.length > 0 && (mp3[0] & 0xff) == 0xff && (mp3[1] & 0xe0) == 0xe0); // an MPEG audio frame
        waitFor(() -> (Integer) plan.get("remainingTime") < 600);
        List<UiMessage> played = new CopyOnWriteArrayList<>();
        AudioPlayer.get().registerPlayEventListener(new PlayerEventListener() {
            public void StartPlay(UiMessage m, int c) { played.add(m); }
            public void PlayComplete(UiMessage m, int c) { }
            public void PlayListComplete(boolean done, int c) { }
        });
        Message back = new Message();
        back.conversation = new Conversation(Conversation.ConversationType.Group, (String) g.get("wfGroupId"), 0);
        back.content = new SoundMessageContent(clips().get(0).localPath);
        other.sendMessage(back, null);
        waitFor(() -> !played.isEmpty());
        // A notification takes the sound for a moment: the clip pauses, then plays on.
        AudioFocusManager.get().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(AudioPlayer.get().isPlaying());
        AudioFocusManager.get().onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(AudioPlayer.get().isPlaying());
    }

    /** P3: the owner's mute notice turns the driving screen's talk button off; the unmute notice turns it on again. */
    @Test
    public void p3MuteNoticeOnDrivingScreen() throws Exception {
        enter();
        Map<String, Object> g = group();
        paid(me, 0, 600);
        ChatManager other = friendClient();
        DrivingModeActivity d = driving();
        idle(1000);
        for (int mute : new int[]{1, 0}) {
            MuteMessageContent notice = new MuteMessageContent();
            notice.setUid(String.valueOf(uid(me)));
            notice.setIsMute(mute);
            notice.setMuteMinute(10);
            Message m = new Message();
            m.conversation = new Conversation(Conversation.ConversationType.Group, (String) g.get("wfGroupId"), 0);
            m.content = notice;
            other.sendMessage(m, null);
            waitFor(() -> d.findViewById(R.id.btn_record).isEnabled() == (mute == 0));
            if (mute == 1) assertEquals("已被禁言", ((TextView) d.findViewById(R.id.tv_record)).getText().toString());
        }
    }

    private boolean friendGot(String t) {
        return got.stream().anyMatch(o -> o instanceof JsonObject && t.equals(((JsonObject) o).get("t").getAsString()));
    }

    /** P2: a bought plan not yet authorised: the driving screen offers live PTT, opening it turns the talk button
     *  to PTT; a talk takes the floor (the friend hears who talks), ends as a PTT clip and is taken off the quota.
     *  The mine tab switches PTT off again. */
    @Test
    public void p2LivePttOpenTalkAndSwitch() throws Exception {
        enter();
        group();
        Map<String, Object> plan = paid(me, 0, 600);
        plan.put("pttAuthorized", 0);
        friendClient();
        DrivingModeActivity d = driving();
        click(R.id.confirm_btn);
        waitFor(() -> d.getString(R.string.ptt_talk_main).equals(((TextView) d.findViewById(R.id.tv_record)).getText().toString()));
        assertEquals(1, plan.get("isPtt"));
        hold(d.findViewById(R.id.btn_record), 2500);
        waitFor(() -> friendGot("ptt_start") && friendGot("ptt_end") && clips().size() == 1);
        assertTrue(clips().get(0).isPtt());
        waitFor(() -> (Integer) plan.get("remainingTime") < 600);
        start(MainActivity.class, null);
        click(R.id.btn_main_menu_tab4);
        click(R.id.layout_ptt);
        waitFor(() -> Integer.valueOf(0).equals(plan.get("isPtt")));
    }

    /** P3 in live PTT: a member's talk shows in the speaker list, with his name, while it lasts. */
    @Test
    public void p3SpeakerListShowsWhoTalks() throws Exception {
        enter();
        Map<String, Object> g = group();
        paid(me, 1, 600);
        ChatManager other = friendClient();
        DrivingModeActivity d = driving();
        waitFor(() -> d.getString(R.string.ptt_talk_main).equals(((TextView) d.findViewById(R.id.tv_record)).getText().toString()));
        PttInfoAdapter speakers = (PttInfoAdapter) ((RecyclerView) d.findViewById(R.id.rlv_ptt)).getAdapter();
        for (String t : new String[]{"ptt_req", "ptt_end"}) {
            JsonObject f = new JsonObject(); // what the friend's PTT client sends
            f.addProperty("t", t);
            f.addProperty("ctype", "Group");
            f.addProperty("target", (String) g.get("wfGroupId"));
            f.addProperty("max", 1);
            other.sendSignal(f);
            waitFor(() -> speakers.getData().size() == ("ptt_req".equals(t) ? 1 : 0));
            if ("ptt_req".equals(t)) assertEquals(friend.get("nickName"), speakers.getData().get(0).getName());
        }
    }

    /** With no talk time the talk button refuses as the code says: no plan (record mode), or PTT time used up. */
    @Test
    public void talkRefusedWithoutQuota() throws Exception {
        enter();
        group();
        friendClient();
        DrivingModeActivity d = driving(); // a new user: no plan bought, no talk time
        hold(d.findViewById(R.id.btn_record), 1500);
        assertEquals(d.getString(R.string.record_time_end), ShadowToast.getTextOfLatestToast());
        d.finish();
        paid(me, 1, 0); // PTT bought and authorised, its time used up
        d = driving();
        hold(d.findViewById(R.id.btn_record), 1500);
        assertEquals(d.getString(R.string.ptt_time_end), ShadowToast.getTextOfLatestToast());
        idle(500);
        assertTrue(clips().isEmpty() && !friendGot("ptt_start"));
    }

    /** P4: the mine tab turns the floating talk button on (overlay allowed); back on the channel list and in the
     *  group's conversation it floats over the screen, and holding it talks to the group. */
    @Test
    public void p4FloatingTalkButton() throws Exception {
        enter();
        Map<String, Object> g = group();
        paid(me, 0, 600);
        friendClient();
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<ChatFriendAndGroupListActivity> list = Robolectric.buildActivity(ChatFriendAndGroupListActivity.class).setup();
        waitFor(() -> servers.im.isOnline((String) me.get("account")));
        list.pause();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(R.id.btn_main_menu_tab4);
        click(R.id.iv_float_ptt);
        assertTrue(main.get().isFinishing());
        main.pause();
        list.resume();
        assertTrue(list.get().getWindow().getDecorView().findViewById(R.id.tv_float_record) != null);
        Intent i = openGroup(list.get());
        list.pause();
        ChatGroupConversationActivity chat = start(ChatGroupConversationActivity.class, i);
        View talk = chat.getWindow().getDecorView().findViewById(R.id.tv_float_record);
        hold((View) talk.getParent(), 2500);
        waitFor(() -> clips().size() == 1);
    }

    private static KeyEvent key(int action, int code) {
        return new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, code, 0);
    }

    /** P5: in the group's conversation a headset click starts a clip and the next sends it; the media-session
     *  service (nothing in the app starts it) does the same with play / pause. The key-logging accessibility service
     *  is offered to the system's settings. */
    @Test
    public void p5HeadsetMediaAndAccessibilityKeys() throws Exception {
        enter();
        group();
        paid(me, 0, 600);
        friendClient();
        ChatGroupConversationActivity chat = start(ChatGroupConversationActivity.class, openGroup(channels()));
        chat.dispatchKeyEvent(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
        run(2500);
        chat.dispatchKeyEvent(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
        waitFor(() -> clips().size() == 1);
        MediaSessionService media = Robolectric.setupService(MediaSessionService.class);
        Field f = MediaSessionService.class.getDeclaredField("mMediaSession");
        f.setAccessible(true);
        // The system hands media buttons to the active session's callback.
        MediaSession session = (MediaSession) ((MediaSessionCompat) f.get(media)).getMediaSession();
        Field cb = MediaSession.class.getDeclaredField("mCallback");
        cb.setAccessible(true);
        Object handler = cb.get(session);
        Field inner = handler.getClass().getDeclaredField("mCallback");
        inner.setAccessible(true);
        MediaSession.Callback buttons = (MediaSession.Callback) inner.get(handler);
        buttons.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY)));
        run(2500);
        buttons.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE)));
        waitFor(() -> clips().size() == 2);
        List<ResolveInfo> a11y = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(new Intent("android.accessibilityservice.AccessibilityService"), PackageManager.GET_META_DATA);
        assertEquals(MyKeyService.class.getName(), a11y.get(0).serviceInfo.name);
        assertEquals(Manifest.permission.BIND_ACCESSIBILITY_SERVICE, a11y.get(0).serviceInfo.permission);
    }

    /** Phone navigation as CarNavigateActivity opens it (GPS guidance) on the current group's channel. */
    private RouteNaviActivity navigate() throws Exception {
        headsetGrants();
        channels();
        navigation = Robolectric.buildActivity(RouteNaviActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RouteNaviActivity.class).putExtra("gps", true)).setup().windowFocusChanged(true);
        idle(1500);
        return navigation.get();
    }

    private ActivityController<RouteNaviActivity> navigation;

    /** The location grants a screen connecting the headset's talk key asks for; SCO is available. */
    private static void headsetGrants() {
        ShadowAudioManager audio = shadowOf((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE));
        audio.setIsBluetoothScoAvailableOffCall(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** N11: on phone navigation (over the driving screen) the settings button opens the switches (road hidden), the
     *  talk button sends a clip to the current group, and a friend coming online (JPush followOnlineNotify) is
     *  spoken once. */
    @Test
    public void n11RouteNaviTalksAndSpeaksFriendOnline() throws Exception {
        enter();
        group();
        paid(me, 0, 600);
        friendClient();
        driving();
        RouteNaviActivity nav = navigate();
        nav.findViewById(R.id.button_right).performClick();
        idle(300);
        assertTrue(shown(R.id.switch_chat) != null && shown(R.id.switch_road) == null);
        hold(nav.findViewById(R.id.btn_record), 2500);
        waitFor(() -> clips().size() == 1);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_RECEIVE_MESSAGE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_OP, JPushInterface.OP_MESSAGE).putExtra(JPushInterface.EXTRA_CONTENT_TYPE, "followOnlineNotify")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "").putExtra(JPushInterface.EXTRA_EXTRA, "{\"name\":\"老王\"}"));
        waitFor(() -> "您的好友老王上线了".equals(spoken()));
        idle(4000); // the tip queue speaks a second line 3 s after the first
        assertEquals(1, Collections.frequency(spokenLines(), "您的好友老王上线了"));
    }

    /** N11: a member the owner muted finds navigation's talk button off, with the time left. */
    @Test
    public void n11MutedMemberCannotTalk() throws Exception {
        enter();
        Map<String, Object> g = group();
        paid(me, 0, 600);
        servers.backend.db.groupMutes.computeIfAbsent((Integer) g.get("groupID"), k -> new HashMap<>())
                .put(uid(me), System.currentTimeMillis() + 10 * 60000L);
        TextView talk = navigate().findViewById(R.id.btn_record);
        waitFor(() -> !talk.isEnabled());
        assertEquals("您已被群主禁言，约10分钟后解禁", talk.getText().toString());
    }

    /** The Bluetooth talk key (YHD-AUDIO headset): found, paired, A2DP connected; then its serial link is up. */
    private InputStreamFeeder pairKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothDevice key = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(key).setName("YHD-AUDIO");
        Parcel p = Parcel.obtain();
        p.writeInt(BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET);
        p.setDataPosition(0);
        shadowOf(key).setBluetoothClass(BluetoothClass.CREATOR.createFromParcel(p));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, key));
        idle(200);
        shadowOf(key).setBondState(BluetoothDevice.BOND_BONDED); // the user confirmed the pairing the app asked for
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED).putExtra(BluetoothDevice.EXTRA_DEVICE, key));
        idle(200);
        app.sendBroadcast(new Intent(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothA2dp.EXTRA_STATE, BluetoothA2dp.STATE_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, key));
        BluetoothManagerUtils bt = BluetoothManagerUtils.getInstance(app);
        waitFor(bt::getIsBTConnect);
        Field f = BluetoothManagerUtils.class.getDeclaredField("mBluetoothSocket");
        f.setAccessible(true);
        PipedOutputStream out = shadowOf((BluetoothSocket) f.get(bt)).getInputStreamFeeder();
        return words -> {
            out.write(words.getBytes("UTF-8"));
            out.flush();
            idle(400);
        };
    }

    private interface InputStreamFeeder {
        void say(String words) throws Exception;
    }

    /** The system tells the app that the headset's SCO audio link is up. */
    private static void scoUp() throws Exception {
        idle(300);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
                .putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_CONNECTED));
    }

    /** P6: the driving screen, once granted location and storage, connects the Bluetooth talk key; a long press talks
     *  over the headset and its release sends one clip. Navigation opened over it takes the key (the screen beneath
     *  leaves it alone) and, closed, hands it back: one clip a press on each screen. */
    @Test
    public void p6BluetoothKeyTalksOnDrivingScreenAndNavigation() throws Exception {
        enter();
        group();
        paid(me, 0, 600);
        friendClient();
        headsetGrants();
        driving();
        InputStreamFeeder key = pairKey();
        waitFor(() -> "蓝牙麦克已准备好".equals(spoken()));
        talk(key, 1);
        navigate();
        talk(key, 2); // the second press registers the SCO receiver the first one built
        navigation.pause().stop().destroy();
        idle(300);
        talk(key, 3);
        run(3000);
        assertEquals(3, clips().size());
    }

    /** A long press of the key, talking 2.5 s over the headset; its release sends the friend's phone clip n. */
    private void talk(InputStreamFeeder key, int n) throws Exception {
        key.say("MAIN_KEY_LONG");
        scoUp();
        run(2500);
        key.say("MAIN_KEY_UP");
        run(500);
        waitFor(() -> clips().size() == n);
    }

    /** The key words' other branches: long and up in one message is ignored, battery and version words do nothing,
     *  and the twelfth RECORD_ERROR of a press gives the recording up. */
    @Test
    public void bluetoothKeyWordsBranches() throws Exception {
        enter();
        group();
        paid(me, 0, 600);
        friendClient();
        RouteNaviActivity nav = navigate();
        String talking = nav.getString(R.string.pressup_send);
        InputStreamFeeder key = pairKey();
        key.say("MAIN_KEY_LONG MAIN_KEY_UP");
        scoUp();
        key.say("+BATT:80");
        key.say("+VER:1.2");
        run(1500);
        assertTrue(!talking.equals(((TextView) nav.findViewById(R.id.btn_record)).getText().toString()));
        key.say("MAIN_KEY_LONG");
        scoUp();
        run(1500);
        assertEquals(talking, ((TextView) nav.findViewById(R.id.btn_record)).getText().toString());
        for (int n = 0; n < 12; n++) key.say("RECORD_ERROR");
        assertEquals("蓝牙麦克风未成功开启，请重新按住说话！", ShadowToast.getTextOfLatestToast());
        run(1000);
        assertTrue(clips().isEmpty());
    }
}
