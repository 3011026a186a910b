/*
 * Keeps the current weather for the device's area and announces changes. geocoderSearch turns a
 * navigation location into an area code through asynchronous reverse geocoding, at most once per
 * minute. A new code triggers an immediate HTTP weather fetch, and a timer refetches the stored
 * code every hour. Replies are parsed from the "lives" array, and a WeatherEvent is posted on the
 * default EventBus only when the weather text changes. mAdCode and mWeather are shared by the
 * geocode callback, the timer thread and the OkHttp callback thread.
 */
package com.zenvotec.kaizhenhaophone.good;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zenvotec.kaizhenhaophone.bean.event.WeatherEvent;
import com.zenvotec.kaizhenhaophone.util.YXLog;
import com.zenvotec.kaizhenhaophone.util.ServerAddressManager;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherService extends Service {

    private static String TAG = WeatherService.class.getSimpleName();
    /**
     * Created once in initTimer and cancelled in onDestroy; its task runs on the Timer's own
     * background thread.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask;

    /**
     * onCreate overwrites this with the running service. An instance built by getInstance before
     * that has no GeocodeSearch, so its geocoderSearch returns without querying.
     */
    private static WeatherService mWeatherService;

    public static WeatherService getInstance() {
        if (mWeatherService == null) {
            mWeatherService = new WeatherService();
        }
        return mWeatherService;
    }

    private GeocodeSearch mGeocoderSearch;
    /**
     * Both values are one hour in milliseconds: 3600 * 1000 = 3,600,000, well inside int range.
     */
    private final int PERIOD = 3600 * 1000;
    private final int DELAY = 3600 * 1000;
    /**
     * Empty until the first successful reverse geocode, so timer ticks before then return early in
     * getWeather.
     */
    private String mAdCode = "";
    /**
     * Last weather text posted, kept so that an unchanged result does not post a duplicate event.
     */
    private String mWeather = "";

    @Override
    public void onCreate() {
        super.onCreate();
        YXLog.i(TAG, "WeatherService onCreate 天气服务已启动", true);
        mWeatherService = this;
        // The geocoder is set up before the timer starts, so geocoderSearch can query as soon as
        // onCreate returns.
        initGeocodeSearch();
        initTimer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        YXLog.i(TAG, "WeatherService onStartCommand", true);
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and restarts the timer.
        return START_STICKY;
    }

    @Override
    public boolean stopService(Intent name) {
        YXLog.i(TAG, "WeatherService stopService", true);
        return super.stopService(name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YXLog.i(TAG, "WeatherService onDestroy", true);
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        YXLog.i(TAG, "onBind", true);
        return null;
    }

    private void initTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Reads mAdCode at each tick, so the most recent area code from the geocode
                    // callback is used.
                    getWeather(mAdCode);
                }
            };
            // The first run comes one hour after creation and later runs follow at fixed one-hour
            // delays. Area changes between ticks are fetched at once by the geocode callback.
            mTimer.schedule(mTimerTask, DELAY, PERIOD);
        }
    }

    /**
     * 获取天气
     *
     * @param adcode  区域编码
     */
    private void getWeather(final String adcode) {
        // Null or empty codes are ignored, so no request is sent before an area is known.
        if (TextUtils.isEmpty(adcode)) {
            return;
        }
        String ak = "YOUR_AMAP_WEB_API_KEY";
        // The area code goes in as the city parameter and the key as the key parameter, appended
        // to the base address returned by ServerAddressManager.
        String url = ServerAddressManager.getInstance().outside("https://restapi.amap.com/", "amap/") + "v3/weather/weatherInfo?city=" + adcode + "&key=" + ak;

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).get().build();
        Call call = client.newCall(request);
        // enqueue returns at once; the response is handled later on an OkHttp worker thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null && response.body() != null) {
                    String responseMsg = response.body().string();
                    if (responseMsg != null && responseMsg.length() > 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseMsg);
                            // optInt gives 0 when status is absent, so only an explicit status of
                            // 1 is processed.
                            int iStatus = jsonObject.optInt("status");
                            if (iStatus == 1) {
                                JSONArray jsonArray = jsonObject.optJSONArray("lives");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    if (jsonArray.length() > 0) {
                                        // Only the first entry of "lives" is read.
                                        JSONObject obj = jsonArray.getJSONObject(0);
                                        String weather = obj.optString("weather");
                                        YXLog.i(TAG, "区域编码=" + mAdCode + " 当前天气weather=" + weather, true);

                                        // Posts only non-empty, changed text. For example, two
                                        // replies of "sunny" in a row produce one event, and a
                                        // later "rain" produces a second.
                                        if (!TextUtils.isEmpty(weather) && !weather.equals(mWeather)) {
                                            mWeather = weather;
                                            EventBus.getDefault().post(new WeatherEvent(weather));
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });
    }

    /**
     * 初始化地址转换
     */
    private void initGeocodeSearch() {
        mGeocoderSearch = new GeocodeSearch(this);
        mGeocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // Any result code other than success is ignored, leaving mAdCode unchanged.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getRegeocodeAddress() != null
                            && result.getRegeocodeAddress().getFormatAddress() != null) {
                        String adCode = result.getRegeocodeAddress().getAdCode();
                        // Only a new, non-empty code triggers a fetch. Repeated positions within
                        // the same area fall back to the hourly timer.
                        if (!TextUtils.isEmpty(adCode) && !adCode.equals(mAdCode)) {
                            mAdCode = adCode;
                            getWeather(mAdCode);
                        }
                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
    }

    /**
     * Starts at 0, so the first call always passes the one-minute throttle.
     */
    private long mLastRegeTime;
    /**
     * 地址转换
     * @param navigation 当前位置
     */
    public void geocoderSearch(AMapNaviLocation navigation) {
        if (navigation == null) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Throttles to one query per 60,000 ms. Calls at 0 s and 59 s send one query; a call at 61
        // s sends another.
        if (currentTime - mLastRegeTime <= 1 * 60 * 1000) {
            return;
        }
        if (mGeocoderSearch == null) {
            return;
        }

        // Set only after the null checks, so a call skipped for a missing GeocodeSearch does not
        // use up the one-minute window.
        mLastRegeTime = currentTime;
        double lon = navigation.getCoord().getLongitude();
        double lat = navigation.getCoord().getLatitude();
        // LatLonPoint takes latitude first, then longitude.
        LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
        // Queries a radius of 200 around the point, in AMap's coordinate system.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        // Asynchronous; the result arrives in onRegeocodeSearched, which updates mAdCode.
        mGeocoderSearch.getFromLocationAsyn(regeocodeQuery);
    }
}
