package com.zenvotec.engine.map.listener;

import com.zenvotec.engine.map.ADASMsg;
import com.zenvotec.engine.map.EngineStatus;
import com.zenvotec.engine.map.info.GpsInfo;

/**
 * 功能：地图数据监听
 */

public interface MapDataListener {
    /**
     * 日志监听
     * @param tag
     * @param log
     * @return
     */
    boolean onUpdateLog(String tag, String log);

    /**
     * ADAS实时更新数据
     * @param adasMsg
     */
    void onUpdateMapDataInfo(ADASMsg adasMsg);

    /**
     * 更新城市编码
     * @param code
     */
    void onUpdateCityCode(GpsInfo gpsInfo, int code);

    /**
     * 更新CAN总线数据
     * @param canId
     * @param can_info
     */
    void onUpdateCANMsg(int canId, byte can_info[]);

    /**
     * Hands over the EngineStatus object as it is. The interface sets no rule on null or on which
     * thread calls it.
     */
    void onUpdateEngineStatus(EngineStatus engineStatus);
}
