package com.zenvotec.kaizhenhaophone.bean;

/** uploadLogP.do reply, with its own rc/errMsg. */
public class UploadLogBean {
    private int rc;
    private String errMsg;

    public int getRc() {
        return rc;
    }

    public void setRc(int rc) {
        this.rc = rc;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
