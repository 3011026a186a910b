package com.zenvotec.kaizhenhaophone.mine;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.AppTestBase;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.good.DrivingModeActivity;
import com.zenvotec.kaizhenhaophone.ui.MainActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.MessageListActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.WebViewActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.keeplive.KeepLiveActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.keeplive.TranspOnePixelActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.keeplive.ioctl.Service1;
import com.zenvotec.kaizhenhaophone.util.WechatShareManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** M9 (keep-alive guide from the mine tab), U4 (keep-alive from the driving screen) and M11 (a web page from the message centre, shared by its link). */
public class KeepLiveAndWebTest extends AppTestBase {

    private KeepLiveActivity openKeepLive() throws Exception {
        loginAs("13800000031");
        App.getInstance().initWFClient(App.getInstance());
        start(MainActivity.class, null);
        click(R.id.btn_main_menu_tab4);
        idle(500);
        click(R.id.lly_keepLive);
        return start(KeepLiveActivity.class, waitStarted(KeepLiveActivity.class));
    }

    /** M9: battery exemption goes straight to the system request; overlay after its tip dialog. */
    @Test
    public void keepLiveOpensSystemSettings() throws Exception {
        KeepLiveActivity a = openKeepLive();
        click(R.id.tv_batt_open);
        Intent batt = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, batt.getAction());
        assertEquals("package:" + a.getPackageName(), batt.getDataString());
        click(R.id.tv_suspension_open);
        click(R.id.tv_next);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(a).getNextStartedActivity().getAction());
    }

    /** M9: auto-start opens the vendor's page on a Xiaomi phone; other makers are told there is no shortcut. */
    @Test
    public void autoStartByVendor() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi");
        KeepLiveActivity a = openKeepLive();
        click(R.id.tv_back_open);
        click(R.id.tv_next);
        assertEquals("com.miui.permcenter.autostart.AutoStartManagementActivity",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        ShadowBuild.setManufacturer("Google");
        click(R.id.tv_back_open);
        for (int i = 0; i < 3; i++) {
            click(R.id.tv_next);
            idle(800); // the dialog's button drops taps within 800 ms
        }
        assertEquals("暂不支持快捷跳转", ShadowToast.getTextOfLatestToast());
    }

    /** The next service the app asked to start that is Service1, or null (others are passed over). */
    private static Intent service1Started() {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (Service1.class.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    /** U4: with the battery exemption the guide asks for granted, the driving screen keeps Service1 running in the
     *  foreground; a boot starts it again, and screen-off shows the one-pixel screen. */
    @Test
    @Config(instrumentedPackages = {"com.amap.api.navi.AMapNavi", "com.amap.api.services.geocoder.GeocodeSearch"})
    public void u4DrivingScreenKeepsAlive() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        loginAs("13800000033");
        App.getInstance().init();
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        start(DrivingModeActivity.class, null);
        ServiceController<Service1> sc = Robolectric.buildService(Service1.class, service1Started()).create().startCommand(0, 1);
        assertNotNull(shadowOf(sc.get()).getLastForegroundNotification());
        sc.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(100);
        assertNotNull(service1Started());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(100);
        assertEquals(TranspOnePixelActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** M11: a message with a link opens the page in the web view; the share pop sends the page's link to Moments
     *  (the WeChat API the share manager holds is watched: no WeChat app here takes it) and copies it. */
    @Test
    public void webPageFromMessageAndCopyLink() throws Exception {
        int uid = (Integer) loginAs("13800000032").get("uid");
        servers.backend.db.addMessage(uid, 11, "活动详情请看 http://127.0.0.1:1/event");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class).putExtra("QueryMessageType", 11);
        start(MessageListActivity.class, open);
        waitFor(() -> {
            try {
                return shown(R.id.ly_message) != null;
            } catch (Exception e) {
                return false;
            }
        });
        click(R.id.ly_message);
        WebViewActivity web = start(WebViewActivity.class, waitStarted(WebViewActivity.class));
        WebView view = web.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1:1/event", shadowOf(view).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, view.getSettings().getMixedContentMode()); // no HTTP scripts on HTTPS pages
        WechatShareManager share = WechatShareManager.getInstance(web);
        Field api = WechatShareManager.class.getDeclaredField("mWXApi");
        api.setAccessible(true);
        IWXAPI wx = (IWXAPI) api.get(share);
        List<Object> sent = new ArrayList<>();
        api.set(share, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, args) -> {
            if (m.getName().equals("sendReq")) sent.add(args[0]);
            return m.invoke(wx, args);
        }));
        click(R.id.button_right);
        click(R.id.tv_share_moments);
        api.set(share, wx);
        SendMessageToWX.Req moments = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertEquals("http://127.0.0.1:1/event", ((WXWebpageObject) moments.message.mediaObject).webpageUrl);
        idle(800); // the "..." button drops taps within 800 ms
        click(R.id.button_right);
        click(R.id.tv_share_copy);
        ClipboardManager cm = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1:1/event", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制，快去站贴吧~", ShadowToast.getTextOfLatestToast());
        // The page's video button calls the fullscreen bridge, on the WebView's script thread.
        WebViewActivity.JsObject bridge = (WebViewActivity.JsObject) shadowOf(view).getJavascriptInterface("FULLSCREEN");
        assertNull(onOtherThread(bridge::eventFun));
        waitFor(() -> (web.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
