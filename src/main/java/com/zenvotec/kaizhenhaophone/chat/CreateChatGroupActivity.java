/*
 * Shows a chat channel's command, passed in as the "command" extra, and offers to share it. The
 * share button opens ShareCommandDialog with this activity as both listeners. The user option then
 * forwards the command to ShareToUserActivity, and the WeChat option sends a web page share
 * through WechatShareManager. The complete button finishes the screen.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.chat.dialog.ShareCommandDialog;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.WechatShareManager;

public class CreateChatGroupActivity extends BaseActivity implements ShareCommandDialog.UserListener, ShareCommandDialog.WeChatListener {

    @BindView(R.id.tvCommand)
    TextView mTvCommand;
    @BindView(R.id.btnShareCommand)
    Button mBtnShareCommand;

    /**
     * Command text from the launching intent. It may be null if the extra is absent, and
     * onWeChatClick refuses to share it when empty.
     */
    private String mCommand;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_share_command;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mCommand = getIntent().getStringExtra("command");
    }

    @Override
    protected void initUI() {
        mTvCommand.setText(mCommand);
    }

    /**
     * Hides the header's back control; btnComplete finishes the screen.
     */
    @Override
    protected boolean hideHeaderBack() {
        return true;
    }

    @OnClick({R.id.btnComplete, R.id.btnShareCommand})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnComplete:
                finish();
                break;
            case R.id.btnShareCommand:
                new ShareCommandDialog(this, this, this).show();
                break;
        }
    }

    /**
     * Passes the same command on under the same "command" key, so ShareToUserActivity reads it as
     * this screen does.
     */
    @Override
    public void onUserClick() {
        Intent intent = new Intent();
        intent.putExtra("command", mCommand);
        intent.setClass(this, ShareToUserActivity.class);
        startActivity(intent);
    }

    @Override
    public void onWeChatClick() {
        // The phone defaults to empty when no stored user info parses. The share link then carries
        // an empty phoneNo.
        String phone = "";
        UserInfo info = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(),UserInfo.class);
        if (info != null) {
            phone = info.getPhone();
        }
        if (TextUtils.isEmpty(mCommand)) {
            ToastUtil.showToast("口令为空");
            return;
        }
        WechatShareManager shareManager = WechatShareManager.getInstance(this);
        // The link carries the command encoded with Uri.encode, so spaces or symbols in it survive
        // as a query parameter. The app logo is decoded as the thumbnail.
        WechatShareManager.ShareContentWebpage webpage = (WechatShareManager.ShareContentWebpage)shareManager.getShareContentWebpag("卡友对讲机语聊群", "卡友对讲机语聊群",
                "http://chat-share.example:8080/chatGroupSharing?word=" + Uri.encode(mCommand) + "&phoneNo=" + phone,BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
        shareManager.shareByWebchat(webpage, 0);
    }

    @Override
    protected String getHeaderTitle() {
        return "创建频道";
    }
}
