// Replacement of AMap's cloud place data (AMap's servers can't be reached): the one small place table the search
// shadows answer from (ShadowGeocodeSearch, ShadowInputtips, ShadowPoiSearch, ShadowWeatherSearch, route cities).
package com.zenvotec.stubs.shadow;

import com.zenvotec.stubs.roadshare.RoadShareServer;

final class Places {

    /** name, category ("区县" for a district centre), adcode, province, city, district, lon, lat (GCJ-02). */
    static final Object[][] ROWS = {
            {"思明区", "区县", "350203", "福建省", "厦门市", "思明区", 118.0894, 24.4798},
            {"湖里区", "区县", "350206", "福建省", "厦门市", "湖里区", 118.1462, 24.5125},
            {"集美区", "区县", "350211", "福建省", "厦门市", "集美区", 118.0970, 24.5758},
            {"丰泽区", "区县", "350503", "福建省", "泉州市", "丰泽区", 118.6133, 24.8911},
            {"鼓楼区", "区县", "350102", "福建省", "福州市", "鼓楼区", 119.2965, 26.0745},
            {"朝阳区", "区县", "110105", "北京市", "北京市", "朝阳区", 116.4434, 39.9215},
            {"厦门火车站", "交通设施服务", "350203", "福建省", "厦门市", "思明区", 118.1166, 24.4701},
            {"中石化湖里加油站", "汽车服务", "350206", "福建省", "厦门市", "湖里区", 118.1180, 24.5050},
            {"中石油集美加油站", "汽车服务", "350211", "福建省", "厦门市", "集美区", 118.0930, 24.5800},
            {"海天码头停车场", "交通设施服务", "350206", "福建省", "厦门市", "湖里区", 118.0720, 24.4950},
            {"象屿物流园", "物流仓储场地", "350206", "福建省", "厦门市", "湖里区", 118.1300, 24.5200},
            {"泉州丰泽物流园", "物流仓储场地", "350503", "福建省", "泉州市", "丰泽区", 118.6200, 24.8900},
            {"湖里汽车维修店", "汽车维修", "350206", "福建省", "厦门市", "湖里区", 118.1100, 24.5100},
    };

    private Places() {
    }

    static double distance(Object[] row, double lon, double lat) {
        return RoadShareServer.distance(lon, lat, (Double) row[6], (Double) row[7]);
    }

    /** The district row nearest to the point within 30 km, or null. */
    static Object[] district(double lon, double lat) {
        Object[] best = null;
        double min = 30000;
        for (Object[] r : ROWS) {
            double d = distance(r, lon, lat);
            if ("区县".equals(r[1]) && d < min) {
                min = d;
                best = r;
            }
        }
        return best;
    }

    /** A row of the city with this city or district adcode, or null. */
    static Object[] city(String adcode) {
        for (Object[] r : ROWS) if (((String) r[2]).startsWith(adcode.substring(0, 4))) return r;
        return null;
    }
}
