/*
 * Shows how much energy friends have added for the current user and lets the user invite more
 * friends by sending a WeChat mini-program card. initData creates and registers the WeChat API
 * object that wechatShare later sends through. initUI starts one request whose success callback
 * fills the energy text, the progress bar, a stack of friend avatars and the helper count. Tapping
 * the invite view sends the card and records a click event, and every onStop records a timing
 * event.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.shoppingmall;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.MyHelpInfoBean;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.widget.PileLayout;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.AppUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.PhotoUtil;
import com.zenvotec.kaizhenhaophone.util.imageloader.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class HelpInviteActivity extends BaseActivity {
    @BindView(R.id.ply_help)
    PileLayout plyHelp;
    @BindView(R.id.tv_energy)
    TextView tvEnergy;
    @BindView(R.id.progress_horizontal)
    NumberProgressBar progressHorizontal;
    @BindView(R.id.tv_helpnum)
    TextView tvHelpnum;
    /**
     * Set in initData; wechatShare calls sendReq on it with no null check, so it must exist before
     * the invite view can be tapped.
     */
    private IWXAPI mWXApi;//微信分享接口


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_help_invite;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The null check keeps an existing instance, but registerApp below still runs on every
        // call.
        if (mWXApi == null) {
            mWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        }
        mWXApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void initUI() {
        getMyHelpInfoK();
    }



    @OnClick({R.id.lly_back, R.id.tv_invite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lly_back:
                finish();
                break;
            case R.id.tv_invite:  //分享小程序邀请好友
                wechatShare();
                // The click is recorded after sendReq returns, whatever the outcome of the share.
                trackClick(42);
                break;
        }
    }

    private void wechatShare(){
            WXMiniProgramObject miniProgramObj = new  WXMiniProgramObject();
            miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
            // AppUtil.isDebug decides which build of the mini program the card opens.
            if (AppUtil.isDebug()) {
                miniProgramObj.miniprogramType = 2;// 正式版:0，测试版:1，体验版:2
            } else {
                miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
            }
            miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id

            // The stored user info and uid are joined into the query string as they are, with no
            // URL encoding applied here.
            miniProgramObj.path = "pages/main/invitehelp?userinfo="+ AppSpUtil.getUserInfo() +"&uid="+AppSpUtil.getUid();            //小程序页面路径;
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = "开真好";                    // 小程序消息title
            msg.description = "您的好友邀请您帮忙助力，获取限时现金大礼";               // 小程序消息desc

            // Scaling to a fixed 200x200 keeps the thumbnail small. The unscaled bitmap is
            // recycled right away, so only newbitmap may be used after this.
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_carbon_help_meesage);
            Bitmap newbitmap = Bitmap.createScaledBitmap(thumb,200,200,true);
            thumb.recycle();
            msg.thumbData = PhotoUtil.bmpToByteArray(newbitmap, true);  // 小程序消息封面图片，小于128k

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("miniProgram");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession; // 目前只支持会话
            mWXApi.sendReq(req);
    }

    /**
     * Appends the current time in milliseconds to the type, e.g. "miniProgram" and 1234567890123
     * give "miniProgram1234567890123"; a null type gives the millisecond count alone. Two calls in
     * the same millisecond return the same string.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }



    /**
     * Requests help info for the stored uid. Both callbacks call showComplete first, so the
     * loading state ends on success and on failure.
     */
    private void getMyHelpInfoK() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().getMyHelpInfoK(params),
                new BaseObserver<BaseBean<MyHelpInfoBean>>() {
                    @Override
                    public void onSuccess(BaseBean<MyHelpInfoBean> beanResponse) {
                        showComplete();
                        // The current date-time is saved on every successful response, before rc
                        // or data is checked.
                        AppSpUtil.setCarBonHelpTime(CommonUtil.getDateTime());

                        // Views change only when rc is 1 and data is present; any other response
                        // leaves them as they were and shows no message.
                        if (beanResponse != null && beanResponse.rc == 1 && beanResponse.data != null) {
                            tvEnergy.setText(""+beanResponse.data.getCarbonEnergy());
                            if(beanResponse.data.getMaxEnergy()>0){
                                // Multiplying before dividing gives a percentage, e.g. 37 energy
                                // of 50 max gives 37*100/50 = 74. A max of zero or less skips the
                                // update, which avoids dividing by zero.
                                progressHorizontal.setProgress(beanResponse.data.getCarbonEnergy()*100/beanResponse.data.getMaxEnergy());
                            }
                            if(CommonUtil.isNullString(beanResponse.data.getHeadUrls()).length()>0){
                                String[] helpUrls = CommonUtil.yxStringSplit(beanResponse.data.getHeadUrls(), ',');
                                for(int i=0;i<helpUrls.length;i++){
                                    // Inflating with plyHelp as parent but not attaching gives the
                                    // avatar the right layout params; it is added explicitly
                                    // below. Nothing removes avatars added earlier.
                                    CircleImageView circleImageView = (CircleImageView) getLayoutInflater().inflate(R.layout.item_pilelayout, plyHelp, false);
                                    GlideApp.with(HelpInviteActivity.this)
                                            .load(helpUrls[i])
                                            .into(circleImageView);
                                    plyHelp.addView(circleImageView);
                                }
                            }
                            tvHelpnum.setText(beanResponse.data.getPersonNum()+"好友已助力");
                        }
                    }

                    @Override
                    public void onFailure(String msg, ErrorType errorType) {
                        showComplete();
                        showToast(msg);
                    }
                });
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, including when the user only leaves the app for a while.
        trackTime(22);
    }
}
