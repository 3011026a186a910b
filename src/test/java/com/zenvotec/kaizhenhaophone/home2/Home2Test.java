package com.zenvotec.kaizhenhaophone.home2;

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

/** Home part 2 (H10-H17), each reached from the home screen as the app reaches it. */
public class Home2Test extends AppTestBase {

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

    private static void type(int id, String text) throws Exception {
        ((EditText) shown(id)).setText(text);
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
        r.put("time", com.zenvotec.kaizhenhaophone.util.CommonUtil.getDateTime().length() > 0
                ? new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()) : "");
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
    }
}
