/*
 * Handles a road-share push from the server. The "info" array is passed as a JSON string to
 * RoadSharePlayHelper, and then, if the socket is connected, an acknowledgement echoing req_sn is
 * sent.
 */
package com.zenvotec.kaizhenhaophone.good.protocol;

import com.zenvotec.kaizhenhaophone.good.RoadSharePlayHelper;
import com.zenvotec.kaizhenhaophone.good.tcpclient.TCPClient;
import com.zenvotec.kaizhenhaophone.util.YXLog;

import org.json.JSONObject;

/**
 * @ClassName DealRoadShareProtocol
 * @Description  处理路况分享请求 协议类
 */
public class DealRoadShareProtocol extends DealProtocolBase {

    private static final String TAG = DealRoadShareProtocol.class.getSimpleName();

    public DealRoadShareProtocol() {

    }

    @Override
    public void dealdata(JSONObject json) {
        try {
            int reqSn;
            String rc = "0";
            if (json == null) {
                YXLog.i(TAG, "路况分享消息 json = null", true);
                return;
            }

            YXLog.i(TAG, "路况分享消息 Json = " + json.toString(), true);
            // optInt gives 0 when req_sn is absent, and that 0 is echoed in the acknowledgement.
            reqSn = json.optInt("req_sn");

            // A missing "info" makes optJSONArray return null and toString throw. The catch below
            // logs it, and no acknowledgement is sent.
            RoadSharePlayHelper.getInstance().pushRoadShareMsg(json.optJSONArray("info").toString(), true);

            //发送确认响应
            if (TCPClient.getInstance().isConnect()) {//已连接
                // rc is inserted unquoted, so it is a JSON number. With req_sn 12 this sends
                // {"pt":"road_share_phone_res","req_sn":12,"rc":0} followed by CRLF.
                String sendMessage = "{\"pt\":\"road_share_phone_res\",\"req_sn\":" + reqSn + ","
                        + "\"rc\":" + rc +  "}\r\n";
                TCPClient.getInstance().sendMsg(sendMessage);

            } else {
                // The message has already been passed on above; only the acknowledgement is
                // skipped.
                YXLog.i(TAG, "收到路况分享应答 TCP no Connect", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YXLog.w(TAG, "路况分享消息  " + e.toString(), true);
        }
    }

}
