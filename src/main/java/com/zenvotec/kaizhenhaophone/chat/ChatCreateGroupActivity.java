/*
 * Collects a channel name, a speaker limit of 1 to 3, and an on/off flag for making the channel
 * current, then asks the server to create it. Clicks go through onViewClicked, which updates
 * mMaxSpeaker or mIsCurChannel and redraws the matching images. initUI draws the radio and switch
 * once from their default values. createChatGroup checks the name and the group limit before
 * createGroupZH sends the request. On success it opens CreateChatGroupActivity with the returned
 * word, may post a RefreshGroupSet event, and closes.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshGroupSet;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatAddGroupBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建新的群组
 */

public class ChatCreateGroupActivity extends BaseActivity {
    EditText mEtGroupname;
    RadioButton mRbCreateTalk;
    RadioGroup mRgCreate;
    TextView mTitleContentText;


    /**
     * Sent as type and read by showRadioBg; nothing in this class gives it a value other than 1.
     */
    private int mType = 1;//默认为组呼群
    /**
     * Flipped between 1 and 0 by iv_switch and sent as currentChannel; when it is 1, a successful
     * create also posts RefreshGroupSet.
     */
    private int mIsCurChannel = 1;//1：定位频道，0不是
    private String mGroupName;
    /**
     * Sent as maxSpeaker; only setMaxSpeakerType changes it, so it stays 2 if the user picks no
     * option.
     */
    private int mMaxSpeaker = 2;//1 2 3 个人
    ImageView mIvSpeaker1;
    ImageView mIvSpeaker2;
    ImageView mIvSpeaker3;
    ImageView mIvSwitch;
    private String mWfGroupId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_create_chat_layout;
    }

    @Override
    protected String getHeaderTitle() {
        return "创建频道";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initUI() {
        showRadioBg();
        showSwifBg();
    }


    /**
     * Each speaker option's text and icon share a case, so tapping either one selects the same
     * count.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.tv_speaker1:
            case R.id.iv_speaker1:
                setMaxSpeakerType(1);
                break;
            case R.id.tv_speaker2:
            case R.id.iv_speaker2:
                setMaxSpeakerType(2);
                break;
            case R.id.tv_speaker3:
            case R.id.iv_speaker3:
                setMaxSpeakerType(3);
                break;
            case R.id.iv_switch:
                // Flips the flag and redraws the switch, so the image matches the value that will
                // be sent.
                if (mIsCurChannel == 0) {
                    mIsCurChannel = 1;
                } else {
                    mIsCurChannel = 0;
                }
                showSwifBg();
                break;
            case R.id.btn_create_group:
                CommonUtil.onEventObject("create_channel_create");
                createChatGroup();
                break;
        }
    }

    @Override
    protected void setListener() {
        // Only rbCreateTalk is handled; any other checked id leaves mType and the radio image as
        // they were.
        mRgCreate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbCreateTalk:
                        mType = 1;
                        showRadioBg();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 创建聊天群组
     */
    private void createChatGroup() {
        mGroupName = mEtGroupname.getText().toString();
        // The limit test is strict: with 5 channels joined and a limit of 5, creation goes ahead,
        // but 6 against 5 is refused.
        if (TextUtils.isEmpty(mGroupName)) {
            ToastUtil.showToast("请输入聊天频道名称");
            return;
        } else if (AppSpUtil.getHaveGroupNum() > AppSpUtil.getGroupNum()) { //已经加入的频道 大于后台配置的最大组数即不能再创建
            showToast("聊天频道已达上限不能再创建");
            return;
        }
        createGroupZH();


    }

    private void showRadioBg() {
        if (mType == 1) {
            mRbCreateTalk.setButtonDrawable(R.mipmap.icon_switch_sel);
        } else {
            mRbCreateTalk.setButtonDrawable(R.mipmap.icon_switch_unsel);
        }
    }


    private void showSwifBg() {
        if (mIsCurChannel == 1) {
            mIvSwitch.setImageResource(R.mipmap.icon_swich_on);
        } else {
            mIvSwitch.setImageResource(R.mipmap.icon_swich_off);
        }
    }

    private void createGroupZH() {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("type", mType);
        map.put("groupName", mGroupName);
        // carChat is always sent as 1, while the other values come from the screen's current state
        // and the stored account.
        map.put("carChat", 1);
        map.put("account", AppSpUtil.getUserName());
        map.put("currentChannel", mIsCurChannel);
        map.put("maxSpeaker", mMaxSpeaker);
        addDisposable(ApiManager.getApiService().addGroupZH(map), new BaseObserver<BaseBean<ChatAddGroupBean>>() {


            @Override
            public void onSuccess(BaseBean<ChatAddGroupBean> baseBean) {
                showComplete();
                ChatAddGroupBean chatAddGroupBean = baseBean.data;
                // When data is null, the loading state goes away but the screen stays open with no
                // message.
                if (chatAddGroupBean != null) {
                    Intent intent = new Intent();
                    intent.putExtra("command", chatAddGroupBean.getWord());
                    intent.setClass(ChatCreateGroupActivity.this, CreateChatGroupActivity.class);
                    startActivity(intent);
                    // The event is posted before finish, and only when the new channel was marked
                    // as current.
                    if (mIsCurChannel == 1) {
                        RefreshGroupSet refreshGroupSet = new RefreshGroupSet();
                        refreshGroupSet.setCurrentChannel(1);
                        EventBus.getDefault().post(refreshGroupSet);
                    }
                    finish();
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }


    /**
     * The value is stored first; a count outside 1 to 3 would be kept with no icon change, but
     * callers here pass only 1, 2 or 3.
     */
    private void setMaxSpeakerType(int maxSpeaker) {
        this.mMaxSpeaker = maxSpeaker;
        if (maxSpeaker == 1) {
            mIvSpeaker1.setImageResource(R.mipmap.icon_cb_checked);
            mIvSpeaker2.setImageResource(R.mipmap.icon_cb_normal);
            mIvSpeaker3.setImageResource(R.mipmap.icon_cb_normal);
        } else if (maxSpeaker == 2) {
            mIvSpeaker1.setImageResource(R.mipmap.icon_cb_normal);
            mIvSpeaker2.setImageResource(R.mipmap.icon_cb_checked);
            mIvSpeaker3.setImageResource(R.mipmap.icon_cb_normal);
        } else if (maxSpeaker == 3) {
            mIvSpeaker1.setImageResource(R.mipmap.icon_cb_normal);
            mIvSpeaker2.setImageResource(R.mipmap.icon_cb_normal);
            mIvSpeaker3.setImageResource(R.mipmap.icon_cb_checked);
        }
    }
}
