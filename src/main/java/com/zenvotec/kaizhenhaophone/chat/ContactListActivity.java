/*
 * Shows the phone book as an indexed, searchable list and lets the user add contacts as friends.
 * Once READ_CONTACTS is granted, checkContact reads and normalizes numbers with readAllContacts,
 * then queryContactList sends them to the server and merges the returned account state into each
 * User. mAllContactlist keeps the full merged list, while mAdapterList holds what the SortAdapter
 * shows. The search box rebuilds mAdapterList from mAllContactlist, and the side bar scrolls
 * within it. Tapping a non-friend row calls addFriend; on success, if the contact's isChat is 1,
 * queryFriendList opens the chat screen for that friend.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;

import cn.wildfirechat.model.Conversation;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshFriendSet;
import com.zenvotec.kaizhenhaophone.bean.event.SetChatOilEvent;
import com.zenvotec.kaizhenhaophone.bean.event.TaskEvent;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatContactBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatFriendBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.WebViewActivity;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.MatcherUtils;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.YXOnClickListener;
import com.zenvotec.kaizhenhaophone.util.permission.OnPermission;
import com.zenvotec.kaizhenhaophone.util.permission.XXPermissions;
import com.zenvotec.kaizhenhaophone.widget.indexlistview.SideBar;
import com.zenvotec.kaizhenhaophone.widget.indexlistview.SortAdapter;
import com.zenvotec.kaizhenhaophone.widget.indexlistview.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ContactListActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.side_bar)
    SideBar sideBar;
    @BindView(R.id.et_serarch_friend)
    EditText etSearchFriend;
    @BindView(R.id.button_left)
    Button buttonLeft;

    /**
     * Adapter over mAdapterList. Code that changes mAdapterList calls notifyDataSetChanged on it
     * afterwards so the list redraws.
     */
    private SortAdapter sortAdapte;
    /**
     * Filled once from the phone book and reused, because the permission callback only reads it
     * while it is still null.
     */
    private ArrayList<User> mReadContactlist;
    /**
     * Rows on screen: either every contact or the current search matches, re-sorted after each
     * rebuild.
     */
    private ArrayList<User> mAdapterList;
    /**
     * Every merged contact, filled by queryContactList. The search filter reads from it and never
     * changes it. It holds the same User objects as mAdapterList, so a setIsFriend on one is seen
     * through both.
     */
    private ArrayList<User> mAllContactlist;

    /**
     * Contact of the row tapped last. The success callbacks of addFriend and queryFriendList read
     * it.
     */
    private User mAddUserInfo;
    /**
     * Row tapped last. The addFriend callback marks the contact tapped, wherever it is now.
     */
    private int mSelectPosition;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_contact_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both lists must exist before the adapter is built on mAdapterList. They start empty
        // until the contact query returns.
        mAdapterList = new ArrayList<>();
        mAllContactlist = new ArrayList<>();
        sortAdapte = new SortAdapter(this, mAdapterList);
        listView.setAdapter(sortAdapte);
        // The phone book is read only once READ_CONTACTS has been granted.
        checkContact();

    }

    @Override
    protected void setListener() {
        super.setListener();
        // Jump to the first entry starting with the letter picked on the side bar
        sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // Linear scan for the first row whose first letter matches, ignoring case. Because
                // mAdapterList is kept sorted, that row starts the letter's group. If no row
                // matches, the list does not move.
                for (int i = 0; i < mAdapterList.size(); i++) {
                    if (selectStr.equalsIgnoreCase(mAdapterList.get(i).getFirstLetter())) {
                        listView.setSelection(i);
                        return;
                    }
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Highlights the tapped row. The position is an index into mAdapterList as
                // currently filtered.
                sortAdapte.setSelectPosition(position);
                sortAdapte.notifyDataSetChanged();
                mAddUserInfo = mAdapterList.get(position);
                mSelectPosition = position;
                // Only contacts with isFriend 0 trigger a request; other rows are just
                // highlighted.
                if (mAddUserInfo.getIsFriend() == 0) {
                    addFriend(mAddUserInfo.getPhone());
                }
            }
        });
    }

    @Override
    protected void initUI() {
        listView = (ListView) findViewById(R.id.listView);
        sideBar = (SideBar) findViewById(R.id.side_bar);
        // Live search. Every keystroke rebuilds mAdapterList from scratch out of mAllContactlist,
        // so clearing the box restores the full list.
        etSearchFriend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mAdapterList.clear();
                String content = s.toString();
                if (content.equals("")) {
                    mAdapterList.addAll(mAllContactlist);
                } else {
                    for (int i = 0; i < mAllContactlist.size(); i++) {
                        User name = mAllContactlist.get(i);
                        // Case-sensitive substring match on either name or phone. For example,
                        // typing "138" keeps every contact whose number contains 138, whatever the
                        // name.
                        if (name.getName().contains(content) || name.getPhone().contains(content)) {
                            mAdapterList.add(name);
                        }
                    }
                }
                // Sorting with User's own ordering keeps the side bar lookup valid for the
                // filtered rows.
                Collections.sort(mAdapterList);
                sortAdapte.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        buttonLeft.setOnClickListener(new YXOnClickListener() {
            @Override
            public void onNewClick(View v) {
                // Hides the soft keyboard, when the service is available, before the screen
                // finishes.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                finish();
            }
        });
    }

    /**
     * Reads all phone rows from the contacts provider and returns a User for each valid number. A
     * contact with several numbers yields several Users. A null cursor gives an empty list.
     */
    public ArrayList<User> readAllContacts(Context activity) {
        ArrayList<User> contactlist = new ArrayList<>();
        ContentResolver cr = activity.getContentResolver();
        String[] PHONES_PROJECTION = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
        Cursor phoneCursor =
                cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
        if (phoneCursor == null) {
            return contactlist;
        }
        if (phoneCursor.getCount() > 0) {
            while (phoneCursor.moveToNext()) {
                // Column indexes 0 and 1 follow the order of PHONES_PROJECTION: number, then
                // display name.
                String phoneNumber = phoneCursor.getString(0);
                String contactName = phoneCursor.getString(1);
                // Rows are skipped unless both number and name come back non-empty from
                // CommonUtil.isNullString.
                if (CommonUtil.isNullString(phoneNumber).length() > 0 && CommonUtil.isNullString(contactName).length() > 0) {
                    // Strip the country code and separators before validating the number
                    phoneNumber = phoneNumber.replaceAll("^(\\+86)", "")
                            .replaceAll("^(86)", "")
                            .replaceAll("-", "")
                            .replaceAll(" ", "")
                            .trim();
                    // Only numbers accepted by MatcherUtils.isPhoneNum are kept. For example, "+86
                    // 138-0013-8000" loses "+86", then the space and hyphens, becoming
                    // "13800138000" before this check.
                    if (MatcherUtils.isPhoneNum(phoneNumber)) {
                        contactlist.add(new User(contactName, phoneNumber));
                    }
                }
            }
        }
        phoneCursor.close();
        return contactlist;
    }

    // Looks up which local contacts have accounts and merges that info into the list
    private void queryContactList() {
        // Sends every phone-book number to the server and merges the reply into the User objects.
        // It does nothing, and shows no loading indicator, when no contacts were read.
        List<String> phoneList = new ArrayList<>();
        if (null == mReadContactlist || mReadContactlist.size() == 0) {
            return;
        }
        for (int i = 0; i < mReadContactlist.size(); i++) {
            User chatContactBean = mReadContactlist.get(i);
            if (!TextUtils.isEmpty(chatContactBean.getPhone())) {
                // Spaces and hyphens are removed again so the request matches the form used by
                // readAllContacts.
                phoneList.add(chatContactBean.getPhone().replaceAll(" ", "").replaceAll("-", ""));
            }
        }
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("phoneList", phoneList);
        addDisposable(ApiManager.getApiService().queryContactZH(params), new BaseObserver<BaseBean<List<ChatContactBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ChatContactBean>> baseBean) {
                showComplete();
                // With null data, the loading state is cleared and the list stays empty.
                if (null != baseBean.data) {
                    List<ChatContactBean> chatContactList = baseBean.data;
                    // Each read contact is looked up by exact phone equality in the reply, and
                    // only the first match is used. Contacts without a match are still listed,
                    // with their fields left as readAllContacts set them.
                    for (int i = 0; i < mReadContactlist.size(); i++) {
                        User chatContactBean = mReadContactlist.get(i);
                        for (int j = 0; j < chatContactList.size(); j++) {
                            ChatContactBean bean = chatContactList.get(j);
                            if (chatContactBean.getPhone().equals(bean.getPhone())) {
                                chatContactBean.setHeadImg(bean.getImageUrl());
                                chatContactBean.setIsChat(bean.getIsChat());
                                chatContactBean.setIsFriend(bean.getIsFriend());
                                chatContactBean.setNickName(bean.getName());
                                break;
                            }
                        }
                        mAdapterList.add(chatContactBean);
                    }
                    // The full list is copied before sorting. The search filter sorts its own
                    // results, so the order in mAllContactlist does not matter.
                    mAllContactlist.addAll(mAdapterList);
                    Collections.sort(mAdapterList);
                    sortAdapte.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String errorMsg, ErrorType errorType) {
                showComplete();
                showToast(errorMsg);
            }
        });
    }

    /**
     * Requests that the current user add the account given by photo. addUser captures the tapped
     * contact now, so the reply updates that contact even if another row is tapped before it
     * arrives.
     */
    private void addFriend(String photo) {
        final User addUser = mAddUserInfo;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("account", AppSpUtil.getUserName());
        params.put("targetAccount", photo);
        addDisposable(ApiManager.getApiService().addFriendZH(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showComplete();
                // rc 1 is treated as success. The contact is marked as a friend and the list is
                // redrawn so the row reflects it.
                if (baseBean.rc == 1) {
                    User userInfo = addUser;
                    userInfo.setIsFriend(1);
                    sortAdapte.notifyDataSetChanged();
                    String message = "\u6dfb\u52a0 '" + mAddUserInfo.getName() + "' \u6210\u529f";
                    showToast(message);
                    UserInfo userInfo1 = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
                    if (userInfo1 != null) {
                        Integer type = userInfo1.getRole();
                        String name = userInfo1.getNickName();
                    }
                    // A TaskEvent is posted on the default EventBus for any subscriber that tracks
                    // completed actions.
                    TaskEvent taskEvent = new TaskEvent();
                    EventBus.getDefault().post(taskEvent);
                    // Contacts with isChat 1 go on to queryFriendList, which opens the chat
                    // screen. Any other value only shows a toast.
                    if (mAddUserInfo == null || mAddUserInfo.getIsChat() == 1) {
                        queryFriendList();
                    } else {
                        showToast("\u8bf7\u9080\u8bf7\u7528\u6237\u4e0b\u8f7d\u5361\u53cb\u5bf9\u8bb2\u673a\u65b9\u53ef\u5bf9\u8bb2");
                    }
                } else {
                    String message = "\u6dfb\u52a0 '" + mAddUserInfo.getName() + "' \u5931\u8d25";
                    showToast(message);
                }
            }

            @Override
            public void onFailure(String errorMsg, ErrorType errorType) {
                showComplete();
                showToast(errorMsg);
            }
        });
    }

    /**
     * Requests READ_CONTACTS through XXPermissions. Contacts are loaded and queried only when that
     * permission is in the granted list, even if other permissions were refused.
     */
    private void checkContact() {
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_CONTACTS)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (!isAll) {
                            ToastUtil.showToast("\u90e8\u5206\u6743\u9650\u672a\u6b63\u5e38\u6388\u4e88,\u8bf7\u91cd\u65b0\u6388\u6743");
                        }
                        if (granted != null && granted.contains(Manifest.permission.READ_CONTACTS)) {
                            // A list already read is reused, so a repeated grant callback does not
                            // query the provider again.
                            if (null == mReadContactlist) {
                                mReadContactlist = readAllContacts(ContactListActivity.this);
                            }
                            queryContactList();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // When quick is true, the request was refused permanently, so the app's
                        // permission settings screen is opened for a manual grant.
                        if (quick) {
                            ToastUtil.showToast("\u88ab\u6c38\u4e45\u62d2\u7edd\u6388\u6743\uff0c\u8bf7\u624b\u52a8\u6388\u4e88\u6743\u9650");
                            XXPermissions.gotoPermissionSettings(ContactListActivity.this);
                        } else {
                            ToastUtil.showToast("\u83b7\u53d6\u6743\u9650\u5931\u8d25");
                        }
                    }
                });
    }

    /**
     * Sends the chosen user id as privateUserId. On success it posts a SetChatOilEvent of type 1
     * so subscribers can refresh.
     */
    private void setOilChatFriend(long userid) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("privateUserId", userid);
        addDisposable(ApiManager.getApiService().setChatPrivateZH(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showComplete();
                SetChatOilEvent event = new SetChatOilEvent();
                event.setType(1);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(String errorMsg, ErrorType errorType) {
                showComplete();
                showToast(errorMsg);
            }
        });
    }

    /**
     * Sets the current channel with type 1 and the given channel id. On success it posts a
     * RefreshFriendSet event with currentChannel 1.
     */
    private void setCurrentChannel(long id) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("type", 1);
        params.put("channelId", id);
        addDisposable(ApiManager.getApiService().setCurrentChannel(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showComplete();
                RefreshFriendSet event = new RefreshFriendSet();
                event.setCurrentChannel(1);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(String errorMsg, ErrorType errorType) {
                showComplete();
                showToast(errorMsg);
            }
        });
    }

    /**
     * Fetches the friend list with type 0 and opens ChatFriendMemberActivity for the entry whose
     * getWfFriendId equals the tapped contact's phone. Only the first such entry is used.
     */
    private void queryFriendList() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("type", 0);
        addDisposable(ApiManager.getApiService().queryFriendListZH(params), new BaseObserver<BaseBean<List<ChatFriendBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ChatFriendBean>> baseBean) {
                showComplete();
                if (null != baseBean.data) {
                    List<ChatFriendBean> bean = baseBean.data;
                    // Nothing opens if the list is empty or no tapped contact with a phone is
                    // recorded.
                    if (null == bean || bean.size() <= 0 || null == mAddUserInfo || TextUtils.isEmpty(mAddUserInfo.getPhone())) {
                        return;
                    }
                    for (int i = 0; i < bean.size(); i++) {
                        if (mAddUserInfo.getPhone().equals(bean.get(i).getWfFriendId())) {
                            Intent intent = new Intent();
                            intent.putExtra("FriendInfo", bean.get(i));
                            intent.putExtra("FriendList", (Serializable) bean);
                            intent.putExtra("Conversation", new Conversation(Conversation.ConversationType.Single, bean.get(i).getWfFriendId(), 0));
                            intent.setClass(ContactListActivity.this, ChatFriendMemberActivity.class);
                            startActivity(intent);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg, ErrorType errorType) {
                showToast(errorMsg);
                showComplete();
            }
        });
    }

    /**
     * Opens WebViewActivity on an invite page under the stored server address, with the account as
     * the phone query parameter and the friend name as an extra.
     */
    private void gotoWebView(String account, String friendname) {
        Intent intent = new Intent();
        String baseURl = AppSpUtil.getServerAddress();
        String Url = baseURl + "inviteWXMPTalkIndex?phone=" + account;
        intent.putExtra("weburl", Url);
        intent.putExtra("BUNDLE_FROM_ADD_FRIEND", true);
        intent.putExtra("username", friendname);
        intent.putExtra("title", "\u9080\u8bf7\u5fae\u4fe1\u8bed\u804a\u64cd\u4f5c\u6307\u5f15");
        startActivity(WebViewActivity.class, intent);
    }

    @Override
    protected String getHeaderTitle() {
        return "\u67e5\u770b\u901a\u8baf\u5f55";
    }
}
