/*
 * Handles the TCP login reply. An rc of 0 with a session_id marks TCPClientManager as logged in
 * and stores the session id; any other reply closes the socket through TCPClient.
 */
package com.zenvotec.kaizhenhaophone.good.protocol;

import com.zenvotec.kaizhenhaophone.good.tcpclient.TCPClient;
import com.zenvotec.kaizhenhaophone.good.tcpclient.TCPClientManager;
import com.zenvotec.kaizhenhaophone.util.YXLog;

import org.json.JSONObject;

/**
 * @ClassName DealLoginProtocol
 * @Description  处理TCP登录响应 协议类
 */
public class DealLoginProtocol extends DealProtocolBase{

    private static final String TAG = DealLoginProtocol.class.getSimpleName();

    public DealLoginProtocol() {

    }

    @Override
    public void dealdata(JSONObject json) {
        try {
            // A null json throws here; the catch below logs a warning and leaves the login state
            // unchanged.
            YXLog.i(TAG, "TCP登录应答  Json = " + json.toString(), true);
            int rc = json.optInt("rc");
            String session_id = json.optString("session_id");

            // optInt yields 0 for a missing rc, and optString yields an empty string rather than
            // null. The outcome therefore depends on rc being 0 or absent.
            if ((rc == 0) && (session_id != null)) {//登录成功
                YXLog.i(TAG, "TCP登入成功", true);
                TCPClientManager.getInstance().setLogin(true);
                TCPClientManager.getInstance().session_id = session_id;
            } else {//登录失败，关闭TCP连接
                YXLog.i(TAG, "TCP登录失败", true);
                TCPClient.getInstance().closeTCPSocket();
            }
        } catch (Exception e) {
            e.printStackTrace();
            YXLog.w(TAG, "TCP登录应答异常  " + e.toString(), true);
        }
    }

}
