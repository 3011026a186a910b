/*
 * Lets the user type a device code by hand and returns it to the calling screen as the "scancode"
 * result with RESULT_OK. Whitespace is stripped first. The code must then be 34 characters that
 * split at a comma into a 13-character sim part and a 20-character iccid part. Any failed check
 * shows a toast and keeps the screen open.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DnoHandWriting extends BaseActivity {
    EditText Edit_dno;

    /**
     * Removes every space, tab and newline; a null input yields an empty string. Example: " 12
     * 34\n" becomes "1234".
     */
    public String replaceBlank(String src) {
        String dest = "";
        if (src != null) {
            Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
            Matcher matcher = pattern.matcher(src);
            dest = matcher.replaceAll("");
        }
        return dest;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initUI() {

    }

    public void onViewClicked() {
        // Edit_dno is bound by DnoHandWriting_ViewBinding, which also calls this method on taps of
        // the conmit view.
        String et = replaceBlank(Edit_dno.getText().toString());

        if (et.length() == 0) {
            showToast("请输入34位设备码!");
            return;
        } else if (et.length() != 34) {
            showToast("设备码不正确,必须为34位!");
            return;
        }
        // The 13 sim characters, the 20 iccid characters and the comma make up the 34 required.
        // Parts after the second are not checked.
        String[] codeArray = CommonUtil.yxStringSplit(et, ',');
        if (codeArray == null || codeArray.length <= 1) {
            showToast("设备码格式不正确, 请重试!");
            return;
        }
        if (codeArray[0].length() != 13) {
            showToast("请确保设备码中sim码为13位！");
            return;
        }
        if (codeArray[1].length() != 20) {
            showToast("请确保设备码中iccid码为20位！");
            return;
        }
        Intent intent = new Intent();
        //把返回数据存入Intent
        intent.putExtra("scancode", et);
        //设置返回数据
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected String getHeaderTitle() {
        return "输入设备号";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dno_hand_writing;
    }
}
