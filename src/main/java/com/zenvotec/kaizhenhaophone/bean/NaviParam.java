/*
 * Holds eight int navigation settings with matching getters and setters. There is no validation,
 * and unset fields keep Java's default of 0.
 */
package com.zenvotec.kaizhenhaophone.bean;

public class NaviParam {


    /**
     * speed : 5
     * illegal : 0
     * bus : 1
     * version : 29
     * range : 30
     * control : 1
     * red : 1
     * emerge : 1
     */

    private int speed;
    private int illegal;
    private int bus;
    /**
     * The sample value is 29; nothing here compares, increments or checks this number.
     */
    private int version;
    /**
     * The sample value is 30, and this class states no unit for it.
     */
    private int range;
    /**
     * Like illegal, bus, red and emerge, this is a plain int; the class does not limit it to the
     * sample values 0 and 1.
     */
    private int control;
    private int red;
    private int emerge;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getIllegal() {
        return illegal;
    }

    public void setIllegal(int illegal) {
        this.illegal = illegal;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public int getControl() {
        return control;
    }

    public void setControl(int control) {
        this.control = control;
    }

    public int getRed() {
        return red;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public int getBus() {
        return bus;
    }

    public void setBus(int bus) {
        this.bus = bus;
    }

    public int getEmerge() {
        return emerge;
    }

    public void setEmerge(int emerge) {
        this.emerge = emerge;
    }
}
