package com.zenvotec.kaizhenhaophone.bean;

/** A single trip of singleTripList.do. Coordinates are degrees x 1e6; times "yyyy-MM-dd HH:mm:ss". */
public class TripBean {
    private String startAddress;
    private String endAddress;
    private String startCity;
    private String endCity;
    private String carNum;
    private String time;
    private String startTime;
    private String endTime;
    private String drive; // km
    private String oil; // litres used
    private String saveOil; // litres saved
    private double avgSpeed; // km/h
    private int slon;
    private int slat;
    private int elon;
    private int elat;

    public TripBean(String startAddress, String endAddress, String carNum, String time, String drive, String oil, String saveOil, double avgSpeed) {
        this.startAddress = startAddress;
        this.endAddress = endAddress;
        this.carNum = carNum;
        this.time = time;
        this.drive = drive;
        this.oil = oil;
        this.saveOil = saveOil;
        this.avgSpeed = avgSpeed;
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

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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

    public String getSaveOil() {
        return saveOil;
    }

    public void setSaveOil(String saveOil) {
        this.saveOil = saveOil;
    }

    public double getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public int getSlon() {
        return slon;
    }

    public void setSlon(int slon) {
        this.slon = slon;
    }

    public int getSlat() {
        return slat;
    }

    public void setSlat(int slat) {
        this.slat = slat;
    }

    public int getElon() {
        return elon;
    }

    public void setElon(int elon) {
        this.elon = elon;
    }

    public int getElat() {
        return elat;
    }

    public void setElat(int elat) {
        this.elat = elat;
    }
}
