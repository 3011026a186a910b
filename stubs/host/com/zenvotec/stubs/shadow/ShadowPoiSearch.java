// Replacement of AMap's cloud POI search (AMap's servers can't be reached): a Robolectric shadow of PoiSearch
// answering from the place table (Places): names holding the keyword, of the query's categories, within the
// search circle (nearest first), one page of the query's size.
package com.zenvotec.stubs.shadow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

@Implements(value = PoiSearch.class, isInAndroidSdk = false)
public class ShadowPoiSearch {

    private PoiSearch.Query query;
    private PoiSearch.SearchBound bound;
    private PoiSearch.OnPoiSearchListener listener;

    @Implementation
    protected void __constructor__(Context context, PoiSearch.Query q) {
        query = q;
    }

    @Implementation
    protected void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener l) {
        listener = l;
    }

    @Implementation
    protected void setBound(PoiSearch.SearchBound b) {
        bound = b;
    }

    @Implementation
    protected void searchPOIAsyn() {
        String cats = query.getCategory() == null ? "" : query.getCategory();
        ArrayList<PoiItem> all = new ArrayList<>();
        for (Object[] r : Places.ROWS) {
            if ("区县".equals(r[1]) || !((String) r[0]).contains(query.getQueryString())) continue;
            if (!cats.isEmpty() && !Arrays.asList(cats.split("\\|")).contains(r[1])) continue;
            PoiItem p = new PoiItem("B" + Arrays.asList(Places.ROWS).indexOf(r), new LatLonPoint((Double) r[7], (Double) r[6]),
                    (String) r[0], r[4] + "" + r[5]);
            p.setAdCode((String) r[2]);
            p.setTypeDes((String) r[1]);
            if (bound != null) {
                LatLonPoint c = bound.getCenter();
                int d = (int) Places.distance(r, c.getLongitude(), c.getLatitude());
                if (d > bound.getRange()) continue;
                p.setDistance(d);
            }
            all.add(p);
        }
        all.sort(Comparator.comparingInt(PoiItem::getDistance));
        int size = query.getPageSize(), from = Math.min(all.size(), (query.getPageNum() - 1) * size); // AMap pages count from 1
        ArrayList<PoiItem> page = new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        PoiResult res = PoiResult.createPagedResult(query, bound, null, null, size, (all.size() + size - 1) / size, page);
        new Handler(Looper.getMainLooper()).post(() -> listener.onPoiSearched(res, 1000));
    }
}
