/*
 * Plain holder for two double values, basic_chunking and structure, reached through Time_used's
 * rt; both stay 0.0 until set.
 */
package com.zenvotec.kaizhenhaophone.alibaba.bean;

public class Rt {

    private double basic_chunking;
    private double structure;

    public void setBasic_chunking(double basic_chunking) {
        this.basic_chunking = basic_chunking;
    }

    public double getBasic_chunking() {
        return basic_chunking;
    }

    public void setStructure(double structure) {
        this.structure = structure;
    }

    public double getStructure() {
        return structure;
    }
}
