package com.zenvotec.kaizhenhaophone.bean.energybeanmall;

/** myEnergyBeanInfoK.do reply with its own rc/errMsg. Beans are counted in hundredths. */
public class DnMyEnergyBeanInfo {
    private int rc;
    private String errMsg;
    private int curEnergyBean;
    private int curTb; // carbon coins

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

    public int getCurEnergyBean() {
        return curEnergyBean;
    }

    public void setCurEnergyBean(int curEnergyBean) {
        this.curEnergyBean = curEnergyBean;
    }

    public int getCurTb() {
        return curTb;
    }

    public void setCurTb(int curTb) {
        this.curTb = curTb;
    }
}
