/*
 * Road segment carrying gradient data as a maximum and an average angle, on top of the shared
 * segment fields.
 */
package com.zenvotec.engine.map.unit;

/**
 * 功能：道路坡度结构
 */

public class Slope extends BaseUnit{
    /** 最大角度*/
    public double max_angle;
    /** 平均角度*/
    public double aver_angle;

    /**
     * Takes the seven inherited values, then max_angle and aver_angle; the angles are stored in
     * whatever unit the caller supplies, with no conversion.
     */
    public Slope(long path_index, int offset_start, int offset_end, double lon_start, double lat_start, double lon_end, double lat_end, double max_angle, double aver_angle) {
        this.path_index = path_index;
        this.offset_start = offset_start;
        this.offset_end = offset_end;
        this.lon_start = lon_start;
        this.lat_start = lat_start;
        this.lon_end = lon_end;
        this.lat_end = lat_end;
        this.max_angle = max_angle;
        this.aver_angle = aver_angle;
    }

    /**
     * Prints the two angles before the inherited fields.
     */
    @Override
    public String toString() {
        return "Slope{" +
                "max_angle=" + max_angle +
                ", aver_angle=" + aver_angle +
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
