/*
 * Shows a popup with a twelve-key numeric keypad that builds a command string and passes it to a
 * listener to join a chat group. The constructor binds the views, lays the keys out in a
 * three-column grid and blocks the system soft keyboard. It then installs one click handler that
 * edits mCommand at the EditText's cursor. Each edit rebuilds mCommand, writes it back to the
 * EditText and places the cursor, so the two always match. The last key validates and hands
 * mCommand to the listener, and the close view dismisses through onClick.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ChatJoinGroupPop extends BasePopupWindow {

    EditText mEtCommand;
    RecyclerView mRcvCommand;
    private CommandAdapter mCommandAdapter;
    /**
     * The handler finds keys by position, not by label: index 9 (size - 3) deletes and index 11
     * (size - 1) joins, so reordering this list changes which keys act.
     */
    private List<String>    mDataList          = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "删除", "0", "加入");
    /**
     * Holds the same text as mEtCommand; edits are made here first and then copied into the view.
     */
    private String          mCommand           = "";
    private Activity        mActivity;

    interface ChatJoinGroupPopClicksListener {
        void JoinClick(String command);
    }

    public ChatJoinGroupPop(Activity activity, ChatJoinGroupPopClicksListener listener) {
        super(activity);
        this.mActivity = activity;
        // mEtCommand and mRcvCommand stay null until this bind, so it must come before the adapter
        // and keyboard setup.
        ButterKnife.bind(this, getContentView());
        mCommandAdapter = new CommandAdapter(mActivity, R.layout.layout_key_number_item, mDataList);
        // Three columns over twelve keys gives four rows, with delete, 0 and join on the bottom
        // row.
        mRcvCommand.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        mRcvCommand.setAdapter(mCommandAdapter);
        // 使用自定义数字键盘，禁止弹出系统软键盘
        if (Build.VERSION.SDK_INT <= 10) {
            // On API 10 and below, removing the input type keeps the system keyboard from opening.
            mEtCommand.setInputType(InputType.TYPE_NULL);
        } else {
            // On newer APIs the soft keyboard is kept hidden and turned off for focus, so the
            // cursor still shows for the custom keys; a failed reflective call is only logged.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mEtCommand, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mCommandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String keyNumber = (String) adapter.getItem(position);
                if (position == mDataList.size() - 1 || position == mDataList.size() - 3) {
                    if (position == mDataList.size() - 1) {
                        // An empty command is refused with a toast, and the popup stays open.
                        if (TextUtils.isEmpty(mCommand)) {
                            ToastUtil.showMidToast(mActivity.getResources().getString(R.string.input_command));
                            return;
                        }
                        // Joining is refused when the first stored count is greater than the
                        // second.
                        if(AppSpUtil.getHaveGroupNum() > AppSpUtil.getGroupNum())
                        {
                            ToastUtil.showMidToast("聊天频道已达上限不能再添加");
                            return;
                        }
                        if(listener != null)
                        {
                            // The popup is closed before the listener runs; with a null listener,
                            // tapping join does nothing.
                            dismiss();
                            listener.JoinClick(mCommand);
                        }
                    } else if (mCommand.length() > 0) {
                        // Delete removes the character just before the cursor. For example, "123"
                        // with the cursor at 2 becomes "1" + "3" = "13", with the cursor at 1.
                        int selectionEnd = mEtCommand.getSelectionEnd();
                        if (selectionEnd == mCommand.length()) {
                            mCommand = mCommand.substring(0, mCommand.length() - 1);
                            mEtCommand.setText(mCommand);
                            mEtCommand.setSelection(mCommand.length());
                        } else if (selectionEnd > 0) {
                            String beforeNumber = mCommand.substring(0, selectionEnd - 1);
                            String afterNumber = mCommand.substring(selectionEnd, mCommand.length());
                            mCommand = beforeNumber + afterNumber;
                            mEtCommand.setText(mCommand);
                            mEtCommand.setSelection(beforeNumber.length());
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(keyNumber)) {
                        // A digit is inserted at the cursor position rather than always appended.
                        int keyNumberInt = mEtCommand.getSelectionEnd();
                        if (keyNumberInt == mCommand.length()) {
                            mCommand = mCommand + keyNumber;
                            mEtCommand.setText(mCommand);
                            mEtCommand.setSelection(mCommand.length());
                        } else if (keyNumberInt == 0) {
                            mCommand = keyNumber + mCommand;
                            mEtCommand.setText(mCommand);
                            mEtCommand.setSelection(keyNumber.length());
                        } else {
                            String beforeNumber = "";
                            if (mCommand.length() > 0) {
                                // With "123", the cursor at 1 and key "9", the text becomes "1" +
                                // "9" + "23" = "1923", with the cursor at 2, just after the new
                                // digit.
                                beforeNumber = mCommand.substring(0, keyNumberInt);
                            }
                            String afterNumber = mCommand.substring(keyNumberInt, mCommand.length());
                            mCommand = beforeNumber + keyNumber + afterNumber;
                            mEtCommand.setText(mCommand);
                            mEtCommand.setSelection((beforeNumber + keyNumber).length());
                        }
                    }
                }
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_chatjoingroup);
    }

    /**
     * The generated binding calls this when the close view is tapped.
     */
    public void onClick() {
        dismiss();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the popup up from one of its own heights below its place over 300 ms; the dismiss
        // animation reverses this.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    /**
     * 口令数字键盘适配器
     */
    class CommandAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private Context mContext;

        public CommandAdapter(Context context, int layoutResId, List<String> data) {
            super(layoutResId, data);
            this.mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String number) {
            TextView tvNumber = baseViewHolder.getView(R.id.tvNumber);
            tvNumber.setText(number);
            // Styles each key by its label: join and delete get their own backgrounds with white
            // text, and digits get a plain style.
            if (number.equals("加入")) {
                tvNumber.setBackgroundResource(R.drawable.selector_button_base_color_bg);
                tvNumber.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (number.equals("删除")) {
                tvNumber.setBackgroundResource(R.drawable.selector_button_red_bg);
                tvNumber.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                tvNumber.setBackgroundResource(R.drawable.selector_button_white_gray_bg);
                tvNumber.setTextColor(mContext.getResources().getColor(R.color.text_color_2));
            }
        }
    }
}
