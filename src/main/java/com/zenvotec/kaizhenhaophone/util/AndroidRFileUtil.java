package com.zenvotec.kaizhenhaophone.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Image files for capture and crop. From Android 11 (R) a crop target is a MediaStore row: its
 * Uri is kept in {@link #uri} and its file is read back with {@link #getCropFile}.
 */
public class AndroidRFileUtil {

    /** The MediaStore row made by the last createImageFile on Android 11 and later. */
    public static Uri uri;

    /**
     * Makes a new, empty jpg. Before Android 11 it is a file in the app's picture folder; from 11
     * on it is a new MediaStore row (kept in uri) and the returned File is that row's path.
     * Returns null when neither can be made.
     */
    public static File createImageFile(Context context, boolean isCrop) {
        String name = (isCrop ? "IMG_CROP_" : "IMG_")
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            return uri == null ? null : getCropFile(context, uri);
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name);
        try {
            if (file.exists() || file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The file behind a content or file Uri, from the row's data column. Null when the row has
     * no path.
     */
    public static File getCropFile(Context context, Uri contentUri) {
        if (contentUri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(contentUri.getScheme())) {
            return new File(contentUri.getPath());
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && path.length() > 0) {
                    return new File(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
