package com.zenvotec.kaizhenhaophone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A see-through background tiled with a slanted "演示数据" (demo data) mark, laid over the
 * sample figures shown in demo mode. One instance can back several views.
 */
public class WaterMarkDrawable extends Drawable {

    private static final String TEXT = "演示数据";
    private static final float ANGLE = -30f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mGap;

    public WaterMarkDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.argb(0x40, 0x80, 0x80, 0x80));
        mPaint.setTextSize(14 * density);
        mGap = 40 * density;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float textWidth = mPaint.measureText(TEXT);
        float stepX = textWidth + mGap;
        float stepY = mPaint.getTextSize() + mGap;
        // The canvas is turned, so rows are drawn over the bounds' diagonal to cover the corners.
        float diagonal = (float) Math.hypot(bounds.width(), bounds.height());
        canvas.save();
        canvas.clipRect(bounds);
        canvas.rotate(ANGLE, bounds.centerX(), bounds.centerY());
        int row = 0;
        for (float y = bounds.centerY() - diagonal / 2; y < bounds.centerY() + diagonal / 2; y += stepY, row++) {
            float offset = row % 2 == 0 ? 0 : stepX / 2;
            for (float x = bounds.centerX() - diagonal / 2 - offset; x < bounds.centerX() + diagonal / 2; x += stepX) {
                canvas.drawText(TEXT, x, y, mPaint);
            }
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
