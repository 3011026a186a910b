// Replacement of AMap's cloud reverse geocoding (AMap's servers can't be reached): a Robolectric shadow of
// GeocodeSearch answering from a small place table, the nearest district centre within 30 km (GCJ-02).
package com.zenvotec.stubs.shadow;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import com.zenvotec.stubs.roadshare.RoadShareServer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GeocodeSearch.class, isInAndroidSdk = false)
public class ShadowGeocodeSearch {

    /** adcode, city, district, lon, lat. */
    static final Object[][] PLACES = {
            {"350203", "厦门市", "思明区", 118.0894, 24.4798},
            {"350206", "厦门市", "湖里区", 118.1462, 24.5125},
            {"350102", "福州市", "鼓楼区", 119.2965, 26.0745},
            {"110105", "北京市", "朝阳区", 116.4434, 39.9215},
    };

    private GeocodeSearch.OnGeocodeSearchListener listener;

    @Implementation
    protected void setOnGeocodeSearchListener(GeocodeSearch.OnGeocodeSearchListener l) {
        listener = l;
    }

    @Implementation
    protected RegeocodeAddress getFromLocation(RegeocodeQuery q) {
        LatLonPoint p = q.getPoint();
        RegeocodeAddress a = new RegeocodeAddress();
        a.setFormatAddress("");
        double best = 30000;
        for (Object[] pl : PLACES) {
            double d = RoadShareServer.distance(p.getLongitude(), p.getLatitude(), (Double) pl[3], (Double) pl[4]);
            if (d < best) {
                best = d;
                a.setAdCode((String) pl[0]);
                a.setCity((String) pl[1]);
                a.setFormatAddress(pl[1] + "" + pl[2]);
            }
        }
        return a;
    }

    @Implementation
    protected void getFromLocationAsyn(RegeocodeQuery q) {
        RegeocodeResult r = new RegeocodeResult(q, getFromLocation(q));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onRegeocodeSearched(r, 1000);
        });
    }
}
