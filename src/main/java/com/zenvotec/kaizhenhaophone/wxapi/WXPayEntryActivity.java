package com.zenvotec.kaizhenhaophone.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvotec.kaizhenhaophone.bean.event.WxPayStateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat delivers the result of a PayReq here. The errCode (0 paid, -1 failed, -2 cancelled) goes
 * to the paying screen as a WxPayStateEvent, then this invisible page closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI mWxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // An intent that is not WeChat's leaves nothing to report.
        if (!mWxapi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!mWxapi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new WxPayStateEvent(baseResp.errCode));
        }
        finish();
    }
}
