// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): a dialog with up to three WheelViews and
// cancel/submit buttons; submit reports the selected indexes through OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> {
    private final PickerOptions mOptions;
    private final Dialog mDialog;
    private final WheelView[] mWheels = new WheelView[3];
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;
    private View mClickView;

    public OptionsPickerView(PickerOptions options) {
        mOptions = options;
        float density = options.context.getResources().getDisplayMetrics().density;
        int pad = (int) (15 * density);

        LinearLayout bar = new LinearLayout(options.context);
        bar.setBackgroundColor(0xFFF5F5F5);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(options.cancelText, options.cancelColor, pad);
        TextView title = new TextView(options.context);
        title.setText(options.titleText);
        title.setTextColor(options.titleColor);
        title.setTextSize(options.titleSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = button(options.submitText, options.submitColor, pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);

        LinearLayout row = new LinearLayout(options.context);
        row.setBackgroundColor(options.bgColor);
        for (int i = 0; i < 3; i++) {
            WheelView wheel = new WheelView(options.context);
            wheel.setTextSize(options.contentTextSize);
            wheel.setTextColorCenter(options.textColorCenter);
            wheel.setDividerColor(options.dividerColor);
            wheel.setLabel(options.labels[i]);
            wheel.isCenterLabel(options.centerLabel);
            wheel.setCyclic(options.cyclic[i]);
            wheel.setVisibility(View.GONE);
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            mWheels[i] = wheel;
        }

        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mDialog = new Dialog(options.context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(options.outSideCancelable);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(options.dialog ? Gravity.CENTER : Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOptions.listener != null) {
                    mOptions.listener.onOptionsSelect(selected(0), selected(1), selected(2), mClickView);
                }
                dismiss();
            }
        });
    }

    private TextView button(String text, int color, int pad) {
        TextView tv = new TextView(mOptions.context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(mOptions.subCalSize);
        tv.setPadding(pad, 0, pad, 0);
        return tv;
    }

    private int selected(int wheel) {
        return mWheels[wheel].getVisibility() == View.VISIBLE ? mWheels[wheel].getCurrentItem() : 0;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    /** Linked wheels: options2.get(i) lists the second wheel's items for item i of the first. */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        mOptions2 = options2;
        mOptions3 = options3;
        setWheel(0, options1, mOptions.selectOptions[0]);
        if (options2 != null) {
            mWheels[0].setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    linkSecond(mWheels[1].getCurrentItem());
                }
            });
            mWheels[1].setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    linkThird(mWheels[2].getCurrentItem());
                }
            });
            linkSecond(mOptions.selectOptions[1]);
            linkThird(mOptions.selectOptions[2]);
        } else {
            mWheels[0].setOnItemSelectedListener(null);
            setWheel(1, null, 0);
            setWheel(2, null, 0);
        }
    }

    /** Independent wheels. */
    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        mOptions2 = null;
        mOptions3 = null;
        mWheels[0].setOnItemSelectedListener(null);
        mWheels[1].setOnItemSelectedListener(null);
        setWheel(0, options1, mOptions.selectOptions[0]);
        setWheel(1, options2, mOptions.selectOptions[1]);
        setWheel(2, options3, mOptions.selectOptions[2]);
    }

    private void linkSecond(int keep) {
        setWheel(1, at(mOptions2, mWheels[0].getCurrentItem()), keep);
        linkThird(mWheels[2].getCurrentItem());
    }

    private void linkThird(int keep) {
        List<List<T>> third = at(mOptions3, mWheels[0].getCurrentItem());
        setWheel(2, at(third, mWheels[1].getCurrentItem()), keep);
    }

    private static <E> E at(List<E> list, int index) {
        return list == null || index >= list.size() ? null : list.get(index);
    }

    private void setWheel(int wheel, final List<T> items, int current) {
        WheelView view = mWheels[wheel];
        if (items == null) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setAdapter(new WheelAdapter<T>() {
            @Override
            public int getItemsCount() {
                return items.size();
            }

            @Override
            public T getItem(int index) {
                return items.get(index);
            }

            @Override
            public int indexOf(T o) {
                return items.indexOf(o);
            }
        });
        view.setCurrentItem(current);
    }

    /** v is handed back to OnOptionsSelectListener. */
    public void show(View v) {
        mClickView = v;
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
