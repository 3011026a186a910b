package com.zenvotec.engine.map.info;

import java.io.Serializable;

/**
 * 功能：地图数据升级记录（类型、旧版本、新版本唯一），保存在UpdateRecordList.obj
 */

public class UpdateRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    private String key;         //数据标识
    private int oldVersion;     //旧版本
    private int newVersion;     //新版本
    private int count;          //升级次数
    private long time;          //上一次升级时间（毫秒）

    public UpdateRecord(String key, int oldVersion, int newVersion, int count, long time) {
        this.key = key;
        this.oldVersion = oldVersion;
        this.newVersion = newVersion;
        this.count = count;
        this.time = time;
    }

    public String getKey() {
        return key;
    }

    public int getOldVersion() {
        return oldVersion;
    }

    public int getNewVersion() {
        return newVersion;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
