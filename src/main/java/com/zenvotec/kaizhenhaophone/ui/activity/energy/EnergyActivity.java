/*
 * Screen that loads the energy pool of the user's first bound device and lets the user collect red
 * packets and carbon coins, which are drawn as floating bubbles. initData reads the cached user
 * info for the device id and its invalid flag. It then calls queryEnergyCoin, which always chains
 * to getEnergyDetail, and the detail result goes to updateUI, which draws the circle, the totals,
 * the first red packet bubble and, through setWateFlake, the other bubbles. Bubble taps call
 * getRedPacketK or getEnergyCoin, and each of these has its own pending-request flag. AppSpUtil
 * stores the open-pool flag and the guide step, and the coin total is shared through
 * ExchangeCarbonEvent on EventBus.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.CircleRedPacketBean;
import com.zenvotec.kaizhenhaophone.bean.EnergyBean;
import com.zenvotec.kaizhenhaophone.bean.EnergyCoinBean;
import com.zenvotec.kaizhenhaophone.bean.EnergyCoinListBean;
import com.zenvotec.kaizhenhaophone.bean.EnergyCoinNumBean;
import com.zenvotec.kaizhenhaophone.bean.LockInfoBean;
import com.zenvotec.kaizhenhaophone.bean.RedPackageResutBean;
import com.zenvotec.kaizhenhaophone.bean.RedPacketPointBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.WaterModelBean;
import com.zenvotec.kaizhenhaophone.bean.event.ExchangeCarbonEvent;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.zhouzhoule.LuckDrawActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.TaskCenterActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.WalletActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.myPackage.MyPackageActivity;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.YXOnClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

public class EnergyActivity extends BaseActivity {

    @BindView(R.id.tv_zhouzhoule_time)
    TextView tvZhouzhouleTime;
    @BindView(R.id.rly_first_energy)
    RelativeLayout rlyFirstEnergy;
    @BindView(R.id.tv_getfirstenergy)
    TextView tvFirstenergy;
    @BindView(R.id.rly_get_firstredpacket)
    RelativeLayout rlyGetFirstredpacket;
    @BindView(R.id.tv_firstredpacket_result)
    TextView tvFirstredpacketResult;
    @BindView(R.id.llyfirstredpacketguide)
    LinearLayout llyfirstredpacketguide;
    @BindView(R.id.rly_firstredpacket_result)
    RelativeLayout rlyFirstredpacketResult;
    @BindView(R.id.energy_pool_rule)
    WebView webRule;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.rly_rule)
    RelativeLayout rlyRule;
    @BindView(R.id.tv_carbon)
    TextView tvCarbon;
    @BindView(R.id.rly_get_carbon)
    RelativeLayout rlyGetCarbon;
    @BindView(R.id.rly_get_carbon_result)
    RelativeLayout rlyGetCarbonResult;
    @BindView(R.id.tv_carbon_result)
    TextView tvGetCarbonResult;
    @BindView(R.id.rly_arrearage)
    RelativeLayout rlyArrearage;
    @BindView(R.id.energy_circle)
    EnergyCircleView energyCircleView;
    @BindView(R.id.water_view)
    WaterView energyWaterView;

    @BindView(R.id.rly_firstpackage)
    RelativeLayout rlyFirstpackage;
    @BindView(R.id.tv_firstpackage)
    TextView tvFirstpackage;

    @BindView(R.id.iv_coin)
    ImageView ivCoin;
    @BindView(R.id.rly_get_redpacket)
    RelativeLayout rlyGetRedpacket;
    @BindView(R.id.rly_open_energy_pool)
    RelativeLayout rlyOepnEnergyPool;
    @BindView(R.id.myEnergy_webview)
    WebView webEnergypoolRule;

    @BindView(R.id.iv_leader_one)
    ImageView leaderOne;
    @BindView(R.id.iv_leader_two)
    ImageView leaderTwo;
    @BindView(R.id.iv_leader_three)
    ImageView leaderThree;
    @BindView(R.id.iv_leader_redpao)
    ImageView leaderRedpao;
    @BindView(R.id.rlyt_leader_one)
    RelativeLayout mRlytLeaderOne;

    @BindView(R.id.iv_leader_four)
    ImageView leaderFour;
    @BindView(R.id.iv_leader_five)
    ImageView leaderFive;
    @BindView(R.id.iv_leader_six)
    ImageView leaderSix;
    @BindView(R.id.rlyt_leader_two)
    RelativeLayout mRlytLeaderTwo;

    @BindView(R.id.iv_leader_seven)
    ImageView leaderSeven;
    @BindView(R.id.iv_leader_eight)
    ImageView leaderEight;
    @BindView(R.id.iv_leader_nine)
    ImageView leaderNine;
    @BindView(R.id.iv_leader_carbonpao)
    ImageView leaderCarbonpao;
    @BindView(R.id.rlyt_leader_three)
    RelativeLayout mRlytLeaderThree;

    @BindView(R.id.iv_leader_ten)
    ImageView leaderTen;
    @BindView(R.id.iv_leader_eleven)
    ImageView leaderEleven;
    @BindView(R.id.iv_leader_twelev)
    ImageView leaderTwelev;
    @BindView(R.id.rlyt_leader_four)
    RelativeLayout mRlytLeaderFour;

    @BindView(R.id.iv_leader_thirteen)
    LinearLayout leaderThirteen;
    @BindView(R.id.iv_leader_fourteen)
    ImageView leaderFourteen;
    @BindView(R.id.iv_leader_fifteen)
    ImageView leaderFiveteen;
    @BindView(R.id.rlyt_leader_five)
    RelativeLayout mRlytLeaderFive;

    /**
     * Amount string from the last successful getRedPacketK; the red packet and carbon result
     * dialogs in onViewClicked read it later, so it must be set before those dialogs open.
     */
    private String reward;
    private String headImgUrl;
    /**
     * Stays null until queryEnergyCoin receives a non-empty list; getEnergyCoin removes collected
     * entries, and setWateFlake turns the remaining entries into coin bubbles.
     */
    ArrayList<EnergyCoinBean> mCoinBeanList;
    /**
     * Taken from the first bound car only; a value of 0 or less (no car, or an id that parses to
     * 0) makes queryEnergyCoin and getEnergyDetail return without sending any request.
     */
    private int mCurDeviceId;
    /**
     * Reused across refreshes; setEnergyCircle clears and rebuilds it each time it gets a point
     * list.
     */
    private ArrayList<LockInfoBean> mLockInfoBeans = new ArrayList<>();
    /**
     * Rebuilt from scratch on every setWateFlake call, so repeated detail refreshes don't stack
     * duplicate bubbles.
     */
    private List<WaterModelBean> mModelBottomList = new ArrayList<>();
    /**
     * Relative path from the detail response; setWebStyle prefixes it with the server address.
     */
    private String ruleUrl;
    /**
     * Coin total kept as text; addTotalCoin parses it with strToInt, adds to it and writes the sum
     * back as text.
     */
    private String totalCoin;
    /**
     * Set to 1 only when the separately shown first point pays more than 0; while it is 1, the
     * result dialog shows the guide image, and closing that dialog starts the guide.
     */
    private int isFirstRedPacket = 0;
    /**
     * Set by openEnergyPoolK on success, so that the next updateUI shows the first-energy dialog
     * once and then clears the flag.
     */
    private boolean openEnergy = false;
    /**
     * Hours since the first point's time; both the bubble background and the click toast depend on
     * it.
     */
    private double firstDiffTimes = 0;
    /**
     * True when the first bound car's isInvalid is 1; every collect or open action then shows the
     * arrearage panel instead of calling the server.
     */
    private boolean isInvalid = false;
    private boolean isClickRed = false; //点击红包，正常情况只需要点击一次
    private boolean isClickCoin = false; //点击碳币，正常情况只需要点击一次

    @Override
    protected void onStop() {
        super.onStop();
        trackTime(4);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // If the cached JSON does not parse to a user, mCurDeviceId stays 0 and no data is
        // requested.
        UserInfo userInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
        if (userInfo != null) {
            headImgUrl = userInfo.getProfile();
            ArrayList<UserInfo.BindCar> list = userInfo.getBindCarList();
            if (list != null && list.size() > 0) {
                mCurDeviceId = CommonUtil.strToInt(list.get(0).getDeviceId());
                isInvalid = list.get(0).getIsInvalid() == 1;
            }
        }
        // Coins are fetched before the detail, so mCoinBeanList is already filled when
        // setWateFlake builds the bubbles.
        queryEnergyCoin();
    }

    @Override
    protected void initUI() {
        // Draws an empty circle (0 degrees, text "0.0", no lock points) until the detail response
        // arrives.
        energyCircleView.setEnergyDegree(this, 360 * CommonUtil.strToFloat("0.0"), "我的能量 >>",
                "0.0", null);
    }

    /* 大屏能量详情 */
    private void getEnergyDetail() {
        // With no valid device id, no detail is requested and the placeholder circle stays.
        if (mCurDeviceId <= 0) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("deviceId", mCurDeviceId);
        addDisposable(ApiManager.getApiService().queryEnergyDetailK(params), new BaseObserver<BaseBean<EnergyBean>>() {
            @Override
            public void onSuccess(BaseBean<EnergyBean> bean) {
                showComplete();
                updateUI(bean.data);
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }


    private void updateUI(EnergyBean data) {
        if (data == null) {
            return;
        }
        // Stored for the open-pool prompt and the rule panel; both can run before or after this
        // point, so either may see null.
        ruleUrl = data.getRuleURL();
        tvTotal.setText(data.getTotalIncome());//领取奖励总金额
        // Only a 16-character time such as yyyy-MM-dd HH:mm is used; substring(11) keeps the HH:mm
        // part after the weekday name.
        if (!TextUtils.isEmpty(data.getPublishTime()) && data.getPublishTime().length() == 16) {
            tvZhouzhouleTime.setText(
                    CommonUtil.getWeekdayChineseName(data.getPublishTime())
                            + data.getPublishTime().substring(11)
            );
        }
        //设置能量圈
        setEnergyCircle(data);
        totalCoin = data.getTotalCoin();
        tvCarbon.setText(totalCoin);
        // Flag 1 shows the pool content and 0 shows the open prompt; any other value leaves the
        // screen as it is.
        if (AppSpUtil.getOpenEnergyPool() == 1) {
            if (openEnergy) {
                //第一次增加能量
                rlyFirstEnergy.setVisibility(View.VISIBLE);
                tvFirstenergy.setText(data.getEnergy() + "kg");
                openEnergy = false;
            }
            //第一次红包
            List<CircleRedPacketBean> redpackets = data.getCircleRedpackets();
            if (redpackets != null && redpackets.size() > 0) {
                CircleRedPacketBean mFirstRedPacketBean = redpackets.get(0);
                if (mFirstRedPacketBean != null) {
                    List<RedPacketPointBean> redpacketPoints = mFirstRedPacketBean.getRedpacketPoints();
                    if (redpacketPoints != null && redpacketPoints.size() > 0) {
                        RedPacketPointBean mFirstRedPacketPoint = redpacketPoints.get(0);
                        if (mFirstRedPacketPoint.getIsUnlock() == 1 && mFirstRedPacketPoint.getIsGet() == 0) {
                            // The first-packet bubble waits until the first-energy dialog is gone;
                            // tapping tv_getfirstenergy hides the dialog and refreshes, and on
                            // that pass this branch runs.
                            if (rlyFirstEnergy.getVisibility() == View.GONE) {
                                //计算转换时间，并且计算第一个点是否应该显示
                                try {
                                    // If the time can't be parsed, the catch below skips the
                                    // styling, firstDiffTimes keeps its previous value, and the
                                    // click listener is still attached.
                                    firstDiffTimes = getDateDiff(mFirstRedPacketPoint.getTime(), CommonUtil.getDateTime());
                                    // Bobs the label 10 px down and back, one second each way,
                                    // without end.
                                    TranslateAnimation mAnimationUp = new TranslateAnimation(0, 0, 0, 10f);
                                    mAnimationUp.setRepeatMode(Animation.REVERSE);
                                    mAnimationUp.setDuration(1000);
                                    mAnimationUp.setRepeatCount(Animation.INFINITE);
                                    tvFirstpackage.startAnimation(mAnimationUp);
                                    rlyFirstpackage.setVisibility(View.VISIBLE);
                                    // For example, 30 hours uses the fading bubble, 50 hours uses
                                    // the grey bubble, and 80 hours hides the bubble.
                                    if (firstDiffTimes >= 0 && firstDiffTimes <= 24) {
                                        tvFirstpackage.setBackgroundResource(R.mipmap.redbag_buble);
                                    } else if (firstDiffTimes > 24 && firstDiffTimes <= 48) {
                                        tvFirstpackage.setBackgroundResource(R.mipmap.redbag_buble_disapear);
                                    } else if (firstDiffTimes > 48 && firstDiffTimes <= 72) {
                                        tvFirstpackage.setBackgroundResource(R.mipmap.redbag_buble_grey);
                                    } else if (firstDiffTimes > 72) {
                                        rlyFirstpackage.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                rlyFirstpackage.setOnClickListener(new YXOnClickListener() {
                                    @Override
                                    public void onNewClick(View v) {
                                        if (isInvalid) {
                                            rlyArrearage.setVisibility(View.VISIBLE);
                                        } else {
                                            // Both branches send the same type-1 request; only the
                                            // expiry toast for 48 to 72 hours differs. Passing
                                            // null for the WaterView and view tells getRedPacketK
                                            // that this is the first-point claim.
                                            if (firstDiffTimes > 48 && firstDiffTimes <= 72) {
                                                showToast("很遗憾，红包超过2天未领失效了，请在红包生成后及时领取哦");
                                                getRedPacketK(1, mFirstRedPacketBean.getCircleIndex(), mFirstRedPacketPoint.getIndex(), null, null);
                                            } else {
                                                getRedPacketK(1, mFirstRedPacketBean.getCircleIndex(), mFirstRedPacketPoint.getIndex(), null, null);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                        setWateFlake(data);
                    }
                }
            }
        } else if (AppSpUtil.getOpenEnergyPool() == 0) {
            showOpenEnegyPool();
        }
    }


    private void showOpenEnegyPool() {
        // The open-pool prompt is not stacked over the arrearage panel when that panel is showing.
        if (rlyArrearage.getVisibility() != View.VISIBLE) {
            rlyOepnEnergyPool.setVisibility(View.VISIBLE);
            setWebStyle(ruleUrl, webEnergypoolRule);
        }
    }

    /**
     * Does nothing for a null or empty path; otherwise it loads the server address plus the path
     * with JavaScript enabled and zoom turned off.
     */
    private void setWebStyle(String url, WebView mWebView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mWebView.getSettings().setJavaScriptEnabled(true);  //设置可访问JavaScript
        mWebView.getSettings().setSupportZoom(false);  //不支持缩放
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.setInitialScale(200);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.requestFocus();
        mWebView.loadUrl(AppSpUtil.getServerAddress() + url);
        // Sends later link loads to MyWebViewClient, so they stay inside this WebView.
        mWebView.setWebViewClient(new MyWebViewClient());
    }

    //绘制小水滴界面
    private void setWateFlake(EnergyBean data) {
        mModelBottomList.clear();
        ArrayList<CircleRedPacketBean> rs = data.getCircleRedpackets();
        ArrayList<RedPacketPointBean> mRedPoints = new ArrayList<>();
        if (rs != null && rs.size() > 0) {
            for (CircleRedPacketBean r : rs) {
                List<RedPacketPointBean> points = r.getRedpacketPoints();
                if (points != null && points.size() > 0) {
                    for (RedPacketPointBean p : points) {
                        // Only points that are unlocked and not yet collected become bubbles.
                        if (p.getIsUnlock() == 1 && p.getIsGet() == 0) {
                            // 第一圈的第一个点单独显示，不加入水滴
                            if (r.getCircleIndex() != 1 || p.getIndex() != 1) {
                                p.setCircleIndex(r.getCircleIndex());
                                mRedPoints.add(p);
                            }
                        }
                    }
                }
            }
        }
        //碳币点
        if (mCoinBeanList != null && mCoinBeanList.size() > 0) {
            // Coin bubbles come first in the list; they have type 5, circle and index -1, and
            // carry the coin id that getEnergyCoin sends.
            for (int i = 0; i < mCoinBeanList.size(); i++) {
                EnergyCoinBean mEnergyCoinBean = mCoinBeanList.get(i);
                mModelBottomList.add(new WaterModelBean(5, -1, -1, mEnergyCoinBean.getTime(), mEnergyCoinBean.getCoinId()));
            }
        }
        //小水滴点
        for (int i = 0; i < mRedPoints.size(); i++) {
            // A point at ratio 100 becomes type 4 and any other ratio becomes type 1; this type is
            // sent as typeCode, and type 4 later opens the carbon dialog instead of the red packet
            // dialog.
            if (mRedPoints.get(i).getRatio() == 100) {
                mModelBottomList.add(new WaterModelBean(4, mRedPoints.get(i).getIndex(),
                        mRedPoints.get(i).getCircleIndex(), mRedPoints.get(i).getTime(),0));
            } else {
                mModelBottomList.add(new WaterModelBean(1, mRedPoints.get(i).getIndex(),
                        mRedPoints.get(i).getCircleIndex(), mRedPoints.get(i).getTime(),0));
            }
        }
        initPaoPao(energyWaterView, mModelBottomList);
    }

    /**
     * Both callbacks store the tapped model as the WaterView tag, which getRedPacketK reads on
     * success. A coin bubble goes to getEnergyCoin and any other bubble goes to getRedPacketK.
     */
    private void initPaoPao(WaterView mWaterView, List<WaterModelBean> mModelBottomList) {
        mWaterView.setWaters(mModelBottomList);
        mWaterView.setClickListener(new WaterView.ClickListener() {
            @Override
            public void clickListener(WaterModelBean waterModelBean, View view) {
                if (isInvalid) {
                    rlyArrearage.setVisibility(View.VISIBLE);
                } else {
                    int type = waterModelBean.getType();
                    mWaterView.setTag(waterModelBean);
                    if (waterModelBean.getType() == 5) {  //碳币接口
                        getEnergyCoin(waterModelBean.getCoinId(), false, mWaterView, view);
                    } else {
                        getRedPacketK(type, waterModelBean.getCircleIndex(), waterModelBean.getIndex(), mWaterView, view);
                    }
                }
            }

            // Same routing as a normal tap, but an expiry toast is shown first; the request is
            // still sent.
            @Override
            public void tipsAndMiss(WaterModelBean waterModelBean, View view) {
                if (isInvalid) {
                    rlyArrearage.setVisibility(View.VISIBLE);
                } else {
                    int type = waterModelBean.getType();
                    mWaterView.setTag(waterModelBean);
                    if (waterModelBean.getType() == 5) {  //碳币接口
                        showToast("很遗憾，碳币超过2天未领失效了，请在碳币生成后及时领取哦");
                        getEnergyCoin(waterModelBean.getCoinId(), true, mWaterView, view);
                    } else {
                        showToast("很遗憾，红包超过2天未领失效了，请在红包生成后及时领取哦");
                        getRedPacketK(type, waterModelBean.getCircleIndex(), waterModelBean.getIndex(), mWaterView, view);
                    }
                }
            }
        });
        mWaterView.setLayoutStyle(100);  //设置布局方式
        mWaterView.setDestroyPoint(207);    //设置隐藏位置
        mWaterView.setViewAnimation(103);   //设置水滴掉落方式。
    }


    /**
     * Type 4 opens the carbon dialog and any other type opens the red packet dialog; both dialogs
     * later display reward.
     */
    private void showGetRedpacketView(int result) {
        if (result == 4) {
            rlyGetCarbon.setVisibility(View.VISIBLE);
        } else {
            rlyGetRedpacket.setVisibility(View.VISIBLE);
        }
    }

    /**
     * isClickRed drops any new call while a request is pending, and both callbacks clear it. A
     * null WaterView or view marks the separate first-point claim.
     */
    private void getRedPacketK(int typeCode, int circleIndex, int index, WaterView mWaterView, View view) {
        Log.d("zzs", "正常点击了: circleIndex:" + circleIndex + "index:" + index);
        if (isClickRed) {
            Log.d("zzs", "无效点击了: circleIndex:" + circleIndex + "index:" + index);
            return;
        }
        isClickRed = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("deviceId", mCurDeviceId);
        params.put("type", typeCode);
        params.put("circleIndex", circleIndex);
        params.put("index", index);
        addDisposable(ApiManager.getApiService().getRedPacketK(params), new BaseObserver<BaseBean<RedPackageResutBean>>() {
            @Override
            public void onSuccess(BaseBean<RedPackageResutBean> bean) {
                isClickRed = false;
                showComplete();
                RedPackageResutBean mdata = bean.data;
                reward = mdata.getReward();//返回的金额
                //是否点击了第一个点
                if (mWaterView == null || view == null) {
                    // A reward above 0 opens the first red packet dialog; a zero or unparsable
                    // reward just removes the bubble.
                    if (CommonUtil.strToFloat(reward) > 0) {
                        rlyGetFirstredpacket.setVisibility(View.VISIBLE);
                        isFirstRedPacket = 1;
                    } else {
                        rlyFirstpackage.setVisibility(View.GONE);
                    }
                } else {
                    // The type comes from whichever model the listener last stored as the tag, not
                    // from this call's arguments.
                    WaterModelBean tag = (WaterModelBean) mWaterView.getTag();
                    // The view is made unclickable before the removal animation, so it can't be
                    // tapped again while it fades out.
                    view.setClickable(false);
                    mWaterView.animRemoveView(view);
                    Log.d("zzs", "隐藏了: circleIndex:" + circleIndex + "index:" + index);
                    //显示提示框
                    if (CommonUtil.strToFloat(reward) > 0) {
                        showGetRedpacketView(tag.getType());
                    }
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                isClickRed = false;
                showComplete();
                showToast(msg);
            }
        });
    }

    /**
     * Only the last circle in the list is drawn. Each point's percent ratio becomes degrees, for
     * example 25 becomes 0.25 and then 90. The circle is redrawn only when the circle list is
     * non-empty.
     */
    private void setEnergyCircle(EnergyBean data) {
        ArrayList<CircleRedPacketBean> arrayList = data.getCircleRedpackets();
        if (arrayList != null && arrayList.size() > 0) {
            CircleRedPacketBean mCircleRedPacketBean = arrayList.get(arrayList.size() - 1);
            if (mCircleRedPacketBean != null) {
                List<RedPacketPointBean> redpacketPoints = mCircleRedPacketBean.getRedpacketPoints();
                if (redpacketPoints != null) {
                    mLockInfoBeans.clear();
                    for (int i = 0; i < redpacketPoints.size(); i++) {
                        RedPacketPointBean point = redpacketPoints.get(i);
                        double ratioNum = CommonUtil.div(point.getRatio(), 100.0, 2) * 360;
                        mLockInfoBeans.add(new LockInfoBean(ratioNum, point.getIsUnlock(), point.getIsGet()));
                    }
                }
            }
            // The overall ratio is a fraction string; for example "0.5" becomes 180 degrees.
            energyCircleView.setEnergyDegree(this, 360 * CommonUtil.strToFloat(data.getRatio()), "我的能量 >>",
                    String.valueOf(data.getEnergy()), mLockInfoBeans);
        }
    }

    /**
     * Returns the hours from beginTime to endTime, or 0 if endTime is earlier. For example, a
     * 90-minute gap is 5,400,000 ms divided by 3,600,000, which gives 1.5. The single-letter M and
     * d accept one- or two-digit month and day, and a string in another format throws.
     */
    public static double getDateDiff(String beginTime, String endTime) throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
        Date begin = sdf.parse(beginTime);
        Date end = sdf.parse(endTime);
        long between = (end.getTime() - begin.getTime());//毫秒差
        if (between < 0) {
            return 0;
        }
        return ((double) (between * 1) / (3600 * 1000));
    }

    /**
     * Resumes the guide at the step stored in AppSpUtil; at stored step 5 or any other value,
     * nothing is shown.
     */
    public void openGuideView() {
        if (AppSpUtil.getLeaderIndex() == 0) {   //第一步
            showLeaderPage(mRlytLeaderOne, leaderOne, leaderTwo, leaderThree, leaderRedpao);
        } else if (AppSpUtil.getLeaderIndex() == 1) {   //第二步
            showLeaderPage(mRlytLeaderTwo, leaderFour, leaderFive, leaderSix, null);
        } else if (AppSpUtil.getLeaderIndex() == 2) {   //第三步
            showLeaderPage(mRlytLeaderThree, leaderSeven, leaderEight, leaderNine, leaderCarbonpao);
        } else if (AppSpUtil.getLeaderIndex() == 3) {   //第四步
            showLeaderPage(mRlytLeaderFour, leaderTen, leaderEleven, leaderTwelev, null);
        } else if (AppSpUtil.getLeaderIndex() == 4) {   //第5步
            // The last page reveals its three views at 0, 700 and 1400 ms, the same as the
            // iv_leader_twelev branch in onViewClicked.
            mRlytLeaderFive.setVisibility(View.VISIBLE);
            leaderThirteen.setVisibility(View.GONE);
            leaderFourteen.setVisibility(View.GONE);
            leaderFiveteen.setVisibility(View.GONE);
            showLeaderAnimation(leaderThirteen);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLeaderAnimation(leaderFourteen);
                }
            }, 700);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLeaderAnimation(leaderFiveteen);
                }
            }, 1400);
        }
    }

    /**
     * Starts the entrance animation and makes the view visible in the same call, so it is not seen
     * before the animation begins.
     */
    private void showLeaderAnimation(View iv) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.energy_in);
        iv.startAnimation(anim);
        iv.setVisibility(View.VISIBLE);
    }

    /**
     * Hides every view on the page and then reveals them in turn. With l4 the order is l1 at 0 ms,
     * l4 at 700, l2 at 1400 and l3 at 2100; without l4 it is l1, then l2 at 700, then l3 at 1400.
     * l3 is the view whose tap moves the guide on.
     */
    private void showLeaderPage(RelativeLayout p, ImageView l1, ImageView l2, ImageView l3, ImageView l4) {
        p.setVisibility(View.VISIBLE);
        l1.setVisibility(View.GONE);
        l2.setVisibility(View.GONE);
        l3.setVisibility(View.GONE);
        showLeaderAnimation(l1);
        if (l4 != null) {
            l4.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLeaderAnimation(l4);
                }
            }, 700);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLeaderAnimation(l2);
                }
            }, 1400);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLeaderAnimation(l3);
                }
            }, 2100);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLeaderAnimation(l2);
                }
            }, 700);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLeaderAnimation(l3);
                }
            }, 1400);
        }
    }

    @OnClick({R.id.iv_zhouzhoule, R.id.tv_getfirstenergy, R.id.iv_firstredpacket_result,
            R.id.tv_my_packet, R.id.tv_task_center, R.id.iv_method, R.id.rly_rule_close, R.id.rly_get_redpacket,
            R.id.iv_coin, R.id.rly_get_carbon, R.id.rly_get_carbon_result, R.id.tv_start, R.id.bt_close,
            R.id.bt_recharge, R.id.rly_get_firstredpacket, R.id.iv_leader_three, R.id.iv_leader_six,
            R.id.iv_leader_nine, R.id.iv_leader_twelev, R.id.iv_leader_fifteen
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_zhouzhoule:  //周周乐
                Intent intent = new Intent(this, LuckDrawActivity.class);
                // The total is passed only when it is known.
                if (!TextUtils.isEmpty(totalCoin)) {
                    intent.putExtra("totalCoin", totalCoin);
                }
                startActivity(intent);
                trackClick(13);
                break;
            case R.id.iv_coin:
                startActivity(EnergySrcDetailActivity.class);
                break;
            case R.id.iv_method:
                rlyRule.setVisibility(View.VISIBLE);
                // Falls back to a fixed strategy page when the detail gave no rule path.
                String ruleUrlPath = CommonUtil.isNullString(ruleUrl).length() == 0 ?
                        "statics/html/energy_pool_strategy.html" :
                        ruleUrl;
                setWebStyle(ruleUrlPath, webRule);
                trackClick(12);
                break;
            case R.id.rly_rule_close:
                rlyRule.setVisibility(View.GONE);
                break;
            // Refreshing after the first-energy dialog closes lets updateUI show the first red
            // packet bubble, which is held back while the dialog is visible.
            case R.id.tv_getfirstenergy:
                rlyFirstEnergy.setVisibility(View.GONE);
                getEnergyDetail();
                break;
            // If the closed result came from the first point, the bubble is hidden and the guide
            // starts; the detail is refetched either way.
            case R.id.iv_firstredpacket_result:
                if (isFirstRedPacket == 1) {
                    isFirstRedPacket = 0;
                    rlyFirstpackage.setVisibility(View.GONE);
                    openGuideView();
                }
                rlyFirstredpacketResult.setVisibility(View.GONE);
                getEnergyDetail();
                break;
            case R.id.tv_my_packet:
                startActivity(WalletActivity.class);
                break;
            case R.id.tv_task_center:
                startActivity(TaskCenterActivity.class);
                break;
            // The red packet dialog is followed by the amount view, which shows reward as yuan.
            case R.id.rly_get_redpacket:
                rlyGetRedpacket.setVisibility(View.GONE);
                tvFirstredpacketResult.setText("￥" + reward + "元");
                rlyFirstredpacketResult.setVisibility(View.VISIBLE);
                break;
            // The carbon dialog reuses the same reward string, shown as a count.
            case R.id.rly_get_carbon:
                rlyGetCarbon.setVisibility(View.GONE);
                tvGetCarbonResult.setText(reward + "颗");
                rlyGetCarbonResult.setVisibility(View.VISIBLE);
                break;
            case R.id.rly_get_carbon_result:
                rlyGetCarbonResult.setVisibility(View.GONE);
                getEnergyDetail();
                break;
            // The prompt is closed before the check, so an invalid car sees the arrearage panel
            // instead of an open request.
            case R.id.tv_start:
                rlyOepnEnergyPool.setVisibility(View.GONE);
                if (isInvalid) {
                    rlyArrearage.setVisibility(View.VISIBLE);
                } else {
                    openEnergyPoolK();
                }
                break;
            case R.id.bt_close: //积分欠费
                rlyArrearage.setVisibility(View.GONE);
                break;
            case R.id.bt_recharge: // 欠费中的  我的套餐
                startActivity(MyPackageActivity.class);
                break;
            case R.id.rly_get_firstredpacket: //点击打开第一个红包
                rlyGetFirstredpacket.setVisibility(View.GONE);
                tvFirstredpacketResult.setText("￥" + reward + "元");
                rlyFirstredpacketResult.setVisibility(View.VISIBLE);
                if (isFirstRedPacket == 1) {
                    llyfirstredpacketguide.setVisibility(View.VISIBLE); //弹引导红包图片
                }
                break;
            // Each guide tap saves the next step before showing it, so that openGuideView resumes
            // at that step later.
            case R.id.iv_leader_three:
                AppSpUtil.setLeaderIndex(1);
                mRlytLeaderOne.setVisibility(View.GONE);
                showLeaderPage(mRlytLeaderTwo, leaderFour, leaderFive, leaderSix, null);
                break;
            case R.id.iv_leader_six:
                AppSpUtil.setLeaderIndex(2);
                mRlytLeaderTwo.setVisibility(View.GONE);
                showLeaderPage(mRlytLeaderThree, leaderSeven, leaderEight, leaderNine, leaderCarbonpao);
                break;
            case R.id.iv_leader_nine:
                AppSpUtil.setLeaderIndex(3);
                mRlytLeaderThree.setVisibility(View.GONE);
                showLeaderPage(mRlytLeaderFour, leaderTen, leaderEleven, leaderTwelev, null);
                break;
            // Shows the last page the same way as step 4 of openGuideView.
            case R.id.iv_leader_twelev:
                AppSpUtil.setLeaderIndex(4);
                mRlytLeaderFour.setVisibility(View.GONE);
                mRlytLeaderFive.setVisibility(View.VISIBLE);
                leaderThirteen.setVisibility(View.GONE);
                leaderFourteen.setVisibility(View.GONE);
                leaderFiveteen.setVisibility(View.GONE);
                showLeaderAnimation(leaderThirteen);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLeaderAnimation(leaderFourteen);
                    }
                }, 700);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLeaderAnimation(leaderFiveteen);
                    }
                }, 1400);
                break;
            case R.id.iv_leader_fifteen:
                // Step 5 matches no branch in openGuideView, so the guide is not shown again.
                AppSpUtil.setLeaderIndex(5);
                mRlytLeaderFive.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 开启能量池
     */
    private void openEnergyPoolK() {
        // On success, openEnergy and the stored flag are set before getEnergyDetail, so updateUI
        // takes the opened branch and shows the first-energy dialog.
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("openEnergyPool", 1);
        addDisposable(ApiManager.getApiService().openEnergyPoolK(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                showComplete();
                openEnergy = true;
                AppSpUtil.setOpenEnergyPool(1);  //设置能量池已经开通的标志
                getEnergyDetail();
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }

    //积分兑换碳币成功的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserInfo(ExchangeCarbonEvent event) {
        // Takes the total from an ExchangeCarbonEvent, including the one addTotalCoin posts; that
        // post carries the value already in totalCoin, so the display does not change.
        totalCoin = event.getTotalCoin() + "";
        tvCarbon.setText(totalCoin);
    }


    /* 查询大屏碳币 */
    private void queryEnergyCoin() {
        // An empty or missing coin list keeps the previous mCoinBeanList. The detail is fetched
        // after success and after failure, so the screen still draws when this call fails.
        if (mCurDeviceId <= 0) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceId", mCurDeviceId);
        params.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().queryEnergyCoinK(params), new BaseObserver<BaseBean<EnergyCoinListBean>>() {
            @Override
            public void onSuccess(BaseBean<EnergyCoinListBean> bean) {
                showComplete();
                if (bean != null && bean.data != null) {
                    ArrayList<EnergyCoinBean> coins = bean.data.getCoins();
                    if (coins != null && coins.size() > 0) {
                        mCoinBeanList = coins;
                    }
                }
                getEnergyDetail();
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
                getEnergyDetail();
            }
        });
    }


    /* 获取大屏碳币 */
    private void getEnergyCoin(int coinId, boolean isMiss, WaterView mWaterView, View view) {
        // isClickCoin is separate from isClickRed, so a coin request and a red packet request can
        // be pending together. The total grows by the coinNum in the response, and the bubble is
        // removed only when a view was passed.
        Log.d("zzs", "正常点击了: coinId:" + coinId);
        if (isClickCoin) {
            Log.d("zzs", "无效点击了: coinId:" + coinId);
            return;
        }
        isClickCoin = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceId", mCurDeviceId);
        params.put("uid", AppSpUtil.getUid());
        params.put("coinId", coinId);
        addDisposable(ApiManager.getApiService().getEnergyCoinK(params), new BaseObserver<BaseBean<EnergyCoinNumBean>>() {
            @Override
            public void onSuccess(BaseBean<EnergyCoinNumBean> bean) {
                isClickCoin = false;
                showComplete();
                removeCoinBean(coinId);//移除已领取的碳币
                //刷新显示碳币数据
                if (bean != null && bean.data != null) {
                    addTotalCoin(bean.data.getCoinNum());  //增加总碳币数量。
                }
                if (mWaterView != null && view != null) {
                    view.setClickable(false);
                    mWaterView.animRemoveView(view);
                    Log.d("zzs", "隐藏了: coinId:" + coinId);
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                isClickCoin = false;
                showComplete();
                showToast(msg);
            }
        });
    }

    //移除碳币
    private int removeCoinBean(int coinId) {
        //判断碳币集合是否空
        if (mCoinBeanList != null) {
            for (int i = 0; i < mCoinBeanList.size(); i++) {
                if (coinId == mCoinBeanList.get(i).getCoinId()) {
                    int coinNum = mCoinBeanList.get(i).getCoinNum(); // 获取碳币数量
                    mCoinBeanList.remove(i);  //移除碳币。
                    return coinNum;
                }
            }
            return 0;
        } else {
            return 0;
        }
    }

    //刷新碳币数据
    private void addTotalCoin(int coinNum) {
        // Broadcasts the new total to ExchangeCarbonEvent subscribers, then shows it here.
        // Mended: the total is added before the post; this screen's own subscriber used to set it first, adding twice.
        totalCoin = (CommonUtil.strToInt(totalCoin) + coinNum) + "";
        EventBus.getDefault().post(new ExchangeCarbonEvent(CommonUtil.strToInt(totalCoin)));
        tvCarbon.setText(totalCoin);
    }

    @Override
    protected String getHeaderTitle() {
        return "领福利";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_energy;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * Opens every link inside the same WebView, and returning true marks the load as handled here.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

}
