// Stand-in for Luban (not served): compresses images to JPEG in a target folder (default: the cache dir). Pictures
// of 100 KB or less, and files that are no image, are returned as they are.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    private static final long IGNORE_BYTES = 100 * 1024;
    /** Longest side kept after sampling. */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private String mTargetDir;
        private final List<String> mPaths = new ArrayList<>();

        Builder(Context context) {
            mContext = context;
        }

        public Builder setTargetDir(String targetDir) {
            mTargetDir = targetDir;
            return this;
        }

        public Builder load(List<String> paths) {
            mPaths.addAll(paths);
            return this;
        }

        /** The compressed files, in the order of the paths given. */
        public List<File> get() throws IOException {
            File dir = mTargetDir != null ? new File(mTargetDir) : mContext.getCacheDir();
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            List<File> files = new ArrayList<>();
            for (String path : mPaths) {
                files.add(compress(new File(path), dir));
            }
            return files;
        }

        private static File compress(File source, File dir) throws IOException {
            if (source.length() <= IGNORE_BYTES) {
                return source;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getPath(), options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return source;
            }
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
            if (bitmap == null) {
                return source;
            }
            bitmap = rotate(bitmap, source);
            File target = File.createTempFile("luban_", ".jpg", dir);
            OutputStream out = new FileOutputStream(target);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                out.close();
                bitmap.recycle();
            }
            return target;
        }

        /** Turns a camera photo upright by its EXIF orientation (lost on re-encoding). */
        private static Bitmap rotate(Bitmap bitmap, File source) {
            int degrees;
            try {
                int orientation = new ExifInterface(source.getPath())
                        .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                        : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                        : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            } catch (IOException e) {
                degrees = 0;
            }
            if (degrees == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            return rotated;
        }
    }
}
