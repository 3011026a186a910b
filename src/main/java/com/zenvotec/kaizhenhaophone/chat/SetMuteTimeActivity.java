/*
 * Lets a user mute one group member for a chosen length of time. The duration is held as days,
 * hours and minutes in mD, mH and mM. Fixed rows set one field; the three-wheel picker sets all
 * three. setNoChoose resets the fields and check marks before each new choice. Commit first asks
 * the server to mute the member. Only after the server accepts does it send a mute notice into the
 * group chat, post a refresh event and close.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.custom.MuteMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.SendMessageCallback;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.RefreshChatListEvent;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置禁言时长
 */
public class SetMuteTimeActivity extends BaseActivity {
    @BindView(R.id.iv_time_dy)
    ImageView ivTimeDy;
    @BindView(R.id.iv_time_ten_m)
    ImageView ivTimeTenM;
    @BindView(R.id.iv_time_one_h)
    ImageView ivTimeOneH;
    @BindView(R.id.iv_time_tw_h)
    ImageView ivTimeTwH;
    @BindView(R.id.iv_time_one_d)
    ImageView ivTimeOneD;
    /**
     * All three zero means nothing has been chosen, and commit rejects that state.
     */
    private int mH, mD, mM;
    /**
     * Both ids default to 0 when the intent extra is missing.
     */
    private int memberID;
    private int groupID;
    /**
     * Conversation id for the chat message, separate from the numeric groupID sent to the server.
     */
    private String wfGroupId;
    private String name;
    /**
     * Built on the first custom pick and then reused.
     */
    private OptionsPickerView pvOptions;
    /**
     * Wheel values as strings, filled in initData: days 0–30 (31 entries), hours 0–23, minutes
     * 0–59.
     */
    private List<String> opt1;
    private List<String> opt2;
    private List<String> opt3;
    /**
     * Time of the previous commit tap, read and overwritten by isFastDoubleClick.
     */
    long lastClickTime = 0;
    @BindView(R.id.tv_time_dy)
    TextView tvTimeDy;

    @Override
    protected void initData(Bundle savedInstanceState) {
        memberID = getIntent().getIntExtra("memberID", 0);
        groupID = getIntent().getIntExtra("GroupID", 0);
        name = getIntent().getStringExtra("name");
        wfGroupId = getIntent().getStringExtra("wfGroupId");
        //选项1
        opt1 = new ArrayList<>();
        opt2 = new ArrayList<>();
        opt3 = new ArrayList<>();
        // i <= 30 gives 31 day values, 0 through 30 inclusive.
        for (int i = 0; i <= 30; i++) {
            opt1.add(i + "");

        }
        for (int i = 0; i < 24; i++) {
            opt2.add(i + "");
        }
        for (int i = 0; i < 60; i++) {
            opt3.add(i + "");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_mute_time;
    }

    @Override
    protected void initUI() {

    }

    @Override
    protected String getHeaderTitle() {
        return "禁言时长";
    }

    @OnClick({R.id.ly_time_dy, R.id.ly_time_ten_m, R.id.ly_time_one_h, R.id.ly_time_one_d, R.id.ly_time_tw_h, R.id.button_left, R.id.tv_commit})
    public void onViewClicked(View view) {
        // Every other tap clears the old choice first, so only one preset is marked and values
        // from two presets never add up. The custom row clears only inside its select callback, so
        // cancelling the picker keeps the earlier choice.
        if (view.getId() != R.id.ly_time_dy && view.getId() != R.id.tv_commit) {
            setNoChoose();
        }
        switch (view.getId()) {
            case R.id.tv_commit:
                // A second commit tap within 2 seconds of the previous one is ignored.
                if (isFastDoubleClick()) return;
                commit();
                break;
            case R.id.ly_time_dy:
                showPick(view);
                break;
            case R.id.ly_time_ten_m:
                // setNoChoose above has already zeroed mD and mH, so this means 0 days, 0 hours,
                // 10 minutes.
                mM = 10;
                ivTimeTenM.setVisibility(View.VISIBLE);
                break;
            case R.id.ly_time_one_h:
                mH = 1;
                ivTimeOneH.setVisibility(View.VISIBLE);

                break;
            case R.id.ly_time_one_d:
                mD = 1;
                ivTimeOneD.setVisibility(View.VISIBLE);

                break;
            case R.id.ly_time_tw_h:
                mH = 12;
                ivTimeTwH.setVisibility(View.VISIBLE);

                break;
            case R.id.button_left:
                finish();
                break;
        }
    }

    /**
     * Rejects an all-zero duration. Otherwise it sends the member id, isMute 1 and the three
     * fields to the server, and sends the chat notice only after the server reports success.
     */
    private void commit() {
        if (mH == 0 && mD == 0 && mM == 0) {
            ToastUtil.showToast("请选择禁言时长");
            return;
        }
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("groupID", groupID);
        // Member id is sent as text in groupMemberIDs.
        params.put("groupMemberIDs", memberID + "");
        params.put("isMute", 1);
        params.put("muteDay", mD);
        params.put("muteHour", mH);
        params.put("muteMinute", mM);
        addDisposable(ApiManager.getApiService().muteGroupMember(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showComplete();
                sendMuteMessage();
            }

            @Override
            public void onFailure(String message, ErrorType errorType) {
                showComplete();
                showToast(message);
            }
        });
    }

    /**
     * Builds a mute notice for the group conversation with the same duration, the member id as
     * text and the name, and sends it as the current chat user. The screen finishes only on send
     * success. On failure it stays open with the error code shown, even though the server request
     * has already succeeded.
     */
    private void sendMuteMessage() {
        Message msg = new Message();
        msg.conversation = new Conversation(Conversation.ConversationType.Group, wfGroupId);
        MuteMessageContent content = new MuteMessageContent();
        content.setIsMute(1);
        content.setMuteDay(mD);
        content.setMuteHour(mH);
        content.setMuteMinute(mM);
        content.setUid(memberID + "");
        content.setName(name);

        msg.content = content;
        msg.sender = ChatManager.Instance().getUserId();
        ChatManager.Instance().sendMessage(msg, new SendMessageCallback() {
            @Override
            public void onSuccess(long messageUid, long timestamp) {
                showToast("禁言成功");
                // Subscribers receive the sent message with its uid and timestamp.
                RefreshChatListEvent event = new RefreshChatListEvent();
                event.setMsg(msg);
                event.setMessageUid(messageUid);
                event.setTimestamp(timestamp);
                EventBus.getDefault().post(event);
                finish();
            }

            @Override
            public void onFail(int errorCode) {
                showToast("禁言失败" + errorCode);
            }

            @Override
            public void onPrepare(long messageId, long serverTime) {
                msg.messageId = messageId;
                msg.serverTime = serverTime;
            }
        });
    }

    /**
     * Hides every check mark, zeroes all three fields and clears the custom label; callers then
     * set the new choice.
     */
    private void setNoChoose() {
        ivTimeDy.setVisibility(View.INVISIBLE);
        ivTimeOneH.setVisibility(View.INVISIBLE);
        ivTimeOneD.setVisibility(View.INVISIBLE);
        ivTimeTenM.setVisibility(View.INVISIBLE);
        ivTimeTwH.setVisibility(View.INVISIBLE);
        mM = 0;
        mD = 0;
        mH = 0;
        tvTimeDy.setText("");
    }

    private void showPick(View view) {
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    setNoChoose();
                    // Each list starts at 0 and steps by 1, so the value equals the wheel index.
                    // For example, indexes 2, 3 and 0 give 2 days, 3 hours and 0 minutes.
                    mD = Integer.parseInt(opt1.get(options1));
                    mH = Integer.parseInt(opt2.get(option2));
                    mM = Integer.parseInt(opt3.get(options3));
                    // Zero parts are left out of the label. With the example above, the label
                    // reads "2天3小时". Choosing 0, 0, 0 leaves it empty, and commit will reject
                    // that.
                    String content = "";
                    if (mD != 0) content += mD + "天";
                    if (mH != 0) content += mH + "小时";
                    if (mM != 0) content += mM + "分钟";
                    tvTimeDy.setText(content);
                }
            })
                    .setSubmitText("确定")//确定按钮文字
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("选择时间")//标题
                    .setSubCalSize(18)//确定和取消文字大小
                    .setTitleSize(20)//标题文字大小
                    .setTitleColor(Color.BLACK)//标题文字颜色
                    .setSubmitColor(0xFF00A85D)//确定按钮文字颜色
                    .setCancelColor(Color.GRAY)//取消按钮文字颜色
                    .setBgColor(Color.WHITE)//滚轮背景颜色
                    .setContentTextSize(18)//滚轮文字大小
                    .setLabels("天", "时", "分")//设置选择的三级单位
                    .isCenterLabel(true) //是否只显示中间的label
                    .setCyclic(true, true, true)//循环与否
                    .setOutSideCancelable(false)//点击外部是否dismiss
                    .isDialog(false)//是否显示为对话框样式
                    .build();
            // Gives the three lists as separate wheels, so turning one does not change the others.
            pvOptions.setNPicker(opt1, opt2, opt3);
        }
        pvOptions.show(view);
    }

    /**
     * Returns true when called within 2000 ms of the previous call, and records the current time
     * either way. The first call compares against 0, so it returns false.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        return timeD <= 2000;
    }
}
