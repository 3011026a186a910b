/*
 * Draws a 3×3 lottery grid whose eight outer cells light up in turn around a ring, and whose
 * center cell acts as the start button. setLuckBeans stores one bean per cell and starts
 * background downloads of the bean images into imageMap. A CountDownLatch keeps images from being
 * drawn until every download has finished or failed. onSizeChanged lays out the cells in clockwise
 * order, and onDraw paints each cell's fill, label and image. A tap that presses and releases
 * inside the center cell runs a ValueAnimator that moves mCurrentPosition around the ring and
 * stops on mLuckNum.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home.welfare;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.bumptech.glide.signature.ObjectKey;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.imageloader.GlideApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NineLuckPan extends View {
    private Paint.FontMetrics fontMetrics;
    private Paint mPaint;
    private static int columnNum = 3;
    private ArrayList<RectF> mRects;
    /**
     * Static, so every instance shares the last size that any of them received.
     */
    public static int viewWidth, viewHeight;
    private int mRectSize;
    private float mStrokWidth = 5;
    private List<LuckBean> luckBeans = new ArrayList<>();
    private LayoutInflater mInflater;
    private ExecutorService downServer;
    private Map<String, Bitmap> imageMap = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    //图片到item的上下间隔
    private float padding = 0;
    //中奖位置
    private int mLuckNum = 3;
    //每次循环的默认次数
    private int mRepeatCount = 5;
    /**
     * Cleared on each animation frame and set again only when a run ends, so taps during a run are
     * ignored.
     */
    private boolean mShouldStartNextTurn = true;
    /**
     * First animated value of the next run; each finished run sets it to the cell it stopped on,
     * so the next run starts there.
     */
    private int mStartLuckPosition = 0;

    /**
     * Ring index of the highlighted cell; -1 before any run, so no cell is red.
     */
    private int mCurrentPosition = -1;

    /**
     * Needs at least nine beans, one per cell, because drawText reads luckBeans.get(i) for every
     * rect; a null or empty list is ignored and the previous beans stay. Only beans with a
     * non-empty CommonUtil.isNullString result add a URL, and the latch is sized to that count, so
     * drawImage waits for exactly those downloads.
     */
    public void setLuckBeans(List<LuckBean> luckBeans) {
        if (luckBeans != null && luckBeans.size() > 0) {
            this.luckBeans = luckBeans;
            List<String> images=new ArrayList<>();
            for (int i=0;i<luckBeans.size();i++) {
                LuckBean bean= luckBeans.get(i);
                if (CommonUtil.isNullString(bean.getImgUrl()).length() > 0) {
                    images.add(bean.getImgUrl());
                }
            }
            // Redraws at once with fills and labels; images appear only after the downloads
            // release the latch.
            postInvalidate();
            if (images.size() > 0) {
                countDownLatch=new CountDownLatch(images.size());
                downImage(images);
            }
        }
    }

    private Context mContext;

    public NineLuckPan(Context context) {
        this(context, null);
    }

    public NineLuckPan(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineLuckPan(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(36);
        fontMetrics = mPaint.getFontMetrics();
        mRects = new ArrayList<>();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        mRectSize = viewWidth / columnNum;
        // Cleared before initRect appends, otherwise a resize would leave stale rects at the low
        // indices.
        mRects.clear();
        // Example: a 900-px-wide view gives 300-px cells; the label band is a third of a cell (100
        // px), and padding is a third of what is left after the text height.
        padding = (mRectSize * 1 / 3 - (fontMetrics.bottom - fontMetrics.top)) / 3;
        initRect();
    }

    /**
     * Builds nine rects whose index follows the ring clockwise from the top-left: 0–2 the top row
     * left to right, 3 the right middle, 4–6 the bottom row right to left, 7 the left middle, 8
     * the center; startAnim relies on this order to walk the ring with a modulo.
     */
    private void initRect() {
        for (int i = 0; i < columnNum; i++) {
            RectF rectF = new RectF(i * mRectSize, 0, (i + 1) * mRectSize, mRectSize);
            mRects.add(rectF);
        }
        mRects.add(new RectF(getWidth() - mRectSize, mRectSize, getWidth(), mRectSize * 2));
        for (int i = columnNum; i > 0; i--) {
            // As i goes from 3 down to 1, the left edge moves from width − size to width − 3·size,
            // so the bottom row is added right to left.
            RectF rectF = new RectF(getWidth() - (columnNum - i + 1) * mRectSize, mRectSize * 2, (i - columnNum) * mRectSize + getWidth(), mRectSize * columnNum);
            mRects.add(rectF);
        }
        mRects.add(new RectF(0, mRectSize, mRectSize, mRectSize * 2));
        mRects.add(new RectF(mRectSize, mRectSize, mRectSize * 2, mRectSize * 2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (luckBeans != null && luckBeans.size() > 0) {
            drawRect(canvas);
            drawText(canvas);
            drawImage(canvas);
        }
    }

    private void drawRect(Canvas canvas) {
        for (int i = 0; i < mRects.size(); i++) {
            // Index 8 is the center start cell, always white and never highlighted.
            if (i == columnNum * columnNum - 1)
                mPaint.setColor(Color.WHITE);
            else if (mCurrentPosition == i)
                mPaint.setColor(Color.RED);
            else
                mPaint.setColor(Color.YELLOW);
            canvas.drawRect(mRects.get(i), mPaint);
        }
    }

    private void drawImage(Canvas canvas) {
        if (countDownLatch != null && countDownLatch.getCount() == 0) {
            // A zero count means every download task has either stored its bitmap or failed. The
            // loop stops before the last rect, so the center cell gets no image, and missing
            // bitmaps are skipped.
            for (int i = 0; i < mRects.size() - 1; i++) {
                Bitmap bitmap = imageMap.get(luckBeans.get(i).getImgUrl());
                if (bitmap == null) {
                    continue;
                }
                // Centers the bitmap horizontally and places it padding below the cell top.
                canvas.drawBitmap(bitmap, mRects.get(i).left + (mRects.get(i).width() - bitmap.getWidth()) / 2, mRects.get(i).top + padding, mPaint);
            }
        }
    }

    private void drawText(Canvas canvas) {
        mPaint.setColor(Color.BLACK);
        for (int i = 0; i < mRects.size(); i++) {
            // Outer cells put the label baseline padding above the cell bottom; the center cell
            // centers the text height vertically instead.
            float baseLineY = mRects.get(i).bottom - padding - fontMetrics.bottom;
            if (i == mRects.size() - 1) {
                baseLineY = mRects.get(i).centerY() + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            }
            canvas.drawText(luckBeans.get(i).getName(), mRects.get(i).centerX(), baseLineY, mPaint);
        }
    }
    private CountDownLatch countDownLatch;
    //这里进行图片的加载
    private void downImage(List<String> urls) {
        if (urls == null || urls.size() == 0)
            return;
        // A pool shut down by an earlier call is replaced, because the shutdown at the end of this
        // method rejects later submissions.
        if (downServer == null || downServer.isShutdown())
            downServer = Executors.newCachedThreadPool();
        for (int i = 0; i < urls.size(); i++) {
            final String url = urls.get(i);
            downServer.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Blocks this worker until Glide delivers. The time-based signature gives
                        // each request a new cache key, and override scales the image to two
                        // thirds of a cell.
                        Bitmap image = GlideApp.with(mContext)
                                .asBitmap()
                                .load(url)
                                //不使用缓存
                                .signature(new ObjectKey(System.currentTimeMillis()))
                                .override(mRectSize * 2 / 3, mRectSize * 2 / 3)
                                .submit()
                                .get();
                        imageMap.put(url, image);
                        // Counting down before awaiting lets the last task to finish release all
                        // waiting ones together; failed tasks also count down below, so waiters
                        // are not stuck.
                        countDownLatch.countDown();
                        //阻塞
                        try {
                            countDownLatch.await();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Runs once per successful download, after all downloads have ended;
                        // failed tasks post no redraw.
                        postInvalidate();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                        countDownLatch.countDown();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        countDownLatch.countDown();
                    }
                }
            });
        }
        // Lets queued downloads run to completion but accepts no new tasks.
        downServer.shutdown();
    }
    private boolean mShouldStartFlag = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Returning true on ACTION_DOWN keeps the view receiving the matching ACTION_UP; a
            // spin starts only if both the press and the release land inside the center cell.
            mShouldStartFlag = mRects.get(columnNum * columnNum - 1).contains(event.getX(), event.getY());
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mShouldStartFlag) {
                if (mRects.get(columnNum * columnNum - 1).contains(event.getX(), event.getY())) {
                    startAnim();
                }
                mShouldStartFlag = false;
            }
        }
        return super.onTouchEvent(event);
    }


    private void startAnim() {
        if (!mShouldStartNextTurn)
            return;
        // The end value is mRepeatCount laps of the eight-cell ring plus mLuckNum. Example with
        // nine beans: the value runs from 0 to 5·8+3 = 43, and 43 % 8 = 3, so the highlight stops
        // on cell 3 after five laps, slow at both ends over 5 seconds.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(mStartLuckPosition, mRepeatCount * (luckBeans.size() - 1) + mLuckNum)
                .setDuration(5000);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int i = (int) animation.getAnimatedValue();
                // size − 1 leaves out the center bean, so the index cycles only over ring cells
                // 0–7.
                setCurrentPosition((i) % (luckBeans.size() - 1));
                mShouldStartNextTurn = false;
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mShouldStartNextTurn = true;
                // The next run begins where this one stopped, and mLuckNum then advances by one.
                // Example: the next run goes from 3 to 44 and lands on cell 4.
                mStartLuckPosition = mLuckNum;
                mLuckNum++;
            }
        });
        valueAnimator.start();
    }

    /**
     * Takes effect on the next tap; a value of 8 or more still lands on that value modulo the ring
     * size.
     */
    public void setLuckNum(int luckNum) {
        this.mLuckNum = luckNum;
    }

    /**
     * Uses invalidate rather than postInvalidate because the animator, started from onTouchEvent,
     * calls this on the UI thread.
     */
    private void setCurrentPosition(int mCurrentPosition) {
        this.mCurrentPosition = mCurrentPosition;
        invalidate();
    }
}
