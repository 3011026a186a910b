package com.zenvotec.kaizhenhaophone.loadshare;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.AppTestBase;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.ui.MainActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.home.CamerActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.home.LoadShareDetailActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.home.LoadShareRankActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.home.LoadShareTabActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.home.PublishLoadShareActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.LoadShareMessageListActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.WalletActivity;
import com.zenvotec.kaizhenhaophone.ui.adapter.LoadShareListAdapter;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.stubs.backend.Db;
import com.zenvotec.stubs.backend.LoadShareApi;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that list rows (plain vertical layouts) are all laid out. */
@Config(qualifiers = "w360dp-h4000dp")
public class LoadShareTest extends AppTestBase {

    private Db db;
    private int me;
    private int other;

    @Before
    public void users() {
        db = servers.backend.db;
        me = (Integer) loginAs("13800000001").get("uid");
        other = (Integer) db.newUser("13800000002").get("uid");
        AppSpUtil.setLocationCity(new HashMap<String, String>());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** L1: from the home tab to all shares; a like on a row is stored and counted. */
    @Test
    public void browse() throws Exception {
        Map<String, Object> sh = share(other, "350203", "交通事故", "厦门追尾");
        openTab();
        waitFor(() -> text("厦门追尾") != null);
        child(text("厦门追尾"), R.id.tv_likeNum).performClick();
        waitFor(() -> ((TextView) child(text("厦门追尾"), R.id.tv_likeNum)).getText().toString().equals("1"));
        assertTrue(((Set<?>) sh.get("likers")).contains(me));
    }

    /** L2: the own-shares tab lists and deletes only the user's shares. */
    @Test
    public void myShares() throws Exception {
        share(other, "350203", "交通事故", "别人的路况");
        Map<String, Object> mine = share(me, "350203", "道路拥堵", "我的路况");
        Activity tab = openTab();
        text("我的分享").performClick();
        View my = ((FragmentActivity) tab).getSupportFragmentManager().getFragments().get(1).getView();
        waitFor(() -> find(my, "我的路况") != null);
        assertNull(find(my, "别人的路况"));
        child(find(my, "我的路况"), R.id.tv_delete_loadshare).performClick();
        idle(300);
        click(R.id.tv_sure);
        waitFor(() -> !db.loadShares.containsKey(mine.get("shareId")));
        assertEquals(1, db.loadShares.size());
    }

    /** L1 and L2: each list starts a thread for its voice clips; closing the screen ends both. */
    @Test
    public void closingTheListsEndsTheirThreads() throws Exception {
        openHome();
        click(R.id.llyt_goods_src);
        ActivityController<LoadShareTabActivity> tab = Robolectric.buildActivity(LoadShareTabActivity.class, expect(LoadShareTabActivity.class)).setup();
        idle(300);
        Field worker = LoadShareListAdapter.class.getDeclaredField("workThread");
        worker.setAccessible(true);
        List<Thread> threads = new ArrayList<>();
        for (Fragment f : tab.get().getSupportFragmentManager().getFragments()) {
            Field adapter = f.getClass().getDeclaredField("loadShareListAdapter");
            adapter.setAccessible(true);
            threads.add((Thread) worker.get(adapter.get(f)));
        }
        assertEquals(2, threads.size());
        tab.pause().stop().destroy();
        waitFor(() -> threads.stream().noneMatch(Thread::isAlive));
    }

    /** L3: detail from a row; a comment added then deleted disappears, and its author is told. */
    @Test
    public void detailAndComments() throws Exception {
        Map<String, Object> sh = share(other, "350203", "交通事故", "厦门追尾");
        openTab();
        waitFor(() -> text("厦门追尾") != null);
        row(text("厦门追尾")).performClick();
        Activity detail = start(LoadShareDetailActivity.class, expect(LoadShareDetailActivity.class));
        waitFor(() -> in(detail, "厦门追尾") != null);
        click(R.id.tv_input);
        ((EditText) shown(R.id.et_input)).setText("前方已通");
        click(R.id.tv_send);
        waitFor(() -> in(detail, "前方已通") != null);
        assertEquals(1, ((List<?>) sh.get("comments")).size());
        assertTrue(db.messages.get(other).get(0).get("msgContent").toString().contains("前方已通"));
        child(in(detail, "前方已通"), R.id.iv_delete_comment).performClick();
        idle(300);
        click(R.id.tv_sure);
        waitFor(() -> in(detail, "前方已通") == null);
        assertTrue(((List<?>) sh.get("comments")).isEmpty());
    }

    /** L4: a report with a camera photo is published, then shows in the list and its detail. */
    @Test
    public void publish() throws Exception {
        Map<String, String> loc = new HashMap<>();
        loc.put("address", "福建省厦门市思明区");
        loc.put("city", "厦门市");
        loc.put("AdCode", "350203");
        loc.put("lon", "118089000");
        loc.put("lat", "24479000");
        loc.put("aoiname", "厦门大桥");
        AppSpUtil.setLocationCity(loc);
        Activity tab = openTab();
        click(R.id.bt_add_Loadshare);
        Activity pub = start(PublishLoadShareActivity.class, expect(PublishLoadShareActivity.class));
        ((EditText) shown(R.id.fromDirectionEt)).setText("厦门");
        ((EditText) shown(R.id.toDirectionEt)).setText("泉州");
        text("+").performClick();
        idle(300);
        Intent camIntent = expect(CamerActivity.class);
        CamerActivity cam = start(CamerActivity.class, camIntent);
        click(R.id.lly_take);
        // AMap draws no map here (no GL): its screenshot callback gets a blank map picture.
        cam.onMapScreenShot(Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888));
        idle(500);
        click(R.id.tv_back);
        shadowOf(pub).receiveResult(camIntent, shadowOf(cam).getResultCode(), shadowOf(cam).getResultIntent());
        idle(300);
        click(R.id.tv_publish);
        waitFor(pub::isFinishing);
        Map<String, Object> sh = db.loadShares.values().iterator().next();
        assertEquals("350203", sh.get("adCode"));
        assertEquals("道路拥堵", sh.get("trafficType"));
        assertEquals(db.uploads.get(1).get("url"), sh.get("sharedImgs"));
        waitFor(() -> in(tab, "从厦门到泉州方向") != null);
        row(in(tab, "从厦门到泉州方向")).performClick();
        Activity detail = start(LoadShareDetailActivity.class, expect(LoadShareDetailActivity.class));
        waitFor(() -> in(detail, "待采纳") != null && in(detail, "从厦门到泉州方向") != null);
    }

    /** L5: the ranking opens from the list header; a like on a sharer counts once. */
    @Test
    public void rankingAndLikes() throws Exception {
        share(me, "350203", "道路拥堵", "一");
        share(me, "350203", "道路拥堵", "二");
        share(other, "350203", "道路拥堵", "三");
        Activity tab = openTab();
        Intent[] next = new Intent[1];
        waitFor(() -> {
            tab.findViewById(R.id.tvbt_Loadshare_rank).performClick();
            return (next[0] = nextStarted()) != null;
        });
        assertEquals(LoadShareRankActivity.class.getName(), next[0].getComponent().getClassName());
        Activity rank = start(LoadShareRankActivity.class, next[0]);
        waitFor(() -> in(rank, "第1名") != null && in(rank, "司机0002") != null);
        child(in(rank, "司机0002"), R.id.lly_zan).performClick();
        waitFor(() -> db.rankLikes.contains("1:" + other + ":" + me));
        Map<String, Object> like = new HashMap<>();
        like.put("uid", me);
        like.put("typeId", 1);
        like.put("userId", other);
        like.put("state", 1);
        assertEquals(1, ApiManager.getApiService().likeLoadShare(like).blockingFirst().rc);
        assertEquals(1, db.rankLikes.size());
    }

    /** L6: from the message centre to the road-share messages; a reward message is read and opens the wallet. */
    @Test
    public void messages() throws Exception {
        // Adopting a report is staff work on the server; it leaves this message.
        db.addMessage(me, 10, "您分享的路况已被采纳，奖励已存入我的钱包");
        openHome();
        click(R.id.btn_main_menu_tab2);
        waitFor(() -> text("路况分享消息") != null);
        row(text("路况分享消息")).performClick();
        Activity list = start(LoadShareMessageListActivity.class, expect(LoadShareMessageListActivity.class));
        waitFor(() -> in(list, "奖励已存入") != null);
        row(in(list, "奖励已存入")).performClick();
        waitFor(() -> (Integer) db.messages.get(me).get(0).get("isRead") == 1);
        idle(300);
        expect(WalletActivity.class);
    }

    /** Region (from the saved location, then the city picker) and type filters. */
    @Test
    public void filter() throws Exception {
        share(me, "350203", "交通事故", "厦门事故");
        share(me, "350102", "道路拥堵", "福州拥堵");
        share(me, "330106", "交通事故", "杭州事故");
        share(me, "350206", "道路拥堵", "厦门拥堵");
        Map<String, String> loc = new HashMap<>();
        loc.put("city", "厦门市");
        AppSpUtil.setLocationCity(loc);
        openTab();
        waitFor(() -> text("福州拥堵") != null && text("厦门事故") != null && text("福建省") != null);
        assertNull(text("杭州事故"));
        pick(R.id.lly_address, 2);   // 福建省: 全省, 福州市, 厦门市
        waitFor(() -> text("福州拥堵") == null && text("厦门拥堵") != null);
        pick(R.id.lly_type, 2);      // 全部路况, 堵车, 事故
        waitFor(() -> text("厦门拥堵") == null && text("厦门事故") != null);
    }

    /** The entry refuses an account whose trafficReport is not 1. */
    @Test
    public void gateClosed() throws Exception {
        Map<String, Object> u = db.users.get(me);
        u.put("trafficReport", 0);
        loginAs("13800000001");
        openHome();
        click(R.id.llyt_goods_src);
        assertNull(nextStarted());
        assertTrue(ShadowToast.showedToast("您还未接受活动邀请，请联系客服"));
    }

    private Map<String, Object> share(int uid, String adCode, String type, String content) {
        return LoadShareApi.addShare(db, uid, adCode, type, content, "", "某地");
    }

    /** The main screen on its home tab, after the start-up work the splash screen does for a consented user. */
    private static void openHome() throws Exception {
        // App.init skips its work here: the test JVM is not a process named after the package.
        App.getInstance().initWFClient(App.getInstance());
        start(MainActivity.class, null);
    }

    /** L1's way in: the home tab's road-share entry. */
    private static Activity openTab() throws Exception {
        openHome();
        click(R.id.llyt_goods_src);
        return start(LoadShareTabActivity.class, expect(LoadShareTabActivity.class));
    }

    private static Intent expect(Class<?> cls) {
        Intent next = nextStarted();
        assertEquals(cls.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** Opens a picker, moves its last shown wheel to index and confirms. */
    private static void pick(int opener, int index) throws Exception {
        click(opener);
        List<WheelView> wheels = new ArrayList<>();
        for (View root : windows()) collect(root, wheels);
        wheels.get(wheels.size() - 1).setCurrentItem(index);
        text("确定").performClick();
        idle(300);
    }

    private static void collect(View v, List<WheelView> out) {
        if (v instanceof WheelView && v.isShown()) out.add((WheelView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The list row (a RecyclerView's child) that holds the view. */
    private static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static View child(View inRow, int id) {
        return row(inRow).findViewById(id);
    }

    /** The shown TextView whose text holds s, topmost window first, or null. */
    private static TextView text(String s) {
        try {
            List<View> ws = windows();
            for (int i = ws.size() - 1; i >= 0; i--) {
                TextView t = find(ws.get(i), s);
                if (t != null) return t;
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return null;
    }

    private static TextView in(Activity a, String s) {
        return find(a.getWindow().getDecorView(), s);
    }

    private static TextView find(View v, String s) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(s)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), s);
                if (t != null) return t;
            }
        }
        return null;
    }
}
