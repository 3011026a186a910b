/*
 * A bottom sheet built on the platform PopupWindow that lets the user pick one string from a
 * WheelView and hands it back on confirm. The constructor inflates the layout, binds views, sets
 * up the wheel over the given list, and adds a dismiss listener that restores the activity
 * window's alpha. show dims that window before displaying the sheet. currentIndex follows the
 * wheel's selection and is read by onViewClicked. Touches above the content container and the back
 * key both close the sheet.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.zenvotec.kaizhenhaophone.R;

import java.util.List;

public class SelectDatePopupWindow extends PopupWindow implements View.OnTouchListener, View.OnKeyListener {

    WheelView mWheel;
    private Activity mContext;
    private View rootView;
    /**
     * Position in mStringList of the wheel's current item. It starts at the last entry and is
     * updated by the wheel's selection listener.
     */
    private int currentIndex;
    private List<String> mStringList;
    private OnConfirmClickListener listener;


    public SelectDatePopupWindow(Activity context, List<String> list) {
        mContext = context;
        mStringList = list;
        rootView = LayoutInflater.from(context).inflate(R.layout.popup_select_date, null);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);//让 popupWindow获得焦点 显示后，其他控件就相当于不可用了
        setAnimationStyle(R.style.pop_anim_style);
        // The root view takes the touch and key events itself. It is made focusable, including in
        // touch mode, so that onKey receives the back key while the popup holds focus.
        rootView.setOnTouchListener(this);
        rootView.setOnKeyListener(this);

        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        mWheel.setCyclic(false);
        mWheel.setItemsVisibleCount(4);
        mWheel.setAdapter(new ArrayWheelAdapter(list));
        // Starts on the last entry: with 12 strings the wheel shows index 11 and currentIndex is
        // set to 11 to match, so confirming without scrolling returns the last string.
        mWheel.setCurrentItem(list.size() - 1);
        currentIndex = list.size() - 1;
        mWheel.setLineSpacingMultiplier(2.2f);
        mWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                currentIndex = index;
            }
        });

        setOnDismissListener(new OnDismissListener() {

            // 在dismiss中恢复透明度
            public void onDismiss() {
                // Undoes the 0.5 alpha that show applied, however the sheet was closed.
                WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
                lp.alpha = 1.0f;
                mContext.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * The alpha change is applied before showAtLocation, so the dimming is in place when the sheet
     * appears at the bottom of the window that holds the anchor view.
     */
    public void show(View view) {
        WindowManager.LayoutParams attributes = mContext.getWindow().getAttributes();
        attributes.alpha = 0.5f;
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(attributes);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        View container = rootView.findViewById(R.id.li_container);
        int top = container.getTop();
        int y = (int) event.getY();
        // Only a finger lift counts. A lift above the container's top edge means the tap landed in
        // the empty area of the full-width root, and that closes the sheet.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < top) {
                dismiss();
            }
        }
        // Returning true consumes every touch on the root, including ones that do not close the
        // sheet.
        return true;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Back closes the sheet only while it is showing. Any other key returns false so normal
        // handling continues.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isShowing()) {
            dismiss();
            return true;
        } else {
            return false;
        }
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.listener = listener;
    }

    /**
     * With no listener set, a confirm tap does nothing and the sheet stays open.
     */
    public void onViewClicked() {
        if (listener != null) {
            String selectDate = mStringList.get(currentIndex);
            listener.onConfirm(selectDate);
            dismiss();
        }
    }


    public interface OnConfirmClickListener {
        void onConfirm(String date);
    }

    /**
     * Feeds the list to the wheel, which reads it by count and position only.
     */
    static class ArrayWheelAdapter implements WheelAdapter {
        private List<String> list;

        ArrayWheelAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public int indexOf(Object o) {
            return -1;
        }
    }

}
