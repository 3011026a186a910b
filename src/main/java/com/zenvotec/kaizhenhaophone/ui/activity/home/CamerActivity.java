/*
 * Takes a camera photo with a map thumbnail and time, date and address labels drawn onto it, saves
 * it as a JPEG in the cache directory, and hands its path back to the calling screen. Pressing the
 * take button freezes the clock text, shows a loading indicator and asks AMap for a map
 * screenshot. onMapScreenShot stores that bitmap and triggers capturePicture. onPictureTaken then
 * builds the composite with getMapAndViewScreenShot, writes it under an MD5-derived name and
 * recycles both bitmaps. The back button returns the saved path as a RESULT_OK extra, and the
 * lifecycle methods forward to the MapView and start or stop the camera.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.MyLocationStyle;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Gesture;
import com.otaliastudios.cameraview.GestureAction;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.ExifUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the AMap screenshot listener so that the map screenshot callback drives the photo
 * capture step.
 */
public class CamerActivity extends BaseActivity implements AMap.OnMapScreenShotListener {
    TextView tvBack;
    LinearLayout llyTakeOption;
    TextView tvRetake;
    LinearLayout llyTake;
    MapView map;
    TextClock tcShareTime;
    TextView tvShareTime;
    TextView tvShareDate;
    TextView tvShareAddress;
    ImageView ivMapUnuse;
    RelativeLayout rlyMap;
    CameraView mCamera;

    private static final String TAG = "MainActivity";

    /**
     * mapBitmap carries the map screenshot from onMapScreenShot to onPictureTaken, and waterBitmap
     * holds the composed result; both are recycled and nulled after each capture attempt.
     */
    private Bitmap mapBitmap, waterBitmap;
    /**
     * Absolute path of the last saved composite; it is reset to empty when a new capture starts or
     * the camera is switched, and the back button returns it only when it is non-empty.
     */
    private String imagePath;
    private AMap mAMap;
    private Handler mBackgroundHandler;

    private Map<String, String> locationMap = new HashMap<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The caller must supply a "location" serializable extra holding a string map; its
        // "address" entry feeds the address label in initUI.
        locationMap = (Map<String, String>) getIntent().getExtras().getSerializable("location");
        // Passing the saved state lets the MapView restore itself; onSaveInstanceState forwards to
        // the same MapView.
        initMap(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    private void initMap(Bundle savedInstanceState) {
        map.onCreate(savedInstanceState);
        if (mAMap == null) {
            mAMap = map.getMap();
        }
        UiSettings uiSettings = mAMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);//是否隐藏Android6.0及以上可以使用缩放按钮
        uiSettings.setLogoBottomMargin(-50);//隐藏logo
        mAMap.getUiSettings().setRotateGesturesEnabled(false);//是否旋转屏幕手势

        //显示默认的定位按钮
        mAMap.setMyLocationEnabled(true);
        //控制定位间隔
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The my-location layer refreshes its position every 2000 ms.
        myLocationStyle.interval(2000);
        mAMap.setMyLocationStyle(myLocationStyle);
    }

    @Override
    protected void setListener() {
        super.setListener();

    }

    @Override
    protected void initUI() {
        if (locationMap != null && !locationMap.isEmpty()) {
            tvShareAddress.setText(CommonUtil.isNullString(locationMap.get("address")));//地址
        }
        tvShareDate.setText(CommonUtil.isNullString(getIntent().getExtras().getString("date")));//日期
        // Runs after onMapScreenShot has stored mapBitmap and called capturePicture, so the map
        // screenshot is ready when the composite is built.
        mCamera.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(byte[] jpeg) {
                // Stopping the preview freezes the screen until the retake button restarts the
                // camera.
                mCamera.stop();
                waterBitmap = getMapAndViewScreenShot(jpeg, mapBitmap, map, tvShareTime, tvShareDate, tvShareAddress);
                // The name is the first 16 hex digits of the MD5 of the current date-time string
                // plus ".jpg"; getCacheFile replaces any file already stored under that name.
                String fileName = getMD5(CommonUtil.getDateTime(), 16) + ".jpg";
                File file = getCacheFile(new File(getDiskCacheDir(CamerActivity.this)), fileName);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    // JPEG at quality 80; imagePath is set only after the write and close succeed,
                    // so a failed save leaves it empty.
                    waterBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    fos.flush();
                    fos.close();
                    imagePath = file.getAbsolutePath();
                    showComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception ignored) {
                        }
                    }
                    // Both bitmaps are recycled whether or not the save succeeded, so each capture
                    // needs a fresh map screenshot.
                    if (mapBitmap != null) {
                        mapBitmap.recycle();
                        mapBitmap = null;
                    }
                    if (waterBitmap != null) {
                        waterBitmap.recycle();
                        waterBitmap = null;
                    }
                }

                // Dismisses the loading indicator shown when the take button was pressed, also
                // after a failed save.
                showComplete();
            }
        });
        mCamera.mapGesture(Gesture.PINCH, GestureAction.ZOOM); // Pinch to zoom!
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (map != null)
            map.onResume();
        // The preview starts only while camera permission is granted; otherwise the camera stays
        // stopped.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (mCamera != null)
                mCamera.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (map != null)
            map.onPause();
        if (mCamera != null)
            mCamera.stop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The camera is released on stop and started again in onResume.
        if (mCamera != null)
            mCamera.destroy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (map != null)
            map.onDestroy();

        if (mBackgroundHandler != null) {
            // quitSafely, available from API 18, lets messages that are already due run before the
            // looper ends; older versions fall back to quit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mBackgroundHandler.getLooper().quitSafely();
            } else {
                mBackgroundHandler.getLooper().quit();
            }
            mBackgroundHandler = null;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // A saved photo path goes back to the caller with RESULT_OK; otherwise the screen
                // closes without result data.
                if (CommonUtil.isNullString(imagePath).length() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("imagePath", imagePath);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    imagePath = "";
                } else {
                    finish();
                }
                break;
            case R.id.tv_rotate:
                // Clearing the path keeps a photo taken with the other camera from being returned.
                imagePath = "";
                if (mCamera != null)
                    mCamera.toggleFacing();
                break;
            case R.id.tv_light:
                if (mCamera != null)
                    mCamera.toggleFlash();
                break;
            case R.id.iv_map_increase:
                mAMap.animateCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.iv_map_reduce:
                mAMap.animateCamera(CameraUpdateFactory.zoomOut());
                break;
            // Starts a capture. The live TextClock is swapped for a static TextView holding its
            // current text, so the drawn time matches the moment of capture. The map screenshot is
            // then requested, and onMapScreenShot continues the chain.
            case R.id.lly_take:
                llyTakeOption.setVisibility(View.GONE);
                llyTake.setVisibility(View.INVISIBLE);
                tvRetake.setVisibility(View.VISIBLE);
                tvBack.setText("使用照片");
                tvShareTime.setVisibility(View.VISIBLE);
                tcShareTime.setVisibility(View.GONE);
                tvShareTime.setText(tcShareTime.getText().toString());//时间

                imagePath = "";
                showLoading();
                mAMap.getMapScreenShot(this);
                break;
            // Restores the pre-capture controls and the live clock, and restarts the preview that
            // onPictureTaken stopped.
            case R.id.tv_retake:
                llyTakeOption.setVisibility(View.VISIBLE);
                llyTake.setVisibility(View.VISIBLE);
                tvRetake.setVisibility(View.GONE);
                tvBack.setText("退出");
                tvShareTime.setVisibility(View.GONE);
                tcShareTime.setVisibility(View.VISIBLE);
                if (mCamera != null)
                    mCamera.start();
                break;
            // Shrinks the map panel to nothing in 100 ms, pivoting on its top-right corner, and
            // shows the reopen icon. getMapAndViewScreenShot checks that icon's visibility to
            // decide whether to draw the map.
            case R.id.iv_map_cloce:// 收起地图
                AnimatorSet animSet2 = new AnimatorSet();
                ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(rlyMap, "scaleX", new float[]{1.0f, 0.0f});
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(rlyMap, "scaleY", new float[]{1.0f, 0.0f});
                rlyMap.setPivotX(rlyMap.getWidth());
                rlyMap.setPivotY(0);
                animSet2.setDuration(100);
                animSet2.setInterpolator(new LinearInterpolator());
                animSet2.play(objectAnimator1).with(objectAnimator2);
                animSet2.start();
                ivMapUnuse.setVisibility(View.VISIBLE);
                break;
            // Reverses the collapse: the panel grows back from its top-right corner and the reopen
            // icon is hidden.
            case R.id.iv_map_unuse:// 打开地图
                AnimatorSet animSet = new AnimatorSet();
                ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(rlyMap, "scaleX", new float[]{0.0f, 1.0f});
                ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(rlyMap, "scaleY", new float[]{0.0f, 1.0f});
                rlyMap.setPivotX(rlyMap.getWidth());
                rlyMap.setPivotY(0);
                animSet.setDuration(100);
                animSet.setInterpolator(new LinearInterpolator());
                animSet.play(objectAnimator3).with(objectAnimator4);
                animSet.start();
                ivMapUnuse.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * JDK自带MD5
     *
     * @param content 需要计算摘要的字符串
     * @param byteNum 截取的十六进制字符数
     * @return 截取后的MD5字符串，算法不可用时返回null
     */
    public static String getMD5(String content, int byteNum) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(content.getBytes());
            byte[] bytes = digest.digest();
            int i;
            StringBuffer buf = new StringBuffer();
            // Each digest byte becomes two lowercase hex digits; for example, -1 becomes 255 and
            // then "ff", and 10 becomes "0a". The 32-digit result is then cut to byteNum
            // characters, so byteNum must be from 0 to 32.
            for (int offset = 0; offset < bytes.length; offset++) {
                i = bytes[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            return buf.toString().substring(0, byteNum);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns a File for the name inside cacheDir after deleting any existing file of that name
     * and creating it empty; a creation failure is only logged, and the File is still returned.
     */
    private File getCacheFile(File cacheDir, String uniqueName) {
        File file = new File(cacheDir, uniqueName);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * 获取缓存目录路径
     */
    public String getDiskCacheDir(Context context) {
        //外部存储可用或不可移除时使用外部缓存目录，否则使用内部缓存目录
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }

    /**
     * 拼接地图和View
     *
     * @param jpeg      相机获取的data
     * @param mapBitmap 地图截屏
     * @param mapView   地图控件
     * @param views     需要绘制的View视图
     * @return 拼接后的图片
     */
    public Bitmap getMapAndViewScreenShot(byte[] jpeg, Bitmap mapBitmap, MapView mapView, View... views) {
        // The output is exactly the CameraView's on-screen size, so each overlay can be placed
        // using view coordinates.
        int width = mCamera.getWidth();
        int height = mCamera.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the JPEG's dimensions without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        int reqWidth = width;
        int reqHeight = height;
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap photo = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        // Rotate the photo according to its EXIF orientation.
        Matrix matrix = new Matrix();
        int degree = ExifUtil.getOrientation(jpeg);
        matrix.setRotate(degree);
        // The rotated photo is drawn unscaled at the top-left, so any part larger than the camera
        // view is cut off.
        photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
        canvas.drawBitmap(photo, 0, 0, null);


        // The map is drawn only while the panel is open. Its x lines up the screenshot's right
        // edge with the panel's right edge, and its y is the panel top measured from the camera
        // view's top.
        if (ivMapUnuse.getVisibility() == View.GONE) {
            canvas.drawBitmap(mapBitmap, rlyMap.getRight() - mapView.getWidth(), rlyMap.getTop() - mCamera.getTop(), null); //进行地图拼接
        }
        // Each label view is drawn from its drawing cache at its own left, with its top shifted by
        // the camera view's top, the same way the map is placed.
        for (View view : views) {
            view.setDrawingCacheEnabled(true);
            Bitmap b = view.getDrawingCache();
            canvas.drawBitmap(b, view.getLeft(), view.getTop() - mCamera.getTop(), null);
        }
        return bitmap;
    }


    /**
     * Picks an integer downsampling factor by dividing both raw dimensions by the larger requested
     * size and keeping the larger rounded ratio. For example, raw 4000x3000 with a 1080x1920
     * request gives round(3000/1920)=2 and round(4000/1920)=2, so 2; an image no larger than the
     * request keeps 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            float tempHeight = reqHeight > reqWidth ? reqHeight : reqWidth;

            int heightRatio = Math.round((float) height / tempHeight);
            int widthRatio = Math.round((float) width / tempHeight);

            // Choose the larger ratio as inSampleSize value.
            inSampleSize = heightRatio <= widthRatio ? widthRatio : heightRatio;
        }

        return inSampleSize;
    }


    /**
     * A null screenshot means the map has not finished rendering, so the user is told, loading is
     * dismissed and no photo is taken. Otherwise the screenshot is stored before the capture is
     * triggered, so onPictureTaken finds it.
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        if (bitmap == null) {
            showToast("地图渲染未完成");
            showComplete();
            return;
        }
        Log.e(TAG, "onMapScreenShot: ");
        mapBitmap = bitmap;
        if (mCamera != null) {
            mCamera.capturePicture();
        }
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap, int i) {

    }

    @Override
    protected String getHeaderTitle() {
        return "拍照";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_camer;
    }
}
