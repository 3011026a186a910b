// Replacement of AMap's cloud reverse geocoding (AMap's servers can't be reached): a Robolectric shadow of
// GeocodeSearch answering from the place table (Places), the nearest district centre within 30 km (GCJ-02).
package com.zenvotec.stubs.shadow;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@Implements(value = GeocodeSearch.class, isInAndroidSdk = false)
public class ShadowGeocodeSearch {

    private GeocodeSearch.OnGeocodeSearchListener listener;

    /** The city adcodes (district adcode with "00" at the end) the points pass, in order. */
    static int[] cities(List<NaviLatLng> points) {
        Set<Integer> codes = new LinkedHashSet<>();
        for (NaviLatLng p : points) {
            Object[] d = Places.district(p.getLongitude(), p.getLatitude());
            if (d != null) codes.add(Integer.parseInt(((String) d[2]).substring(0, 4) + "00"));
        }
        int[] out = new int[codes.size()];
        int i = 0;
        for (int c : codes) out[i++] = c;
        return out;
    }

    @Implementation
    protected void setOnGeocodeSearchListener(GeocodeSearch.OnGeocodeSearchListener l) {
        listener = l;
    }

    @Implementation
    protected RegeocodeAddress getFromLocation(RegeocodeQuery q) {
        LatLonPoint p = q.getPoint();
        RegeocodeAddress a = new RegeocodeAddress();
        a.setFormatAddress("");
        Object[] d = Places.district(p.getLongitude(), p.getLatitude());
        if (d != null) {
            a.setAdCode((String) d[2]);
            a.setProvince((String) d[3]);
            a.setCity((String) d[4]);
            a.setDistrict((String) d[5]);
            a.setFormatAddress(d[3] + "" + d[4] + d[5]);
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
