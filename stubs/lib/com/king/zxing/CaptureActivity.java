// Stand-in for ZXingLite 1.x (com.king.zxing, not served): the scanner screen. A camera is a device, so the
// preview is a plain dark view that never scans; a subclass may give its own layout through getLayoutId() and
// return a result under "SCAN_RESULT" itself. Back returns RESULT_CANCELED.
package com.king.zxing;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        } else {
            TextView preview = new TextView(this);
            preview.setBackgroundColor(0xFF000000);
            preview.setTextColor(0xFFFFFFFF);
            preview.setGravity(Gravity.CENTER);
            preview.setText("无可用相机");
            setContentView(preview);
        }
    }

    /** 0: the built-in plain preview. */
    public int getLayoutId() {
        return 0;
    }
}
