/*
 * Holds two parallel name, status and MAC triples, one for a bound device and one for a connected
 * device, as getter/setter pairs with no checks.
 */
package com.zenvotec.kaizhenhaophone.bean;

public class BluetoothInfoBean {
    private String bindName;
    /**
     * Both status fields are plain ints; no codes are defined or checked here, and an unset status
     * reads as 0.
     */
    private int bindStatus;
    private String bindMac;
    private String connectName;
    private int connectStatus;
    /**
     * The connected MAC field and its accessors are spelled connectmac with a lowercase m, unlike
     * bindMac, so callers must use that exact name.
     */
    private String connectmac;

    public String getBindName() {
        return bindName;
    }

    public void setBindName(String bindName) {
        this.bindName = bindName;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public String getBindMac() {
        return bindMac;
    }

    public void setBindMac(String bindMac) {
        this.bindMac = bindMac;
    }

    public String getConnectName() {
        return connectName;
    }

    public void setConnectName(String connectName) {
        this.connectName = connectName;
    }

    public int getConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(int connectStatus) {
        this.connectStatus = connectStatus;
    }

    public String getConnectmac() {
        return connectmac;
    }

    public void setConnectmac(String connectmac) {
        this.connectmac = connectmac;
    }
}
