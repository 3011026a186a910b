package com.zenvotec.kaizhenhaophone.drive;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvotec.engine.map.EngineTestSupport;
import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.AppTestBase;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.event.SetLocationEvent;
import com.zenvotec.kaizhenhaophone.chat.ChatFriendAndGroupListActivity;
import com.zenvotec.kaizhenhaophone.db.FormTipInfo;
import com.zenvotec.kaizhenhaophone.db.TipInfoFormDB;
import com.zenvotec.kaizhenhaophone.good.AimlessService;
import com.zenvotec.kaizhenhaophone.good.DrivingModeActivity;
import com.zenvotec.kaizhenhaophone.good.tcpclient.TCPClient;
import com.zenvotec.kaizhenhaophone.good.tcpclient.TCPClientManager;
import com.zenvotec.kaizhenhaophone.good.util.LocationUploadUtil;
import com.zenvotec.kaizhenhaophone.good.util.LogUploadUtil;
import com.zenvotec.kaizhenhaophone.ui.activity.home.CarNavigateActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.home.CollectLocationActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.home.MapSerchResultActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.home.RouteNaviActivity;
import com.zenvotec.kaizhenhaophone.util.GCJ2WGSUtils;
import com.zenvotec.kaizhenhaophone.util.YXLog;
import com.zenvotec.stubs.shadow.ShadowAMapNavi;
import com.zenvotec.stubs.shadow.ShadowMapEngine;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Map-engine warnings, cruise broadcasts, truck routes, destination search and log upload. The AMap classes
 *  named here are instrumented so that their stand-ins (stubs/host/.../shadow) apply. */
@Config(instrumentedPackages = {"com.amap.api.navi.AMapNavi", "com.amap.api.services.geocoder.GeocodeSearch",
        "com.amap.api.services.help.Inputtips", "com.amap.api.services.poisearch.PoiSearch",
        "com.amap.api.services.weather.WeatherSearch"})
@SuppressWarnings("unchecked")
public class NaviTest extends AppTestBase {

    private static final double LON = 118.089425, LAT = 24.479833; // Xiamen, GCJ-02
    private int me;

    @Before
    public void user() throws Exception {
        me = (Integer) loginAs("13800000001").get("uid");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        App.getInstance().init();
        System.setProperty("kzh.gps", LON + "," + LAT);
        freshTipsAndBus();
        ShadowAMapNavi.reset();
        ShadowMapEngine.SIGNS.clear();
        EngineTestSupport.reset();
        for (String[] c : new String[][]{{AimlessService.class.getName(), "mAimlessService"},
                {LogUploadUtil.class.getName(), "mLogUploadUtil"}}) { // fresh singletons
            java.lang.reflect.Field f = Class.forName(c[0]).getDeclaredField(c[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @After
    public void stopTimers() throws Exception {
        LocationUploadUtil.getInstance().stopUploadLocTimer();
        TCPClientManager.getInstance().stopTcpClient();
        TCPClient.getInstance().closeTCPSocket();
        ShadowAMapNavi.reset();
        EngineTestSupport.reset();
        System.clearProperty("kzh.gps");
    }

    private DrivingModeActivity openDriving() throws Exception {
        start(ChatFriendAndGroupListActivity.class, null);
        click(R.id.btn_driving_mode);
        return start(DrivingModeActivity.class, waitStarted(DrivingModeActivity.class));
    }

    private static int markers(DrivingModeActivity a) throws Exception {
        return ((List<?>) field(a, "mTraffMarkerList")).size();
    }

    private static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether a view with this id is shown. */
    private static boolean on(int id) {
        try {
            return shown(id) != null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static int shownTips(String text) {
        int n = 0;
        for (FormTipInfo t : TipInfoFormDB.getInstance().getHistToryData("2000", "3000", Integer.MAX_VALUE, 50)) {
            if (text.equals(t.getContent())) n++;
        }
        return n;
    }

    /** N2: a speed camera of the engine's map data 300 m ahead is spoken with the limit and an overspeed tip. */
    @Test
    public void engineWarnings() throws Exception {
        File maps = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "mapdata/000000");
        EngineTestSupport.write(maps, "cityIndex.dat", EngineTestSupport.cityIndex(2021301, 1, EngineTestSupport.BEIJING));
        ShadowMapEngine.SIGNS.add(new double[]{7, 34, 60, GCJ2WGSUtils.WGSLon(LAT, LON), GCJ2WGSUtils.WGSLat(LAT, LON) + 0.0027});
        System.setProperty("kzh.gps", LON + "," + LAT + ",72");
        DrivingModeActivity a = openDriving();
        String tip = "前方200米有测速，限速60，当前车速72，请减速！";
        waitFor(() -> tip.equals(spoken()));
        idle(2000);
        assertEquals(1, markers(a));
        assertEquals(1, shownTips(tip));
    }

    /** N3: a facility the cruise engine reports every second is spoken and marked once. */
    @Test
    public void cruiseBroadcast() throws Exception {
        ShadowAMapNavi.FACILITIES.add(new double[]{14, 0, LON + 0.0026, LAT}); // accident-prone stretch, 263 m east
        DrivingModeActivity a = openDriving();
        waitFor(() -> "前方250米事故易发地段".equals(spoken()));
        idle(3000);
        assertEquals(1, markers(a));
        assertEquals(1, shownTips("前方250米事故易发地段"));
    }

    private CarNavigateActivity openCarNav() throws Exception {
        Map<String, Object> car = new HashMap<>();
        car.put("axis", 3);
        car.put("carH", "4.0");
        car.put("carBrand", 1);
        car.put("carNum", "闽D12345");
        car.put("carW", "2.5");
        car.put("deviceId", "860000000000001");
        ((List<Object>) servers.backend.db.users.get(me).get("bindCarList")).add(car);
        loginAs("13800000001");
        openDriving();
        click(R.id.ll_search);
        return start(CarNavigateActivity.class, waitStarted(CarNavigateActivity.class));
    }

    private static void setLocation(int type, String addr, double lon, double lat) throws Exception {
        SetLocationEvent e = new SetLocationEvent();
        e.setType(type);
        e.setAddr(addr);
        e.setLon(lon);
        e.setLat(lat);
        EventBus.getDefault().post(e);
        idle(300);
    }

    private static String text(int id) {
        if (!on(id)) return null;
        try {
            return ((TextView) shown(id)).getText().toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** N9: three truck routes with the weather on the way; a new height re-plans; the car unit navigates the
     *  route until finished; phone navigation hands the route to RouteNaviActivity. */
    @Test
    public void truckRoute() throws Exception {
        servers.backend.db.weather.put("350200", "晴");
        servers.backend.db.weather.put("350500", "大雨");
        Map<String, Object> unit = new HashMap<>();
        unit.put("deviceOn", true);
        servers.backend.db.carUnits.put("860000000000001", unit);
        CarNavigateActivity c = openCarNav();
        setLocation(0, "厦门火车站", 118.1166, 24.4701);
        setLocation(3, "泉州丰泽物流园", 118.6200, 24.8900);
        waitFor(() -> on(R.id.layout3));
        assertEquals("推荐一", text(R.id.text_title1));
        int km = Integer.parseInt(text(R.id.text_mile1).replace("公里", ""));
        assertTrue(km > 55 && km < 70);

        waitFor(() -> ((Map<?, ?>) field(c, "weatherMap")).size() == 2);
        click(R.id.iv_weather);
        waitFor(() -> ((List<?>) field(c, "weatherMarkerList")).size() == 1);

        click(R.id.ly_heigh);
        type(R.id.etName, "4.2");
        click(R.id.button_dialog_confirm);
        waitFor(() -> "4.2m".equals(text(R.id.et_heigh)));

        click(R.id.btn_start_nav);
        waitFor(() -> unit.containsKey("navRoute"));
        assertEquals("4.2", ((Map<String, Object>) unit.get("navRoute")).get("height"));
        click(R.id.btn_finish_device_nav);
        waitFor(() -> !unit.containsKey("navRoute"));
    }

    /** N9: the load dialog confirmed untouched after a height change keeps the load. */
    @Test
    public void loadKeptAfterHeightChange() throws Exception {
        com.amap.api.navi.model.AMapCarInfo info = (com.amap.api.navi.model.AMapCarInfo) field(openCarNav(), "mapCarInfo");
        String load = info.getVehicleLoad();
        click(R.id.ly_heigh);
        type(R.id.etName, "4.2");
        click(R.id.button_dialog_confirm);
        click(R.id.ly_load);
        click(R.id.button_dialog_confirm);
        assertEquals(load, info.getVehicleLoad());
    }

    /** N9: a route preference re-plans; phone navigation hands the chosen route to RouteNaviActivity. */
    @Test
    public void strategyAndPhoneNav() throws Exception {
        openCarNav();
        setLocation(0, "厦门火车站", 118.1166, 24.4701);
        setLocation(3, "象屿物流园", 118.1300, 24.5200);
        waitFor(() -> on(R.id.layout1));
        click(R.id.ly_strategy);
        click(R.id.btn_cong);
        click(R.id.iv_close);
        assertEquals("线路偏好：避免拥堵", text(R.id.tv_strategy));
        waitFor(() -> on(R.id.layout2));
        click(R.id.layout2);
        click(R.id.btn_start_mobilenav);
        assertTrue(waitStarted(RouteNaviActivity.class).getBooleanExtra("gps", false));
    }

    /** The shown TextView with exactly this text, or null. */
    private static TextView find(View v, String s) {
        if (v instanceof TextView && v.isShown() && s.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), s);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static TextView text(String s) {
        List<View> ws;
        try {
            ws = windows();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        for (int i = ws.size() - 1; i >= 0; i--) {
            TextView t = find(ws.get(i), s);
            if (t != null) return t;
        }
        return null;
    }

    private static void clickRow(String s, int id) throws Exception {
        View v = text(s);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        (id == 0 ? v : v.findViewById(id)).performClick();
        idle(300);
    }

    /** N10: input tips set the destination and go into the history; from the history a place is made a
     *  favourite, and the favourites page sets it as the start. */
    @Test
    @Config(qualifiers = "w360dp-h4000dp")
    public void searchAndFavourites() throws Exception {
        openCarNav();
        click(R.id.tv_end);
        start(MapSerchResultActivity.class, waitStarted(MapSerchResultActivity.class));
        type(R.id.et_wort, "物流园");
        waitFor(() -> text("泉州丰泽物流园") != null && text("象屿物流园") != null);
        clickRow("象屿物流园", R.id.btn_go);
        assertEquals("象屿物流园", text(R.id.tv_end));
        List<Map<String, Object>> history = servers.backend.db.searchRecords.get(me);
        waitFor(() -> history != null && history.size() == 1);
        assertEquals(24520000L, history.get(0).get("lat"));

        click(R.id.tv_start);
        MapSerchResultActivity s = start(MapSerchResultActivity.class, waitStarted(MapSerchResultActivity.class));
        waitFor(() -> text("象屿物流园") != null);
        clickRow("象屿物流园", 0);
        click(R.id.ly_collect_v);
        waitFor(() -> servers.backend.db.favouritePlaces.get(me).size() == 1);
        idle(500);
        click(R.id.ly_collect);
        Intent i = waitStarted(CollectLocationActivity.class);
        start(CollectLocationActivity.class, i);
        clickRow("象屿物流园", R.id.btn_go);
        assertTrue(s.isFinishing());
        assertEquals("象屿物流园", text(R.id.tv_start));
    }

    /** N10: a category search row keeps the place's name; the info panel sets it as the destination and
     *  the history stores it as the title. */
    @Test
    @Config(qualifiers = "w360dp-h4000dp")
    public void categorySearchKeepsName() throws Exception {
        openCarNav();
        click(R.id.tv_end);
        start(MapSerchResultActivity.class, waitStarted(MapSerchResultActivity.class));
        click(R.id.rbt_type3);
        waitFor(() -> text("象屿物流园") != null);
        clickRow("象屿物流园", 0);
        Map<Integer, List<Map<String, Object>>> history = servers.backend.db.searchRecords;
        waitFor(() -> history.containsKey(me) && history.get(me).size() == 1);
        assertEquals("象屿物流园", history.get(me).get(0).get("title"));
        click(R.id.btn_go);
        assertEquals("象屿物流园", text(R.id.tv_end));
    }

    /** N12: the log timer zips the app's log folders and uploads the zip. */
    @Test
    public void logUpload() throws Exception {
        openDriving();
        YXLog.i("NaviTest", "行车日志", true);
        idle(34000);
        waitFor(() -> !servers.backend.db.logUploads.isEmpty());
        List<String> entries = (List<String>) servers.backend.db.logUploads.get(0).get("entries");
        assertTrue(entries.toString(), entries.stream().anyMatch(e -> e.contains("/kaizhenhaophone/log/")));
    }
}
