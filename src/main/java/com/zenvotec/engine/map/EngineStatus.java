package com.zenvotec.engine.map;

/**
 * 地图引擎状态
 */
public enum EngineStatus {
    /**
     * OPEN/CLOSE follow open and colse; START/STOP follow native start and stop.
     */
    OPEN,//启动
    START,//地图引擎启动成功
    STOP,//地图引擎关闭
    UPDATE_START,//地图引擎更新开始，此阶段会临时关闭地图引擎
    UPDATE_END,//地图引擎更新结束，之后地图引擎将重新初始化
    CLOSE//关闭
}
