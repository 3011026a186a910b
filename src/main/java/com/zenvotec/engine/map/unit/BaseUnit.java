/*
 * Base for road segment types: an index, start and end offsets, and start and end coordinates.
 */
package com.zenvotec.engine.map.unit;

/**功能：分段基础数据结构类
 */
public class BaseUnit {
    /**
     * 分段索引值
     */
    public long path_index;

    /**
     * 分段ID开始位置偏移量
     */
    public int offset_start;

    /**
     * 分段ID结束位置偏移量
     */
    public int offset_end;

    /**
     * 开始位置对应点经度值
     */
    public double lon_start;

    /**
     * 开始位置对应点纬度值
     */
    public double lat_start;

    /**
     * 结束位置对应点经度值
     */
    public double lon_end;

    /**
     * 结束位置对应点纬度值
     */
    public double lat_end;

    /**
     * Equality uses path_index alone, so units of different subclasses, or with different offsets,
     * compare equal when their indexes match.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj != null && obj instanceof BaseUnit) {
            return this.path_index == ((BaseUnit) obj).path_index;
        }
        return false;
    }

    /**
     * Folds the high 32 bits into the low ones, which keeps the hash consistent with equals.
     */
    @Override
    public int hashCode() {
        return (int) (path_index ^ (path_index >>> 32));
    }

}
