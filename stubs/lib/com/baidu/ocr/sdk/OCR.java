// Stand-in for the Baidu OCR SDK (com.baidu.ocr, not served): the recognition is a Baidu cloud service that cannot
// be reached from here. initAccessToken answers a token; a licence photo reads as the words a test or try put in
// for that photo (putWords, by the photo's bytes), in the SDK's JSON form (words_result -> field -> words). A photo
// with none put in, or no photo, answers onError. Every answer comes on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class OCR {
    private static final int UNREADABLE = -1;
    private static final Map<ByteBuffer, String> WORDS = new HashMap<>();
    private static OCR sInstance;

    private final Handler mMain = new Handler(Looper.getMainLooper());

    public static synchronized OCR getInstance(Context context) {
        if (sInstance == null) sInstance = new OCR();
        return sInstance;
    }

    /** What a licence photo with these bytes reads as: field, words pairs (e.g. "证号", "350102198001011234"). */
    public static synchronized void putWords(byte[] photo, String... fieldWords) {
        try {
            JSONObject fields = new JSONObject();
            for (int i = 0; i < fieldWords.length; i += 2) {
                fields.put(fieldWords[i], new JSONObject().put("words", fieldWords[i + 1]));
            }
            WORDS.put(ByteBuffer.wrap(photo.clone()), new JSONObject().put("words_result", fields).toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(new AccessToken());
            }
        });
    }

    public void recognizeDrivingLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize(params, listener);
    }

    public void recognizeVehicleLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize(params, listener);
    }

    private void recognize(OcrRequestParams params, final OnResultListener<OcrResponseResult> listener) {
        String json = null;
        try {
            synchronized (OCR.class) {
                json = WORDS.get(ByteBuffer.wrap(Files.readAllBytes(params.getImageFile().toPath())));
            }
        } catch (IOException | RuntimeException e) {
            // no photo: nothing to read
        }
        final String words = json;
        mMain.post(new Runnable() {
            @Override
            public void run() {
                if (words != null) listener.onResult(new OcrResponseResult(words));
                else listener.onError(new OCRError(UNREADABLE, "no licence words in this photo"));
            }
        });
    }
}
