/*
 * Keeps a local database of area-alert points in sync with a server and warns the user by speech
 * when a recent, slow location fix lies near one of them. A background thread polls the server
 * every 10 seconds, page by page, and writes each returned point into AreaAlertFormDB until the
 * last page arrives or a request fails. The location callback only stores the latest fix in
 * fields, and a scheduled task reads those fields every 30 seconds to query the database and post
 * a CommonTTSEvent on EventBus. A short in-memory queue of already-alerted points stops the same
 * point from being counted twice, and the last announcement time is saved so the 60-second
 * throttle outlasts a restart.
 */
package com.zenvotec.kaizhenhaophone.good;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.navi.model.AMapNaviLocation;
import com.zenvotec.engine.map.utils.CalculateUtils;
import com.zenvotec.kaizhenhaophone.bean.AreaAlertBean;
import com.zenvotec.kaizhenhaophone.bean.AreaAlertListBean;
import com.zenvotec.kaizhenhaophone.bean.event.CommonTTSEvent;
import com.zenvotec.kaizhenhaophone.db.AreaAlertFormDB;
import com.zenvotec.kaizhenhaophone.db.FormAreaAlert;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.YXLog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class AreaAlertService extends Service {
    private static final String TAG = AreaAlertService.class.getSimpleName();

    /**
     * Set by getInstance when nothing exists yet, and overwritten in onCreate with the instance
     * the system actually created.
     */
    private static AreaAlertService mAreaAlertService = null;

    private Thread mDataUpdateThread = null;
    /**
     * Cleared by stopAreaAlertDataUpdate; the polling loop runs only while this and
     * mIsGetAreaAlert are both true.
     */
    private boolean mIsDataUpdateWorking = false;
    /**
     * Cleared when the last page is stored or any request or loop step fails, which ends the
     * polling loop.
     */
    private boolean mIsGetAreaAlert = false;

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private LinkedList<FormAreaAlert> list = new LinkedList<>();

    /**
     * Zero-based page requested next; advanced only from onNext, so a page is re-requested until
     * its response arrives.
     */
    private int mPageIndex = 0;
    private int mMaxSize = 100;

    private long mLastLocTime;
    private double mLastLon;
    private double mLastLat;
    private double mLastAccu;
    private double mLastSpeed;
    /**
     * Fixed delay in seconds between the end of one timer run and the start of the next.
     */
    private final int mPeriod = 30;
    /**
     * Epoch millis of the last spoken alert, loaded from AppSpUtil in onCreate.
     */
    private long mAreaAlertTime = 0;

    private ScheduledExecutorService mScheduledExecutorService =
            Executors.newScheduledThreadPool(1);

    ScheduledFuture scheduledFuture = null;

    public static AreaAlertService getInstance() {
        if (mAreaAlertService == null) {
            YXLog.i(TAG, "new AreaAlertService()", true);
            mAreaAlertService = new AreaAlertService();
        }
        return mAreaAlertService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        YXLog.i(TAG, "AreaAlertService onCreate 区域提醒服务已启动", true);

        // Replaces any instance that getInstance built by hand, so later callers reach the running
        // service.
        mAreaAlertService = this;
        mAreaAlertTime = AppSpUtil.getAreaAlertTime();
        startAreaAlertDataUpdate();
        // 启动定时器
        initTimer();
    }

    @Override
    public IBinder onBind(Intent intent) {
        YXLog.i(TAG, "onBind", true);
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YXLog.i(TAG, "AreaAlertService onDestroy", true);
        stopAreaAlertDataUpdate();
        stopTimer();
        // Runs after stopTimer so the executor can finish only the task already in progress.
        mScheduledExecutorService.shutdown();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        YXLog.i(TAG, "AreaAlertService onStartCommand", true);
        // Asks the system to recreate the service after it kills it, which reruns onCreate and
        // restarts polling and the timer.
        return Service.START_STICKY;
    }

    @Override
    public boolean stopService(Intent name) {
        YXLog.i(TAG, "AreaAlertService stopService", true);
        return super.stopService(name);
    }

    public void startAreaAlertDataUpdate() {
        YXLog.i(TAG, "开启区域数据更新线程", true);
        // Flags are set before the alive check, so calling this while a thread runs keeps that
        // thread polling.
        mIsDataUpdateWorking = true;
        mIsGetAreaAlert = true;

        if (mDataUpdateThread != null && mDataUpdateThread.isAlive()) {
            YXLog.i(TAG, "Area AlertData Update thread is start and alive!", true);
            return;
        }

        mDataUpdateThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (mIsDataUpdateWorking && mIsGetAreaAlert) {
                    try {
                        // Waiting first means the first request goes out 10 seconds after start;
                        // an interrupt here throws into the catch below and ends the loop.
                        Thread.sleep(10 * 1000);

                        Map<String, Object> map = new HashMap<>();

                        // 获取最新的区域信息库的更新时间
                        long areaDataUpdateTime = AppSpUtil.getAreaDataUpdateTime();
                        map.put("uid", AppSpUtil.getUid());
                        // A stored sync time asks for changes since then with tag 0; on the first
                        // sync tag 1 is sent with the current time.
                        if (areaDataUpdateTime > 0) {
                            map.put("tag", 0);
                            map.put("date_time", sdf.format(new Date(areaDataUpdateTime)));
                        } else {
                            // 区域信息库第一次更新
                            map.put("tag", 1);
                            map.put("date_time", sdf.format(new Date()));
                        }
                        map.put("max_size", mMaxSize);
                        map.put("page_index", mPageIndex);
                        // The request is asynchronous, so the loop goes on sleeping and sending
                        // while responses come back on the main thread.
                        ApiManager.getApiService().queryAreaAlertP(map)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<AreaAlertListBean>() {

                                    @Override
                                    public void onSubscribe(Disposable disposable) {

                                    }

                                    @Override
                                    public void onNext(AreaAlertListBean areaAlertListBean) {
                                        if (areaAlertListBean != null && areaAlertListBean.getRc() == 1) {
                                            int page_total = areaAlertListBean.getPage_total();
                                            int page_index = areaAlertListBean.getPage_index();
                                            int poi_size = areaAlertListBean.getPoi_size();
                                            List<AreaAlertBean> alertBeans = areaAlertListBean.getPoi_list();
                                            YXLog.i(TAG, "rc = " + areaAlertListBean.getRc() +
                                                    "  page_total = " +
                                                    page_total + "  page_index = " + page_index
                                                    + "  poi_size = " + poi_size + "  errMsg = " +
                                                    areaAlertListBean.getErrMsg(), true);
                                            if (alertBeans != null) {
                                                // Stores at most poi_size points and stops early if
                                                // the list is shorter, so a mismatched count cannot
                                                // index past the list.
                                                for (int i = 0; i < poi_size; i++) {
                                                    if (i < alertBeans.size()) {
                                                        AreaAlertBean bean = alertBeans.get(i);
                                                        AreaAlertFormDB.getInstance().updateOrAdd(
                                                                bean.getId(),
                                                                bean.getType(),
                                                                bean.getTag(),
                                                                bean.getLon(),
                                                                bean.getLat(),
                                                                new SimpleDateFormat(sdf.toPattern()).format(new Date()));
                                                    } else {
                                                        break;
                                                    }
                                                }
                                            }
                                            // For example, with page_total 3 a response for page 1
                                            // moves to page 2, and a response for page 2 records
                                            // the sync time and stops polling.
                                            if (page_total - 1 > page_index) {
                                                mPageIndex = (page_index + 1);
                                            } else {
                                                YXLog.w(TAG, "区域数据更新请求成功，跳出更新。", true);
                                                AppSpUtil.setAreaDataUpdateTime(System.currentTimeMillis());
                                                mIsGetAreaAlert = false;
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        YXLog.w(TAG, "区域数据更新请求异常 " + throwable.toString(), true);
                                        // Any failed request ends polling; the sync time is not
                                        // updated, so the next start sends the old time again.
                                        mIsGetAreaAlert = false;
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                        YXLog.w(TAG, "区域数据更新请求异常，跳出更新。  " + e.toString(), true);
                        mIsGetAreaAlert = false;
                    }
                }
                // Resets the thread reference and working flag once the loop exits for any reason.
                stopAreaAlertDataUpdate();
            }
        });
        mDataUpdateThread.start();

    }

    public void stopAreaAlertDataUpdate() {
        YXLog.i(TAG, "停止区域数据更新线程", true);
        if (mIsDataUpdateWorking && mDataUpdateThread != null
                && mDataUpdateThread.isAlive()) {
            // Wakes the thread from its sleep; the resulting exception clears mIsGetAreaAlert and
            // ends the loop.
            mDataUpdateThread.interrupt();
        }
        mDataUpdateThread = null;
        mIsDataUpdateWorking = false;
    }

    public void geocoderSearch(AMapNaviLocation naviLocation) {
        // Only stores the newest fix and its time; the timer task reads these fields later, so a
        // null fix leaves the previous values in place.
        if (naviLocation != null) {
            mLastLocTime = System.currentTimeMillis();
            double lon = naviLocation.getCoord().getLongitude();
            double lat = naviLocation.getCoord().getLatitude();
            mLastLon = lon;
            mLastLat = lat;
            mLastAccu = naviLocation.getAccuracy();
            mLastSpeed = naviLocation.getSpeed();
        }
    }

    private void initTimer() {
        YXLog.i(TAG, "initTimer", true);
        stopTimer();
        // Starts at once and then every mPeriod seconds; stopTimer first prevents two tasks from
        // running in parallel.
        scheduledFuture = mScheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                YXLog.i(TAG, "TimerTask Run " + mLastAccu + " getSpeed=" + mLastSpeed + " lon=" + mLastLon + " lat=" + mLastLat, true);
                // Checks only run when the stored fix is under 30 seconds old, its accuracy is
                // below 1000 and its speed is below 3.
                if (System.currentTimeMillis() - mLastLocTime < 30 * 1000
                        && mLastAccu < 1000
                        && mLastSpeed < 3) {
                    double lon = mLastLon;
                    double lat = mLastLat;
                    if (isLongitudeValid(lon) && isLatitudeValid(lat)) {
                        // Coordinates are passed as integer millionths of a degree, so 116.397
                        // becomes 116397000, matching the scaled values the database stores.
                        List<FormAreaAlert> alertList =
                                AreaAlertFormDB.getInstance().getAreaAlert(1, 0,
                                        (int) (lon * 1E6), (int) (lat * 1E6), 1);
                        if (alertList != null && alertList.size() > 0) {
                            YXLog.i(TAG, "找到相关信息  size = " + alertList.size(), true);

                            List<FormAreaAlert> alertList2 = new ArrayList<>();
                            // 当前点到各提醒点的最短距离
                            double min_dist = Double.MAX_VALUE;
                            for (int i = 0; i < alertList.size(); i++) {
                                // Stored points are divided by 1E6 back to degrees before the
                                // distance is computed.
                                double distance = CalculateUtils.getDistance2(lon, lat,
                                        (alertList.get(i).getPoi_lon()) / 1E6,
                                        (alertList.get(i).getPoi_lat()) / 1E6);
                                boolean hasAlreadyAlert = hasElement(alertList.get(i));

                                // A point qualifies only when it is within 2000 and is not already
                                // in the queue of alerted points.
                                if (distance < 2000 && !hasAlreadyAlert) {
                                    alertList2.add(alertList.get(i));
                                }
                                // The minimum covers every returned point, including those already
                                // alerted, and is only logged.
                                if (distance < min_dist) {
                                    min_dist = distance;
                                }
                            }
                            YXLog.i(TAG, "min_dist = " + min_dist, true);
                            if (alertList2.size() > 0) {
                                // At most one spoken warning per 60 seconds, measured from the
                                // saved time, so a restart does not repeat it early.
                                if ((System.currentTimeMillis() - mAreaAlertTime) > (60 * 1000)) {
                                    YXLog.i(TAG, "附近两公里内油耗子出没，小心防范。", true);
                                    EventBus.getDefault().post(
                                            new CommonTTSEvent(104, "附近两公里内油耗子出没，小心防范。",
                                                    120, true, true));
                                    mAreaAlertTime = System.currentTimeMillis();
                                    // 更新区域提醒最后播报时间
                                    AppSpUtil.setAreaAlertTime(mAreaAlertTime);
                                }
                                // Qualifying points are queued even when the speech was throttled,
                                // so they will not trigger a warning later.
                                for (int i = 0; i < alertList2.size(); i++) {
                                    enQueue(alertList2.get(i));
                                }
                            } else {
                                YXLog.v(TAG, "未满足条件或已提醒", true);
                            }
                        } else {
                            YXLog.v(TAG, "未找到相关信息", true);
                        }
                    }
                }
            }
        }, 0, mPeriod, TimeUnit.SECONDS);
    }

    private void stopTimer() {
        YXLog.i(TAG, "stopTimer", true);
        if (scheduledFuture != null) {
            // Passing false lets a run already in progress finish instead of interrupting it.
            scheduledFuture.cancel(false);
        }
    }

    //添加一个元素
    public void enQueue(FormAreaAlert area) {
        // The bound is re-read after each removal; from 11 entries one head entry is removed
        // before appending, so the queue settles at 11.
        for (int i = 0; i < (list.size() - 10); i++) {
            // 删除头部
            list.removeFirst();
        }
        // 添加一个尾部
        list.addLast(area);
    }

    // 如果找到则返回true 否则返回false
    private boolean hasElement(FormAreaAlert alert) {
        if (!list.isEmpty() && list.size() > 0) {
            Iterator<FormAreaAlert> iterator = list.iterator();
            while (iterator.hasNext()) {
                FormAreaAlert areaAlert = iterator.next();
                // Two entries match when both their id and type are equal; other fields are
                // ignored.
                if (areaAlert.getId() == alert.getId() && areaAlert.getType() == alert.getType()) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isLatitudeValid(double lat) {
        // Accepts only the range (0, 90]; zero and negative latitudes count as invalid, so such
        // fixes never trigger a lookup.
        if (lat > 90 || lat <= 0) {
            return false;
        }
        return true;
    }

    private boolean isLongitudeValid(double lon) {
        // Accepts only the range (0, 180]; zero and negative longitudes count as invalid.
        if (lon > 180 || lon <= 0) {
            return false;
        }
        return true;
    }
}
