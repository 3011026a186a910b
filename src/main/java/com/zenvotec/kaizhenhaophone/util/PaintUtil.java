package com.zenvotec.kaizhenhaophone.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Paints for the energy ring: stroke paints for the ring and white text paints for its labels.
 * Callers set stroke widths and text sizes to fit the view.
 */
public class PaintUtil {

    private static final int LIGHT_GREEN = Color.rgb(0x7e, 0xd3, 0x21);

    /** White ring background. */
    public static Paint getWhitePaint() {
        return strokePaint(Color.WHITE);
    }

    /** Light green ring arc with round ends, 4 dp wide until the caller sets its width. */
    public static Paint getLightGreenPaint(Context context) {
        Paint paint = strokePaint(LIGHT_GREEN);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        return paint;
    }

    /** Bold white text. */
    public static Paint getPaintBlackWhiteBold() {
        Paint paint = textPaint();
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        return paint;
    }

    /** Extra bold white text for the big figure. */
    public static Paint getPaintWhiteSuperBold() {
        Paint paint = getPaintBlackWhiteBold();
        paint.setFakeBoldText(true);
        return paint;
    }

    private static Paint strokePaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        return paint;
    }

    private static Paint textPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        return paint;
    }
}
