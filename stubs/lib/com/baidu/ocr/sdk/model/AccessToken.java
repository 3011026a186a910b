// Stand-in for the Baidu OCR SDK (com.baidu.ocr, not served): the token initAccessToken answers (the app reads none
// of its fields).
package com.baidu.ocr.sdk.model;

public class AccessToken {
}
