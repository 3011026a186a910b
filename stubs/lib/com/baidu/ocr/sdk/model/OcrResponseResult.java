// Stand-in for the Baidu OCR SDK (com.baidu.ocr, not served): never produced, the cloud service is not reachable.
package com.baidu.ocr.sdk.model;

public class OcrResponseResult {
    public String getJsonRes() {
        return null;
    }
}
