/*
 * Holds one city's entry from a map index: its name, a numeric code, an order value, an int
 * address, a longitude/latitude bounding box and a version number. All values come in through the
 * constructor and can be read or replaced through the matching getters and setters. toString
 * prints every field for logging.
 */
package com.zenvotec.engine.map.info;

/**
 * 功能：地图索引信息结构
 */

public class CityIndexInfo {
    private String city_name;           //城市名称
    private int city_code;              //城市码
    private int city_order;             //城市顺序
    private int city_adress;             //地址
    /**
     * The four bounds are stored as given, and nothing checks that each min is at or below its
     * max, so any point-in-box test relies on the data supplying ordered pairs.
     */
    private double city_minlon;
    private double city_maxlon;
    private double city_minlat;
    private double city_maxlat;

    private int city_version;           //城市版本号

    /**
     * Arguments follow field order, with the box passed as min lon, max lon, min lat, max lat
     * rather than as two corner points; swapping the lat and lon arguments still compiles but
     * shifts the box.
     */
    public CityIndexInfo(String city_name, int city_code, int city_order, int city_adress, double city_minlon, double city_maxlon, double city_minlat, double city_maxlat, int city_version) {
        this.city_name = city_name;
        this.city_code = city_code;
        this.city_order = city_order;
        this.city_adress = city_adress;
        this.city_minlon = city_minlon;
        this.city_maxlon = city_maxlon;
        this.city_minlat = city_minlat;
        this.city_maxlat = city_maxlat;
        this.city_version = city_version;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public int getCity_code() {
        return city_code;
    }

    public void setCity_code(int city_code) {
        this.city_code = city_code;
    }

    public int getCity_order() {
        return city_order;
    }

    public void setCity_order(int city_order) {
        this.city_order = city_order;
    }

    public int getCity_adress() {
        return city_adress;
    }

    public void setCity_adress(int city_adress) {
        this.city_adress = city_adress;
    }

    public double getCity_minlon() {
        return city_minlon;
    }

    public void setCity_minlon(double city_minlon) {
        this.city_minlon = city_minlon;
    }

    public double getCity_maxlon() {
        return city_maxlon;
    }

    public void setCity_maxlon(double city_maxlon) {
        this.city_maxlon = city_maxlon;
    }

    public double getCity_minlat() {
        return city_minlat;
    }

    public void setCity_minlat(double city_minlat) {
        this.city_minlat = city_minlat;
    }

    public double getCity_maxlat() {
        return city_maxlat;
    }

    public void setCity_maxlat(double city_maxlat) {
        this.city_maxlat = city_maxlat;
    }

    public int getCity_version() {
        return city_version;
    }

    public void setCity_version(int city_version) {
        this.city_version = city_version;
    }

    /**
     * Emits every field with the name in single quotes, e.g. CityIndexInfo{city_name='x',
     * city_code=1, ...}.
     */
    @Override
    public String toString() {
        return "CityIndexInfo{" +
                "city_name='" + city_name + '\'' +
                ", city_code=" + city_code +
                ", city_order=" + city_order +
                ", city_adress=" + city_adress +
                ", city_minlon=" + city_minlon +
                ", city_maxlon=" + city_maxlon +
                ", city_minlat=" + city_minlat +
                ", city_maxlat=" + city_maxlat +
                ", city_version=" + city_version +
                '}';
    }
}
