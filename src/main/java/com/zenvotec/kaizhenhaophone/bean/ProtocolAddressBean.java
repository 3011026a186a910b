package com.zenvotec.kaizhenhaophone.bean;

/** Gateway reply of getProtocolAddress.do: host and port of one service. */
public class ProtocolAddressBean {
    private String protocolAddress;
    private String port;

    public String getProtocolAddress() {
        return protocolAddress;
    }

    public void setProtocolAddress(String protocolAddress) {
        this.protocolAddress = protocolAddress;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }
}
