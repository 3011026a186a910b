package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.chat.ChatServiceCenterActivity;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatServiceBean;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.FeedBackActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.servicecenter.CommonQuestionActivity;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;

import razerdp.basepopup.BasePopupWindow;

/**
 * 服务中心 (home grid id 11): common questions, feedback, or the driver's own customer-service chat.
 */
public class ServiceCenterPop extends BasePopupWindow implements View.OnClickListener {
    private Context mContext;

    public ServiceCenterPop(Context context) {
        super(context);
        mContext = context;
        View v = getContentView();
        v.findViewById(R.id.ly_question).setOnClickListener(this);
        v.findViewById(R.id.ly_feedback).setOnClickListener(this);
        v.findViewById(R.id.ly_call).setOnClickListener(this);
        v.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_service_center);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_question:
                mContext.startActivity(new Intent(mContext, CommonQuestionActivity.class));
                break;
            case R.id.ly_feedback:
                mContext.startActivity(new Intent(mContext, FeedBackActivity.class));
                break;
            case R.id.ly_call:
                if (!gotoCust()) {
                    return; // stays open with the toast
                }
                break;
            default:
        }
        dismiss();
    }

    /** The exclusive service agent's chat; refused without an agent or without VIP. */
    private boolean gotoCust() {
        UserInfo user = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
        if (user == null || user.getServiceWfFriendId() == null || user.getServiceWfFriendId().length() == 0) {
            ToastUtil.showToast("未设置专属客服");
            return false;
        }
        if (AppSpUtil.getVipLevel() == 0) {
            ToastUtil.showToast("您未购买会员或会员已到期，无法享受呼叫客服中心服务");
            return false;
        }
        ChatServiceBean chatServiceBean = new ChatServiceBean();
        chatServiceBean.setImageUrl(user.getServiceUrl());
        chatServiceBean.setName(user.getServiceName());
        chatServiceBean.setWfFriendId(user.getServiceWfFriendId());
        Intent intent = new Intent(mContext, ChatServiceCenterActivity.class);
        intent.putExtra("ChatServiceBean", chatServiceBean);
        mContext.startActivity(intent);
        return true;
    }
}
