/*
 * Shows a group's name, member count and combined avatar, lets the user join it, then opens that
 * group's conversation. initData reads the group id from the launching intent, and
 * getChatGroupListZH fetches the group info. That info fills mTvInfo, builds the avatar through
 * setGroupHead and stores the group word in mWrod. A click on the join view calls joinGroup, which
 * posts the uid and that word. On success, queryGroupList reloads the user's groups, picks the one
 * matching mGroupId and starts ChatGroupConversationActivity with it before finishing this screen.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupListBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatJonGroupBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JoinGroudInfoActivity extends BaseActivity {

    ImageView mIvHead;
    TextView mTvInfo;

    /**
     * Group word taken from the group info response and sent as the join key; it stays null until
     * getChatGroupListZH succeeds, so joinGroup depends on that call finishing first.
     */
    private String mWrod;
    /**
     * Id of the group shown, read from the intent; it is also used to pick the joined group out of
     * the refreshed list.
     */
    private int mGroupId;

    @Override
    protected String getHeaderTitle() {
        return "群信息";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_join_group_info;
    }

    @Override
    protected void initUI() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra yields 0, and only positive ids trigger the info request, so the screen
        // then stays empty.
        mGroupId = getIntent().getIntExtra("groupId", 0);
        if (mGroupId > 0) {
            getChatGroupListZH(mGroupId);
        }
    }


    public void onViewClicked() {
        joinGroup();
    }

    private void joinGroup() {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("word", mWrod);
        // Only a non-null data payload leads on to reloading the group list; a success with null
        // data just hides the loading state.
        addDisposable(ApiManager.getApiService().joinGroupZH(map), new BaseObserver<BaseBean<ChatJonGroupBean>>() {
            @Override
            public void onSuccess(BaseBean<ChatJonGroupBean> result) {
                showComplete();
                if (result.data != null) {
                    queryGroupList(false);
                }
            }

            @Override
            public void onFailure(String msg, ErrorType type) {
                showComplete();
                if (!TextUtils.isEmpty(msg) && msg.equals("您已经加入该群。")) {
                    ToastUtil.showToast(msg);
                } else {
                    ToastUtil.showToast(msg);
                }
            }
        });
    }

    private void queryGroupList(boolean isRefresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("type", 0);
        addDisposable(ApiManager.getApiService().getChatGroupListZH(params), new BaseObserver<BaseBean<List<ChatGroupListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ChatGroupListBean>> result) {
                if (result.data != null) {
                    showComplete();
                    List<ChatGroupListBean> groupList = result.data;
                    // A null or empty list leaves this screen open with no navigation.
                    if (groupList != null && groupList.size() > 0) {
                        // Starts as an empty bean so that, if no group in the list has mGroupId,
                        // the conversation screen still receives a non-null extra; the loop stops
                        // at the first match.
                        ChatGroupListBean formGroup = new ChatGroupListBean();
                        for (ChatGroupListBean groupListBean : groupList) {
                            if (groupListBean.getGroupID() == mGroupId) {
                                formGroup = groupListBean;
                                break;
                            }
                        }
                        Intent intent = new Intent();
                        intent.putExtra("FormGroup",formGroup);
                        intent.setClass(JoinGroudInfoActivity.this, ChatGroupConversationActivity.class);
                        startActivity(intent);
                        // Finishing removes this join screen, so going back from the conversation
                        // does not return here.
                        finish();
                    }
                }
            }
            @Override
            public void onFailure(String msg, ErrorType type) {
                showComplete();
                showToast(msg);
            }
        });
    }

    /**
     * 获取群信息
     */
    private void getChatGroupListZH(int groupId) {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("groupId", groupId);
        addDisposable(ApiManager.getApiService().queryGroupInfoByid(map), new BaseObserver<BaseBean<ChatGroupListBean>>() {
            @Override
            public void onSuccess(BaseBean<ChatGroupListBean> result) {
                showComplete();
                // Fields are applied only when rc equals 1; any other result just hides the
                // loading state.
                if (result.rc == 1) {
                    mWrod = result.data.getWord();
                    String info;
                    // A null name blanks the label; otherwise it reads as the name followed by the
                    // member total in parentheses, so a total of 5 shows as name(5).
                    if (result.data.getGroupName() == null) {
                        info = "";
                    } else {
                        info = result.data.getGroupName() + "(" + result.data.getGroupTotalNum() + ")";
                    }
                    mTvInfo.setText(info);
                    // The avatar is built only when at least one head icon path is present;
                    // otherwise mIvHead keeps whatever it showed before.
                    if (result.data.getHeadIcoLlist() != null && result.data.getHeadIcoLlist().size() > 0) {
                        setGroupHead(result.data, mIvHead);
                    }
                }
            }

            @Override
            public void onFailure(String msg, ErrorType type) {
                showComplete();
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * 设置群头像
     */
    private void setGroupHead(ChatGroupListBean data, ImageView imageView) {
        List<String> headUrl = data.getHeadIcoLlist();
        int totalCount = data.getGroupTotalNum();
        int existCount = 0; // 头像个数
        int headNum = 0;  // 默认头像个数
        if (headUrl != null) {
            existCount = headUrl.size();
        }
        List<String> urlList  = new ArrayList<>();  // 动态长度集合
        for (int i = 0; i < existCount; i++) {
            urlList.add(AppSpUtil.getServerAddress() + headUrl.get(i));
        }
        // The tile count is the member total when that is under 9 and no smaller than the icons
        // present, otherwise 9, and the gap is filled with the default head image. For example, a
        // total of 5 with 3 icons adds 2 defaults for 5 tiles, and a total of 12 with 4 icons adds
        // 5 defaults for 9 tiles.
        if (totalCount < 9 && totalCount >= existCount) { // 小于9个人
            headNum = totalCount - existCount;
        } else {
            headNum = 9 - existCount;
        }
        for (int i = 0; i < headNum; i++) { // 默认头像
            urlList.add(AppSpUtil.getServerAddress() + "/statics/image/mob_head.png");
        }
        String[] urls = new String[urlList.size()];
        urls = urlList.toArray(urls);

        // CombineBitmap loads every URL and draws them into one image with WechatLayoutManager
        // tiling, size 70 and gap 1, then sets it on the given ImageView.
        CombineBitmap.init(this)
                .setLayoutManager(new WechatLayoutManager())
                .setSize(70)
                .setGap(1)
                .setUrls(urls)
                .setImageView(imageView).build();
    }
}
