/*
 * Handles the server's keep-alive reply by recording the reply time in TCPClientManager; the
 * message body is not read.
 */
package com.zenvotec.kaizhenhaophone.good.protocol;

import com.zenvotec.kaizhenhaophone.good.tcpclient.TCPClientManager;

import org.json.JSONObject;

/**
 * @ClassName DealKeepLiveProtocol
 * @Description  处理TCP保活响应 协议类
 */
public class DealKeepLiveProtocol extends DealProtocolBase {

    private static final String TAG = DealKeepLiveProtocol.class.getSimpleName();

    public DealKeepLiveProtocol() {
    }

    @Override
    public void dealdata(JSONObject json) {
        TCPClientManager.getInstance().setLastKeepLiveTime();
    }

}
