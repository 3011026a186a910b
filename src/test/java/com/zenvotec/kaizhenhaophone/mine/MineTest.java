package com.zenvotec.kaizhenhaophone.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.AppTestBase;
import com.zenvotec.kaizhenhaophone.R;
import com.google.gson.Gson;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.ui.MainActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.EditDriverVehicleActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.CodeActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.FeedBackActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.AboutActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.CancelAccountActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.CarSimulationActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.EditOwnerVehicleActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.JoinCarTeamActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.ModifyPasswordActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.ModifyPhoneActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.PersonalInfoActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.SplashActivity;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.king.zxing.CaptureActivity;
import com.zenvotec.stubs.backend.Db;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs M1-M8 and M13 from the mine tab, with the wrong-old-password and wrong-code refusals. */
public class MineTest extends AppTestBase {

    private static final String PHONE = "13800000021";
    private Map<String, Object> user;
    private Map<String, Object> car;

    @Before
    public void owner() {
        Db db = servers.backend.db;
        user = db.newUser(PHONE);
        user.put("password", Db.pwdHash("abcd1234"));
        car = new HashMap<>();
        car.put("carId", "7");
        car.put("carNum", "闽A12345");
        car.put("deviceId", "1064000000001");
        List<Map<String, Object>> cars = new ArrayList<>();
        cars.add(car);
        user.put("bindCarList", cars);
        Map<String, Object> driving = new HashMap<>(); // what the car unit's trips left on the server
        driving.put("totalMile", 1280.5);
        user.put("drivingData", driving);
        loginAs(PHONE);
        App.getInstance().initWFClient(App.getInstance());
    }

    /** Opens the mine tab of the app's start, clicks an entry and starts the screen it asks for. */
    private <T extends Activity> T open(int entry, Class<T> cls) throws Exception {
        start(MainActivity.class, null);
        click(R.id.btn_main_menu_tab4);
        idle(500);
        click(entry);
        return start(cls, waitStarted(cls));
    }

    private <T extends Activity> T next(int id, Class<T> cls) throws Exception {
        click(id);
        return start(cls, waitStarted(cls));
    }

    /** M1: the mine tab shows nickname and mileage at its top and the plain level's banner; M7: feedback from it
     *  reaches the server. */
    @Test
    public void minePageAndFeedback() throws Exception {
        MainActivity m = start(MainActivity.class, null);
        click(R.id.btn_main_menu_tab4);
        waitFor(() -> "开通会员，解锁更多权益".contentEquals(((TextView) m.findViewById(R.id.vip_status_tv)).getText()));
        TextView nick = m.findViewById(R.id.tv_nickName);
        TextView mile = m.findViewById(R.id.tv_totalMile);
        assertEquals(user.get("nickName"), nick.getText().toString());
        assertEquals("1280.5km", mile.getText().toString());
        int firstEntry = m.findViewById(R.id.ll_join).getTop();
        assertTrue("above the entries", nick.getTop() < firstEntry && mile.getTop() < firstEntry);
        next(R.id.ll_feedback, FeedBackActivity.class);
        type(R.id.et_content, "导航语音偶尔断续");
        type(R.id.et_contact, "13800000021");
        click(R.id.button_right);
        waitFor(() -> servers.backend.db.feedbacks.size() == 1);
        assertEquals("导航语音偶尔断续", servers.backend.db.feedbacks.get(0).get("content"));
    }

    /** M6: my QR card asks the server for a code and shows it encoded. */
    @Test
    public void qrCard() throws Exception {
        CodeActivity a = open(R.id.lly_code, CodeActivity.class);
        waitFor(() -> servers.backend.db.qrcodes.size() == 1);
        waitFor(() -> ((ImageView) a.findViewById(R.id.iv_code)).getDrawable() != null);
    }

    /** M2: a wrong old password is refused; the right one leads on and the new one is stored. */
    @Test
    public void changePassword() throws Exception {
        open(R.id.lly_head, PersonalInfoActivity.class);
        next(R.id.lly_modify_password, ModifyPasswordActivity.class);
        type(R.id.et_password, "wrong999x");
        click(R.id.btn_confirm);
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.et_password, "abcd1234");
        click(R.id.btn_confirm);
        idle(500);
        type(R.id.et_password, "newpass88");
        type(R.id.et_again_password, "newpass88");
        click(R.id.btn_confirm);
        waitFor(() -> Db.pwdHash("newpass88").equals(user.get("password")));
    }

    /** M2: the old phone's code, then a wrong and the right code for the new phone. */
    @Test
    public void changePhone() throws Exception {
        open(R.id.lly_head, PersonalInfoActivity.class);
        next(R.id.lly_modify_phone, ModifyPhoneActivity.class);
        type(R.id.et_phone, PHONE);
        click(R.id.tv_code);
        waitFor(() -> servers.backend.db.smsCodes.containsKey(PHONE));
        type(R.id.et_code, servers.backend.db.smsCodes.get(PHONE));
        click(R.id.btn_confirm);
        idle(500);
        type(R.id.et_phone, "13900000022");
        click(R.id.tv_code);
        waitFor(() -> servers.backend.db.smsCodes.containsKey("13900000022"));
        type(R.id.et_code, "000000".equals(servers.backend.db.smsCodes.get("13900000022")) ? "111111" : "000000");
        click(R.id.btn_confirm);
        waitFor(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(PHONE, user.get("phone"));
        type(R.id.et_code, servers.backend.db.smsCodes.get("13900000022"));
        click(R.id.btn_confirm);
        waitFor(() -> "13900000022".equals(user.get("phone")));
    }

    /** M3 through About (M12): reason, SMS code, the account is gone and the app restarts logged out. */
    @Test
    public void cancelAccount() throws Exception {
        open(R.id.lly_about, AboutActivity.class);
        next(R.id.tv_cancel_account, CancelAccountActivity.class);
        type(R.id.edt_reason, "换了新的手机号码，这个账号以后不再使用了，请注销");
        click(R.id.btn_next);
        click(R.id.btn_code);
        waitFor(() -> servers.backend.db.smsCodes.containsKey(PHONE));
        type(R.id.edt_code, servers.backend.db.smsCodes.get(PHONE));
        click(R.id.btn_confirm);
        waitFor(() -> servers.backend.db.userByPhone(PHONE) == null);
        start(SplashActivity.class, waitStarted(SplashActivity.class));
        assertFalse(AppSpUtil.getIsLogin());
        assertNotNull(shown(R.id.tv_other_login));
    }

    /** The device code the scanner reads, and the pass word, confirmed in the device-change popup. */
    private static void changeDevice(Activity a, String code) throws Exception {
        click(R.id.tv_change_device);
        click(R.id.iv_scan);
        shadowOf(a).receiveResult(waitStarted(CaptureActivity.class), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        type(R.id.et_word, "8888");
        click(R.id.tv_confirm);
    }

    /** M4: the plate change lands in the user's bound car; a device change takes a known free device and
     *  refuses an unknown one. */
    @Test
    public void editOwnerVehicle() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        EditOwnerVehicleActivity a = open(R.id.lly_car, EditOwnerVehicleActivity.class);
        type(R.id.et_lpn, "B88888");
        click(R.id.bt_editvehicle);
        waitFor(() -> "闽B88888".equals(car.get("carNum")));
        changeDevice(a, "1449999999999,89869999999999999999");
        waitFor(() -> "设备码不存在，请核对后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1064000000001", car.get("deviceId"));
        changeDevice(a, "1440000000003,89860000000000000003");
        waitFor(() -> "1440000000003".equals(car.get("deviceId")));
    }

    /** M5 (opened from the task centre with the bound car): unbinding removes the car on the server. */
    @Test
    public void unbindDriverVehicle() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EditDriverVehicleActivity.class)
                .putExtra("bindCar", new Gson().fromJson(new Gson().toJson(car), UserInfo.BindCar.class));
        start(EditDriverVehicleActivity.class, i);
        click(R.id.bt_unbind);
        click(R.id.tv_sure);
        waitFor(() -> ((List<?>) user.get("bindCarList")).isEmpty());
    }

    /** M8: a wrong key is refused, the right one joins the fleet. */
    @Test
    public void joinCarTeam() throws Exception {
        open(R.id.ll_join, JoinCarTeamActivity.class);
        type(R.id.et_account, "fleet001");
        type(R.id.et_key, "BAD");
        click(R.id.btn_submit);
        waitFor(() -> "车队密钥错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(user.get("carTeam"));
        type(R.id.et_key, "K8S2Q9");
        click(R.id.btn_submit);
        waitFor(() -> "fleet001".equals(user.get("carTeam")));
    }

    /** M13 (no opener in the app): the list comes from the server, a tap sends the item to the car unit. */
    @Test
    public void carSimulation() throws Exception {
        CarSimulationActivity a = start(CarSimulationActivity.class, null);
        RecyclerView list = a.findViewById(R.id.rcy_simulation);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.findViewById(R.id.lly_content).performClick();
        waitFor(() -> "前方两公里施工，请减速慢行".equals(servers.backend.db.carPlays.get(user.get("uid"))));
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.lly_content).performClick();
        assertEquals("您点的太快啦，请稍后再试！", ShadowToast.getTextOfLatestToast());
    }
}
