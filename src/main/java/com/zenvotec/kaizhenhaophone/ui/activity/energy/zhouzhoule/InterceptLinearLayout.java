/*
 * Lets a parent stop touches from reaching its child views: once setIntercept(true) is called,
 * every gesture is claimed by this layout.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.zhouzhoule;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Describe: 自定义拦截布局
 */
public class InterceptLinearLayout extends LinearLayout {
    private boolean isIntercept=false;

    public InterceptLinearLayout(Context context) {
        super(context);

    }

    public InterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void setIntercept(boolean intercept){
        isIntercept=intercept;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        Log.i("pdwy", "ScrollContainer onInterceptTouchEvent");
        // With the flag off, LinearLayout's normal interception rule decides. The flag stays set
        // until setIntercept(false) is called.
        return (isIntercept)?isIntercept:super.onInterceptTouchEvent(event);
    }
}
