package com.zenvotec.kaizhenhaophone.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.AppTestBase;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.energybeanmall.EnergyBeanMall;
import com.zenvotec.kaizhenhaophone.chat.WfCallService;
import com.zenvotec.kaizhenhaophone.ui.MainActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.shoppingmall.AddAddressActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.shoppingmall.AddressListActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.shoppingmall.CartActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.shoppingmall.ConfirmOrderActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.shoppingmall.OrderListActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energybeanmall.GoodsDetailActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energybeanmall.LogisticsInformationActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energybeanmall.MyEnergyBeanInfoActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energybeanmall.MyExchangeInfoActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energybeanmall.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Jobs E10 (fuel-battle entry), E11 (carbon-coin shop screens) and E12 (energy-bean mall). */
public class ShopTest extends AppTestBase {

    private int uid;

    private void driver(int openFuelBattle, String serviceId) {
        Map<String, Object> u = servers.backend.db.newUser("13800000002");
        List<Map<String, Object>> cars = new ArrayList<>();
        Map<String, Object> car = new HashMap<>();
        car.put("carId", "1");
        car.put("carNum", "闽A12345");
        cars.add(car);
        u.put("bindCarList", cars);
        u.put("openFuelBattle", openFuelBattle);
        if (serviceId != null) u.put("serviceWfFriendId", serviceId);
        uid = (Integer) loginAs("13800000002").get("uid");
        // as App.init does once consent is stored: the IM client and the call engine
        App.getInstance().initWFClient(App.getInstance());
        WfCallService.getWfCallService().init(App.getInstance());
    }

    /** E10: without the fuel battle opened, the entry offers customer service; with none set, says so. */
    @Test
    public void fuelBattleOffersService() throws Exception {
        driver(0, null);
        start(MainActivity.class, null);
        click(R.id.llyt_carbon_coin);
        assertEquals("联系客服", ((TextView) shown(R.id.tv_sure)).getText().toString());
        click(R.id.tv_sure);
        assertEquals("未设置专属客服", ShadowToast.getTextOfLatestToast());
    }

    /** E10: with a customer service id, the offer calls it. */
    @Test
    public void fuelBattleCallsService() throws Exception {
        driver(0, "kzh900");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start(MainActivity.class, null);
        click(R.id.llyt_carbon_coin);
        while (nextStarted() != null) ;
        click(R.id.tv_sure);
        assertEquals("kzh900", nextStarted().getStringExtra("wfFriendId"));
    }

    /** E11: orders from the mine page; an address added there stays; the cart leads to the order's address pick. */
    @Test
    public void carbonCoinShop() throws Exception {
        driver(1, null);
        MainActivity main = start(MainActivity.class, null);
        click(R.id.btn_main_menu_tab4);
        click(R.id.lly_order);
        OrderListActivity orders = start(OrderListActivity.class, nextStarted());
        assertEquals(4, ((RecyclerView) orders.findViewById(R.id.rlv_list)).getAdapter().getItemCount());

        click(R.id.lly_address);
        AddressListActivity list = start(AddressListActivity.class, nextStarted());
        click(R.id.tv_add_address);
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        AddAddressActivity a = start(AddAddressActivity.class, add);
        ((EditText) a.findViewById(R.id.et_name)).setText("王师傅");
        ((EditText) a.findViewById(R.id.et_phone)).setText("13800000002");
        ((EditText) a.findViewById(R.id.et_area)).setText("福建省福州市仓山区");
        ((EditText) a.findViewById(R.id.et_detail)).setText("建新镇物流园3号");
        click(R.id.btn_save);
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        list.finish();
        AddressListActivity again = start(AddressListActivity.class, null);
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.rcy_address)).getAdapter().getItemCount());

        start(CartActivity.class, null);
        click(R.id.bt_pay_order);
        Intent confirm = nextStarted();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        main.finish();
    }

    /** E12: balance, exchange (beans go down), the order, its detail and the courier's track. */
    @Test
    public void energyBeanMallExchangeAndTrack() throws Exception {
        driver(1, null);
        servers.backend.db.mallWallet(uid)[0] = 8000;
        MyEnergyBeanInfoActivity info = start(MyEnergyBeanInfoActivity.class, null);
        waitFor(() -> "80.00".contentEquals(((TextView) info.findViewById(R.id.tv_bean_count)).getText()));

        GoodsDetailActivity g = exchange(1, 8000, "13800000002");
        waitFor(g::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3000, servers.backend.db.mallWallet(uid)[0]);

        Map<String, Object> order = servers.backend.db.exchanges.get(uid).get(0);
        order.put("delivery", "SF");
        order.put("deliveryName", "顺丰速运");
        order.put("expressNumber", "SF100200300");
        List<Map<String, Object>> traces = new ArrayList<>();
        Map<String, Object> t = new HashMap<>();
        t.put("time", "2026-12-18 09:00:00");
        t.put("context", "快件已从福州转运中心发出");
        t.put("status", "运输中");
        traces.add(t);
        servers.backend.db.expressEvents.put("SF100200300", traces);

        MyExchangeInfoActivity mine = start(MyExchangeInfoActivity.class, null);
        RecyclerView rv = mine.findViewById(R.id.recyclerview);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_track).performClick();
        idle(300);
        OrderDetailActivity detail = start(OrderDetailActivity.class, nextStarted());
        detail.findViewById(R.id.btn_query).performClick();
        idle(300);
        LogisticsInformationActivity track = start(LogisticsInformationActivity.class, nextStarted());
        RecyclerView rows = track.findViewById(R.id.rlv_logisticlist);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
    }

    /** Exchange refusals: the app's own balance check, the server's when the balance changed, the window. */
    @Test
    public void exchangeRefusals() throws Exception {
        driver(1, null);
        servers.backend.db.mallWallet(uid)[0] = 4000;
        exchange(1, 4000, "13800000002");
        assertEquals("您的余额不足！", ShadowToast.getTextOfLatestToast());

        exchange(1, 8000, "13800000002");
        waitFor(() -> "您的能量豆不足".equals(ShadowToast.getTextOfLatestToast()));

        servers.backend.db.wallet(uid).coins = 50;
        exchange(2, 8000, "13800000002");
        waitFor(() -> "不在兑换时间内".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4000, servers.backend.db.mallWallet(uid)[0]);
        assertFalse(servers.backend.db.exchanges.containsKey(uid));
    }

    /** Opens a mall goods' detail as the mall would (goods as the server lists them, the balance) and exchanges. */
    private GoodsDetailActivity exchange(int goodsId, int beans, String phone) throws Exception {
        JsonObject goods = servers.backend.db.mallGoods.get(goodsId);
        if (goodsId == 1) {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            goods.addProperty("startDate", today);
            goods.addProperty("endDate", today);
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("BUNDLE_GOOD_DETAIL", new Gson().fromJson(goods, EnergyBeanMall.class))
                .putExtra("BUNDLE_ENERGY", beans).putExtra("BUNDLE_CT_NUM", 50);
        GoodsDetailActivity a = start(GoodsDetailActivity.class, i);
        ((EditText) a.findViewById(R.id.et_name)).setText("王师傅");
        ((EditText) a.findViewById(R.id.et_mobile)).setText(phone);
        ((EditText) a.findViewById(R.id.et_addr)).setText("福州市仓山区建新镇");
        a.findViewById(R.id.btn_exchange).performClick();
        idle(300);
        return a;
    }
}
