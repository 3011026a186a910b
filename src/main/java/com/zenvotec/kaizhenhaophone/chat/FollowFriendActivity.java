/*
 * Shows the user's special-follow friends with a used/allowed count, reloading them from the
 * server on every resume. queryFollowFriendListZH refills followList, which is the same list the
 * adapter displays, and stores the limit and current counts. The add button passes those counts to
 * FollowFriendSelectActivity. A row's delete button calls setFriendFollow with 0 and then queries
 * the list again, so the screen always shows the server's latest state.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.chat.bean.FollowFriendBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * explain：特别关注设置页面
 */
public class FollowFriendActivity extends BaseActivity {
    /**
     * These view fields are package-visible because FollowFriendActivity_ViewBinding assigns them
     * directly.
     */
    TextView mTvFollowNum;
    RecyclerView mRcyFollow;
    TextView mTvFollowAdd;
    private FollowAdapter followAdapter;
    /**
     * This list is the same object handed to FollowAdapter, so clearing or adding to it changes
     * what the adapter shows once notifyDataSetChanged is called.
     */
    private List<FollowFriendBean.FollowBean> followList = new ArrayList<>();
    /**
     * limit is the maximum number of followed friends the server reports, and current is how many
     * it returned; both stay 0 until the first query succeeds.
     */
    private int limit = 0, current = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_follow_friend;
    }

    @Override
    protected String getHeaderTitle() {
        return "特别关注设置";
    }

    @Override
    protected void initUI() {
        followAdapter = new FollowAdapter(R.layout.item_follow, followList);
        mRcyFollow.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_recyclerview));
        mRcyFollow.addItemDecoration(itemDecoration);
        mRcyFollow.setAdapter(followAdapter);
        // The empty layout appears whenever followList has no entries.
        followAdapter.setEmptyView(R.layout.view_data_empty, mRcyFollow);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying here rather than in initData reloads the list after returning from
        // FollowFriendSelectActivity, so changes made there show up.
        queryFollowFriendListZH();//查询好友关注列表
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * Runs when the add view is tapped, through the binding class. It passes the last counts as
     * "limit" and "current" extras, which are 0/0 if no query has succeeded yet.
     */
    public void onClick() {
        Intent intent = new Intent(this, FollowFriendSelectActivity.class);
        intent.putExtra("limit", limit);
        intent.putExtra("current", current);
        startActivity(intent);
    }

    @Override
    protected void setListener() {
        super.setListener();
        followAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data, which is followList.
                FollowFriendBean.FollowBean followFriendBean = (FollowFriendBean.FollowBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_follow_delete:
                        // An isFollow value of 0 asks the server to remove this friend, and the id
                        // is sent as a string.
                        setFriendFollow(0, "" + followFriendBean.getFriendId());
                        break;
                }
            }
        });

    }

    class FollowAdapter extends BaseQuickAdapter<FollowFriendBean.FollowBean, BaseViewHolder> {

        public FollowAdapter(int layoutResId, List<FollowFriendBean.FollowBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FollowFriendBean.FollowBean item) {
            // Registering the delete view routes its taps to the item-child listener set in
            // setListener.
            helper.addOnClickListener(R.id.tv_follow_delete);
            ImageView imageView = helper.getView(R.id.iv_header);
            // A relative image path is prefixed with the server address; a null path loads an
            // empty URL with the same default icon.
            if (item.getImageUrl() != null) {
                ImageLoader.LoadCircleImageWithDefaultImg(mContext, AppSpUtil.getServerAddress() + item.getImageUrl(), imageView, R.mipmap.chat_default_icon);
            } else {
                ImageLoader.LoadCircleImageWithDefaultImg(mContext, "", imageView, R.mipmap.chat_default_icon);
            }
            helper.setText(R.id.tv_name,item.getName());
        }


    }

    /**
     * On success the whole list is queried again instead of removing the row locally, so the
     * counts and the add button's visibility come from the server.
     */
    private void setFriendFollow(int isFollow, String friendId) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("friendId", friendId);
        params.put("isFollow", isFollow);
        addDisposable(ApiManager.getApiService().setFriendFollow(params), new BaseObserver<BaseBean>() {

            @Override
            public void onSuccess(BaseBean response) {
                showComplete();
                queryFollowFriendListZH();//查询好友关注列表
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                // A toast appears only when CommonUtil.isNullString(msg) yields non-empty text.
                if (CommonUtil.isNullString(msg).length() > 0)
                    showToast(msg);
                showComplete();
            }
        });
    }

    private void queryFollowFriendListZH() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().queryFollowFriendListZH(params), new BaseObserver<BaseBean<FollowFriendBean>>() {

            @Override
            public void onSuccess(BaseBean<FollowFriendBean> response) {
                showComplete();
                // The list is cleared before data is checked, so a response with null data leaves
                // it empty while limit, current and the button's visibility keep their old values.
                followList.clear();
                if (response.data != null) {
                    limit = response.data.getLimit();
                    // current is reset so that a null or empty friend list counts as 0.
                    current = 0;
                    if (response.data.getFriendList() != null && response.data.getFriendList().size() > 0) {
                        followList.addAll(response.data.getFriendList());
                        current = response.data.getFriendList().size();
                    }
                    // The add button is hidden only when all slots are used and limit is positive:
                    // 5/5 hides it, while 3/5 or 0/0 shows it.
                    if (limit == current && limit > 0) {
                        mTvFollowAdd.setVisibility(View.GONE);
                    } else {
                        mTvFollowAdd.setVisibility(View.VISIBLE);
                    }
                }
                // For example, 3 of 5 slots gives "特别关注好友（3/5）".
                mTvFollowNum.setText("特别关注好友（" + current + "/" + limit + "）");
                followAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                if (CommonUtil.isNullString(msg).length() > 0)
                    showToast(msg);
                showComplete();
            }
        });
    }
}
