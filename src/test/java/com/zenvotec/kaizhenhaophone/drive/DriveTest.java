package com.zenvotec.kaizhenhaophone.drive;

import android.Manifest;
import android.app.Service;
import android.content.Intent;

import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.AppTestBase;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.chat.ChatFriendAndGroupListActivity;
import com.zenvotec.kaizhenhaophone.good.DrivingModeActivity;
import com.zenvotec.kaizhenhaophone.good.util.LocationUploadUtil;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.ui.activity.home.CarNavigateActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.EditOwnerVehicleActivity;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.amap.api.services.core.LatLonPoint;

import com.zenvotec.kaizhenhaophone.bean.event.CommonTTSEvent;
import com.zenvotec.kaizhenhaophone.good.tcpclient.TCPClient;
import com.zenvotec.kaizhenhaophone.good.tcpclient.TCPClientManager;
import com.zenvotec.stubs.backend.LoadShareApi;
import com.zenvotec.kaizhenhaophone.db.FormTipInfo;
import com.zenvotec.kaizhenhaophone.db.TipInfoFormDB;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AMapNavi and GeocodeSearch are instrumented so that their stand-ins (ShadowAMapNavi, ShadowGeocodeSearch) apply. */
@Config(instrumentedPackages = {"com.amap.api.navi.AMapNavi", "com.amap.api.services.geocoder.GeocodeSearch"})
@SuppressWarnings("unchecked")
public class DriveTest extends AppTestBase {

    private int me;

    @Before
    public void user() throws Exception {
        freshTipsAndBus();
        me = (Integer) loginAs("13800000001").get("uid");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        App.getInstance().init(); // as after consent in the app's process
        System.setProperty("kzh.gps", "118.089425,24.479833"); // Xiamen, GCJ-02
    }

    @After
    public void stopTimers() {
        LocationUploadUtil.getInstance().stopUploadLocTimer();
        TCPClientManager.getInstance().stopTcpClient();
        TCPClient.getInstance().closeTCPSocket();
        System.clearProperty("kzh.gps");
    }

    private DrivingModeActivity openDriving() throws Exception {
        start(ChatFriendAndGroupListActivity.class, null);
        click(R.id.btn_driving_mode);
        Intent i = waitStarted(DrivingModeActivity.class);
        return start(DrivingModeActivity.class, i);
    }

    /** N1: the channel list opens the driving screen with its map; its chat button, once the screen has its IM
     *  token, opens the channel list with the user's role. */
    @Test
    public void drivingScreen() throws Exception {
        DrivingModeActivity a = openDriving();
        assertTrue(shown(R.id.map) != null);
        idle(500);
        click(R.id.tv_chat);
        assertTrue(waitStarted(ChatFriendAndGroupListActivity.class).hasExtra("BUNDLE_ROLE"));
    }

    /** N8: the driving screen reports the phone's position (WGS-84, x1e6) to the server on its timer. */
    @Test
    public void locationReport() throws Exception {
        openDriving();
        idle(10500);
        waitFor(() -> servers.backend.db.positions.get(me) != null);
        Map<String, Object> p = servers.backend.db.positions.get(me);
        assertEquals(118084, (Integer) p.get("lon") / 1000);
        assertEquals(24482, (Integer) p.get("lat") / 1000);
    }

    /** N7: tips go through one queue: spoken one after another, the shown ones kept in the history. */
    @Test
    public void spokenTips() throws Exception {
        openDriving();
        EventBus.getDefault().post(new CommonTTSEvent(10, "前方测试提示一", 120, true, true));
        EventBus.getDefault().post(new CommonTTSEvent(10, "前方测试提示二", 120, true, false));
        waitFor(() -> "前方测试提示一".equals(spoken()));
        waitFor(() -> "前方测试提示二".equals(spoken()));
        List<FormTipInfo> shown = TipInfoFormDB.getInstance().getHistToryData("2000", "3000", Integer.MAX_VALUE, 10);
        List<String> texts = new java.util.ArrayList<>();
        for (FormTipInfo t : shown) texts.add(t.getContent());
        assertTrue(texts.contains("前方测试提示一"));
        assertFalse(texts.contains("前方测试提示二"));
    }

    /** N6: the phone logs in to the road-share server; a report another user published in its city is spoken
     *  and acknowledged, one from another city is not pushed. */
    @Test
    public void roadSharePush() throws Exception {
        int other = (Integer) servers.backend.db.newUser("13800000002").get("uid");
        LoadShareApi.addShare(servers.backend.db, other, "350203", "1", "湖里大道拥堵", "", "湖里");
        LoadShareApi.addShare(servers.backend.db, other, "110105", "1", "东三环拥堵", "", "朝阳");
        openDriving();
        waitFor(() -> !servers.roadShare.phones.isEmpty());
        assertEquals(me, servers.roadShare.phones.get(0).uid);
        idle(10000); // the first location report
        waitFor(() -> "实时路况，湖里大道拥堵，湖里".equals(spoken()));
        waitFor(() -> servers.roadShare.acks.contains(me + ":1"));
        idle(4000);
        assertEquals("实时路况，湖里大道拥堵，湖里", spoken());
    }

    /** The system creates the services the screen started. */
    static void createStartedServices() throws Exception {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i)
                    .create().startCommand(0, 1);
        }
    }

    /** N4: the weather of the phone's district is fetched and spoken, and its icon shown. */
    @Test
    public void weather() throws Exception {
        servers.backend.db.weather.put("350200", "暴雨");
        openDriving();
        createStartedServices();
        waitFor(() -> spoken() != null && spoken().contains("暴雨"));
    }

    private void areaAlert(int id, double lon, double lat) {
        Map<String, Object> a = new java.util.HashMap<>();
        a.put("id", id);
        a.put("type", 1);
        a.put("tag", 0);
        a.put("lon", (int) (lon * 1e6));
        a.put("lat", (int) (lat * 1e6));
        a.put("changed", System.currentTimeMillis());
        servers.backend.db.areaAlerts.add(a);
    }

    /** N5: the alert zones are paged into the phone; no alert while none is within 2 km, one when the phone
     *  comes near a zone. */
    @Test
    public void areaAlerts() throws Exception {
        for (int i = 1; i <= 100; i++) areaAlert(i, 116.4 + i * 0.001, 39.9);
        areaAlert(101, 118.1194, 24.4798); // 3 km east of the first position, 1 km of the second
        System.setProperty("kzh.gps", "118.0894,24.4798");
        openDriving();
        createStartedServices();
        idle(32000); // two pages fetched, one check
        assertFalse(String.valueOf(spoken()).contains("油耗子"));
        System.setProperty("kzh.gps", "118.1094,24.4798");
        idle(25000);
        waitFor(() -> String.valueOf(spoken()).contains("附近两公里内油耗子出没"));
    }

    /** N9 gate: without a complete car the search leads to the car's edit page, with one to route planning. */
    @Test
    public void carNavGate() throws Exception {
        openDriving();
        click(R.id.ll_search);
        click(R.id.tv_sure);
        waitStarted(EditOwnerVehicleActivity.class);

        Map<String, Object> car = new java.util.HashMap<>();
        car.put("axis", 3);
        car.put("carH", "4.0");
        car.put("carBrand", 1);
        car.put("carNum", "闽D12345");
        car.put("carW", "2.5");
        ((List<Object>) servers.backend.db.users.get(me).get("bindCarList")).add(car);
        loginAs("13800000001");
        openDriving();
        click(R.id.ll_search);
        Intent i = waitStarted(CarNavigateActivity.class);
        assertEquals("闽D12345", ((UserInfo.BindCar) i.getSerializableExtra("bindCar")).getCarNum());
    }

    /** GCJ-02 (AMap) to WGS-84: an offset inside China, none outside. */
    @Test
    public void gcjToWgs() {
        LatLonPoint p = CommonUtil.toWGS84Point(39.909125, 116.397590); // Beijing, Tiananmen
        assertEquals(116.39135, p.getLongitude(), 2e-4);
        assertEquals(39.90772, p.getLatitude(), 2e-4);
        p = CommonUtil.toWGS84Point(48.8584, 2.2945); // Paris
        assertEquals(2.2945, p.getLongitude(), 1e-9);
        assertEquals(48.8584, p.getLatitude(), 1e-9);
    }
}
