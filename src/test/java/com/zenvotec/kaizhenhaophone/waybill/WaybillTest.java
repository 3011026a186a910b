package com.zenvotec.kaizhenhaophone.waybill;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenvotec.kaizhenhaophone.AppTestBase;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.WaybillBean;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.MessageListActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.waybill.WaybillActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.waybill.WaybillTrackActivity;
import com.zenvotec.kaizhenhaophone.ui.adapter.WaybillAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs W1-W3: the waybill list from the message centre, loading, signing and the track. */
public class WaybillTest extends AppTestBase {

    private int uid;

    @Before
    public void driver() {
        uid = (Integer) loginAs("13800000001").get("uid");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** W1: a waybill message opens the list; confirming loading moves the waybill to the in-transit tab. */
    @Test
    public void listFromMessageAndConfirmLoading() throws Exception {
        servers.backend.db.addMessage(uid, 2, "您有一条新运单");
        Bundle b = new Bundle();
        b.putInt("QueryMessageType", 2);
        start(MessageListActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class).putExtras(b));
        click(R.id.ly_message);
        Intent opened = nextStarted();
        assertEquals(WaybillActivity.class.getName(), opened.getComponent().getClassName());

        WaybillActivity a = start(WaybillActivity.class, opened);
        assertEquals(4, rows(a).size());
        rowClick(a, 2, R.id.tv_start);
        click(R.id.tv_confirm);
        waitFor(() -> state(2) == 2);
        click(R.id.tv_state_2);
        assertEquals(ids(rows(a)), "3,2");
        rowClick(a, 2, R.id.iv_call_phone);
        assertEquals("tel:13905910001", nextStarted().getDataString());
    }

    /** The state tabs: each shows only its waybills; "all" shows every one. */
    @Test
    public void stateFilter() throws Exception {
        WaybillActivity a = start(WaybillActivity.class, null);
        click(R.id.tv_state_1);
        assertEquals("2,1", ids(rows(a)));
        click(R.id.tv_state_3);
        assertEquals("4", ids(rows(a)));
        click(R.id.tv_state_0);
        assertEquals("4,3,2,1", ids(rows(a)));
    }

    /** The filter pop: shipper and weight range, then a one-day range picked on the calendar. */
    @Test
    public void filterByShipperWeightAndDate() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        servers.backend.db.waybills.get(2).addProperty("endTime", today + " 12:00:00");
        WaybillActivity a = start(WaybillActivity.class, null);
        click(R.id.button_right);
        ((EditText) shown(R.id.et_shipper)).setText("福州顺达");
        RecyclerView weights = (RecyclerView) shown(R.id.rlv_weight);
        weights.findViewHolderForAdapterPosition(2).itemView.performClick();
        click(R.id.tv_confirm);
        assertEquals("1", ids(rows(a)));

        click(R.id.button_right);
        ((EditText) shown(R.id.et_shipper)).setText("");
        weights.findViewHolderForAdapterPosition(0).itemView.performClick();
        click(R.id.tv_time);
        View cal = shown(R.id.calendarView);
        java.util.Calendar c = java.util.Calendar.getInstance();
        int cell = c.get(java.util.Calendar.DAY_OF_MONTH) - 1;
        c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        cell += c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        float cw = cal.getWidth() / 7f, rh = 44 * cal.getResources().getDisplayMetrics().density;
        for (int i = 0; i < 2; i++) {
            long t = SystemClock.uptimeMillis();
            float x = cw * (cell % 7) + cw / 2, y = rh * (cell / 7 + 1) + rh / 2;
            cal.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            cal.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        }
        click(R.id.btn_confirm);
        click(R.id.tv_confirm);
        assertTrue(ids(rows(a)).contains("2"));
        for (WaybillBean w : rows(a)) assertTrue(w.getEndTime().startsWith(today));
    }

    /** W2: signing with a photo and amounts; the signed waybill then shows its signature. */
    @Test
    public void signWithPhotoShowsSignature() throws Exception {
        WaybillActivity a = start(WaybillActivity.class, null);
        click(R.id.tv_state_2);
        rowClick(a, 3, R.id.tv_sign);
        ViewGroup photos = (ViewGroup) shown(R.id.photoLayout);
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        idle(200);
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", chosen));
        ((EditText) shown(R.id.et_1)).setText("12000");
        ((EditText) shown(R.id.et_2)).setText("800");
        click(R.id.tv_confirm);
        waitFor(() -> state(3) == 3);
        JsonObject sign = servers.backend.db.waybills.get(3).getAsJsonObject("sign");
        assertEquals(12000, sign.get("freightCollected").getAsInt());
        assertTrue(sign.get("images").getAsString().contains("/files/1"));

        click(R.id.tv_state_3);
        rowClick(a, 3, R.id.iv_sign_info);
        waitFor(() -> {
            try {
                return shown(R.id.tv_1) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("实收运费：12000元", ((TextView) shown(R.id.tv_1)).getText().toString());
    }

    /** A sign without photos is refused by the server: the waybill stays in transit. */
    @Test
    public void signWithoutPhotosRefused() throws Exception {
        WaybillActivity a = start(WaybillActivity.class, null);
        click(R.id.tv_state_2);
        rowClick(a, 3, R.id.tv_sign);
        click(R.id.tv_confirm);
        waitFor(() -> "请上传签收照片".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, state(3));
    }

    /** W3: the map icon opens the track, which draws the route the server holds. */
    @Test
    public void trackOnMap() throws Exception {
        WaybillActivity a = start(WaybillActivity.class, null);
        rowClick(a, 3, R.id.iv_map);
        Intent i = nextStarted();
        assertEquals(WaybillTrackActivity.class.getName(), i.getComponent().getClassName());
        WaybillTrackActivity t = start(WaybillTrackActivity.class, i);
        waitFor(() -> {
            View addr = t.findViewById(R.id.addr_tv);
            return addr instanceof TextView && ((TextView) addr).getText().toString().contains("漳州");
        });
    }

    private int state(int waybillId) {
        synchronized (servers.backend.db) {
            return servers.backend.db.waybills.get(waybillId).get("state").getAsInt();
        }
    }

    private static List<WaybillBean> rows(Activity a) throws Exception {
        idle(300);
        return ((WaybillAdapter) ((RecyclerView) a.findViewById(R.id.rlv_waybill)).getAdapter()).getData();
    }

    private static String ids(List<WaybillBean> rows) {
        StringBuilder sb = new StringBuilder();
        for (WaybillBean w : rows) sb.append(sb.length() == 0 ? "" : ",").append(w.getWaybillId());
        return sb.toString();
    }

    /** Clicks a view in the row of the given waybill. */
    private static void rowClick(Activity a, int waybillId, int viewId) throws Exception {
        List<WaybillBean> rows = rows(a);
        RecyclerView rv = a.findViewById(R.id.rlv_waybill);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getWaybillId() == waybillId) {
                rv.scrollToPosition(i);
                idle(100);
                rv.findViewHolderForAdapterPosition(i).itemView.findViewById(viewId).performClick();
                idle(300);
                return;
            }
        }
        throw new AssertionError("no row for waybill " + waybillId);
    }

    private static String photo() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sign.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }
}
