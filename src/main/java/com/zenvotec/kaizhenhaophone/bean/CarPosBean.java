package com.zenvotec.kaizhenhaophone.bean;

/** Item of getCarPostionList.do: a car's last position, lon and lat in millionths of a degree. */
public class CarPosBean {
    private String carNum;
    private int lon;
    private int lat;
    private String time;

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public int getLon() {
        return lon;
    }

    public void setLon(int lon) {
        this.lon = lon;
    }

    public int getLat() {
        return lat;
    }

    public void setLat(int lat) {
        this.lat = lat;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
