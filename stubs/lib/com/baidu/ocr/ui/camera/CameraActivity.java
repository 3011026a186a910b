// Stand-in for the Baidu OCR ocr_ui module (com.baidu.ocr.ui.camera, not served): a camera is a device, so the
// screen takes no photo and finishes at once with RESULT_CANCELED.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.os.Bundle;

public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String CONTENT_TYPE_BANK_CARD = "bankCard";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
