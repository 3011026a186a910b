// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): sets up an OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final PickerOptions mOptions = new PickerOptions();

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        mOptions.context = context;
        mOptions.listener = listener;
    }

    public OptionsPickerBuilder setSubmitText(String text) {
        mOptions.submitText = text;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String text) {
        mOptions.cancelText = text;
        return this;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        mOptions.titleText = text;
        return this;
    }

    /** Text size (sp) of the submit and cancel buttons. */
    public OptionsPickerBuilder setSubCalSize(int size) {
        mOptions.subCalSize = size;
        return this;
    }

    public OptionsPickerBuilder setTitleSize(int size) {
        mOptions.titleSize = size;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        mOptions.titleColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        mOptions.submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        mOptions.cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setBgColor(int color) {
        mOptions.bgColor = color;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int size) {
        mOptions.contentTextSize = size;
        return this;
    }

    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        mOptions.labels = new String[]{label1, label2, label3};
        return this;
    }

    public OptionsPickerBuilder isCenterLabel(boolean centerLabel) {
        mOptions.centerLabel = centerLabel;
        return this;
    }

    public OptionsPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        mOptions.cyclic = new boolean[]{cyclic1, cyclic2, cyclic3};
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        mOptions.outSideCancelable = cancelable;
        return this;
    }

    /** true: a centred dialog; false: a sheet at the bottom of the screen. */
    public OptionsPickerBuilder isDialog(boolean dialog) {
        mOptions.dialog = dialog;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        mOptions.dividerColor = color;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        mOptions.textColorCenter = color;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1) {
        mOptions.selectOptions = new int[]{option1, 0, 0};
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2) {
        mOptions.selectOptions = new int[]{option1, option2, 0};
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(mOptions);
    }
}
