package com.zenvotec.kaizhenhaophone.vip;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.AppTestBase;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.MyVipBean;
import com.zenvotec.kaizhenhaophone.bean.PayBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.ui.MainActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.MessageListActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.MyCouponActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.MyCouponDetailActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.WalletActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.WithdrawRecordActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.myPackage.MyPackageActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.myPackage.MyPayRecordActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.pay.PayActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.pay.PaySuccessActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.pay.PurchasePackageActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.pay.VipPayActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.vip.VipListActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.vip.VipRecordActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.vip.VipTipActivity;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.wxapi.WXPayEntryActivity;
import com.zenvotec.stubs.backend.Db;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs V1-V8 from the mine tab, and the rules: orders stay unpaid, a paid WeChat answer, the upgrade price. */
@Config(qualifiers = "w360dp-h4000dp")
public class VipTest extends AppTestBase {

    private Db db;
    private Map<String, Object> me;

    @Before
    public void user() {
        db = servers.backend.db;
        me = loginAs("13800000021");
        App.getInstance().initWFClient(App.getInstance());
        while (nextStarted() != null) ;
    }

    /** The message centre's list of one message type, with one message of that type. */
    private void message(int type, String text) throws Exception {
        db.addMessage(uid(), type, text);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class).putExtra("QueryMessageType", type);
        start(MessageListActivity.class, in);
        click(R.id.ly_message);
    }

    private static <T extends Activity> T follow(Class<T> cls) throws Exception {
        return start(cls, waitStarted(cls));
    }

    private static RecyclerView list(Activity a, int id) throws Exception {
        RecyclerView rv = a.findViewById(id);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        return rv;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private int uid() {
        return (Integer) me.get("uid");
    }

    /** The order a payment notice would mark paid (test only: WeChat's notice never reaches this server). */
    private Map<String, Object> markPaid(int awardId) {
        Map<String, Object> o = db.orders.get(awardId);
        o.put("paid", true);
        return o;
    }

    private Map<String, Object> api(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        m.put("uid", uid());
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** V1: a non-member opens the VIP centre, picks a plan and goes on to pay; the history is empty. */
    @Test
    public void v1VipCentre() throws Exception {
        start(MainActivity.class, null);
        click(R.id.btn_main_menu_tab4);
        waitFor(() -> AppSpUtil.getVipLevel() == 0 && AppSpUtil.getGroupNum() == 3);
        click(R.id.vip_status_tv);
        VipListActivity a = follow(VipListActivity.class);
        RecyclerView rv = list(a, R.id.rcy_vip);
        assertEquals(3, rv.getAdapter().getItemCount());
        rv.getChildAt(1).performClick();
        idle(100);
        click(R.id.buy_vip_layout);
        Intent pay = waitStarted(VipPayActivity.class);
        assertEquals(2, pay.getIntExtra("BuyVipId", 0));
        assertEquals(1, pay.getIntExtra("BuyVipType", 0));
        assertEquals("300.0", pay.getStringExtra("BUNDLE_MONEY"));
        a.findViewById(R.id.button_right).performClick();
        VipRecordActivity r = follow(VipRecordActivity.class);
        idle(300);
        assertEquals(0, ((BaseQuickAdapter<?, ?>) ((RecyclerView) r.findViewById(R.id.rcy_vip_record)).getAdapter()).getData().size());
    }

    /** V2 -> V3: the holder of a pre-order code activates the first plan, opened as from the main screen; the code's
     *  outlet checked the licence, so the form submits at once a free order, unpaid, that grants nothing. */
    @Test
    public void v2PreOrderCode() throws Exception {
        me = loginAs("13800000025");
        start(VipTipActivity.class, null);
        idle(300);
        click(R.id.btn_comfirm);
        Intent pay = waitStarted(VipPayActivity.class);
        assertTrue(pay.getBooleanExtra("MainActivity", false));
        assertEquals(1, pay.getIntExtra("BuyVipId", 0));
        VipPayActivity a = start(VipPayActivity.class, pay);
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.tv_license_tip).equals("推荐网点已认证您的驾驶证信息"));
        click(R.id.btn_pay);
        waitFor(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> o = db.orders.values().iterator().next();
        assertEquals(1, o.get("codeId"));
        assertEquals(0, BigDecimal.ZERO.compareTo((BigDecimal) o.get("money")));
        assertFalse((Boolean) o.get("paid"));
        assertEquals(0, myVip().getVipLevel());
    }

    /** The camera (a device) leaves this photo in the file the form named and returns. */
    private static void photo(Activity a, byte[] jpeg) throws Exception {
        click(R.id.iv_license);
        Intent camera = waitStarted(CameraActivity.class);
        Files.write(new File(camera.getStringExtra(CameraActivity.KEY_OUTPUT_FILE_PATH)).toPath(), jpeg);
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        idle(300);
    }

    /** V3: the pay form finds the recommender by phone; a licence photo that can't be read is refused, and
     *  so is a C1 licence, at 支付 too; a recognised one leads to an unpaid order that grants nothing, and
     *  WeChat is handed the server's sign in full. */
    @Test
    public void v3BuyVipForm() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent in = new Intent().putExtra("BUNDLE_PAY_TYPE", 23).putExtra("BUNDLE_MONEY", "120.0")
                .putExtra("BuyVipType", 1).putExtra("BuyVipId", 1);
        VipPayActivity a = start(VipPayActivity.class, in.setClass(RuntimeEnvironment.getApplication(), VipPayActivity.class));
        click(R.id.rbt_recommend_yes);
        type(R.id.et_outlet_phone, "13900000001");
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.outletsName_tv).equals("推荐网点: 厦门湖里服务网点"));
        assertEquals("推荐人: 张服务", text(a.getWindow().getDecorView(), R.id.outlets_person_tv));
        click(R.id.rbt_driver);
        photo(a, new byte[]{(byte) 0xFF, (byte) 0xD8, 1});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("识别失败"));
        click(R.id.btn_pay);
        assertEquals("请拍照识别驾驶证", ShadowToast.getTextOfLatestToast());
        byte[] c1 = {(byte) 0xFF, (byte) 0xD8, 3};
        OCR.putWords(c1, "证号", "350102198001011234", "姓名", "陈师傅", "准驾车型", "C1");
        photo(a, c1);
        assertEquals("请上传 B级及以上的驾驶证", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(R.id.btn_pay);
        assertEquals("请上传 B级及以上的驾驶证", ShadowToast.getTextOfLatestToast());
        assertTrue(db.orders.isEmpty());
        byte[] licence = {(byte) 0xFF, (byte) 0xD8, 2};
        OCR.putWords(licence, "证号", "350102198001011234", "姓名", "陈师傅", "准驾车型", "A2");
        photo(a, licence);
        waitFor(() -> !db.files.isEmpty());
        assertEquals("准驾车型: A2", text(a.getWindow().getDecorView(), R.id.driver_type_tv));
        assertTrue(db.orders.isEmpty());
        Field api = VipPayActivity.class.getDeclaredField("mWxapi");
        api.setAccessible(true);
        IWXAPI wx = (IWXAPI) api.get(a);
        List<PayReq> sent = new ArrayList<>();
        api.set(a, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, args) -> {
            if (m.getName().equals("sendReq")) sent.add((PayReq) args[0]);
            return m.invoke(wx, args);
        }));
        click(R.id.btn_pay);
        waitFor(() -> !sent.isEmpty());
        Map<String, Object> o = db.orders.values().iterator().next();
        assertEquals(32, sent.get(0).sign.length());
        assertEquals(o.get("sign"), sent.get(0).sign);
        assertEquals(new BigDecimal("120.00"), o.get("money"));
        assertFalse((Boolean) o.get("paid"));
        assertEquals(0, myVip().getVipLevel());
    }

    /** A package to renew, as the server holds it for a user with a device. */
    private void ownPackage() {
        Map<String, Object> p = new HashMap<>();
        p.put("packageId", 1);
        p.put("packageName", "基础套餐");
        p.put("price", "298.00");
        p.put("startDate", "2026-01-01");
        p.put("endDate", "2026-12-31");
        p.put("deviceId", "D1");
        p.put("carId", "1");
        p.put("updatePackage", 2);
        me.put("package", p);
    }

    /** V5: the renewal reminder of the message centre leads to a renewal through PayActivity; the order stays unpaid. */
    @Test
    public void v5RenewFromReminder() throws Exception {
        ownPackage();
        message(7, "您的套餐即将到期，请及时续费");
        PurchasePackageActivity buy = follow(PurchasePackageActivity.class);
        list(buy, R.id.rl_package);
        click(R.id.btn_purchase_package);
        PayActivity pay = follow(PayActivity.class);
        assertEquals(14, pay.getIntent().getIntExtra("BUNDLE_PAY_TYPE", 0));
        click(R.id.btn_pay);
        waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> o = db.orders.values().iterator().next();
        assertEquals(14, o.get("type"));
        assertFalse((Boolean) o.get("paid"));
        assertTrue(o.containsKey("prepayId"));
        assertEquals("2026-12-31", ((Map<?, ?>) me.get("package")).get("endDate"));
    }

    /** V6: my package (as the home arrears notice opens it) offers renewal; paid orders are its pay records. */
    @Test
    public void v6MyPackage() throws Exception {
        ownPackage();
        markPaid((Integer) db.newOrder(uid(), 12, new BigDecimal("298.00")).get("awardId")).put("packageId", 1);
        MyPackageActivity mine = start(MyPackageActivity.class, null);
        waitFor(() -> text(mine.getWindow().getDecorView(), R.id.tv_package_name).contains("基础套餐"));
        click(R.id.btn_pay);
        assertEquals(14, waitStarted(PurchasePackageActivity.class).getIntExtra("BUNDLE_PAY_TYPE", 0));
        mine.findViewById(R.id.tv_pay_record).performClick();
        MyPayRecordActivity rec = follow(MyPayRecordActivity.class);
        assertEquals(1, list(rec, R.id.rlv_record).getAdapter().getItemCount());
    }

    /** A paid answer handed to WXPayEntryActivity (test only) reaches PaySuccessActivity (V4); its details
     *  are refused while the server has no payment notice, and shown once the order is marked paid. */
    @Test
    public void v4PaidWeChatAnswerReachesPaySuccess() throws Exception {
        ownPackage();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("BUNDLE_PAY_TYPE", 14).putExtra("BUNDLE_ID", 1).putExtra("BUNDLE_MONEY", "298.00");
        start(PayActivity.class, in);
        click(R.id.btn_pay);
        waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp paid = new PayResp();
        paid.errCode = 0;
        wx.onResp(paid);
        PaySuccessActivity ok = follow(PaySuccessActivity.class);
        int awardId = ok.getIntent().getIntExtra("BUNDLE_AWARD_ID", 0);
        assertFalse((Boolean) db.orders.get(awardId).get("paid"));
        assertEquals("2026-12-31", ((Map<?, ?>) me.get("package")).get("endDate"));
        idle(1000);
        assertFalse(text(ok.getWindow().getDecorView(), R.id.tv_content).contains("基础套餐"));
        markPaid(awardId);
        PaySuccessActivity again = start(PaySuccessActivity.class, ok.getIntent());
        waitFor(() -> text(again.getWindow().getDecorView(), R.id.tv_content).contains("基础套餐"));
    }

    /** V7: coupons by state from a coupon message, and a coupon's codes. */
    @Test
    public void v7Coupons() throws Exception {
        message(12, "您获得一张优惠券");
        MyCouponActivity a = follow(MyCouponActivity.class);
        RecyclerView rv = list(a, R.id.rlv_coupon);
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.getChildAt(0).findViewById(R.id.tv_coupon_detail).performClick();
        MyCouponDetailActivity d = follow(MyCouponDetailActivity.class);
        waitFor(() -> text(d.getWindow().getDecorView(), R.id.tv_coupon_name).contains("套餐立减券"));
        d.finish();
        click(R.id.rb_coupon_used);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().isEmpty());
    }

    private void cash(String name, String money, String time, int type) {
        Map<String, Object> r = new HashMap<>();
        r.put("name", name);
        r.put("money", money);
        r.put("time", time);
        r.put("type", type);
        db.cashRecords.computeIfAbsent(uid(), k -> new ArrayList<>()).add(r);
    }

    /** V8: the wallet adds up its records; the withdrawal records list the server's withdrawals. */
    @Test
    public void v8Wallet() throws Exception {
        cash("路况分享奖励", "30.00", "2026-11-02 10:00:00", 1);
        cash("提现", "-10.00", "2026-12-01 10:00:00", 2);
        Map<String, Object> w = new HashMap<>();
        w.put("money", "10.00");
        w.put("type", 1);
        w.put("time", "2026-12-01 10:00:00");
        w.put("state", 1);
        db.withdrawals.computeIfAbsent(uid(), k -> new ArrayList<>()).add(w);
        WalletActivity a = start(WalletActivity.class, null);
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.tv_balance).equals("¥20.0"));
        assertEquals("¥30.0", text(a.getWindow().getDecorView(), R.id.tv_income));
        assertEquals(2, list(a, R.id.rcy_wallet).getAdapter().getItemCount());
        WithdrawRecordActivity r = start(WithdrawRecordActivity.class, null);
        assertEquals(1, list(r, R.id.rcy_withdrawrecord).getAdapter().getItemCount());
    }

    private BaseBean<PayBean> buyVip(int vipId, int buyType, Object money) {
        return ApiManager.getApiService().buyVip(api("vipId", vipId, "buyType", buyType, "payMoney", money)).blockingFirst();
    }

    private MyVipBean myVip() {
        return ApiManager.getApiService().queryMyVipInfo(api()).blockingFirst().data;
    }

    /** A VIP order is recorded unpaid and grants nothing; only a paid one (marked by the test) does. */
    @Test
    public void vipOrderStaysUnpaid() throws Exception {
        assertEquals("支付金额有误", buyVip(2, 1, 1).errMsg);
        BaseBean<PayBean> b = buyVip(2, 1, 300);
        assertEquals(1, b.rc);
        int awardId = b.data.getAwardId();
        assertFalse((Boolean) db.orders.get(awardId).get("paid"));
        assertEquals(0, myVip().getVipLevel());
        assertEquals(Integer.valueOf(3), myVip().getGroupNum());
        assertEquals(0, ApiManager.getApiService().queryBuyVipRecord(api()).blockingFirst().data.size());
        assertEquals("订单未支付", ApiManager.getApiService().getPayDetail(api("awardId", awardId, "type", 23)).blockingFirst().errMsg);
        markPaid(awardId);
        assertEquals(2, myVip().getVipLevel());
        assertEquals(Integer.valueOf(10), myVip().getGroupNum());
    }

    /** An upgrade (the list hides its buy bar, so only the server prices it) costs the price gap times
     *  (months left + 1) / 13: with five months of silver left, gold costs 6/13 of 180. */
    @Test
    public void upgradePriceByRemainingMonths() throws Exception {
        Map<String, Object> silver = db.newOrder(uid(), 23, new BigDecimal("120.00"));
        silver.put("vipId", 1);
        silver.put("buyType", 1);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -7);
        markPaid((Integer) silver.get("awardId")).put("payTime", c.getTimeInMillis());
        assertEquals(1, myVip().getVipLevel());
        assertEquals("支付金额有误", buyVip(2, 2, 180).errMsg);
        assertEquals("购买类型有误", buyVip(2, 1, 300).errMsg);
        BaseBean<PayBean> b = buyVip(2, 2, 83.08);
        assertEquals(1, b.rc);
        assertEquals(new BigDecimal("83.08"), db.orders.get(b.data.getAwardId()).get("money"));
        c.add(Calendar.MONTH, -4); // one month left: 2/13 of 180
        silver.put("payTime", c.getTimeInMillis());
        assertEquals(1, buyVip(2, 2, 27.69).rc);
    }
}
