/*
 * Lets the user pick a start and end date on a calendar shown in a bottom popup that dims the
 * activity behind it. The calendar's range callback keeps startTime and endTime as year-MM-dd
 * strings, and the header text follows month changes. The confirm button passes both strings to
 * the listener only when both are filled. Callers create it with an Activity, may call setLimit to
 * block dates after the current one, then call show; clear or the clear button resets the
 * selection, and dismissal restores the window's opacity.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.zenvotec.kaizhenhaophone.R;

public class CalendarPop extends PopupWindow implements View.OnKeyListener, CalendarView.OnCalendarRangeSelectListener, CalendarView.OnMonthChangeListener {
    TextView mTvYear;
    CalendarView mCalendarView;
    /**
     * An Activity rather than a plain Context is needed because show and the dismiss listener
     * change its window attributes.
     */
    private Activity mContext;

    /**
     * Empty means not chosen yet; onViewClicked treats an empty value as an incomplete selection.
     */
    private String startTime = "";
    private String endTime = "";

    private OnConfirmClickListener listener;

    public CalendarPop(Activity context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_calendar, null);
        setContentView(view);
        // Binding runs after inflation and before initCalendarView, which uses mCalendarView and
        // mTvYear.
        ButterKnife.bind(this, view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup receives key events, which lets onKey close it on back.
        setFocusable(true);
        setAnimationStyle(R.style.pop_anim_style);
        view.setOnKeyListener(this);
        initCalendarView();

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming applied in show, however the popup was closed.
                WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
                params.alpha = 1.0f;
                mContext.getWindow().setAttributes(params);
            }
        });
    }

    private void initCalendarView() {
        mCalendarView.setOnCalendarRangeSelectListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mTvYear.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");
    }

    /**
     * Captures the calendar's current date once, at the time of this call, and uses it as the
     * upper bound for every later tap.
     */
    public void setLimit() {
        final Calendar limitDate = new Calendar();
        limitDate.setYear(mCalendarView.getCurYear());
        limitDate.setMonth(mCalendarView.getCurMonth());
        limitDate.setDay(mCalendarView.getCurDay());

        mCalendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(Calendar calendar) {
                // compareTo is greater than zero only for later dates, so the current day itself
                // stays selectable.
                return calendar.compareTo(limitDate) > 0; //不可点击今天之后的日期
            }

            @Override
            public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {
            }
        });
    }

    /**
     * 完成后回调
     */
    public interface OnConfirmClickListener {
        void onConfirm(String startTime, String endTime);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the back key while showing is consumed; other keys fall through to default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            dismiss();
            return true;
        }
        return false;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.listener = listener;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_clear:
                mCalendarView.clearSelectRange();
                startTime = "";
                endTime = "";
                break;
            case R.id.btn_confirm:
                // Without a listener the confirm button does nothing, not even the toast.
                if (null == listener) return;
                // After any first pick both strings are filled, since onCalendarRangeSelect sets
                // the end equal to the start, so the toast appears only when nothing has been
                // picked or after clearing.
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    listener.onConfirm(startTime, endTime);
                    dismiss();
                } else {
                    Toast.makeText(mContext, "请完善日期选择", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    public void show(View view) {
        // Lowering alpha to 0.5 with FLAG_DIM_BEHIND dims the activity behind the popup; the
        // dismiss listener sets alpha back to 1.
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = 0.5f;
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(params);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same reset as the clear button, for callers that reuse the popup.
     */
    public void clear() {
        mCalendarView.clearSelectRange();
        startTime = "";
        endTime = "";
    }

    @Override
    public void onCalendarSelectOutOfRange(Calendar calendar) {
    }

    @Override
    public void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange) {
    }

    /*
     * @Description:选择范围回调
     */
    @Override
    public void onCalendarRangeSelect(Calendar calendar, boolean isEnd) {
        String month;
        // Pads month and day to two digits; for example month 3 and day 12 become "03" and "12",
        // giving a string of the form year-03-12.
        if (calendar.getMonth() > 9) {
            month = calendar.getMonth() + "";
        } else
            month = "0" + calendar.getMonth();
        String day = calendar.getDay() > 9 ? calendar.getDay() + "" : "0" + calendar.getDay();

        // A start pick also sets endTime to the same day, so a one-day range can be confirmed
        // without a second tap; the later end pick overwrites only endTime.
        if (!isEnd) {
            startTime = calendar.getYear() + "-" + month + "-" + day;
            endTime = calendar.getYear() + "-" + month + "-" + day;

        } else {
            endTime = calendar.getYear() + "-" + month + "-" + day;
        }
    }

    /*
     * 切换日历显示的月份
     */
    @Override
    public void onMonthChange(int year, int month) {
        mTvYear.setText(year + "年" + month + "月");
    }
}
