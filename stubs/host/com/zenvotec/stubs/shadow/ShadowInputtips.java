// Replacement of AMap's cloud input tips (AMap's servers can't be reached): a Robolectric shadow of Inputtips
// answering from the place table (Places): the places whose name, city or district holds the keyword.
package com.zenvotec.stubs.shadow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(value = Inputtips.class, isInAndroidSdk = false)
public class ShadowInputtips {

    private InputtipsQuery query;
    private Inputtips.InputtipsListener listener;

    @Implementation
    protected void __constructor__(Context context, InputtipsQuery q) {
        query = q;
    }

    @Implementation
    protected void setInputtipsListener(Inputtips.InputtipsListener l) {
        listener = l;
    }

    @Implementation
    protected void requestInputtipsAsyn() {
        String k = query.getKeyword();
        List<Tip> tips = new ArrayList<>();
        for (Object[] r : Places.ROWS) {
            if (!(r[0] + "" + r[4] + r[5]).contains(k)) continue;
            Tip t = new Tip();
            t.setID("P" + tips.size());
            t.setName((String) r[0]);
            t.setDistrict(r[3] + "" + r[4] + r[5]);
            t.setAdcode((String) r[2]);
            t.setAddress("");
            t.setPostion(new LatLonPoint((Double) r[7], (Double) r[6]));
            tips.add(t);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetInputtips(tips, 1000));
    }
}
