package com.zenvotec.kaizhenhaophone.ui.popupwindow.jpushpop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops to the target size and rounds the chosen corners (by
 * default all four) with the given radius in pixels. It does its own centre crop because a
 * later transform() replaces an earlier centerCrop().
 */
public class RoundedCornersTransform extends BitmapTransformation {

    private static final String ID = "com.zenvotec.kaizhenhaophone.ui.popupwindow.jpushpop.RoundedCornersTransform";

    private final float mRadius;
    private boolean mLeftTop = true;
    private boolean mRightTop = true;
    private boolean mLeftBottom = true;
    private boolean mRightBottom = true;

    public RoundedCornersTransform(Context context, float radius) {
        mRadius = radius;
    }

    /** Which corners are rounded; the others stay square. */
    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        mLeftTop = leftTop;
        mRightTop = rightTop;
        mLeftBottom = leftBottom;
        mRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), mRadius, mRadius, paint);
        // Square corners are painted back over the rounded ones.
        if (!mLeftTop) {
            canvas.drawRect(0, 0, mRadius, mRadius, paint);
        }
        if (!mRightTop) {
            canvas.drawRect(width - mRadius, 0, width, mRadius, paint);
        }
        if (!mLeftBottom) {
            canvas.drawRect(0, height - mRadius, mRadius, height, paint);
        }
        if (!mRightBottom) {
            canvas.drawRect(width - mRadius, height - mRadius, width, height, paint);
        }
        canvas.setBitmap(null);
        if (source != toTransform) {
            pool.put(source);
        }
        return result;
    }

    private String key() {
        return ID + mRadius + mLeftTop + mRightTop + mLeftBottom + mRightBottom;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && key().equals(((RoundedCornersTransform) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
