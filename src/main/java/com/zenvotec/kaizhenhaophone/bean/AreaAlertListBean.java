package com.zenvotec.kaizhenhaophone.bean;

import java.util.List;

/** One page of queryAreaAlertP.do. The reply has its own rc/errMsg, not the BaseBean envelope. */
public class AreaAlertListBean {
    private int rc;
    private String errMsg;
    private int page_total;
    private int page_index; // zero-based
    private int poi_size;
    private List<AreaAlertBean> poi_list;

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

    public int getPage_total() {
        return page_total;
    }

    public void setPage_total(int page_total) {
        this.page_total = page_total;
    }

    public int getPage_index() {
        return page_index;
    }

    public void setPage_index(int page_index) {
        this.page_index = page_index;
    }

    public int getPoi_size() {
        return poi_size;
    }

    public void setPoi_size(int poi_size) {
        this.poi_size = poi_size;
    }

    public List<AreaAlertBean> getPoi_list() {
        return poi_list;
    }

    public void setPoi_list(List<AreaAlertBean> poi_list) {
        this.poi_list = poi_list;
    }
}
