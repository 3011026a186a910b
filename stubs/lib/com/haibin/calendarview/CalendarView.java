// Stand-in for CalendarView (com.haibin.calendarview, not served): one month grid (weeks from Sunday) for picking
// a range of days: the first tap starts it, a later day ends it; swipe sideways for the next or previous month.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class CalendarView extends View {
    public interface OnCalendarInterceptListener {
        /** true: the day cannot be picked. */
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarRangeSelectListener {
        void onCalendarSelectOutOfRange(Calendar calendar);

        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mCurYear;
    private final int mCurMonth;
    private final int mCurDay;
    private int mYear;
    private int mMonth;
    private Calendar mStart;
    private Calendar mEnd;
    private OnCalendarInterceptListener mInterceptListener;
    private OnCalendarRangeSelectListener mRangeListener;
    private OnMonthChangeListener mMonthListener;
    private float mDownX;
    private float mDownY;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        mCurYear = now.get(java.util.Calendar.YEAR);
        mCurMonth = now.get(java.util.Calendar.MONTH) + 1;
        mCurDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        mYear = mCurYear;
        mMonth = mCurMonth;
        mText.setTextAlign(Paint.Align.CENTER);
        mText.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public int getCurYear() {
        return mCurYear;
    }

    public int getCurMonth() {
        return mCurMonth;
    }

    public int getCurDay() {
        return mCurDay;
    }

    public void clearSelectRange() {
        mStart = null;
        mEnd = null;
        invalidate();
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        mInterceptListener = listener;
        invalidate();
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        mRangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthListener = listener;
    }

    private float rowHeight() {
        return 44 * getResources().getDisplayMetrics().density;
    }

    /** Column of the 1st (0 = Sunday) and the number of days of the shown month. */
    private int[] monthShape() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mYear, mMonth - 1, 1);
        return new int[]{c.get(java.util.Calendar.DAY_OF_WEEK) - 1, c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)};
    }

    private Calendar day(int d) {
        Calendar c = new Calendar();
        c.setYear(mYear);
        c.setMonth(mMonth);
        c.setDay(d);
        return c;
    }

    private boolean intercepted(Calendar c) {
        return mInterceptListener != null && mInterceptListener.onCalendarIntercept(c);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight() * 7), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = getWidth() / 7f;
        float rh = rowHeight();
        float dy = mText.getTextSize() / 3f;
        mText.setColor(0xFF999999);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cw * i + cw / 2, rh / 2 + dy, mText);
        }
        int[] shape = monthShape();
        for (int d = 1; d <= shape[1]; d++) {
            int cell = shape[0] + d - 1;
            float cx = cw * (cell % 7) + cw / 2;
            float cy = rh * (cell / 7 + 1) + rh / 2;
            Calendar c = day(d);
            boolean edge = (mStart != null && c.compareTo(mStart) == 0) || (mEnd != null && c.compareTo(mEnd) == 0);
            boolean inside = mStart != null && mEnd != null && c.compareTo(mStart) > 0 && c.compareTo(mEnd) < 0;
            if (edge || inside) {
                mFill.setColor(edge ? 0xFF5D82D2 : 0xFFDDE6F6);
                canvas.drawCircle(cx, cy, Math.min(cw, rh) * 0.42f, mFill);
            }
            mText.setColor(edge ? 0xFFFFFFFF : intercepted(c) ? 0xFFCCCCCC : 0xFF333333);
            canvas.drawText(String.valueOf(d), cx, cy + dy, mText);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) return true;
        float dx = event.getX() - mDownX;
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (Math.abs(dx) > slop * 4 && Math.abs(dx) > Math.abs(event.getY() - mDownY)) {
            changeMonth(dx < 0 ? 1 : -1);
        } else {
            tap(event.getX(), event.getY());
        }
        return true;
    }

    private void changeMonth(int delta) {
        int m = mYear * 12 + (mMonth - 1) + delta;
        mYear = m / 12;
        mMonth = m % 12 + 1;
        invalidate();
        if (mMonthListener != null) mMonthListener.onMonthChange(mYear, mMonth);
    }

    private void tap(float x, float y) {
        int row = (int) (y / rowHeight()) - 1;
        int col = (int) (x / (getWidth() / 7f));
        int[] shape = monthShape();
        int d = row * 7 + col - shape[0] + 1;
        if (row < 0 || col > 6 || d < 1 || d > shape[1]) return;
        Calendar c = day(d);
        if (intercepted(c)) {
            mInterceptListener.onCalendarInterceptClick(c, true);
            return;
        }
        boolean isEnd = mStart != null && mEnd == null && c.compareTo(mStart) >= 0;
        if (isEnd) {
            mEnd = c;
        } else {
            mStart = c;
            mEnd = null;
        }
        invalidate();
        if (mRangeListener != null) mRangeListener.onCalendarRangeSelect(c, isEnd);
    }
}
