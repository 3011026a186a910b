package com.zenvotec.kaizhenhaophone.good.protocol;

import org.json.JSONObject;

/**
 * @ClassName DealProtocolBase
 * @Description  处理请求响应 基类
 */
public abstract class DealProtocolBase {

    /**
     * Receives the whole parsed message, including "pt". One instance per pt value handles every
     * message of that type.
     */
    public abstract void dealdata(JSONObject json);
}
