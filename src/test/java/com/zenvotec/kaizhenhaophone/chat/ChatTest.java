package com.zenvotec.kaizhenhaophone.chat;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.AppTestBase;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.chat.bean.UiMessage;
import com.zenvotec.kaizhenhaophone.chat.player.AudioPlayer;
import com.zenvotec.kaizhenhaophone.chat.player.PlayerEventListener;
import com.zenvotec.kaizhenhaophone.util.ServerAddressManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.SoundMessageContent;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** IM and chat (jobs C1, C3-C9): reached from the channel list and the chat panes. */
public class ChatTest extends AppTestBase {

    private Map<String, Object> me;
    private Map<String, Object> friend;

    /** Two friends; "me" logged in on this phone and its IM client set up as the login leaves it; a screen's bind
     *  creates the service, as on a phone. */
    private void enter() throws Exception {
        friend = servers.backend.db.newUser("13900000002");
        me = loginAs("13900000001");
        servers.backend.db.befriend(uid(me), uid(friend));
        // The phone's media player plays every clip for 0.2 s; the user has granted the mic and storage.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        ServerAddressManager.getInstance().getServerAddress(); // as the splash screen does
        App.getInstance().initWFClient(App.getInstance());
        System.setProperty("robolectric.bindRealServices", "true");
        freshPlayer();
    }

    @After
    public void bindsAsBefore() {
        System.clearProperty("robolectric.bindRealServices");
    }

    private static int uid(Map<String, Object> u) {
        return (Integer) u.get("uid");
    }

    /** Opens the screen the app asked for last. */
    private static <T extends android.app.Activity> T follow(Class<T> cls) throws Exception {
        Intent i = nextStarted();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return start(cls, i);
    }

    private static View row(RecyclerView list, int pos, int childId) throws Exception {
        waitFor(() -> list.getChildCount() > pos);
        View row = list.getChildAt(pos);
        return childId == 0 ? row : row.findViewById(childId);
    }

    /** The shown row of a list that shows this text. */
    private static View rowWith(RecyclerView list, String text) throws Exception {
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                ArrayList<View> hits = new ArrayList<>();
                list.getChildAt(i).findViewsWithText(hits, text, View.FIND_VIEWS_WITH_TEXT);
                if (!hits.isEmpty()) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void c1ConnectsWithServerToken() throws Exception {
        enter();
        start(ChatFriendAndGroupListActivity.class, null);
        waitFor(() -> servers.im.isOnline((String) me.get("account")));
        assertEquals(me.get("account"), ChatManager.Instance().getUserId());
    }

    @Test
    public void c3FriendListSetsDeviceFriendAndDeletes() throws Exception {
        enter();
        start(ChatMainActivity.class, null);
        click(R.id.tv_add);
        ChatFriendListActivity list = follow(ChatFriendListActivity.class);
        RecyclerView rv = list.findViewById(R.id.list_pl);
        row(rv, 0, R.id.cheji_layout).performClick();
        idle(500);
        assertEquals(1, servers.backend.db.friends.get(uid(me)).get(uid(friend)).get("isPrivate"));
        // Long press, "删除好友", confirm: the friendship ends on both sides.
        row(rv, 0, R.id.rv_friend_bg).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_pop_delete_chat_list_1));
        click(R.id.button_dialog_confirm);
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
        assertTrue(servers.backend.db.friends.get(uid(friend)).isEmpty());
    }

    /** C3: the friend ended the friendship on the other phone; back on the list its row is gone, none left to tap. */
    @Test
    public void c3FriendListDropsAFriendRemovedElsewhere() throws Exception {
        enter();
        start(ChatMainActivity.class, null);
        click(R.id.tv_add);
        ChatFriendListActivity list = follow(ChatFriendListActivity.class);
        RecyclerView rv = list.findViewById(R.id.list_pl);
        row(rv, 0, 0);
        servers.backend.db.friends.get(uid(friend)).remove(uid(me));
        servers.backend.db.friends.get(uid(me)).remove(uid(friend));
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        idle(500);
        assertEquals(0, rv.getChildCount());
    }

    private static List<String> texts(List<Message> list) {
        List<String> out = new ArrayList<>();
        for (Message m : list) out.add(m.content instanceof TextMessageContent ? ((TextMessageContent) m.content).getContent() : m.content.getClass().getSimpleName());
        return out;
    }

    /** Lets ms pass on the main looper's clock too (delayed posts run), as on a phone. */
    private static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 5, 5, 0));
    }

    @Test
    public void c4TextAndVoiceReachTheFriendAndBothHistories() throws Exception {
        enter();
        ChatManager other = imClient((String) friend.get("account"));
        paid(me, 0, 600);
        ChatFriendAndGroupListActivity channels = start(ChatFriendAndGroupListActivity.class, null);
        row(channels.findViewById(R.id.rlv_channel), 0, 0).performClick();
        ChatFriendMemberActivity chat = follow(ChatFriendMemberActivity.class);
        click(R.id.iv_chat_type);
        ((EditText) chat.findViewById(R.id.edt_input)).setText("前方拥堵");
        click(R.id.tv_send);
        click(R.id.iv_chat_type);
        View record = chat.findViewById(R.id.btn_record);
        touch(record, MotionEvent.ACTION_DOWN);
        run(2000);
        touch(record, MotionEvent.ACTION_UP);
        Conversation toMe = new Conversation(Conversation.ConversationType.Single, (String) me.get("account"), 0);
        waitFor(() -> other.getMessages(toMe, 0, true, 20, null).size() == 2);
        List<Message> got = other.getMessages(toMe, 0, true, 20, null);
        assertEquals(Arrays.asList("前方拥堵", "SoundMessageContent"), texts(got));
        assertTrue(new File(((SoundMessageContent) got.get(1).content).localPath).length() > 0);
        // The friend answers and speaks a clip; the open conversation shows both after the two sent ones and plays
        // the clip (the channel list keeps the player's service bound).
        List<String> played = new ArrayList<>();
        AudioPlayer.get().registerPlayEventListener(new PlayerEventListener() {
            public void StartPlay(UiMessage m, int c) { played.add(m.message.content.getClass().getSimpleName()); }
            public void PlayComplete(UiMessage m, int c) { }
            public void PlayListComplete(boolean done, int c) { }
        });
        for (MessageContent c : new MessageContent[]{new TextMessageContent("收到"), new SoundMessageContent(((SoundMessageContent) got.get(1).content).localPath)}) {
            Message answer = new Message();
            answer.conversation = toMe;
            answer.content = c;
            other.sendMessage(answer, null);
        }
        Conversation toFriend = new Conversation(Conversation.ConversationType.Single, (String) friend.get("account"), 0);
        waitFor(() -> ChatManager.Instance().getMessages(toFriend, 0, true, 20, null).size() == 4);
        assertEquals(Arrays.asList("前方拥堵", "SoundMessageContent", "收到", "SoundMessageContent"), texts(ChatManager.Instance().getMessages(toFriend, 0, true, 20, null)));
        waitFor(() -> ((RecyclerView) chat.findViewById(R.id.friend_msg_lv)).getAdapter().getItemCount() == 4);
        waitFor(() -> played.contains("SoundMessageContent"));
        // The clip's recorded seconds (about 2; the recorder's clock decides) came off the talk time.
        assertTrue((Integer) servers.backend.db.pttPlans.get(uid(me)).get("remainingTime") < 600);
    }

    /** Holds the talk button of the conversation with the friend (opened from the channel list) for 2 s. */
    private ChatFriendMemberActivity holdTalk() throws Exception {
        row(start(ChatFriendAndGroupListActivity.class, null).findViewById(R.id.rlv_channel), 0, 0).performClick();
        ChatFriendMemberActivity chat = follow(ChatFriendMemberActivity.class);
        View record = chat.findViewById(R.id.btn_record);
        touch(record, MotionEvent.ACTION_DOWN);
        run(2000);
        touch(record, MotionEvent.ACTION_UP);
        run(300);
        return chat;
    }

    @Test
    public void talkTimeQuotaIsChecked() throws Exception {
        enter();
        holdTalk(); // a new user: no PTT plan bought, no talk time
        assertEquals("录音时间已到", ShadowToast.getTextOfLatestToast());
        paid(me, 1, 0); // PTT mode bought, its talk time used up
        holdTalk();
        assertEquals("对讲时长已用完", ShadowToast.getTextOfLatestToast());
        assertTrue(ChatManager.Instance().getMessages(new Conversation(Conversation.ConversationType.Single,
                (String) friend.get("account"), 0), 0, true, 20, null).isEmpty());
    }

    @Test
    public void c5GroupVoiceReachesTheMembers() throws Exception {
        enter();
        Map<String, Object> g = servers.backend.db.newGroup(uid(friend), "车队", "123456");
        servers.backend.db.joinGroup((Integer) g.get("groupID"), uid(me));
        ChatManager other = imClient((String) friend.get("account"));
        paid(me, 0, 600);
        ChatFriendAndGroupListActivity channels = start(ChatFriendAndGroupListActivity.class, null);
        RecyclerView rv = channels.findViewById(R.id.rlv_channel);
        rowWith(rv, "车队").performClick();
        ChatGroupConversationActivity chat = follow(ChatGroupConversationActivity.class);
        View record = chat.findViewById(R.id.btn_record);
        touch(record, MotionEvent.ACTION_DOWN);
        run(2000);
        touch(record, MotionEvent.ACTION_UP);
        Conversation group = new Conversation(Conversation.ConversationType.Group, (String) g.get("wfGroupId"), 0);
        waitFor(() -> other.getMessages(group, 0, true, 20, (String) me.get("account")).size() == 1);
        assertTrue(other.getMessages(group, 0, true, 20, (String) me.get("account")).get(0).content instanceof SoundMessageContent);
        waitFor(() -> ((RecyclerView) chat.findViewById(R.id.rlv_group)).getAdapter().getItemCount() == 1);
    }

    /** A group of the friend's that I am in, as the device's chat group. */
    private Map<String, Object> group() {
        Map<String, Object> g = servers.backend.db.newGroup(uid(friend), "车队", "123456");
        servers.backend.db.joinGroup((Integer) g.get("groupID"), uid(me));
        return g;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> memberSet(Map<String, Object> g) {
        return ((Map<Integer, Map<String, Object>>) g.get("members")).get(uid(me));
    }

    /** Clicks a view of ChatMainActivity's group pane (the single pane has views with the same ids). */
    private static void groupPaneClick(ChatMainActivity main, int id) throws Exception {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatGroupFragment) f.getView().findViewById(id).performClick();
        }
        idle(500);
    }

    @Test
    public void c6PanesShowTheDeviceChannelsAndMute() throws Exception {
        enter();
        Map<String, Object> g = group();
        servers.backend.db.friends.get(uid(me)).get(uid(friend)).put("isPrivate", 1);
        memberSet(g).put("oilChatGroup", 1);
        ChatMainActivity main = start(ChatMainActivity.class, null);
        waitFor(() -> ((TextView) main.findViewById(R.id.tv_title)).getText().toString().contains((String) friend.get("nickName")));
        click(R.id.iv_ring);
        assertEquals(0, servers.backend.db.friends.get(uid(me)).get(uid(friend)).get("playVoice"));
        click(R.id.btn_chat_group);
        groupPaneClick(main, R.id.iv_ring);
        assertEquals(0, memberSet(g).get("playVoice"));
    }

    /** C6: the group pane lists clips only; a clip older than the newest 30 texts still shows. */
    @Test
    public void c6GroupPaneReachesAClipBehindManyTexts() throws Exception {
        enter();
        Map<String, Object> g = group();
        memberSet(g).put("oilChatGroup", 1);
        ChatManager other = imClient((String) friend.get("account"));
        start(ChatFriendAndGroupListActivity.class, null);
        waitFor(() -> servers.im.isOnline((String) me.get("account")));
        Conversation conv = new Conversation(Conversation.ConversationType.Group, (String) g.get("wfGroupId"), 0);
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp3");
        java.nio.file.Files.write(clip.toPath(), new byte[]{1, 2, 3});
        for (int i = 0; i <= 30; i++) {
            Message m = new Message();
            m.conversation = conv;
            m.content = i == 0 ? new SoundMessageContent(clip.getPath()) : new TextMessageContent("第" + i + "条");
            other.sendMessage(m, null);
        }
        waitFor(() -> ChatManager.Instance().getMessages(conv, 0, true, 40, null).size() == 32); // and the join notice
        ChatMainActivity main = start(ChatMainActivity.class, null);
        click(R.id.btn_chat_group);
        RecyclerView[] rv = new RecyclerView[1];
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatGroupFragment) rv[0] = f.getView().findViewById(R.id.rlv_group);
        }
        waitFor(() -> rv[0].getAdapter().getItemCount() == 1);
    }

    @Test
    public void c7c8GroupListSetsDeviceGroupAndOpensTheRoom() throws Exception {
        enter();
        Map<String, Object> g = group();
        ChatMainActivity main = start(ChatMainActivity.class, null);
        click(R.id.btn_chat_group);
        groupPaneClick(main, R.id.tv_add);
        ChatGroupListActivity list = follow(ChatGroupListActivity.class);
        RecyclerView rv = list.findViewById(R.id.list_pl);
        rowWith(rv, "车队").findViewById(R.id.cheji_layout).performClick();
        waitFor(() -> Integer.valueOf(1).equals(memberSet(g).get("oilChatGroup")));
        rowWith(rv, "车队").performClick();
        WildfireChatRoomActivity room = follow(WildfireChatRoomActivity.class);
        rowWith(room.findViewById(R.id.rlvUser), (String) friend.get("nickName"));
    }

    /** A share link whose word no group has: the join is refused, the list of my groups still loads. */
    @Test
    public void c8UnknownWordStillListsTheGroups() throws Exception {
        enter();
        group();
        ChatGroupListActivity list = start(ChatGroupListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatGroupListActivity.class).putExtra("Word", "999999"));
        rowWith(list.findViewById(R.id.list_pl), "车队");
    }

    /** The voice history pages back past a page of texts only: the friend's first clip shows after one pull. */
    @Test
    public void historyPagesPastTexts() throws Exception {
        enter();
        start(ChatFriendAndGroupListActivity.class, null);
        waitFor(() -> servers.im.isOnline((String) me.get("account")));
        ChatManager other = imClient((String) friend.get("account"));
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp3");
        Files.write(clip.toPath(), new byte[100]);
        for (int i = 0; i < 42; i++) { // a clip, 40 texts, a clip
            Message m = new Message();
            m.conversation = new Conversation(Conversation.ConversationType.Single, (String) me.get("account"), 0);
            m.content = i == 0 || i == 41 ? new SoundMessageContent(clip.getPath()) : new TextMessageContent("第" + i + "条");
            other.sendMessage(m, null);
        }
        Conversation toFriend = new Conversation(Conversation.ConversationType.Single, (String) friend.get("account"), 0);
        waitFor(() -> ChatManager.Instance().getMessages(toFriend, 0, true, 50, null).size() == 42);
        ChatHistoryActivity history = start(ChatHistoryActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatHistoryActivity.class).putExtra("conversation", toFriend).putExtra("allMember", "[]"));
        RecyclerView rows = history.findViewById(R.id.rlv_chat_history);
        assertEquals(1, rows.getAdapter().getItemCount());
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(history.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
    }

    /** Types digits on the passphrase keypad (1-9, 删除, 0, 加入), then 加入. */
    private static void type(RecyclerView keys, String digits) throws Exception {
        for (char c : (digits + "J").toCharArray()) {
            int pos = c == 'J' ? 11 : c == '0' ? 10 : c - '1';
            keys.scrollToPosition(pos);
            idle(100);
            keys.findViewHolderForAdapterPosition(pos).itemView.performClick();
            idle(100);
        }
        idle(500);
    }

    @Test
    public void c9JoinByPassphraseOrCompanyGroup() throws Exception {
        enter();
        Map<String, Object> g = servers.backend.db.newGroup(uid(friend), "车队", "123456");
        ChatMainActivity main = start(ChatMainActivity.class, null);
        click(R.id.btn_chat_group);
        groupPaneClick(main, R.id.tv_add);
        follow(ChatGroupListActivity.class);
        click(R.id.head_right_layout);
        rowWith((RecyclerView) shown(R.id.rlv_menu), "加入群").performClick();
        idle(300);
        ChatJoinGroupActivity join = follow(ChatJoinGroupActivity.class);
        RecyclerView companies = join.findViewById(R.id.rlvGroup);
        rowWith(companies, "顺通物流车队").findViewById(R.id.tv_add).performClick();
        idle(500);
        assertTrue(servers.backend.db.groups.values().stream().anyMatch(x -> "顺通物流车队".equals(x.get("groupName"))
                && ((Map<?, ?>) x.get("members")).containsKey(uid(me))));
        click(R.id.ly_show_input);
        RecyclerView keys = join.findViewById(R.id.rlvCommand);
        type(keys, "1234");
        assertEquals("口令错误，未找到该群", ShadowToast.getTextOfLatestToast());
        type(keys, "56");
        waitFor(() -> ((Map<?, ?>) g.get("members")).containsKey(uid(me)));
    }
}
