/*
 * Shows the user's current membership and the list of membership plans they can buy, then starts
 * payment for the chosen plan. initData calls queryMyVipInfo; on success it stores mMyVipBean,
 * fills the header, caches some values in AppSpUtil and then calls getVipList to fill mDataList
 * through the adapter. Tapping a row sets the adapter's selectIndex, and showPayButtonStatus sets
 * mBuyType by comparing the selected plan's level with the current level. buyVip reads both to
 * work out the price and open VipPayActivity. A BuyVipPaySuccessEvent clears the selection and
 * runs the whole query chain again.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.vip;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.MyVipBean;
import com.zenvotec.kaizhenhaophone.bean.event.BuyVipPaySuccessEvent;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.activity.pay.VipPayActivity;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.LogUtil;
import com.zenvotec.kaizhenhaophone.util.YXLog;
import com.zenvotec.kaizhenhaophone.util.YXOnClickListener;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//vip会员购买
public class VipListActivity extends BaseActivity {

    private static final String TAG = "VipListActivity";
    RecyclerView rcyVip;
    TextView noVipTv;
    RelativeLayout vipTipLayout;
    TextView vipTipNameTv;
    ImageView vipIconIv;
    TextView vipTipTimeTv;
    TextView groupNumTv;
    TextView pttTimeTv;
    TextView recordTimeTv;
    TextView serviceTv;
    TextView buyVipTv;
    LinearLayout buyVipLayout;

    /**
     * Backs the adapter. buyVip and showPayButtonStatus index it with the adapter's selectIndex,
     * so it has to stay the same list the adapter was built with.
     */
    private VipListAdapter mVipListAdapter;
    private List<VipListBean> mDataList;
    /**
     * Set only by a successful queryMyVipInfo and null until then; showMyVipInfo and
     * showPayButtonStatus return early while it is null.
     */
    private MyVipBean mMyVipBean;
    /**
     * 1 when the user has no membership (level 0), 2 when the selected plan's level is higher than
     * the current one, and 3 when it is the same level; buyVip charges a prorated difference only
     * for 2.
     */
    private int mBuyType;

    @Override
    protected int getLayoutResId() {
        return R.layout.viplist_activity;
    }

    @Override
    protected String getHeaderTitle() {
        return "会员中心";
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Created here because initUI hands this same list to the adapter, and setListener in turn
        // needs the adapter built in initUI.
        mDataList = new ArrayList<>();
        // Also starts the request chain; the plan list is fetched only after this call succeeds.
        queryMyVipInfo();
    }

    @Override
    protected void initUI() {
        mVipListAdapter = new VipListAdapter(R.layout.adapter_vip_list, mDataList);
        rcyVip.setLayoutManager(new LinearLayoutManager(this));
        // Shown while the list is empty, for example before getVipList returns or when it returns
        // no plans.
        mVipListAdapter.setEmptyView(R.layout.view_no_data, rcyVip);
        rcyVip.setAdapter(mVipListAdapter);
    }

    @Override
    protected void setListener() {
        mVipListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //赋值点击索引
                mVipListAdapter.setSelectIndex(position);
                // Recomputes mBuyType and the button label for the newly selected plan; this does
                // nothing until mMyVipBean has loaded.
                showPayButtonStatus();
            }
        });
    }


    @Override
    protected void getHeaderRightButton(Button btnRight) {
        super.getHeaderRightButton(btnRight);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setTextSize(13);
        btnRight.setText("购买记录");
        btnRight.setOnClickListener(new YXOnClickListener() {
            @Override
            public void onNewClick(View view) {
                //会员购买记录
                startActivity(VipRecordActivity.class);
            }
        });
    }

    /**
     * 可购买的会员套餐列表
     */
    private void getVipList() {
        // Requests the plans for the stored uid and ends the loading indicator that queryMyVipInfo
        // started, whether the request succeeds or fails.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().queryVipList(params), new BaseObserver<BaseBean<List<VipListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<VipListBean>> response) {
                YXLog.i(TAG, "会员购买--未领取预购码-第二步--查询可购买的会员等级列表(/queryVipList.do) 应答 成功 -》 " + String.valueOf(response == null ? null : response.data), true);
                showComplete();
                // Clearing first means a reload after payment replaces the rows instead of
                // appending to them; a null or empty response leaves the list empty.
                mDataList.clear();
                if (response != null && response.data != null && response.data.size() > 0) {
                    //重新添加新的列表数据
                    mVipListAdapter.addData(response.data);
                }
            }

            @Override
            public void onFailure(String errMsg, ErrorType errType) {
                YXLog.i(TAG, "会员购买--未领取预购码-第二步--查询可购买的会员等级列表(/queryVipList.do) 应答 失败 -》 " + errMsg, true);
                showComplete();
                showToast(errMsg);
            }
        });

    }


    /**
     * 我的会员信息
     */
    private void queryMyVipInfo() {
        // The indicator is ended in getVipList's callbacks after a success here, or in onFailure
        // below.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().queryMyVipInfo(params), new BaseObserver<BaseBean<MyVipBean>>() {
            @Override
            public void onSuccess(BaseBean<MyVipBean> response) {
                YXLog.i(TAG, "会员购买--未领取预购码-第一步--我的会员信息(/queryMyVipInfo.do) 应答 成功 -》 " + response.data.toString(), true);
                // Chains the plan-list request, so the two calls run in order and a failure here
                // leaves the plan list unloaded.
                getVipList();

                mMyVipBean = response.data;
                showMyVipInfo();
                //保存群个数、对讲时长和会员等级
                AppSpUtil.setGroupNum(response.data.getGroupNum());
                AppSpUtil.setTalkTime(response.data.getLimitTime());
                AppSpUtil.setVipLevel(response.data.getVipLevel());
            }

            @Override
            public void onFailure(String errMsg, ErrorType errType) {
                YXLog.i(TAG, "会员购买--未领取预购码-第一步--我的会员信息(/queryMyVipInfo.do) 应答 失败 -》 " + errMsg, true);
                showComplete();
                showToast(errMsg);
            }
        });
    }


    /**
     * Fills the header from mMyVipBean. Level 0 shows the no-membership text in place of the tip
     * block, each benefit row is hidden when its value is null, and each colored span covers the
     * number together with its surrounding spaces.
     */
    private void showMyVipInfo() {
        if (mMyVipBean == null)
            return;
        //0-没有会员
        if (mMyVipBean.getVipLevel() == 0) {
            noVipTv.setVisibility(View.VISIBLE);
            vipTipLayout.setVisibility(View.GONE);
        } else {
            noVipTv.setVisibility(View.GONE);
            vipTipLayout.setVisibility(View.VISIBLE);
        }

        String vipName = "尊敬的" + mMyVipBean.getVipName();
        vipTipNameTv.setText(vipName);
        ImageLoader.LoadImageWithDefalt(this, mMyVipBean.getMemberIcon(), vipIconIv);

        String time = "(截至" + mMyVipBean.getEndTime() + ")";
        vipTipTimeTv.setText(time);
        if (mMyVipBean.getGroupNum() == null) {
            groupNumTv.setVisibility(View.GONE);
        } else {
            String group = "支持 " + mMyVipBean.getGroupNum() + " 个群";
            SpannableString spannableString = new SpannableString(group);
            // For a group count of 5, the text "支持 5 个群" has 7 characters, and the span from 2 to
            // 5 colors " 5 ".
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D90064")),
                    2, group.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            groupNumTv.setText(spannableString);
        }
        if (mMyVipBean.getMonthTime() == null) {
            pttTimeTv.setVisibility(View.GONE);
        } else {
            // monthTime is divided by 60 with integer division, so 150 shows as 2 minutes; for
            // that text the span from 6 to 9 colors " 2 ".
            String pttTime = "每月赠送对讲 " + mMyVipBean.getMonthTime() / 60 + " 分钟";
            SpannableString spannableString = new SpannableString(pttTime);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D90064")),
                    6, pttTime.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pttTimeTv.setText(spannableString);
        }

        if (mMyVipBean.getLimitTime() == null) {
            recordTimeTv.setVisibility(View.GONE);
        } else {
            String limitTime = "每条语聊对讲时长 " + mMyVipBean.getLimitTime() + " 秒";
            SpannableString spannableString = new SpannableString(limitTime);
            // The span starts after the 8-character prefix and stops before the final 秒, so a
            // limit of 30 colors " 30 " from index 8 up to 12.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D90064")),
                    8, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            recordTimeTv.setText(spannableString);
        }
        // Any nonzero centerService counts as providing the service; the span colors "不提供" (0 to
        // 3) or "提供" (0 to 2).
        if (mMyVipBean.getCenterService() == 0) {
            String serverComm = "不提供“一键呼叫”服务中心的服务";
            SpannableString spannableString = new SpannableString(serverComm);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D90064")),
                    0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            serviceTv.setText(spannableString);
        } else {
            String serverComm = "提供“一键呼叫”服务中心的服务";
            SpannableString spannableString = new SpannableString(serverComm);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D90064")),
                    0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            serviceTv.setText(spannableString);
        }


        // Replaced by showPayButtonStatus once a plan is selected.
        String priceText = mMyVipBean.getVipLevel() == 0 ? "立即开通" : "会员续费";
        buyVipTv.setText(priceText);
    }

    /**
     * Click handler that VipListActivity_ViewBinding attaches to buy_vip_layout.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buy_vip_layout://购买
                buyVip();
                break;
            default:
                break;
        }
    }

    private void buyVip() {
        // selectIndex is -1 until a row is tapped, and it goes back to -1 after a payment
        // succeeds.
        if (mVipListAdapter != null && mVipListAdapter.selectIndex == -1) {
            showToast("请选择一个会员");
            return;
        }
        VipListBean bean = mDataList.get(mVipListAdapter.selectIndex);
        //起始价格
        String originalPrice = String.valueOf(bean.getPrice());
        // Stays empty unless the buy type is 2, so the pay screen receives a ModifyPrice value
        // only for upgrades.
        String updatePrice = "";
        //升级补差价
        if (mBuyType == 2) {
            // The rate is (months from today to the end of the current membership, as counted by
            // CommonUtil.getMonthSpace, plus 1) divided by 13, and the charge is that rate times
            // the price difference. For example, 5 months left, a 120 plan and a current price of
            // 60 give a rate of 6/13 ≈ 0.4615 and a charge of ≈ 27.69.
            float rate = (float) (CommonUtil.getMonthSpace(CommonUtil.getDate(), mMyVipBean.getCurVipEndTime()) + 1) / (float) 13;
            float realPrice = rate * (bean.getPrice() - mMyVipBean.getCurVipPrice());
            // A zero or negative result is replaced by 0.01, so a positive amount is always passed
            // on.
            if (realPrice <= 0) {
                realPrice = 0.01f;
            }
            originalPrice = String.valueOf(realPrice);
            updatePrice = String.valueOf(realPrice);
            LogUtil.d("updatePrice " + originalPrice);
        }

        Intent intent = new Intent();
        intent.putExtra("BUNDLE_PAY_TYPE", 23);
        // Carries the full plan price, or the prorated price for an upgrade.
        intent.putExtra("BUNDLE_MONEY", originalPrice);
        intent.putExtra("ModifyPrice", updatePrice);
        intent.putExtra("BuyVipType", mBuyType);
        intent.putExtra("BuyVipId", bean.getVipId());
        startActivity(VipPayActivity.class, intent);
    }

    private void showPayButtonStatus() {
        if (mMyVipBean == null)
            return;
        VipListBean bean = mDataList.get(mVipListAdapter.selectIndex);
        String vipName = "";
        if (mMyVipBean.getVipLevel() == 0) {
            vipName = "“开通” " + bean.getVipName();
            mBuyType = 1;
        } else {
            // If the selected level is lower than the current one, neither branch matches: the
            // label stays empty and mBuyType keeps its previous value.
            if (bean.getVipLevel() == mMyVipBean.getVipLevel()) {
                vipName = "“续费” " + bean.getVipName();
                mBuyType = 3;
            } else if (bean.getVipLevel() > mMyVipBean.getVipLevel()) {
                vipName = "“升级” " + bean.getVipName();
                mBuyType = 2;
            }
        }
        // The buy bar is hidden for upgrade and renewal and shown in every other case, including a
        // first purchase.
        if (mBuyType == 2 || mBuyType == 3) {
            buyVipLayout.setVisibility(View.GONE);
        } else {
            buyVipLayout.setVisibility(View.VISIBLE);
        }
        //赋值不同显示
        buyVipTv.setText(vipName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccessEvent(BuyVipPaySuccessEvent event) {
        // Clears the selection so buyVip asks for a new choice, then reloads the membership info
        // and the plan list.
        mVipListAdapter.selectIndex = -1;
        queryMyVipInfo();
    }

    /**
     * Draws each plan row and highlights the row at selectIndex.
     */
    class VipListAdapter extends BaseQuickAdapter<VipListBean, BaseViewHolder> {
        private int selectIndex = -1;

        public VipListAdapter(int layoutResId, List<VipListBean> data) {
            super(layoutResId, data);
        }

        public void setSelectIndex(int selectIndex) {
            this.selectIndex = selectIndex;
            // Rebinds every row so the previously selected row loses its highlight.
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, VipListBean bean) {
            //名称
            viewHolder.setText(R.id.item_vip_name_tv, bean.getVipName());
            //价格
            String vipCycle = "";
            // Cycle codes 1 to 4 map to 年, 2年, 3年 and 永久; any other value leaves the suffix empty.
            if (bean.getVipCycle() == 1) {
                vipCycle = "年";
            } else if (bean.getVipCycle() == 2) {
                vipCycle = "2年";
            } else if (bean.getVipCycle() == 3) {
                vipCycle = "3年";
            } else if (bean.getVipCycle() == 4) {
                vipCycle = "永久";
            }
            // The float price is printed with a decimal part, so a price of 99 gives "¥99.0/年".
            viewHolder.setText(R.id.item_vip_price_tv, "¥" + bean.getPrice() + "/" + vipCycle);
            //图标
            ImageView imageView = viewHolder.getView(R.id.item_vip_icon_iv);
            ImageLoader.LoadImageWithDefalt(mContext, bean.getIconUrl(), imageView);
            //群个数
            if (bean.getGroupNum() == null) {
                // setGone with false hides the row; a null value means the plan lists no such
                // benefit.
                viewHolder.setGone(R.id.item_group_num_tv, false);
            } else {
                viewHolder.setText(R.id.item_group_num_tv, "支持" + bean.getGroupNum() + "个群");
            }
            //对讲时间
            if (bean.getMinute() == null) {
                viewHolder.setGone(R.id.item_ptt_time_tv, false);
            } else {
                viewHolder.setText(R.id.item_ptt_time_tv, "每月赠送对讲" + bean.getMinute() + "分钟");
            }
            //单条对讲时长
            if (bean.getLimitTime() == null) {
                viewHolder.setGone(R.id.item_record_time_tv, false);
            } else {
                viewHolder.setText(R.id.item_record_time_tv, "每条语聊对讲时长" + bean.getLimitTime() + "秒");
            }
            bean.getCenterService();
            //选中
            if (selectIndex == viewHolder.getAdapterPosition()) {
                viewHolder.setVisible(R.id.item_select_iv, true);
                viewHolder.setBackgroundRes(R.id.vip_item_bg, R.drawable.shape_border_blue_corner4);
            } else {
                viewHolder.setGone(R.id.item_select_iv, false);
                viewHolder.setBackgroundRes(R.id.vip_item_bg, R.drawable.shape_border_grey_corner4);
            }
        }
    }
}
