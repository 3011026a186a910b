package com.zenvotec.kaizhenhaophone.energy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.AppTestBase;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.chat.ChatFriendMemberActivity;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatFriendBean;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.CarbonCoinRankActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.EnergyActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.EnergyRecordActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.EnergySrcDetailActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.shoppingmall.HelpInviteActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.zhouzhoule.LuckDrawActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.zhouzhoule.MyLuckyActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.InvitListActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.TaskCenterActivity;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.stubs.backend.Db;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs E1-E9 (energy pool, records, sources, gifts, weekly lottery, ranking, tasks, invitations, help). */
public class EnergyTest extends AppTestBase {

    private Db db;
    private Map<String, Object> me;
    private Db.EnergyWallet w;

    /** A driver with one bound car as the login leaves it; invalid = 1 is a service in arrears. */
    @SuppressWarnings("unchecked")
    private void driver(int invalid, int poolOpen) {
        db = servers.backend.db;
        me = db.newUser("13800000001");
        Map<String, Object> car = new HashMap<>();
        car.put("carId", "1");
        car.put("carNum", "京A12345");
        car.put("deviceId", "9001");
        car.put("isInvalid", invalid);
        ((List<Map<String, Object>>) me.get("bindCarList")).add(car);
        me.put("openEnergyPool", poolOpen);
        loginAs("13800000001");
        AppSpUtil.setOpenEnergyPool(poolOpen);
        AppSpUtil.setLeaderIndex(5);
        w = db.wallet((Integer) me.get("uid"));
    }

    private static String ago(double hours) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - (long) (hours * 3600000)));
    }

    /** A trip with the energy its driving earned, as the server records it. */
    private void trip(int id, double hoursAgo, String kg, int invalid) {
        Map<String, Object> t = new HashMap<>();
        t.put("tripId", id);
        t.put("time", ago(hoursAgo));
        t.put("energy", kg);
        t.put("drive", "120");
        t.put("slon", 116397000L);
        t.put("slat", 39908000L);
        t.put("elon", 117200000L);
        t.put("elat", 39084000L);
        t.put("isInvalid", invalid);
        t.put("likeNum", 0);
        w.trips.add(t);
    }

    private void poolCoin(int coinId, int num) {
        Map<String, Object> c = new HashMap<>();
        c.put("coinId", coinId);
        c.put("coinNum", num);
        c.put("coinType", 1);
        c.put("time", ago(1));
        w.pendingCoins.add(c);
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup && v.isShown()) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private static String screen() throws Exception {
        StringBuilder sb = new StringBuilder();
        for (View root : windows()) sb.append(texts(root));
        return sb.toString();
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static RecyclerView firstList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView f = firstList(((ViewGroup) v).getChildAt(i));
            if (f != null) return f;
        }
        return null;
    }

    /** Taps the shown text (or the nearest clickable view holding it). */
    private static void tapText(String text) throws Exception {
        List<View> ws = windows();
        for (int i = ws.size() - 1; i >= 0; i--) {
            View v = withText(ws.get(i), text);
            while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
            if (v != null) {
                v.performClick();
                idle(300);
                return;
            }
        }
        throw new AssertionError("no shown text " + text);
    }

    /** The button with this id in the screen's list row that shows the text. */
    private static void tapInRow(Activity a, String text, int id) throws Exception {
        View root = a.getWindow().getDecorView();
        View v = withText(root, text);
        RecyclerView list = firstList(root);
        for (int i = 0; v == null && list != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle(100);
            v = withText(root, text);
        }
        if (v == null) throw new AssertionError(text + " not in " + texts(a.getWindow().getDecorView()));
        while (v.findViewById(id) == null) v = (View) v.getParent();
        v.findViewById(id).performClick();
        idle(300);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private <T extends Activity> T follow(Class<T> cls) throws Exception {
        Intent next = nextStarted();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    private EnergyActivity pool() throws Exception {
        return start(EnergyActivity.class, null);
    }

    @Test
    public void e1PoolCollectsCoinsAndRedPackets() throws Exception {
        driver(0, 1);
        trip(1, 2, "6.0", 0); // passes the 25 % and 50 % points of the first 10 kg circle
        poolCoin(7, 3);
        EnergyActivity a = pool();
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_carbon)).getText().toString().equals("0"));
        tapText("碳币");
        waitFor(() -> w.coins == 3);
        assertEquals("3", ((TextView) a.findViewById(R.id.tv_carbon)).getText().toString());
        tapText("红包"); // the 50 % point
        click(R.id.rly_get_redpacket);
        assertEquals("￥1.00元", ((TextView) a.findViewById(R.id.tv_firstredpacket_result)).getText().toString());
        click(R.id.rly_firstpackage); // the first point has its own bubble
        waitFor(() -> a.findViewById(R.id.rly_get_firstredpacket).isShown());
        click(R.id.rly_get_firstredpacket);
        assertEquals("￥0.50元", ((TextView) a.findViewById(R.id.tv_firstredpacket_result)).getText().toString());
        assertEquals(1.5, w.income, 1e-9);
        assertTrue(w.pendingCoins.isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void e1ArrearsAndOpeningGate() throws Exception {
        driver(1, 0);
        trip(1, 2, "6.0", 0);
        pool();
        assertTrue(shown(R.id.rly_oepnEnergyPool) != null);
        click(R.id.tv_start); // in arrears: the panel, no opening
        assertTrue(shown(R.id.rly_arrearage) != null);
        assertEquals(0, me.get("openEnergyPool"));
        click(R.id.bt_recharge);
        assertTrue(nextStarted().getComponent().getClassName().endsWith("MyPackageActivity"));

        me.put("openEnergyPool", 0);
        ((Map<String, Object>) ((List<?>) me.get("bindCarList")).get(0)).put("isInvalid", 0);
        loginAs("13800000001");
        pool();
        click(R.id.tv_start);
        assertEquals(1, me.get("openEnergyPool"));
        assertEquals("6.0kg", ((TextView) shown(R.id.tv_firstenergy)).getText().toString());
    }

    @Test
    public void e2RecordsMarkInvalidEnergy() throws Exception {
        driver(0, 1);
        trip(1, 5, "6.0", 0);
        trip(2, 3, "2.5", 1);
        EnergyActivity a = pool();
        View ring = a.findViewById(R.id.energy_circle_view);
        ring.draw(new Canvas(Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888)));
        Intent next = null;
        for (int y = 0; y < ring.getHeight() && next == null; y += 3) { // the user taps the energy value
            ring.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, ring.getWidth() / 2f, y, 0));
            next = nextStarted();
        }
        start(EnergyRecordActivity.class, next);
        waitFor(() -> {
            try {
                return screen().contains("2.5kg");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertTrue(screen().contains("无效能量"));
    }

    @Test
    public void e3CoinSourcesFilteredByType() throws Exception {
        driver(0, 1);
        poolCoin(1, 4);
        pool();
        tapText("碳币");
        click(R.id.iv_coin);
        View detail = follow(EnergySrcDetailActivity.class).getWindow().getDecorView();
        assertTrue(texts(detail).contains("领取碳币|+4|"));
        click(R.id.lly_type);
        tapText("支出");
        assertFalse(texts(detail).contains("领取碳币"));
    }

    private Map<String, Object> friend() {
        Map<String, Object> f = db.newUser("13900000002");
        db.befriend((Integer) me.get("uid"), (Integer) f.get("uid"));
        return f;
    }

    private void openGift(Map<String, Object> f) throws Exception {
        App app = (App) org.robolectric.RuntimeEnvironment.getApplication();
        app.initWFClient(app); // as the app's start does after consent
        ChatFriendBean bean = new ChatFriendBean();
        bean.setFriendId((Integer) f.get("uid"));
        bean.setName((String) f.get("nickName"));
        bean.setWfFriendId((String) f.get("account"));
        Intent in = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChatFriendMemberActivity.class);
        in.putExtra("FriendInfo", bean);
        ChatFriendMemberActivity a = start(ChatFriendMemberActivity.class, in);
        // initUI hides this button (first commit); its click handler still builds the gift screen's intent
        a.findViewById(R.id.iv_send_carbon_coin).performClick();
        follow(com.zenvotec.kaizhenhaophone.ui.activity.energy.SendCarbonCoinActivity.class);
    }

    @Test
    public void e4GiveCoinsToAFriend() throws Exception {
        driver(0, 1);
        w.coins = 10;
        Map<String, Object> f = friend();
        openGift(f);
        assertEquals("可赠数量：10枚", ((TextView) shown(R.id.tv_num)).getText().toString());
        ((EditText) shown(R.id.et_num)).setText("4");
        click(R.id.bt_send);
        assertEquals(6, w.coins);
        assertEquals(4, db.wallet((Integer) f.get("uid")).coins);
    }

    @Test
    public void e4MoreThanTheBalanceIsRefused() throws Exception {
        driver(0, 1);
        w.coins = 10;
        Map<String, Object> f = friend();
        openGift(f);
        ((EditText) shown(R.id.et_num)).setText("11");
        click(R.id.bt_send);
        assertEquals("您的碳币数量不够！", toast());
        w.coins = 3; // spent on another phone after the screen loaded: the server refuses
        ((EditText) shown(R.id.et_num)).setText("5");
        click(R.id.bt_send);
        assertEquals("您的碳币数量不够！", toast());
        assertEquals(3, w.coins);
        assertEquals(0, db.wallet((Integer) f.get("uid")).coins);
    }

    @Test
    public void e5WeeklyLotteryBuysALuckyCode() throws Exception {
        driver(0, 1);
        w.coins = 7;
        pool();
        click(R.id.iv_zhouzhoule);
        LuckDrawActivity a = follow(LuckDrawActivity.class);
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_mycarbon)).getText().toString().equals("我的碳币：7"));
        tapText("数量文本"); // the empty "my numbers" row opens the picker
        click(R.id.iv_select_sure);
        click(R.id.iv_select_exchange);
        assertEquals(2, w.coins);
        assertEquals("2,2,12", w.luckyCodes.get(0));
        assertEquals("我的碳币：2", ((TextView) a.findViewById(R.id.tv_mycarbon)).getText().toString());
        click(R.id.lly_mylycky);
        follow(MyLuckyActivity.class);
        assertTrue(screen().contains("周周乐第1期"));
    }

    @Test
    public void e6CarbonCoinRanking() throws Exception {
        driver(0, 1);
        start(CarbonCoinRankActivity.class, null);
        assertTrue(screen().contains("碳币兑换大奖"));
        click(R.id.button_right);
        assertEquals("点击了规则", toast());
    }

    private static TaskCenterActivity loaded(TaskCenterActivity a) throws Exception {
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_total)).getText().toString().endsWith("（枚）"));
        idle(300);
        return a;
    }

    private TaskCenterActivity taskCentre() throws Exception {
        pool();
        click(R.id.tv_task_center);
        return loaded(follow(TaskCenterActivity.class));
    }

    @Test
    public void e7TaskRewardIsTakenOnce() throws Exception {
        driver(0, 1);
        w.tasks.put("1:1", 1); // the profile task done
        TaskCenterActivity a = taskCentre();
        TaskCenterActivity stale = loaded(start(TaskCenterActivity.class, null));
        tapInRow(a, "完善个人资料", R.id.tv_btn);
        assertEquals("领取成功！", toast());
        assertEquals(5, w.coins);
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_total)).getText().toString().equals("5（枚）"));
        tapInRow(stale, "完善个人资料", R.id.tv_btn); // a screen opened before shows it still to take
        assertEquals("奖励已领取", toast());
        assertEquals(5, w.coins);
    }

    @Test
    public void e8InviteRewardIsTakenOnce() throws Exception {
        driver(0, 1);
        for (int i = 1; i <= 2; i++) {
            Map<String, Object> inv = new HashMap<>();
            inv.put("id", i);
            inv.put("name", "车友" + i);
            inv.put("carNum", "京B0000" + i);
            inv.put("phoneNum", "1370000000" + i);
            inv.put("status", i == 1 ? 2 : 1);
            w.invites.add(inv);
        }
        taskCentre();
        click(R.id.tv_invite_num);
        follow(InvitListActivity.class);
        tapText("领取 +10");
        assertEquals(10, w.coins);
        assertEquals(3, w.invites.get(0).get("status"));
        assertTrue(screen().contains("已领取"));
        start(InvitListActivity.class, null);
        assertFalse(screen().contains("领取 +10"));
        assertEquals(10, w.coins);
    }

    @Test
    public void e9FriendsHelp() throws Exception {
        driver(0, 1);
        w.carbonEnergy = 120;
        w.helpers.add("statics/img/h1.png");
        w.helpers.add("statics/img/h2.png");
        TaskCenterActivity taskCentreShown = taskCentre();
        tapInRow(taskCentreShown, "好友助力", R.id.tv_btn);
        follow(HelpInviteActivity.class);
        assertEquals("120", ((TextView) shown(R.id.tv_energy)).getText().toString());
        assertEquals("2好友已助力", ((TextView) shown(R.id.tv_helpnum)).getText().toString());
    }

    @Test
    public void energyCoinAndRedPacketAreTakenOnce() throws Exception {
        driver(0, 1);
        trip(1, 2, "6.0", 0);
        poolCoin(7, 3);
        EnergyActivity stale = pool(); // a screen that still shows the coin and the drop
        EnergyActivity a = pool();
        waitFor(() -> withText(a.getWindow().getDecorView(), "碳币") != null);
        withText(a.getWindow().getDecorView(), "碳币").performClick();
        idle(300);
        withText(a.getWindow().getDecorView(), "红包").performClick();
        idle(300);
        assertEquals(3, w.coins);
        withText(stale.getWindow().getDecorView(), "碳币").performClick();
        idle(300);
        assertEquals("碳币已领取", toast());
        withText(stale.getWindow().getDecorView(), "红包").performClick();
        idle(300);
        assertEquals("红包已领取", toast());
        assertEquals(3, w.coins);
        assertEquals(1.0, w.income, 1e-9);
    }

    @Test
    public void oldRedPacketsExpireAndInvalidEnergyCountsNothing() throws Exception {
        driver(0, 1);
        trip(1, 60, "6.0", 0); // over two days old
        trip(2, 1, "20.0", 1); // driven in arrears: no energy
        EnergyActivity a = pool();
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.energy_water_view)).getChildCount());
        tapText("红包");
        assertEquals("很遗憾，红包超过2天未领失效了，请在红包生成后及时领取哦", toast());
        assertEquals(0.0, w.income, 1e-9);
        assertTrue(w.redPacketsTaken.contains("1:2"));
    }
}
