/*
 * Lets the user set a note name for one friend. initUI shows a submit button, fills the input from
 * the "noteName" extra and reads the friend id from the "friendId" extra. Submitting trims the
 * text, rejects empty input and sends uid, friendUid and noteName to the setFriendNote API. On
 * success it posts a RefreshFriendNoteEvent on the default EventBus, hides the loading state and
 * closes; on failure it hides the loading state, shows the server message and stays open.
 */
package com.zenvotec.kaizhenhaophone.chat.friend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshFriendNoteEvent;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChatPersonNoteActivity extends BaseActivity {

    @BindView(R.id.edt_input)
    EditText mEdtInput;
    @BindView(R.id.button_right)
    Button mBtnRight;
    private int mFriendUid;

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void initUI() {
        mBtnRight.setVisibility(View.VISIBLE);
        mBtnRight.setText("提交");
        String note = getIntent().getStringExtra("noteName");
        if (!TextUtils.isEmpty(note)) {
            mEdtInput.setText(note);
        }
        // Falls back to 0 when the extra is missing, and submit then sends that 0 unchanged as
        // friendUid.
        mFriendUid = getIntent().getIntExtra("friendId", 0);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat_person_note;
    }

    @Override
    protected String getHeaderTitle() {
        return "设置备注名";
    }

    /**
     * The binding class routes clicks on both buttons to this one method, which picks the action
     * by view id.
     */
    @OnClick({R.id.button_left, R.id.button_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.button_right:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // The text is trimmed before the empty check, so input of only spaces counts as empty and
        // shows the toast without making a request.
        String noteName = mEdtInput.getText().toString().trim();
        if (TextUtils.isEmpty(noteName)) {
            showToast("请选输入备注名");
            return;
        }
        showLoading("正在提交...");
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("friendUid", mFriendUid);
        map.put("noteName", noteName);
        addDisposable(ApiManager.getApiService().setFriendNote(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // Listeners receive the saved name and friend id through this event, and the name
                // is the same trimmed text that was sent.
                RefreshFriendNoteEvent event = new RefreshFriendNoteEvent();
                event.setNoteName(noteName);
                event.setFriendUid(mFriendUid);
                EventBus.getDefault().post(event);
                showComplete();
                finish();
            }

            @Override
            public void onFailure(String message, ErrorType errorType) {
                // The loading state is cleared on both paths, and the input keeps its text so the
                // user can submit again.
                showComplete();
                showToast(message);
            }
        });
    }
}
