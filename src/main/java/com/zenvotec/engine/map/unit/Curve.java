/*
 * Road segment carrying curvature data: a turning value plus a maximum and an average radius, on
 * top of the inherited index, offsets and endpoints.
 */
package com.zenvotec.engine.map.unit;

/**
 * 功能：道路曲率结构
 */

public class Curve extends BaseUnit{
    /**曲率*/
    public double turning;
    /**最大半径*/
    public double max_radius;
    /**平均半径*/
    public double aver_radius;

    /**
     * Takes the seven inherited values first, then turning, max_radius and aver_radius in that
     * order; all are stored without checks.
     */
    public Curve(long path_index, int offset_start, int offset_end, double lon_start, double lat_start, double lon_end, double lat_end, double turning, double max_radius, double aver_radius) {
        this.path_index = path_index;
        this.offset_start = offset_start;
        this.offset_end = offset_end;
        this.lon_start = lon_start;
        this.lat_start = lat_start;
        this.lon_end = lon_end;
        this.lat_end = lat_end;
        this.turning = turning;
        this.max_radius = max_radius;
        this.aver_radius = aver_radius;
    }

    /**
     * Prints the curve values before the inherited ones; equality and hashing still come from
     * path_index only.
     */
    @Override
    public String toString() {
        return "Curve{" +
                "turning=" + turning +
                ", max_radius=" + max_radius +
                ", aver_radius=" + aver_radius +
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
