/*
 * Lets the user pick friends to mark as special follows, within a cap passed in by the launching
 * intent. initUI builds the list and fetches the friend list; the sorted result is kept whole in
 * mAllFollowList, while followList holds the rows the adapter shows and is refilled by the search
 * box filter. Tapping a row that is not yet followed toggles its id in seletctFriendIdMap, which
 * drives both the confirm button label and each row's icon. Confirm checks the selection count
 * against limit and current, joins the ids with commas and posts them; on success the screen
 * closes.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatFriendBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.KeyboardUtils;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;
import com.zenvotec.kaizhenhaophone.widget.indexlistview.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowFriendSelectActivity extends BaseActivity {
    @BindView(R.id.et_serarch_friend)
    EditText mEtSerarchFriend;
    @BindView(R.id.serarch_layout)
    LinearLayout mSerarchLayout;
    @BindView(R.id.rcy_friend)
    RecyclerView mRcyFriend;
    @BindView(R.id.side_bar)
    SideBar mSideBar;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    /**
     * Wraps followList itself, so any change to followList followed by notifyDataSetChanged is
     * what updates the screen.
     */
    private FollowFriendAdapter followFriendAdapter;
    /**
     * Rows currently shown, either the full list or the search result.
     */
    private List<ChatFriendBean> followList = new ArrayList<>();
    /**
     * Full sorted list from the server, the source every search filters from.
     */
    private List<ChatFriendBean> mAllFollowList = new ArrayList<>();
    /**
     * Used as a set of selected friend ids, with key and value both the id as a string; the click
     * handler, the adapter and confirm all build the key as "" + id, so they must stay in the same
     * form.
     */
    private Map<String, String> seletctFriendIdMap = new HashMap<>();
    /**
     * Maximum number of special follows; with current, checked on confirm. Example: limit 5 and
     * current 3, selecting 3 gives 6 > 5 and shows the toast, selecting 2 gives 5 and is
     * submitted.
     */
    private int limit = 0;
    private int current = 0;


    @Override
    protected void initData(Bundle extras) {
        // Both default to 0 when the extra is missing, so then any non-empty selection exceeds the
        // limit (0 + n > 0).
        limit = getIntent().getIntExtra("limit", 0);
        current = getIntent().getIntExtra("current", 0);
    }

    @Override
    protected void initUI() {
        // setListener dereferences followFriendAdapter, so it relies on the adapter existing
        // before it runs.
        followFriendAdapter = new FollowFriendAdapter(R.layout.item_follow_friend, followList);
        mRcyFriend.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_recyclerview));
        mRcyFriend.addItemDecoration(dividerItemDecoration);
        mRcyFriend.setAdapter(followFriendAdapter);
        // The empty view shows while followList is empty, which includes the time before the query
        // returns and a search with no match.
        followFriendAdapter.setEmptyView(R.layout.view_data_empty, mRcyFriend);
        queryFriendList();
    }


    @Override
    protected String getHeaderTitle() {
        return "添加特别关注好友";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_follow_friend_select;
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Only rows with isFollow 0 react; a tap adds the id if absent and removes it if present,
        // so a second tap undoes the first.
        followFriendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChatFriendBean chatFriendBean = (ChatFriendBean) adapter.getItem(position);
                if (chatFriendBean.getIsFollow() == 0) {
                    if (!seletctFriendIdMap.containsKey("" + chatFriendBean.getFriendId())) {
                        seletctFriendIdMap.put("" + chatFriendBean.getFriendId(), "" + chatFriendBean.getFriendId());

                    } else {
                        seletctFriendIdMap.remove(""+chatFriendBean.getFriendId());
                    }
                    // The label carries the count, e.g. two selected friends give "确认（2）"; with
                    // none the button is hidden.
                    if (seletctFriendIdMap.keySet().size() > 0) {
                        mTvConfirm.setVisibility(View.VISIBLE);
                        mTvConfirm.setText("确认（" + seletctFriendIdMap.keySet().size() + "）");

                    } else {
                        mTvConfirm.setVisibility(View.GONE);
                        mTvConfirm.setText("确认");
                    }
                    // A full refresh is needed because every row's icon is read from the map in
                    // convert.
                    adapter.notifyDataSetChanged();
                }

            }
        });
        mEtSerarchFriend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke rebuilds followList from mAllFollowList with a case-sensitive
                // substring match on the name; the loop keeps the sorted order, so section headers
                // and side bar jumps still work on the filtered rows.
                followList.clear();
                String searchString = s.toString();
                if (searchString.equals("")) {//如果为空，用原先的所有数据
                    followList.addAll(mAllFollowList);
                } else {

                    for (int i = 0; i < mAllFollowList.size(); i++) {
                        ChatFriendBean bean = mAllFollowList.get(i);
                        if (bean.getName().contains(searchString)) {
                            followList.add(bean);
                        }
                    }
                }
                followFriendAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Scrolls to the first shown row whose first letter matches, ignoring case; if no row
        // matches, nothing moves.
        mSideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                for (int i = 0; i < followList.size(); i++) {
                    if (selectStr.equalsIgnoreCase(followList.get(i).getFirstLetter())) {
                        mRcyFriend.scrollToPosition(i);//滑动到首字母为selectStr的位置
                        return;
                    }
                }
            }
        });


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When a press lands outside the search layout while the keyboard is open, the keyboard is
        // hidden and false is returned without calling super, so the press is not passed on to the
        // views and does not also click a row.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 点击搜索区域以外时收起软键盘
            if (KeyboardUtils.isShouldHideKeyboard(mSerarchLayout, ev) && KeyboardUtils.isSoftInputVisible(this)) {
                mEtSerarchFriend.clearFocus();
                KeyboardUtils.hideSoftInput(this);
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds FollowFriendSelectActivity_ViewBinding, which fills the @BindView fields and
        // wires tv_confirm to onClick.
        ButterKnife.bind(this);
    }

    class FollowFriendAdapter extends BaseQuickAdapter<ChatFriendBean, BaseViewHolder> {

        public FollowFriendAdapter(int layoutResId, @Nullable List<ChatFriendBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChatFriendBean item) {
            helper.setGone(R.id.tv_chat_type, item.getIsPrivate()==1);//设置 是否私聊、群聊标志

            // An already-followed row always shows the followed icon; selection only affects rows
            // not yet followed.
            if (item.getIsFollow() == 1) {//已特别关注
                helper.setBackgroundRes(R.id.ck_select, R.mipmap.icon_follow_normal);
            } else {//未特别关注，判断是否选中
                if(seletctFriendIdMap.containsKey(""+item.getFriendId())) {//有选中
                    helper.setBackgroundRes(R.id.ck_select, R.mipmap.icon_follow_select);
                } else {//未选中
                    helper.setBackgroundRes(R.id.ck_select, R.mipmap.icon_follow_unselect);
                }

            }
            ImageView headerView = helper.getView(R.id.iv_header);
            if (item.getImageUrl() != null) {
                // The image path is prefixed with the server address; a null path is passed as an
                // empty string instead.
                ImageLoader.LoadCircleImageWithDefaultImg(mContext, AppSpUtil.getServerAddress() + item.getImageUrl(), headerView, R.mipmap.chat_default_icon);
            } else {
                ImageLoader.LoadCircleImageWithDefaultImg(mContext, "", headerView, R.mipmap.chat_default_icon);
            }
            helper.setText(R.id.tv_name, item.getName());
            String catalog = item.getFirstLetter();
            //获得当前位置
            int positon = helper.getAdapterPosition();
            //当前位置是该首字母的第一个位置时显示分类标题
            if ((positon == getPositionForSection(catalog))) {
                helper.setGone(R.id.catalog, true);
                helper.setText(R.id.catalog, item.getFirstLetter());
            } else {
                helper.setGone(R.id.catalog, false);
            }
            helper.addOnClickListener(R.id.catalog);
        }

        /**
         * Linear scan of the adapter's data, ignoring case; returns -1 when no row has that
         * letter, so such a row never gets a header.
         */
        public int getPositionForSection(String sortStr) {
            for (int i = 0; i < this.getData().size(); i++) {
                if (sortStr.equalsIgnoreCase(this.getData().get(i).getFirstLetter())) {
                    return i;
                }
            }
            return -1;
        }
    }


    @OnClick(R.id.tv_confirm)
    public void onClick() {
        // Three cases: nothing selected, the selection plus existing follows exceeding limit, or a
        // valid request.
        if (seletctFriendIdMap.keySet().size() == 0) {
            showToast("请选择要关注的好友");
        } else if (seletctFriendIdMap.keySet().size() + current > limit) {
            showToast("最多只能设置" + limit + "位特别关注好友,当前已关注" + current + "位");
        } else {
            // Joins ids with commas, e.g. ids 12 and 7 give "12,7" or "7,12", since HashMap
            // iteration order is unspecified.
            StringBuffer friendIds = new StringBuffer();
            for (String key : seletctFriendIdMap.keySet()) {
                if (friendIds.length() > 0) {
                    friendIds.append(",");
                }
                friendIds.append(key);
            }
            setFriendFollow(1, friendIds.toString());
        }
    }

    /**
     * Sends the comma-joined ids with the given isFollow value in one request; confirm passes 1.
     */
    private void setFriendFollow(int selectedStatus, String ids) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("friendId", ids);
        map.put("isFollow", selectedStatus);//状态，0：非特别关注，1：特别关注
        addDisposable(ApiManager.getApiService().setFriendFollow(map),
                new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // On success the screen closes directly without passing anything back.
                        showComplete();
                        finish();
                    }

                    @Override
                    public void onFailure(String msg, ErrorType errorType) {
                        // Shows the toast only when the message, as returned by
                        // CommonUtil.isNullString, is not empty.
                        if (!CommonUtil.isNullString(msg).isEmpty()) {
                            showToast(msg);
                        }
                        showComplete();
                    }
                });
    }

    private void queryFriendList() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("type", 0);
        addDisposable(ApiManager.getApiService().queryFriendListZH(map),
                new BaseObserver<BaseBean<List<ChatFriendBean>>>() {
                    @Override
                    public void onSuccess(BaseBean<List<ChatFriendBean>> baseBean) {
                        showComplete();
                        if (baseBean.data != null) {
                            // Sorts in place by ChatFriendBean's natural ordering, which the
                            // section headers and side bar lookup rely on to group rows by first
                            // letter.
                            Collections.sort(baseBean.data);//将数据排序
                            // Both lists receive the same bean objects; the full copy is kept so
                            // clearing followList during search loses nothing.
                            mAllFollowList.addAll(baseBean.data);//保存好友列表（用于搜索过滤）
                            followList.addAll(baseBean.data);//设置好友列表
                            followFriendAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(String msg, ErrorType errorType) {
                        showToast(msg);
                        showComplete();
                    }
                });
    }

}
