package com.zenvotec.kaizhenhaophone.ui.activity.energy.bean;

/** A cart entry of the carbon-coin shop with the chosen properties (names and ids joined by commas). */
public class CommodityCartOrderBean {
    private int num;
    private boolean select; // local selection
    private String selectPropertyNames;
    private String selectPropertyIds;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getSelectPropertyNames() {
        return selectPropertyNames;
    }

    public void setSelectPropertyNames(String selectPropertyNames) {
        this.selectPropertyNames = selectPropertyNames;
    }

    public String getSelectPropertyIds() {
        return selectPropertyIds;
    }

    public void setSelectPropertyIds(String selectPropertyIds) {
        this.selectPropertyIds = selectPropertyIds;
    }
}
