/*
 * Holds a start value and the nested Rt; it is the time_used member of
 * StructureAddressResponseBean.
 */
package com.zenvotec.kaizhenhaophone.alibaba.bean;

public class Time_used {

    private double start;
    private Rt rt;

    public void setRt(Rt rt) {
        this.rt = rt;
    }

    public Rt getRt() {
        return rt;
    }

    public void setStart(double start) {
        this.start = start;
    }

    public double getStart() {
        return start;
    }
}
