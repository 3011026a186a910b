package com.zenvotec.kaizhenhaophone.home;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.AppTestBase;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.CarTypeBean;
import com.zenvotec.kaizhenhaophone.bean.HomeFunctionBean;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshUserInfoEvent;
import com.zenvotec.kaizhenhaophone.chat.JoinGroudInfoActivity;
import com.zenvotec.kaizhenhaophone.chat.friend.ChatPersonInfoActivity;
import com.zenvotec.kaizhenhaophone.ui.MainActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.chart.CarPosMapNewActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.EnergyActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.home.AddOwnerVehicleActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.home.AddVehicleActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.home.BluetoothInfoActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.home.DnoHandWriting;
import com.zenvotec.kaizhenhaophone.ui.activity.home.CarTypeActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.home.DeviceWifiActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.MyZxingActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.WebViewActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.pay.PurchasePackageActivity;
import com.zenvotec.kaizhenhaophone.ui.adapter.HomeFunctionAdapter;
import com.zenvotec.kaizhenhaophone.ui.fragment.HomeFragment;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home tab, jobs H1-H9 and H14: the dashboard and what it opens, against the backend replacement. */
public class HomeTest extends AppTestBase {

    private static final String DEVICE = "1440000000001,89860000000000000001";

    private MainActivity main;
    private HomeFragment home;

    /** A user the server knows with a role and, when asked, a car on device 3 of the seed; logged in. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> user(int role, boolean car) {
        Map<String, Object> u = servers.backend.db.newUser("1380000" + (1000 + servers.backend.db.users.size()));
        u.put("role", role);
        if (car) {
            Map<String, Object> c = new HashMap<>();
            c.put("carId", "90");
            c.put("deviceId", "90");
            c.put("carNum", "京A00001");
            c.put("iccid", "89860000000000000003");
            c.put("sim", 1440000000003L);
            ((List<Map<String, Object>>) u.get("bindCarList")).add(c);
        }
        AppSpUtil.setOnlineVideoInfo("");
        return loginAs((String) u.get("phone"));
    }

    /** What the car unit of the seeded car reports. */
    private Map<String, Object> unit() {
        Map<String, Object> unit = new HashMap<>();
        servers.backend.db.carUnits.put("90", unit);
        return unit;
    }

    /** The app after a login: IM client up (as LoginActivity does), main screen on its home tab. */
    private void openHome() throws Exception {
        App.getInstance().initWFClient(App.getInstance());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = start(MainActivity.class, null);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        idle(700);
    }

    private static String text(int id) throws Exception {
        return ((TextView) shown(id)).getText().toString();
    }

    private List<String> grid() throws Exception {
        List<String> names = new ArrayList<>();
        for (Object o : adapter().getData()) names.add(((HomeFunctionBean) o).getName());
        return names;
    }

    private HomeFunctionAdapter adapter() throws Exception {
        return (HomeFunctionAdapter) ((RecyclerView) shown(R.id.rl_function)).getAdapter();
    }

    private void tapGrid(String name) throws Exception {
        RecyclerView rv = (RecyclerView) shown(R.id.rl_function);
        int pos = grid().indexOf(name);
        rv.scrollToPosition(pos);
        idle(100);
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        idle(300);
    }

    /** The next screen the app started of this class (others before it are skipped). */
    private static Intent started(Class<?> cls) {
        Intent i;
        while ((i = nextStarted()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        throw new AssertionError("not started: " + cls.getSimpleName());
    }

    /** The scanner returns this text to the home tab, as MyZxingActivity does. */
    private void scan(String result) throws Exception {
        tapGrid("扫一扫");
        shadowOf(main).receiveResult(started(MyZxingActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", result));
        idle(500);
    }

    private static void tapText(String s) throws Exception {
        List<View> ws = windows();
        for (int i = ws.size() - 1; i >= 0; i--) {
            View v = find(ws.get(i), s);
            if (v != null) {
                v.performClick();
                idle(300);
                return;
            }
        }
        throw new AssertionError("no view with text " + s);
    }

    private static View find(View v, String s) {
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), s);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The banner pages by title, every page of three laid out (the middle one current). */
    private static Map<String, View> banners() throws Exception {
        ViewPager pager = (ViewPager) shown(R.id.banner);
        pager.setCurrentItem(1);
        idle(100);
        Map<String, View> pages = new HashMap<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.put(pager.getChildAt(i).getContentDescription().toString(), pager.getChildAt(i));
        }
        return pages;
    }

    @Test
    public void h1DashboardShowsUserCarBannersAndNotices() throws Exception {
        Map<String, Object> u = user(1, true);
        servers.backend.db.addMessage((Integer) u.get("uid"), 2, "您的套餐即将到期");
        openHome();
        assertEquals(Arrays.asList("车机设置", "车辆位置", "运行统计", "油耗统计", "加油记账", "扫一扫", "服务中心",
                "倒车指挥", "碳币商城"), grid());
        assertTrue(shown(R.id.llyt_bt_status) != null && shown(R.id.llyt_volume) != null);
        assertTrue(AppSpUtil.getUserInfo().contains("京A00001"));
        assertEquals("您的套餐即将到期\n暂无未收听的私聊语音消息", text(R.id.tv_notice));
        Map<String, View> banners = banners();
        assertEquals(new HashSet<>(Arrays.asList("开真好卡车助手", "碳币能量池", "安全驾驶月")), banners.keySet());
        banners.get("碳币能量池").performClick();
        idle(300);
        started(EnergyActivity.class);
        banners.get("安全驾驶月").performClick();
        idle(300);
        assertEquals("https://kzh.example/safety.html", started(WebViewActivity.class).getStringExtra("weburl"));
    }

    @Test
    public void h2WeekSumsOfThisWeekOnly() throws Exception {
        Map<String, Object> u = user(1, true);
        trip(u, new SimpleDateFormat("yyyy-MM-dd").format(new Date()), 120, 60).put("likes", Arrays.asList(3f, 1f, 0f, 0f, 0f, 0f));
        trip(u, "2000-01-03", 999, 999).put("likes", Arrays.asList(9f, 9f, 9f, 9f, 9f, 9f));
        openHome();
        assertNotNull(shown(R.id.fl_like));
        assertEquals("高速平稳行驶：3.0\n非高速平稳行驶：1.0\n合理下缓坡：0.0\n上缓坡冲坡：0.0\n上陡坡/长坡冲坡：0.0\n上陡坡/长坡稳定爬坡：0.0",
                text(R.id.tv_like));
        assertEquals("120.0km", text(R.id.tv_hight_mile));
        assertEquals("60.0km", text(R.id.tv_normal_mile));
        assertEquals("速度80.0km/h", text(R.id.tv_hight_speed));
        assertEquals("30.0L", text(R.id.tv_fuel_run));
        assertEquals("5.0L", text(R.id.tv_fuel_idle));
    }

    private Map<String, Object> trip(Map<String, Object> u, String date, float high, float normal) {
        Map<String, Object> t = new HashMap<>();
        t.put("uid", u.get("uid"));
        t.put("date", date);
        t.put("hightMile", high);
        t.put("normalMile", normal);
        t.put("hightSpeed", 80f);
        t.put("normalSpeed", 40f);
        t.put("runFuel", 30f);
        t.put("idleFuel", 5f);
        servers.backend.db.drivingDays.add(t);
        return t;
    }

    @Test
    public void h3VolumeAndMuteOfTheCarUnit() throws Exception {
        user(1, true);
        Map<String, Object> unit = unit();
        openHome();
        click(R.id.llyt_ttsvolume_2);
        idle(300);
        click(R.id.llyt_chatvolume_4);
        idle(300);
        assertEquals(2, unit.get("volume"));
        assertEquals(4, unit.get("chatVolume"));
        assertEquals("(点击开关开启静音)", text(R.id.tv_cheji_mute));
        // Muted on the car unit: both volume rows are hidden.
        unit.put("mute", 0);
        openHome();
        assertEquals("(点击开关解除静音)", ((TextView) home.getView().findViewById(R.id.tv_cheji_mute)).getText().toString());
        assertEquals(View.GONE, home.getView().findViewById(R.id.ly_ylyl).getVisibility());
    }

    @Test
    public void h3NoVolumePanelWithoutCar() throws Exception {
        user(1, false);
        openHome();
        assertTrue(shown(R.id.llyt_volume) == null && shown(R.id.llyt_bt_status) == null);
    }

    @Test
    public void h4BluetoothStatusAndBattery() throws Exception {
        user(1, true);
        Map<String, Object> unit = unit();
        unit.put("btBindMac", "AA:BB:CC:DD:EE:01");
        unit.put("deviceOn", true);
        unit.put("btConnected", true);
        unit.put("voltage", 4.0f);
        openHome();
        waitFor(() -> "已绑定".equals(((TextView) home.getView().findViewById(R.id.tv_bt_status)).getText().toString()));
        click(R.id.iv_bluethooth_refresh);
        assertEquals("已连接", text(R.id.tv_bt_connect_st));
        assertEquals(80, ((com.daimajia.numberprogressbar.NumberProgressBar) shown(R.id.progress_horizontal)).getProgress());
        unit.put("deviceOn", false);
        click(R.id.iv_bluethooth_refresh);
        assertEquals("车机设备未开机", text(R.id.tv_no_bluethooth));
    }

    /** H4: once the car is unbound and bound again, the periodic status query runs again. */
    @Test
    @SuppressWarnings("unchecked")
    public void h4StatusQueryRestartsWhenTheCarIsBoundAgain() throws Exception {
        Map<String, Object> u = user(1, true);
        Map<String, Object> unit = unit();
        openHome();
        TextView status = home.getView().findViewById(R.id.tv_bt_status);
        waitFor(() -> status.getText().toString().startsWith("未绑定"));
        List<Object> cars = (List<Object>) u.get("bindCarList");
        Object car = cars.remove(0);
        EventBus.getDefault().post(new RefreshUserInfoEvent());
        idle(500);
        cars.add(car);
        unit.put("btBindMac", "AA:BB:CC:DD:EE:01");
        EventBus.getDefault().post(new RefreshUserInfoEvent());
        waitFor(() -> "已绑定".equals(status.getText().toString()));
    }

    @Test
    public void h5BindTheConnectedSpeaker() throws Exception {
        user(1, true);
        Map<String, Object> unit = unit();
        unit.put("btConnected", true);
        unit.put("btConnectMac", "AA:BB:CC:DD:EE:02");
        unit.put("btConnectName", "YHD-AUDIO");
        openHome();
        click(R.id.tv_bt_status);
        start(BluetoothInfoActivity.class, started(BluetoothInfoActivity.class));
        assertEquals("未绑定", text(R.id.tv_bindstatus));
        click(R.id.tv_bind);
        assertEquals("AA:BB:CC:DD:EE:02", unit.get("btBindMac"));
        assertEquals("已绑定", text(R.id.tv_bindstatus));
        // SetBluetoothEvent: the home tab asks again.
        assertEquals("已绑定", ((TextView) home.getView().findViewById(R.id.tv_bt_status)).getText().toString());
    }

    @Test
    public void h6DeviceWifiSteps() throws Exception {
        user(1, true);
        unit().put("wifiOpen", true);
        openHome();
        click(R.id.tv_wifi);
        start(DeviceWifiActivity.class, started(DeviceWifiActivity.class));
        ((RecyclerView) shown(R.id.rlv_list)).scrollToPosition(3);
        idle(300);
        assertNotNull(find(shown(R.id.rlv_list), "车机WIFI已开启"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void h7ScanFromAPictureOpensThePage() throws Exception {
        user(1, true);
        openHome();
        tapGrid("扫一扫");
        Intent scan = started(MyZxingActivity.class);
        MyZxingActivity zxing = start(MyZxingActivity.class, scan);
        QrPictures.path = qrPng("https://kzh.example/help");
        Robolectric.setupContentProvider(QrPictures.class, "media");
        click(R.id.tv_img);
        Intent pick = nextStarted();
        shadowOf(zxing).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        assertEquals(Activity.RESULT_OK, shadowOf(zxing).getResultCode());
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, shadowOf(zxing).getResultIntent());
        idle(300);
        assertEquals("https://kzh.example/help", started(WebViewActivity.class).getStringExtra("weburl"));
    }

    private static String qrPng(String content) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bmp = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) bmp.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        }
        File f = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    /** The phone's picture store, holding one picture. */
    public static class QrPictures extends ContentProvider {
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void h7RoutesEachKindOfCode() throws Exception {
        user(0, false);
        Map<String, Object> code = new HashMap<>();
        code.put("infoid", 10001);
        code.put("type", 1);
        servers.backend.db.qrcodes.put(7, code);
        Map<String, Object> group = new HashMap<>();
        group.put("infoid", 3);
        group.put("type", 2);
        servers.backend.db.qrcodes.put(8, group);
        openHome();
        scan("www.kaizhenhao.example/app");
        assertEquals("www.kaizhenhao.example/app", started(WebViewActivity.class).getStringExtra("weburl"));
        scan(DEVICE);
        assertEquals(DEVICE, started(AddVehicleActivity.class).getStringExtra("BUNDLE_QRCODE_INFO"));
        scan("AA:BB:CC:DD:EE:03\n");
        assertEquals("AA:BB:CC:DD:EE:03", started(BluetoothInfoActivity.class).getStringExtra("BUNDLE_QRCODE_INFO"));
        scan("kaizhenhaoCode_7_1");
        assertEquals(10001, started(ChatPersonInfoActivity.class).getIntExtra("BUNDLE_ID", 0));
        scan("kaizhenhaoCode_8_2");
        assertEquals(3, started(JoinGroudInfoActivity.class).getIntExtra("groupId", 0));
        scan("货车 配件");
        assertTrue(started(WebViewActivity.class).getStringExtra("weburl").endsWith("&wd=%E8%B4%A7%E8%BD%A6+%E9%85%8D%E4%BB%B6"));
    }

    @Test
    public void h8DriverAddsAVehicleThenBuysAPackage() throws Exception {
        user(0, false);
        openHome();
        tapGrid("加油记账");
        click(R.id.tv_sure);
        Intent add = started(AddVehicleActivity.class);
        assertTrue(add.getBooleanExtra("BUNDLE_NEED_SCAN", false));
        AddVehicleActivity a = start(AddVehicleActivity.class, add);
        shadowOf(a).receiveResult(started(com.king.zxing.CaptureActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", DEVICE));
        idle(500);
        assertEquals("开真好城东服务站", text(R.id.tv_fxd_name));
        plate("A12345");
        click(R.id.llyt_oil);
        click(R.id.ly_car_type);
        CarTypeActivity types = start(CarTypeActivity.class, started(CarTypeActivity.class));
        pick("解放");
        pick("J6P");
        assertTrue(types.isFinishing());
        assertEquals("解放-J6P", text(R.id.tv_car_type));
        click(R.id.bt_commit);
        Intent buy = started(PurchasePackageActivity.class);
        assertEquals(12, buy.getIntExtra("BUNDLE_PAY_TYPE", 0));
        assertEquals("京A12345", buy.getStringExtra("BUNDLE_CAR_NUM"));
        assertEquals("89860000000000000001", buy.getStringExtra("BUNDLE_ICC_ID"));
        assertEquals(101, buy.getIntExtra("BUNDLE_CARTYPEID", 0));
        assertEquals(1, buy.getIntExtra("mWaohId", 0));
    }

    private void plate(String rest) throws Exception {
        click(R.id.lly_lpn);
        tapText("京");
        ((TextView) shown(R.id.et_lpn)).setText(rest);
    }

    /** Taps the entry (car brand or series) with this name in the lists of the top window. */
    private static void pick(String name) throws Exception {
        idle(500);
        List<ListView> lists = new ArrayList<>();
        lists(windows().get(windows().size() - 1), lists);
        for (ListView list : lists) {
            for (int pos = 0; pos < list.getCount(); pos++) {
                Object item = list.getItemAtPosition(pos);
                String n = item instanceof CarTypeBean ? ((CarTypeBean) item).getName() : ((CarTypeBean.CarTypeChild) item).getName();
                if (name.equals(n)) {
                    list.performItemClick(null, pos, pos);
                    idle(300);
                    return;
                }
            }
        }
        throw new AssertionError("no list item " + name);
    }

    private static void lists(View v, List<ListView> out) {
        if (v instanceof ListView) out.add((ListView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void h8OnlineVideoOrderActivatesTheVehicle() throws Exception {
        Map<String, Object> u = user(0, false);
        servers.backend.db.videoOrders.put("V100", (Integer) u.get("uid"));
        AppSpUtil.setOnlineVideoInfo("{\"orderNo\":\"V100\",\"carNum\":\"苏E12345\"}");
        openHome();
        AddVehicleActivity a = start(AddVehicleActivity.class, new Intent(main, AddVehicleActivity.class)
                .putExtra("BUNDLE_QRCODE_INFO", DEVICE));
        click(R.id.llyt_cng);
        a.onRefreshEvent(carType(201));
        click(R.id.bt_commit);
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppSpUtil.getUserInfo().contains("苏E12345"));
        assertTrue(shown(R.id.llyt_bt_status) != null);
    }

    private static com.zenvotec.kaizhenhaophone.bean.event.PostCarTypeResultEvent carType(int id) {
        com.zenvotec.kaizhenhaophone.bean.event.PostCarTypeResultEvent e = new com.zenvotec.kaizhenhaophone.bean.event.PostCarTypeResultEvent();
        e.setTypeId(id);
        e.setName("东风-天龙");
        return e;
    }

    @Test
    public void h9OwnerAddsAVehicleByScannedCode() throws Exception {
        user(2, false);
        openHome();
        scan(DEVICE);
        tapText("我是车主");
        Intent add = started(AddOwnerVehicleActivity.class);
        start(AddOwnerVehicleActivity.class, add);
        plate("B88888");
        click(R.id.bt_commit);
        assertTrue(AppSpUtil.getUserInfo().contains("京B88888"));
        assertTrue(shown(R.id.llyt_volume) != null);
    }

    @Test
    public void h9HandwrittenCodeWithALetterIsRefused() throws Exception {
        user(2, false);
        openHome();
        AddOwnerVehicleActivity a = start(AddOwnerVehicleActivity.class, new Intent(main, AddOwnerVehicleActivity.class));
        click(R.id.tv_write);
        shadowOf(a).receiveResult(started(DnoHandWriting.class), Activity.RESULT_OK,
                new Intent().putExtra("scancode", "144000000000O,89860000000000000001"));
        assertEquals("设备码格式不正确, 请重试!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gridFollowsTheRole() throws Exception {
        user(2, false);
        openHome();
        assertEquals(Arrays.asList("车机设置", "运行统计", "油耗统计", "加油记账", "扫一扫", "服务中心", "倒车指挥", "碳币商城"), grid());
        user(3, false);
        openHome();
        assertEquals(Arrays.asList("车机设置", "运行统计", "油耗统计", "扫一扫", "服务中心", "倒车指挥", "碳币商城"), grid());
        // Without a bound car, every entry but the scan asks to bind one first.
        tapGrid("服务中心");
        assertEquals("您还没有扫码绑定，去绑定车辆？", text(R.id.tv_content).trim());
    }

    @Test
    public void refusals() throws Exception {
        Map<String, Object> u = user(2, false);
        openHome();
        // Unknown device code.
        start(AddOwnerVehicleActivity.class, new Intent(main, AddOwnerVehicleActivity.class)
                .putExtra("BUNDLE_QRCODE_INFO", "1449999999999,89869999999999999999"));
        plate("C11111");
        click(R.id.bt_commit);
        assertEquals("设备码不存在，请核对后重试", ShadowToast.getTextOfLatestToast());
        // A code already on another user's car.
        user(1, true);
        loginAs((String) u.get("phone"));
        start(AddOwnerVehicleActivity.class, new Intent(main, AddOwnerVehicleActivity.class)
                .putExtra("BUNDLE_QRCODE_INFO", "1440000000003,89860000000000000003"));
        plate("C22222");
        click(R.id.bt_commit);
        assertEquals("该设备已被绑定", ShadowToast.getTextOfLatestToast());
        // The dealer lookup of the driver's screen refuses the same way.
        start(AddVehicleActivity.class, new Intent(main, AddVehicleActivity.class)
                .putExtra("BUNDLE_QRCODE_INFO", "1440000000003,89860000000000000003"));
        assertEquals("该设备已被绑定", ShadowToast.getTextOfLatestToast());
        // An unknown QR code of the app.
        scan("kaizhenhaoCode_99_1");
        assertEquals("二维码不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(((List<?>) u.get("bindCarList")).isEmpty());
    }

    @Test
    public void h14VehiclePositionTheServerHolds() throws Exception {
        // The employed driver's phone reported where the owner's car is.
        Map<String, Object> driver = user(2, true);
        Map<String, Object> p = new HashMap<>();
        p.put("lon", 116460000);
        p.put("lat", 39900000);
        p.put("time", "2026-12-17 08:00:00");
        p.put("at", 1L);
        servers.backend.db.positions.put((Integer) driver.get("uid"), p);
        user(1, true);
        openHome();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tapGrid("车辆位置");
        Intent map = started(CarPosMapNewActivity.class);
        assertEquals(116460000, map.getIntExtra("lon", 0));
        assertEquals(39900000, map.getIntExtra("lat", 0));
        assertEquals("2026-12-17 08:00:00", map.getStringExtra("time"));
        assertEquals("京A00001", map.getStringExtra("content"));
        // The marker and the camera move are drawn by AMap's GL renderer, which does not run here.
        assertTrue(start(CarPosMapNewActivity.class, map).findViewById(R.id.map_view).isShown());
    }
}
