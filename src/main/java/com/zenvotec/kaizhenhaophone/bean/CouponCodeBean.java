/*
 * Holds a coupon code string, its int state and an info text.
 */
package com.zenvotec.kaizhenhaophone.bean;

public class CouponCodeBean {
    private String code;
    /**
     * An unset state reads as 0, the same as the first listed code, so a missing state cannot be
     * told apart from that code.
     */
    private int codeState;//气泡状态 0 合法 1 非法 2 已使用 3 使用中
    private String codeInfo;

    public String getCodeInfo() {
        return codeInfo;
    }

    public void setCodeInfo(String codeInfo) {
        this.codeInfo = codeInfo;
    }

    public int getCodeState() {
        return codeState;
    }

    public void setCodeState(int codeState) {
        this.codeState = codeState;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
