package com.zenvotec.kaizhenhaophone.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvotec.kaizhenhaophone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面状态：加载对话框，以及空数据/错误等提示。The hint replaces the content of the given view
 * (its other children are hidden, a title bar among them stays) until showComplete.
 */
public final class StatusManager {
    private static final String DEFAULT_LOADING = "加载中...";
    private Dialog mLoadingDialog;
    private TextView mLoadingText;
    private TextView mHintView;
    private final List<View> mHiddenViews = new ArrayList<>();

    public void showLoading(Activity activity) {
        showLoading(activity, null);
    }

    public void showLoading(Activity activity, CharSequence message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CharSequence text = TextUtils.isEmpty(message) ? DEFAULT_LOADING : message;
        if (mLoadingDialog == null || mLoadingDialog.getOwnerActivity() != activity) {
            dismissLoading();
            mLoadingDialog = createLoadingDialog(activity);
        }
        mLoadingText.setText(text);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 关闭加载对话框并移除提示
     */
    public void showComplete() {
        dismissLoading();
        if (mHintView != null) {
            ViewGroup parent = (ViewGroup) mHintView.getParent();
            if (parent != null) {
                parent.removeView(mHintView);
            }
            mHintView = null;
        }
        for (View view : mHiddenViews) {
            view.setVisibility(View.VISIBLE);
        }
        mHiddenViews.clear();
    }

    public void showEmpty(View view) {
        showLayout(view, null, "暂无数据");
    }

    public void showError(View view) {
        showLayout(view, null, "加载失败，请稍后重试");
    }

    public void showLayout(View view, @DrawableRes int iconId, @StringRes int messageRes) {
        if (view != null) {
            showLayout(view, iconId == 0 ? null : ContextCompat.getDrawable(view.getContext(), iconId),
                    view.getContext().getString(messageRes));
        }
    }

    public void showLayout(View view, Drawable icon, CharSequence message) {
        dismissLoading();
        if (!(view instanceof ViewGroup)) {
            return;
        }
        // A page with a pull-to-refresh list shows the hint in the list's place only: its header and filters stay.
        View list = view.findViewById(R.id.refreshLayout);
        ViewGroup group = list != null && list.getParent() instanceof ViewGroup ? (ViewGroup) list.getParent() : (ViewGroup) view;
        if (mHintView == null || mHintView.getParent() != group) {
            showComplete();
            TextView hint = new TextView(group.getContext());
            hint.setGravity(Gravity.CENTER);
            hint.setTextColor(Color.GRAY);
            hint.setCompoundDrawablePadding(CommonUtil.dip2px(10));
            try {
                group.addView(hint, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            } catch (RuntimeException e) {
                // Views such as ScrollView or AdapterView take no extra child: no hint then.
                return;
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child != hint && child.getVisibility() == View.VISIBLE && !isTitleBar(child) && (list == null || child == list)) {
                    child.setVisibility(View.GONE);
                    mHiddenViews.add(child);
                }
            }
            mHintView = hint;
        }
        mHintView.setText(message);
        mHintView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }

    private static boolean isTitleBar(View child) {
        return child.getId() == R.id.title || child.findViewById(R.id.button_left) != null;
    }

    private void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            Activity owner = mLoadingDialog.getOwnerActivity();
            if (owner != null && !owner.isDestroyed()) {
                mLoadingDialog.dismiss();
            }
        }
    }

    private Dialog createLoadingDialog(Activity activity) {
        int padding = CommonUtil.dip2px(20);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(CommonUtil.dip2px(8));
        layout.setBackground(background);
        layout.addView(new ProgressBar(activity));
        mLoadingText = new TextView(activity);
        mLoadingText.setTextColor(Color.WHITE);
        mLoadingText.setPadding(0, padding / 2, 0, 0);
        layout.addView(mLoadingText);

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOwnerActivity(activity);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
