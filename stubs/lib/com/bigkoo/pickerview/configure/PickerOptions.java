// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): settings gathered by the builder.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener listener;
    public String submitText = "确定";
    public String cancelText = "取消";
    public String titleText = "";
    public int submitColor = 0xFF057DFF;
    public int cancelColor = 0xFF057DFF;
    public int titleColor = 0xFF000000;
    public int subCalSize = 17;
    public int titleSize = 18;
    public int bgColor = 0xFFFFFFFF;
    public int contentTextSize = 18;
    public int textColorCenter = 0xFF2A2A2A;
    public int dividerColor = 0xFFD5D5D5;
    public String[] labels = new String[3];
    public boolean centerLabel = true;
    public boolean[] cyclic = new boolean[3];
    public boolean outSideCancelable = true;
    public boolean dialog;
    public int[] selectOptions = new int[3];
}
