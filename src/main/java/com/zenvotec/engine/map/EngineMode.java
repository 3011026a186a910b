package com.zenvotec.engine.map;

/**
 * 地图引擎模式
 *  1.全部方式             模式-0
 *  2.输出道路属性信息 模式-1
 *  3.输出ADAS信息      模式-2
 */
public enum  EngineMode {
    /**
     * Ordinal order matches the mode numbers 0 to 2 above. Keep this order.
     */
    ALL_MSG,//全部信息
    CAN_MSG,//只输出道路属性
    ADAS_MSG//只输出ADAS信息
}
