package com.zenvotec.kaizhenhaophone.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.AppTestBase;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.HomeFunctionBean;
import com.zenvotec.kaizhenhaophone.ui.MainActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.home.OnlinePurchaseActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.home.welfare.NineLuckPan;
import com.zenvotec.kaizhenhaophone.ui.activity.home.welfare.WelfareActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home grid's jobs (H10-H17; H14 in HomeTest), each reached from the home screen as the app reaches it. */
public class HomeGridTest extends AppTestBase {

    private static final String DEVICE = "1440000000001";

    /** A driver with one bound car, logged in and on the home tab. */
    private MainActivity home() throws Exception {
        Map<String, Object> u = loginAs("13800000001");
        Map<String, Object> car = new HashMap<>();
        car.put("carId", "7");
        car.put("carNum", "京A12345");
        car.put("deviceId", DEVICE);
        List<Map<String, Object>> cars = new ArrayList<>();
        cars.add(car);
        u.put("bindCarList", cars);
        loginAs("13800000001");
        com.zenvotec.kaizhenhaophone.util.ServerAddressManager.getInstance().getServerAddress(); // as the splash does
        App.getInstance().initWFClient(App.getInstance()); // as login and App.init leave it
        com.zenvotec.kaizhenhaophone.chat.WfCallService.getWfCallService().init(App.getInstance());
        return start(MainActivity.class, null);
    }

    /** Taps the home grid's function with this id and starts the screen it asks for. */
    @SuppressWarnings("unchecked")
    private Intent grid(int id) throws Exception {
        RecyclerView rv = (RecyclerView) shown(R.id.rl_function);
        List<HomeFunctionBean> items = ((com.chad.library.adapter.base.BaseQuickAdapter<HomeFunctionBean, ?>) rv.getAdapter()).getData();
        int pos = 0;
        while (items.get(pos).getId() != id) pos++;
        item(rv, pos).performClick();
        idle(300);
        return nextStarted();
    }

    private static View item(RecyclerView rv, int pos) throws Exception {
        rv.scrollToPosition(pos);
        idle(100);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static <T extends Activity> T open(Intent i) throws Exception {
        return (T) start((Class<T>) Class.forName(i.getComponent().getClassName()), i);
    }

    /** Whether a shown text view of the top screen (its activity window and the pops above it) contains the text. */
    private static boolean showsText(String text) throws Exception {
        List<View> ws = windows();
        for (int i = ws.size() - 1; i >= 0; i--) {
            View w = ws.get(i);
            if (w.isShown() && find(w, text)) return true;
            if (((WindowManager.LayoutParams) w.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                    && w.isShown()) return false;
        }
        return false;
    }

    /** Runs the main looper with its clock for up to ten seconds until the condition holds. */
    private static void waitClock(java.util.function.BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 500 && !c.getAsBoolean(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(c.getAsBoolean());
    }

    private static boolean find(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (find(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private void waitText(String text) throws InterruptedException {
        waitFor(() -> {
            try {
                return showsText(text);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private Map<String, Object> record(int id, String fuel, String money) {
        Map<String, Object> r = new HashMap<>();
        r.put("accountId", id);
        r.put("carId", "7");
        r.put("phone", "13800000001");
        r.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        r.put("fuel", fuel);
        r.put("money", money);
        r.put("mileage", "0");
        r.put("oil", "0");
        r.put("imageUrl", "");
        return r;
    }

    @Test
    public void h10FuelRecordAddedFromHomeGrid() throws Exception {
        home();
        open(grid(4));
        click(R.id.tv_add);
        type(R.id.et_volume, "50");
        type(R.id.et_money, "400");
        click(R.id.tv_confirm);
        waitText("50L , 400元");
        assertEquals("400", servers.backend.db.fuelRecords.get(0).get("money"));
    }

    @Test
    public void fuelRecordEditedAndDeleted() throws Exception {
        List<Map<String, Object>> records = servers.backend.db.fuelRecords;
        records.add(record(1, "30", "240"));
        records.add(record(2, "45", "360"));
        home();
        open(grid(4));
        waitText("45L , 360元");
        click(R.id.button_right); // edit mode
        RecyclerView list = (RecyclerView) shown(R.id.rlv_account);
        item(list, 0).findViewById(R.id.iv_edit).performClick(); // newest first
        idle(300);
        assertEquals("45", ((EditText) shown(R.id.et_volume)).getText().toString());
        type(R.id.et_money, "380");
        click(R.id.tv_confirm);
        waitText("45L , 380元");
        assertEquals("380", records.get(1).get("money"));

        item(list, 1).findViewById(R.id.iv_delete).performClick();
        idle(300);
        click(R.id.tv_confirm); // 确认删除此条记录？
        waitFor(() -> records.size() == 1);
        idle(500);
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(showsText("30L , 240元"));
    }

    @Test
    public void h11ServiceCentreFaqSearch() throws Exception {
        home();
        grid(11);
        click(R.id.ly_question);
        open(nextStarted());
        waitText("如何绑定车辆？");
        type(R.id.et_word, "绑定");
        click(R.id.btn_query);
        open(nextStarted());
        waitText("如何绑定车辆？");
        assertFalse(showsText("收不到登录验证码怎么办？"));
    }

    @Test
    public void faqSearchWithNoResultShowsEmpty() throws Exception {
        home();
        grid(11);
        click(R.id.ly_question);
        open(nextStarted());
        type(R.id.et_word, "不存在的问题");
        click(R.id.btn_query);
        Activity query = open(nextStarted());
        idle(1000);
        assertEquals(0, ((RecyclerView) query.findViewById(R.id.rcy_question)).getAdapter().getItemCount());
        assertTrue(showsText("暂无数据"));
    }

    @Test
    public void h12ReverseCallToOwnCarUnit() throws Exception {
        home();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity reverse = open(grid(13));
        waitClock(reverse::isFinishing);
        Intent call = nextStarted();
        assertTrue(call.getComponent().getClassName().endsWith("SingleCallActivity"));
        assertEquals("13800000001", call.getStringExtra("wfFriendId"));
        String car = loginAs("13800000001").get("account") + "_car"; // the car unit's sub-account
        waitFor(() -> servers.backend.db.im.isOnline(car));
    }

    private void trip(String day, int slon, int slat, int elon, int elat, String km) {
        Map<String, Object> t = new HashMap<>();
        t.put("deviceId", DEVICE);
        t.put("carNum", "京A12345");
        t.put("startTime", day + " 08:00:00");
        t.put("endTime", day + " 11:00:00");
        t.put("time", day + " 08:00");
        t.put("drive", km);
        t.put("oil", "40");
        t.put("saveOil", "2");
        t.put("avgSpeed", 60.0);
        t.put("slon", slon);
        t.put("slat", slat);
        t.put("elon", elon);
        t.put("elat", elat);
        servers.backend.db.trips.add(t);
    }

    @Test
    public void h13TripListsWithPlaceNames() throws Exception {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        trip(today, 116460000, 39900000, 117020000, 36660000, "410"); // Beijing to Jinan
        home();
        click(R.id.btn_main_menu_tab3);
        waitText("北京市北京市朝阳区建国路");
        assertTrue(showsText("山东省济南市历下区泉城路"));
        click(R.id.tv_often_line);
        waitText("1次");
        assertTrue(showsText("百公里油耗：9.8L")); // 40 L over 410 km
    }

    /** H13: a custom range of this month's first day (one digit) lists the trip of that day. */
    @Test
    public void h13CustomRangeOfASingleDigitDay() throws Exception {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        trip(new java.text.SimpleDateFormat("yyyy-MM-dd").format(c.getTime()), 116460000, 39900000, 117020000, 36660000, "410");
        home();
        click(R.id.btn_main_menu_tab3);
        click(R.id.btn_custom);
        View cal = shown(R.id.calendarView);
        int cell = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        float x = cal.getWidth() / 7f * (cell + 0.5f), y = 44 * cal.getResources().getDisplayMetrics().density * 1.5f;
        for (int i = 0; i < 2; i++) {
            long t = android.os.SystemClock.uptimeMillis();
            cal.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            cal.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, x, y, 0));
        }
        click(R.id.btn_confirm);
        waitText("北京市北京市朝阳区建国路");
    }

    @Test
    public void h15WelfareLotterySpins() throws Exception {
        home();
        WelfareActivity a = start(WelfareActivity.class, null); // a banner's class link (getHomeBanner.do)
        NineLuckPan pan = a.findViewById(R.id.nineLuckPan);
        pan.setLuckNum(5);
        float x = pan.getWidth() / 2f, y = x; // the centre start cell
        pan.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        pan.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        java.lang.reflect.Field f = NineLuckPan.class.getDeclaredField("mCurrentPosition");
        f.setAccessible(true);
        assertEquals(5, f.getInt(pan) % 8);
    }

    private Map<String, Object> onlineOrder(int status) {
        Map<String, Object> o = new HashMap<>();
        o.put("uid", loginAs("13800000001").get("uid"));
        o.put("orderNo", "OA20261217001");
        o.put("status", status);
        o.put("time", "2026-12-15 10:00:00");
        o.put("packageName", "基础套餐");
        o.put("receiverName", "张三");
        o.put("receiverPhone", "13800000001");
        o.put("location", "北京市北京市朝阳区建国路1号");
        o.put("deliveryName", "顺丰速运");
        o.put("delivery", "SF");
        o.put("expressNumber", "SF1234567890");
        o.put("stausArray", new ArrayList<Map<String, Object>>());
        servers.backend.db.onlineOrders.add(o);
        return o;
    }

    private static void clickText(String text) throws Exception {
        List<View> ws = windows();
        for (int i = ws.size() - 1; i >= 0; i--) {
            View v = findText(ws.get(i), text);
            if (v != null) {
                v.performClick();
                idle(300);
                return;
            }
        }
        throw new AssertionError("no shown text " + text);
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void h16OnlinePurchaseOrderUpToPay() throws Exception {
        home();
        start(OnlinePurchaseActivity.class, null); // its openers are gone from the home screen
        waitText("基础套餐");
        click(R.id.rbt_standard_one);
        click(R.id.rbt_obd_one);
        type(R.id.et_carBrand, "解放J6");
        type(R.id.et_horsepower, "460");
        type(R.id.et_receiverName, "张三");
        click(R.id.tv_location); // the picker reads assets data.json
        clickText("确定");
        assertEquals("北京市北京市东城区", ((TextView) shown(R.id.tv_location)).getText().toString());
        type(R.id.et_location, "建国路1号");
        click(R.id.bt_add);
        Intent pay = nextStarted();
        assertTrue(pay.getComponent().getClassName().endsWith("PayActivity"));
        assertEquals(19, pay.getIntExtra("BUNDLE_PAY_TYPE", 0));
        assertEquals("北京市北京市东城区建国路1号", pay.getStringExtra("BUNDLE_ONLINEAPPLOCATION"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void h16ReceiptConfirmedAndDeviceActivated() throws Exception {
        Map<String, Object> order = onlineOrder(2);
        home();
        OnlinePurchaseActivity a = start(OnlinePurchaseActivity.class, null);
        waitText("已发货");
        click(R.id.bt_recived);
        click(R.id.tv_sure); // 确认收货并激活
        waitFor(() -> a.findViewById(R.id.lly_step3_content).isShown());
        assertEquals(3, order.get("status"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(R.id.iv_scan);
        Intent scan = new Intent().putExtra("SCAN_RESULT", "1440000000099,89860000000000000001");
        shadowOf(a).receiveResult(nextStarted(), Activity.RESULT_OK, scan);
        waitText("开真好城东服务站");
        click(R.id.lly_lpn);
        clickText("京");
        type(R.id.et_lpn, "B12345");
        click(R.id.llyt_oil);
        com.zenvotec.kaizhenhaophone.bean.event.PostCarTypeResultEvent type = new com.zenvotec.kaizhenhaophone.bean.event.PostCarTypeResultEvent();
        type.setTypeId(3);
        type.setName("解放-J6"); // as CarTypeActivity posts it
        org.greenrobot.eventbus.EventBus.getDefault().post(type);
        click(R.id.bt_activate);
        waitFor(a::isFinishing);
        assertEquals(4, order.get("status"));
        assertEquals("京B12345", ((List<Map<String, Object>>) loginAs("13800000001").get("bindCarList")).get(1).get("carNum"));
    }

    @Test
    public void h17ShipmentTracking() throws Exception {
        onlineOrder(2);
        List<Map<String, Object>> events = new ArrayList<>();
        for (String[] e : new String[][]{{"2026-12-15 18:00:00", "【北京】顺丰速运 已收取快件"},
                {"2026-12-16 09:30:00", "【北京朝阳】快件已到达 朝阳营业点"}}) {
            Map<String, Object> m = new HashMap<>();
            m.put("time", e[0]);
            m.put("context", e[1]);
            m.put("status", "1");
            events.add(m);
        }
        servers.backend.db.expressEvents.put("SF1234567890", events);
        home();
        start(OnlinePurchaseActivity.class, null);
        waitText("已发货");
        click(R.id.bt_logisticsDetail);
        open(nextStarted());
        waitText("快件已到达 朝阳营业点"); // newest first
    }
}
