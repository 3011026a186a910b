/*
 * Bitmap helpers held in one lazily created instance. That instance owns an LRU cache sized by
 * pixel bytes, and the cache recycles the bitmaps it evicts. getBitmapDotData scales an image to
 * 24 or 48 px high, thresholds it to ink or blank, and packs each band of 8 rows into one byte per
 * column. The scaling step stores the new size in mNewWidth/mNewHeight, and the packing step reads
 * those fields, so the two must run in that order. Other helpers cover sampled decoding, stamping
 * two lines of text onto a photo, and static transforms such as zoom, circle crop, rotation,
 * drawable conversion and PNG encoding.
 */
package com.zenvotec.kaizhenhaophone.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 图片处理
 */
public class PhotoUtil {
    public static final String POSTFIX = ".jpg";
    private static final String TAG = "PhotoUtil";
    /**
     * Created on the first getInstance call; the cache below belongs to this single instance.
     */
    private static PhotoUtil mInstance;

    public static PhotoUtil getInstance() {
        if (null == mInstance) {
            mInstance = new PhotoUtil();
        }

        return mInstance;
    }

    /**
     * The cache budget is in bytes, one eighth of the heap limit; for example, a 256 MB limit
     * gives 32 MB.
     */
    private static final int CACHE_SIZE = (int) (Runtime.getRuntime()
            .maxMemory() / 8);
    private LruCache<String, Bitmap> mPhotoCache = new LruCache<String, Bitmap>(CACHE_SIZE) {
        @Override
        protected void entryRemoved(boolean evicted, String key,
                                    Bitmap oldValue, Bitmap newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            // Only bitmaps pushed out by the size limit or by evictAll are recycled, so callers
            // must stop drawing a bitmap once the cache may have evicted it.
            if (evicted && oldValue != null) {
                oldValue.recycle();
            }
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Size is counted in bytes to match CACHE_SIZE; for example, a 100x100 ARGB_8888
            // bitmap has 400 row bytes and counts as 40000.
            return value.getRowBytes() * value.getHeight();
        }
    };

    /**
     * 清理内存中Bitmap
     */
    public void clearCache() {
        if (mPhotoCache != null) {
            // evictAll reports each entry as evicted, so every cached bitmap is recycled here.
            mPhotoCache.evictAll();
        }
    }

    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // An existing entry wins, so a second add with the same key is ignored, and null bitmaps
        // are never stored.
        if (getBitmapFromMemCache(key) == null) {
            if (bitmap != null) {
                mPhotoCache.put(key, bitmap);
            }
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        Bitmap mBitmap = mPhotoCache.get(key);
        return null == mBitmap ? null : mBitmap;
    }

    public int getBitmapMapSize() {
        // Because sizeOf is overridden, this returns the total bytes of all entries, not the
        // number of entries.
        return mPhotoCache.size();
    }

    public static boolean renameTo(String src, String dst) {
        // Renaming a path onto itself returns false without touching the file; otherwise the
        // result is whatever File.renameTo returns.
        if (src.equals(dst))
            return false;

        File f1 = new File(src);
        File f2 = new File(dst);
        return f1.renameTo(f2);
    }

    /**
     * Written by getResizeBitmapDotData and read by getBitmapDotData(Bitmap) right after it, so
     * they hold the size of the most recent scaling on this instance.
     */
    private int mNewWidth;
    private int mNewHeight;

    /**
     * 从文件获取位图像素点信息，
     * 该函数会适当的缩放图片，最终的到的数据将损失部分细节。但是能分离出完整的一个字模
     *
     * @param filePath 文件路径
     * @return 返回二值位图像素信息, 每一个字节对应1个像素
     */
    public ArrayList<byte[]> getBitmapDotData(String filePath) {
        Bitmap old = null;
        FileInputStream ins = null;
        try {
            //使用BitmapFactory将文件解析为位图文件.
            ins = new FileInputStream(filePath);
            old = BitmapFactory.decodeStream(ins);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Decode errors are only printed, so an unreadable or undecodable file yields null instead
        // of glyph data.
        return (null == old) ? null : getBitmapDotData(old);
    }

    private byte[] getResizeBitmapDotData(Bitmap old) {
        int oldWidth = old.getWidth();
        int oldHeight = old.getHeight();
        // Images under 24 px high give null. Heights 24–47 are scaled to 24 and taller ones to 48,
        // with the width scaled by the same factor; for example, 100x60 uses 0.8 and becomes
        // 80x48.
        if (oldHeight < 24) {
            return null;
        }

        //强行缩小位图
        int fixHeight = 24 * 2;
        if (oldHeight < 48) fixHeight = 24;

        float scale = (float) fixHeight / oldHeight; // 缩放比例
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        old = Bitmap.createBitmap(old, 0, 0, oldWidth, oldHeight, matrix, true);

        mNewWidth = old.getWidth();
        mNewHeight = old.getHeight();
        //获取新位图的像素点数组
        int col = mNewWidth * mNewHeight;
        int[] pixels = new int[col];
        old.getPixels(pixels, 0, mNewWidth, 0, 0, mNewWidth, mNewHeight);

        System.out.println("the new width and height is:" + mNewWidth + ":" + mNewHeight);
        //创建点数组缓存
        byte[] charBuf = new byte[pixels.length];

        //XXX 根据像素点的大小分辨是否是白点。二值处理。
        for (int i = 0; i < pixels.length; ++i) {
            //临界值处理
            if ((pixels[i] & 0xffffff) < 0xf7f7f7) {
                // Alpha is masked off, and the packed RGB integer is compared as a whole, so the
                // red byte dominates. Pure bright red 0xf80000 counts as blank (0), while 0xf6ffff
                // counts as ink (1).
                charBuf[i] = 1;
            } else {
                charBuf[i] = 0;
            }
        }

        return charBuf;
    }

    public ArrayList<byte[]> getBitmapDotData(Bitmap bitmap) {
        byte[] charBuf = getResizeBitmapDotData(bitmap);
        if (null == charBuf) return null;

        ArrayList<byte[]> arrayColumn = new ArrayList<>();
        //XXX 把点转为字模信息
        arrayColumn.clear();
        byte[] oneColumn;
        // Rows are grouped into bands of 8, rounding up, and each band becomes one array with a
        // byte per column; a height of 48 gives 6 bands.
        int row = (mNewHeight + 7) / 8;    //向上取整
        for (int line = 0; line < row; line++) {
            oneColumn = new byte[1 * mNewWidth];
            //每次处理8行
            for (int col = 0; col < mNewWidth; ++col) {
                //low 7-----0 high
                byte indexChar = 0;
                //因为数据本身不足8个，所以此处需要检查代码
                byte b1 = (byte) (charBuf[col + 0 * mNewWidth + 8 * line * mNewWidth] << 7);
                byte b2 = (byte) (charBuf[col + 1 * mNewWidth + 8 * line * mNewWidth] << 6);
                byte b3 = (byte) (charBuf[col + 2 * mNewWidth + 8 * line * mNewWidth] << 5);
                byte b4 = (byte) (charBuf[col + 3 * mNewWidth + 8 * line * mNewWidth] << 4);
                byte b5 = (byte) (charBuf[col + 4 * mNewWidth + 8 * line * mNewWidth] << 3);
                byte b6 = (byte) (charBuf[col + 5 * mNewWidth + 8 * line * mNewWidth] << 2);
                byte b7 = (byte) (charBuf[col + 6 * mNewWidth + 8 * line * mNewWidth] << 1);
                // The band's top row lands in bit 7 and its eighth row in bit 0; for example, ink
                // only in rows 0 and 7 of a column gives 0x81.
                byte b8 = (byte) (charBuf[col + 7 * mNewWidth + 8 * line * mNewWidth] << 0);
                indexChar |= b1;
                indexChar |= b2;
                indexChar |= b3;
                indexChar |= b4;
                indexChar |= b5;
                indexChar |= b6;
                indexChar |= b7;
                indexChar |= b8;

                // Column bytes are stored left to right, and the list holds the bands from top to
                // bottom.
                oneColumn[0 + 1 * col] = indexChar;

            }
            //将字模数组放入字模表
            arrayColumn.add(oneColumn);
        }
        return arrayColumn;
    }

    /**
     * 按采样率缩小后解码图片文件
     */
    public Bitmap getResizedBitmap(String pathName) {
        if (pathName == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // This bounds-only pass returns no pixels and just fills outWidth and outHeight, which the
        // sampling math below needs.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);

        int desWidth = 0;
        int desHeight = 0;
        int[] desSize = {1200, 1600};//宽高为3:4
        // The target box is 1200x1600, turned to 1600x1200 for landscape, and each ratio is
        // rounded; for example, a 4000x3000 photo gives round(2.5)=3 for both sides.
        if (options.outWidth > options.outHeight) {
            desWidth = Math.round(options.outWidth / (float) desSize[1]);
            desHeight = Math.round(options.outHeight / (float) desSize[0]);
        } else {
            desWidth = Math.round(options.outWidth / (float) desSize[0]);
            desHeight = Math.round(options.outHeight / (float) desSize[1]);
        }
        options.inSampleSize = 1;
        // Sampling applies only when both ratios exceed 1, and the larger one is chosen; otherwise
        // the sample size stays 1.
        if (desWidth > 1 && desHeight > 1) {
            if (desWidth > desHeight) {
                options.inSampleSize = desWidth;
            } else {
                options.inSampleSize = desHeight;
            }
        }
        // The sample size goes up by one when the height, or else the width, is not an exact
        // multiple of it. For 4000x3000 at 3, 3000%3 is 0 but 4000%3 is 1, so 4 is used. A size of
        // 1 never changes.
        if (options.outHeight % options.inSampleSize > 0) {
            options.inSampleSize += 1;
        } else if (options.outWidth % options.inSampleSize > 0) {
            options.inSampleSize += 1;
        }

        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(pathName, options);

        return bitmap;
    }

    /**
     * @Description 给照片添加时间
     */
    @SuppressWarnings("deprecation")
    private Bitmap addTimeOnPhoto(Bitmap bitmap, String providor, String time) {
        // Any null argument returns the bitmap unchanged; so does a bitmap the Canvas constructor
        // rejects, since the text is drawn onto the bitmap in place.
        if (!(bitmap != null && providor != null && time != null)) {
            return bitmap;
        }
        String text = "";
        float ratio = 0.0f;
        int width = 0;
        int height = 0;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        Canvas canvas;
        try {
            canvas = new Canvas(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        } catch (Throwable ab) {
            return bitmap;
        }

        TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        // Text size is 40 only when both sides are at least 1200 px, and 25 otherwise.
        if (width >= 1200 && height >= 1200) {
            tp.setTextSize(40);
        } else {
            tp.setTextSize(25);
        }
        tp.setTypeface(Typeface.DEFAULT);
        tp.setColor(Color.RED);


        String provId = providor;
        String dateTime = time;

        text = provId + "\n" + dateTime;
        float fLength1 = tp.measureText(provId);
        float fLength2 = tp.measureText(time);
        //切割地址位数
        if (fLength2 > width * 2) {
            int length = time.length();
            String addressLeft = "";
            for (int i = 0; i < length; i++) {
                addressLeft = "...";
                int start = time.length() - length + i;
                int end = time.length();
                String word = time.substring(start, end);
                addressLeft += word;
                float next = tp.measureText(addressLeft);
                if (next < width * 2) {
                    break;
                }
            }
            time = addressLeft;
            text = provId + "\n" + time;
        }
        float maxLength = Math.max(fLength1, fLength2);

        // Bitmaps 90 px high or less get no text at all.
        if (height > 90) {
            //文字水平居中
            ratio = width > maxLength ? (width - maxLength) / 2 : 0.0f;
            int endIndex = text.length();
            CharSequence names = text.subSequence(0, endIndex);
            // The layout wraps at the bitmap width, so a long line continues on extra rows below.
            StaticLayout sl = new StaticLayout(names, tp, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0.0F, true);
            // The top of the text block is placed 160 px above the bottom edge on large bitmaps
            // and 110 px above it otherwise.
            if (width >= 1200 && height >= 1200) {
                height = height - 160;
            } else {
                height = height - 110;
            }
            canvas.translate(ratio, height);
            sl.draw(canvas);
            canvas.save();
            canvas.restore();
        }

        return bitmap;
    }

    /**
     * 更优的采样方式，加载bitmap 使用BitmapFactory.Options 对图片的宽高进行压缩，可以有效的减少内存的消耗
     *
     * @param pathName 文件路径
     * @param reqWidth 输出图片的宽
     * @param reqHeight 输出图片的高
     * @return
     */
    public static Bitmap decodeSampledBitmapFromResource(String pathName,
                                                         int reqWidth, int reqHeight) {
        // 第一次解析将inJustDecodeBounds设置为true，用于获取图片大小

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first decode only reads the bounds into options, and its null result is ignored.
        creatBitmap(pathName, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        Bitmap bitmap = creatBitmap(pathName, options);

        return bitmap;
    }

    /**
     * 用inSampleSize压缩图片,
     * 计算压缩比例inSampleSize的方法
     *
     * @param options 参数类
     * @param reqWidth 输出图片的宽
     * @param reqHeight 输出图片的高
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Sampling starts only when either side exceeds the request, and the smaller rounded ratio
        // is used; for example, 4000x3000 with a 1000x1000 request gives min(4,3)=3.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height
                    / (float) reqHeight);
            final int widthRatio = Math
                    .round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 获取Bitmap对象
     *
     * @param pathName 文件路径
     * @param options  参数类
     * @return
     */
    public static Bitmap creatBitmap(String pathName, BitmapFactory.Options options) {
        Bitmap bitmap = null;

        // A null or empty path returns null without trying to decode.
        if (TextUtils.isEmpty(pathName)) {
            return bitmap;
        }
        try {
            // An OutOfMemoryError triggers one retry after a GC hint; a failure on that retry, or
            // any other exception, leaves the result null.
            bitmap = BitmapFactory.decodeFile(pathName, options);
        } catch (OutOfMemoryError e) {
            System.gc();
            try {
                bitmap = BitmapFactory.decodeFile(pathName, options);
            } catch (Throwable e1) {
            }
        } catch (Exception e) {
        }

        return bitmap;
    }

    /**
     * 据bitmap对象转换为字节数组
     *
     * @param bitmap Bitmap对象
     * @param needRecycle 是否释放bitmap
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect, and recycling happens only after
        // compression has finished.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * 缩放Bitmap对象
     *
     * @param bitmap bitmap对象
     * @param w 新的宽度
     * @param h 新的高度
     * @return
     */
    public static Bitmap zoomImg(Bitmap bitmap, int w, int h) {
        Bitmap newbmp = null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, so the aspect ratio is not kept; for example, 200x100 to
        // 100x100 uses factors 0.5 and 1.0.
        float scaleWidht = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidht, scaleHeight);
        newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newbmp;
    }

    /**
     * 圆形头像
     *
     * @param bitmap
     * @return
     */
    public static Bitmap getCirleBitmap(Bitmap bitmap) {
        int length = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true); // 取消锯齿
        // The output is a square with the shorter side as its edge. The clamped shader starts at
        // the source's top-left, so a non-square source shows its top-left square inside the
        // circle.
        Bitmap cirleBitmap = Bitmap.createBitmap(length, length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cirleBitmap);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawCircle(length / 2, length / 2, length / 2, paint);
        return cirleBitmap;
    }

    /**
     * @param drawable drawable
     * @return Bitmap
     * @Title: drawableToBitmap
     * @Description: 将Drawable转化为Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;

        if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable hands back the bitmap it holds. Other drawables are drawn into a
            // new ARGB_8888 bitmap at their intrinsic size, and createBitmap throws if either size
            // is not positive.
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * @param sourceBitmap 目标bitmap
     * @param angel        旋转角度
     * @return Bitmap
     * @Title: rotateBitmap
     * @Description: 旋转bitmap
     */
    public static Bitmap rotateBitmap(Bitmap sourceBitmap, float angel) {
        if (null != sourceBitmap) {
            Matrix matrixWater = new Matrix();
            matrixWater.postRotate(angel);
            // The result grows to fit the rotated bounds, so 90 degrees swaps width and height; a
            // null source is returned as null.
            Bitmap bmWaterNew = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrixWater, true);
            return bmWaterNew;
        } else {
            return sourceBitmap;
        }

    }
}
