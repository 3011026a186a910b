/*
 * Draws an energy gauge inside a square as wide as the view: a ring centred at one third of the
 * width, a coloured arc that sweeps clockwise from the bottom, a ball image inside the ring, the
 * energy value and percentage text, and lock or coin icons placed along the ring. setEnergyDegree
 * stores the data and starts an animator that raises degree toward the target, redrawing on each
 * step. onDraw measures the text it draws, and onTouchEvent reuses those measurements so that a
 * tap on the energy value opens EnergyRecordActivity.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.LockInfoBean;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.PaintUtil;
import com.zenvotec.kaizhenhaophone.util.PhotoUtil;

import java.util.ArrayList;

public class EnergyCircleView extends View {

    private Paint mCircleBgPaint;
    private Paint mCircleColorPaint;
    private Paint mPaintBlack;
    private Paint mPaintBlackBig;

    /**
     * View 的宽
     */
    private int mWidth;
    private float RATIO = 1.0f;
    private Bitmap energyBall;
    private RectF circleRect;
    private float degree;

    private String mEneryValue = "";
    private String percentValue = "";
    private float valueLength;//能量值长度
    private float valueTextSize;//能量值字体大小
    private float perLength;//百分比长度
    private float unitLength;//公斤长度
    /**
     * setEnergyDegree replaces this with the caller's list, and onDraw writes each bean's rotated
     * bitmap and width back into it.
     */
    private ArrayList<LockInfoBean> lockInfoBeans = new ArrayList<>();
    /**
     * Only setEnergyDegree sets this, and onTouchEvent uses it to start the record screen, so that
     * call should come before taps.
     */
    private Activity activity;
    private Bitmap circleBitmap = null;

    public EnergyCircleView(Context context) {
        super(context);
        init(context);
    }

    public EnergyCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EnergyCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Stores the texts and the lock list, then animates the sweep from 0 to degree over 2000 ms.
     * The first animation frame overwrites the degree stored here.
     */
    public void setEnergyDegree(Activity context, float degree, String value, String percentValue, ArrayList<LockInfoBean> lockInfo) {
        activity = context;
        this.degree = degree;
        mEneryValue = value;
        this.percentValue = percentValue;
        lockInfoBeans = lockInfo;
        this.setAnimation(0, degree, 2000);
    }

    private void init(Context context) {
        mCircleBgPaint = PaintUtil.getWhitePaint();
        mCircleColorPaint = PaintUtil.getLightGreenPaint(context);
        mPaintBlack = PaintUtil.getPaintBlackWhiteBold();
        mPaintBlackBig = PaintUtil.getPaintWhiteSuperBold();
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getApplicationContext().getResources().getDisplayMetrics();
        // Text scale is the smaller of width/360 and height/480, so a 1080x1920 screen gives
        // min(3.0, 4.0) = 3.0.
        RATIO = Math.min(dm.widthPixels / 360.0f, dm.heightPixels / 480.0f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width is kept. Every drawing coordinate comes from it, and the drawing is
        // clipped to a width-by-width square whatever the measured height.
        mWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The ring stroke is a sixth of the radius, using integer division: a width of 1080 gives
        // 1080/4 = 270, then 270/6 = 45.
        mCircleBgPaint.setStrokeWidth(mWidth / 4 / 6);
        mCircleColorPaint.setStrokeWidth(mCircleBgPaint.getStrokeWidth());
        mPaintBlack.setTextSize(Math.round(12.0f * RATIO));
        mPaintBlackBig.setTextSize(Math.round(30.0f * RATIO));

        // The ring bounds have centre (mWidth/2, mWidth/3) and radius mWidth/4, so a width of 1080
        // gives 270, 90, 810, 630. The arc starts at 90 degrees, which is the bottom in Canvas
        // coordinates, and sweeps clockwise.
        circleRect = new RectF(mWidth / 2 - mWidth / 4, mWidth / 3 - mWidth / 4, mWidth / 2 + mWidth / 4, mWidth / 3 + mWidth / 4);
        valueLength = mPaintBlack.measureText(mEneryValue);
        valueTextSize = mPaintBlack.getTextSize();
        perLength = mPaintBlackBig.measureText(percentValue);
        unitLength = mPaintBlack.measureText("kg");

        canvas.clipRect(0, 0, mWidth, mWidth);
        //画圆背景
        canvas.drawCircle(mWidth / 2, mWidth / 3, mWidth / 4, mCircleBgPaint);
        //画圆环
        canvas.drawArc(circleRect, 90, degree, false, mCircleColorPaint);
        //画小球
        energyBall = BitmapFactory.decodeResource(getResources(), R.mipmap.energy_ball);
        Rect src = new Rect(0, 0, energyBall.getWidth(), energyBall.getHeight());// 使用完整的图片，也可设置为局部
        // The ball image is stretched into the ring bounds shrunk by half the stroke on each side,
        // which is the ring's inner edge: 292.5 to 787.5 for a width of 1080.
        RectF dst = new RectF(circleRect.left + mCircleBgPaint.getStrokeWidth() / 2, circleRect.top + mCircleBgPaint.getStrokeWidth() / 2, circleRect.right - mCircleBgPaint.getStrokeWidth() / 2,
                circleRect.bottom - mCircleBgPaint.getStrokeWidth() / 2);
        canvas.drawBitmap(energyBall, src, dst, null);
        //画能量
        canvas.drawText(mEneryValue, (float) CommonUtil.div(mWidth - valueLength, 2.0, 2), mWidth / 3 - valueTextSize * 2, mPaintBlack);
        //画百分比
        canvas.drawText(percentValue, (float) CommonUtil.div(mWidth - perLength, 2.0, 2), mWidth / 3 + valueTextSize * 2, mPaintBlackBig);
        // "kg" appears only beside a non-empty percentage. Its x, (mWidth + perLength) / 2, is the
        // right end of the centred percentage, so the unit sits directly after it.
        if (!percentValue.isEmpty()) {
            //画kg
            canvas.drawText("kg", (float) CommonUtil.div((float) mWidth + perLength, 2.0, 2), mWidth / 3 + valueTextSize * 2, mPaintBlack);
        }
        // A null list skips only the icons, because the ring and text are already drawn.
        if (lockInfoBeans == null)
            return;
        for (LockInfoBean lockBean : lockInfoBeans) {
            // An icon at 360 degrees is the coin image in both lock states. Other angles show the
            // locked icon when getIsUnlock() is 0 and the unlocked icon otherwise.
            if (lockBean.getIsUnlock() == 0) {
                //锁--图片
                if (lockBean.getDegree() == 360) {
                    circleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.carbon_coin, null);
                } else {
                    circleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_lock, null);
                }
            } else {
                //开锁--图片
                if (lockBean.getDegree() == 360) {
                    circleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.carbon_coin, null);
                } else {
                    circleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_unlock, null);
                }
            }
            // The icon is turned by its angle plus 180 degrees.
            circleBitmap = PhotoUtil.rotateBitmap(circleBitmap, (float) lockBean.getDegree() + 180);
            lockBean.setBitmap(circleBitmap);
            lockBean.setWidth(circleBitmap.getWidth());
            // Centres the icon on the ring at the bean's angle, measured clockwise from the bottom
            // to match the arc. With r = mWidth/4, x = mWidth/2 - r·sin(a) and y = mWidth/3 +
            // r·cos(a), and each branch is this formula split by quadrant. For a width of 1080 at
            // 30 degrees: x = 540 - 270·0.5 = 405 and y = 360 + 270·0.866 ≈ 594, less half the
            // bitmap width on both axes. 360 lands at the bottom like 0, and angles outside 0 to
            // 360 are not drawn.
            if (lockBean.getDegree() == 0) {
                canvas.drawBitmap(lockBean.getBitmap(), mWidth / 2 - lockBean.getWidth() / 2, mWidth * 7.0f / 12.0f - lockBean.getWidth() / 2, null);
            } else if (lockBean.getDegree() > 0 && lockBean.getDegree() < 90) {
                canvas.drawBitmap(lockBean.getBitmap(), (float) (mWidth / 4 + (mWidth / 4) * (1 - Math.sin(lockBean.getDegree() * Math.PI / 180))) - lockBean.getWidth() / 2, (float) (mWidth / 3 + (mWidth / 4) * Math.cos(lockBean.getDegree() * Math.PI / 180)) - lockBean.getWidth() / 2, null);
            } else if (lockBean.getDegree() == 90) {
                canvas.drawBitmap(lockBean.getBitmap(), mWidth / 4 - lockBean.getWidth() / 2, (float) mWidth / 3 - lockBean.getWidth() / 2, null
                );
            } else if (lockBean.getDegree() > 90 && lockBean.getDegree() < 180) {
                canvas.drawBitmap(lockBean.getBitmap(), (float) (mWidth / 4 + (mWidth / 4) * (1 - Math.cos((lockBean.getDegree() - 90) * Math.PI / 180))) - lockBean.getWidth() / 2, (float) (mWidth / 3 - (mWidth / 4) * (Math.sin((lockBean.getDegree() - 90) * Math.PI / 180))) - lockBean.getWidth() / 2, null);
            } else if (lockBean.getDegree() == 180) {
                canvas.drawBitmap(lockBean.getBitmap(), (float) (mWidth / 2) - lockBean.getWidth() / 2, (float) mWidth / 12 - lockBean.getWidth() / 2, null);
            } else if (lockBean.getDegree() > 180 && lockBean.getDegree() < 270) {
                canvas.drawBitmap(lockBean.getBitmap(), (float) (mWidth / 2 + (mWidth / 4) * Math.sin((lockBean.getDegree() - 180) * Math.PI / 180)) - lockBean.getWidth() / 2, (float) (mWidth / 3 - (mWidth / 4) * Math.cos((lockBean.getDegree() - 180) * Math.PI / 180)) - lockBean.getWidth() / 2, null);
            } else if (lockBean.getDegree() == 270) {
                canvas.drawBitmap(lockBean.getBitmap(), ((float) (mWidth * 3 / 4) - lockBean.getWidth() / 2), (float) mWidth / 3 - lockBean.getWidth() / 2, null);
            } else if (lockBean.getDegree() > 270 && lockBean.getDegree() <= 360) {
                canvas.drawBitmap(lockBean.getBitmap(), (float) (mWidth / 2 + (mWidth / 4) * Math.cos((lockBean.getDegree() - 270) * Math.PI / 180)) - lockBean.getWidth() / 2, (float) (mWidth / 3 + (mWidth / 4) * Math.sin((lockBean.getDegree() - 270) * Math.PI / 180)) - lockBean.getWidth() / 2, null);
            }
        }

    }

    /**
     * Each update stores the animated value in degree and calls postInvalidate, so onDraw repaints
     * the arc at the new sweep.
     */
    private void setAnimation(float start, float end, int time) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(time);
        valueAnimator.setTarget(degree);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                degree = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        valueAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            // The tap area is the drawn energy value, based on the sizes from the last onDraw. It
            // runs in x from the text's start to start plus its measured width, and in y from the
            // baseline plus the bounds' top (negative, above the baseline) down to the baseline.
            double leftEnergy = CommonUtil.div(mWidth - valueLength, 2.0, 2);
            double rightEnergy = leftEnergy + valueLength;
            Rect rect = new Rect();
            mPaintBlack.getTextBounds(mEneryValue, 0, mEneryValue.length(), rect);
            double topEnergy = mWidth / 3 - valueTextSize * 2 + rect.top;
            double bottomEnergy = mWidth / 3 - valueTextSize * 2;
            if (x > leftEnergy && x < rightEnergy && y > topEnergy && y < bottomEnergy) {
                activity.startActivity(new Intent(activity, EnergyRecordActivity.class));
            }
        }
        // Returns true for every event, so this view consumes all touches while only ACTION_DOWN
        // is tested.
        return true;
    }
}
