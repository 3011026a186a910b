package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a decimal field to at most integerDigits digits before the point and decimalDigits
 * after it (e.g. 3 and 1 allow "123.4"), dropping what is typed beyond that. A leading point
 * becomes "0." and a leading zero is not followed by another digit.
 */
public class DecimalInputTextWatcher implements TextWatcher {

    private final EditText mEditText;
    private final int mIntegerDigits;
    private final int mDecimalDigits;

    public DecimalInputTextWatcher(EditText editText, int integerDigits, int decimalDigits) {
        mEditText = editText;
        mIntegerDigits = integerDigits;
        mDecimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        String fixed = fix(text);
        if (!fixed.equals(text)) {
            // Removing and re-adding this watcher keeps the replace from calling it again.
            mEditText.removeTextChangedListener(this);
            editable.replace(0, editable.length(), fixed);
            mEditText.addTextChangedListener(this);
        }
    }

    private String fix(String text) {
        if (text.startsWith(".")) {
            text = "0" + text;
        }
        int point = text.indexOf('.');
        String integer = point < 0 ? text : text.substring(0, point);
        if (integer.length() > 1 && integer.startsWith("0")) {
            integer = integer.substring(1);
        }
        if (integer.length() > mIntegerDigits) {
            integer = integer.substring(0, mIntegerDigits);
        }
        if (point < 0 || mDecimalDigits <= 0) {
            return integer;
        }
        String decimal = text.substring(point + 1).replace(".", "");
        if (decimal.length() > mDecimalDigits) {
            decimal = decimal.substring(0, mDecimalDigits);
        }
        return integer + "." + decimal;
    }
}
