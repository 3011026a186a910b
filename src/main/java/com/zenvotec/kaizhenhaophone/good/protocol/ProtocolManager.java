/*
 * Dispatches each incoming TCP JSON message to a handler chosen by its "pt" field. The handlers
 * sit in a map filled once when the singleton is first created. Login replies, keep-alive replies
 * and road-share requests are registered. Unknown or blank types are logged and dropped, and a
 * message without "pt" raises JSONException, which is caught and logged.
 */
package com.zenvotec.kaizhenhaophone.good.protocol;

import com.zenvotec.kaizhenhaophone.util.YXLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName ProtocolManager
 * @Description  处理TCP请求 管理类
 */
public class ProtocolManager {
    private final static String TAG = ProtocolManager.class.getSimpleName();
    /**
     * One handler instance per message type, reused for every message of that type.
     */
    private HashMap<String, DealProtocolBase> mDealProtocolMap;
    private static ProtocolManager dealProtocol = null;
    public static long firstLoginTime = 0;

    /**
     * Created on first call; the constructor fills the handler map before the instance is
     * returned.
     */
    public static ProtocolManager getInstance() {
        if (dealProtocol == null) {
            dealProtocol = new ProtocolManager();
        }
        return dealProtocol;
    }

    private ProtocolManager() {
        setHashMap();
    }

    private void setHashMap() {

        mDealProtocolMap = new HashMap<String, DealProtocolBase>();
        mDealProtocolMap.put("login_phone_res",
                new DealLoginProtocol());

        mDealProtocolMap.put("keep_live_phone_res",
                new DealKeepLiveProtocol());

        mDealProtocolMap.put("road_share_phone_req",
                new DealRoadShareProtocol());
    }

    /**
     * json 解析
     *
     * @param json json
     */
    public void parseTCPProtocol(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            // getString throws JSONException when "pt" is absent, which is handled by the catch
            // below.
            String pt = json.getString("pt");
            if (pt != null && !pt.trim().equals("")) {
                // The lookup is an exact, case-sensitive match on the pt string, for example
                // "keep_live_phone_res".
                DealProtocolBase protocol = mDealProtocolMap.get(pt);
                if (protocol != null) {
                    protocol.dealdata(json);
                } else {
                    YXLog.w(TAG, "协议不在合理范围内  json = " + json, true);
                }
            } else {
                YXLog.w(TAG, "获取pt字段失败，协议可能有问题  json = " + json, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            YXLog.w(TAG, "处理协议数据异常  json = " + json, true);
        }
    }

}
