// Stand-in for the Baidu OCR SDK (com.baidu.ocr, not served): the JSON answer of a recognition.
package com.baidu.ocr.sdk.model;

public class OcrResponseResult {
    private final String mJsonRes;

    public OcrResponseResult(String jsonRes) {
        mJsonRes = jsonRes;
    }

    public String getJsonRes() {
        return mJsonRes;
    }
}
