package com.zenvotec.kaizhenhaophone.friend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.AppTestBase;
import com.zenvotec.stubs.PhoneBook;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.chat.ChatAddFriendActivity;
import com.zenvotec.kaizhenhaophone.chat.ChatFriendAndGroupListActivity;
import com.zenvotec.kaizhenhaophone.chat.ChatServiceCenterActivity;
import com.zenvotec.kaizhenhaophone.chat.ContactListActivity;
import com.zenvotec.kaizhenhaophone.chat.FollowFriendActivity;
import com.zenvotec.kaizhenhaophone.chat.FollowFriendSelectActivity;
import com.zenvotec.kaizhenhaophone.chat.NearUserActivity;
import com.zenvotec.kaizhenhaophone.chat.ReportComplaintsActivity;
import com.zenvotec.kaizhenhaophone.chat.SingleCallActivity;
import com.zenvotec.kaizhenhaophone.chat.friend.ChatPersonInfoActivity;
import com.zenvotec.kaizhenhaophone.chat.friend.ChatPersonNoteActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.servicecenter.CommonQuestionActivity;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.ServerAddressManager;
import com.zenvotec.stubs.shadow.ShadowAMapLocationClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** IM and chat, jobs C15-C20: add a friend, nearby drivers, contacts, profile, special follow, service chat. */
@Config(shadows = ShadowAMapLocationClient.class)
public class FriendTest extends AppTestBase {

    private Map<String, Object> me;
    private Map<String, Object> other;

    /** Me logged in; another driver with a car the server knows. */
    @SuppressWarnings("unchecked")
    private void enter() {
        other = servers.backend.db.newUser("13900000002");
        other.put("nickName", "王师傅");
        Map<String, Object> car = new HashMap<>();
        car.put("carNum", "闽D12345");
        ((List<Map<String, Object>>) other.get("bindCarList")).add(car);
        me = loginAs("13900000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.CAMERA");
    }

    private static int uid(Map<String, Object> u) {
        return (Integer) u.get("uid");
    }

    private Map<String, Object> friendSet() {
        Map<Integer, Map<String, Object>> mine = servers.backend.db.friends.get(uid(me));
        return mine == null ? null : mine.get(uid(other));
    }

    private static <T extends Activity> T follow(Class<T> cls) throws Exception {
        return start(cls, waitStarted(cls));
    }

    private static void waitShown(int id) throws InterruptedException {
        waitFor(() -> {
            try {
                return shown(id) != null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The screen shows again after the one it opened closed. */
    private static void back(Activity a) {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** C15: search by plate, open the driver's card, add him; both sides are friends on the server. */
    @Test
    public void c15SearchByPlateAndAdd() throws Exception {
        enter();
        start(ChatAddFriendActivity.class, null);
        type(R.id.et_word, "闽D12345");
        click(R.id.btn_query);
        ChatPersonInfoActivity card = follow(ChatPersonInfoActivity.class);
        waitFor(() -> "王师傅".equals(((TextView) card.findViewById(R.id.tv_nickname)).getText().toString()));
        assertEquals("闽D12345", ((TextView) card.findViewById(R.id.tv_carno)).getText().toString());
        assertEquals("139****0002", ((TextView) card.findViewById(R.id.tv_account)).getText().toString());
        click(R.id.tv_add_friend);
        waitShown(R.id.tv_send_msg);
        assertTrue(servers.backend.db.friends.get(uid(other)).containsKey(uid(me)));
        assertFalse(card.findViewById(R.id.tv_add_friend).isShown());
    }

    /** C15 scan: a personal QR card opens that user's card; any other code is refused. */
    @Test
    public void c15ScanCards() throws Exception {
        enter();
        Map<String, Object> code = new HashMap<>();
        code.put("infoid", uid(other));
        code.put("type", 1);
        servers.backend.db.qrcodes.put(7, code);
        ChatAddFriendActivity a = start(ChatAddFriendActivity.class, null);
        click(R.id.lly_qrcode);
        Intent scanner = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "kaizhenhaoCode_7_1"));
        assertEquals(uid(other), waitStarted(ChatPersonInfoActivity.class).getIntExtra("BUNDLE_ID", 0));
        shadowOf(a).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "http://x/7"));
        assertEquals("请扫卡友对讲机个人二维码名片或者群名片", toast());
        shadowOf(a).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "kaizhenhaoCode_8_1"));
        waitFor(() -> "二维码不存在".equals(toast()));
    }

    /** C15 refusals: empty search, nobody found. */
    @Test
    public void c15SearchFindsNobody() throws Exception {
        enter();
        start(ChatAddFriendActivity.class, null);
        click(R.id.btn_query);
        assertEquals("输入手机号或者车牌号搜索好友", toast());
        type(R.id.et_word, "13800000000");
        click(R.id.btn_query);
        waitFor(() -> "没有查询用户信息".equals(toast()));
        assertNull(nextStarted());
    }

    /** C16: the phone's fix finds the driver whose last report lies 1 km away; his row opens his card. */
    @Test
    public void c16NearbyDriver() throws Exception {
        enter();
        System.setProperty("kzh.gps", "118.089425,24.479833");
        try {
            LatLonPoint here = CommonUtil.toWGS84Point(24.479833, 118.089425);
            Map<String, Object> p = new HashMap<>();
            p.put("lon", (int) (here.getLongitude() * 1e6) + 9900); // ~1 km east
            p.put("lat", (int) (here.getLatitude() * 1e6));
            p.put("at", System.currentTimeMillis() - 30 * 60000L);
            servers.backend.db.positions.put(uid(other), p);
            start(ChatAddFriendActivity.class, null);
            click(R.id.lly_near);
            NearUserActivity near = follow(NearUserActivity.class);
            RecyclerView list = near.findViewById(R.id.rcy_nearlist);
            waitFor(() -> list.getChildCount() == 1);
            View row = list.getChildAt(0);
            assertEquals("王师傅   闽D12345", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            assertEquals("3千米以内   1分钟前", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
            row.performClick();
            assertEquals(uid(other), waitStarted(ChatPersonInfoActivity.class).getIntExtra("BUNDLE_ID", 0));
        } finally {
            System.clearProperty("kzh.gps");
        }
    }

    /** C17: the phone book's valid numbers, the one with an account marked; tapping it adds him as a friend. */
    @Test
    public void c17ContactWithAccountAdded() throws Exception {
        enter();
        PhoneBook.fill("王师傅", "+86 139-0000-0002", "李四", "13800000009", "坏号", "12345");
        start(ChatAddFriendActivity.class, null);
        click(R.id.lly_contact);
        ContactListActivity a = follow(ContactListActivity.class);
        ListView list = a.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 2);
        int row = ((com.zenvotec.kaizhenhaophone.widget.indexlistview.User) list.getAdapter().getItem(0)).getPhone().equals("13900000002") ? 0 : 1;
        list.performItemClick(list.getChildAt(row), row, row);
        waitFor(() -> friendSet() != null);
        idle(300);
        ArrayList<View> hits = new ArrayList<>();
        list.getAdapter().getView(row, null, list).findViewsWithText(hits, "已添加", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, hits.size());
        Intent chat = waitStarted(com.zenvotec.kaizhenhaophone.chat.ChatFriendMemberActivity.class);
        assertEquals("13900000002", ((Conversation) chat.getParcelableExtra("Conversation")).target);
    }

    /** C18: a friend's card from the channel list: note name, joining his company group, a report with a photo. */
    @Test
    public void c18CardNoteGroupAndReport() throws Exception {
        enter();
        servers.backend.db.befriend(uid(me), uid(other));
        int group = 0;
        for (Map<String, Object> g : servers.backend.db.groups.values()) if ((Integer) g.get("groupType") == 2) group = (Integer) g.get("groupID");
        servers.backend.db.joinGroup(group, uid(other));
        Map<?, ?> members = (Map<?, ?>) servers.backend.db.groups.get(group).get("members");
        ServerAddressManager.getInstance().getServerAddress();
        App.getInstance().initWFClient(App.getInstance());
        ChatFriendAndGroupListActivity channels = start(ChatFriendAndGroupListActivity.class, null);
        RecyclerView rv = channels.findViewById(R.id.rlv_channel);
        waitFor(() -> rv.getChildCount() > 0);
        rv.getChildAt(0).findViewById(R.id.iv_group_icon).performClick();
        ChatPersonInfoActivity card = follow(ChatPersonInfoActivity.class);
        RecyclerView groups = card.findViewById(R.id.rlvGroup);
        waitFor(() -> groups.getChildCount() == 1);
        groups.getChildAt(0).findViewById(R.id.tv_add).performClick();
        waitFor(() -> members.containsKey(uid(me)));
        // Note name
        click(R.id.llyt_notename);
        start(ChatPersonNoteActivity.class, waitStarted(ChatPersonNoteActivity.class));
        type(R.id.edt_input, "老王");
        click(R.id.button_right);
        waitFor(() -> "老王".equals(friendSet().get("note")));
        back(card);
        waitFor(() -> "老王".equals(((TextView) card.findViewById(R.id.tv_notename)).getText().toString()));
        // Report with a photo
        click(R.id.llyt_report);
        ReportComplaintsActivity report = follow(ReportComplaintsActivity.class);
        ViewGroup photos = report.findViewById(R.id.photoLayout);
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        idle(200);
        Intent picker = shadowOf(report).getNextStartedActivityForResult().intent;
        shadowOf(report).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo()))));
        ((EditText) report.findViewById(R.id.et_content)).setText("行车中辱骂他人");
        click(R.id.button_right);
        waitFor(() -> servers.backend.db.feedbacks.size() == 1);
        Map<String, Object> f = servers.backend.db.feedbacks.get(0);
        assertEquals(String.valueOf(uid(other)), f.get("chatUid"));
        assertFalse(((String) f.get("images")).isEmpty());
        waitFor(report::isFinishing);
    }

    private static String photo() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    /** C18 refusals: an empty note is not sent; a stranger's card offers no follow. */
    @Test
    public void c18EmptyNoteAndStrangerFollow() throws Exception {
        enter();
        ChatPersonInfoActivity card = start(ChatPersonInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatPersonInfoActivity.class).putExtra("BUNDLE_ID", uid(other)));
        waitShown(R.id.tv_add_friend);
        click(R.id.ck_follow_check);
        assertEquals("请先添加好友", toast());
        assertFalse(((CheckBox) card.findViewById(R.id.ck_follow_check)).isChecked());
        servers.backend.db.befriend(uid(me), uid(other));
        start(ChatPersonNoteActivity.class, new Intent().putExtra("friendId", uid(other)));
        type(R.id.edt_input, "  ");
        click(R.id.button_right);
        assertEquals("请选输入备注名", toast());
        assertNull(friendSet().get("note"));
    }

    /** C19: pick a friend for special follow, see him counted, then drop him again. */
    @Test
    public void c19SpecialFollow() throws Exception {
        enter();
        servers.backend.db.befriend(uid(me), uid(other));
        FollowFriendActivity a = start(FollowFriendActivity.class, null);
        TextView num = a.findViewById(R.id.tv_follow_num);
        waitFor(() -> "特别关注好友（0/5）".equals(num.getText().toString()));
        click(R.id.tv_follow_add);
        FollowFriendSelectActivity select = follow(FollowFriendSelectActivity.class);
        RecyclerView rv = select.findViewById(R.id.rcy_friend);
        waitFor(() -> rv.getChildCount() == 1);
        rv.getChildAt(0).performClick();
        idle(100);
        click(R.id.tv_confirm);
        waitFor(() -> Integer.valueOf(1).equals(friendSet().get("isFollow")));
        back(a);
        waitFor(() -> "特别关注好友（1/5）".equals(num.getText().toString()));
        RecyclerView follows = a.findViewById(R.id.rcy_follow);
        follows.getChildAt(0).findViewById(R.id.tv_follow_delete).performClick();
        waitFor(() -> "特别关注好友（0/5）".equals(num.getText().toString()));
        assertEquals(0, friendSet().get("isFollow"));
    }

    /** C19 limit: at five follows the card refuses a sixth, and so does the server. */
    @Test
    public void c19FollowLimit() throws Exception {
        enter();
        servers.backend.db.befriend(uid(me), uid(other));
        for (int i = 0; i < 5; i++) {
            int f = uid(servers.backend.db.newUser("1370000000" + i));
            servers.backend.db.befriend(uid(me), f);
            servers.backend.db.friends.get(uid(me)).get(f).put("isFollow", 1);
        }
        ChatPersonInfoActivity card = start(ChatPersonInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatPersonInfoActivity.class).putExtra("BUNDLE_ID", uid(other)));
        waitFor(() -> !card.findViewById(R.id.tv_add_friend).isShown()); // friend list and follow quota loaded
        click(R.id.ck_follow_check);
        assertEquals("最多只能设置5位特别关注好友,当前已关注5位", toast());
        assertFalse(((CheckBox) card.findViewById(R.id.ck_follow_check)).isChecked());
        assertEquals(0, friendSet().get("isFollow"));
    }

    /** The user's own service agent, as the server assigns one; the service chat opened from the help page. */
    private ChatServiceCenterActivity openServiceChat(Map<String, Object> agent, boolean guideClosed) throws Exception {
        me.put("serviceWfFriendId", agent.get("account"));
        me.put("serviceName", "客服小李");
        loginAs((String) me.get("phone"));
        AppSpUtil.setGuideCancle(guideClosed); // "不再提示" tapped before
        ServerAddressManager.getInstance().getServerAddress();
        App.getInstance().init(); // as after consent in the app's process: IM and call clients
        String account = (String) me.get("account"); // connected as the channel list leaves it
        ChatManager.Instance().connect(account, servers.im.issueToken(account));
        waitFor(() -> servers.im.isOnline(account));
        start(CommonQuestionActivity.class, null);
        click(R.id.ly_call);
        return follow(ChatServiceCenterActivity.class);
    }

    /** C20: text to the own agent arrives on his phone; while he is connected the call check lets the call go on. */
    @Test
    public void c20TextReachesAgent() throws Exception {
        enter();
        Map<String, Object> agent = servers.backend.db.newUser("13900000099");
        ChatManager agentPhone = imClient((String) agent.get("account"));
        ChatServiceCenterActivity chat = openServiceChat(agent, true);
        assertEquals("客服小李", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        click(R.id.iv_chat_type);
        type(R.id.edt_input, "导航没有声音");
        click(R.id.tv_send);
        Conversation toMe = new Conversation(Conversation.ConversationType.Single, (String) me.get("account"), 0);
        waitFor(() -> agentPhone.getMessages(toMe, 0, true, 20, null).size() == 1);
        Message got = agentPhone.getMessages(toMe, 0, true, 20, null).get(0);
        assertEquals("导航没有声音", ((TextMessageContent) got.content).getContent());
        waitFor(() -> ((RecyclerView) chat.findViewById(R.id.rlv_group)).getAdapter().getItemCount() == 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        click(R.id.ly_call);
        assertEquals(agent.get("account"), waitStarted(SingleCallActivity.class).getStringExtra("wfFriendId"));
    }

    /** C20 call check, from the first visit's guide and from the call button: the agent is not connected, no call. */
    @Test
    public void c20CallRefusedWhileAgentAway() throws Exception {
        enter();
        openServiceChat(servers.backend.db.newUser("13900000099"), false);
        click(R.id.tv_next);
        waitShown(R.id.tv_sure);
        click(R.id.tv_sure);
        click(R.id.ly_call);
        waitShown(R.id.tv_sure);
        TextView notice = (TextView) shown(R.id.tv_content);
        assertTrue(notice.getText().toString().contains("不在线"));
        click(R.id.tv_sure);
        assertNull(shown(R.id.tv_sure));
    }
}
