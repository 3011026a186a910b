// Replacement of AMap's cloud weather search (AMap's servers can't be reached): a Robolectric shadow of
// WeatherSearch asking the AMap weather web-service replacement (kzh.server + amap/v3/weather/weatherInfo) for the
// live weather of the query's adcode; province and city from the place table (Places).
package com.zenvotec.stubs.shadow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@Implements(value = WeatherSearch.class, isInAndroidSdk = false)
public class ShadowWeatherSearch {

    private WeatherSearchQuery query;
    private WeatherSearch.OnWeatherSearchListener listener;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setQuery(WeatherSearchQuery q) {
        query = q;
    }

    @Implementation
    protected WeatherSearchQuery getQuery() {
        return query;
    }

    @Implementation
    protected void setOnWeatherSearchListener(WeatherSearch.OnWeatherSearchListener l) {
        listener = l;
    }

    @Implementation
    protected void searchWeatherAsyn() {
        String city = query.getCity();
        new Thread(() -> {
            LocalWeatherLive live = null;
            try (InputStreamReader in = new InputStreamReader(new URL(System.getProperty("kzh.server")
                    + "amap/v3/weather/weatherInfo?key=sdk&city=" + city).openStream(), StandardCharsets.UTF_8)) {
                JsonObject o = new JsonParser().parse(in).getAsJsonObject();
                Object[] place = Places.city(city);
                if ("1".equals(o.get("status").getAsString()) && place != null) {
                    JsonObject w = o.getAsJsonArray("lives").get(0).getAsJsonObject();
                    live = new LocalWeatherLive();
                    live.setAdCode(city);
                    live.setProvince((String) place[3]);
                    live.setCity((String) place[4]);
                    live.setWeather(w.get("weather").getAsString());
                    live.setTemperature(w.has("temperature") ? w.get("temperature").getAsString() : "");
                    live.setWindPower(w.has("windpower") ? w.get("windpower").getAsString() : "");
                }
            } catch (Exception e) {
                live = null;
            }
            LocalWeatherLiveResult r = live == null ? null : LocalWeatherLiveResult.createPagedResult(query, live);
            new Handler(Looper.getMainLooper()).post(() -> listener.onWeatherLiveSearched(r, r == null ? 1802 : 1000));
        }).start();
    }
}
