package com.zenvotec.kaizhenhaophone.bean;

/** Referrer found by queryLabourInfo.do: the outlet and the person. Ids of 0 mean none. */
public class LabourInfoBean {
    private int outletsId;
    private String outletsName;
    private int labourId;
    private String labourName;

    public int getOutletsId() {
        return outletsId;
    }

    public void setOutletsId(int outletsId) {
        this.outletsId = outletsId;
    }

    public String getOutletsName() {
        return outletsName;
    }

    public void setOutletsName(String outletsName) {
        this.outletsName = outletsName;
    }

    public int getLabourId() {
        return labourId;
    }

    public void setLabourId(int labourId) {
        this.labourId = labourId;
    }

    public String getLabourName() {
        return labourName;
    }

    public void setLabourName(String labourName) {
        this.labourName = labourName;
    }
}
