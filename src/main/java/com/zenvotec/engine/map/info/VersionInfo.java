/*
 * Describes one versioned data item: an identifying key, an int version code, a source path, a
 * flag value and a long timestamp. Values are set by the constructor and exposed through getters
 * and setters, and toString lists them for logs.
 */
package com.zenvotec.engine.map.info;

/**
 * 功能：版本信息实体
 */

public class VersionInfo {
    /**数据标识*/
    private String key;
    /**版本*/
    private int version_code;
    /**源路径*/
    private String source_path;
    /**数据标志位*/
    private int flag;

    private long timestamp;

    /**
     * Parameter order differs from field order: flag comes first and source_path comes before
     * timestamp, so positional calls must follow this signature rather than the field list.
     */
    public VersionInfo(int flag, String key, int version_code, String source_path, long timestamp) {
        this.flag = flag;
        this.key = key;
        this.version_code = version_code;
        this.timestamp = timestamp;
        this.source_path = source_path;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getSource_path() {
        return source_path;
    }

    public void setSource_path(String source_path) {
        this.source_path = source_path;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Quotes the two string fields and prints the numeric ones bare.
     */
    @Override
    public String toString() {
        return "VersionInfo{" +
                "key='" + key + '\'' +
                ", version_code=" + version_code +
                ", source_path='" + source_path + '\'' +
                ", flag=" + flag +
                ", timestamp=" + timestamp +
                '}';
    }
}
