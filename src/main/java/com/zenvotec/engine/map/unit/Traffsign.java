/*
 * Point item on a road segment: a sign type code and a limit value at a single position.
 */
package com.zenvotec.engine.map.unit;

/**
 * 功能：交通标识结构
 */

public class Traffsign extends BaseUnit{
    public int type;
    public int limit;

    /**
     * Only the start offset and the start coordinates are set; offset_end, lon_end and lat_end
     * stay at 0 and 0.0.
     */
    public Traffsign(long path_index, int offset_start, double lon_start, double lat_start, int type, int limit) {
        this.path_index = path_index;
        this.offset_start = offset_start;
        this.lon_start = lon_start;
        this.lat_start = lat_start;
        this.type = type;
        this.limit = limit;
    }

    /**
     * Omits the end fields, which are never set.
     */
    @Override
    public String toString() {
        return "Traffsign{" +
                "type=" + type +
                ", limit=" + limit +
                ", path_index=" + path_index +
                ", offset_start=" + offset_start +
                ", lon_start=" + lon_start +
                ", lat_start=" + lat_start +
                '}';
    }
}
