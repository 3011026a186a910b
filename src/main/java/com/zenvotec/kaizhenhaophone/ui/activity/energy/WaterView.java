package com.zenvotec.kaizhenhaophone.ui.activity.energy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvotec.kaizhenhaophone.bean.WaterModelBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Water drops to collect: one round bubble per WaterModelBean (red packets, carbon coins).
 * A tap on a fresh drop calls clickListener; a drop older than two days is marked missed, shown
 * grey, and a tap calls tipsAndMiss. The host calls animRemoveView once the claim succeeded.
 * Bubbles are built in code.
 */
public class WaterView extends FrameLayout {

    /** setLayoutStyle: drops scattered at random, not overlapping where room allows. */
    public static final int LAYOUT_SCATTER = 100;
    /** setViewAnimation: drops bob gently up and down. */
    public static final int ANIM_FLOAT = 103;
    /** setDestroyPoint: a collected drop flies to the bottom centre while fading. */
    public static final int DESTROY_BOTTOM_CENTER = 207;

    private static final long MISS_AFTER_MS = 2L * 24 * 60 * 60 * 1000;
    private static final int TYPE_COIN = 5;
    private static final int DROP_DP = 56;
    private static final int PLACE_TRIES = 30;

    private final List<View> mDrops = new ArrayList<>();
    private final Random mRandom = new Random();
    private ClickListener mClickListener;
    private int mLayoutStyle = LAYOUT_SCATTER;
    private int mDestroyPoint = DESTROY_BOTTOM_CENTER;
    private int mViewAnimation = ANIM_FLOAT;

    public interface ClickListener {
        void clickListener(WaterModelBean waterModelBean, View view);

        void tipsAndMiss(WaterModelBean waterModelBean, View view);
    }

    public WaterView(Context context) {
        super(context);
    }

    public WaterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    public void setLayoutStyle(int layoutStyle) {
        mLayoutStyle = layoutStyle;
        placeDrops();
    }

    public void setDestroyPoint(int destroyPoint) {
        mDestroyPoint = destroyPoint;
    }

    public void setViewAnimation(int viewAnimation) {
        mViewAnimation = viewAnimation;
        for (View drop : mDrops) {
            startFloat(drop);
        }
    }

    /** Replaces the drops with one per bean. */
    public void setWaters(List<WaterModelBean> waters) {
        stopFloats();
        for (View drop : mDrops) {
            removeView(drop);
        }
        mDrops.clear();
        if (waters == null) {
            return;
        }
        for (WaterModelBean bean : waters) {
            View drop = createDrop(bean);
            addView(drop, new LayoutParams(dp(DROP_DP), dp(DROP_DP)));
            mDrops.add(drop);
        }
        placeDrops();
        for (View drop : mDrops) {
            startFloat(drop);
        }
    }

    /** Takes a collected drop away: it flies to the destroy point while fading, then is removed. */
    public void animRemoveView(final View view) {
        if (view == null || view.getParent() != this) {
            return;
        }
        mDrops.remove(view);
        stopFloat(view);
        view.setTranslationY(0);
        Point start = new Point((int) view.getX(), (int) view.getY());
        Point end = mDestroyPoint == DESTROY_BOTTOM_CENTER
                ? new Point((getWidth() - view.getWidth()) / 2, getHeight() - view.getHeight())
                : start;
        ValueAnimator animator = ValueAnimator.ofObject(new CenterEvaluator(), start, end);
        animator.setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Point p = (Point) animation.getAnimatedValue();
                view.setX(p.x);
                view.setY(p.y);
                view.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(view);
            }
        });
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeDrops();
    }

    private View createDrop(final WaterModelBean bean) {
        bean.setMiss(isMissed(bean.getTime()));
        TextView drop = new TextView(getContext());
        drop.setGravity(Gravity.CENTER);
        drop.setTextColor(Color.WHITE);
        drop.setTextSize(12);
        drop.setText(bean.getType() == TYPE_COIN ? "碳币" : "红包");
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(bean.isMiss() ? Color.rgb(0xb0, 0xb0, 0xb0)
                : bean.getType() == TYPE_COIN ? Color.rgb(0x4c, 0xc2, 0x6e) : Color.rgb(0xf5, 0x5a, 0x4e));
        drop.setBackground(bg);
        drop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener == null) {
                    return;
                }
                if (bean.isMiss()) {
                    mClickListener.tipsAndMiss(bean, v);
                } else {
                    mClickListener.clickListener(bean, v);
                }
            }
        });
        return drop;
    }

    /** Puts every drop at a spot inside the view, trying to keep drops apart. */
    private void placeDrops() {
        int size = dp(DROP_DP);
        int maxX = getWidth() - size;
        int maxY = getHeight() - size;
        if (maxX < 0 || maxY < 0 || mLayoutStyle != LAYOUT_SCATTER) {
            return;
        }
        List<Point> placed = new ArrayList<>();
        for (View drop : mDrops) {
            Point best = null;
            for (int i = 0; i < PLACE_TRIES && best == null; i++) {
                Point p = new Point(mRandom.nextInt(maxX + 1), mRandom.nextInt(maxY + 1));
                if (isFree(p, placed, size) || i == PLACE_TRIES - 1) {
                    best = p;
                }
            }
            placed.add(best);
            LayoutParams lp = (LayoutParams) drop.getLayoutParams();
            lp.leftMargin = best.x;
            lp.topMargin = best.y;
            drop.setLayoutParams(lp);
        }
    }

    private static boolean isFree(Point p, List<Point> placed, int size) {
        for (Point q : placed) {
            if (Math.abs(p.x - q.x) < size && Math.abs(p.y - q.y) < size) {
                return false;
            }
        }
        return true;
    }

    private void startFloat(View drop) {
        stopFloat(drop);
        if (mViewAnimation != ANIM_FLOAT) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(drop, "translationY", -dp(4), dp(4));
        animator.setDuration(1500 + mRandom.nextInt(1000));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
        drop.setTag(animator);
    }

    private static boolean isMissed(String time) {
        if (time == null) {
            return false;
        }
        try {
            long made = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
            return System.currentTimeMillis() - made > MISS_AFTER_MS;
        } catch (ParseException e) {
            return false;
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private void stopFloats() {
        for (View drop : mDrops) {
            stopFloat(drop);
        }
    }

    private static void stopFloat(View drop) {
        Object floating = drop.getTag();
        if (floating instanceof Animator) {
            ((Animator) floating).cancel();
        }
        drop.setTag(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopFloats();
        super.onDetachedFromWindow();
    }
}
