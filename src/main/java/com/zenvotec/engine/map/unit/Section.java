/*
 * Road segment carrying an int limit, four short attributes (fc, fw, nr, rstruct) and a branch
 * count on top of the shared segment fields.
 */
package com.zenvotec.engine.map.unit;

/**
 * 功能：分段结构
 */

public class Section extends BaseUnit {
    public int limit;
    public short fc;
    public short fw;
    public short nr;
    public short rstruct;
    public int brancheSize;
    /**
     * Arguments are the seven inherited values, then limit, fc, fw, nr, rstruct and brancheSize;
     * the four short parameters need casts when callers pass int values.
     */
    public Section(long path_index, int offset_start, int offset_end, double lon_start, double lat_start, double lon_end, double lat_end, int limit, short fc, short fw, short nr, short rstruct, int brancheSize) {
        this.path_index = path_index;
        this.offset_start = offset_start;
        this.offset_end = offset_end;
        this.lon_start = lon_start;
        this.lat_start = lat_start;
        this.lon_end = lon_end;
        this.lat_end = lat_end;
        this.limit = limit;
        this.fc = fc;
        this.fw = fw;
        this.nr = nr;
        this.rstruct = rstruct;
        this.brancheSize = brancheSize;
    }

    /**
     * The printed label is Path{ rather than the class name, so log searches for this type should
     * look for that prefix.
     */
    @Override
    public String toString() {
        return "Path{" +
                "limit=" + limit +
                ", fc=" + fc +
                ", fw=" + fw +
                ", nr=" + nr +
                ", rstruct=" + rstruct +
                ", brancheSize=" + brancheSize +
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
