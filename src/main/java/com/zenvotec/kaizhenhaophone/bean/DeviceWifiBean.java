package com.zenvotec.kaizhenhaophone.bean;

/** One step row of the device Wi-Fi check; getDeviceWifiState.do fills isOpenWifi and isConnectHot. */
public class DeviceWifiBean {
    private int step;
    private int img; // drawable id
    private int state; // 1 done
    private int isOpenWifi;
    private int isConnectHot;

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsOpenWifi() {
        return isOpenWifi;
    }

    public void setIsOpenWifi(int isOpenWifi) {
        this.isOpenWifi = isOpenWifi;
    }

    public int getIsConnectHot() {
        return isConnectHot;
    }

    public void setIsConnectHot(int isConnectHot) {
        this.isConnectHot = isConnectHot;
    }
}
