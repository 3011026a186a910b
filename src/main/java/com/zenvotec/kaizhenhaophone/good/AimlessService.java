/*
 * Runs AMap cruise (aimless) mode and turns its congestion and road-facility callbacks into
 * Chinese announcement text, which sendNaviData hands to the registered OnMyAimlessListener
 * together with a mapped type code, distance, speed limit and coordinates. startAimless registers
 * this service as the SDK listener and starts cruise mode unless mAMapNaving is set, and
 * stopAimless (also run from onDestroy) undoes both. Two bounded lists suppress repeats:
 * roadProblemList by road name and trafficInfoList by facility type and coordinates. After each
 * facility announcement a 20-second timer clears isCanPlay, so during that window only speed
 * cameras (types 4 and 102) can still be announced.
 */
package com.zenvotec.kaizhenhaophone.good;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AimlessModeListener;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.util.YXLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class AimlessService extends Service implements AimlessModeListener {
    /**
     * Set to the running instance in onCreate, so getInstance returns the system-created service
     * once it exists.
     */
    private static AimlessService mAimlessService;
    private static String TAG = AimlessService.class.getSimpleName();
    private OnMyAimlessListener mOnMyAimlessListener;
    private AMapNavi aMapNavi;
    /**
     * When true, startAimless does nothing; it is changed only through setAMapNaving.
     */
    private boolean mAMapNaving = false;
    private boolean mIsAimless = false;

    /**
     * Cleared by startPlayTimer and set back by its timer task 20 seconds later; while false,
     * playRoadInfo announces speed cameras only.
     */
    private boolean isCanPlay = true;
    private Timer mPlayTimer;
    private ArrayList<AMapNaviTrafficFacilityInfo> trafficInfoList;
    private File cameraLogFile;
    private ArrayList<String> roadProblemList;


    /**
     * 单例模式  静态方法创建自己
     *
     */
    public static AimlessService getInstance() {
        // If the service has not been created yet, a plain instance is built here and stays stored
        // until onCreate replaces it.
        if (mAimlessService == null) {
            mAimlessService = new AimlessService();
        }
        return mAimlessService;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        YXLog.i(TAG, "AimlessService onCreate 高德巡航服务已启动", true);
        mAimlessService = this;
    }


    /**
     * StartService时调用
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        YXLog.i(TAG, "AimlessService onStartCommand", true);
        // START_STICKY asks the system to recreate the service after it is killed, so
        // onStartCommand may then get a null intent.
        return START_STICKY;
    }

    @Override
    public boolean stopService(Intent name) {
        YXLog.i(TAG, "AimlessService stopService", true);
        return super.stopService(name);
    }

    @Override
    public void onDestroy() {
        // Stops cruise mode and detaches the listener first, so no SDK callbacks reach a destroyed
        // service.
        stopAimless();
        super.onDestroy();
        YXLog.i(TAG, "AimlessService onDestroy", true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        YXLog.i(TAG, "onBind", true);
        // Binding is not supported; callers reach the service through getInstance.
        return null;
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
        if (aimLessModeCongestionInfo != null) {
            Log.i(TAG, "回调拥堵信息" + aimLessModeCongestionInfo.toString());
            String roadName = aimLessModeCongestionInfo.getRoadName();

            if (aimLessModeCongestionInfo == null || TextUtils.isEmpty(roadName)) {
                return;
            }

            int roadTypeCode = aimLessModeCongestionInfo.getCongestionStatus();
            // Only status 2, 3 and 4 (slow, blocked, severely blocked in getRoadStatusDesc) are
            // announced; smooth or unknown traffic is dropped.
            if (roadTypeCode != 2 && roadTypeCode != 3 && roadTypeCode != 4) {

                return;
            }


            if (roadProblemList == null) {
                roadProblemList = new ArrayList<>();
            }

            // A road already in the list is never announced again until it is trimmed out of the
            // list.
            for (int i = 0; i < roadProblemList.size(); i++) {
                if (roadName.equals(roadProblemList.get(i))) {
                    return;
                }
            }


            // Keeps the list bounded: at 30 names the oldest 10 are dropped, so it holds 21 after
            // the add below.
            if (roadProblemList.size() >= 30) {
                for (int i = 0; i < 10; i++) {
                    roadProblemList.remove(0);
                }
            }

            roadProblemList.add(roadName);

            String text = roadName + "道路" + getRoadStatusDesc(roadTypeCode);

            int length = aimLessModeCongestionInfo.getLength();
            text += "长度" + length + "米";

            // Time is in seconds and truncated to minutes: for road "X", status 3, length 800 and
            // 150 s, the text is "X道路阻塞长度800米预计通过时间2分钟"; under 60 s the time part is left out.
            int time = aimLessModeCongestionInfo.getTime() / 60;
            if (time > 0) {
                text += "预计通过时间" + time + "分钟";
            }

            // Type 72 maps to itself in getEcoType; there is no distance, speed or position for
            // congestion, hence -1 and zeros.
            sendNaviData(text, 72, -1, 0, 0, 0);
        }
    }

    @Override
    public void onUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {
        Log.i(TAG, "回调道路设施");
        playRoadInfo(aMapNaviTrafficFacilityInfos);
    }

    @Override
    public void onUpdateAimlessModeElecCameraInfo(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {
    }

    /**
     * 播报道路设施信息
     *
     * @param infos 道路设施数组
     */
    private void playRoadInfo(AMapNaviTrafficFacilityInfo[] infos) {

        if (trafficInfoList == null) {
            trafficInfoList = new ArrayList<>();
        }
        // Trimmed once per call before checking; since at most one facility is added per call, the
        // list stays near 30 entries.
        if (trafficInfoList.size() >= 30) {
            for (int i = 0; i < 10; i++) {
                trafficInfoList.remove(0);
            }
        }
        if (infos != null && infos.length > 0) {
            ArrayList<AMapNaviTrafficFacilityInfo> arrayList = new ArrayList<>();
            for (int i = 0; i < infos.length; i++) {

                saveLogToFile(infos[i]);
                // Only facilities not yet announced, by type and exact coordinates, are
                // candidates.
                if (!isHavePlayed(infos[i])) {
                    arrayList.add(infos[i]);
                }
            }

            int arrayListSize = arrayList.size();
            // Bubble sort by ascending distance, so the nearest facility is tried first in both
            // passes below.
            for (int i = 0; i < arrayListSize; i++) {
                for (int j = 0; j < arrayListSize - 1 - i; j++) {
                    AMapNaviTrafficFacilityInfo jFacilityInfo = arrayList.get(j);
                    AMapNaviTrafficFacilityInfo jFacilityInfo1 = arrayList.get(j + 1);
                    if (jFacilityInfo.getDistance() > jFacilityInfo1.getDistance()) {
                        arrayList.set(j + 1, jFacilityInfo);
                        arrayList.set(j, jFacilityInfo1);
                    }
                }
            }

            // Speed cameras get a first pass that ignores isCanPlay, so they are announced even
            // inside the 20-second quiet window.
            for (int i = 0; i < arrayList.size(); i++) {
                AMapNaviTrafficFacilityInfo iFacilityInfo = arrayList.get(i);
                if (isSpeedCamera(iFacilityInfo.getBroadcastType())) {
                    if (playRoadCamera(iFacilityInfo)) {
                        return;
                    }
                }
            }

            if (!isCanPlay) {
                return;
            }

            // Any type with a description may be announced here, nearest first; the method returns
            // after the first announcement, so one call announces at most one facility.
            for (int i = 0; i < arrayList.size(); i++) {
                if (playRoadCamera(arrayList.get(i))) {
                    return;
                }
            }
        }
    }

    /**
     * Assumes trafficInfoList is non-null; playRoadInfo creates it before calling this.
     */
    private boolean isHavePlayed(AMapNaviTrafficFacilityInfo facilityInfo) {

        for (int i = 0; i < trafficInfoList.size(); i++) {
            AMapNaviTrafficFacilityInfo faceInfo = trafficInfoList.get(i);
            if (facilityInfo.getBroadcastType() == faceInfo.getBroadcastType()
                    && facilityInfo.getCoorX() == faceInfo.getCoorX()
                    && facilityInfo.getCoorY() == faceInfo.getCoorY()) {
                return true;
            }
        }
        return false;
    }

    private boolean playRoadCamera(AMapNaviTrafficFacilityInfo facilityInfo) {

        String text = getBroadcastTypeDesc(facilityInfo.getBroadcastType());
        if (!TextUtils.isEmpty(text)) {
            // Facilities closer than 50 m are skipped without being recorded, so they may be
            // announced on a later callback if still 50 m or farther away.
            if (facilityInfo.getDistance() < 50) {
                return false;
            }
            // Distance is rounded down to a multiple of 50: 137 m gives 137 / 50 = 2, so the text
            // says 前方100米.
            int meter = facilityInfo.getDistance() / 50;
            text = "前方" + (meter * 50) + "米" + text;

            sendNaviData(text, facilityInfo.getBroadcastType(), facilityInfo.getDistance(), facilityInfo.getLimitSpeed(),
                    facilityInfo.getCoorX(), facilityInfo.getCoorY());
            if (trafficInfoList == null) {
                trafficInfoList = new ArrayList<>();
            }
            // Recording the facility is what makes isHavePlayed reject it later.
            trafficInfoList.add(facilityInfo);

            startPlayTimer();
            return true;

        }

        return false;
    }

    private synchronized void startPlayTimer() {
        // Each announcement cancels the previous timer, so the 20-second window restarts from the
        // latest announcement.
        if (mPlayTimer != null) {
            mPlayTimer.cancel();
            mPlayTimer = null;
        }
        isCanPlay = false;
        if (mPlayTimer == null) {
            final Timer timer = new Timer();
            mPlayTimer = timer;
            mPlayTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (AimlessService.this) {
                        timer.cancel();
                        // A task from a timer that was replaced may still run; the identity check,
                        // under the same lock as startPlayTimer, stops it from reopening playback
                        // early.
                        if (mPlayTimer != timer) {
                            return;
                        }
                        isCanPlay = true;
                        mPlayTimer = null;
                    }
                }
            }, 20 * 1000);

        }

    }

    private void saveLogToFile(AMapNaviTrafficFacilityInfo facilityInfo) {
        String date = new SimpleDateFormat("yy-MM-dd HH:mm:ss").format(new Date());

        String log = date + "," + facilityInfo.getBroadcastType()+"," + facilityInfo.getCoorX()+ "," + facilityInfo.getCoorY()
                + "," + facilityInfo.getDistance() + "," + facilityInfo.getLimitSpeed() + "\r\n";
    }


    public void sendNaviData(String text, int cameraType, int meter, int speed,
                             double latitude, double longtitude) {
        // With no listener set, announcements are dropped silently.
        if (mOnMyAimlessListener != null) {
            YXLog.i(TAG, "高德巡航信息回调 ecoType=" + getEcoType(cameraType) + " meter=" + meter, true);
            mOnMyAimlessListener.OnMyAimless(text, getEcoType(cameraType), meter, speed, latitude, longtitude);
        }
    }

    /**
     * 开始巡航
     */
    public void startAimless() {
            if (aMapNavi == null) {
                // If the SDK throws, aMapNavi stays null, nothing starts, and the next call tries
                // again.
                try { // AMap 10 declares AMapException here (thrown until the privacy terms are agreed)
                    aMapNavi = AMapNavi.getInstance(App.getContext());
                } catch (com.amap.api.maps.AMapException e) { YXLog.e(TAG, "AMapNavi: " + e.getMessage(), true); }
            }
            if (aMapNavi != null && !isAMapNaving()) {
                YXLog.i(TAG, "开始巡航", true);
                mIsAimless = true;
                aMapNavi.addAimlessModeListener(this);
                // The SDK's own voice output is turned off, so announcements come only through the
                // listener.
                aMapNavi.setUseInnerVoice(false, false);
                aMapNavi.startAimlessMode(3);
            }
    }

    public void setOnMyAimlessListener(OnMyAimlessListener onMyAimlessListener) {
        mOnMyAimlessListener = onMyAimlessListener;
    }

    /**
     * 结束巡航
     */
    public void stopAimless() {
        YXLog.i(TAG, "结束巡航 stopAimless", true);
            if (aMapNavi != null) {
                YXLog.i(TAG, "结束巡航", true);
                mIsAimless = false;
                // Stopping does not clear roadProblemList or trafficInfoList, so repeats stay
                // suppressed after a restart.
                aMapNavi.stopAimlessMode();
                aMapNavi.removeAimlessModeListener(this);
            }
    }

    /**
     * 是否正在巡航
     */
    public boolean getIsAimless() {
        return mIsAimless;
    }

    public boolean isAMapNaving() {
        return mAMapNaving;
    }

    public void setAMapNaving(boolean mAMapNaving) {
        this.mAMapNaving = mAMapNaving;
    }

    /**
     * 获取播报类型
     *
     * @param type 类型
     */
    private String getBroadcastTypeDesc(int type) {


        // An empty string means the type is not announced: playRoadCamera then returns false
        // without recording it.
        switch (type) {
            case 4:
                return "有测速拍照";
            case 5:
                return "有违章拍照";
            case 22:
                return "有向左急弯";
            case 23:
                return "有向右急弯";
            case 24:
                return "有反向弯路";
            case 25:
                return "连续弯路";
            case 28:
                return "有监控摄像头";
            case 29:
                return "有专用道摄像头";
            case 47:
                return "上陡坡";
            case 48:
                return "下陡坡";
            case 101:
                return "车道拍照";
            case 102:
                return "超速拍照";
            case 11:
                return "有连续拍照";
            case 14:
                return "事故易发地段";
            case 53:
                return "危险路段";
            case 92:
                return "有闯红灯拍照";
            default:
                return "";
        }
    }

    /**
     * get eco type
     *
     * @param type type
     */
    private int getEcoType(int type) {


        // Translates SDK broadcast types into the codes given to the listener; unlisted types
        // become -1, and 72 is passed through for congestion.
        switch (type) {
            case 4:
                return 62;
            case 5:
                return 63;
            case 22:
                return 5;
            case 23:
                return 6;
            case 24:
                return 7;
            case 25:
                return 8;
            // 有监控摄像头
            case 28:
                return 65;
            // 有专用道摄像头
            case 29:
                return 66;
            // 上陡坡
            case 47:
                return 9;
            // 下陡坡
            case 48:
                return 10;
            case 101:
                return 70;
            case 102:
                return 71;
            case 11:
                return 64;
            case 14:
                return 31;
            case 53:
                return 33;
            case 72:
                return 72;
            // 有闯红灯拍照
            case 92:
                return 67;
            default:
                return -1;
        }
    }

    /**
     * 是否是测速拍照
     * */
    private boolean isSpeedCamera(int type) {
        switch (type) {
            case 4:
            case 102:
                return true;
            default:
               return false;
        }
    }


    /**
     * 获取路况描述
     *
     * @param type 类型
     */
    private String getRoadStatusDesc(int type) {


        switch (type) {
            case 1:
                return "通畅";
            case 2:
                return "缓行";
            case 3:
                return "阻塞";
            case 4:
                return "严重阻塞";

            default:
                return "未知";
        }
    }
}
