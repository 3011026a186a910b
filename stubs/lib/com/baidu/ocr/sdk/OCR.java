// Stand-in for the Baidu OCR SDK (com.baidu.ocr, not served): the recognition is a Baidu cloud service that cannot
// be reached from here, so every call answers on the main thread through onError with an OCRError.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

public class OCR {
    private static final int SERVICE_UNREACHABLE = -1;
    private static OCR sInstance;

    private final Handler mMain = new Handler(Looper.getMainLooper());

    public static synchronized OCR getInstance(Context context) {
        if (sInstance == null) sInstance = new OCR();
        return sInstance;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        fail(listener);
    }

    public void recognizeDrivingLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        fail(listener);
    }

    public void recognizeVehicleLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        fail(listener);
    }

    private void fail(final OnResultListener<?> listener) {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new OCRError(SERVICE_UNREACHABLE, "OCR service unreachable (not served)"));
            }
        });
    }
}
