/*
 * Holds a float voltage reading and two int flags for connection and ignition state, each behind a
 * plain getter and setter.
 */
package com.zenvotec.kaizhenhaophone.bean;

/**
 * Extends the raw BaseBean, so besides its own three fields it inherits the untyped data field
 * plus rc and errMsg.
 */
public class BlueToothBean extends BaseBean{
    private float voltage;
    private int isConnect;//OBD设备是否连接：0 未连接 1连接
    private int deviceOn;//OBD设备是否点火：0 未点火 1点火

    public float getVoltage() {
        return voltage;
    }

    public void setVoltage(float voltage) {
        this.voltage = voltage;
    }

    public int getIsConnect() {
        return isConnect;
    }

    public void setIsConnect(int isConnect) {
        this.isConnect = isConnect;
    }

    public int getDeviceOn() {
        return deviceOn;
    }

    public void setDeviceOn(int deviceOn) {
        this.deviceOn = deviceOn;
    }
}
