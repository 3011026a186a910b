// Stand-in for NewbieGuide (com.app.hubert.guide, not served): shows the pages as a dim overlay over the
// activity's content with the highlighted views cut out; counts the times shown per label in SharedPreferences.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;

import java.util.ArrayList;
import java.util.List;

public class Controller {
    private static final String PREFS = "NewbieGuide";

    private final Builder mBuilder;
    private ViewGroup mContent;
    private GuideLayout mOverlay;
    private boolean mPending;

    Controller(Builder builder) {
        mBuilder = builder;
    }

    /** Shows the first page once the content is laid out, unless the label was shown showCounts times. */
    public void show() {
        final SharedPreferences sp = mBuilder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        final int shown = sp.getInt(mBuilder.label, 0);
        if (mPending || mOverlay != null || shown >= mBuilder.showCounts || mBuilder.pages.isEmpty()) return;
        mContent = (ViewGroup) mBuilder.activity.findViewById(android.R.id.content);
        mPending = true;
        mContent.post(new Runnable() {
            @Override
            public void run() {
                if (!mPending || mBuilder.activity.isFinishing()) return;
                mPending = false;
                sp.edit().putInt(mBuilder.label, shown + 1).apply();
                mOverlay = new GuideLayout(mBuilder.activity);
                mContent.addView(mOverlay, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                showPage(0);
                if (mBuilder.listener != null) mBuilder.listener.onShowed(Controller.this);
            }
        });
    }

    /** Closes the guide, whatever page it is on. */
    public void remove() {
        mPending = false;
        if (mOverlay == null) return;
        mContent.removeView(mOverlay);
        mOverlay = null;
        if (mBuilder.listener != null) mBuilder.listener.onRemoved(this);
    }

    private void showPage(int index) {
        GuideLayout overlay = mOverlay;
        overlay.page = mBuilder.pages.get(index);
        overlay.index = index;
        overlay.rects.clear();
        overlay.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mBuilder.activity);
        GuidePage page = overlay.page;
        if (page.layoutRes != 0) inflater.inflate(page.layoutRes, overlay, true);
        int[] origin = new int[2];
        mContent.getLocationInWindow(origin);
        for (HighLight h : page.highLights) {
            int[] loc = new int[2];
            h.view.getLocationInWindow(loc);
            RectF r = new RectF(loc[0] - origin[0], loc[1] - origin[1],
                    loc[0] - origin[0] + h.view.getWidth(), loc[1] - origin[1] + h.view.getHeight());
            overlay.rects.add(r);
            if (h.relativeGuide != null) addRelative(overlay, inflater, h.relativeGuide, r);
        }
        if (page.onLayoutInflatedListener != null) page.onLayoutInflatedListener.onLayoutInflated(overlay, this);
        overlay.invalidate();
    }

    private void addRelative(GuideLayout overlay, LayoutInflater inflater, RelativeGuide guide, RectF r) {
        View v = inflater.inflate(guide.layout, overlay, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int w = mContent.getWidth();
        int h = mContent.getHeight();
        switch (guide.gravity) {
            case Gravity.TOP:
                lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                lp.leftMargin = (int) r.left;
                lp.bottomMargin = (int) (h - r.top) + guide.padding;
                break;
            case Gravity.LEFT:
                lp.gravity = Gravity.TOP | Gravity.RIGHT;
                lp.rightMargin = (int) (w - r.left) + guide.padding;
                lp.topMargin = (int) r.top;
                break;
            case Gravity.RIGHT:
                lp.gravity = Gravity.TOP | Gravity.LEFT;
                lp.leftMargin = (int) r.right + guide.padding;
                lp.topMargin = (int) r.top;
                break;
            default:
                lp.gravity = Gravity.TOP | Gravity.LEFT;
                lp.leftMargin = (int) r.left;
                lp.topMargin = (int) r.bottom + guide.padding;
                break;
        }
        overlay.addView(v, lp);
    }

    private class GuideLayout extends FrameLayout {
        final List<RectF> rects = new ArrayList<>();
        final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        GuidePage page;
        int index;

        GuideLayout(Context context) {
            super(context);
            setWillNotDraw(false);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int count = canvas.saveLayer(null, null);
            canvas.drawColor(0xB2000000);
            for (int i = 0; i < rects.size(); i++) {
                float round = page.highLights.get(i).round;
                canvas.drawRoundRect(rects.get(i), round, round, clear);
            }
            canvas.restoreToCount(count);
        }

        /** Takes every touch: a highlight with a click listener gets its click, else the page may close. */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_UP) return true;
            for (int i = 0; i < rects.size(); i++) {
                HighLight h = page.highLights.get(i);
                if (h.options != null && h.options.onClickListener != null
                        && rects.get(i).contains(event.getX(), event.getY())) {
                    h.options.onClickListener.onClick(h.view);
                    return true;
                }
            }
            if (page.everywhereCancelable) {
                if (index + 1 < mBuilder.pages.size()) {
                    showPage(index + 1);
                } else {
                    remove();
                }
            }
            return true;
        }
    }
}
