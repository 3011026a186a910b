package com.zenvotec.kaizhenhaophone.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseFragment;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.MessageBean;
import com.zenvotec.kaizhenhaophone.bean.SetMessageBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.MainActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.GoodsMessageListActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.LoadShareMessageListActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.MessageListActivity;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心: one row per message type (latest text and unread count from getHomeMessage.do) plus the
 * goods-source row, and the message switches (getMessageSetK.do / setMessageK.do).
 */
public class MessageFragment extends BaseFragment {

    /** Row of the goods-source messages, which have their own list (getGoodsListK.do). */
    private static final int TYPE_GOODS = -1;
    /** Messages about road shares open their own list. */
    private static final int TYPE_LOAD_SHARE = 10;

    RecyclerView mRlvData;
    SmartRefreshLayout mRefreshLayout;
    LinearLayout mLlySetting;
    ImageView mIvSetSytx;
    ImageView mIvSetSl;
    ImageView mIvSetZdtx;
    ImageView mIvSetTb;
    ImageView mIvSetTannengliang;
    ImageView mIvSetWaybill;
    LinearLayout mLySetTb;
    View mDivSetTb;
    LinearLayout mLiSetWaybill;
    View liSetWaybillDiv;

    private List<MessageBean> mTypeList;
    private BaseQuickAdapter<MessageBean, BaseViewHolder> mAdapter;
    /** The switches as the server holds them; each tap sends one changed value. */
    private SetMessageBean mSetBean;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTypeList = new ArrayList<>();
        for (Integer type : MainActivity.mMsgType) {
            MessageBean bean = new MessageBean();
            bean.setMsgType(type);
            mTypeList.add(bean);
        }
        MessageBean goods = new MessageBean();
        goods.setMsgType(TYPE_GOODS);
        mTypeList.add(goods);
        mSetBean = new SetMessageBean();
    }

    @Override
    protected void initUI() {
        mAdapter = new BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.item_message_center, mTypeList) {
            @Override
            protected void convert(BaseViewHolder helper, MessageBean item) {
                helper.setText(R.id.tv_title, getTypeTitle(item.getMsgType()));
                helper.setText(R.id.tv_content, item.getMsgPre() == null ? "暂无消息" : item.getMsgPre());
                helper.setText(R.id.tv_unread, String.valueOf(item.getUnReadNum()));
                helper.getView(R.id.tv_unread).setVisibility(item.getUnReadNum() > 0 ? View.VISIBLE : View.GONE);
            }
        };
        mRlvData.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        mRlvData.setAdapter(mAdapter);
        // Waybills are for role 2 only; carbon coins only with the energy pool open.
        UserInfo userInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
        boolean showWaybill = userInfo != null && userInfo.getRole() == 2;
        mLiSetWaybill.setVisibility(showWaybill ? View.VISIBLE : View.GONE);
        liSetWaybillDiv.setVisibility(showWaybill ? View.VISIBLE : View.GONE);
        boolean showTb = AppSpUtil.getOpenEnergyPool() == 1;
        mLySetTb.setVisibility(showTb ? View.VISIBLE : View.GONE);
        mDivSetTb.setVisibility(showTb ? View.VISIBLE : View.GONE);
        showSwitches();
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getHomeMessage();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openMessageList(mTypeList.get(position).getMsgType());
            }
        });
        mIvSetWaybill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMessage("valueYD", mSetBean.getValueYD());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            getHomeMessage();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getHomeMessage();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_show_set:
                mLlySetting.setVisibility(View.VISIBLE);
                getMessageSet();
                break;
            case R.id.iv_close:
                mLlySetting.setVisibility(View.GONE);
                break;
            case R.id.iv_set_sytx:
                setMessage("valueSY", mSetBean.getValueSY());
                break;
            case R.id.iv_set_sl:
                setMessage("valueSL", mSetBean.getValueSL());
                break;
            case R.id.iv_set_zdtx:
                setMessage("valueZD", mSetBean.getValueZD());
                break;
            case R.id.iv_set_tb:
                setMessage("valueTB", mSetBean.getValueTB());
                break;
            case R.id.iv_set_tannengliang:
                setMessage("valueTannengliang", mSetBean.getValueTannengliang());
                break;
            default:
                break;
        }
    }

    private void openMessageList(int msgType) {
        if (msgType == TYPE_GOODS) {
            startActivity(GoodsMessageListActivity.class);
        } else if (msgType == TYPE_LOAD_SHARE) {
            startActivity(LoadShareMessageListActivity.class);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("QueryMessageType", msgType);
            startActivity(MessageListActivity.class, bundle);
        }
    }

    /** Titles as MessageListActivity shows them. */
    private String getTypeTitle(int msgType) {
        switch (msgType) {
            case TYPE_GOODS:
                return "货源消息";
            case 2:
                return "新运单消息";
            case 5:
                return "长时间怠速提醒";
            case 6:
                return "长时间连续行驶提醒";
            case 7:
                return "续费提醒";
            case 8:
                return "系统公告";
            case 9:
                return "有人加您为好友";
            case TYPE_LOAD_SHARE:
                return "路况分享消息";
            case 11:
                return "营销活动提醒";
            case 12:
                return "优惠券提醒";
            case 13:
                return "抽奖活动提醒";
            default:
                return "消息";
        }
    }

    private void getHomeMessage() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().getHomeMessage(params), new BaseObserver<BaseBean<List<MessageBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<MessageBean>> baseBean) {
                mRefreshLayout.finishRefresh();
                if (baseBean.data == null) {
                    return;
                }
                for (MessageBean row : mTypeList) {
                    for (MessageBean bean : baseBean.data) {
                        if (bean.getMsgType() == row.getMsgType()) {
                            row.setMsgPre(bean.getMsgPre());
                            row.setUnReadNum(bean.getUnReadNum());
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                mRefreshLayout.finishRefresh();
                showToast(msg);
            }
        });
    }

    private void getMessageSet() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().getMessageSetK(params), new BaseObserver<BaseBean<List<SetMessageBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<SetMessageBean>> baseBean) {
                if (baseBean.data != null && baseBean.data.size() > 0) {
                    mSetBean = baseBean.data.get(0);
                    showSwitches();
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showToast(msg);
            }
        });
    }

    /** Flips one switch: sends its new value under the bean's field name, then shows what the server holds. */
    private void setMessage(String key, int value) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put(key, value == 1 ? 0 : 1);
        addDisposable(ApiManager.getApiService().setMessageK(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                getMessageSet();
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showToast(msg);
            }
        });
    }

    private void showSwitches() {
        showSwitch(mIvSetSytx, mSetBean.getValueSY());
        showSwitch(mIvSetSl, mSetBean.getValueSL());
        showSwitch(mIvSetZdtx, mSetBean.getValueZD());
        showSwitch(mIvSetTb, mSetBean.getValueTB());
        showSwitch(mIvSetTannengliang, mSetBean.getValueTannengliang());
        showSwitch(mIvSetWaybill, mSetBean.getValueYD());
    }

    private void showSwitch(ImageView view, int value) {
        view.setImageResource(value == 1 ? R.mipmap.icon_swich_on : R.mipmap.icon_swich_off);
    }
}
