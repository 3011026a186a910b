package com.zenvotec.kaizhenhaophone.bean.energybeanmall;

import java.util.List;

/** myExchangeInfoK.do reply with its own rc/errMsg: one page of the user's exchanges. */
public class DnMyExchangeInfo {
    private int rc;
    private String errMsg;
    private List<OrderRecordsList> data;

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

    public List<OrderRecordsList> getData() {
        return data;
    }

    public void setData(List<OrderRecordsList> data) {
        this.data = data;
    }
}
