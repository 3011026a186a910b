// Stand-in for JVerification (not served): look of the sign-in page; the builder only stores what it is given.
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class JVerifyUIConfig {

    private final Map<String, Object> mValues;

    private JVerifyUIConfig(Map<String, Object> values) {
        mValues = values;
    }

    public static class Builder {
        private final Map<String, Object> mValues = new HashMap<>();

        private Builder put(String key, Object... value) {
            mValues.put(key, value.length == 1 ? value[0] : value);
            return this;
        }

        public Builder setStatusBarColorWithNav(boolean b) {
            return put("statusBarColorWithNav", b);
        }

        public Builder setNavColor(int color) {
            return put("navColor", color);
        }

        public Builder setNavHidden(boolean b) {
            return put("navHidden", b);
        }

        public Builder setNavText(String text) {
            return put("navText", text);
        }

        public Builder setNavTextColor(int color) {
            return put("navTextColor", color);
        }

        public Builder setNavTextSize(int size) {
            return put("navTextSize", size);
        }

        public Builder setNavReturnImgPath(String path) {
            return put("navReturnImgPath", path);
        }

        public Builder setNavReturnBtnWidth(int width) {
            return put("navReturnBtnWidth", width);
        }

        public Builder setNavReturnBtnHeight(int height) {
            return put("navReturnBtnHeight", height);
        }

        public Builder setNavReturnBtnHidden(boolean b) {
            return put("navReturnBtnHidden", b);
        }

        public Builder setNumberColor(int color) {
            return put("numberColor", color);
        }

        public Builder setLogBtnImgPath(String path) {
            return put("logBtnImgPath", path);
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return put("appPrivacyOne", name, url);
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return put("appPrivacyTwo", name, url);
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            return put("appPrivacyColor", baseColor, linkColor);
        }

        public Builder setPrivacyWithBookTitleMark(boolean b) {
            return put("privacyWithBookTitleMark", b);
        }

        public Builder setSloganHidden(boolean b) {
            return put("sloganHidden", b);
        }

        public Builder setCheckedImgPath(String path) {
            return put("checkedImgPath", path);
        }

        public Builder setUncheckedImgPath(String path) {
            return put("uncheckedImgPath", path);
        }

        public Builder setPrivacyCheckboxSize(int size) {
            return put("privacyCheckboxSize", size);
        }

        public Builder setPrivacyState(boolean checked) {
            return put("privacyState", checked);
        }

        public Builder setPrivacyTextCenterGravity(boolean b) {
            return put("privacyTextCenterGravity", b);
        }

        public Builder setPrivacyText(String begin, String end1, String end2, String end) {
            return put("privacyText", begin, end1, end2, end);
        }

        public Builder enableHintToast(boolean enable, Toast toast) {
            return put("hintToast", enable, toast);
        }

        public Builder setPrivacyNavColor(int color) {
            return put("privacyNavColor", color);
        }

        public Builder setPrivacyStatusBarColorWithNav(boolean b) {
            return put("privacyStatusBarColorWithNav", b);
        }

        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            return put("customView", view, finishFlag, callback);
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(new HashMap<>(mValues));
        }
    }
}
