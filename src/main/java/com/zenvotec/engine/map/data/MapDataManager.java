/*
 * Keeps a catalogue of city map packages parsed from a binary index file, and runs a background
 * thread that asks MapDataUpdate to refresh the index and any city the device has entered.
 * initCityIndexFile reads the index into mMapDataInfoList and checks each city's topomap and Adas
 * headers for a version. updateGPSInfo matches positions against city bounding boxes and queues
 * the matching cities in updateMap. The worker thread walks updateMap every 10 seconds, throttles
 * requests by timestamp and failure count, and after a successful update either reloads the index
 * or patches a city's version. One shared instance holds all state, and mPath must be set by start
 * or setPath before the index can be read.
 */
package com.zenvotec.engine.map.data;

import android.util.Log;

import com.zenvotec.engine.map.YXMapEngine;
import com.zenvotec.engine.map.info.CityIndexInfo;
import com.zenvotec.engine.map.info.GpsInfo;
import com.zenvotec.engine.map.info.VersionInfo;
import com.zenvotec.engine.map.utils.CalculateUtils;
import com.zenvotec.engine.map.utils.ConvertUtils;
import com.zenvotec.engine.map.utils.FileManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MapDataManager {

    private static final String TAG = MapDataManager.class.getSimpleName();

    // 单例模式，volatile修饰防止重排序
    private volatile static MapDataManager instance = null;
    private String mPath;
    /**
     * Also stored in the placeholder entry at list position 0, and sent to the update thread as
     * the index folder's version.
     */
    private int mReleaseVersion;//索引文件解析后得到的最新版本号

    // 地图数据管理线程
    private MapDataManagerThread mMapDataManagerThread;

    // 线程运行状态
    private boolean isMapDataManagering = false;

    // 默认索引文件所在文件夹名称
    private String mCityIndexDir = "000000";

    // 默认索引文件
    private String mCityIndexName = "cityIndex.dat";

    // 默认地图名称
    private String mTopomapName = "topomap.dat";
    private String mAdasName    = "Adas.dat";

    // 默认索引文件初始化标志
    private volatile int mCityIndexInitCode = 0;

    // 记录需要更新的地图信息
    // key --> 城市代码（索引文件为其所在文件夹名称）
    // Timestamp作用：记录上一次请求的时间戳
    // Flag作用：升级失败次数，小于5次时继续重试
    Map<String, VersionInfo> updateMap = new ConcurrentHashMap<>();

    // 记录上一次的经纬度
    private double mLastLon = 0;            // 经度
    /**
     * Both start at 0 and only move when updateGPSInfo finishes a scan with the index loaded, so
     * the 5 km gate measures from the last scanned position.
     */
    private double mLastLat = 0;            // 纬度

    // 用于城市地图数据匹配
    private ArrayList<CityIndexInfo> mMapDataInfoList;

    // 索引文件初始化
    public boolean isCityIndexOK() {
        // A negative code returns false without retrying. When the code is still 0 the index is
        // parsed, but the result is not stored here, so later calls reread the file until the
        // worker thread records a code.
        if (mCityIndexInitCode == 1) {
            return true;
        } else if (mCityIndexInitCode == 0) {
            if (initCityIndexFile() == 1) {
                return true;
            }
        }
        return false;
    }

    public ArrayList<CityIndexInfo> getMapDataInfoList() {
        return mMapDataInfoList;
    }

    /**
     * 初始化索引文件
     */
    private int initCityIndexFile() {
        // This early return keeps a loaded list from being rebuilt; a reload must first reset the
        // code to 0.
        if (mCityIndexInitCode == 1) {
            return 1;
        }

        try {
            // 读取索引文件,放到List
            int number = 1000; // 默认地图数据中的城市数量
            int totalLen = 0; // 索引文件总长度
            int versionEndPos = 0;// 版本部分数据的结束索引
            int address; // 解析索引文件时的实时索引
            File idxPath = new File(mPath + mCityIndexDir + "/" + mCityIndexName);
            if (!idxPath.exists()) {
                YXMapEngine.getInstance().onUpdateLog(TAG, "索引文件不存在");
                return -1; // 索引文件不存在
            } else {
                // 创建一个文件输入流对象，把地图索引文件以二进制形式传到数组dat
                byte[] dat;
                int version;
                int datLen;
                try (FileInputStream inputStream = new FileInputStream(idxPath)) {
                    // available() is taken as the whole file size; the read below must fill the
                    // array in one call, or the file is rejected as damaged.
                    totalLen = inputStream.available();
                    dat = new byte[totalLen];
                    datLen = inputStream.read(dat, 0, dat.length);//返回读取的字节数，可能小于length
                }
                // 44 bytes is the newer header size, so anything shorter cannot hold a header.
                if (datLen != dat.length || datLen < 44) {
                    YXMapEngine.getInstance().onUpdateLog(TAG, "文件长度存在问题，可能文件已损坏。");
                    return -2;
                }

                // 判断当前索引文件版本
                version = (2000 + ConvertUtils.byteToInt(dat[3]))
                        * 1000
                        + (1 + ConvertUtils.byteToInt((byte) ((dat[2] >> 6) & 3)))
                        * 100
                        + ConvertUtils.byteToInt((byte) (dat[2] & 63));
                // The version packs byte 3 as years after 2000, the top two bits of byte 2 as the
                // hundreds digit minus one, and its low six bits as the rest; e.g. byte 3 = 21,
                // top bits 2, low bits 1 gives 2021*1000 + 3*100 + 1 = 2021301, the threshold
                // below.
                YXMapEngine.getInstance().onUpdateLog(TAG, "索引文件版本：" + version);
                mReleaseVersion = version;

                // Older files use a 6-byte header with the city count in bytes 0-1 and a fixed
                // expected length; newer files use a 44-byte header with the count in bytes 42-43
                // and the expected file length in bytes 38-41.
                if (version < 2021301) {
                    number = ConvertUtils.byteArraytoShort(dat[1], dat[0]);
                    versionEndPos = 6;
                    if (totalLen != 4136980) {
                        YXMapEngine.getInstance().onUpdateLog(TAG, "文件长度对比失败，可能文件已损坏。");
                        return -2;
                    }
                } else {
                    versionEndPos = 44;
                    number = ConvertUtils.byteArraytoShort(dat[43], dat[42]);
                    if (totalLen != ConvertUtils.byteArraytoInt(dat[41], dat[40], dat[39], dat[38])) {
                        YXMapEngine.getInstance().onUpdateLog(TAG, "文件长度对比失败，可能文件已损坏。");
                        return -2;
                    }
                }

                // The count must be 1 to 1000; it also bounds the record loop below.
                if (number <= 0 || number > 1000) {
                    YXMapEngine.getInstance().onUpdateLog(TAG, "读完的城市个数存在问题。 number = " + number);
                    return -3;
                }

                ArrayList<CityIndexInfo> tmpCityIndexInfoList = new ArrayList<>();
                // Slot 0 is a placeholder for the index itself with code 0, zero bounds and the
                // index version, so city records start at list position 1.
                tmpCityIndexInfoList.add(new CityIndexInfo("索引文件", 0, 0, 0,
                        0, 0, 0, 0, mReleaseVersion));

                int i;
                String name;
                int code;
                int flag;
                int len;
                double maxLon;
                double maxLat;
                double minLon;
                double minLat;
                // Each record is 126 bytes: 100 name bytes, then a 4-byte code, 2-byte flag,
                // 4-byte length and four 4-byte coordinates (100+4+2+4+16 = 126).
                int offset = 126;

                // The second condition stops before a record that would run past the array; e.g.
                // with a 44-byte header and 3 declared cities the data must be at least 44 + 3*126
                // = 422 bytes, otherwise the loop ends early and the count check returns -4.
                for (i = 0; i < number && (dat.length >= versionEndPos + (i + 1) * offset); i++) {
                    // 城市名称，为以0结束的gbk编码字符串，最大长度100字节
                    address = versionEndPos + i * offset;
                    int j;
                    // The name ends at the first zero byte or after 100 bytes, whichever comes
                    // first; the terminator is not copied.
                    for (j = 0; j < 100; j++) {
                        if (dat[address + j] == 0)
                            break;
                    }
                    byte[] tmp = new byte[j];
                    System.arraycopy(dat, address, tmp, 0, tmp.length);
                    name = new String(tmp, "gbk");

                    // 城市代码
                    address = versionEndPos + i * offset + 100;
                    // Multi-byte fields are passed to ConvertUtils with the highest address first.
                    code = ConvertUtils.byteArraytoInt(dat[address + 3],
                            dat[address + 2],
                            dat[address + 1],
                            dat[address + 0]);

                    // 城市标志
                    address += 4;
                    flag = ConvertUtils.byteArraytoShort(dat[address + 1], dat[address + 0]);

                    // 城市地图文件长度
                    address += 2;
                    len = ConvertUtils.byteArraytoInt(dat[address + 3], dat[address + 2],
                            dat[address + 1], dat[address + 0]);

                    // 经纬度
                    address += 4;
                    // Coordinates are stored as integers in millionths of a degree, e.g. 116397000
                    // becomes 116.397.
                    maxLon = (ConvertUtils.byteArraytoInt(dat[address + 3],
                            dat[address + 2],
                            dat[address + 1],
                            dat[address + 0]) / 1000000.0D);
                    address += 4;
                    maxLat = (ConvertUtils.byteArraytoInt(dat[address + 3],
                            dat[address + 2],
                            dat[address + 1],
                            dat[address + 0]) / 1000000.0D);
                    address += 4;
                    minLon = (ConvertUtils.byteArraytoInt(dat[address + 3],
                            dat[address + 2],
                            dat[address + 1],
                            dat[address + 0]) / 1000000.0D);
                    address += 4;
                    minLat = (ConvertUtils.byteArraytoInt(dat[address + 3],
                            dat[address + 2],
                            dat[address + 1],
                            dat[address + 0]) / 1000000.0D);

                    String mapPath = mPath + "/" + code + "/";
                    int version_1 = getMapDataVersion(mapPath, mTopomapName);
                    int version_2 = getMapDataVersion(mapPath, mAdasName);
                    // A city counts as present only when both headers check out; a missing (0),
                    // damaged (-1) or unreadable (-999) file gives version -1, otherwise the newer
                    // of the two versions is kept.
                    if (version_1 <= 0 || version_2 <= 0) {
                        version_1 = -1;
                    } else {
                        version_1 = version_1 > version_2 ? version_1 : version_2;
                    }

                    CityIndexInfo cityIndexInfo = new CityIndexInfo(name, code,
                            flag, len, maxLon, maxLat, minLon, minLat, version_1);

                    tmpCityIndexInfoList.add(cityIndexInfo);
                }

                if (i != number) {
                    YXMapEngine.getInstance().onUpdateLog(TAG, "读取的城市个数与实际城市数据比对失败。  i = " + i + "  number = " + number);
                    return -4;
                }

                // The list is replaced only after every record parsed, so a failed reload leaves
                // the previous list in place.
                mMapDataInfoList = tmpCityIndexInfoList;
            }
        } catch (IOException e) {
            e.printStackTrace();
            YXMapEngine.getInstance().onUpdateLog(TAG, e.toString());
            return -999;
        }

        return 1;
    }

    // 以下为线程管理
    public static MapDataManager getInstance() {
        // Double-checked locking: the volatile field lets this unlocked check skip the lock once
        // the object exists, and the second check inside the lock stops two threads from each
        // creating one.
        if (instance == null) {
            synchronized (MapDataManager.class) {
                if (instance == null) {
                    instance = new MapDataManager();
                }
            }
        }
        return instance;
    }

    // 设置使用地址，目前指定文件夹的地址
    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    /**
     * A running thread is kept only if it exists, is not interrupted and the running flag is set;
     * otherwise mPath is replaced and a new thread started, so changing the path needs stop()
     * first.
     */
    public void start(String path) {
        // 线程已在运行，不重复创建
        if (mMapDataManagerThread != null
                && !mMapDataManagerThread.isInterrupted()
                && isMapDataManagering == true) {
            return;
        }

        mPath = path;
        isMapDataManagering = true;
        mMapDataManagerThread = new MapDataManagerThread();
        mMapDataManagerThread.start();
    }

    public void stop() {
        // The flag is cleared first because the worker catches the InterruptedException from its
        // sleep, which clears the interrupt status; the flag is what then ends its loop.
        isMapDataManagering = false;

        if (mMapDataManagerThread != null) {
            mMapDataManagerThread.interrupt();
        }

        mMapDataManagerThread = null;
    }

    // 地图数据管理线程类
    private class MapDataManagerThread extends Thread {
        /**
         * Loads the index if no one has yet and queues the index folder itself, with version -1
         * when loading failed so the rules below request it after a minute.
         */
        @Override
        public void run() {
            // 验证本地地图索引文件版本
            if (mCityIndexInitCode == 0) {
                mCityIndexInitCode = initCityIndexFile();
            }
            if (mCityIndexInitCode == 1) {
                updateMap.put(mCityIndexDir,
                        new VersionInfo(1, mCityIndexDir, mReleaseVersion, mPath + "MapUpdata", 0));
            } else {
                updateMap.put(mCityIndexDir,
                        new VersionInfo(1, mCityIndexDir, -1, mPath + "MapUpdata", 0));
            }

            // Each pass visits every queued entry and then sleeps 10 seconds; any exception is
            // logged and the loop goes on.
            while (!isInterrupted() && isMapDataManagering) {
                try {
                    Log.v(TAG, "MapDataManagerThread run...");

                    Iterator<Map.Entry<String, VersionInfo>> iterator = updateMap.entrySet().iterator();

                    while (iterator.hasNext()) {
                        Map.Entry<String, VersionInfo> entry = iterator.next();
                        VersionInfo info = entry.getValue();
                        YXMapEngine.getInstance().onUpdateLog(TAG, info.toString());

                        File file = new File(info.getSource_path());
                        if (!file.exists()) {
                            file.mkdirs();
                        }

                        // Timestamps start at 0, so a new entry's elapsed time is the whole epoch
                        // time and its first visit always requests an update.
                        long time = System.currentTimeMillis() - info.getTimestamp();
                        // A known version is skipped for a minute after the last request. After
                        // that, an update runs for version -1 or a retry count of 1-4, and any
                        // entry runs after 100 hours (100*60*60*1000 = 360,000,000 ms); e.g.
                        // version 2021301, flag 0, last request 2 hours ago waits for the 100
                        // hours.
                        if (info.getVersion_code() > 0 && time < 60*1000) {
                            YXMapEngine.getInstance().onUpdateLog(TAG, "距离上一次请求时间间隔小于阈值");
                            continue;
                        } else if ((info.getVersion_code() < 0 && time > 60*1000)
                                || ((info.getFlag() > 0 && info.getFlag() < 5) && time > 60*1000)
                                || time > 100*60*60*1000) {
                            YXMapEngine.getInstance().onUpdateLog(TAG, info.toString());

                            // A negative result means failure, 0 means nothing newer, and a
                            // positive one means an update was installed; the version passed on
                            // below is read from info after this call.
                            int code = MapDataUpdate.getInstance().update(info, mLastLon, mLastLat);
                            if (code < 0) {
                                YXMapEngine.getInstance().onUpdateLog(TAG, "升级失败");
                                // Failures count up in the flag; once it reaches 5 the retry rule
                                // stops applying, and only a -1 version or the 100-hour rule
                                // triggers another attempt.
                                info.setFlag(info.getFlag() + 1);
                            } else if (code == 0) {
                                YXMapEngine.getInstance().onUpdateLog(TAG, "不需要升级");
                                info.setFlag(0);
                            } else {
                                YXMapEngine.getInstance().onUpdateLog(TAG, "升级成功");
                                //索引文件升级后重新加载，城市地图只更新版本号
                                if(info.getKey().equals(mCityIndexDir)){
                                    // Mend: initCityIndexFile returns at once while the code is 1, so the new index was never read.
                                    mCityIndexInitCode = 0;
                                    mCityIndexInitCode = initCityIndexFile();
                                }else{
                                    // City keys are decimal city codes, so they parse back to
                                    // ints; only the cached list entry's version changes.
                                    updateMapDataVersionList(Integer.parseInt(info.getKey()), info.getVersion_code());
                                }
                                info.setFlag(0);
                            }
                            // 更新上次更新的时间
                            info.setTimestamp(System.currentTimeMillis());
                        }

                        // Runs for every entry not skipped by the one-minute rule, whether or not
                        // an update was requested, on the folder built from the entry's source
                        // path above.
                        FileManager.deleteDir(file);
                    }

                    Thread.sleep(10*1000);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    YXMapEngine.getInstance().onUpdateLog(TAG, ex.toString());
                }
            }
        }
    }

    /*处理GPS对象*/
    public boolean updateGPSInfo(GpsInfo gpsInfo) {
        //本次与上次的位置距离小于5km的时候不去计算
        double distance = CalculateUtils.getDistance2(mLastLon, mLastLat, gpsInfo.getLon(), gpsInfo.getLat());
        // A fix within 5 km of the last scanned position returns false without scanning; the first
        // fix is measured from (0, 0).
        if ( distance < 5000.0){
            return false;
        }
        // When the index is not loaded this returns false and leaves the last position unchanged,
        // so the next fix scans again.
        if (mCityIndexInitCode == 1 && mMapDataInfoList != null) {
            //当前所在的城市地图待升级
            for (CityIndexInfo mapCityInfo : mMapDataInfoList) {
                //已经需要更新过的地图不重复检测
                if (updateMap.containsKey(mapCityInfo.getCity_code() + "")) {
                    // Cities already queued keep their entry, so their timestamp and retry count
                    // survive repeated fixes.
                    continue;
                }

                if (CalculateUtils.isPointInRect(gpsInfo.getLon(), gpsInfo.getLat(),
                        mapCityInfo.getCity_maxlon(), mapCityInfo.getCity_maxlat(),
                        mapCityInfo.getCity_minlon(), mapCityInfo.getCity_minlat())) {
                    // 读取城市地图头文件，判断版本
                    String dir = mPath + "/" + mapCityInfo.getCity_code() + "/";
                    int version_1 = getMapDataVersion(dir, mTopomapName);
                    int version_2 = getMapDataVersion(dir, mAdasName);
                    YXMapEngine.getInstance().onUpdateLog(TAG, "path = " + dir +
                            "  checkTopomap = " + version_1 + "  checkAdas = " + version_2);
                    //地图数据缺失或不完整时版本记为-1
                    if(version_1 <= 0 || version_2 <= 0){
                        // Same rule as the index load: -1 when either file is missing or damaged,
                        // so the worker requests the city after a minute.
                        updateMap.put(mapCityInfo.getCity_code() + "",
                                new VersionInfo(1,mapCityInfo.getCity_code() + "", -1, mPath + "MapUpdata", 0));
                    }else{
                        int tmpMaxVersion = version_1 > version_2 ? version_1 : version_2;
                        updateMap.put(mapCityInfo.getCity_code() + "",
                                new VersionInfo(1,mapCityInfo.getCity_code() + "", tmpMaxVersion, mPath + "MapUpdata", 0));
                    }
                }
            }
            mLastLon = gpsInfo.getLon();
            mLastLat = gpsInfo.getLat();
        } else {
            //地图数据未加载完成
            return false;
        }
        return true;
    }


    // 校验数据完整性
    private int getMapDataVersion(String path, String mapName) {
        // Returns 0 when the file is missing, -1 when it has fewer than 100 bytes or its stored
        // length disagrees, -999 on an exception, otherwise the packed version.
        int version = 0;
        try {
            File file = new File(path + mapName);
            if (!file.exists()) {
                return version;
            } else {
                int fileLen;
                byte[] dat =new byte[100];
                int datLen;
                try (FileInputStream inputStream = new FileInputStream(file)) {
                    fileLen = inputStream.available();
                    datLen = inputStream.read(dat, 0, dat.length);
                }
                if (datLen != dat.length) {
                    YXMapEngine.getInstance().onUpdateLog(TAG, "校验地图数据完整性 --> 文件长度存在问题，可能文件已损坏。");
                    return -1;
                }
                // Bytes 38-41 of the header hold the expected file length, compared with
                // available() as the file size.
                if (fileLen != ConvertUtils.byteArraytoInt(dat[38 + 3],
                        dat[38 + 2],
                        dat[38 + 1],
                        dat[38 + 0])) {
                    YXMapEngine.getInstance().onUpdateLog(TAG, "校验地图数据完整性 --> 文件长度对比失败，可能文件已损坏。");
                    return -1;
                }
                version = (2000 + ConvertUtils.byteToInt(dat[3]))
                        * 1000
                        + (1 + ConvertUtils.byteToInt((byte) ((dat[2] >> 6) & 3)))
                        * 100
                        + ConvertUtils.byteToInt((byte) (dat[2] & 63));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            YXMapEngine.getInstance().onUpdateLog(TAG, ex.toString());
            return -999;
        }

        return version;
    }

    private void updateMapDataVersionList(int code, int version) {
        // Every list entry with the code is updated, not only the first; a null list leaves
        // nothing to do.
        for (int i = 0; mMapDataInfoList != null && i < mMapDataInfoList.size(); i++) {
            CityIndexInfo info = mMapDataInfoList.get(i);
            if (info.getCity_code() == code) {
                info.setCity_version(version);
            }
        }
    }

}
