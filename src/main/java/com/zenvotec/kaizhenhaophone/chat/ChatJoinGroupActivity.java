/*
 * Lets the user join a chat group in one of two ways: by typing a numeric command on an in-page
 * keypad and submitting it, or by tapping the join button on a row of a searchable company-group
 * list. initData builds the twelve keypad labels and starts the first list query; initUI wires
 * both RecyclerViews and keeps the system keyboard away from the command field; setListener turns
 * keypad taps into edits of mCommand. Both join paths continue the same way: when
 * AppSpUtil.getChatGroupEmpty() is true and the stored user role is 1, setOilChatGroup runs first,
 * and then queryGroupList finds the joined group and opens the conversation screen. onViewClicked
 * switches between the list panel and the keypad panel.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.event.SetChatOilEvent;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupListBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatJonGroupBean;
import com.zenvotec.kaizhenhaophone.chat.bean.CompanyGroupBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 加入聊天群组
 */
public class ChatJoinGroupActivity extends BaseActivity {
    @BindView(R.id.etName)
    EditText mEtName;
    @BindView(R.id.rlvGroup)
    RecyclerView mRlvGroup;
    @BindView(R.id.ly_list)
    LinearLayout mLyList;
    @BindView(R.id.ly_input)
    LinearLayout mLyInput;
    @BindView(R.id.tvCommand)
    EditText mTvCommand;
    @BindView(R.id.rlvCommand)
    RecyclerView mRlvCommand;

    /**
     * Holds the typed command and is what gets submitted; after every keypad edit the EditText is
     * rewritten from this string, so the two stay in step only through that handler.
     */
    private String mCommand;
    private int mType = 1;
    /**
     * Keypad labels in display order; the click handler recognises delete and join by their
     * positions (size-3 and size-1), so reordering this list changes what each key does.
     */
    private List<String> mDataList;
    private CommandAdapter mCommandAdapter;
    /**
     * Backing list shared with mCompanyGroupAdapter; it is cleared and refilled in place and then
     * followed by notifyDataSetChanged, so the adapter always sees this same instance.
     */
    private List<CompanyGroupBean> mGroupList;
    private CompanyGroupAdapter mCompanyGroupAdapter;
    /**
     * Id of the group just joined, set by either join path and matched against the server's group
     * list in queryGroupList.
     */
    private long mGroupId;
    /**
     * Set in queryGroupList to the entry whose group id equals mGroupId, then passed on as the
     * "FormGroup" extra.
     */
    private ChatGroupListBean mFormChatGroup;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_join_group;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected String getHeaderTitle() {
        return "加入聊天群";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mGroupList = new ArrayList<>();
        // The optional "Command" extra pre-fills the command; a missing or empty extra becomes ""
        // so the later length checks and concatenation never meet null.
        mCommand = getIntent().getStringExtra("Command");
        if (TextUtils.isEmpty(mCommand)) {
            mCommand = "";
        }
        mDataList = new ArrayList<>();
        // Twelve keys shown three per row: digits 1 to 9, then delete, 0, join, so positions 9 and
        // 11 are the delete and join keys.
        String[] data = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "删除", "0", "加入"};
        for (String key : data) {
            mDataList.add(key);
        }
        // An empty keyword asks for the unfiltered company-group list when the screen opens.
        queryGroup("");
    }

    @Override
    protected void initUI() {
        mCommandAdapter = new CommandAdapter(this, R.layout.layout_key_number_item, mDataList);
        // Three columns so the twelve keys form four rows.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mRlvCommand.setLayoutManager(staggeredGridLayoutManager);
        mRlvCommand.setAdapter(mCommandAdapter);
        mCompanyGroupAdapter = new CompanyGroupAdapter(this, R.layout.item_company_group, mGroupList);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        mRlvGroup.setLayoutManager(layoutManager);
        mRlvGroup.setAdapter(mCompanyGroupAdapter);

        if (!TextUtils.isEmpty(mCommand)) {
            mTvCommand.setText(mCommand);
        }

        // On SDK 10 and below TYPE_NULL keeps the soft keyboard from opening; on newer versions
        // the window hides it and setShowSoftInputOnFocus(false) is called through reflection, so
        // the field remains an EditText whose selection the keypad reads via getSelectionEnd; if
        // the reflective call throws, only the stack trace is printed.
        if (Build.VERSION.SDK_INT <= 10) {
            mTvCommand.setInputType(InputType.TYPE_NULL);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", Boolean.TYPE);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mTvCommand, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Each change to the search text empties the list at once and sends a fresh queryGroup
            // with the whole current text.
            @Override
            public void afterTextChanged(Editable editable) {
                mGroupList.clear();
                mCompanyGroupAdapter.notifyDataSetChanged();
                String keyword = editable.toString();
                queryGroup(keyword);
            }
        });
        mEtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the keyboard for the name field.
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 2);
                    }
                }
            }
        });
    }

    @Override
    protected void setListener() {
        mCommandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String key = (String) adapter.getItem(position);
                // With twelve keys, position 11 (size-1) is join and position 9 (size-3) is
                // delete; every other position, including "0" at 10, inserts its label.
                if (position == (mDataList.size() - 1) || position == (mDataList.size() - 3)) {
                    if (position == (mDataList.size() - 1)) {
                        // An empty command only shows a toast; no request is sent.
                        if (TextUtils.isEmpty(mCommand)) {
                            showToast(getResources().getString(R.string.input_command));
                            return;
                        }
                        joinGroup();
                    } else {
                        // Delete removes the character before the cursor. Example: "1234" with the
                        // cursor at 2 gives "1" + "34" = "134" and the cursor moves to 1; with the
                        // cursor at the end the last character is dropped; at 0 nothing changes.
                        if (mCommand.length() > 0) {
                            int index = mTvCommand.getSelectionEnd();
                            if (index == mCommand.length()) {
                                mCommand = mCommand.substring(0, mCommand.length() - 1);
                                mTvCommand.setText(mCommand);
                                mTvCommand.setSelection(mCommand.length());
                            } else if (index > 0) {
                                String qian_value = mCommand.substring(0, index - 1);
                                String hou_value = mCommand.substring(index, mCommand.length());
                                mCommand = qian_value + hou_value;
                                mTvCommand.setText(mCommand);
                                mTvCommand.setSelection(qian_value.length());
                            }
                        }
                    }
                } else {
                    // Inserts the key at the cursor: at the end it appends, at 0 it prepends,
                    // otherwise it splits. Example: "1234", cursor 2, key "7" gives "12" + "7" +
                    // "34" = "12734" with the cursor at 3.
                    if (!TextUtils.isEmpty(key)) {
                        int index = mTvCommand.getSelectionEnd();
                        if (index == mCommand.length()) {
                            mCommand += key;
                            mTvCommand.setText(mCommand);
                            mTvCommand.setSelection(mCommand.length());
                        } else if (index == 0) {
                            mCommand = key + mCommand;
                            mTvCommand.setText(mCommand);
                            mTvCommand.setSelection(key.length());
                        } else {
                            String qian_value = "";
                            if (mCommand.length() > 0) {
                                qian_value = mCommand.substring(0, index);
                            }
                            String hou_value = mCommand.substring(index, mCommand.length());
                            mCommand = qian_value + key + hou_value;
                            mTvCommand.setText(mCommand);
                            mTvCommand.setSelection((qian_value + key).length());
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends uid and keyword; a non-empty result replaces the list contents, while a null or empty
     * result shows the empty state and leaves the list as it was (already cleared when the text
     * watcher triggered the call).
     */
    private void queryGroup(String keyword) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", AppSpUtil.getUid());
        hashMap.put("keyword", keyword);
        addDisposable(ApiManager.getApiService().getCompanyGroupListZH(hashMap),
                new BaseObserver<BaseBean<List<CompanyGroupBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<CompanyGroupBean>> baseBean) {
                showComplete();
                if (baseBean.data != null && baseBean.data.size() > 0) {
                    mGroupList.clear();
                    mGroupList.addAll(baseBean.data);
                } else {
                    showEmpty();
                }
                mCompanyGroupAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message, ErrorType errorType) {
                showComplete();
                // On failure the list is left unchanged and the message is shown.
                mCompanyGroupAdapter.notifyDataSetChanged();
                showToast(message);
            }
        });
    }

    /*个人加入*/
    private void joinGroup() {
        // Sends uid and the typed command as "word"; on success the joined group's id comes from
        // the response, and a null data body ends the flow after the loading indicator is hidden.
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("word", mCommand);
        addDisposable(ApiManager.getApiService().joinGroupZH(map),
                new BaseObserver<BaseBean<ChatJonGroupBean>>() {
            @Override
            public void onSuccess(BaseBean<ChatJonGroupBean> baseBean) {
                showComplete();
                if (baseBean.data != null) {
                    mGroupId = baseBean.data.getGroupId();
                    // Role comes from the stored user-info JSON; if it can't be parsed, role stays
                    // -1 and the setOilChatGroup branch is skipped.
                    UserInfo userInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(),
                            UserInfo.class);
                    int role = -1;
                    if (userInfo != null) {
                        role = userInfo.getRole();
                    }
                    // Only when both hold does setOilChatGroup run, and it then continues with
                    // queryGroupList itself; otherwise the group list is fetched straight away.
                    if (AppSpUtil.getChatGroupEmpty() && role == 1) {
                        setOilChatGroup(mGroupId);
                    } else {
                        queryGroupList(false);
                    }
                }
            }

            @Override
            public void onFailure(String message, ErrorType errorType) {
                showComplete();
                ToastUtil.showToast(message);
            }
        });
    }

    /*公司群加入*/
    private void joinCompanyGroup(final int grouopID) {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("groupId", grouopID);
        addDisposable(ApiManager.getApiService().joinCompanyGroup(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showComplete();
                if (baseBean.rc == 1) {
                    mGroupId = grouopID;
                    UserInfo userInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(),
                            UserInfo.class);
                    int role = -1;
                    if (userInfo != null) {
                        role = userInfo.getRole();
                    }
                    if (AppSpUtil.getChatGroupEmpty() && role == 1) {
                        setOilChatGroup(mGroupId);
                    } else {
                        queryGroupList(false);
                    }
                }
            }

            @Override
            public void onFailure(String message, ErrorType errorType) {
                showComplete();
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * Fetches the user's chat groups with type 0, picks the one matching mGroupId and opens
     * ChatGroupConversationActivity with it. finish() removes this screen so going back skips the
     * join page. Navigation happens only when the returned list is non-empty.
     */
    private void queryGroupList(boolean type) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", AppSpUtil.getUid());
        hashMap.put("type", 0);
        addDisposable(ApiManager.getApiService().getChatGroupListZH(hashMap),
                new BaseObserver<BaseBean<List<ChatGroupListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ChatGroupListBean>> baseBean) {
                if (baseBean.data != null) {
                    showComplete();
                    List<ChatGroupListBean> chatGroupListBeans = baseBean.data;
                    if (chatGroupListBeans != null && chatGroupListBeans.size() > 0) {
                        for (ChatGroupListBean chat : chatGroupListBeans) {
                            if (chat.getGroupID() == mGroupId) {
                                mFormChatGroup = chat;
                                break;
                            }
                        }
                        Intent intent = new Intent();
                        intent.putExtra("FormGroup", mFormChatGroup);
                        intent.setClass(ChatJoinGroupActivity.this, ChatGroupConversationActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(String message, ErrorType errorType) {
                showComplete();
                showToast(message);
            }
        });
    }

    private void setOilChatGroup(long groupId) {
        showLoading();
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", AppSpUtil.getUid());
        hashMap.put("groupId", groupId);
        // On success the flow continues with queryGroupList, which hides the loading indicator on
        // its own success, and a SetChatOilEvent with type 2 is posted on the default EventBus for
        // its subscribers.
        addDisposable(ApiManager.getApiService().setChatGroupZH(hashMap), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                queryGroupList(false);
                SetChatOilEvent event = new SetChatOilEvent();
                event.setType(2);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(String message, ErrorType errorType) {
                showComplete();
                showToast(message);

            }
        });
    }


    /**
     * ly_show_input shows the keypad panel and hides the list; iv_close does the reverse, so after
     * either click exactly one panel is visible.
     */
    @OnClick({R.id.ly_show_input, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_show_input:
                mLyInput.setVisibility(View.VISIBLE);
                mLyList.setVisibility(View.GONE);
                break;
            case R.id.iv_close:
                mLyList.setVisibility(View.VISIBLE);
                mLyInput.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    /**
     * Styles keypad keys by label: join and delete get their own backgrounds with white text, all
     * other keys a neutral style. It matches by label text while the click handler matches by
     * position, so both must agree.
     */
    class CommandAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private Context mContext;

        public CommandAdapter(Context context, int layoutResId, List data) {
            super(layoutResId, data);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tvNumber = helper.getView(R.id.tvNumber);
            tvNumber.setText(item);
            if (item.equals("加入")) {
                tvNumber.setBackgroundResource(R.drawable.selector_button_base_color_bg);
                tvNumber.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (item.equals("删除")) {
                tvNumber.setBackgroundResource(R.drawable.selector_button_orange_bg);
                tvNumber.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                tvNumber.setBackgroundResource(R.drawable.selector_button_white_gray_bg);
                tvNumber.setTextColor(mContext.getResources().getColor(R.color.text_color_2));
            }
        }
    }

    /**
     * Renders one company group per row with a combined avatar, a name with member count, the
     * notice, and a join button whose state depends on membership and capacity.
     */
    class CompanyGroupAdapter extends BaseQuickAdapter<CompanyGroupBean, BaseViewHolder> {
        private Context mContext;

        public CompanyGroupAdapter(Context context, int layoutResId, List data) {
            super(layoutResId, data);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, final CompanyGroupBean item) {
            TextView tvName = helper.getView(R.id.tv_name);
            ImageView image_head = helper.getView(R.id.iv_head);
            TextView tv_notice = helper.getView(R.id.tv_notice);
            TextView tv_add = helper.getView(R.id.tv_add);
            // Name shown as "name(count/max)", e.g. "Team(3/50)"; a null name leaves just
            // "(3/50)".
            if (item.getGroupName() != null)
                tvName.setText(item.getGroupName() + "(" + item.getCount() + "/" + item.getMaxCount() + ")");
            else
                tvName.setText("(" + item.getCount() + "/" + item.getMaxCount() + ")");
            setGroupHead(item, image_head);
            tv_notice.setText(item.getNotice() == null ? "" : item.getNotice());
            // Clears any listener left on a recycled row before choosing the state, so only rows
            // showing "加入" respond to taps.
            tv_add.setOnClickListener(null);
            // joinState 1 shows the joined label; otherwise a group whose count equals maxCount
            // shows full; any other row gets a join button that calls joinCompanyGroup with this
            // row's id.
            if (item.getJoinState() == 1) {
                tv_add.setText("已加");
                tv_add.setTextColor(mContext.getResources().getColor(R.color.text_color));
                tv_add.setBackground(mContext.getDrawable(R.drawable.shape_corner_gray));
            } else {
                if (item.getCount() == item.getMaxCount()) {
                    tv_add.setText("已满");
                    tv_add.setTextColor(mContext.getResources().getColor(R.color.white));
                    tv_add.setBackground(mContext.getDrawable(R.drawable.shape_red));
                } else {
                    tv_add.setText("加入");
                    tv_add.setTextColor(mContext.getResources().getColor(R.color.white));
                    tv_add.setBackground(mContext.getDrawable(R.drawable.shape_bg_green3));
                    tv_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            joinCompanyGroup(item.getGroupID());
                        }
                    });
                }
            }
        }

        /**
         * Builds avatar URLs for the group image by prefixing each icon path with the server
         * address, then padding with a default head image.
         */
        private void setGroupHead(CompanyGroupBean groupBean, ImageView imageView) {
            List<String> headicoList = groupBean.getHeadIcoLlist();
            int count = groupBean.getCount();
            int len = 0;
            if (headicoList != null) {
                len = headicoList.size();
            }
            List<String> heads = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                heads.add(AppSpUtil.getServerAddress() + headicoList.get(i));
            }
            int len2 = 0;
            // Pads up to the member count when there are fewer than 9 members, otherwise up to 9
            // tiles. Example: 5 members and 2 icons add 3 defaults (5 tiles); 20 members and 4
            // icons add 5 (9 tiles); with 9 or more icons nothing is added.
            if (count < 9 && count >= len) {
                len2 = count - len;
            } else {
                len2 = 9 - len;
            }
            for (int i = 0; i < len2; i++) {
                heads.add(AppSpUtil.getServerAddress() + "/statics/image/mob_head.png");
            }
            String[] urls = heads.toArray(new String[heads.size()]);
            // CombineBitmap merges the URLs into one image of size 70 with gap 1 in the
            // WeChat-style grid and sets it on this row's ImageView.
            CombineBitmap.init(mContext)
                    .setLayoutManager(new WechatLayoutManager())
                    .setSize(70)
                    .setGap(1)
                    .setUrls(urls)
                    .setImageView(imageView)
                    .build();
        }
    }
}
