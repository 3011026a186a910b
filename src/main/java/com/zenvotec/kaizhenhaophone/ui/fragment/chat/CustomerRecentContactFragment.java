package com.zenvotec.kaizhenhaophone.ui.fragment.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.OnReceiveMessageListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseFragment;
import com.zenvotec.kaizhenhaophone.chat.ChatServiceCenterActivity;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatServiceBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ServiceObjectBean;
import com.zenvotec.kaizhenhaophone.ui.CustomerServiceActivity;
import com.zenvotec.kaizhenhaophone.ui.adapter.chat.CustomerListAdapter;
import com.zenvotec.kaizhenhaophone.util.WxDateUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *功能描述：客服会话界面
 */
public class CustomerRecentContactFragment extends BaseFragment implements OnReceiveMessageListener {

    private static final String TAG = "time";
    /**
     * The activity given to newInstance. Each new UiHandler is given the hosting
     * CustomerServiceActivity, or else this one.
     */
    private CustomerServiceActivity mActivity;
    private CustomerListAdapter mCommandAdapter;
    private ArrayList<ServiceObjectBean> mAdapterList = new ArrayList<>();
    private ArrayList<ServiceObjectBean> mAllAdapterList = new ArrayList<>();//客服可以联系的所有人列表
    /**
     * Filled by getRecentData in step with mAdapterList, so entry i here is the conversation for
     * row i of the list.
     */
    private List<ConversationInfo> conversationInfos = new ArrayList<>();

    @BindView(R.id.list_pl)
    RecyclerView mListPl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private Handler uiHandler;
    private HandlerThread workerHandlerThread;
    private Handler mWorkerHandler;



    /**
     * Null or empty input keeps the stored list and only ends the refresh. Otherwise the list is
     * stored and a new "RecentContact" thread runs getRecentData. Callers clear mAdapterList
     * first, because getRecentData only appends.
     */
    public void setmAllAdapterList(ArrayList<ServiceObjectBean> mAllAdapterList) {
        if (mAllAdapterList==null||mAllAdapterList.size()==0){
            // mRefreshLayout is only touched once mCommandAdapter exists, that is after initUI.
            if (mCommandAdapter!=null){
                mCommandAdapter.notifyDataSetChanged();
                if (mAdapterList.size() == 0) {
                    mRefreshLayout.setNoMoreData(true);
                }
                mRefreshLayout.finishRefresh();
            }
            return;
        }
        this.mAllAdapterList = mAllAdapterList;
        // Stops the earlier worker and drops its queued work and any pending UI message before new
        // handlers are built.
        if (workerHandlerThread != null) {
            workerHandlerThread.quit();
        }
        if (mWorkerHandler != null) {
            mWorkerHandler.removeCallbacksAndMessages(null);
            mWorkerHandler = null;
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        // A Handler binds to the calling thread's looper, so the result is handled on the thread
        // that called this method.
        uiHandler = new UiHandler(getActivity() instanceof CustomerServiceActivity ? getActivity() : mActivity);
        /*
         * 子线程初始化
         */
        workerHandlerThread = new HandlerThread("RecentContact");
        workerHandlerThread.start();
        mWorkerHandler = new Handler(workerHandlerThread.getLooper());
        mWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                getRecentData();
            }
        });
    }

    //处理UI相关数据
    class UiHandler extends Handler {
        private WeakReference<Activity> mActivity = null;

        public UiHandler(Activity activity) {
            mActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Activity activity = mActivity.get();
            if (activity != null && !activity.isFinishing()) {
                if (activity instanceof CustomerServiceActivity) {
                    if (mCommandAdapter!=null){
                        mCommandAdapter.notifyDataSetChanged();
                        if (mAdapterList.size() == 0) {
                            mRefreshLayout.setNoMoreData(true);
                        }
                        mRefreshLayout.finishRefresh();
                    }
                    ((CustomerServiceActivity) activity).setRecentCount(mAdapterList.size());

                }
            }
        }
    }

    private void getRecentData() {
        List<Conversation.ConversationType> conversationTypes = Arrays.asList(Conversation.ConversationType.Single);
        List<Integer> line = Arrays.asList(0);
        conversationInfos.clear();
        for (ConversationInfo conversationInfo : ChatManager.Instance().getConversationList(conversationTypes, line)) {
            for (ServiceObjectBean serviceObjectBean : mAllAdapterList) {
                String account = conversationInfo.conversation.target;
                // A conversation is matched to the first bean with that account only.
                if (account.equals(serviceObjectBean.getAccount())) {
                    conversationInfos.add(conversationInfo);
                    if (conversationInfo.unreadCount!=null){
                        if (conversationInfo.unreadCount.unread > 0) {
                            serviceObjectBean.setIsUnRead(true);
                        } else {
                            serviceObjectBean.setIsUnRead(false);
                        }
                    }else{
                        serviceObjectBean.setIsUnRead(false);
                    }

                    // An empty time string is used when the conversation has no last message.
                    serviceObjectBean.setShowRecordTime(conversationInfo.lastMessage!=null?WxDateUtil.getTimeString(Long.valueOf(conversationInfo.lastMessage.serverTime)):"");
                    mAdapterList.add(serviceObjectBean);
                    break;
                }
            }
        }
        // A single empty message (what 0) tells uiHandler that the scan has finished.
        uiHandler.sendEmptyMessage(0);

    }

    /**
     * Stores the activity in the new fragment. The argument bundle stays empty.
     */
    public static CustomerRecentContactFragment newInstance(CustomerServiceActivity activity) {
        Bundle args = new Bundle();
        CustomerRecentContactFragment fragment = new CustomerRecentContactFragment();
        fragment.mActivity = activity;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_customer;
    }

    @Override
    protected void initData(Bundle bundle) {
        // The first non-empty setmAllAdapterList call replaces these handlers with its own thread
        // and a UiHandler.
        HandlerThread handlerThread = new HandlerThread("recentwork");
        handlerThread.start();
        mWorkerHandler = new Handler(handlerThread.getLooper());
        uiHandler = new Handler();
    }

    @Override
    protected void initUI() {
        mCommandAdapter = new CustomerListAdapter(getActivity(), R.layout.item_customer_service, mAdapterList);
        mListPl.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListPl.setAdapter(mCommandAdapter);
        mCommandAdapter.setEmptyView(R.layout.view_data_empty, mListPl);
        // Only pull-to-refresh is used; load-more stays off.
        mRefreshLayout.setEnableLoadMore(false);

    }

    @Override
    protected void setListener() {
        ChatManager.Instance().addOnReceiveMessageListener(this);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh rebuilds from the stored full contact list. The visible list is
                // cleared first because the scan only appends.
                mAdapterList.clear();
                setmAllAdapterList(mAllAdapterList);

            }
        });
        mCommandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ServiceObjectBean serviceObjectBean = mAdapterList.get(position);
                Intent intent =new Intent();
                ChatServiceBean beanUser =new ChatServiceBean();
                beanUser.setImageUrl(serviceObjectBean.getImageUrl());
                // Name priority: the note first, then the car number for role 1 or 2, otherwise
                // the phone number. The name stays empty if none of these is set.
                String name = "";
                if (!TextUtils.isEmpty(serviceObjectBean.getNote())) {
                    name = serviceObjectBean.getNote();
                } else {
                    if (serviceObjectBean.getRole() == 1 || serviceObjectBean.getRole() == 2) {
                        if (serviceObjectBean.getCarNo() != null) {
                            name = serviceObjectBean.getCarNo();
                        }
                    } else {
                        if (!TextUtils.isEmpty(serviceObjectBean.getPhone())) {
                            name = serviceObjectBean.getPhone();
                        }
                    }
                }
                serviceObjectBean.setIsUnRead(false);
                mCommandAdapter.notifyDataSetChanged();
                // Clears unread status only when the paired conversation exists at the same
                // position.
                if (conversationInfos.size()-1>=position){
                    ChatManager.Instance().clearUnreadStatus(conversationInfos.get(position).conversation);
                }
                beanUser.setName(name);
                beanUser.setWfFriendId(serviceObjectBean.getWfFriendId());
                intent.putExtra("ChatServiceBean",beanUser);
                intent.putExtra("isCustomerService",true);
                intent.putExtra("isOnline",serviceObjectBean.getIsOnline());
                intent.setClass(getActivity(),ChatServiceCenterActivity.class);
                startActivity(intent);

            }
        });
    }


    @Override
    public void onReceiveMessage(List<Message> messages, boolean hasMore) {
        // Any incoming message rebuilds the whole recent list from the stored contacts.
        mAdapterList.clear();
        setmAllAdapterList(mAllAdapterList);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (workerHandlerThread != null) {
            workerHandlerThread.quit();
        }
        if (mWorkerHandler != null) {
            mWorkerHandler.removeCallbacksAndMessages(null);
            mWorkerHandler = null;
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        ChatManager.Instance().removeOnReceiveMessageListener(this);
    }
}
