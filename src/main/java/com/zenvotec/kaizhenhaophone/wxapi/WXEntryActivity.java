/*
 * Receives what WeChat returns after a login or share request. onCreate passes the launching
 * intent to the WeChat SDK, which calls back onResp. Failures and cancellations show a toast and
 * close the activity. A successful share posts a SharePlaybillEvent. A successful login trades the
 * returned code for a token and then the user's profile, posted as a WeChatLoginEvent. The login
 * subscription is kept in mDis so onDestroy can cancel it.
 */
package com.zenvotec.kaizhenhaophone.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvotec.kaizhenhaophone.bean.event.SharePlaybillEvent;
import com.zenvotec.kaizhenhaophone.bean.event.WeChatLoginEvent;
import com.zenvotec.kaizhenhaophone.http.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 接收微信返回的数据
 *
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Holds the login request chain; it is disposed in onDestroy so that no callback runs after
     * the activity is gone.
     */
    private Disposable mDis;

    /**
     * Requests that WeChat sends to the app are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        // The SDK reads the intent and calls onReq or onResp on this activity.
        wxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Code 0 is handled as success. Codes -4 and -2 end with a toast, and any other code just
        // closes the activity.
        switch (baseResp.errCode) {
            case -4:{
                Toast.makeText(this, "失败", Toast.LENGTH_SHORT).show();
                finish();
            }break;
            case -2:{
                switch (baseResp.getType()) {
                    case 1://登录
                        Toast.makeText(this, "登录取消", Toast.LENGTH_SHORT).show();
                        break;
                    case 2://分享
                        Toast.makeText(this, "分享取消", Toast.LENGTH_SHORT).show();
                        break;
                }
                finish();
            }break;
            // After a successful login the activity stays open until the chain in getWeChatAccess
            // finishes, because finish is called there.
            case 0:{
                switch (baseResp.getType()) {
                    case 1://登录
                        // A login response is a SendAuth.Resp, and its code is the authorization
                        // code exchanged below.
                        String code = ((SendAuth.Resp) baseResp).code;
                        getWeChatAccess(code);
                        break;
                    case 2://分享
                        EventBus.getDefault().post(new SharePlaybillEvent());
                        finish();
                        break;
                }
            }break;
            default:{
                finish();
            }break;
        }
    }

    /**
     * Runs two calls in sequence: the code is exchanged for an access token and openid, then
     * flatMap uses both to fetch the user info. A failure in either call reaches the error
     * handler.
     */
    private void getWeChatAccess(String code) {
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // fixed host mended: WeChat's API goes through the server-address setting
                .baseUrl(com.zenvotec.kaizhenhaophone.util.ServerAddressManager.getInstance().outside("https://api.weixin.qq.com/sns/", "sns/"))
                .build();
        ApiService service = retrofit.create(ApiService.class);

        mDis = service.getWeChatAccessToken("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", code, "authorization_code")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(weChatrespinfo-> {

                })
                .observeOn(Schedulers.io())
                .flatMap(weChatrespinfo -> service.getWeChatUserInfo(weChatrespinfo.getAccess_token(), weChatrespinfo.getOpenid()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wxUserInfo-> {
                    // Subscribers on the default EventBus receive the profile, and the activity
                    // closes on both success and error.
                    EventBus.getDefault().post(new WeChatLoginEvent(wxUserInfo));
                    finish();
                }, throwable-> {
                    Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
                    finish();
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mDis) {
            if (!mDis.isDisposed()) {
                mDis.dispose();
            }
        }
    }
}
