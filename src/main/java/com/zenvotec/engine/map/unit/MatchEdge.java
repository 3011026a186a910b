/*
 * Road segment paired with a match probability, built from the shared segment fields.
 */
package com.zenvotec.engine.map.unit;

/**
 * 功能：匹配点结构
 */

public class MatchEdge extends BaseUnit{
    /**
     * 匹配可能度
     */
    public double matchProbability;
    /**
     * Fills the inherited fields in declaration order and stores matchProbability last, with no
     * range check, so any double, including a negative one or one above 1, is kept.
     */
    public MatchEdge(long path_index, int offset_start, int offset_end, double lon_start, double lat_start, double lon_end, double lat_end, double matchProbability) {
        this.path_index = path_index;
        this.offset_start = offset_start;
        this.offset_end = offset_end;
        this.lon_start = lon_start;
        this.lat_start = lat_start;
        this.lon_end = lon_end;
        this.lat_end = lat_end;
        this.matchProbability = matchProbability;
    }

    /**
     * Lists matchProbability first, then the inherited index, offsets and coordinates.
     */
    @Override
    public String toString() {
        return "MatchEdge{" +
                "matchProbability=" + matchProbability +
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
