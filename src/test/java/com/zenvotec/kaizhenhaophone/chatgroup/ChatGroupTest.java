package com.zenvotec.kaizhenhaophone.chatgroup;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.AppTestBase;
import com.zenvotec.stubs.PhoneBook;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.chat.ChatCreateGroupActivity;
import com.zenvotec.kaizhenhaophone.chat.ChatFriendAndGroupListActivity;
import com.zenvotec.kaizhenhaophone.chat.ChatGroupConversationActivity;
import com.zenvotec.kaizhenhaophone.chat.ChatJoinGroupSortActivity;
import com.zenvotec.kaizhenhaophone.chat.CreateChatGroupActivity;
import com.zenvotec.kaizhenhaophone.chat.GroupAllMemberActivity;
import com.zenvotec.kaizhenhaophone.chat.GroupMemberMuteListActivity;
import com.zenvotec.kaizhenhaophone.chat.JoinGroudInfoActivity;
import com.zenvotec.kaizhenhaophone.chat.ManagerGroupActivity;
import com.zenvotec.kaizhenhaophone.chat.ManagerMemberActivity;
import com.zenvotec.kaizhenhaophone.chat.SetMuteTimeActivity;
import com.zenvotec.kaizhenhaophone.chat.ShareToUserActivity;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupListBean;
import com.zenvotec.kaizhenhaophone.ui.activity.CodeActivity;
import com.zenvotec.kaizhenhaophone.util.ServerAddressManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import cn.wildfirechat.message.custom.MuteMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** IM and chat (jobs C10-C14): channels by category, join by code, create and share, settings, members. */
@Config(qualifiers = "w1000dp-h2000dp") // a tall screen: the lists show all their rows
public class ChatGroupTest extends AppTestBase {

    private Map<String, Object> me;
    private Map<String, Object> friend;

    /** "me" logged in with its IM client up, and a friend. */
    private void enter() {
        friend = servers.backend.db.newUser("13900000002");
        me = loginAs("13900000001");
        servers.backend.db.befriend(uid(me), uid(friend));
        ServerAddressManager.getInstance().getServerAddress(); // as the splash screen does
        App.getInstance().initWFClient(App.getInstance());
    }

    private static int uid(Map<String, Object> u) {
        return (Integer) u.get("uid");
    }

    /** A group of the owner's with the members in it. */
    private Map<String, Object> group(Map<String, Object> owner, Map<String, Object>... members) {
        Map<String, Object> g = servers.backend.db.newGroup(uid(owner), "车队", "123456");
        for (Map<String, Object> m : members) servers.backend.db.joinGroup((Integer) g.get("groupID"), uid(m));
        return g;
    }

    @SuppressWarnings("unchecked")
    private static Map<Integer, Map<String, Object>> members(Map<String, Object> g) {
        return (Map<Integer, Map<String, Object>>) g.get("members");
    }

    /** Opens the screen the app asked for last. */
    private static <T extends Activity> T follow(Class<T> cls) throws Exception {
        return start(cls, waitStarted(cls));
    }

    /** The shown row of a list that shows this text. */
    private static View rowWith(android.view.ViewGroup list, String text) throws Exception {
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                ArrayList<View> hits = new ArrayList<>();
                list.getChildAt(i).findViewsWithText(hits, text, View.FIND_VIEWS_WITH_TEXT);
                if (!hits.isEmpty() && list.getChildAt(i).isShown()) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The item view at a list position, scrolled into view. */
    private static View at(RecyclerView list, int pos) throws Exception {
        list.scrollToPosition(pos);
        idle(200);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Picks an entry of the channel list's add menu. */
    private void addMenu(String entry) throws Exception {
        start(ChatFriendAndGroupListActivity.class, null);
        click(R.id.button_right);
        rowWith((RecyclerView) shown(R.id.rlv_menu), entry).performClick();
        idle(300);
    }

    /** The group's settings, opened from its conversation (channel list, then the settings button). */
    private ManagerGroupActivity settings() throws Exception {
        rowWith(start(ChatFriendAndGroupListActivity.class, null).findViewById(R.id.rlv_channel), "车队").performClick();
        follow(ChatGroupConversationActivity.class);
        click(R.id.iv_set);
        return follow(ManagerGroupActivity.class);
    }

    /** Types into a CommonDialog's input and confirms it. */
    private static void dialogInput(String text) throws Exception {
        ((EditText) shown(R.id.etName)).setText(text);
        click(R.id.button_dialog_confirm);
        idle(300);
    }

    @Test
    public void c10BrowsesCategoriesSearchesAndJoins() throws Exception {
        enter();
        addMenu("加入群");
        ChatJoinGroupSortActivity join = follow(ChatJoinGroupSortActivity.class);
        RecyclerView tabs = join.findViewById(R.id.rcy_top_tab);
        waitFor(() -> tabs.getAdapter().getItemCount() == 2);
        at(tabs, 1).performClick();
        idle(500);
        assertEquals(1, ((ViewPager) join.findViewById(R.id.vp_group)).getCurrentItem());
        rowWith(join.findViewById(R.id.vp_group), "华北干线车队(0/2)");
        click(R.id.btn_show_input); // join by passphrase: a wrong one is refused
        RecyclerView keys = (RecyclerView) shown(R.id.rcv_command);
        for (int pos : new int[]{0, 1, 2, 11}) at(keys, pos).performClick(); // 1, 2, 3, 加入
        waitFor(() -> "口令错误，未找到该群".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.et_search, "顺通");
        rowWith(join.findViewById(R.id.rcy_search_result), "顺通物流车队").findViewById(R.id.tv_add).performClick();
        ChatGroupListBean joined = (ChatGroupListBean) waitStarted(ChatGroupConversationActivity.class).getSerializableExtra("FormGroup");
        assertEquals("顺通物流车队", joined.getGroupName());
        assertTrue(members(servers.backend.db.groups.get(joined.getGroupID())).containsKey(uid(me)));
    }

    @Test
    public void c11JoinsFromGroupCode() throws Exception {
        enter();
        Map<String, Object> g = group(friend);
        // The scanned group code "kaizhenhaoCode_<codeid>_2" opens the group's page with its id (HomeFragment).
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), JoinGroudInfoActivity.class).putExtra("groupId", (Integer) g.get("groupID"));
        JoinGroudInfoActivity info = start(JoinGroudInfoActivity.class, scanned);
        waitFor(() -> "车队(1)".equals(((TextView) info.findViewById(R.id.tv_info)).getText().toString()));
        click(R.id.tv_join);
        ChatGroupListBean joined = (ChatGroupListBean) waitStarted(ChatGroupConversationActivity.class).getSerializableExtra("FormGroup");
        assertEquals(g.get("groupID"), joined.getGroupID());
        assertTrue(members(g).containsKey(uid(me)));
    }

    @Test
    public void c12CreatesChannelAndSharesPassphraseBySms() throws Exception {
        enter();
        PhoneBook.fill("老王", "+86 139-0000-0002", "没装的", "13700000000");
        addMenu("创建群");
        ChatCreateGroupActivity create = follow(ChatCreateGroupActivity.class);
        ((EditText) create.findViewById(R.id.et_groupname)).setText("冷链车队");
        click(R.id.tv_speaker3);
        click(R.id.btn_create_group);
        CreateChatGroupActivity created = follow(CreateChatGroupActivity.class);
        String word = ((TextView) created.findViewById(R.id.tvCommand)).getText().toString();
        Map<String, Object> g = servers.backend.db.groups.values().stream().filter(x -> word.equals(x.get("word"))).findFirst().get();
        assertEquals("冷链车队", g.get("groupName"));
        assertEquals(3, g.get("maxSpeaker"));
        click(R.id.btnShareCommand);
        click(R.id.iv_user);
        ShareToUserActivity share = follow(ShareToUserActivity.class);
        RecyclerView users = share.findViewById(R.id.rlvUser);
        waitFor(() -> users.getChildCount() == 1); // only the contact with an account
        type(R.id.etPhone, "0002");
        rowWith(share.findViewById(R.id.rlvSearchUser), "13900000002").performClick();
        click(R.id.iBtnAdd);
        assertEquals("确定(1)", ((TextView) shown(R.id.button_right)).getText().toString());
        click(R.id.button_right);
        waitFor(() -> servers.backend.db.smsOutbox.size() == 1);
        assertEquals("13900000002", servers.backend.db.smsOutbox.get(0).get("phone"));
        assertTrue(servers.backend.db.smsOutbox.get(0).get("text").contains(word));
    }

    @Test
    public void c13SettingsChangeTheGroupAndDissolveIt() throws Exception {
        enter();
        me.put("maxSpeaker", 3);
        loginAs((String) me.get("phone"));
        Map<String, Object> g = group(me, friend);
        ManagerGroupActivity set = settings();
        click(R.id.tv_notice);
        dialogInput("今晚八点集合");
        waitFor(() -> "今晚八点集合".equals(g.get("notice")));
        click(R.id.btnTopGroup);
        waitFor(() -> Integer.valueOf(1).equals(members(g).get(uid(me)).get("isTop")));
        assertEquals("置顶成功", ShadowToast.getTextOfLatestToast());
        click(R.id.layoutGroupCode); // the group's QR card: a code of type 2 for this group
        follow(CodeActivity.class);
        waitFor(() -> servers.backend.db.qrcodes.values().stream().anyMatch(c -> c.get("infoid").equals(g.get("groupID")) && c.get("type").equals(2)));
        click(R.id.tvGroupName);
        dialogInput("冷链车队");
        waitFor(set::isFinishing);
        assertEquals("冷链车队", g.get("groupName"));
        click(R.id.iv_set);
        set = follow(ManagerGroupActivity.class);
        click(R.id.tvNickName);
        dialogInput("老李");
        waitFor(() -> "老李".equals(members(g).get(uid(me)).get("nickName")));
        click(R.id.iv_set);
        follow(ManagerGroupActivity.class);
        click(R.id.ptt_num_layout); // speakers at once: 1 up to the owner's own count (3 here)
        rowWith((RecyclerView) shown(R.id.rlv_menu), "2").performClick();
        waitFor(() -> Integer.valueOf(2).equals(g.get("maxSpeaker")));
        settings();
        click(R.id.btnExitGroup);
        click(R.id.button_dialog_confirm); // 删除并退出
        waitFor(() -> !servers.backend.db.groups.containsKey((Integer) g.get("groupID")));
        assertEquals("频道已解散", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void c14AddsRemovesAndTransfers() throws Exception {
        enter();
        Map<String, Object> other = servers.backend.db.newUser("13900000003");
        servers.backend.db.befriend(uid(me), uid(other));
        Map<String, Object> g = group(me, friend);
        settings();
        click(R.id.tvOnline);
        GroupAllMemberActivity all = follow(GroupAllMemberActivity.class);
        rowWith(all.findViewById(R.id.rlvGroup), (String) friend.get("nickName"));
        click(R.id.iv_add);
        pick(ManagerMemberActivity.class, (String) other.get("nickName"));
        waitFor(() -> members(g).containsKey(uid(other)));
        RecyclerView grid = settings().findViewById(R.id.rlvGroup); // me, friend, other, then the add and delete cells
        waitFor(() -> grid.getAdapter().getItemCount() == 5);
        at(grid, 4).performClick();
        pick(ManagerMemberActivity.class, (String) other.get("nickName"));
        waitFor(() -> !members(g).containsKey(uid(other)));
        settings();
        click(R.id.tvChangeGroup);
        ManagerMemberActivity transfer = follow(ManagerMemberActivity.class);
        tap(transfer.findViewById(R.id.rlvGroup), (String) friend.get("nickName"));
        click(R.id.button_dialog_confirm);
        waitFor(() -> g.get("ownerUid").equals(uid(friend)));
    }

    private static void tap(ListView list, String name) throws Exception {
        View row = rowWith(list, name);
        list.performItemClick(row, list.getPositionForView(row), 0);
        idle(100);
    }

    /** Ticks one person on the member picker and commits. */
    private static void pick(Class<ManagerMemberActivity> cls, String name) throws Exception {
        tap(follow(cls).findViewById(R.id.rlvGroup), name);
        click(R.id.tv_commit);
        click(R.id.button_dialog_confirm);
        idle(300);
    }

    @Test
    public void c14MuteReachesTheMemberThroughImAndIsListed() throws Exception {
        enter();
        ChatManager other = imClient((String) friend.get("account"));
        Map<String, Object> g = group(me, friend);
        settings();
        click(R.id.tvOnline);
        GroupAllMemberActivity all = follow(GroupAllMemberActivity.class);
        rowWith(all.findViewById(R.id.rlvGroup), (String) friend.get("nickName")).findViewById(R.id.tv_set).performClick();
        SetMuteTimeActivity time = follow(SetMuteTimeActivity.class);
        rowWith((android.view.ViewGroup) time.findViewById(R.id.tv_commit).getParent(), "1小时").performClick(); // by its label
        idle(300);
        click(R.id.tv_commit);
        waitFor(time::isFinishing);
        assertTrue(servers.backend.db.muteLeft((Integer) g.get("groupID"), uid(friend)) > 59 * 60000);
        Conversation conv = new Conversation(Conversation.ConversationType.Group, (String) g.get("wfGroupId"), 0);
        waitFor(() -> other.getMessages(conv, 0, true, 20, (String) me.get("account")).size() == 1);
        MuteMessageContent notice = (MuteMessageContent) other.getMessages(conv, 0, true, 20, (String) me.get("account")).get(0).content;
        assertEquals(String.valueOf(uid(friend)), notice.getUid());
        assertEquals(1, notice.getMuteHour());
        // The owner's mute list (settings, 禁言) shows the member; unmuting ends the mute.
        settings();
        click(R.id.tv_mute);
        GroupMemberMuteListActivity list = follow(GroupMemberMuteListActivity.class);
        rowWith(list.findViewById(R.id.rlv_mute), (String) friend.get("nickName")).findViewById(R.id.tv_set).performClick();
        idle(300);
        click(R.id.tv_sure);
        waitFor(() -> servers.backend.db.muteLeft((Integer) g.get("groupID"), uid(friend)) == 0);
        waitFor(() -> other.getMessages(conv, 0, true, 20, (String) me.get("account")).size() == 2);
    }

    @Test
    public void groupLimitRefusesANewChannel() throws Exception {
        enter();
        for (int i = 0; i < 3; i++) group(me); // the free tier's 3 groups
        addMenu("创建群");
        ChatCreateGroupActivity create = follow(ChatCreateGroupActivity.class);
        ((EditText) create.findViewById(R.id.et_groupname)).setText("第四个");
        click(R.id.btn_create_group);
        waitFor(() -> "聊天频道已达上限不能再创建".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, servers.backend.db.groups.values().stream().filter(x -> x.get("ownerUid").equals(uid(me))).count());
    }

    @Test
    public void onlyTheOwnerChangesOrDissolvesAndMembersExit() throws Exception {
        enter();
        Map<String, Object> g = group(friend, me);
        ManagerGroupActivity set = settings();
        click(R.id.tvGroupName); // not the owner: no rename dialog
        assertNull(shown(R.id.etName));
        // A stale list still showing me as owner (ownership moved on another phone): the server refuses.
        ChatGroupListBean stale = (ChatGroupListBean) set.getIntent().getSerializableExtra("FormChatGroup");
        stale.setIsOwner(1);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ManagerGroupActivity.class).putExtra("FormChatGroup", stale);
        start(ManagerGroupActivity.class, i);
        click(R.id.btnExitGroup);
        click(R.id.button_dialog_confirm); // 删除并退出
        waitFor(() -> "只有群主才能操作".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(servers.backend.db.groups.containsKey((Integer) g.get("groupID")));
        settings();
        click(R.id.btnExitGroup);
        click(R.id.button_dialog_confirm);
        waitFor(() -> !members(g).containsKey(uid(me)));
        assertEquals("已退出频道", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void muteShowsInTheMembersChatUntilItEnds() throws Exception {
        enter();
        Map<String, Object> g = group(friend, me);
        int id = (Integer) g.get("groupID");
        servers.backend.db.groupMutes.computeIfAbsent(id, k -> new java.util.HashMap<>()).put(uid(me), System.currentTimeMillis() + 90 * 60000L);
        rowWith(start(ChatFriendAndGroupListActivity.class, null).findViewById(R.id.rlv_channel), "车队").performClick();
        ChatGroupConversationActivity chat = follow(ChatGroupConversationActivity.class);
        assertEquals("您已被群主禁言，约1小时30分钟后解禁", ((TextView) chat.findViewById(R.id.edt_input)).getText().toString());
        assertFalse(chat.findViewById(R.id.btn_record).isEnabled());
        servers.backend.db.groupMutes.get(id).put(uid(me), System.currentTimeMillis() - 1); // the mute's time is over
        rowWith(start(ChatFriendAndGroupListActivity.class, null).findViewById(R.id.rlv_channel), "车队").performClick();
        chat = follow(ChatGroupConversationActivity.class);
        assertTrue(chat.findViewById(R.id.btn_record).isEnabled());
        assertTrue(servers.backend.db.groupMutes.get(id).isEmpty());
    }
}
