/*
 * Runs the map engine life cycle as a process-wide singleton. open prepares the work directory and
 * starts a worker thread. The worker initializes the native engine on its own once the city index
 * checks out, then drains the GPS fixes that updateGPSInfo queues and reports each native result
 * to the listener. updateStart and updateEnd pause the engine around a data update, and colse
 * tears it down. The volatile state flags are shared between caller threads and the worker. Engine
 * start, stop and every native GPS call synchronize on the instance, so a stop cannot interleave
 * with a GPS call.
 */
package com.zenvotec.engine.map;

import android.util.Log;

import com.zenvotec.engine.map.data.MapDataManager;
import com.zenvotec.engine.map.data.MapDataUpdate;
import com.zenvotec.engine.map.info.CityIndexInfo;
import com.zenvotec.engine.map.info.GpsInfo;
import com.zenvotec.engine.map.listener.MapDataListener;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 地图引擎
 */
public class YXMapEngine {

    private final static  String TAG = YXMapEngine.class.getSimpleName();

    /**
     * 单例
     */
    private volatile static YXMapEngine instance = null;

    /**
     * Double-checked locking. The volatile field ensures that a thread passing the first null
     * check sees a fully built instance.
     */
    public static YXMapEngine getInstance() {
        if (instance == null) {
            synchronized (YXMapEngine.class) {
                if (instance == null) {
                    instance = new YXMapEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 地图引擎工作路径与地图数据输出模式
     */
    private String mPath;
    /**
     * The mode decides, for each fix, whether an ADASMsg is created and which isMatch flag is
     * sent. ADAS_MSG mode also suppresses onUpdateCANMsg.
     */
    private EngineMode mMode;
    private boolean mAutoUpdate;//是否自动更新
    private String mAccount;//更新账号

    //引擎状态
    private volatile boolean mIsOpen = false;
    private volatile boolean mIsInit = false;
    private volatile boolean mIsUpdate = false;

    private MapDataListener listener;//监听回调

    //引擎数据传递队列
    private SendJniDataThread mSendJniDataThread;
    /**
     * The queue is unbounded, so put does not wait for space. The worker bounds it by clearing the
     * whole queue once it holds more than 20 fixes.
     */
    private BlockingQueue<GpsInfo> mGpsCache = new LinkedBlockingQueue<>();


    /**
     * 1.启动，开启地图数据更新
     * 2.启动，不开启地图数据更新
     *
     * @param path 路径
     */
    public boolean open(String path, EngineMode mode, boolean autoUpdate, String account) {
        // A second open is refused while the engine is open. The path is then normalized with a
        // trailing slash, so "/sdcard/map" becomes "/sdcard/map/".
        if (mIsOpen) {
            getInstance().onUpdateLog(TAG, "地图引擎已打开");
            return false;
        }
        if (path == null) {
            getInstance().onUpdateLog(TAG, "路径不能为空");
            return false;
        }

        if (!path.endsWith("/")) {
            path = path + "/";
        }

        // If the directory cannot be created, open returns false before any state changes, so a
        // later open can retry cleanly.
        File file = new File(path);
        if (!file.exists()) {
            boolean mkTempDir = file.mkdirs();
            if (!mkTempDir) {
                getInstance().onUpdateLog(TAG, "初始化文件目录失败");
                return false;
            }
        }

        // mIsOpen must be true before the worker starts, because the worker's loop ends as soon as
        // mIsOpen is false.
        mIsOpen = true;
        if (listener != null) listener.onUpdateEngineStatus(EngineStatus.OPEN);

        mPath = path;
        // loadUpdateRecord runs after mPath has been assigned.
        MapDataUpdate.getInstance().loadUpdateRecord();
        mMode = mode;
        mAutoUpdate = autoUpdate;
        // A null account is stored as an empty string, so getAccount returns null only after
        // setAccount(null).
        mAccount = account == null ? "" : account;

        // Each successful open starts a fresh worker. colse interrupts the worker and drops the
        // reference to it.
        mSendJniDataThread = new SendJniDataThread();
        mSendJniDataThread.start();

        //更新地图数据
        if (mAutoUpdate)
            MapDataManager.getInstance().start(mPath);
        else MapDataManager.getInstance().setPath(mPath);


        getInstance().onUpdateLog(TAG, "地图引擎开启成功");
        return true;
    }

    /**
     * The account is replaced even when auto-update is already on. MapDataManager is only started
     * on a change from off to on, so repeated calls do not start it twice.
     */
    public boolean startAutoUpdate(String account) {
        if (!mIsOpen) return false;
        mAccount = account == null ? "" : account;
        if (!mAutoUpdate) {
            MapDataManager.getInstance().start(mPath);
            mAutoUpdate = true;
        }
        return true;
    }

    public boolean stopAutoUpdate(String account) {
        if (!mIsOpen) return false;
        if (mAutoUpdate) {
            MapDataManager.getInstance().stop();
            mAutoUpdate = false;
        }
        return true;
    }


    /**
     * 初始化地图引擎
     *
     * @return 是否初始化成功
     */
    private synchronized boolean initEngine() {
        // Returns false while the engine is closed or an update is running. When the engine is
        // already initialized it returns true without calling native start again.
        if (!mIsOpen || mIsUpdate) return false;
        if (!mIsInit) {
            Log.e(TAG, "initEngine");
            // Native start is only tried after the city index check passes. On either failure
            // mIsInit stays false, and the worker retries after 5 seconds.
            if (MapDataManager.getInstance().isCityIndexOK()) {
                if (MapEngine.start(mPath)) {//开启引擎
                    mIsInit = true;
                    if (listener != null) listener.onUpdateEngineStatus(EngineStatus.START);

                    getInstance().onUpdateLog(TAG, "地图引擎初始化成功");
                } else {
                    getInstance().onUpdateLog(TAG, "地图引擎初始化失败");
                    return false;
                }
            } else {
                getInstance().onUpdateLog(TAG, "索引文件校验失败");
                return false;
            }
        }
        return true;
    }


    /**
     * 关闭地图引擎
     */
    private synchronized boolean destroyEngine() {
        // When the engine was never initialized, this still reports success. When native stop
        // fails, mIsInit stays true and the callers colse and updateStart stop early.
        if (mIsInit) {
            boolean stop = MapEngine.stop();//关闭引擎
            if (stop) {
                if (listener != null) listener.onUpdateEngineStatus(EngineStatus.STOP);
                mIsInit = false;
            } else {
                getInstance().onUpdateLog(TAG, "地图引擎销毁失败");
                return false;
            }
        }

        getInstance().onUpdateLog(TAG, "地图引擎销毁成功");
        return true;
    }


    /**
     * 关闭地图引擎
     */
    public synchronized boolean colse() {
        // The native engine is stopped first. If that fails, the engine stays open and nothing
        // else changes.
        if (!mIsOpen) return false;
        if (!destroyEngine()) return false;

        // Clearing mIsOpen is what ends the worker loop. The interrupt below only wakes the worker
        // from sleep, and catching the resulting InterruptedException clears its interrupt status.
        mIsOpen = false;
        if (listener != null) listener.onUpdateEngineStatus(EngineStatus.CLOSE);

        if (mSendJniDataThread != null) mSendJniDataThread.interrupt();
        mSendJniDataThread = null;

        MapDataManager.getInstance().stop();
        return true;
    }


    /**
     * 更新地图数据
     */
    public synchronized boolean updateStart() {
        // Stops the native engine and sets mIsUpdate, so the worker idles in 5 second steps.
        // Because mIsInit was cleared, the worker's next pass after updateEnd calls initEngine
        // again.
        if (!mIsOpen) return false;
        if (!destroyEngine()) return false;

        mIsUpdate = true;
        if (listener != null) listener.onUpdateEngineStatus(EngineStatus.UPDATE_START);
        return true;
    }

    /**
     * Only flips the flag and notifies the listener; the actual restart happens later in the
     * worker thread.
     */
    public boolean updateEnd() {
        if (!mIsOpen) return false;

        mIsUpdate = false;
        if (listener != null) listener.onUpdateEngineStatus(EngineStatus.UPDATE_END);
        return true;
    }

    /**
     * 开启地图引擎情况下，发送GPS信号用于请求地图匹配信息
     *
     * @param gpsInfo gps信息
     * @return 是否发送成功
     */
    public boolean updateGPSInfo(GpsInfo gpsInfo) {
        // With auto-update on, every fix goes to MapDataManager first, even while the native
        // engine is closed or not yet initialized.
        try {
            if (mAutoUpdate) MapDataManager.getInstance().updateGPSInfo(gpsInfo);

            // Fixes that arrive before the first successful initialization, or during an update,
            // are not queued and are lost.
            if (!mIsOpen || !mIsInit) return false;
            if (gpsInfo == null) return false;
            // put can only throw here if the calling thread is interrupted; the method then
            // returns false.
            mGpsCache.put(gpsInfo);
        } catch (InterruptedException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    public boolean ismIsOpen() {
        return mIsOpen;
    }

    public boolean ismIsInit() {
        return mIsInit;
    }

    public boolean ismIsUpdate() {
        return mIsUpdate;
    }

    public String getmPath() {
        return mPath;
    }

    public int getVersionCode() {
        return MapEngine.getVersionCode();
    }

    public int getMapStruct() {
        return MapEngine.getMapStruct();
    }

    public int getIndexStruct() {
        return MapEngine.getIndexStruct();
    }

    public ArrayList<CityIndexInfo> getMapDataInfoList() {
        return MapDataManager.getInstance().getMapDataInfoList();
    }

    public String getAccount() {
        return mAccount;
    }

    public void setAccount(String mAccount) {
        this.mAccount = mAccount;
    }

    public String getUpdateUrl() {
        return MapDataUpdate.getInstance().getDEFAULT_REQ_URL();
    }

    public void setUpdateUrl(String url) {
        if (url == null) return;
        MapDataUpdate.getInstance().setDEFAULT_REQ_URL(url);
    }

    public void setMapDataListener(MapDataListener listener) {
        this.listener = listener;
    }


    /*****************************************************************************************************************
     * 回调
     ****************************************************************************************************************/
    /**
     * 请求地图数据结果输出
     */
    public void onUpdateCANMsg(int cityCode, byte[] result) {
        //ADAS模式不输出道路属性
        if (mMode == EngineMode.ADAS_MSG) return;
        // Called from MapEngine.onMapDataOutput for each non-empty native result.
        if (listener != null) listener.onUpdateCANMsg(cityCode, result);
    }

    /**
     * 日志输出
     */
    public void onUpdateLog(String TAG, String logInfo) {
        // A listener that returns true takes the log message over. Otherwise it goes to Log.i
        // under the given tag.
        if (listener != null) {
            if (listener.onUpdateLog(TAG, logInfo)) return;
        }
        Log.i(TAG, logInfo);
    }


    /**
     * 线程循环发送数据
     */
    private class SendJniDataThread extends Thread {
        /**
         * One pass of the loop waits for an update to end, initializes the engine if needed, sends
         * up to five queued fixes and then pauses for 100 ms.
         */
        @Override
        public void run() {
            // The loop ends when the thread is interrupted outside a sleep or when mIsOpen turns
            // false.
            while (!this.isInterrupted() && mIsOpen) {
                try {
                    //地图数据更新不处理
                    if (mIsUpdate) {
                        // No fixes are taken from the queue during an update. They pile up, and
                        // the size limit below clears them once there are more than 20.
                        Thread.sleep(5000);
                        continue;
                    }

                    //初始化地图引擎
                    if (!mIsInit && !initEngine()) {
                        // Failed initialization is retried every 5 seconds for as long as the
                        // engine stays open.
                        Thread.sleep(5000);
                        continue;
                    }
                    //地图引擎GPS信息
                    if (mGpsCache != null && !mGpsCache.isEmpty()) {
                        // Example of the batch size: with 3 fixes queued, all 3 are sent. With 8
                        // queued, 5 are sent and 3 wait for the next pass. With 15 queued, a
                        // warning is logged and 5 are sent. With 21 queued, all are discarded and
                        // the loop restarts without sleeping.
                        int cycle = 5;//每次发送GPS数
                        int cacheSize = mGpsCache.size();//缓存GPS数
                        Log.d(TAG, "send jni gps cache size = " + cacheSize);

                        if (cacheSize > 10)
                            getInstance().onUpdateLog(TAG, "Too much send jni gps cache data!  cacheSize = " + cacheSize);
                        if (cacheSize > 20) {
                            mGpsCache.clear();
                            getInstance().onUpdateLog(TAG, "Too much send jni gps cache data!  mGpsCache clear");
                            continue;
                        }

                        if (cacheSize < cycle) cycle = cacheSize;

                        for (int i = 0; i < cycle; i++) {
                            // In the shown code only this thread removes items from the queue, and
                            // cycle never exceeds the size read above, so take does not wait.
                            GpsInfo info = mGpsCache.take();
                            if (info != null) {
                                Log.d(TAG, info.toString());
                                boolean isMatch = false;
                                long startTime = System.nanoTime();
                                ADASMsg adasMsg = null;
                                // ALL_MSG sends a new ADASMsg with isMatch true, CAN_MSG sends no
                                // ADASMsg with isMatch true, and ADAS_MSG sends a new ADASMsg with
                                // isMatch false. A null mode sends neither.
                                if (mMode == EngineMode.ALL_MSG) {
                                    //全部方式
                                    adasMsg = new ADASMsg();
                                    isMatch = true;
                                } else if (mMode == EngineMode.CAN_MSG) {
                                    //只输出道路属性
                                    isMatch = true;
                                } else if (mMode == EngineMode.ADAS_MSG) {
                                    //只输出ADAS信息
                                    adasMsg = new ADASMsg();
                                }

                                int cityCode;
                                // This holds the same lock as destroyEngine, so the native engine
                                // cannot be stopped during the call. If it was stopped since the
                                // batch began, break drops the fix already taken and ends the
                                // batch.
                                synchronized (YXMapEngine.this) {
                                    if (!mIsInit) break;
                                    cityCode = MapEngine.updateGPSInfo(info.getLon(), info.getLat(), info.getAngle(),
                                            info.getSpeed(), info.getAlt(), info.getAccuracy(), info.getTime(),
                                            adasMsg, isMatch);
                                }

                                // The integer the native call returns is reported as the city code
                                // together with the fix that produced it.
                                if (listener != null)
                                    listener.onUpdateCityCode(info, cityCode);

                                if (adasMsg != null && listener != null)
                                    listener.onUpdateMapDataInfo(adasMsg);

                                // Elapsed nanoseconds are converted to whole milliseconds; for
                                // example, 950,000,000 ns gives 950, which is above 800 and is
                                // reported through onUpdateLog.
                                long difTime = (long) ((System.nanoTime() - startTime) / 1000000.0);
                                Log.v(TAG, "difTime-gps: " + difTime);
                                if (difTime > 800) YXMapEngine.getInstance().onUpdateLog(TAG, "difTime-update-gps: " + difTime);
                            }
                        }
                    }

                    Thread.sleep(100);

                } catch (Exception e) {
                    // Any exception is only printed and the loop goes on; an interrupt caught here
                    // also ends up here, so stopping relies on mIsOpen.
                    e.printStackTrace();
                }
            }
        }
    }
}
