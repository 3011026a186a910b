// Stand-in for the Baidu OCR SDK (com.baidu.ocr, not served): never issued, the cloud service is not reachable.
package com.baidu.ocr.sdk.model;

public class AccessToken {
}
