package com.zenvotec.kaizhenhaophone.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.security.SecureRandom;

/**
 * Image captcha: each createBitmap draws a new random code, which getCode then returns.
 */
public class ImageCheckCodeUtil {

    private static final int WIDTH = 240;
    private static final int HEIGHT = 80;
    private static final int CODE_LENGTH = 4;
    private static final int LINE_COUNT = 6;

    private static ImageCheckCodeUtil sInstance;

    private final SecureRandom mRandom = new SecureRandom();
    private String mCode = "";

    public static synchronized ImageCheckCodeUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ImageCheckCodeUtil();
        }
        return sInstance;
    }

    /** The code drawn by the last createBitmap. */
    public String getCode() {
        return mCode;
    }

    /** A new digit code drawn with random colours, tilt and noise lines. */
    public Bitmap createBitmap() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            code.append(mRandom.nextInt(10));
        }
        mCode = code.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0xee, 0xee, 0xee));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        int step = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            paint.setTextSkewX(mRandom.nextFloat() - 0.5f);
            float x = step / 2f + i * step + mRandom.nextInt(step / 2);
            float y = HEIGHT * 0.65f + mRandom.nextInt(HEIGHT / 4);
            canvas.drawText(mCode.substring(i, i + 1), x, y, paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT),
                    mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    private int randomColor() {
        return Color.rgb(mRandom.nextInt(160), mRandom.nextInt(160), mRandom.nextInt(160));
    }
}
