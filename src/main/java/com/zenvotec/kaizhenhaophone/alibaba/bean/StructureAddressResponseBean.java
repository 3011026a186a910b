/*
 * Top of a small result tree: a structure string and a status string, plus a Time_used that in
 * turn holds an Rt. Fields not set stay null.
 */
package com.zenvotec.kaizhenhaophone.alibaba.bean;

public class StructureAddressResponseBean {

    private String structure;
    private String status;
    private Time_used time_used;

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public String getStructure() {
        return structure;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setTime_used(Time_used time_used) {
        this.time_used = time_used;
    }

    public Time_used getTime_used() {
        return time_used;
    }
}
