/*
 * Downloads the current user's group list and then each group's member list, saving every member
 * to the local group-member store. onCreate sends the group-list request, and its success handler
 * fills a work queue. startDownGroupMember takes the group at the head of that queue and
 * getGroupMember fetches its members. Both the success and the failure callback call
 * startDownGroupMember again, so member requests run one at a time until the queue is empty. All
 * requests go through addDisposable, which runs them on the io scheduler, delivers results on the
 * main thread and tracks them so onDestroy can cancel what is still pending.
 */
package com.zenvotec.kaizhenhaophone.chat.group;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.notification.AddGroupMemberNotificationContent;
import cn.wildfirechat.remote.OnReceiveMessageListener;

import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupListBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupMemberBean;
import com.zenvotec.kaizhenhaophone.db.GroupMemberFormDB;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群成员列表获取与保存
 * 又或群列表添加了新的群
 */
public class GroupMemberService extends Service implements OnReceiveMessageListener {
    /**
     * Work queue of groups whose members are still to be fetched; the head is removed before each
     * member request, so it shrinks by one per step.
     */
    private ArrayList<ChatGroupListBean> mGroupTempList;
    /**
     * Full group list from the last successful query, compared by wfGroupId against incoming
     * messages; stays empty until that query succeeds.
     */
    private ArrayList<ChatGroupListBean> mAllGroupList;
    protected CompositeDisposable compositeDisposable;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        mAllGroupList = new ArrayList<>();
        // Starts the whole download chain when the service is created, independent of
        // onStartCommand.
        queryGroupList();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and so the whole download again.
        return START_STICKY;
    }

    /**
     * 添加被观察者与观察者关系
     */
    protected void addDisposable(Observable<?> observable,
        BaseObserver observer) {
        // Recreates the container if onDestroy has set it to null, so a late call still has
        // somewhere to register.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        // A disposed container would dispose anything added to it at once, so in that case the
        // observable is not subscribed at all.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
        }
    }

    //解除绑定
    private void removeDisposable() {
        if (compositeDisposable != null) {
            // clear disposes the tracked requests, which also ends the member chain, because each
            // next step is only triggered from a request callback.
            compositeDisposable.clear();
            compositeDisposable = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeDisposable();
    }

    /**
     * 获取群列表
     */
    private void queryGroupList() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("type", 0);

        addDisposable(ApiManager.getApiService().getChatGroupListZH(map),
            new BaseObserver<BaseBean<List<ChatGroupListBean>>>() {

                @Override
                public void onSuccess(BaseBean<List<ChatGroupListBean>> response) {
                    if (response.data == null || response.data.size() <= 0) {

                    } else {
                        // A copy is taken so that removing groups from the queue leaves
                        // mAllGroupList, which is the response list itself, intact.
                        mGroupTempList = new ArrayList<>(response.data);
                        mAllGroupList = (ArrayList<ChatGroupListBean>) response.data;
                        if (mGroupTempList != null) {
                            startDownGroupMember();
                        }
                    }


                }

                @Override
                public void onFailure(String msg, ErrorType et) {
                }
            });
    }

    private void startDownGroupMember() {
        // A null or empty queue ends the chain without any further request.
        if (mGroupTempList != null && mGroupTempList.size() > 0) {
            ChatGroupListBean groupBean = mGroupTempList.get(0);
            // The head is removed before the request, so each group is attempted once even if its
            // request fails.
            mGroupTempList.remove(0);
            getGroupMember(groupBean);
        }
    }


    /**
     * 获取群成员列表
     */
    private void getGroupMember(ChatGroupListBean groupBean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("groupId", groupBean.getGroupID());

        addDisposable(ApiManager.getApiService().getGroupMemberListZH(params),
            new BaseObserver<BaseBean<List<ChatGroupMemberBean>>>() {
                @Override
                public void onSuccess(BaseBean<List<ChatGroupMemberBean>> response) {

                    List<ChatGroupMemberBean> groupMemberBeanList = response.data;
                    if (groupMemberBeanList != null && groupMemberBeanList.size() > 0) {

                        // Each member is saved on its own under both the group's id and its
                        // wfGroupId; a null or empty list saves nothing but the chain still moves
                        // on.
                        for (int i = 0; i < groupMemberBeanList.size(); i++) {
                            ChatGroupMemberBean memberBean = groupMemberBeanList.get(i);
                            GroupMemberFormDB.getInstance()
                                .saveGroupMember(groupBean.getGroupID(),
                                    groupBean.getWfGroupId(),
                                    memberBean);
                        }

                    }
                    startDownGroupMember();
                }

                @Override
                public void onFailure(String msg, ErrorType et) {
                    // A failed group is skipped, not retried, so one bad request does not stop the
                    // remaining groups.
                    startDownGroupMember();
                }
            });
    }


    @Override
    public void onReceiveMessage(List<Message> messages, boolean hasMore) {
        if (messages != null && messages.size() > 0) {
            for (Message message : messages) {
                if (message.content instanceof AddGroupMemberNotificationContent) {
                    if (message.conversation != null && message.conversation.target != null) {
                        for (ChatGroupListBean groupListBean : mAllGroupList) {
                            if (message.conversation.target.equals(groupListBean.getWfGroupId())) {
                                break;
                            }
                        }
                    }
                }
            }
        }
    }


}
