/*
 * A QR scanner screen built on CaptureActivity with its own layout. It adds a button that lets the
 * user decode a gallery image instead of using the camera. A click checks the storage permissions,
 * using CHOOSE_PHOTO as the request code, and opens the picker when the helper reports success.
 * The picker's result returns under the same code, is turned into a file path and decoded. On
 * success the text goes back to the caller under "SCAN_RESULT".
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.king.zxing.CaptureActivity;
import com.king.zxing.util.CodeUtils;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.permission.PermissionUtils;

public class MyZxingActivity extends CaptureActivity {


    private static final int REQUEST_SCANCODE = 1002;

    /**
     * Serves as both the permission request code and the image picker's request code.
     */
    public static final int CHOOSE_PHOTO = 2;

    @Override
    public int getLayoutId() {
        return R.layout.activtiy_myzxing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_img)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                // The album opens only when the helper returns true; otherwise this click does
                // nothing further.
                if (PermissionUtils.checkAndApplyfPermissionActivity(MyZxingActivity.this, permissions, CHOOSE_PHOTO)) {
                    openAlbum();
                }
            }
        });
    }

    //打开相册
    private void openAlbum() {
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, CHOOSE_PHOTO); // 打开相册
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case CHOOSE_PHOTO:  //打开相册后进行处理
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    //解析二维码
                    String[] projection = new String[]{MediaStore.Images.Media.DATA};
                    // The image's DATA column supplies a file path for CodeUtils.parseCode. A
                    // missing column or an empty cursor leaves the path null, which is reported as
                    // a failed scan.
                    Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                    String imagePath = null;
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndex(projection[0]);
                        if (columnIndex >= 0 && cursor.moveToFirst()) {
                            imagePath = cursor.getString(columnIndex);
                        }
                    }
                    String result = imagePath != null ? CodeUtils.parseCode(imagePath) : null;
                    if (result != null) {
                        Intent intent = new Intent();
                        intent.putExtra("SCAN_RESULT", result);
                        // -1 is the value of RESULT_OK.
                        setResult(-1, intent);
                    } else {
                        ToastUtil.showToast("扫码失败");
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    // Closes after both success and failure, but only when the picker returned
                    // RESULT_OK; a cancelled pick leaves the scanner open.
                    finish();
                }
                break;
        }
    }


}
