/*
 * Road segment with an int limit value, built on the shared index, offsets and endpoints.
 */
package com.zenvotec.engine.map.unit;

/**
 * 功能：道路隧道信息结构
 */

public class Tunnel extends BaseUnit{
    public int limit;
    /**
     * Inherited values come first and limit last; nothing checks that offset_start is below
     * offset_end.
     */
    public Tunnel(long path_index, int offset_start, int offset_end, double lon_start, double lat_start, double lon_end, double lat_end, int limit) {
        this.path_index = path_index;
        this.offset_start = offset_start;
        this.offset_end = offset_end;
        this.lon_start = lon_start;
        this.lat_start = lat_start;
        this.lon_end = lon_end;
        this.lat_end = lat_end;
        this.limit = limit;
    }

    /**
     * Prints limit, then the inherited fields.
     */
    @Override
    public String toString() {
        return "Tunnel{" +
                "limit=" + limit +
                ", path_index=" + path_index +
                ", offset_start=" + offset_start +
                ", offset_end=" + offset_end +
                ", lon_start=" + lon_start +
                ", lat_start=" + lat_start +
                ", lon_end=" + lon_end +
                ", lat_end=" + lat_end +
                '}';
    }
}
