// Stand-in for ActionSheet (not served): a bottom sheet (support DialogFragment) of option buttons above a cancel
// button. An option reports its index, then the sheet closes with isCancel false; cancel, back or a touch
// outside close it with isCancel true.
package com.baoyz.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionSheet extends DialogFragment {

    private static final String ARG_CANCEL_TITLE = "cancel_title";
    private static final String ARG_OTHER_TITLES = "other_titles";
    private static final String ARG_CANCELABLE_ON_TOUCH_OUTSIDE = "cancelable_on_touch_outside";

    private ActionSheetListener mListener;
    private boolean mCancel = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        Context context = getActivity();
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.parseColor("#F0F0F0"));
        String[] others = args.getStringArray(ARG_OTHER_TITLES);
        for (int i = 0; others != null && i < others.length; i++) {
            final int index = i;
            TextView button = button(context, others[i], i == 0 ? 0 : 1);
            panel.addView(button);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCancel = false;
                    if (mListener != null) {
                        mListener.onOtherButtonClick(ActionSheet.this, index);
                    }
                    dismiss();
                }
            });
        }
        String cancelTitle = args.getString(ARG_CANCEL_TITLE);
        if (cancelTitle != null) {
            TextView cancel = button(context, cancelTitle, 8);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            panel.addView(cancel);
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE));
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss(this, mCancel);
        }
    }

    /** A white row button; gapDp is the space above it. */
    private static TextView button(Context context, String title, int gapDp) {
        TextView button = new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = Math.round(gapDp * density);
        button.setLayoutParams(lp);
        button.setText(title);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor("#333333"));
        button.setBackgroundColor(Color.WHITE);
        int pad = Math.round(14 * density);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    public static class Builder {
        private final FragmentManager mFragmentManager;
        private final Bundle mArgs = new Bundle();
        private ActionSheetListener mListener;

        Builder(FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            mArgs.putString(ARG_CANCEL_TITLE, title);
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mArgs.putStringArray(ARG_OTHER_TITLES, titles);
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mArgs.putBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE, cancelable);
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet();
            sheet.setArguments(mArgs);
            sheet.mListener = mListener;
            sheet.show(mFragmentManager, "actionSheet");
            return sheet;
        }
    }
}
