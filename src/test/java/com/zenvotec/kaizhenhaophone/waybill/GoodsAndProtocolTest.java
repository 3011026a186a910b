package com.zenvotec.kaizhenhaophone.waybill;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.AppTestBase;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.ui.MainActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.GoodsDetailActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.GoodsMessageListActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.pay.SignProtocolActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs W4 (sign the receiving protocol) and W5 (goods-source messages, call the goods owner). */
public class GoodsAndProtocolTest extends AppTestBase {

    private int uid;

    @Before
    public void driver() {
        uid = (Integer) loginAs("13800000001").get("uid");
        App.getInstance().initWFClient(App.getInstance());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** W5: the message centre's goods row lists the goods; the detail calls the owner (recorded) and dials. */
    @Test
    public void goodsMessageCallsOwner() throws Exception {
        start(MainActivity.class, null);
        click(R.id.btn_main_menu_tab2);
        RecyclerView types = (RecyclerView) shown(R.id.rlv_data);
        int goods = types.getAdapter().getItemCount() - 1;
        types.scrollToPosition(goods);
        idle(200);
        types.findViewHolderForAdapterPosition(goods).itemView.performClick();
        Intent list = nextStarted();
        assertEquals(GoodsMessageListActivity.class.getName(), list.getComponent().getClassName());
        start(GoodsMessageListActivity.class, list);
        click(R.id.ly_message);
        Intent detail = nextStarted();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        GoodsDetailActivity d = start(GoodsDetailActivity.class, detail);
        waitFor(() -> "陈先生".contentEquals(((TextView) d.findViewById(R.id.tv_name)).getText()));
        d.findViewById(R.id.ly_call).performClick();
        waitFor(() -> servers.backend.db.goodsCalls.contains(uid + ":1"));
        idle(300);
        assertEquals("tel:13905910002", nextStarted().getDataString());
    }

    /** W4 (no opener in the app): tick, sign, the page rendered to PNG and uploaded; unticked is refused. */
    @Test
    public void signReceivingProtocol() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SignProtocolActivity.class)
                .putExtra("BUNDLE_CAR_NUM", "闽A12345").putExtra("BUNDLE_CARTYPE_NAME", "重卡");
        SignProtocolActivity a = start(SignProtocolActivity.class, i);
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_content)).getText().toString().contains("闽A12345"));
        click(R.id.iv_btn);
        assertEquals("请先确认以上内容乙方已熟读并理解", ShadowToast.getTextOfLatestToast());
        click(R.id.iv_check);
        click(R.id.iv_btn);
        View pad = ((ViewGroup) shown(R.id.fl_view)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 60, 40, 0));
        click(R.id.btn_ok);
        waitFor(() -> a.findViewById(R.id.iv_btn).getVisibility() == View.VISIBLE);
        click(R.id.iv_btn);
        waitFor(() -> "签订成功!".equals(ShadowToast.getTextOfLatestToast()));
        String name = (String) servers.backend.db.receiveSigns.get(uid).get("name");
        assertTrue(name, name.startsWith("闽A12345_13800000001_"));
    }
}
