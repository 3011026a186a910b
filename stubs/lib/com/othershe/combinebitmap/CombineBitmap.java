// Stand-in for CombineBitmap (com.othershe.combinebitmap, not served): loads up to 9 image URLs with Glide on a
// worker thread, combines them with the layout manager and sets the result on the ImageView; a URL that does not
// load becomes a blank tile.
package com.othershe.combinebitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.othershe.combinebitmap.layout.WechatLayoutManager;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CombineBitmap {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Latest request per view: a recycled list row shows only its newest combination. */
    private static final Map<ImageView, Object> LATEST = new WeakHashMap<>();

    private final Context mContext;
    private WechatLayoutManager mLayoutManager = new WechatLayoutManager();
    private int mSizeDp = 100;
    private int mGapDp;
    private int mGapColor = 0xFFFFFFFF;
    private String[] mUrls = new String[0];
    private ImageView mImageView;

    private CombineBitmap(Context context) {
        mContext = context.getApplicationContext();
    }

    public static CombineBitmap init(Context context) {
        return new CombineBitmap(context);
    }

    public CombineBitmap setLayoutManager(WechatLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /** Side of the combined image in dp. */
    public CombineBitmap setSize(int sizeDp) {
        mSizeDp = sizeDp;
        return this;
    }

    /** Gap between and around the tiles in dp. */
    public CombineBitmap setGap(int gapDp) {
        mGapDp = gapDp;
        return this;
    }

    public CombineBitmap setGapColor(int gapColor) {
        mGapColor = gapColor;
        return this;
    }

    public CombineBitmap setUrls(String... urls) {
        mUrls = urls == null ? new String[0] : urls;
        return this;
    }

    public CombineBitmap setImageView(ImageView imageView) {
        mImageView = imageView;
        return this;
    }

    public void build() {
        final ImageView view = mImageView;
        if (view == null) return;
        final Object token = new Object();
        LATEST.put(view, token);
        float density = mContext.getResources().getDisplayMetrics().density;
        final int size = Math.max(1, (int) (mSizeDp * density + 0.5f));
        final int gap = (int) (mGapDp * density + 0.5f);
        final String[] urls = mUrls;
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                int n = Math.min(urls.length, 9);
                Bitmap[] bitmaps = new Bitmap[n];
                for (int i = 0; i < n; i++) {
                    bitmaps[i] = load(urls[i], size);
                }
                final Bitmap combined = mLayoutManager.combineBitmap(size, gap, mGapColor, 0xFFDDDDDD, bitmaps);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (LATEST.get(view) == token) view.setImageBitmap(combined);
                    }
                });
            }
        });
    }

    private Bitmap load(String url, int size) {
        if (url == null || url.isEmpty()) return null;
        try {
            return Glide.with(mContext).asBitmap().load(url).submit(size, size).get();
        } catch (Exception e) {
            return null;
        }
    }
}
