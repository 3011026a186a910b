/*
 * Lets the user pick app users from the phone's contacts and send them the "command" string passed
 * in the starting intent. initData reads that string and starts an asynchronous contacts query.
 * Its completion handler collects normalised numbers into mMobileList and then calls queryUser,
 * which posts them to the server and fills mUserList with the matching users. The main list and
 * the search list share selection through ChatContactBean check flags: main-list taps change the
 * flags directly, while search hits are copies whose ticks reach mUserList only when the add
 * button is pressed. appendData turns the flags into mUserIDs and the button count, and the right
 * button sends mUserIDs through shareCommand.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatContactBean;
import com.zenvotec.kaizhenhaophone.chat.bean.PhoneBookBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

public class ShareToUserActivity extends BaseActivity {

    /**
     * Token passed to startQuery for the contacts lookup; onQueryComplete does not check it.
     */
    private static final int CODE_REQUEST_CONTACT = 1;
    private static final int CODE_REQUEST_SET = 2;
    @BindView(R.id.button_right)
    Button mButtonRight;
    @BindView(R.id.etPhone)
    EditText mEtPhone;
    @BindView(R.id.iBtnAdd)
    ImageButton mIBtnAdd;
    @BindView(R.id.rlvSearchUser)
    RecyclerView mRlvSearchUser;
    @BindView(R.id.tvUserNums)
    TextView mTvUserNums;
    @BindView(R.id.rlvUser)
    RecyclerView mRlvUser;
    private AsyncQueryHandler mAsyncQueryHandler;
    private static final Uri uri = Uri
            .parse("content://com.android.contacts/data/phones");
    /**
     * onQueryComplete reads columns by index (1 for the name, 2 for the number), so the order of
     * this array must stay as written.
     */
    private static final String[] projection = {
            "_id",
            "display_name",
            "data1", "sort_key"};
    private String mMobiles;
    /**
     * Backing list of mUserAdapter, so queryUser clears and refills it in place instead of
     * replacing it, which keeps the adapter bound to the same object.
     */
    private List<ChatContactBean> mUserList;
    private UserAdapter mUserAdapter;
    /**
     * Rebuilt on every text change as copies of mUserList entries, so ticking a hit does not touch
     * mUserList until iBtnAdd copies the flags across.
     */
    private List<ChatContactBean> mSearchUserList;
    private SearchUserAdapter mSearchUserAdapter;
    /**
     * Numbers with spaces and dashes removed, collected by onQueryComplete and sent as phoneList.
     */
    private ArrayList<String> mMobileList;
    /**
     * Text to share, read from the intent extra "command" and sent under the key word.
     */
    private String mCommand;
    /**
     * Phones of checked users, each followed by ';'. For example, two checked users give
     * "111;222;". Only appendData rebuilds it, and an empty string means nothing is selected.
     */
    private String mUserIDs;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_share_to_user;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mUserList = new ArrayList<>();
        mSearchUserList = new ArrayList<>();
        mMobileList = new ArrayList<>();
        mCommand = getIntent().getStringExtra("command");
        mMobiles = "";
        mUserIDs = "";
        queryContact();
    }

    /**
     * Recomputes mUserIDs and the count label from the flags in mUserList, skipping null entries.
     * Both branches set the same label, so an empty list shows 0. It must run after any flag
     * change in mUserList, because the right button reads mUserIDs rather than the flags.
     */
    private void appendData() {
        mUserIDs = "";
        int num = 0;
        if (!mUserList.isEmpty()) {
            for (ChatContactBean bean : mUserList) {
                if (bean != null){
                    if (bean.isCheck()) {
                        mUserIDs = mUserIDs + bean.getPhone() + ";";
                        num = num + 1;
                    }
                }
            }

            mButtonRight.setText("确定(" + num + ")");
        } else {
            mButtonRight.setText("确定(" + num + ")");
        }
    }

    @Override
    protected void initUI() {
        // Both adapters wrap the activity's own lists, so later clear and addAll calls only need a
        // notify to show.
        mUserAdapter = new UserAdapter(this, R.layout.share_phonebook_list_item, mUserList);
        mRlvUser.setLayoutManager(new LinearLayoutManager(this));
        mRlvUser.setAdapter(mUserAdapter);
        // A row tap flips the bean's flag, and appendData refreshes the selection before the
        // redraw.
        mUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mUserList != null && position < mUserList.size()){
                    ChatContactBean bean = mUserList.get(position);
                    if (bean != null){
                        if (bean.isCheck()){
                            bean.setCheck(false);
                        }else {
                            bean.setCheck(true);
                        }
                        appendData();
                        mUserAdapter.notifyDataSetChanged();
                    }
                }

            }

        });
        mSearchUserAdapter = new SearchUserAdapter(this, R.layout.share_phonebook_list_item, mSearchUserList);
        mRlvSearchUser.setLayoutManager(new LinearLayoutManager(this));
        mRlvSearchUser.setAdapter(mSearchUserAdapter);
        // Search-row taps flip only the copy's flag. appendData is not called because mUserList is
        // unchanged until iBtnAdd.
        mSearchUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mSearchUserList != null && position < mSearchUserList.size()){
                    ChatContactBean bean = mSearchUserList.get(position);
                    if (bean != null){
                        if (bean.isCheck()){
                            bean.setCheck(false);
                        }else {
                            bean.setCheck(true);
                        }
                        mSearchUserAdapter.notifyDataSetChanged();
                    }
                }

            }

        });
        mButtonRight.setVisibility(View.VISIBLE);
        mButtonRight.setText("确定(0)");
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mSearchUserList.clear();
                String searchText = editable.toString();
                if (searchText != null && !TextUtils.isEmpty(searchText)) {
                    for (ChatContactBean bean : mUserList) {
                        if (bean.getName().contains(searchText) || bean.getPhone().contains(searchText)) {
                            ChatContactBean searchBean = new ChatContactBean();
                            searchBean.setCheck(bean.isCheck());
                            searchBean.setPhone(bean.getPhone());
                            searchBean.setName(bean.getName());
                            searchBean.setImageUrl(bean.getImageUrl());
                            mSearchUserList.add(searchBean);
                        }
                    }
                }
                mSearchUserAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected String getHeaderTitle() {
        return "分享给用户";
    }

    @OnClick({R.id.button_right, R.id.iBtnAdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_right:
                // mUserIDs is empty exactly when no user in mUserList was checked at the last
                // appendData call.
                if (TextUtils.isEmpty(mUserIDs)) {
                    ToastUtil.showMidToast("请选择用户");
                } else {
                    shareCommand(mUserIDs);
                }
                break;
            case R.id.iBtnAdd:
                // Counts ticked search hits only to decide whether to warn; nothing is copied when
                // the count is 0.
                int num = 0;
                if (!mSearchUserList.isEmpty()) {
                    for (ChatContactBean bean : mSearchUserList) {
                        if (bean != null){
                            if (bean.isCheck()) {
                                num = num + 1;
                            }
                        }
                    }
                }
                if (num == 0) {
                    ToastUtil.showMidToast("请选择用户");
                } else {
                    // For each search hit, finds its matching main-list entry and sets the flag
                    // only if the hit is ticked, stopping at the first match. Unticked hits never
                    // clear a flag, so this step only adds to the selection.
                    for (int i = 0; i < mSearchUserList.size(); i++){
                        ChatContactBean bean = mSearchUserList.get(i);
                        for(int j = 0; j < mUserList.size(); j++){
                            ChatContactBean member = mUserList.get(j);
                            if (bean != null && bean.getPhone() == member.getPhone()){
                                if (member != null){
                                    if (bean.isCheck()) {
                                        member.setCheck(bean.isCheck());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // appendData must follow the copy so that mUserIDs and the count include the
                    // newly checked users.
                    appendData();
                    mUserAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Runs the contacts query off the main thread and lets onQueryComplete continue the flow, so
     * queryUser runs only after the rows are read. Rows with no number are excluded, and results
     * arrive in localized sort_key order.
     */
    private void queryContact() {
        mAsyncQueryHandler = new MyAsyncQueryHandler(getContentResolver());
        String selection = "data1 is not null";
        mAsyncQueryHandler.startQuery(CODE_REQUEST_CONTACT, null, uri,
                projection, selection, null, "sort_key COLLATE LOCALIZED asc");

    }

    /**
     * Sends the uid and every collected number. On success with non-null data, mUserList is
     * cleared and refilled, but the count label changes only when the result is non-empty, so an
     * empty result keeps the previous label. A failure leaves mUserList as it was.
     */
    private void queryUser() {
        showLoading();
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("phoneList", mMobileList);
        addDisposable(ApiManager.getApiService().queryContactZH(map), new BaseObserver<BaseBean<List<ChatContactBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ChatContactBean>> baseBean) {
                showComplete();
                if (baseBean.data != null) {
                    List<ChatContactBean> list = baseBean.data;
                    mUserList.clear();
                    if (list != null && !list.isEmpty()) {
                        mUserList.addAll(list);
                        mTvUserNums.setText("通讯录（" + list.size() + "）人");
                    }
                    mUserAdapter.notifyDataSetChanged();

                }

            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showToast(msg);
                showComplete();
            }
        });
    }

    // Removes dashes and a leading country code or dial prefix from a phone number.
    public static String formatNumber(String orinigalNumber) {
        // Null or empty input returns null. Only dashes are removed here, and spaces stay for the
        // caller to strip. At most one prefix is removed, checked in the order shown. For example,
        // "+86-123-4567" becomes "+861234567" and then "1234567".
        if (orinigalNumber == null || orinigalNumber.length() == 0) {
            return null;
        }
        String phoneNumber = orinigalNumber.replaceAll("-", "");
        if (phoneNumber.startsWith("+86")) {
            phoneNumber = phoneNumber.substring(3, phoneNumber.length());
        } else if (phoneNumber.startsWith("17951")) {
            phoneNumber = phoneNumber.substring(5, phoneNumber.length());
        } else if (phoneNumber.startsWith("12593")) {
            phoneNumber = phoneNumber.substring(5, phoneNumber.length());
        } else if (phoneNumber.startsWith("17911")) {
            phoneNumber = phoneNumber.substring(5, phoneNumber.length());
        } else if (phoneNumber.startsWith("17900")) {
            phoneNumber = phoneNumber.substring(5, phoneNumber.length());
        }
        return phoneNumber;
    }

    /**
     * Receives the contacts cursor on the thread that created the handler, where it is safe to
     * touch the activity's lists and start the network call.
     */
    private class MyAsyncQueryHandler extends AsyncQueryHandler {

        public MyAsyncQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie,
                                       Cursor cursor) {
            // Visits every row, formatting the column 2 number and adding it to mMobileList after
            // stripping spaces and dashes.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    PhoneBookBean bean = new PhoneBookBean();
                    bean.setName(cursor.getString(1));
                    String path = formatNumber(cursor.getString(2));
                    bean.setMobile(path);
                    mMobiles = mMobiles + path + ",";
                    path = path.replaceAll(" ", "").replaceAll("-", "");
                    mMobileList.add(path);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            // queryUser is called even when the cursor is null or empty, and then the server gets
            // an empty phoneList.
            mMobiles = mMobiles.replace(" ", "");
            queryUser();

        }
    }

    /**
     * Binds a main-list row. The avatar loads through Glide as a circle, with the default icon
     * shown while loading and on error.
     */
    class UserAdapter extends BaseQuickAdapter<ChatContactBean, BaseViewHolder> {

        private Context mContext;

        public UserAdapter(Context context, int layoutResId, List data) {
            super(layoutResId, data);
            mContext = context;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final ChatContactBean item) {
            helper.setText(R.id.tvName, item.getName());
            helper.setText(R.id.tvMobile, item.getPhone());
            Glide.with(ShareToUserActivity.this)
                    .load(item.getImageUrl())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())
                            .error(R.mipmap.icon_person_default)
                            .placeholder(R.mipmap.icon_person_default))
                    .into((ImageView) helper.getView(R.id.ivPhoto));

            final CheckBox mCbSelect = helper.getView(R.id.cbSelect);
            // The listener is attached before setChecked, so when a recycled row's box changes
            // state it fires for the current item. That writes back the item's own flag and reruns
            // appendData. A direct tick on the box updates the bean and the selection without a
            // full notify.
            mCbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setCheck(isChecked);
                    appendData();
                }
            });

            if (item.isCheck()) {
                mCbSelect.setChecked(true);
            } else {
                mCbSelect.setChecked(false);
            }
        }
    }

    /**
     * Uses the same row layout as UserAdapter, but a tick here only changes the copy in
     * mSearchUserList and skips appendData, so the count waits for iBtnAdd.
     */
    class SearchUserAdapter extends BaseQuickAdapter<ChatContactBean, BaseViewHolder> { // mended: was typed over PhoneBookBean, but its list holds ChatContactBean copies (ClassCastException)

        private Context mContext;

        public SearchUserAdapter(Context context, int layoutResId, List data) {
            super(layoutResId, data);
            mContext = context;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final ChatContactBean item) {
            helper.setText(R.id.tvName, item.getName());
            helper.setText(R.id.tvMobile, item.getPhone());
            final CheckBox mCbSelect = helper.getView(R.id.cbSelect);
            Glide.with(ShareToUserActivity.this)
                    .load(item.getImageUrl())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())
                            .error(R.mipmap.icon_person_default)
                            .placeholder(R.mipmap.icon_person_default))
                    .into((ImageView) helper.getView(R.id.ivPhoto));
            mCbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setCheck(isChecked);
                }
            });

            if (item.isCheck()) {
                mCbSelect.setChecked(true);
            } else {
                mCbSelect.setChecked(false);
            }
        }
    }

    /**
     * Posts the selected phones string as userIds together with the command text. On success it
     * shows a toast and closes the activity; on failure it stays open with the selection kept.
     */
    private void shareCommand(String userChecks){
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("userIds", userChecks);
        map.put("word", mCommand); // mended: the key was sent as "word " (trailing space), so the server got no passphrase
        addDisposable(ApiManager.getApiService().shareChatGroupWordZH(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showComplete();
                ToastUtil.showMidToast("分享成功");
                finish();

            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }


}
