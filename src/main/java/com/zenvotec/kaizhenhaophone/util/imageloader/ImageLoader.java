package com.zenvotec.kaizhenhaophone.util.imageloader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;

/**
 * 图片加载（Glide）。An empty url shows the default image of the call, if it has one.
 */
public class ImageLoader {
    private static final int DEFAULT_HEAD = R.mipmap.chat_default_icon;
    private static final int DEFAULT_IMAGE = R.mipmap.icon_default_image;

    public static void LoadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView, new RequestOptions());
    }

    public static void LoadImageWithDefalt(Context context, String url, ImageView imageView) {
        load(context, url, imageView, new RequestOptions().placeholder(DEFAULT_IMAGE).error(DEFAULT_IMAGE));
    }

    public static void LoadCircleImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView, RequestOptions.circleCropTransform());
    }

    /**
     * 圆形头像，默认头像兜底
     */
    public static void LoadCircleImageForMine(Context context, String url, ImageView imageView) {
        LoadCircleImageWithDefaultImg(context, url, imageView, DEFAULT_HEAD);
    }

    public static void LoadCircleImageWithDefault(Context context, String url, ImageView imageView) {
        LoadCircleImageWithDefaultImg(context, url, imageView, DEFAULT_HEAD);
    }

    public static void LoadProfile(Context context, String url, ImageView imageView) {
        LoadCircleImageWithDefaultImg(context, url, imageView, DEFAULT_HEAD);
    }

    public static void LoadCircleImageWithDefaultImg(Context context, String url, ImageView imageView, int defaultResId) {
        load(context, url, imageView, RequestOptions.circleCropTransform()
                .placeholder(defaultResId).error(defaultResId).fallback(defaultResId));
    }

    /**
     * @param radius 圆角(dp)
     */
    public static void LoadRoundImage(Context context, String url, ImageView imageView, int radius) {
        load(context, url, imageView, round(radius));
    }

    public static void LoadRoundImageWithDefault(Context context, String url, ImageView imageView, int radius) {
        load(context, url, imageView, round(radius).placeholder(DEFAULT_HEAD).error(DEFAULT_HEAD).fallback(DEFAULT_HEAD));
    }

    private static RequestOptions round(int radiusDp) {
        return new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(Math.max(1, CommonUtil.dip2px(radiusDp))));
    }

    private static void load(Context context, String url, ImageView imageView, RequestOptions options) {
        if (context == null || imageView == null) {
            return;
        }
        // Glide refuses to start a load for a destroyed activity.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        Glide.with(context).load(TextUtils.isEmpty(url) ? null : url).apply(options).into(imageView);
    }
}
