/*
 * Lets the user give carbon coins to a chat friend passed in the intent under "FriendInfo". On
 * start it shows the friend's avatar and name and asks the server for the user's energy detail,
 * keeping the total coin count as the sending limit. Tapping send checks the entered amount
 * against that limit, chooses the remark or its hint, and calls the send API. On success it posts
 * a SendCarbonCoinSuccessEvent on EventBus and closes. initUI reads the friend that initData
 * stored, and the view fields are filled only once ButterKnife.bind has run in onCreate.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.EnergyBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatFriendBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.event.SendCarbonCoinSuccessEvent;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.sendCarbonCoinKResult;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.KeyboardUtils;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SendCarbonCoinActivity extends BaseActivity {

    /**
     * Assigned by SendCarbonCoinActivity_ViewBinding and set back to null by its unbind.
     */
    ImageView       ivHead;
    TextView        tvName;
    EditText        etNum;
    TextView        tvNum;
    EditText        etRemark;

    private ChatFriendBean mChatFriendBean;
    private EnergyBean energyBean;
    /**
     * Stays 0 until the energy detail loads, so before then every positive amount is rejected as
     * exceeding the balance.
     */
    private int totalCoin;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_send_carbon_coin;
    }

    @Override
    protected String getHeaderTitle() {
        return "赠碳币";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mChatFriendBean = (ChatFriendBean) getIntent().getSerializableExtra("FriendInfo");
    }

    @Override
    protected void initUI() {
        if(mChatFriendBean != null){
            // The friend's image path is appended to the server address to form the avatar URL.
            ImageLoader.LoadCircleImageForMine(this, AppSpUtil.getServerAddress() + CommonUtil.isNullString(mChatFriendBean.getImageUrl()), ivHead);
            tvName.setText(CommonUtil.isNullString(mChatFriendBean.getName()));
        }

        getEnergyDetail();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch down outside both edit fields while the keyboard is shown, focus is cleared
        // and the keyboard hidden. Returning false without calling super means that tap only
        // dismisses the keyboard and never reaches the views underneath.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if ((KeyboardUtils.isShouldHideKeyboard(etNum, ev)) && (KeyboardUtils.isShouldHideKeyboard(etRemark, ev))) {
                if (KeyboardUtils.isSoftInputVisible(this)) {
                    etNum.clearFocus();
                    etRemark.clearFocus();
                    KeyboardUtils.hideSoftInput(this);
                    return false;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Runs when the send button is tapped. Its checks run in order: an empty field, then an amount
     * that parses to 0, then an amount above totalCoin. For example, with totalCoin 5 an entry of
     * 8 shows the not-enough toast and sends nothing.
     */
    public void onViewClicked() {
        if(TextUtils.isEmpty(etNum.getText())){
            showToast("请输入碳币数量");
            return;
        }

        int sendNum = CommonUtil.strToInt(etNum.getText().toString().trim());
        if(sendNum == 0){
            showToast("请输入正确碳币数量");
            return;
        }

        if(sendNum > totalCoin){
            showToast("您的碳币数量不够！");
            return;
        }

        // The field's hint text serves as the default remark whenever the user typed none.
        String remark = etRemark.getHint().toString();
        if(!TextUtils.isEmpty(etRemark.getText())){
            remark =etRemark.getText().toString();
        }

        sendCarbonCoinK(sendNum, remark);
    }

    /**
     * 获取碳币详情
     */
    private void getEnergyDetail() {
        // The device id comes from the first bound car in the stored user info. With no user, no
        // cars or a non-positive id, no request is made, so totalCoin stays 0 and tvNum keeps its
        // layout text.
        UserInfo userInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
        int deviceId = 0;
        if (userInfo != null) {
            ArrayList<UserInfo.BindCar> carList = userInfo.getBindCarList();
            if (carList != null && carList.size() > 0) {
                deviceId = CommonUtil.strToInt(carList.get(0).getDeviceId());
            }
        }
        if (deviceId <= 0) return;

        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("deviceId", deviceId);
        addDisposable(ApiManager.getApiService().queryEnergyDetailK(params), new BaseObserver<BaseBean<EnergyBean>>() {
            @Override
            public void onSuccess(BaseBean<EnergyBean> baseBean) {
                showComplete();
                energyBean = baseBean.data;

                // totalCoin changes only when the server returns a non-empty total; otherwise it
                // keeps its earlier value. For example, a total of "120" sets the label to
                // "可赠数量：120枚".
                if (energyBean != null && CommonUtil.isNullString(energyBean.getTotalCoin()).length() > 0)  {
                    totalCoin = CommonUtil.strToInt(CommonUtil.isNullString(energyBean.getTotalCoin()));
                }
                tvNum.setText("可赠数量：" + totalCoin + "枚");
            }

            @Override
            public void onFailure(String msg, ErrorType type) {
                showComplete();
                showToast(msg);
            }
        });
    }

    /**
     * 赠送碳币
     */
    private void sendCarbonCoinK(final int sendNum, final String remark) {
        // Without a friend, nothing is sent and no message is shown to the user.
        if (mChatFriendBean == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("friendId", mChatFriendBean.getFriendId());
        params.put("num", sendNum);
        addDisposable(ApiManager.getApiService().sendCarbonCoinK(params), new BaseObserver<BaseBean<sendCarbonCoinKResult>>() {
            @Override
            public void onSuccess(BaseBean<sendCarbonCoinKResult> baseBean) {
                showComplete();

                // Subscribers receive the amount as text plus the remark. Sending 3 produces
                // "3枚碳币赠送你". The screen closes only after a successful send; a failure leaves it
                // open and shows the server message.
                EventBus.getDefault().post(new SendCarbonCoinSuccessEvent(sendNum +"枚碳币赠送你", remark));
                finish();
            }

            @Override
            public void onFailure(String msg, ErrorType type) {
                showComplete();
                showToast(msg);
            }
        });
    }
}
