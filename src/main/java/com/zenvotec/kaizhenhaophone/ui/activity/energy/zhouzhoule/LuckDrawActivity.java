/*
 * Runs a weekly lottery screen where the user spends carbon coins on a combination of three icons
 * picked from spinning, endlessly looping reels. initUI builds the purchased-number list, the
 * three reels and the ranking list, then starts a chained load: getLuckyCodeInfoK fills the reels
 * and, only on success, calls getCarbonLuckDrawInfoK, whose data drives updateUI (price, purchase
 * limit, draw result, purchase history, balance). Scroll listeners write the resting reel indexes
 * into oneSelectPosition, twoSelectPosition and threeSelectPosition, which the confirm dialog and
 * exchangeCarbonK later read. A successful purchase inserts a local entry ahead of the trailing
 * add item, deducts onePrice and posts the new balance on EventBus.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.zhouzhoule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.CarbonLuckDrawInfoBean;
import com.zenvotec.kaizhenhaophone.bean.LuckyCodeBean;
import com.zenvotec.kaizhenhaophone.bean.SelectLucyNumInfo;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.event.ExchangeCarbonEvent;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.WebViewActivity;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.YXOnClickListener;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;
import com.zenvotec.kaizhenhaophone.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 周周乐
 */

public class LuckDrawActivity extends BaseActivity {


    @BindView(R.id.rcy_mynumber)
    RecyclerView rcyMynumber;
    @BindView(R.id.rcy_select_one)
    RecyclerView rcySelectOne;
    @BindView(R.id.rcy_select_two)
    RecyclerView rcySelectTwo;
    @BindView(R.id.rcy_select_three)
    RecyclerView rcySelectThree;
    @BindView(R.id.rcy_result)
    RecyclerView rcyResult;
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.tv_name)
    TextView tvname;
    @BindView(R.id.tv_publish_time)
    TextView tvPublishTime;
    @BindView(R.id.tv_amountPool)
    TextView tvAmountPool;
    @BindView(R.id.tv_toytalCarbinMoney)
    TextView tvToytalCarbinMoney;
    @BindView(R.id.tv_carbonRankTime)
    TextView tvCarbonRankTime;
    @BindView(R.id.lly_opened)
    LinearLayout llyOpened;
    @BindView(R.id.iv_firstnum)
    ImageView ivFirstnum;
    @BindView(R.id.tv_firstmoney)
    TextView tvFirstmoney;
    @BindView(R.id.iv_secondnum)
    ImageView ivSecondnum;
    @BindView(R.id.tv_secondmoney)
    TextView tvSecondmoney;
    @BindView(R.id.iv_third_num)
    ImageView ivThirdNum;
    @BindView(R.id.tv_thirdmoney)
    TextView tvThirdmoney;
    @BindView(R.id.lly_clocked)
    LinearLayout llyClocked;
    @BindView(R.id.iv_select_one_icon)
    ImageView ivSelectOneIcon;
    @BindView(R.id.iv_select_two_icon)
    ImageView ivSelectTwoIcon;
    @BindView(R.id.iv_select_three_icon)
    ImageView ivSelectThreeIcon;

    /**
     * Container of the three reels; intercept is switched on when the random spin starts and
     * switched off by whichever reel listener sees all three reels idle.
     */
    @BindView(R.id.llly_selectnum)
    InterceptLinearLayout llySelectnum;
    /**
     * First dialog, holding the three reels; the second dialog below confirms the chosen
     * combination before exchangeCarbonK is called.
     */
    @BindView(R.id.rl_selectnum_dialog)
    RelativeLayout rlSelectnumDialog;
    @BindView(R.id.rl_selectnum_sure_dialog)
    RelativeLayout rlSelectnumSureDialog;
    @BindView(R.id.tv_mycarbon)
    TextView tvMycarbon;
    @BindView(R.id.iv_random)
    ImageView randomIv;


    private MyNunberAdapter myNumberAdapter;
    private luckyNunberAdapter luckyNunberAdapter;
    /**
     * Purchased entries of layout type 1, followed by exactly one layout type 2 add item once
     * anything is in the list; while empty the adapter shows the inflated empty view instead.
     */
    private ArrayList<SelectLucyNumInfo> mySelectNumberList = new ArrayList<>();
    /**
     * Also backs the second reel, so reels one and two always pick from the same codes while reel
     * three uses carSelectNumberList.
     */
    private List<LuckyCodeBean.Code> oneSelectNumberList = new ArrayList<>();//可选幸运号码集合
    private List<LuckyCodeBean.Code> carSelectNumberList = new ArrayList<>();//可选车辆号码集合
    /**
     * Index into the reel's list of the chosen item, computed as one past the first visible
     * position wrapped to the list size; 1 matches a reel scrolled to position 0.
     */
    private int oneSelectPosition = 1;
    private int twoSelectPosition = 1;
    private int threeSelectPosition = 1;


    /**
     * Ranking rows; reassigned to the server list in updateUI, which then hands it to
     * luckyNunberAdapter.
     */
    private List<CarbonLuckDrawInfoBean.CarbonRank> mLuckyPersonList = new ArrayList<>();
    private LuckyCodeBean luckyCodeBean;
    /**
     * Stays null until getCarbonLuckDrawInfoK succeeds; the click handlers check for null before
     * reading it.
     */
    private CarbonLuckDrawInfoBean carbonLuckDrawInfoBean;

    private MyNunberSelectAdapter myNunberSelectAdapterOne;
    private MyNunberSelectAdapter myNunberSelectAdapterTwo;
    private MyNunberSelectAdapter myNunberSelectAdapterThree;

    /**
     * Starts from the intent extra, is overwritten by the server balance in updateUI and is
     * reduced locally by onePrice after each purchase.
     */
    private int totalCoin = 0;
    /**
     * Extra full rounds added to each random spin by getRandomIndex.
     */
    private int playAdds = 2;//转动圈数

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_luck_draw;
    }

    @Override
    protected String getHeaderTitle() {
        return "周周乐";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // strToInt converts the "totalCoin" string extra; the value is not displayed here, only
        // after updateUI or a purchase writes tvMycarbon.
        totalCoin = CommonUtil.strToInt(getIntent().getStringExtra("totalCoin"));
    }

    /**
     * Handles taps on any row of the purchased list, including the trailing add item, and opens
     * the selection dialog only after four checks in order: draw info loaded with a non-zero
     * rewardSetId, current time before the purchase end time, purchase count below limitNum, and
     * enough coins for one entry.
     */
    @Override
    protected void setListener() {
        super.setListener();
        myNumberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(carbonLuckDrawInfoBean==null||carbonLuckDrawInfoBean.getRewardSetId()==0){
                    showToast("暂时没有可购买信息");
                    return;
                }
                //当前时间与购买结束时间比较
                boolean flag = CommonUtil.isStartDateTimeBeforeEndDateTime(CommonUtil.getDateShortTime(),
                        carbonLuckDrawInfoBean.getEndPurchaseTime(), "yyyy-MM-dd HH:mm");
                if (!flag) {//本期购买已经结束
                    showToast("本期购买时间已结束,请等待开奖");
                    return;
                }
                //比较当前购买数量与限制购买数量（列表最后一项是添加按钮）
                if(mySelectNumberList.size()-1>=limitNum){
                    showToast("单次最多购买"+limitNum+"注");
                    return;
                }
                // Resetting the indexes to 1 together with scrolling each reel to 0 keeps them
                // consistent, because a reel at rest with first visible position 0 yields index
                // (0+1)=1.
                if (totalCoin >= onePrice) {
                    oneSelectPosition = 1;
                    twoSelectPosition = 1;
                    threeSelectPosition = 1;
                    rcySelectOne.scrollToPosition(0);
                    rcySelectTwo.scrollToPosition(0);
                    rcySelectThree.scrollToPosition(0);
                    rlSelectnumDialog.setVisibility(View.VISIBLE);
                    trackClick(17);
                } else {
                    showToast("您的碳币余额不足"+onePrice+"枚");
                }
            }
        });
    }

    /**
     * Default entry price and limit until updateUI copies the server values.
     */
    private int onePrice=5;
    private   int limitNum=0;

    /**
     * Sets up the four lists, starts the network load and shows the user's avatar; the reel
     * adapters start with the empty field lists and receive real data in getLuckyCodeInfoK.
     */
    @Override
    protected void initUI() {

        LinearLayoutManager linearLayoutManagerMynumber = new LinearLayoutManager(this);
        linearLayoutManagerMynumber.setOrientation(RecyclerView.VERTICAL);
        rcyMynumber.setLayoutManager(linearLayoutManagerMynumber);
        //我的号码列表
        myNumberAdapter = new MyNunberAdapter(this, mySelectNumberList);
        // Shown when nothing has been bought; its click runs the same loaded, time and balance
        // checks as the list click but skips the limit check, since the count is zero here, and
        // does not reset the reels.
        View view = LayoutInflater.from(this).inflate(R.layout.item_my_number, rcyMynumber, false);
        view.setOnClickListener(new YXOnClickListener() {
            @Override
            public void onNewClick(View view) {
                if(carbonLuckDrawInfoBean==null||carbonLuckDrawInfoBean.getRewardSetId()==0){
                    showToast("暂时没有可购买信息");
                    return;
                }
                //当前时间与购买结束时间比较
                boolean flag = CommonUtil.isStartDateTimeBeforeEndDateTime(CommonUtil.getDateShortTime(),
                        carbonLuckDrawInfoBean.getEndPurchaseTime(), "yyyy-MM-dd HH:mm");
                if (!flag) {//本期购买已经结束
                    showToast("本期购买时间已结束,请等待开奖");
                    return;
                }
                if (totalCoin >= onePrice) {
                    rlSelectnumDialog.setVisibility(View.VISIBLE);
                    trackClick(17);
                } else {
                    showToast("您的碳币余额不足"+onePrice+"枚");
                }
            }
        });
        myNumberAdapter.setEmptyView(view);
        rcyMynumber.setAdapter(myNumberAdapter);
        myNumberAdapter.notifyDataSetChanged();
        //一号选择列表
        ScrollSpeedLinearLayoutManger linearLayoutManagerOne = new ScrollSpeedLinearLayoutManger(this);
        linearLayoutManagerOne.setSpeedSlow();//设置RecyclerView的滚动速度
        rcySelectOne.setLayoutManager(linearLayoutManagerOne);
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(rcySelectOne);
        //滑动监听  滑动后 获取最终中心位置
        rcySelectOne.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int first = layoutManager.findFirstVisibleItemPosition();
                    // Worked example: with 10 codes and a reel resting at first visible position
                    // 41, the index is (41+1)%10 = 2.
                    oneSelectPosition = (first + 1) % oneSelectNumberList.size();
                    // Touch interception is lifted only when the other two reels are idle too, so
                    // the last reel to stop unblocks the dialog.
                    if (rcySelectTwo.getScrollState() == RecyclerView.SCROLL_STATE_IDLE &&
                            rcySelectThree.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        llySelectnum.setIntercept(false);
                    }
                }
            }
        });
        //间隔线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // One divider decoration instance is added to all three reels.
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.mipmap.select_bar_bg_line));
        rcySelectOne.addItemDecoration(dividerItemDecoration);
        // Reels one and two are given the same list object; reel three gets the car code list.
        myNunberSelectAdapterOne = new MyNunberSelectAdapter(R.layout.item_my_number_select, oneSelectNumberList, this);
        rcySelectOne.setAdapter(myNunberSelectAdapterOne);
        myNunberSelectAdapterOne.notifyDataSetChanged();
        //二号选择列表
        ScrollSpeedLinearLayoutManger linearLayoutManagerTwo = new ScrollSpeedLinearLayoutManger(this);
        linearLayoutManagerTwo.setSpeedSlow();//设置RecyclerView的滚动速度
        rcySelectTwo.setLayoutManager(linearLayoutManagerTwo);
        rcySelectTwo.addItemDecoration(dividerItemDecoration);
        LinearSnapHelper linearSnapHelperTwo = new LinearSnapHelper();
        linearSnapHelperTwo.attachToRecyclerView(rcySelectTwo);
        rcySelectTwo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int first = layoutManager.findFirstVisibleItemPosition();
                    twoSelectPosition = (first + 1) % oneSelectNumberList.size();
                    if (rcySelectOne.getScrollState() == RecyclerView.SCROLL_STATE_IDLE &&
                            rcySelectThree.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        llySelectnum.setIntercept(false);
                    }
                }
            }
        });
        myNunberSelectAdapterTwo = new MyNunberSelectAdapter(R.layout.item_my_number_select, oneSelectNumberList, this);
        rcySelectTwo.setAdapter(myNunberSelectAdapterTwo);
        myNunberSelectAdapterTwo.notifyDataSetChanged();

        //三号选择列表
        ScrollSpeedLinearLayoutManger linearLayoutManagerThree = new ScrollSpeedLinearLayoutManger(this);
        linearLayoutManagerThree.setSpeedSlow();//设置RecyclerView的滚动速度
        rcySelectThree.setLayoutManager(linearLayoutManagerThree);
        rcySelectThree.addItemDecoration(dividerItemDecoration);
        LinearSnapHelper linearSnapHelperThree = new LinearSnapHelper();
        linearSnapHelperThree.attachToRecyclerView(rcySelectThree);
        rcySelectThree.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int first = layoutManager.findFirstVisibleItemPosition();
                    threeSelectPosition = (first + 1) % carSelectNumberList.size();
                    if (rcySelectOne.getScrollState() == RecyclerView.SCROLL_STATE_IDLE &&
                            rcySelectTwo.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        llySelectnum.setIntercept(false);
                    }
                }
            }
        });
        myNunberSelectAdapterThree = new MyNunberSelectAdapter(R.layout.item_my_number_select, carSelectNumberList, this);
        rcySelectThree.setAdapter(myNunberSelectAdapterThree);
        myNunberSelectAdapterThree.notifyDataSetChanged();


        //碳币排名列表
        LinearLayoutManager linearLayoutManagerSong = new LinearLayoutManager(this);
        linearLayoutManagerSong.setOrientation(RecyclerView.VERTICAL);
        rcyResult.setLayoutManager(linearLayoutManagerSong);
        luckyNunberAdapter = new luckyNunberAdapter(R.layout.item_lucky_number_rank, mLuckyPersonList);
        rcyResult.setAdapter(luckyNunberAdapter);
        rcyResult.addItemDecoration(new SpacesItemDecoration(0, 0, 0, 10));
        luckyNunberAdapter.notifyDataSetChanged();
        // Ranking shows the empty layout while mLuckyPersonList has no rows.
        luckyNunberAdapter.setEmptyView(R.layout.view_data_empty, rcyResult);
        // Starts the chain getLuckyCodeInfoK, then getCarbonLuckDrawInfoK, then updateUI.
        getLuckyCodeInfoK();
        //设置头像用户名
        tvname.setText("我");
        // The avatar comes from the stored user info JSON and is only loaded when a profile URL is
        // present.
        UserInfo userInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getProfile())) {
            ImageLoader.LoadCircleImageForMine(this, userInfo.getProfile(), headIv);
        }
        //设置动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.randomscaleanimation);
        randomIv.startAnimation(animation);
    }


    @OnClick({R.id.iv_rule, R.id.iv_select_sure,
            R.id.iv_selectnum_exit1, R.id.iv_selectnum_exit2,
            R.id.iv_select_change, R.id.iv_select_exchange,
            R.id.lly_mylycky, R.id.iv_random})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A spin only starts when all three reels are idle; touches are blocked for its
            // duration, and reels two and three start 300 ms and 600 ms after reel one so they
            // stop one after another.
            case R.id.iv_random:
                //全部停止的时候 才可以滚动
                if (rcySelectOne.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                        && rcySelectTwo.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                        && rcySelectThree.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {

                    llySelectnum.setIntercept(true);
                    LinearLayoutManager linearLayoutManagerOne = (LinearLayoutManager) rcySelectOne.getLayoutManager();
                    int firstPositionOne = linearLayoutManagerOne.findFirstVisibleItemPosition();
                    // Each reel scrolls forward by getRandomIndex()+1 from its first visible
                    // position; with 10 codes that is 32 to 40 positions, always past at least
                    // three full rounds.
                    rcySelectOne.smoothScrollToPosition(firstPositionOne + getRandomIndex() + 1);
                    //需要滚动花费时间 这里延时执行
                    rcySelectTwo.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayoutManager linearLayoutManagerTwo = (LinearLayoutManager) rcySelectTwo.getLayoutManager();
                            int firstPositionTwo = linearLayoutManagerTwo.findFirstVisibleItemPosition();
                            rcySelectTwo.smoothScrollToPosition(firstPositionTwo + getRandomIndex() + 1);

                            //需要滚动花费时间 这里延时执行
                            rcySelectThree.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LinearLayoutManager linearLayoutManagerThree = (LinearLayoutManager) rcySelectThree.getLayoutManager();
                                    int firstPositionThree = linearLayoutManagerThree.findFirstVisibleItemPosition();
                                    // Reel three's distance is also derived from
                                    // oneSelectNumberList's size, not from carSelectNumberList's.
                                    rcySelectThree.smoothScrollToPosition(firstPositionThree + getRandomIndex() + 1);

                                }
                            }, 300);

                        }
                    }, 300);
                }
                break;
            case R.id.iv_rule:
                if (carbonLuckDrawInfoBean != null && carbonLuckDrawInfoBean.getRuleUrl() != null) {
                    Intent i = new Intent(LuckDrawActivity.this, WebViewActivity.class);
                    i.putExtra("weburl", AppSpUtil.getServerAddress() +carbonLuckDrawInfoBean.getRuleUrl() );
                    startActivity(i);
                    trackClick(14);
                }
                break;
            //弹出确认兑换
            case R.id.iv_select_sure:
                rlSelectnumDialog.setVisibility(View.GONE);
                rlSelectnumSureDialog.setVisibility(View.VISIBLE);
                // The confirm dialog shows the icons at the three stored indexes; reel two reads
                // from oneSelectNumberList like reel one.
                LoadCircleImage(this, oneSelectNumberList.get(oneSelectPosition).getIconUrl(), ivSelectOneIcon);
                LoadCircleImage(this, oneSelectNumberList.get(twoSelectPosition).getIconUrl(), ivSelectTwoIcon);
                LoadCircleImage(this, carSelectNumberList.get(threeSelectPosition).getIconUrl(), ivSelectThreeIcon);
                break;
            //关闭弹窗1  选择窗口
            case R.id.iv_selectnum_exit1:
                // The selection dialog can only be closed while no reel is moving.
                if (rcySelectOne.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                        && rcySelectTwo.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                        && rcySelectThree.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    rlSelectnumDialog.setVisibility(View.GONE);
                }
                break;
            //关闭弹窗2 兑换确认
            case R.id.iv_selectnum_exit2:
                rlSelectnumSureDialog.setVisibility(View.GONE);
                break;
            //改变主意 回到选择窗口
            case R.id.iv_select_change:
                rlSelectnumSureDialog.setVisibility(View.GONE);
                rlSelectnumDialog.setVisibility(View.VISIBLE);
                break;
            //兑换
            case R.id.iv_select_exchange:
                // Sends the purchase; the click is tracked whether or not the request goes out.
                exchangeCarbonK();
                trackClick(16);
                break;
            case R.id.lly_mylycky:
                startActivity(MyLuckyActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 获取随机数--控制滑动停止位置
     */
    private int getRandomIndex() {
        int max = oneSelectNumberList.size() - 1;
        int min = 0;
        int index = min + new Random().nextInt(max) % (max - min + 1);
        return playAdds * oneSelectNumberList.size() + oneSelectNumberList.size() + index + 1;
    }

    /**
     * Blocks a second exchange request while one is in flight; both the success and failure
     * callbacks clear it.
     */
    private boolean isClickRed = false;

    /**
     * 兑换
     */
    private void exchangeCarbonK() {
        if (isClickRed) return;
        isClickRed = true;
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("rewardSetId", carbonLuckDrawInfoBean.getRewardSetId());
        map.put("luckyNumberInfo", oneSelectNumberList.get(oneSelectPosition).getIconId() + "," +
                oneSelectNumberList.get(twoSelectPosition).getIconId() + "," +
                carSelectNumberList.get(threeSelectPosition).getIconId());

        addDisposable(ApiManager.getApiService().exchangeCarbonK(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                isClickRed = false;
                showComplete();
                // rc 1 marks success; any other code shows the server's errMsg and leaves the
                // confirm dialog open.
                if (bean.rc == 1) {
                    //购买成功后 更新本地列表
                    if (oneSelectPosition >= 0 && twoSelectPosition >= 0 && threeSelectPosition >= 0) {
                        //新增购买效果
                        SelectLucyNumInfo selectLucyNumInfo = new SelectLucyNumInfo();
                        // First purchase on an empty list adds the entry and then the add item,
                        // giving [new, add]; otherwise the entry is inserted before the add item,
                        // so [a, b, add] becomes [a, b, new, add].
                        if (mySelectNumberList.size() == 0) {
                            mySelectNumberList.add(selectLucyNumInfo);
                            SelectLucyNumInfo selectLucyNumInfo1 = new SelectLucyNumInfo();
                            selectLucyNumInfo1.setLayoutType(2);
                            mySelectNumberList.add(selectLucyNumInfo1);
                        } else {
                            //新增加最后一个添加 按钮就是最后一个 所以 插入数据必须插入到倒数第二个位置
                            mySelectNumberList.add(mySelectNumberList.size() - 1, selectLucyNumInfo);
                        }
                        // Setting the type after insertion still applies, because the list holds
                        // the same object; the stored string is the three icon URLs joined by
                        // commas, the format MyNunberAdapter splits.
                        selectLucyNumInfo.setLayoutType(1);
                        String idStr =oneSelectNumberList.get(oneSelectPosition).getIconUrl()+","+
                                oneSelectNumberList.get(twoSelectPosition).getIconUrl()+","+
                                carSelectNumberList.get(threeSelectPosition).getIconUrl() ;
                        selectLucyNumInfo.setMyLuckyNumberUrl(idStr);

                        //设置为初始状态
                        oneSelectPosition = 1;
                        twoSelectPosition = 1;
                        threeSelectPosition = 1;
                        //更新碳币
                        totalCoin -= onePrice;
                        EventBus.getDefault().post(new ExchangeCarbonEvent(totalCoin));
                        tvMycarbon.setText("我的碳币：" + totalCoin);

                        myNumberAdapter.notifyDataSetChanged();
                    }
                    rlSelectnumSureDialog.setVisibility(View.GONE);
                } else {
                    showToast(bean.errMsg);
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
     * 获取可选幸运号码
     */
    private void getLuckyCodeInfoK() {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().getLuckyCodeInfoK(map), new BaseObserver<BaseBean<LuckyCodeBean>>() {
            @Override
            public void onSuccess(BaseBean<LuckyCodeBean> bean) {
                showComplete();
                if (bean.rc == 1 && bean.data != null) {
                    //刷新抽奖数据
                    luckyCodeBean = bean.data;
                    List<LuckyCodeBean.CodeItem> codeInfoList = luckyCodeBean.getCodeInfoList();

                    if (codeInfoList != null && codeInfoList.size() == 3) {
                        // The old list object is cleared before the fields point at the server
                        // lists, and replaceData gives the new lists to the adapters.
                        oneSelectNumberList.clear();
                        oneSelectNumberList = codeInfoList.get(0).getCodeInfo();
                        carSelectNumberList = codeInfoList.get(2).getCodeInfo();
                        //二号列表采用和一号一样的列表
                        myNunberSelectAdapterOne.replaceData(oneSelectNumberList);
                        myNunberSelectAdapterTwo.replaceData(oneSelectNumberList);
                        myNunberSelectAdapterThree.replaceData(carSelectNumberList);
                        //初始化列表位置到中间 减少滑动距离
                        if (oneSelectNumberList.size() > 0) {
                            // With 10 codes each reel starts at position 200, which getItem wraps
                            // to item 0; the item after it maps to index 1, matching the default
                            // indexes, and the start far from 0 leaves room to scroll backwards.
                            rcySelectOne.scrollToPosition(oneSelectNumberList.size() * 20);
                            rcySelectTwo.scrollToPosition(oneSelectNumberList.size() * 20);
                            rcySelectThree.scrollToPosition(carSelectNumberList.size() * 20);
                        }
                    }
                    //获取抽奖数据
                    getCarbonLuckDrawInfoK();
                } else {
                    showToast(bean.errMsg);
                }

            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }

    /**
     * 获取抽奖数据
     */
    private void getCarbonLuckDrawInfoK() {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().getCarbonLuckDrawInfoK(map), new BaseObserver<BaseBean<CarbonLuckDrawInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<CarbonLuckDrawInfoBean> bean) {
                showComplete();
                if (bean.rc == 1 && bean.data != null) {
                    carbonLuckDrawInfoBean = bean.data;
                    updateUI();
                } else {
                    showToast(bean.errMsg);
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }

    /**
     * Copies the server price and limit first so the click checks use them, then fills either the
     * waiting or the drawn block depending on whether luckyInfo is present.
     */
    private void updateUI() {
        //更新页面数据
        if(carbonLuckDrawInfoBean==null){
            return;
        }
        onePrice=carbonLuckDrawInfoBean.getOnePrice();
        limitNum=carbonLuckDrawInfoBean.getLimitNum();
        //显示奖池奖励
        tvAmountPool.setText(carbonLuckDrawInfoBean.getAmountPool());
        CarbonLuckDrawInfoBean.LuckyInfo luckyInfo = carbonLuckDrawInfoBean.getLuckyInfo();
        if (luckyInfo == null) {//没有开奖信息 显示开奖时间
            // A 16-character publish time fits the yyyy-MM-dd HH:mm pattern; substring(11) keeps
            // the HH:mm part, shown after the Chinese weekday name. Any other length leaves the
            // label untouched.
            if (!TextUtils.isEmpty(carbonLuckDrawInfoBean.getPublishTime())
                    && carbonLuckDrawInfoBean.getPublishTime().length() == 16) {
                tvPublishTime.setText("每" + CommonUtil.getWeekdayChineseName(carbonLuckDrawInfoBean.getPublishTime()) +
                        carbonLuckDrawInfoBean.getPublishTime().substring(11) + " 开奖>");
            }
            llyOpened.setVisibility(View.GONE);
            llyClocked.setVisibility(View.VISIBLE);

        } else {
            CarbonLuckDrawInfoBean.LuckyInfo historLuckyInfo = carbonLuckDrawInfoBean.getLuckyInfo();
            llyOpened.setVisibility(View.VISIBLE);
            llyClocked.setVisibility(View.GONE);
            // Drawn state: the draw name plus an opened label, then the three winning icons and
            // the three prize amounts.
            tvPublishTime.setText(historLuckyInfo.getName() + " 已开奖>");

            //填充中奖情况
            String luckyNumberUrlStr = historLuckyInfo.getLuckyNumberUrl();
            // Both the winning URLs and the prize amounts are comma-separated triples and are
            // applied only when exactly three parts are present.
            String luckyUrl[] = CommonUtil.stringToArray(luckyNumberUrlStr, ",");
            if(luckyUrl!=null &&luckyUrl.length==3){
                LoadCircleImage(this, luckyUrl[0],  ivFirstnum);
                LoadCircleImage(this, luckyUrl[1],  ivSecondnum);
                LoadCircleImage(this, luckyUrl[2],  ivThirdNum);
            }
            String moneyStr[] = CommonUtil.stringToArray(historLuckyInfo.getLuckyMoney(), ",");
            if(moneyStr!=null &&moneyStr.length==3){
                tvFirstmoney.setText(moneyStr[0]);
                tvSecondmoney.setText(moneyStr[1]);
                tvThirdmoney.setText(moneyStr[2]);
            }
        }

        //设置历史购买数量
        String selectUrls[] = CommonUtil.stringToArray(carbonLuckDrawInfoBean.getMyLuckyNumberUrl(), ";");
        if(selectUrls!=null &&selectUrls.length>0){
            for (int i = 0; i < selectUrls.length; i++) {
                String myLuckNumberUrl=selectUrls[i];
                String myLuckNumberUrlStr[] = CommonUtil.stringToArray(myLuckNumberUrl, ",");
                if(myLuckNumberUrlStr!=null &&myLuckNumberUrlStr.length==3){
                    SelectLucyNumInfo selectLucyNumInfo = new SelectLucyNumInfo();
                    selectLucyNumInfo.setLayoutType(1);
                    selectLucyNumInfo.setMyLuckyNumberUrl(myLuckNumberUrl);
                    mySelectNumberList.add(selectLucyNumInfo);
                }
            }
            //添加显示
            if (mySelectNumberList.size() > 0) {
                SelectLucyNumInfo selectLucyNumInfo = new SelectLucyNumInfo();
                selectLucyNumInfo.setLayoutType(2);
                mySelectNumberList.add(mySelectNumberList.size(), selectLucyNumInfo);
                myNumberAdapter.notifyDataSetChanged();
            }

        }


        //设置碳币排行榜
        tvToytalCarbinMoney.setText(carbonLuckDrawInfoBean.getToytalCarbinMoney() + "元");
        tvCarbonRankTime.setText("榜单更新于" + carbonLuckDrawInfoBean.getCarbonRankTime());
        // The adapter data is only replaced when the server list has rows; otherwise the adapter
        // keeps its current rows or the empty view.
        mLuckyPersonList = carbonLuckDrawInfoBean.getCarbonRankList();
        if (mLuckyPersonList != null && mLuckyPersonList.size() > 0) {
            luckyNunberAdapter.replaceData(mLuckyPersonList);
        }

        //设置碳币
        totalCoin = CommonUtil.strToInt(carbonLuckDrawInfoBean.getTotalCoin());
        tvMycarbon.setText("我的碳币：" + totalCoin);
    }

    /**
     * Skips empty URLs and otherwise prefixes the server address, since the icon URLs used on this
     * screen are relative paths.
     */
    private void LoadCircleImage(Context context, String imageUrl, ImageView iv) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        ImageLoader.LoadCircleImage(context, AppSpUtil.getServerAddress() + imageUrl, iv);
    }

    /**
     * 我的号码适配器
     */
    class MyNunberAdapter extends BaseMultiItemQuickAdapter<SelectLucyNumInfo, BaseViewHolder> {
        private Context mContext;

        public MyNunberAdapter(Context context, List<SelectLucyNumInfo> data) {
            super(data);
            this.mContext = context;
            addItemType(1, R.layout.item_my_number);
            addItemType(2, R.layout.item_my_number_add);
        }

        @Override
        protected void convert(BaseViewHolder helper, SelectLucyNumInfo item) {
            // Every row gets a label numbered by adapter position, so the third row reads "幸运号码3".
            helper.setText(R.id.tv_num_text, "幸运号码" + (helper.getAdapterPosition() + 1));
            switch (item.getLayoutType()) {
                case 1://我的号码列表
                    //填充 url
                    String myLuckyNumberUrl = item.getMyLuckyNumberUrl();
                    String luckyNumberUrls[] = CommonUtil.stringToArray(myLuckyNumberUrl, ",");
                    // Only a string that splits into exactly three URLs fills the three icons;
                    // otherwise the icons are left as they are.
                    if (luckyNumberUrls != null && luckyNumberUrls.length == 3) {
                        ImageView iv1 = helper.getView(R.id.iv_select_one);
                        LoadCircleImage(mContext, luckyNumberUrls[0],  iv1);
                        ImageView iv2 = helper.getView(R.id.iv_select_two);
                        LoadCircleImage(mContext, luckyNumberUrls[1],  iv2);
                        ImageView iv3 = helper.getView(R.id.iv_select_three);
                        LoadCircleImage(mContext, luckyNumberUrls[2],  iv3);
                    }
                    break;
                // The add icon stays visible while the purchase window is open and is hidden after
                // the end time. This reads carbonLuckDrawInfoBean, and type 2 rows are only
                // created after it is set, by updateUI or a purchase.
                case 2://添加按钮
                    //当前时间与购买结束时间比较
                    boolean flag = CommonUtil.isStartDateTimeBeforeEndDateTime(CommonUtil.getDateShortTime(),
                            carbonLuckDrawInfoBean.getEndPurchaseTime(), "yyyy-MM-dd HH:mm");
                    if (flag) {//本期购买未结束
                        helper.setGone(R.id.iv_add, true);
                    } else {
                        helper.setGone(R.id.iv_add, false);
                    }

                    break;
            }

        }

    }

    /**
     * 选择列表适配器
     */
    class MyNunberSelectAdapter extends BaseQuickAdapter<LuckyCodeBean.Code, BaseViewHolder> {
        private Context mContext;

        public MyNunberSelectAdapter(int layoutResId, List<LuckyCodeBean.Code> data, Context mContext) {
            super(layoutResId, data);
            this.mContext = mContext;
        }

        @Override
        protected void convert(BaseViewHolder helper, LuckyCodeBean.Code item) {
            ImageView ivSelectIcon = helper.getView(R.id.iv_select_icon);
            LoadCircleImage(mContext, item.getIconUrl(),  ivSelectIcon);
        }

        //循环取数据
        @Override
        public LuckyCodeBean.Code getItem(int position) {
            // With 10 codes, position 203 gives 203%10 = 3 and shows the fourth code.
            int realPosition = position % getData().size();
            return getData().get(realPosition);
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is looked up at the wrapped position; when headers plus data add up to
            // zero the divisor becomes 1 to avoid dividing by zero.
            int pos = position % (getHeaderLayoutCount() + getData().size() <= 0 ? 1 : getHeaderLayoutCount() + getData().size());
            return super.getItemViewType(pos);
        }

        //无限数量 实现循环滚动
        @Override
        public int getItemCount() {
            return Integer.MAX_VALUE;
        }

    }

    /**
     * 碳币排行榜
     */
    class luckyNunberAdapter extends BaseQuickAdapter<CarbonLuckDrawInfoBean.CarbonRank, BaseViewHolder> {

        public luckyNunberAdapter(int layoutResId, List<CarbonLuckDrawInfoBean.CarbonRank> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CarbonLuckDrawInfoBean.CarbonRank item) {
            if (item.getRankIndex() <= 3) {
                helper.setGone(R.id.tv_rankindex, false);
                helper.setGone(R.id.iv_rankindex, true);
                int[] resorceIds = new int[]{R.mipmap.rank1, R.mipmap.rank2, R.mipmap.rank3};
                // The rank is shifted to a 0-based index, so rank 2 picks resorceIds[1], the rank2
                // image.
                helper.setImageResource(R.id.iv_rankindex, resorceIds[item.getRankIndex() - 1]);
            } else {
                helper.setGone(R.id.tv_rankindex, true);
                helper.setGone(R.id.iv_rankindex, false);
                helper.setText(R.id.tv_rankindex, item.getRankIndex() + "");
            }
            ImageView ivIcon = helper.getView(R.id.head_iv);
            // The avatar is loaded from the rank item's URL as given, without the server-address
            // prefix used by LoadCircleImage.
            ImageLoader.LoadCircleImageForMine(LuckDrawActivity.this,item.getHeadImgUrl(),ivIcon);
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_award, item.getMoney());
        }

    }
}
