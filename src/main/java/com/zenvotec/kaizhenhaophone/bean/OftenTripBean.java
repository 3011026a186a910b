/*
 * Describes a frequent trip: start and end address, three statistics kept as display strings, an
 * id, and start and end coordinates as floats. The five-argument constructor sets only the text
 * fields, so tripId stays 0 and all four coordinates stay 0.0 until their setters run. The
 * no-argument constructor leaves every field at its default.
 */
package com.zenvotec.kaizhenhaophone.bean;

public class OftenTripBean {
    private String startAddress;
    private String endAddress;
    /**
     * These three statistics are Strings, so they are shown as given and must be parsed before any
     * arithmetic, e.g. "12" + "3" gives "123", not 15.
     */
    private String times;//今年的次数
    private String drive;//今年走过次公里
    private String oil;//这个月的油耗升
    private int tripId;
    /**
     * Float keeps about seven significant digits, so a coordinate like 116.1953 is near the limit
     * of exact storage.
     */
    private float slon;
    private float slat;
    private float elon;
    private float elat;

    /**
     * Without this no-argument form, the five-argument constructor would be the only way to create
     * instances.
     */
    public OftenTripBean() {
    }

    public OftenTripBean(String startAddress, String endAddress, String times, String drive, String oil) {
        this.startAddress = startAddress;
        this.endAddress = endAddress;
        this.times = times;
        this.drive = drive;
        this.oil = oil;
    }

    public int getTripId() {
        return tripId;
    }

    public void setTripId(int tripId) {
        this.tripId = tripId;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getDrive() {
        return drive;
    }

    public void setDrive(String drive) {
        this.drive = drive;
    }

    public String getOil() {
        return oil;
    }

    public void setOil(String oil) {
        this.oil = oil;
    }

    public float getSlon() {
        return slon;
    }

    public void setSlon(float slon) {
        this.slon = slon;
    }

    public float getSlat() {
        return slat;
    }

    public void setSlat(float slat) {
        this.slat = slat;
    }

    public float getElon() {
        return elon;
    }

    public void setElon(float elon) {
        this.elon = elon;
    }

    public float getElat() {
        return elat;
    }

    public void setElat(float elat) {
        this.elat = elat;
    }
}
